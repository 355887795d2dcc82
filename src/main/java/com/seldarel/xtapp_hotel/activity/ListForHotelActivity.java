/*
 * Shows a paged hotel list for a city and date period under a bar of four filter tabs (sort, star
 * level and price, location and distance, brand and facility) plus date and keyword fields.
 * Initial filters come from the launching intent through readIntentExtras and are kept in fields.
 * Each filter callback updates those fields and its tab label, then calls refreshList, which
 * resets pageIndex to 1 and calls autoRefresh on the list. The list's refresh and load-more
 * listeners adjust pageIndex and call loadHotelList, which sends every current field as a request
 * parameter. At most one popup is held in popupWindow, and date and keyword changes arrive as
 * event bus events.
 */
package com.seldarel.xtapp_hotel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_hotel.HotelConstants;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.ActivityListForHotelBinding;
import com.seldarel.xtapp_hotel.databinding.LayoutForHotelItemViewBinding;
import com.seldarel.xtapp_hotel.model.SelectLevelModel;
import com.seldarel.xtapp_hotel.view.BrandScreenPopup;
import com.seldarel.xtapp_hotel.view.DistanceScreenPopup;
import com.seldarel.xtapp_hotel.view.LevelSelectDialog;
import com.seldarel.xtapp_hotel.view.ListScreenForHotelView;
import com.seldarel.xtapp_hotel.view.SortScreenPopup;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTHotelListBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the screen view's click listener, so each filter tab, the date field, the keyword
 * field and the keyword clear action call back into this activity.
 */
public class ListForHotelActivity extends XTBaseBindingActivity implements ListScreenForHotelView.OnScreenClickListener {
    private ActivityListForHotelBinding binding;
    private XTDatePeriodForHotelModel datePeriod;
    /**
     * Star-level selection map, first read from the intent's SelectLevelModel, handed to each new
     * LevelSelectDialog and replaced by its callback so a reopened dialog starts from the last
     * choice.
     */
    private HashMap<String, Boolean> selectedLevels;
    /**
     * The one popup currently tracked; each tab click handler checks its type and showing state to
     * decide whether to just close it or replace it.
     */
    private PopupWindow popupWindow;
    private String cityLongitude;
    private String cityLatitude;
    /**
     * Set to 1 by refreshList and onRefresh, raised by onLoadMore, and lowered again after a
     * failed load-more or a failed request past page 1.
     */
    private int pageIndex=1;//加载分页-页码
    private String categoryCode="";//查询类别编码;
    private String categoryText="";//查询类别名称
    /**
     * Together with priceHigh at 1000 and an empty categoryCode, 0 means no star/price filter;
     * updateSecondScreenStyle and showCategoryAndPrice test these exact defaults.
     */
    private int priceLow=0;
    private int priceHigh=1000;
    /**
     * Default radius is 5; any value above 5 marks the location tab as active, and choosing
     * unlimited distance stores 0 here before it is sent as the distance parameter.
     */
    private int distanceKm=5;//距离筛选公里数
    private String areaFilter;//区域筛选
    private String facilityFilter;//品牌设施筛选
    /**
     * Sort code sent with each request; initView switches it to "2" (low price first) when the
     * intent carries no city longitude.
     */
    private String sortType="1";//排序方式
    private HashMap<String, Boolean> facilitySelection=new HashMap<>();
    private String keyword;//查询关键字
    private String cityCode;//城市编码
    /**
     * -1 means no distance option is chosen; the location tab counts as active whenever it differs
     * from -1.
     */
    private Integer distanceCode=-1;//距离筛选编码
    /**
     * Passed to SortScreenPopup; false when no longitude was given.
     */
    private boolean defaultSort=true;
    private boolean unlimitedDistance=false;//不限距离
    private List<XTHotelModel> hotelList=new ArrayList<>();

    @Override
    protected int getContentResId() {
        return R.layout.activity_list_for_hotel;
    }

