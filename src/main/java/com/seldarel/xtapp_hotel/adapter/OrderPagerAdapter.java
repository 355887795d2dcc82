/*
 * Pages hotel order-list fragments in a ViewPager, one per tab, taking each page's title from the
 * matching TabLayout.Tab's text.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seldarel.xtapp_hotel.order.HotelOrderListFragment;

import java.util.List;

/**
 * 酒店订单列表页TabAdapter
 */
public class OrderPagerAdapter extends FragmentStatePagerAdapter {

    private List<TabLayout.Tab> tabs;
    private List<HotelOrderListFragment> fragments;

    public OrderPagerAdapter(FragmentManager fm, List<HotelOrderListFragment> fragments, List<TabLayout.Tab> tabs) {
        super(fm);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    // 得到每个页面

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // 每个Tab的标题

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getText();
    }

    // 页面的个数

    @Override
    public int getCount() {
        // The page count follows tabs, so fragments must hold an entry at every index below
        // tabs.size() for getItem to succeed.
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
        // pages are rebuilt from the current lists.
        return POSITION_NONE;
    }
}
