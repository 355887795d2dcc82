/*
 * Builds and at once shows a screen-sized, dimmed popup whose ViewPager has one image page per
 * activity in the list bean. An inline PagerAdapter creates and removes the pages as they are
 * needed. Each page loads its picture through the shared loader and, when tapped, dismisses the
 * popup before passing its activity to the listener. A separate close view only dismisses.
 */
package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;

import java.util.List;

/**
 * Advert popup: one page per activity of the list, shown at once over the anchor. Tapping a page
 * closes the popup and hands its activity to the listener.
 */
public class ActivityPopup extends PopupWindow {

    public ActivityPopup(Context context, View anchor, XTActivityListBean listBean, final OnItemClickListener listener) {
        // MATCH_PARENT in both directions with focusable true, so the popup covers its window and
        // takes touches and the Back key.
        super(LayoutInflater.from(context).inflate(R.layout.popup_activity, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x99 alpha is 153 of 255, about 60% black over what lies behind.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        final List<XTActivityItemModel> items = listBean.getList();
        ViewPager pager = getContentView().findViewById(R.id.vp_activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The count comes from the list read at construction; an empty list shows no
                // pages.
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView itself, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final XTActivityItemModel item = items.get(position);
                ImageView imageView = new ImageView(container.getContext());
                // Center-crop scaling; the same default drawable shows while loading and when
                // loading fails.
                LoaderManager.getLoader().load(imageView, item.getImgUrl(), XTILoader.Options.defaults().setScaleType(XTILoader.Options.TScaleType.ECenterCrop).setPlaceholder(R.drawable.popup_activity_default).setError(R.drawable.popup_activity_default));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        listener.onItemClick(item);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so the container holds only the pages
                // the pager keeps.
                container.removeView((View) object);
            }
        });
        getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shown from the constructor, centered over the anchor's window; callers do not call a
        // show method.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(XTActivityItemModel item);
    }
}
