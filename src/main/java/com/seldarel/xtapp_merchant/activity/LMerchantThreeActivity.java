/*
 * Shows a paged, searchable merchant list filtered by keyword, category, province and city, with a
 * header view that shows category entries and a merchant count. initData reads the category
 * extras, fetches the city tree into the app-wide data held by XTAppManager when none is cached
 * yet, and calls autoRefresh. The list's load listener sets page and calls loadMerchants, and the
 * first-page result also fills the header grid. Tapping a header category opens LMerchantActivity
 * with that category and the header's whole type list as extras, which that screen reads in its
 * initData. Tapping a merchant with children opens the detail route, and the category and area
 * labels open picker dialogs that set the filter fields before reloading.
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

import com.alibaba.android.arouter.launcher.ARouter;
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

public class LMerchantThreeActivity extends XTBaseActivity{
    private ImageView backButton;
    private EditText searchEdit;
    private TextView areaText,typeText;
    private XTHRecyclerView recyclerView;
    private LMerchantHeaderView headerView;

    /**
     * Filled only from the intent in initData, where it becomes null if the extra is absent; the
     * header's type list comes from request results instead.
     */
    private List<XTMerchantTypeItemModel> typeList=new ArrayList<>();
    private String merchantType;
    private int page=1;
    /**
     * provinceName and cityName hold the current area labels and start as empty strings, so the
     * area picker always receives them as defaults; the ids are what requests send.
     */
    private String provinceId="",cityId="",keyword="",categoryId="",provinceName="",cityName="";

    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_three;
    }

    @Override
    protected void initView() {
        backButton=findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchEdit=findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH)
                {
                    keyword=searchEdit.getText().toString().trim();
                    recyclerView.autoRefresh();
                    // The keyword is assigned before autoRefresh because loadMerchants reads it
                    // for every later request.
                    KeyboardUtils.hideKeyboard(searchEdit,LMerchantThreeActivity.this);
                }
                return false;
            }
        });

        areaText=findViewById(R.id.tv_choose_area);
        areaText.setOnClickListener(this);

        typeText=findViewById(R.id.tv_choose_type);
        typeText.setOnClickListener(this);

        //设置列表和回调
        recyclerView=findViewById(R.id.recyclerView_merchant);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.adapter_merchant;
                    }

                    @Override
                    public int getBindVariableId(int viewType) {
                        return DataBindingIds.model;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, final int position, Object item) {
                        AdapterMerchantBinding binding = (AdapterMerchantBinding) holder.getBinding();
                        final XTMerchantItemModel model= (XTMerchantItemModel) item;

                        //打电话
                        binding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows with an empty telephone do nothing on tap.
                                if (StringUtils.isNotEmpty(model.getTelephone()))
                                {
                                    CommonUtils.confirmCall(LMerchantThreeActivity.this.mContext,model.getTelephone());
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
                        // page is what loadMerchants sends and what the header logic tests: a
                        // refresh sets it to 1, so the next result rebuilds the header grid;
                        // load-more increments it and onNoData reverts that.
                        page=1;
                        loadMerchants();
                    }

                    @Override
                    public void onLoadMore() {
                        page++;
                        loadMerchants();
                    }

                    @Override
                    public void onNoData() {
                        page--;
                    }
                });

        recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                XTMerchantItemModel model=(XTMerchantItemModel) recyclerView.getAdapter().getData().get(position);
                if (model!=null&&model.hasChild())
                {
                    // Picks the name of the last intent category whose id matches the merchant's;
                    // if none matches or the list is null, an empty name is forwarded.
                    String typeName="";
                    for (int x=0;typeList!=null&&x<typeList.size();x++)
                    {
                        XTMerchantTypeItemModel typeItemModel=typeList.get(x);
                        typeName=typeItemModel!=null&&typeItemModel.getCategoryId().equals(model.getCategoryId())?typeItemModel.getCategoryName():typeName;
                    }

                    ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id",model.getMerchantId())
                            .withString("merchant_type",typeName)
                            .withString("merchant_type_id",model.getCategoryId())
                            .navigation();
                }
            }
        });

        // The header is added once here and is filled only by first-page results.
        headerView=new LMerchantHeaderView(mContext);
        recyclerView.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object model) {
                // Uses an explicit intent rather than a route, giving LMerchantActivity the
                // clicked category's name and id plus the header's full type list for its picker;
                // the cast to Serializable fails at runtime unless that list implements it.
                Intent intent=new Intent(mContext,LMerchantActivity.class);
                intent.putExtra("merchant_type",((XTMerchantTypeItemModel) model).getCategoryName());
                intent.putExtra("merchant_type_id",((XTMerchantTypeItemModel) model).getCategoryId());
                intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                startActivity(intent);
            }
        });
    }

    private void loadMerchants() {
        // A false result from checkNetWork closes the loading state and skips the request;
        // clicking the handed-over listener shows a toast while offline or reloads through
        // autoRefresh.
        if (!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showToast(mContext, "当前网络不可用");
                } else {
                    recyclerView.autoRefresh();
                }
            }
        })) {
            recyclerView.finishAll();
            return;
        }
        // Sends the keyword, the chosen province and city ids, the category and the page, with a
        // fixed "10" that matches the load-more threshold in handleResult; both trailing arguments
        // are null here.
        RequestHelper.getWithSixStringsAndClassB(mContext, keyword, provinceId, cityId, categoryId, "" + page, "10", null, null, new ApiCallback() {

            @Override
            public void success(Object data) {
                handleResult((XTMerchantBean) data);
            }

            public void handleResult(XTMerchantBean result) {
                super.success(result);

                //热门分类
                if (page==1)
                {
                    // Only the first page rebuilds the header: up to five types pass 1 as the
                    // first grid argument and more pass 2, both with 5. Example: 7 types give
                    // setGridSize(2,5), and 5 types give (1,5).
                    if (result.getTypeList().size()<=5)
                    {
                        headerView.setGridSize(1,5);
                    }
                    else {
                        headerView.setGridSize(2,5);
                    }
                    headerView.setTypeList(result.getTypeList());
                }

                // The count and the rows update on every page, including load-more results, while
                // the header grid stays as the first page left it.
                headerView.setMerchantCount(result.getCount());
                recyclerView.setData(result.getList());
                // A page under 10 items disables further loading; exactly 10 keeps it enabled.
                recyclerView.setLoadMoreEnabled(result.getList().size() >= 10 ? true : false);
            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // A failed load-more returns page to the last loaded number, so retrying asks for
                // the same page; a failed first page keeps 1.
                if (page>1)
                {
                    page--;
                }
                recyclerView.finishAll();
            }
        });
    }

    @Override
    protected void initData() {
        merchantType=getIntent().getStringExtra("merchant_type");

        if (merchantType!=null)
        {
            typeText.setText(merchantType);
        }

        categoryId=getIntent().getStringExtra("merchant_type_id");

        // The category picker uses only the merchant_list extra; without it typeList is null and a
        // tap on the category label just reaches the base class.
        typeList= (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");
        // The city tree lives in app-wide data, so it is requested only while nothing is cached.
        // Only success stores it, so after a failure the area tap does nothing and the next
        // initData tries again.
        if (XTAppManager.getInstance().getAppData().getCitysBean() == null) {
            RequestHelper.getMerchantCitys(mContext, new ApiCallback<XTMerchantCitysBean>() {
                @Override
                public void success(XTMerchantCitysBean bean) {
                    XTAppManager.getInstance().getAppData().setCitysBean(bean);
                }
            });
        }

        //刷新列表
        recyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_choose_type)
        {
            // An absent or empty intent list means no picker opens.
            if (typeList!=null&&typeList.size()!=0)
            {
                final DLPickerDataSource dataSource=new DLPickerDataSource();
                dataSource.setPickComponentsCount(1);
                dataSource.getFirstArray().addAll(typeList);

                if (StringUtils.isNotEmpty(merchantType))
                {
                    // Preselects the active category by its display name.
                    dataSource.setDefaultData(merchantType,null,null);
                }

                ConfirmDialogHelper.getInstance().show(mContext, "选择分类", dataSource, new ConfirmDialogHelper.Callback() {
                    @Override
                    public void onConfirm(Object o) {
                        if (null == o)
                            return;

                        if (dataSource.getFirstResult()==null)
                        {
                            return;
                        }

                        // The id for requests and the label text are taken from the same picked
                        // entry before reloading.
                        categoryId=dataSource.getFirstResult().getPickId();
                        merchantType=dataSource.getFirstResult().getPickName();
                        typeText.setText(merchantType);

                        recyclerView.autoRefresh();
                    }

                    @Override
                    public void onCancel(Object o) {

                    }
                });
            }
        }
        else if (v.getId()==R.id.tv_choose_area)
        {
            // The area picker opens only once cached city data exists with at least one entry.
            if (XTAppManager.getInstance().getAppData().getCitysBean() != null
                    && XTAppManager.getInstance().getAppData().getCitysBean().getList().size() > 0) {

                if (provinceName!=null&&cityName!=null)
                {
                    // Sets the cached data source's defaults to the last chosen names, so the
                    // picker opens on the current area.
                    XTAppManager.getInstance().getAppData().getCitysBean().getDataSource().setDefaultData(provinceName, cityName, null);
                }

                ConfirmDialogHelper.getInstance().show(mContext, "选择地区", XTAppManager.getInstance().getAppData().getCitysBean().getDataSource(), new ConfirmDialogHelper.Callback() {

                    @Override
                    public void onConfirm(Object data) {
                        // Here the confirmed object itself is used as the data source, while the
                        // type picker reads its own local one.
                        DLPickerDataSource dataSource = (DLPickerDataSource) data;
                        if (null == dataSource)
                            return;
                        if (dataSource.getFirstResult()==null)
                        {
                            return;
                        }

                        provinceId = dataSource.getFirstResult().getPickId();
                        provinceName = dataSource.getFirstResult().getPickName();

                        // A province pick id of "-1" is turned into an empty id, the same value
                        // used before any choice, and the label text is replaced by the fixed
                        // placeholder.
                        if (provinceId.equals("-1"))
                        {
                            provinceId="";
                            provinceName="选择地区";
                        }

                        // The city is read from the second column; a "-1" id clears both the city
                        // id and the city name, so only the province is shown.
                        cityId = dataSource.getSecondResult().getPickId();
                        cityName = dataSource.getSecondResult().getPickName();

                        if (cityId.equals("-1"))
                        {
                            cityId="";
                            cityName="";
                        }

                        // The label joins province and city with a space. Example: when the city
                        // is cleared, the label shows the province name followed by a trailing
                        // space.
                        areaText.setText(provinceName+" "+cityName);
                        // The area fields are all set before autoRefresh, so a reload uses the
                        // new choice.
                        recyclerView.autoRefresh();
                    }

                    @Override
                    public void onCancel(Object data) {

                    }
                });
            }
        }
        // Every click reaches the base handler after the picker logic, whether or not a dialog was
        // opened.
        super.onClick(v);
    }
}
