/*
 * Shows the server's city list for a bill type in a grid, with a header row for the device's
 * located city, and returns the picked city to the caller. Tapping a grid item, or the header once
 * a city has been matched, sets result 303 with the city in the "data" extra and finishes.
 * initData starts a location lookup, and either outcome then loads the city list. After a
 * successful lookup, the located name is matched against that list to find the header's city.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.utils.LocationHelper;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.adapter.CityAdapter;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.view.DLGridViewWithHeaderAndFooter;
import com.seldarel.xtlib_net.Bean.XTCitysBean;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LCityListActivity extends XTBaseActivity {
    private DLGridViewWithHeaderAndFooter cityGrid;
    private CityAdapter adapter;
    /**
     * Located city name; it is set to null on failure so that matchCurrentCity skips matching.
     */
    private String currentCity;

    /**
     * Server city matched to currentCity; the header returns a city only once this is set.
     */
    private XTCityItemModel locatedCity;

    /**
     * The same list instance the adapter was built with, so loadCities refills it in place instead
     * of replacing it.
     */
    private List<XTCityItemModel> cities;

    private TextView locationText;

    /**
     * Latitude and longitude string from the last successful lookup; null until one arrives.
     */
    private String location;

    private int type = 1;

    private void locateCity() {
        LocationHelper.requestLocation(mContext, new LocationHelper.LocationCallbackAdapter() {
            @Override
            public void onFailure() {
                super.onFailure();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentCity = null;

                        // 定位失败
                        locationText.setText("无法定位您所在城市，请稍后再试");

                        // setBounds is needed because setCompoundDrawables uses the drawable's own
                        // bounds; a later success removes the drawable again.
                        Drawable drawable = getResources().getDrawable(R.drawable.cslb_loding);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        locationText.setCompoundDrawables(null, null, drawable, null);

                        loadCities();
                    }
                });
            }

            @Override
            public void onSuccess(final BDLocation bdLocation) {
                super.onSuccess(bdLocation);

                // Coordinates are joined as latitude then longitude, so 41.8 and 123.4 give
                // "41.8,123.4".
                location = bdLocation.getLatitude() + "," + bdLocation.getLongitude();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 定位成功
                        currentCity = bdLocation.getCity();

                        locationText.setText(bdLocation.getCity());
                        locationText.setCompoundDrawables(null, null, null, null);

                        loadCities();
                    }
                });
            }
        });
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_city_list;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        cityGrid = (DLGridViewWithHeaderAndFooter) findViewById(R.id.gv_gridview);

        // The header is inflated with no parent and added before initData sets the adapter.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_location, null);
        cityGrid.addHeaderView(headerView);

        locationText = (TextView) headerView.findViewById(R.id.tv_location_city);

        locationText.setOnClickListener(this);

        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XTCityItemModel locationModel = cities.get(position);

                if (locationModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", locationModel);
                    // Result 303 is the code AddAccountActivity checks before it reads the "data"
                    // extra.
                    setResult(303, intent);

                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 1);

        setTitle("城市列表");
        cities = new ArrayList<XTCityItemModel>();

        adapter = new CityAdapter(this, cities);

        cityGrid.setAdapter(adapter);

        locateCity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_location_city) // 定位
        {
            // A missing location, or exactly this coordinate string, starts a new lookup instead
            // of returning a city.
            if (location == null || location.equals("4.9E-324,4.9E-324")) {
                locateCity();
            } else {
                // If the list arrived without a match, the tap retries matching; if it still
                // fails, the tap does nothing more.
                if (locatedCity == null) {
                    // 尝试匹配城市
                    matchCurrentCity();
                }

                if (locatedCity != null) {
                    // 定位到当前城市
                    Intent intent = new Intent();
                    intent.putExtra("data", locatedCity);
                    setResult(303, intent);

                    finish();
                }
            }
        }
    }

    /**
     * 获取城市列表
     */
    private void loadCities() {
        showLoadingDialog();

        RequestHelper.getCitys(mContext, type + "", new ApiCallback() {

            @Override
            public void success(Object data) {
                handleCities((XTCitysBean) data);
            }

            public void handleCities(XTCitysBean data) {
                super.success(data);

                // Clearing and then refilling keeps the adapter's list reference; matching runs
                // before the grid is notified.
                cities.clear();
                cities.addAll(data.getList());

                matchCurrentCity();

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据当前城市名来匹配出城市实体
     */
    private void matchCurrentCity() {
        // The first server city whose name is contained in the located name wins, so a located 沈阳市
        // matches 沈阳.
        if (StringUtils.isNotEmpty(currentCity)) {
            for (int i = 0; i < cities.size(); i++) {
                XTCityItemModel city = cities.get(i);

                if (city != null) {
                    if (currentCity.contains(city.getAName())) {
                        locatedCity = city;
                        break;
                    }
                }
            }
        }
    }
}