    @Override
    protected void initView() {
        binding = (ActivityListForHotelBinding) getBindingVM();
        setTitle("酒店");
        // Must run before the screen view is configured, since it fills datePeriod, cityCode and
        // keyword, which the next lines use.
        readIntentExtras();
        binding.hotelListScreenView.setSearchDate(datePeriod);
        binding.hotelListScreenView.setCityCode(cityCode);
        if(!TextUtils.isEmpty(keyword)){
            binding.hotelListScreenView.setKeywordText(keyword);
        }
        // Without a city longitude, sort code "2" is selected and the first tab is labelled low
        // price first.
        if(TextUtils.isEmpty(cityLongitude)){
            defaultSort=false;
            sortType="2";
            binding.hotelListScreenView.setScreenText(1,"低价优先");
        }
        // Shows the category or price label from the intent first, then styles the star/price tab
        // from the same fields.
        showCategoryAndPrice(categoryText);
        updateSecondScreenStyle();
        XTAppManager.getInstance().getAppData().setHotplacesList(null);
        // Vertical list with one item layout, an empty-state header layout and load-more disabled
        // at first; the refresh listener below drives all paging.
        binding.hotelListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false))
                .setAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.layout_for_hotel_item_view;
                    }

                    @Override
                    public int getBindVariableId(int viewType) {
                        return HotelConstants.itemModel;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 0;
                    }

                    @Override
                    public void onBindItem(HRecyclerAdapter.BindingViewHolder holder, int position, Object item) {
                        // Sets the star rating and a price text made of the lowest price plus the
                        // suffix 起; the suffix, from its index to the end, is recoloured and sized
                        // 12. For a lowest price of 268 the text is "268起" and the highlighted
                        // range is 3 to 4.
                        LayoutForHotelItemViewBinding itemBinding=(LayoutForHotelItemViewBinding)holder.getBinding();
                        XTHotelModel model=(XTHotelModel) item;
                        itemBinding.starView.setStarRate(model.getStarRate());
                        String priceText=model.getLowestPrice()+"起";
                        CommonUtils.setHighlightText(priceText, itemBinding.priceText
                                , priceText.indexOf("起"), priceText.length(), getResources().getColor(R.color.tva2a2a2),12);
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                }).setHeaderLayout(R.layout.layout_empty_for_hotel)
                .setLoadMoreEnabled(false)
                .finishLoadMore()
                .setOnRefreshListener(new XTHRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh always restarts from the first page.
                        pageIndex=1;
                        loadHotelList();
                    }

                    @Override
                    public void onLoadMore() {
                        // Raises the page before loading; onLoadMoreFailed lowers it back so a
                        // retry asks for the same page.
                        pageIndex++;
                        loadHotelList();
                    }

                    @Override
                    public void onLoadMoreFailed() {
                        pageIndex--;
                    }
                });
        // Runs after the adapter is set, because the item click listener is attached through
        // getAdapter().
        bindListeners();
    }

    @Override
    protected void initData() {
        // The first load uses the filters read in initView.
        refreshList();
    }

    private void refreshList(){
        // Every filter, date and keyword change goes through here, so the next request starts from
        // the first page.
        pageIndex=1;
        binding.hotelListRv.autoRefresh();
    }

    private void bindListeners() {
        binding.hotelListRv.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Reads the model from the adapter by position and opens the details screen with
                // the current date period and that hotel's id.
                XTHotelModel model= (XTHotelModel) binding.hotelListRv.getAdapter().getItem(position);
                Intent intent=new Intent(ListForHotelActivity.this,LHotelDetailsActivity.class);
                intent.putExtra("date",datePeriod);
                intent.putExtra("hotelId",model.getHotelId());
                startActivity(intent);
            }
        });
        // This activity handles every screen view callback, including the date, keyword and clear
        // actions.
        binding.hotelListScreenView.setFirstScreenListenter(this);
        binding.hotelListScreenView.setSecondScreenListenter(this);
        binding.hotelListScreenView.setThirdScreenListenter(this);
        binding.hotelListScreenView.setFourthScreenListenter(this);
        binding.hotelListScreenView.setSearchDateTVListenter(this);
        binding.hotelListScreenView.setKeyeordListenter(this);
        binding.hotelListScreenView.setKeyboardCleanListenter(this);
    }

    private void updateSecondScreenStyle() {
        // No star/price filter means priceLow 0, priceHigh 1000 and an empty categoryCode; then
        // the tab gets arrow style 1, is unselected and its label is reset to the default
        // star/price text; otherwise it gets arrow style 3 and is selected.
        if(priceLow==0&&priceHigh==1000&TextUtils.isEmpty(categoryCode)){
            binding.hotelListScreenView.setSecondArrowStyle(1);
            binding.hotelListScreenView.setSecondScreenTvSelected(false);
            binding.hotelListScreenView.setScreenText(2,"星级价格");
        }else{
            binding.hotelListScreenView.setSecondArrowStyle(3);
            binding.hotelListScreenView.setSecondScreenTvSelected(true);
        }
    }

    /**
     * An empty text leaves the tab label unchanged. Otherwise backslashes become commas, and when
     * no category code is set but the price span is not 1000 the label shows the range instead,
     * with an upper bound of 1000 printed as 1000+: priceLow 200 and priceHigh 1000 give
     * "￥200-1000+", 100 and 500 give "￥100-500", while 0 and 1000 keep the category text.
     */
    private void showCategoryAndPrice(String categoryText) {
        if(!TextUtils.isEmpty(categoryText)){
            binding.hotelListScreenView.setScreenText(2,categoryText.replace("\\", ","));
            if(TextUtils.isEmpty(categoryCode)&&priceHigh-priceLow!=1000){
                binding.hotelListScreenView.setScreenText(2,"￥"+priceLow+"-"+(priceHigh==1000?"1000+":priceHigh));
            }
        }
    }

    /**
     * Returns true when no popup was showing, so the caller may go on, and false when this call
     * closed one; the back handlers rely on this so one back press only closes an open popup.
     */
    private boolean dismissPopupIfShowing(){
        boolean cancel=true;
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            cancel=false;
        }
        return cancel;
    }

    //加载酒店列表
    public void loadHotelList(){
        // Requires datePeriod to be set, from the intent or a date event. Sends city, start and
        // end dates, keyword, category, price bounds, coordinates, area, facility, distance, sort,
        // the page and a page size of 10, with numbers passed as strings.
        RequestHelper.getHotelList(this,cityCode,datePeriod.getStartDay().dateToString(),datePeriod.getEndDay().dateToString()
                ,keyword,categoryCode,priceLow+"",priceHigh+"",cityLongitude,cityLatitude,areaFilter,facilityFilter,distanceKm+""
                ,sortType,pageIndex+"","10",new ApiCallback(){
                    @Override
                    public void success(Object resultData) {
                        super.success(resultData);
                        XTHotelListBean listBean= (XTHotelListBean) resultData;
                        // Hands the returned hotels to the list view.
                        binding.hotelListRv.setData(listBean.getList());
                    }

                    @Override
                    public void fail(int errCode, String errMsg) {
                        super.fail(errCode, errMsg);
                        // Steps the page back so the next load-more asks for it again; page 1
                        // stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Ends the list's refresh or load-more state after a failure.
                        binding.hotelListRv.finishAll();
                    }
                }
                );
    }

    public void readIntentExtras(){
        Intent intent=getIntent();
        // The level_key extra must hold a SelectLevelModel, because its map is read directly.
        // Missing price extras default to the unfiltered 0 and 1000; the upper bound key is
        // price_height.
        SelectLevelModel selectLevelModel=(SelectLevelModel)intent.getSerializableExtra("level_key");
        selectedLevels=selectLevelModel.getmSelectMap();
        priceLow=intent.getIntExtra("price_low",0);
        priceHigh=intent.getIntExtra("price_height",1000);
        categoryText=intent.getStringExtra("category_text");
        categoryCode=intent.getStringExtra("category");
        datePeriod= (XTDatePeriodForHotelModel) intent.getSerializableExtra("select_date");
        cityCode=intent.getStringExtra("city_code");
        keyword=intent.getStringExtra("keyword_text");
        cityLongitude=intent.getStringExtra("city_longitude");
        cityLatitude=intent.getStringExtra("city_latitude");
    }

    @Override
    protected boolean isRegisterEvent() {
        // Registers this activity for events, so showEvent receives date and keyword changes.
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        // A date event updates the date field and reloads only when it carries a period; a keyword
        // event sets the keyword text and reloads.
        if (event != null) {
            if (event instanceof SelectDateForHotelEvent) {
                datePeriod = ((SelectDateForHotelEvent) event).getDatePeriodModel();
                if (datePeriod != null) {
                    binding.hotelListScreenView.setSearchDate(datePeriod);
                    refreshList();
                }
            } else if (event instanceof SearchKeywordEvent) {
                keyword = ((SearchKeywordEvent) event).getKeywordText();
                binding.hotelListScreenView.setKeywordText(keyword);
                refreshList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes an open popup instead of leaving.
        if(dismissPopupIfShowing()){
            super.onBackPressed();
        }
    }

    @Override
    public void activityBack(View v) {
        // The title bar back button follows the same rule as the system back key.
        if(dismissPopupIfShowing()){
            super.activityBack(v);
        }
    }

    @Override
    public void onSearchDateClick() {
        // Here this only closes any open popup.
        dismissPopupIfShowing();
    }

    @Override
    public void onKeywordClick() {
        dismissPopupIfShowing();
    }

    @Override
    public void onFirstScreenClick() {//第一个筛选-排序
        // Tapping the tab while the sort popup shows just closes it; otherwise any other popup is
        // closed, and a new sort popup is built below hotelLine with the current sort code and
        // default flag and kept in popupWindow.
        if(popupWindow!=null&&popupWindow instanceof SortScreenPopup&&popupWindow.isShowing()){
            dismissPopupIfShowing();
        }else{
            dismissPopupIfShowing();
            SortScreenPopup sortPopup = new SortScreenPopup(this, binding.hotelLine,sortType,defaultSort);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup leaves the tab unselected with arrow style 3.
                    binding.hotelListScreenView.setFirstScreenTvSelected(false);
                    binding.hotelListScreenView.setFirstArrowStyle(3);
                }
            });
            sortPopup.setOnSortSelectListener(new SortScreenPopup.OnSortSelectListener() {
                @Override
                public void onSortSelected(String sortCode, String sortText) {
                    // Stores the chosen sort code and label, then reloads from page 1.
                    sortType=sortCode;
                    binding.hotelListScreenView.setScreenText(1,sortText);
                    refreshList();
                }
            });
            popupWindow=sortPopup;
        }
    }

    @Override
    public void onSecondScreenClick() {//星级价格筛选
        if(popupWindow!=null&&popupWindow instanceof LevelSelectDialog&&popupWindow.isShowing()){
            dismissPopupIfShowing();
        }else{
            dismissPopupIfShowing();
            // Same toggle as the sort tab; the constructor takes priceHigh before priceLow.
            LevelSelectDialog levelDialog = new LevelSelectDialog(this, binding.hotelLine, LevelSelectDialog.DEFAULT_TYPE,selectedLevels,priceHigh,priceLow);
            levelDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restyles the tab from the fields, whether or not a choice was made.
                    updateSecondScreenStyle();
                }
            });
            levelDialog.setOnLevelSelectListener(new LevelSelectDialog.LevelSelectListener() {
                @Override
                public void onLevelSelected(HashMap<String, Boolean> selectState, String level, String levelText, int priceLow, int priceHigh) {
                    // Stores the category code, price bounds and selection map, updates the label
                    // through showCategoryAndPrice, then reloads.
                    categoryCode=level;
                    ListForHotelActivity.this.priceHigh=priceHigh;
                    ListForHotelActivity.this.priceLow=priceLow;
                    showCategoryAndPrice(levelText);
                    selectedLevels=selectState;
                    refreshList();
                }
            });
            popupWindow=levelDialog;
        }
    }

    @Override
    public void onThirdScreenClick() {//位置区域筛选
        // Same toggle pattern for the location and distance popup, seeded with the current
        // distance code, radius, unlimited flag and city.
        if(popupWindow!=null&&popupWindow instanceof DistanceScreenPopup&&popupWindow.isShowing()){
            dismissPopupIfShowing();
        }else{
            dismissPopupIfShowing();
            DistanceScreenPopup distancePopup = new DistanceScreenPopup(this, binding.hotelLine, distanceCode,distanceKm,unlimitedDistance,cityCode);
            distancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The tab shows as active when distance is unlimited, the radius exceeds the
                    // default 5, or a distance code is chosen.
                    if(unlimitedDistance||distanceKm>5||distanceCode.intValue()!=-1){
                        binding.hotelListScreenView.setThirdScreenTvSelected(true);
                        binding.hotelListScreenView.setThirdArrowStyle(3);
                    }else{
                        binding.hotelListScreenView.setThirdArrowStyle(1);
                        binding.hotelListScreenView.setThirdScreenTvSelected(false);
                    }
                }
            });
            distancePopup.setOnDistanceSelectListener(new DistanceScreenPopup.OnDistanceSelectListener() {
                @Override
                public void onDistanceSelected(String areaFilter, int distanceCode, int filterKm,Boolean unlimitedDistance) {
                    // Stores the choice before the label is built, so distanceKm in the check
                    // below already holds the new radius.
                    ListForHotelActivity.this.distanceCode=distanceCode;
                    ListForHotelActivity.this.distanceKm=filterKm;
                    ListForHotelActivity.this.unlimitedDistance=unlimitedDistance;
                    ListForHotelActivity.this.areaFilter=areaFilter;
                    StringBuffer stringBuffer=new StringBuffer();
                    // With an area "A" and a radius of 10 the label is "A,10公里以内" (within 10 km);
                    // unlimited distance gives "A,不限距离" and resets distanceKm to 0, so "0" is
                    // sent; with no active option the default location label is shown and the area
                    // is left out.
                    if(unlimitedDistance||distanceKm>5||distanceCode!=-1){
                        if(!TextUtils.isEmpty(ListForHotelActivity.this.areaFilter)){
                            stringBuffer.append(ListForHotelActivity.this.areaFilter+",");
                        }
                        if(unlimitedDistance){
                            stringBuffer.append("不限距离");
                            ListForHotelActivity.this.distanceKm=0;
                        }else{
                            stringBuffer.append(ListForHotelActivity.this.distanceKm+"公里以内");
                        }
                    }else{
                        stringBuffer.append("位置区域");
                    }
                    binding.hotelListScreenView.setScreenText(3,stringBuffer.toString());
                    refreshList();
                }
            });
            popupWindow=distancePopup;
        }
    }

    @Override
    public void onFourthScreenClick() {//品牌设施筛选
        // Same toggle pattern for the brand and facility popup, seeded with the last selection
        // map.
        if(popupWindow!=null&&popupWindow instanceof BrandScreenPopup&&popupWindow.isShowing()){
            dismissPopupIfShowing();
        }else{
            dismissPopupIfShowing();
            BrandScreenPopup brandPopup=new BrandScreenPopup(this, binding.hotelLine,facilitySelection);
            brandPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The tab is selected, with arrow style 3, only while a facility filter string
                    // is set.
                    binding.hotelListScreenView.setFourthScreenTvSelected(!TextUtils.isEmpty(facilityFilter));
                    if(TextUtils.isEmpty(facilityFilter)){
                        binding.hotelListScreenView.setFourthArrowStyle(1);
                    }else{
                        binding.hotelListScreenView.setFourthArrowStyle(3);
                    }
                }
            });
            brandPopup.setListener(new BrandScreenPopup.OnBrandSelectListener() {
                @Override
                public void onBrandSelected(HashMap<String, Boolean> selectMap, String facility, String showBrandText) {
                    // Keeps the selection map for the next popup and the facility string for
                    // requests.
                    facilitySelection=selectMap;
                    facilityFilter=facility;
                    binding.hotelListScreenView.setScreenText(4,showBrandText);
                    refreshList();
                }
            });
            popupWindow=brandPopup;
        }
    }

    @Override
    public void onKeywordClean() {//清除搜索关键字
        // Empties the keyword so requests carry no keyword, then reloads.
        keyword="";
        refreshList();
    }

}
