/*
 * Shows a searchable, sectioned list of destination cities for hotel booking, and reports the
 * picked city through an event before closing. loadCities puts the search-history and hot-city
 * header entries at the front of the list. It then uses the app-wide cached lists or requests
 * them, all cities first and then hot cities. Each path ends in a single setupCityList call, which
 * builds the RecyclerView, its decorations and the adapter. Typing in the search box swaps the
 * displayed list for a filtered one, the side index bar scrolls to the first entry of a section,
 * and choosing a city records it in the stored recent-city list.
 */
package com.seldarel.xtapp_hotel.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.SelectCityForHotelEvent;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.CityListAdapter;
import com.seldarel.xtapp_hotel.adapter.decoration.DividerDecoration;
import com.seldarel.xtapp_hotel.adapter.decoration.SectionDecoration;
import com.seldarel.xtapp_hotel.databinding.ActivitySelectDestinationCityForHotelBinding;
import com.seldarel.xtapp_hotel.view.SideIndexBar;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_net.Bean.XTHotelCityListsBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCityForHotelModel;
import com.seldarel.xtlib_net.Model.XTLIstCityForHotelModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectDestinationCityForHotelActivity extends XTBaseBindingActivity implements TextWatcher, CityListAdapter.CityClickListener, SideIndexBar.SectionChangeListener {


    /**
     * Data-binding object for the layout, set in initView; initData and every later method reach
     * the views through it.
     */
    private ActivitySelectDestinationCityForHotelBinding viewModel;

    //所有城市
    private List<XTCityForHotelModel> allCities = new ArrayList<>();
    //显示的城市
    private List<XTCityForHotelModel> displayedCities;
    //热门城市
    private List<XTCityForHotelModel> hotCities = new ArrayList<>();
    //历史城市
    private List<XTCityForHotelModel> historyCities = new ArrayList<>();
    /**
     * Created in setupCityList, so it is null while the city lists are still loading.
     */
    private CityListAdapter cityAdapter;
    /**
     * Also created in setupCityList; onSectionSelected scrolls through it only when it is
     * non-null.
     */
    private LinearLayoutManager layoutManager;


    @Override
    protected int getContentResId() {
        return R.layout.activity_select_destination_city_for_hotel;
    }

    @Override
    protected void initView() {
        viewModel = (ActivitySelectDestinationCityForHotelBinding) getBindingVM();
        // Keeps the keyboard hidden when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitle("目的地城市");
    }

    @Override
    protected void initData() {
        loadCities();
        // The activity filters on text changes, and it receives the cancel button's clicks through
        // onClick.
        viewModel.searchLl.addTextWatcher(this);
        viewModel.searchLl.setCancelListenter(this);
    }

    /**
     * Header entries are added to the fresh allCities first. When a cached city list exists, it
     * replaces that list, so the headers shown then are the ones already inside the cached list;
     * fetchAllCities caches the very list that holds them. Hot cities are fetched only when none
     * are cached.
     */
    private void loadCities() {
        addSpecialCityItems();
        if (XTAppManager.getInstance().getAppData().getCityForHotelModels() != null) {
            allCities = XTAppManager.getInstance().getAppData().getCityForHotelModels();
            if (XTAppManager.getInstance().getAppData().getHotCityForHotelModels() != null) {
                hotCities = XTAppManager.getInstance().getAppData().getHotCityForHotelModels();
                setupCityList();
            } else {
                fetchHotCities();
            }
        } else {
            fetchAllCities();
        }
    }


    private void fetchAllCities() {
        showLoadingDialog();
        RequestHelper.getHotelCityLists(this, null, new ApiCallback() {
            @Override
            public void success(Object object) {
                onHotelCityListsLoaded((XTHotelCityListsBean) object);
            }

            public void onHotelCityListsLoaded(XTHotelCityListsBean xTCityListModel) {
                super.success(xTCityListModel);
                // The sort runs on the fetched list before it is appended, so the two header
                // entries stay at positions 0 and 1 and the cities follow, ordered by first
                // character.
                Collections.sort(xTCityListModel.getList(), new Comparator() {
                    public int compareCities(XTCityForHotelModel xTCityModel, XTCityForHotelModel xTCityModel1) {
                        return xTCityModel.getFirstChar().compareTo(xTCityModel1.getFirstChar());
                    }

                    public int compare(Object obj, Object obj1) {
                        return compareCities((XTCityForHotelModel) obj, (XTCityForHotelModel) obj1);
                    }
                });
                allCities.addAll(xTCityListModel.getList());
                // Caches the whole list, headers included, and loadCities reuses it on the next
                // open.
                XTAppManager.getInstance().getAppData().setCityForHotelModels(allCities);
                // Hot cities are always requested after a full load, even if a hot list is already
                // cached.
                fetchHotCities();
            }


            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // On failure the list is still built, holding only the two header entries.
                setupCityList();
            }
        });
    }

    private void setupCityList() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewModel.cityListRv.setLayoutManager(layoutManager);
        viewModel.cityListRv.setHasFixedSize(true);
        // Section headers and dividers between list items
        viewModel.cityListRv.addItemDecoration(new SectionDecoration(this, allCities), 0);
        viewModel.cityListRv.addItemDecoration(new DividerDecoration(this), 1);
        // The adapter keeps references to these lists, so its header rows show the same hot and
        // history lists this activity holds.
        cityAdapter = new CityListAdapter(this, allCities, hotCities, historyCities);
        cityAdapter.setClearHistoryListener(new CityListAdapter.ClearHistoryListener() {
            @Override
            public void onClearHistory() {
                // Persists an empty history; the adapter clears its own list before calling this.
                clearSearchHistory();
            }
        });
        viewModel.cityListRv.setAdapter(cityAdapter);
        cityAdapter.setCityClickListener(this);

        viewModel.cpSideIndexBar.setOverlay(viewModel.cpOverlay).setSectionChangeListener(this);
        displayedCities = allCities;
    }

    private void fetchHotCities() {
        showLoadingDialog();
        RequestHelper.getHotelCityListsDefault(SelectDestinationCityForHotelActivity.this, new ApiCallback() {
            @Override
            public void success(Object object) {
                onHotelCityListsLoaded((XTHotelCityListsBean) object);
            }

            public void onHotelCityListsLoaded(XTHotelCityListsBean xTHotCityListModel) {
                super.success(xTHotCityListModel);
                hotCities = xTHotCityListModel.getList();
                XTAppManager.getInstance().getAppData().setHotCityForHotelModels(hotCities);
                setupCityList();
            }

            public void fail(int i, String str) {
                super.fail(i, str);
                setupCityList();
            }
        });
    }

    // 添加历史和热门两个ITEM
    private void addSpecialCityItems() {
        // Each header is an ordinary city model placed at a fixed index; CityListAdapter turns
        // positions 0 and 1 into header rows by the first character of their section.
        XTCityForHotelModel xTCityModel = new XTCityForHotelModel("搜索历史", "搜索历史", "搜索历史", "0");
        allCities.add(0, xTCityModel);

        XTCityForHotelModel xTCityModel2 = new XTCityForHotelModel("热门城市", "热门城市", "热门城市", "2");
        allCities.add(1, xTCityModel2);

        // History is read from shared preferences on every open, whichever loading path follows.
        XTLIstCityForHotelModel xTListCityModel = XTSharedPrefsUtil.getLastListCity(SelectDestinationCityForHotelActivity.this);
        if (xTListCityModel != null) {
            historyCities = xTListCityModel.getHotelModelList();
        }
    }

    @Override
    public void onCityClick(int i, XTCityForHotelModel xTCityModel) {
        saveRecentCity(xTCityModel);
        postEvent(new SelectCityForHotelEvent().setDatePeriodModel(xTCityModel));
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.search_cancel) {
            viewModel.searchLl.cancelSearch();
        }
    }


    @Override
    public void onSectionSelected(String sectionTitle, int varriable) {
        if (displayedCities == null || displayedCities.isEmpty() || TextUtils.isEmpty(sectionTitle)) {
            return;
        }
        for (int i = 0, size = displayedCities.size(); i < size; i++) {
            if (TextUtils.equals(sectionTitle.substring(0, 1), displayedCities.get(i).getSection().substring(0, 1))) {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                }
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            displayedCities = allCities;
            ((SectionDecoration) viewModel.cityListRv.getItemDecorationAt(0)).setCities(displayedCities);
            cityAdapter.setCities(displayedCities);
        } else {
            displayedCities = filterCities(keyword);
            ((SectionDecoration) viewModel.cityListRv.getItemDecorationAt(0)).setCities(displayedCities);
            if (displayedCities == null || displayedCities.isEmpty()) {
                cityAdapter.setCities(displayedCities);
            } else {
                cityAdapter.setCities(displayedCities);
            }
        }
        viewModel.cityListRv.scrollToPosition(0);
    }

    /**
     * Keeps, in allCities order, the entries whose name or first-character field contains the
     * keyword as a case-sensitive substring; header entries are tested like any other. For
     * example, keyword "a" does not match a first-character field of "A".
     */
    private List<XTCityForHotelModel> filterCities(String city) {
        List<XTCityForHotelModel> filteredCities = new ArrayList<>();
        for (XTCityForHotelModel cityModel : allCities) {
            if (cityModel.getName().contains(city)
                    || cityModel.getFirstChar().contains(city)) {
                filteredCities.add(cityModel);
            }
        }
        return filteredCities;
    }

    //保存最近搜索城市
    private void saveRecentCity(XTCityForHotelModel city) {
        // Reads at most the first 9 stored entries, drops any whose name equals the chosen city's,
        // and puts the chosen city first, so the saved list holds at most 10. For example, with
        // A..J stored and C chosen, A..I are read and C is dropped, giving C,A,B,D,E,F,G,H,I; J
        // falls off.
        XTLIstCityForHotelModel xTListCityModel = XTSharedPrefsUtil.getLastListCity(this);
        if (xTListCityModel == null) {
            xTListCityModel = new XTLIstCityForHotelModel();
            List<XTCityForHotelModel> modelList = new ArrayList<>();
            modelList.add(city);
            xTListCityModel.setHotelModelList(modelList);
        } else {
            List<XTCityForHotelModel> prefCities = new ArrayList<>();
            int size = xTListCityModel.getHotelModelList().size();
            if (size > 9) {
                size = 9;
            }
            for (int i = 0; i < size; i++) {
                if (!xTListCityModel.getHotelModelList().get(i).getName().equals(city.getName())) {
                    prefCities.add(xTListCityModel.getHotelModelList().get(i));
                }
            }
            prefCities.add(0, city);
            xTListCityModel.setHotelModelList(prefCities);
        }
        XTSharedPrefsUtil.saveLastListCity(this, xTListCityModel);
    }

    //清除最近搜索城市
    private void clearSearchHistory() {
        // Overwrites the stored history with an empty list; this activity's historyCities field is
        // left as it was.
        XTLIstCityForHotelModel listCity = new XTLIstCityForHotelModel();
        listCity.setHotelModelList(new ArrayList<XTCityForHotelModel>());
        XTSharedPrefsUtil.saveLastListCity(mContext, listCity);
    }
}
