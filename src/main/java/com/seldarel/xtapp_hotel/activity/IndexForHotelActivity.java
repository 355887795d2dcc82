/*
 * Hotel search start screen that collects a destination city, a stay period, a keyword and
 * price/category filters, then hands them all to the hotel list screen when the search button is
 * pressed. The date period, keyword and city are updated by EventBus events that the picker
 * screens post back. Price and category come from a level dialog. On start the saved last city is
 * restored, or a default is used. At the same time a location fix is requested: on success the
 * coordinates go to a server lookup that fills locatedCity, which replaces the current city only
 * when useLocatedCity is set.
 */
package com.seldarel.xtapp_hotel.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_dataengine.Event.SelectCityForHotelEvent;
import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.utils.LocationHelper;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.helper.DateHelper;
import com.seldarel.xtapp_hotel.databinding.HotelIndexBinding;
import com.seldarel.xtapp_hotel.model.SelectLevelModel;
import com.seldarel.xtapp_hotel.view.LevelSelectDialog;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_net.Bean.XTHotelCityLocatecityBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

@Route(path = XTARouterManager.router_IndexForHotelActivity)
public class IndexForHotelActivity extends XTBaseBindingActivity {

    private HotelIndexBinding viewModel;

    /**
     * The city used for searching. After `city = locatedCity` both fields point at the same
     * object, so later in-place edits of city also change locatedCity.
     */
    private XTCityForHotelModel city;

    /**
     * Filled in two stages: coordinates when the location fix succeeds, then name and code from
     * the server lookup. An empty code means the lookup has not succeeded yet, which the location
     * button checks.
     */
    private XTCityForHotelModel locatedCity = new XTCityForHotelModel();

    private XTDatePeriodForHotelModel datePeriod;

    private String keyword;

    /**
     * Null until the level dialog reports a choice; passed to the dialog and to the list screen as
     * it is.
     */
    private HashMap<String, Boolean> selectedLevels;

    private int priceLow = 0;

    /**
     * 1000 is the top of the price range and is displayed as "1000+" when chosen as the upper
     * bound.
     */
    private int priceHigh = 1000;

    private String category = "";

    private String categoryText = null;

    /**
     * Whether a successful server lookup may replace the current city. Set when there is no saved
     * city or when the location button finds no located code. Nothing in this class sets it back
     * to false.
     */
    private boolean useLocatedCity = false;

    private DateHelper dateHelper;

    @Override
    protected int getContentResId() {
        return R.layout.activity_index_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (HotelIndexBinding) getBindingVM();
        findView(R.id.include_title).setBackgroundColor(0);
        findView(R.id.view).setBackgroundColor(0);
        ((ImageView) findView(R.id.iv_backicon)).setImageResource(R.drawable.icon_back_white);
        setRightImage(R.drawable.hotel_my_hotel);
        bindClick(viewModel.selectDateLl);
        bindClick(viewModel.selectCityTv);
        bindClick(viewModel.nameTv);
        bindClick(viewModel.tvButton);
        bindClick(viewModel.levelTv);
        bindClick(viewModel.cityLocation);
    }

    @Override
    protected void initData() {
        // Falls back to a default city when nothing was saved, and opts in to being replaced by
        // the located city.
        city = XTSharedPrefsUtil.getLastCity(this);
        if (city != null) {
            viewModel.selectCityTv.setText(city.getName());
        } else {
            city = new XTCityForHotelModel();
            city.setName("北京");
            city.setCode("beijing_city");
            useLocatedCity = true;
            viewModel.selectCityTv.setText("北京");
        }
        // city must already be non-null here, because the failure callback writes its name and
        // code directly into it.
        locateCity();
        // The helper must exist before initDatePeriod asks it for days.
        dateHelper = new DateHelper();
        initDatePeriod();
    }

