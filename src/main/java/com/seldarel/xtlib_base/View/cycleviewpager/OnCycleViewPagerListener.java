/*
 * Optional callbacks for DLCycleViewPager; the pager calls bindItemView for each page, and by
 * default it forwards to displayImage, so overriding either method works.
 */
package com.seldarel.xtlib_base.View.cycleviewpager;

import android.content.Context;
import android.view.View;

/**
 * 轮播回调；bindItemView 与 displayImage 是同一个钩子
 */
public interface OnCycleViewPagerListener<T> {
    default void onPageSelected(View view, int position) {}

    default void onItemClick(View view, int position) {}

    default void bindItemView(Context context, View view, T item) {
        displayImage(context, view, item);
    }

    default void displayImage(Context context, View view, T item) {}
}
