/*
 * Gives other modules a router provider for opening the order detail route. The order id goes
 * under the key "orderid" and the type under "type", and the navigation result goes to the
 * caller's NavCallback.
 */
package com.seldarel.xtapp_dataengine.providerImpl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;

/**
 * Router service that opens an order's detail page for its order type.
 */
@Route(path = XTARouterManager.router_OrderDetailService)
public class LOrderDetailServiceImpl implements IProvider {

    public void showOrderDetail(Context context, int type, String orderId, NavCallback callback) {
        ARouter.getInstance().build(XTARouterManager.router_OrderDetailActivity)
                .withString("orderid", orderId).withInt("type", type)
                .navigation(context, callback);
    }

    /**
     * Nothing to set up; the router calls this once when the provider is first created.
     */
    @Override
    public void init(Context context) {
    }
}
