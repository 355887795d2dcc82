/*
 * Shows a looping, auto-advancing banner carousel on the home screen and routes a tapped banner to
 * its link. initView runs from the base constructor: it inflates the layout and installs a pager
 * listener that fills each page's title, description and rounded image. setBanners then supplies
 * the list, configures the indicators and looping, and starts auto-advance. A tap logs a
 * statistics event and passes that banner's link to the inherited handleUrl, while pauseCycle and
 * resumeCycle stop and restart auto-advance.
 */
package com.seldarel.xtapp_main.View;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.stats.EventStatistics;
import com.seldarel.xtapp_main.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_base.View.cycleviewpager.DLCycleViewPager;
import com.seldarel.xtlib_base.View.cycleviewpager.OnCycleViewPagerListener;
import com.seldarel.xtlib_net.Model.XTBannelItemModel;

import java.util.ArrayList;
import java.util.List;

public class GHomeBannerView extends GHomeBaseView {

    /**
     * Holds the caller's own list from setBanners, the same list handed to the pager's setData, so
     * openBanner can index it by pager position.
     */
    private List<XTBannelItemModel> banners;
    private DLCycleViewPager bannerPager;

    public GHomeBannerView(Context context) {
        super(context);
    }

    public GHomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GHomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Assigned here rather than at the declaration because initView runs inside the super
        // constructor, and a declaration initializer would run afterwards and overwrite the value.
        banners = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.home_banner_layout, this, true);
        bannerPager = (DLCycleViewPager) findViewById(R.id.br_home);
        bannerPager.setOnCycleViewPagerListener(new OnCycleViewPagerListener<XTBannelItemModel>() {
            @Override
            public void onPageSelected(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {
                openBanner(position);
            }

            @Override
            public void bindItemView(Context context, View convertView, XTBannelItemModel item) {
                TextView title = (TextView) convertView.findViewById(R.id.home_banner_title);
                TextView descripe = (TextView) convertView.findViewById(R.id.home_banner_describe);
                ImageView icon = (ImageView) convertView.findViewById(R.id.home_banner_image);
                LinearLayout container = (LinearLayout) convertView.findViewById(R.id.home_banner_ll);

                title.setText(item.getTitle());
                descripe.setText(item.getDescribe());

                // The text strip is hidden only when both title and description are empty; one
                // non-empty value keeps it visible.
                if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescribe())) {
                    container.setVisibility(GONE);
                } else {
                    container.setVisibility(VISIBLE);
                }
                // The placeholder and the error image are both the default banner drawable, so a
                // slow load and a failed load show the same picture.
                LoaderManager.getLoader().load(icon, item.getImgUrl(), XTILoader.Options.defaults().setPlaceholder(R.drawable.g_home_banner_default).setError(R.drawable.g_home_banner_default).setImageType(XTILoader.Options.TImageType.ERoundType));
            }
        });
    }

    private void openBanner(int position) {
        EventStatistics.onEvent(context, "banner");
        // position comes from the pager and is used directly as an index into the list last passed
        // to setBanners.
        handleUrl(banners.get(position).getHUrl());
    }

    public void setBanners(List<XTBannelItemModel> banners) {
        this.banners = banners;
        // Each call reapplies indicators, looping and auto-advance before handing over the data
        // and starting the wheel; indicators are shown only for a non-empty list.
        bannerPager.setIndicators(R.drawable.g_home_banner_indicator, R.drawable.g_home_banner_indicator_select);
        bannerPager.setIndicatorParams(5, 10, 2);
        bannerPager.setShowIndicator(this.banners.size() > 0);
        bannerPager.setCycle(true);
        bannerPager.setWheel(true);
        bannerPager.setData(this.banners, R.layout.home_banner_layout_item);
        bannerPager.startWheel();
    }

    /**
     * Only auto-advance is stopped here; the pager keeps its data, so resumeCycle can restart it
     * without another setBanners call.
     */
    public void pauseCycle() {
        bannerPager.stopWheel();
    }

    public void resumeCycle() {
        bannerPager.startWheel();
    }
}
