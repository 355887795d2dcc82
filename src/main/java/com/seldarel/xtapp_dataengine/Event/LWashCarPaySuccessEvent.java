/*
 * Event reporting a car-wash payment result through one success flag, which is false until set;
 * the setter returns this for chaining.
 */
package com.seldarel.xtapp_dataengine.Event;

import com.seldarel.xtlib_base.Event.XTIEvent;

/**
 * @描述:洗车支付完成事件
 */

public class LWashCarPaySuccessEvent implements XTIEvent {

    /**
     * 是否支付成功
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public LWashCarPaySuccessEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
