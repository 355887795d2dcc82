/*
 * Event for the home screen carrying three independent boolean requests: show the bill list, show
 * the merchant list, and refresh on main. Each defaults to false and each setter returns this, so
 * a sender sets only the flags it needs.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @类描述:首页事件
 */
public class MainActivityEvent implements XTIEvent {

    /**
     * The flags are not exclusive; setting one leaves the others untouched, so both list flags can
     * be true at once.
     */
    private boolean showBillList;

    private boolean showMerchantList;

    private boolean refreshOnMain;

    public boolean isShowBillList() {
        return showBillList;
    }

    public MainActivityEvent setShowBillList(boolean showBillList) {
        this.showBillList = showBillList;
        return this;
    }

    public boolean isShowMerchantList() {
        return showMerchantList;
    }

    public MainActivityEvent setShowMerchantList(boolean showMerchantList) {
        this.showMerchantList = showMerchantList;
        return this;
    }

    public boolean isRefreshOnMain() {
        return refreshOnMain;
    }

    public MainActivityEvent setRefreshOnMain(boolean refreshOnMain) {
        this.refreshOnMain = refreshOnMain;
        return this;
    }
}
