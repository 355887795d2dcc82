/*
 * Shows one order type's list in an XTHRecyclerView whose refresh and load-more callbacks ask
 * OrderViewModel for a page, tracked in pageIndex. Each result comes back through the LiveData
 * observer. On success the list goes to the view, and load-more stays enabled only when the list
 * holds at least ten items. On failure pageIndex rolls back and finishAll is called. Tapping an
 * order asks ARouter for the LOrderDetailServiceImpl to show its detail.
 */
package com.seldarel.xtapp_order.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtapp_order.R;
import com.seldarel.xtapp_order.View.LOrderHeaderView;
import com.seldarel.xtapp_order.ViewModel.OrderViewModel;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTOrdersBean;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;

/**
 * The paged order list of one order type (extra "type"), from OrderViewModel; a tap opens the
 * order's detail through the order detail service.
 */
@Route(path = XTARouterManager.router_OrderActivity)
public class OrderActivity extends XTBaseActivity {

    private XTHRecyclerView recyclerView;
    private OrderViewModel viewModel;
    private int orderType;
    /**
     * A page number starting at 1. Refresh resets it, load-more advances it, and an empty or
     * failed load takes it back.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.hrv_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter<XTOrderItemModel>(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_order;
                    }

                    @Override
                    public int getItemType(int position) {
                        // Every row uses the single adapter_order layout, so there is one item
                        // type.
                        return 1;
                    }

                    // The header view shows the order, using the order's own classify as the type.
                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, XTOrderItemModel item) {
                        ((LOrderHeaderView) holder.itemView.findViewById(R.id.order_header)).setOrderItem(item, item.getOrderClassify());
                    }
                })
                .setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh always restarts at page 1.
                        pageIndex = 1;
                        viewModel.loadOrders(orderType, pageIndex);
                    }

                    @Override
                    public void onLoadMore() {
                        // The page is advanced before the request. If that load is empty or fails,
                        // the step is undone. Example: page 3 returns nothing, pageIndex goes back
                        // to 2, and the next load-more asks for page 3 again.
                        pageIndex++;
                        viewModel.loadOrders(orderType, pageIndex);
                    }

                    @Override
                    public void onNoData() {
                        pageIndex--;
                    }
                });
        recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                XTOrderItemModel order = (XTOrderItemModel) item;
                // The classify and order number pick the detail; the last argument is passed as
                // null.
                ARouter.getInstance().navigation(LOrderDetailServiceImpl.class)
                        .showOrderDetail(mContext, order.getOrderClassify(), order.getOrderNo(), null);
            }
        });
    }

    @Override
    protected void initData() {
        // A missing extra means type 0. orderType and viewModel are set here, before autoRefresh,
        // because the listener callbacks from initView use them.
        orderType = getIntent().getIntExtra("type", 0);
        viewModel = getViewModel(OrderViewModel.class);
        viewModel.getOrders().observe(this, new Observer<XTOrdersBean>() {
            @Override
            public void onChanged(@Nullable XTOrdersBean orders) {
                if (orders.getCode() == 0) {
                    recyclerView.setData(orders.getList());
                    // Example: 10 items keep load-more on, and 7 items turn it off.
                    recyclerView.setLoadMoreEnabled(orders.getList().size() >= 10);
                } else {
                    // Page 1 is never rolled back below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    recyclerView.finishAll();
                }
            }
        });
        // Runs last, after the observer is attached, so the first page's result is delivered.
        recyclerView.autoRefresh();
    }
}
