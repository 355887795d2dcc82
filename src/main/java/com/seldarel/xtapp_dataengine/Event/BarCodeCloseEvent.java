/*
 * Event carrying one flag, false by default, that tells a receiver whether to close the barcode
 * page; its setter returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * 描述：关闭条码页面
 */
public class BarCodeCloseEvent implements XTIEvent {

    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public BarCodeCloseEvent setClose(boolean close) {
        isClose = close;
        return this;
    }
}
