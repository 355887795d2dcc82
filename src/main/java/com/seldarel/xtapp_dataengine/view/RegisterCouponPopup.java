/*
 * Reuses all of CouponPopup's listing, claiming and showing, passing popup_register_coupon as the
 * layout. That layout must carry the same view ids the parent looks up.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.view.View;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;

/**
 * The coupon popup shown after registering, in its own layout.
 */
public class RegisterCouponPopup extends CouponPopup {

    public RegisterCouponPopup(Context context, View anchor, int entry, int pageType, String shopId, XTCouponListBean listBean, OnReceiveListener listener) {
        super(context, R.layout.popup_register_coupon, anchor, entry, pageType, shopId, listBean, listener);
    }
}