    private void initDatePeriod() {
        // Default period spans day offsets 0 and 1, counted as one night.
        XTDayForHotelModel beginDay = dateHelper.getDay(0);
        XTDayForHotelModel endDay = dateHelper.getDay(1);

        datePeriod = new XTDatePeriodForHotelModel();
        datePeriod.setStartDay(beginDay);
        datePeriod.setEndDay(endDay);
        datePeriod.setDayBetweenNum(1);
        refreshDateText();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.hotel_select_date_ll) {
            Intent intent = new Intent(this, SelectDateForHotelActivity.class);
            // datePeriod can become null through a date event, so it is only passed along when
            // present.
            if (datePeriod != null) {
                intent.putExtra("select_date_for_hotel", datePeriod);
            }
            startActivity(intent);
        } else if (v.getId() == R.id.hotel_select_city_tv) {
            startActivity(new Intent(this, SelectDestinationCityForHotelActivity.class));
        } else if (v.getId() == R.id.hotel_name_tv) {
            Intent intent = new Intent(this, SearchKeywordForHotelActivity.class);
            // The keyword search is scoped to the current city's code.
            intent.putExtra("city_code", city.getCode());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_button) {
            // Saves the city before searching so the next initData restores it.
            XTSharedPrefsUtil.saveLastCity(this, city);
            Intent intent = new Intent(this, ListForHotelActivity.class);
            SelectLevelModel selectLevelModel = new SelectLevelModel();
            selectLevelModel.setmSelectMap(selectedLevels);
            intent.putExtra("level_key", selectLevelModel);
            intent.putExtra("price_low", priceLow);
            intent.putExtra("price_height", priceHigh);
            intent.putExtra("category_text", categoryText);
            intent.putExtra("category", category);
            intent.putExtra("select_date", datePeriod);
            intent.putExtra("keyword_text", keyword);
            intent.putExtra("city_code", city.getCode());
            // Coordinates are sent only when the searched city is the located one. For example, if
            // the user picked a city from the list whose code differs from locatedCity's, no
            // longitude or latitude extras are added. The null check keeps equals from being
            // called on a missing code.
            if (city.getCode() != null && city.getCode().equals(locatedCity.getCode())) {
                intent.putExtra("city_longitude", locatedCity.getmLongitude());
                intent.putExtra("city_latitude", locatedCity.getmLatitude());
            }
            startActivity(intent);
        } else if (v.getId() == R.id.hotel_level_tv) {
            // The dialog is given the current filters so it can show them preselected; the
            // listener overwrites all five filter fields at once.
            LevelSelectDialog levelSelectDialog = new LevelSelectDialog(IndexForHotelActivity.this, viewModel.rootLayout, LevelSelectDialog.TYPE_LEVEL, selectedLevels, priceHigh, priceLow);
            levelSelectDialog.setOnLevelSelectListener(new LevelSelectDialog.LevelSelectListener() {
                @Override
                public void onLevelSelected(HashMap<String, Boolean> map, String string, String string1, int backLevelLow, int backLevelHeight) {
                    priceLow = backLevelLow;
                    priceHigh = backLevelHeight;
                    selectedLevels = map;
                    category = string;
                    categoryText = string1;
                    viewModel.levelTv.setTextColor(getResources().getColor(R.color.tv111111));
                    // Example: low 200 and high 500 give "¥200-500," followed by the category
                    // text; a high of 1000 shows as "1000+".
                    viewModel.levelTv.setText("¥" + priceLow + "-" + (priceHigh == 1000 ? "1000+" : priceHigh) + "," + string1);
                }
            });
        } else if (v.getId() == R.id.hotel_city_loaction) {
            // If the located city is already resolved, switch to it immediately. Otherwise request
            // a new fix with useLocatedCity set, so the lookup result is applied when it arrives.
            // The keyword is cleared in both cases because it belonged to the previous city.
            if (!TextUtils.isEmpty(locatedCity.getCode())) {
                city = locatedCity;
                viewModel.selectCityTv.setText(city.getName());
            } else {
                useLocatedCity = true;
                locateCity();
            }
            resetKeyword();
        }
    }

    private void resetKeyword() {
        keyword = "";
        viewModel.nameTv.setText("酒店名/地标");
        viewModel.nameTv.setTextColor(getResources().getColor(R.color.tva2a2a2));
    }

    private void locateCity() {
        LocationHelper.startLocation(mContext, new LocationHelper.LocationCallbackAdapter() {
            @Override
            public void onFailure() {
                super.onFailure();
                // fall back to the default city and let the user pick one
                city.setName("北京");
                // Edits the current city object in place rather than replacing it, then opens the
                // city picker.
                city.setCode("beijing_city");
                viewModel.selectCityTv.setText(city.getName());
                Intent intent = new Intent(IndexForHotelActivity.this, SelectDestinationCityForHotelActivity.class);
                startActivity(intent);
            }

            @Override
            public void onSuccess(BDLocation bdLocation) {
                super.onSuccess(bdLocation);
                // Coordinates are stored as strings; lookupCityByLocation requires both to be
                // non-empty.
                locatedCity.setmLongitude(bdLocation.getLongitude() + "");
                locatedCity.setmLatitude(bdLocation.getLatitude() + "");
                lookupCityByLocation();
            }
        });
    }

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        // The right title icon opens the hotel order list.
        Intent intent = new Intent(this, LOrderForHotelActivity.class);
        startActivity(intent);
    }

    public void lookupCityByLocation() {
        // No request and no loading dialog unless both coordinates are present.
        if (!TextUtils.isEmpty(locatedCity.getmLongitude()) && !TextUtils.isEmpty(locatedCity.getmLatitude())) {
            showLoadingDialog();
            RequestHelper.getHotelCityLocate(IndexForHotelActivity.this, locatedCity.getmLongitude(), locatedCity.getmLatitude(), new ApiCallback() {
                @Override
                public void success(Object obj) {
                    // Casts the result and passes it to handleLocateResult, which calls the base
                    // success before dismissing the loading dialog.
                    handleLocateResult((XTHotelCityLocatecityBean) obj);
                }

                public void handleLocateResult(XTHotelCityLocatecityBean data) {
                    super.success(data);
                    dismissLoadingDialog();
                    // If the server returns no city, locatedCity keeps its coordinates but no
                    // code, so a later press of the location button starts a new fix.
                    if (data.getCityModel() != null) {
                        locatedCity.setName(data.getCityModel().getName());
                        locatedCity.setCode(data.getCityModel().getCode());
                        if (useLocatedCity) {
                            city = locatedCity;
                            viewModel.selectCityTv.setText(city.getName());
                        }
                    }
                }
            });

        }
    }

    private void refreshDateText() {
        String startDate = datePeriod.getStartDay().dateToString2();
        String endDate = datePeriod.getEndDay().dateToString2();
        // the weekday part of each date is shown in a smaller grey font
        CommonUtils.setHighlightText(startDate, viewModel.checkDate, startDate.indexOf("周"), startDate.length(), getResources().getColor(R.color.tva2a2a2), 12);
        CommonUtils.setHighlightText(endDate, viewModel.endDate, endDate.indexOf("周"), endDate.length(), getResources().getColor(R.color.tva2a2a2), 12);
        // Shows the stored night count, e.g. 1 becomes "1晚"; it is not recomputed from the two
        // days.
        viewModel.nightNumTv.setText(datePeriod.getDayBetweenNum() + "晚");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof SelectDateForHotelEvent) {
            datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
            if (datePeriod != null) {
                refreshDateText();
            }
        } else if (event instanceof SearchKeywordEvent) {
            keyword = ((SearchKeywordEvent) event).getKeywordText();
            viewModel.nameTv.setText(keyword);
            // A chosen keyword is drawn in the dark colour; resetKeyword restores the grey
            // placeholder.
            viewModel.nameTv.setTextColor(getResources().getColor(R.color.tv111111));
        } else if (event instanceof SelectCityForHotelEvent) {
            // 选择目的地城市
            city = ((SelectCityForHotelEvent) event).getDatePeriodModel();
            viewModel.selectCityTv.setText(city.getName());
            resetKeyword();
        }
    }
}
