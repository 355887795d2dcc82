/*
 * Reads the order type once and uses it in three places. The footer shows that type's tip
 * immediately, the load uses it, and the header shows the loaded order with that same type. The
 * observer is attached before loadOrderDetail, so the result is not missed.
 */
package com.seldarel.xtapp_order.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.View.LOrderFooterView;
import com.seldarel.xtapp_order.View.LOrderHeaderView;
import com.seldarel.xtapp_order.ViewModel.OrderDetailViewModel;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTOrderDetailBean;

/**
 * One order (extras "orderid" and "type"): OrderDetailViewModel loads it for its type; the header
 * shows icon, amount and state, the footer the type's tip.
 */
@Route(path = XTARouterManager.router_OrderDetailActivity)
public class OrderDetailNewActivity extends XTBaseActivity {

    @Override
    protected int getContentResId() {
        return R.layout.activity_order_detail_new;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // A missing extra gives type 0, which is passed both to the load and to the views.
        final int type = getIntent().getIntExtra("type", 0);
        final LOrderHeaderView headerView = findView(R.id.order_header);
        ((LOrderFooterView) findView(R.id.order_footer)).showTip(type);
        OrderDetailViewModel viewModel = getViewModel(OrderDetailViewModel.class);
        viewModel.getOrderDetail().observe(this, new Observer<XTOrderDetailBean>() {
            @Override
            public void onChanged(@Nullable XTOrderDetailBean detail) {
                // The type shown is the extra's value, not one read from the loaded detail.
                headerView.setOrderItem(detail.getModel(), type);
            }
        });
        // The order id comes from the extra orderid; the result arrives in the observer above.
        viewModel.loadOrderDetail(type, getIntent().getStringExtra("orderid"));
    }
}
