/*
 * Lists merchants page by page, filtered by a search keyword, an area and sub-area, and a merchant
 * category, under a header that shows a category grid and the merchant count. initView wires the
 * widgets and the list, whose onRefresh and onLoadMore set pageIndex and call loadMerchants.
 * initData reads the starting category from the Intent and triggers the first load. Every filter
 * change (search key, category picker, area picker) updates the matching fields and calls
 * autoRefresh, which starts again at page 1 with the new filters. Merchants with children open a
 * detail screen, and header categories open LMerchantThreeActivity or LMerchantActivity depending
 * on whether they have children.
 */
package com.seldarel.xtapp_merchant.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_merchant.DataBindingIds;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.databinding.AdapterMerchantBinding;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Bean.XTMerchantCitysBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LMerchantTwoActivity extends XTBaseActivity {

    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvAreaChoose;
    private TextView tvTypeChoose;
    private XTHRecyclerView recyclerView;
    private LMerchantHeaderView headerView;
    /**
     * 1-based page number sent with each request. It is raised before a load-more and lowered
     * again when that page comes back empty or fails, so the next attempt asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Area and sub-area ids sent with each request. The area picker stores an empty string here
     * when its "-1" entry is chosen.
     */
    private String areaId = "";
    private String subAreaId = "";
    private String keyword = "";
    private String typeId = "";
    /**
     * Label shown on the category chooser. It is also used to preselect the picker's entry,
     * matched by name.
     */
    private String merchantTypeName;
    /**
     * Categories passed in by the Intent, which replaces this empty list and may be null; both
     * users check for that. The list feeds the category picker and is searched by id to name the
     * category of a tapped merchant.
     */
    private List<XTMerchantTypeItemModel> typeList = new ArrayList<>();
    /**
     * Names last picked in the area picker, reused as its default selection the next time it
     * opens.
     */
    private String areaName = "";
    private String subAreaName = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_two;
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findViewById(R.id.img_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        // Only the keyboard's search action reloads the list; returning false leaves the event
        // unconsumed.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    keyword = etSearch.getText().toString().trim();
                    recyclerView.autoRefresh();
                    KeyboardUtils.hideKeyboard(etSearch, LMerchantTwoActivity.this);
                }
                return false;
            }
        });
        tvAreaChoose = (TextView) findViewById(R.id.tv_choose_area);
        // Both choosers are handled by this activity's onClick override.
        tvAreaChoose.setOnClickListener(this);
        tvTypeChoose = (TextView) findViewById(R.id.tv_choose_type);
        tvTypeChoose.setOnClickListener(this);
        recyclerView = (XTHRecyclerView) findViewById(R.id.recyclerView_merchant);
        // Every row uses the adapter_merchant layout with a single item type. The row model is
        // bound under DataBindingIds.model, which is handed to AdapterMerchantBinding.setVariable.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int i) {
                        return R.layout.adapter_merchant;
                    }

                    @Override
                    public int getBindVariableId(int i) {
                        return DataBindingIds.model;
                    }

                    @Override
                    public int getItemType(int i) {
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, Object data) {
                        AdapterMerchantBinding mBinding = (AdapterMerchantBinding) holder.getBinding();
                        final XTMerchantItemModel item = (XTMerchantItemModel) data;
                        // The phone row opens a call prompt only when the merchant has a non-empty
                        // telephone.
                        mBinding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(StringUtils.isNotEmpty(item.getTelephone())){
                                    CommonUtils.confirmCall(mContext, item.getTelephone());
                                }
                            }
                        });
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                })
                .setRefreshEnabled(false)
                .setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh is disabled, so refreshes are started from code through
                        // autoRefresh, and each one starts over at page 1.
                        pageIndex = 1;
                        loadMerchants();
                    }

                    @Override
                    public void onLoadMore() {
                        // The page is advanced before the request; onNoData or a failed request
                        // undoes this.
                        pageIndex++;
                        loadMerchants();
                    }

                    @Override
                    public void onNoData() {
                        // Undoes the increment from onLoadMore so a later load-more asks for the
                        // same page again.
                        pageIndex--;
                    }
                });
        recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                // The item is read back from the adapter's data by position, and only merchants
                // with children navigate.
                XTMerchantItemModel model = (XTMerchantItemModel) recyclerView.getAdapter().getData().get(position);
                if(model != null && model.hasChild()){
                    String merchantType = "";
                    // Scans the whole category list for the entry whose id equals the merchant's
                    // category id. The last match wins, and no match leaves an empty string. For
                    // example, with categories A (id 1) and B (id 2) and a merchant in category 2,
                    // merchantType becomes B's name.
                    for (int i = 0; typeList != null && i < typeList.size(); i++) {
                        XTMerchantTypeItemModel merchantTypeItemModel = typeList.get(i);
                        merchantType = merchantTypeItemModel != null && merchantTypeItemModel.getCategoryId().equals(model.getCategoryId()) ? merchantTypeItemModel.getCategoryName() : merchantType;
                    }
                    // Navigates by ARouter path, passing the merchant id, the resolved category
                    // name and the category id.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id", model.getMerchantId()).withString("merchant_type", merchantType)
                            .withString("merchant_type_id", model.getCategoryId()).navigation();
                }
            }
        });
        headerView = new LMerchantHeaderView(mContext);
        // The header is added once here; loadMerchants fills its grid and count later.
        recyclerView.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                XTMerchantTypeItemModel typeItem = (XTMerchantTypeItemModel) data;
                if(typeItem != null){
                    // Categories with children go one level down to LMerchantThreeActivity, and
                    // leaf categories go to LMerchantActivity. Both receive the name, the id and
                    // the header's full category list, whose runtime class must be Serializable
                    // for the cast to succeed.
                    if(typeItem.isHasChild()){
                        Intent intent = new Intent(mContext, LMerchantThreeActivity.class);
                        intent.putExtra("merchant_type", typeItem.getCategoryName());
                        intent.putExtra("merchant_type_id", typeItem.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, LMerchantActivity.class);
                        intent.putExtra("merchant_type", typeItem.getCategoryName());
                        intent.putExtra("merchant_type_id", typeItem.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadMerchants() {
        // When checkNetWork returns false, no request is sent. The listener handed to it toasts
        // while still offline and otherwise calls autoRefresh.
        if(!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetworkUtils.isNetworkAvailable(mContext)){
                    ToastUtils.show(mContext, "当前网络不可用");
                }else {
                    recyclerView.autoRefresh();
                }
            }
        })){
            // No request is sent, so no callback will arrive to end the loading state; finishAll
            // stops any running refresh or load-more indicator here.
            recyclerView.finishAll();
            return;
        }
        // Sends keyword, area, sub-area, category, page number and a page size of 10 as strings,
        // with the two trailing arguments null. The success result is cast to XTMerchantBean.
        RequestHelper.getWithSixStringsAndClassB(mContext, keyword, areaId, subAreaId, typeId,
                pageIndex + "", "10", null, null, new ApiCallback() {
                    @Override
                    public void success(Object result) {
                        onMerchantsLoaded((XTMerchantBean) result);
                    }

                    @Override
                    public void fail(int errCode, String err) {
                        super.fail(errCode, err);
                        // Page 1 is never lowered; a failed load-more drops back so the same page
                        // is retried.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        recyclerView.finishAll();
                    }

                    public void onMerchantsLoaded(XTMerchantBean loadResult) {
                        super.success(loadResult);
                        // The header grid is rebuilt only on the first page. Up to five categories
                        // use setGridSize(1, 5) and more use setGridSize(2, 5); for example, 7
                        // categories give (2, 5).
                        if(pageIndex == 1){
                            if(loadResult.getTypeList().size() <= 5){
                                headerView.setGridSize(1, 5);
                            }else {
                                headerView.setGridSize(2, 5);
                            }
                            headerView.setTypeList(loadResult.getTypeList());
                        }
                        // The merchant count is updated on every page, not only the first.
                        headerView.setMerchantCount(loadResult.getCount());
                        recyclerView.setData(loadResult.getList());
                        // A full page of 10 rows keeps load-more on. Fewer rows, say 7, mean the
                        // last page was reached, and load-more is turned off.
                        recyclerView.setLoadMoreEnabled(loadResult.getList().size() >= 10);
                    }
                });
    }

    @Override
    protected void initData() {
        // tvTypeChoose and recyclerView must already be set by initView. If the Intent has no
        // category id, typeId becomes null and is sent as such.
        merchantTypeName = getIntent().getStringExtra("merchant_type");
        if(merchantTypeName != null){
            tvTypeChoose.setText(merchantTypeName);
        }
        typeId = getIntent().getStringExtra("merchant_type_id");
        typeList = (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");
        // The city list is cached in shared app data and fetched only when it is missing. The area
        // chooser does nothing until the list has arrived.
        if (XTAppManager.getInstance().getAppData().getCitysBean() == null) {
            RequestHelper.getMerchantCitys(mContext, new ApiCallback<XTMerchantCitysBean>() {
                @Override
                public void success(XTMerchantCitysBean bean) {
                    XTAppManager.getInstance().getAppData().setCitysBean(bean);
                }
            });
        }
        // Starts the first load through onRefresh at page 1.
        recyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_choose_type){
            // The category picker opens only when the Intent supplied a non-empty list, and it
            // shows one column built from typeList.
            if(typeList != null && typeList.size() != 0){
                final DLPickerDataSource pickerData = new DLPickerDataSource();
                pickerData.setPickComponentsCount(1);
                pickerData.getFirstArray().addAll(typeList);
                if(StringUtils.isNotEmpty(merchantTypeName)){
                    pickerData.setDefaultData(merchantTypeName, null, null);
                }
                ConfirmDialogHelper.getInstance().showPicker(mContext, "选择分类", pickerData, new ConfirmDialogHelper.OnPickListener() {
                    @Override
                    public void onConfirm(Object val) {
                        // A null value or missing selection leaves the filter unchanged. Otherwise
                        // the chosen id and name replace the category filter and the list reloads.
                        if(val == null || pickerData.getFirstResult() == null){
                            return;
                        }
                        typeId = pickerData.getFirstResult().getPickId();
                        merchantTypeName = pickerData.getFirstResult().getPickName();
                        tvTypeChoose.setText(merchantTypeName);
                        recyclerView.autoRefresh();
                    }

                    @Override
                    public void onCancel(Object val) {

                    }
                });
            }
        }else if(v.getId() == R.id.tv_choose_area && XTAppManager.getInstance().getAppData().getCitysBean() != null
                && XTAppManager.getInstance().getAppData().getCitysBean().getList().size() > 0){
            if(areaName != null && subAreaName != null){
                // Presets the shared picker data with the previously picked names; on the first
                // opening both are empty strings.
                XTAppManager.getInstance().getAppData().getCitysBean().getDataSource().setDefaultData(areaName, subAreaName, null);
            }
            ConfirmDialogHelper.getInstance().showPicker(mContext, "选择地区", XTAppManager.getInstance().getAppData().getCitysBean().getDataSource(), new ConfirmDialogHelper.OnPickListener() {
                @Override
                public void onConfirm(Object val) {
                    DLPickerDataSource dataSource = (DLPickerDataSource) val;
                    if(dataSource == null || dataSource.getFirstResult() == null){
                        return;
                    }
                    areaId = dataSource.getFirstResult().getPickId();
                    areaName = dataSource.getFirstResult().getPickName();
                    // An id of "-1" stands for the whole-area entry, so the filter is cleared and
                    // the label goes back to its placeholder text. The sub-area is handled the
                    // same way, except its label becomes empty.
                    if(areaId.equals("-1")){
                        areaId = "";
                        areaName = "选择地区";
                    }
                    subAreaId = dataSource.getSecondResult().getPickId();
                    subAreaName = dataSource.getSecondResult().getPickName();
                    if(subAreaId.equals("-1")){
                        subAreaId = "";
                        subAreaName = "";
                    }
                    // The label joins the area and sub-area names with a space; for example, area
                    // X with no sub-area shows "X ".
                    tvAreaChoose.setText(areaName + " " + subAreaName);
                    recyclerView.autoRefresh();
                }

                @Override
                public void onCancel(Object val) {

                }
            });
        }
        // Every click, including the two choosers, is also passed on to the base class.
        super.onClick(v);
    }
}
