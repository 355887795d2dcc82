/*
 * Holds session values as plain fields behind getters and setters, with no locking. getUserData is
 * the one method that does work: it requests the customer through RequestHelper, saves it through
 * XTSharedPrefsUtil, and then calls the listener.
 */
package com.seldarel.xtapp_dataengine.Data;

import android.content.Context;

import com.seldarel.xtlib_net.Bean.JpushMessage;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelBrandModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import java.util.List;

/**
 * Session state of the running app: one-shot flags, the pushed message, cached lists.
 */
public class XTAppData {
    private boolean loginSuccessForCoupon;
    private boolean regSuccessForCoupon;
    private boolean authenticationSuccessForCoupon;
    private boolean errorToken;
    private boolean showVersionUpdate;
    /**
     * showAdvert starts true; every other flag starts false and every reference null until set.
     */
    private boolean showAdvert = true;
    private JpushMessage jpushMessage;
    private String ccbAPPStatus;
    private String giftDescribe;
    private XTMerchantCitysBean citysBean;
    /**
     * Two lists of the same model type are kept apart: the full city list and the hot cities.
     */
    private List<XTCityForHotelModel> cityForHotelModels;
    private List<XTCityForHotelModel> hotCityForHotelModels;
    private List<XTHotelBrandModel> brandModels;
    private List<String> hotplacesList;

    /**
     * Fetches the current customer, stores it as the cached user, then hands it to the listener
     * (which may be null).
     */
    public void getUserData(final Context context, final onGetUserInfoListener listener) {
        // Only success is handled here. The user is saved before the listener runs, so a listener
        // reading the stored user sees this one.
        RequestHelper.getWithClassOnly(context, XTCustomerBean.class, new ApiCallback<XTCustomerBean>() {
            @Override
            public void success(XTCustomerBean customerBean) {
                XTSharedPrefsUtil.saveUser(context, customerBean);
                if (listener != null) {
                    listener.onSuccess(customerBean);
                }
            }
        });
    }

    /**
     * Called once per successful getUserData request, with the fetched customer.
     */
    public interface onGetUserInfoListener {
        void onSuccess(XTCustomerBean customerBean);
    }

    public boolean isLoginSuccessForCoupon() {
        return loginSuccessForCoupon;
    }

    /**
     * Reads the same field as isLoginSuccessForCoupon.
     */
    public boolean getLoginSuccessForCoupon() {
        return loginSuccessForCoupon;
    }

    public void setLoginSuccessForCoupon(boolean loginSuccessForCoupon) {
        this.loginSuccessForCoupon = loginSuccessForCoupon;
    }

    public boolean isRegSuccessForCoupon() {
        return regSuccessForCoupon;
    }

    /**
     * Reads the same field as isRegSuccessForCoupon.
     */
    public boolean getRegSuccessForCoupon() {
        return regSuccessForCoupon;
    }

    public void setRegSuccessForCoupon(boolean regSuccessForCoupon) {
        this.regSuccessForCoupon = regSuccessForCoupon;
    }

    public boolean isAuthenticationSuccessForCoupon() {
        return authenticationSuccessForCoupon;
    }

    public void setAuthenticationSuccessForCoupon(boolean authenticationSuccessForCoupon) {
        this.authenticationSuccessForCoupon = authenticationSuccessForCoupon;
    }

    public boolean isErrorToken() {
        return errorToken;
    }

    public void setErrorToken(boolean errorToken) {
        this.errorToken = errorToken;
    }

    public boolean isShowVersionUpdate() {
        return showVersionUpdate;
    }

    public void setShowVersionUpdate(boolean showVersionUpdate) {
        this.showVersionUpdate = showVersionUpdate;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }

    public JpushMessage getJpushMessage() {
        return jpushMessage;
    }

    public void setJpushMessage(JpushMessage jpushMessage) {
        this.jpushMessage = jpushMessage;
    }

    public String getCcbAPPStatus() {
        return ccbAPPStatus;
    }

    public void setCcbAPPStatus(String ccbAPPStatus) {
        this.ccbAPPStatus = ccbAPPStatus;
    }

    public String getGiftDescribe() {
        return giftDescribe;
    }

    public void setGiftDescribe(String giftDescribe) {
        this.giftDescribe = giftDescribe;
    }

    public XTMerchantCitysBean getCitysBean() {
        return citysBean;
    }

    public void setCitysBean(XTMerchantCitysBean citysBean) {
        this.citysBean = citysBean;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the cached list.
     */
    public List<XTCityForHotelModel> getCityForHotelModels() {
        return cityForHotelModels;
    }

    public void setCityForHotelModels(List<XTCityForHotelModel> cityForHotelModels) {
        this.cityForHotelModels = cityForHotelModels;
    }

    public List<XTCityForHotelModel> getHotCityForHotelModels() {
        return hotCityForHotelModels;
    }

    public void setHotCityForHotelModels(List<XTCityForHotelModel> hotCityForHotelModels) {
        this.hotCityForHotelModels = hotCityForHotelModels;
    }

    public List<XTHotelBrandModel> getBrandModels() {
        return brandModels;
    }

    public void setBrandModels(List<XTHotelBrandModel> brandModels) {
        this.brandModels = brandModels;
    }

    /**
     * Returns the stored list reference, which is null until setHotplacesList is called.
     */
    public List<String> getHotplacesList() {
        return hotplacesList;
    }

    public void setHotplacesList(List<String> hotplacesList) {
        this.hotplacesList = hotplacesList;
    }
}
