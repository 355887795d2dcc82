/*
 * Shows the user's hotel orders under four tabs, each backed by a HotelOrderListFragment created
 * with a status string from "0" to "3". The adapter is built in initView over lists that are still
 * empty. initData fills those same lists and then calls notifyDataSetChanged, so the pager only
 * gets its pages after that call.
 */
package com.seldarel.xtapp_hotel.activity;

import android.support.design.widget.TabLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.OrderPagerAdapter;
import com.seldarel.xtapp_hotel.databinding.ActivityLorderForHotelBinding;
import com.seldarel.xtapp_hotel.order.HotelOrderListFragment;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class LOrderForHotelActivity extends XTBaseBindingActivity {

    private ActivityLorderForHotelBinding viewModel;

    private OrderPagerAdapter pagerAdapter;
    /**
     * These lists are handed to the adapter by reference, so anything added to them later shows up
     * once the adapter is notified.
     */
    private List<TabLayout.Tab> tabs = new ArrayList<>();
    private List<HotelOrderListFragment> fragments = new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_lorder_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (ActivityLorderForHotelBinding) getBindingVM();

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewModel.viewPagerFrag.setAdapter(pagerAdapter);

        viewModel.tabOrder.setupWithViewPager(viewModel.viewPagerFrag);

        viewModel.tabOrder.setTabsFromPagerAdapter(pagerAdapter);

    }

    @Override
    protected void initData() {
        this.setTitle("我的订单");

        // Tab position i pairs with fragment position i, so the two lists must be kept in the same
        // order.
        TabLayout.Tab tab1 = viewModel.tabOrder.newTab().setText("全部");
        tabs.add(tab1);
        viewModel.tabOrder.addTab(tab1);

        TabLayout.Tab tab2 = viewModel.tabOrder.newTab().setText("待支付");
        tabs.add(tab2);
        viewModel.tabOrder.addTab(tab2);

        TabLayout.Tab tab3 = viewModel.tabOrder.newTab().setText("待入住");
        tabs.add(tab3);
        viewModel.tabOrder.addTab(tab3);

        TabLayout.Tab tab4 = viewModel.tabOrder.newTab().setText("已入住");
        tabs.add(tab4);
        viewModel.tabOrder.addTab(tab4);

        // The fragment at index i gets status "i", matching tab i.
        fragments.add(new HotelOrderListFragment("0"));
        fragments.add(new HotelOrderListFragment("1"));
        fragments.add(new HotelOrderListFragment("2"));
        fragments.add(new HotelOrderListFragment("3"));

        viewModel.viewPagerFrag.setCurrentItem(0);

        pagerAdapter.notifyDataSetChanged();

    }
}
