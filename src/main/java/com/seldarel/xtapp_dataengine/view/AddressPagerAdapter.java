/*
 * Serves address-level fragments to a ViewPager from a list held by reference. Each page is titled
 * with the text of the tab at the same index.
 */
package com.seldarel.xtapp_dataengine.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * The levels of AddressPickerDialog, titled by their tabs. The dialog changes both lists and
 * calls notifyDataSetChanged, so every page is rebuilt then.
 */
public class AddressPagerAdapter extends FragmentStatePagerAdapter {
    private final List<AddressListFragment> pages;
    private final List<TabLayout.Tab> tabs;

    public AddressPagerAdapter(FragmentManager fm, List<AddressListFragment> pages, List<TabLayout.Tab> tabs) {
        super(fm);
        this.pages = pages;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when pages outnumber tabs: with 3 pages and 2 tabs, page 2 has no title.
        return position < tabs.size() ? tabs.get(position).getText() : null;
    }
}
