/*
 * One process-wide instance, created when the class loads, keeps one listener per event type. One
 * piece of code registers through a setter and another fetches it through the getter and calls it.
 * Each slot holds only the latest listener, so setting one replaces the previous one. Every getter
 * returns null until something is set, so callers must check for null. Nothing is synchronised.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.seldarel.xtlib_net.Model.XTXtecAddressAreaModel;

/**
 * App-wide holder of the listeners that one screen sets and another fires.
 */
public class XTEventListener {
    /**
     * Created eagerly in the static initialiser, so getInstance always returns this same object.
     */
    private static final XTEventListener instance = new XTEventListener();
    private onTokenErrorListener tokenErrorListener;
    private onLoginStateListener loginListener;
    private onWXPayListener payWxListener;
    private onWXLoginListener onWXLoginListener;
    private onAddressClickListener onAddressClickListener;
    private onToMainListener toMainListener;

    public static XTEventListener getInstance() {
        return instance;
    }

    public onTokenErrorListener getTokenErrorListener() {
        return tokenErrorListener;
    }

    /**
     * Replaces any earlier listener; passing null clears the slot.
     */
    public void setTokenErrorListener(onTokenErrorListener tokenErrorListener) {
        this.tokenErrorListener = tokenErrorListener;
    }

    public onLoginStateListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(onLoginStateListener loginListener) {
        this.loginListener = loginListener;
    }

    public onWXPayListener getPayWxListener() {
        return payWxListener;
    }

    public void setPayWxListener(onWXPayListener payWxListener) {
        this.payWxListener = payWxListener;
    }

    public onWXLoginListener getOnWXLoginListener() {
        return onWXLoginListener;
    }

    public void setOnWXLoginListener(onWXLoginListener onWXLoginListener) {
        this.onWXLoginListener = onWXLoginListener;
    }

    public onAddressClickListener getOnAddressClickListener() {
        return onAddressClickListener;
    }

    public void setOnAddressClickListener(onAddressClickListener onAddressClickListener) {
        this.onAddressClickListener = onAddressClickListener;
    }

    public onToMainListener getToMainListener() {
        return toMainListener;
    }

    public void setToMainListener(onToMainListener toMainListener) {
        this.toMainListener = toMainListener;
    }

    public interface onTokenErrorListener {
        void showTokenError();
    }

    public interface onLoginStateListener {
        void loginSuccess();
    }

    public interface onWXPayListener {
        void paySuccess();

        void payFail();

        void payCancel();
    }

    public interface onWXLoginListener {
        /**
         * Receives the code string on success; the other two callbacks carry no data.
         */
        void loginSuccess(String code);

        void loginDenied();

        void loginCancel();
    }

    public interface onAddressClickListener {
        void addressClick(XTXtecAddressAreaModel model, int level);
    }

    public interface onToMainListener {
        void backMain();

        /**
         * Unlike backMain, this needs a Context from the caller.
         */
        void toNewMain(Context context);
    }
}
