/*
 * Shows the first-launch guide as a pager of full-page images, then hands over to the main screen.
 * initView finds the pager and the enter button, and initData, which uses both fields, fills the
 * pager and ties the button's visibility to the current page. The button is meant to be reached on
 * the last page. A tap on it records that the first launch is done, opens MainActivity and closes
 * this screen, so Back does not lead back to the guide.
 */
package com.example.android.xintianpay.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.android.xintianpay.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

/**
 * The first-launch guide: its pages, then the main screen; later launches skip it.
 */
public class LGuideActivity extends XTBaseActivity {
    /**
     * Image resources in page order. The array's length is the page count, and length minus one is
     * the last page, the one that shows the enter button. With three entries, position 2 is the
     * last.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private ViewPager viewPager;
    private View btnEnter;

    @Override
    protected int getContentResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.vp_guide);
        btnEnter = findView(R.id.btn_enter);
        // onClick below picks this button out by its id, btn_enter.
        bindClick(btnEnter);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is the ImageView itself, as returned by instantiateItem, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for each position, and FIT_XY stretches the image to the
                // page's bounds whatever its aspect ratio. The view has to be added to the
                // container here, and destroyItem removes the same object.
                ImageView page = new ImageView(mContext);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index shows the button; moving back to an earlier page hides it
                // again with GONE. Before the first page change, the button's state is whatever
                // the layout gives it, because only this line sets its visibility.
                btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_enter) {
            // The first-launch flag is cleared before leaving, so later launches skip the guide.
            // finish takes the guide off the back stack once MainActivity is started.
            XTSharedPrefsUtil.saveFirstLauncher(false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
