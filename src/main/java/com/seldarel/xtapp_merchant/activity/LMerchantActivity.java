/*
 * Shows a paged, searchable list of merchants narrowed to one category, and the category can be
 * swapped through a single-column picker. initData reads the category name, the category id and a
 * serialized list of category models from the launching intent, then calls autoRefresh. The list's
 * load listener sets page and calls loadMerchants, whose callback fills the list and decides
 * whether another page can load. keyword, categoryId and page are the state every request reads,
 * so the search key and the type picker assign them first and then trigger autoRefresh. Tapping a
 * merchant that has children opens the detail screen, with the category name looked up in the same
 * category list.
 */
package com.seldarel.xtapp_merchant.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_merchant.DataBindingIds;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.databinding.AdapterMerchantBinding;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.pickutil.DLPickerDataSource;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LMerchantActivity extends XTBaseActivity{
    private ImageView backButton;
    private EditText searchEdit;
    private TextView areaText,typeText;
    private XTHRecyclerView recyclerView;
    /**
     * Replaced as a whole in initData by the intent's list, which is null when the extra is
     * absent; both readers below check for null before using it.
     */
    private List<XTMerchantTypeItemModel> typeList=new ArrayList<>();
    private String merchantType;
    private int page=1;
    /**
     * provinceId and cityId are never reassigned in this class, so every request here sends them
     * empty and is narrowed only by keyword and category.
     */
    private String provinceId="",cityId="",keyword="",categoryId="";


    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant;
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
                    // Assigned before autoRefresh because loadMerchants reads keyword for every
                    // later request.
                    keyword=searchEdit.getText().toString().trim();
                    recyclerView.autoRefresh();
                    KeyboardUtils.hideKeyboard(searchEdit,LMerchantActivity.this);
                }
                // Returning false leaves the editor action unconsumed, so the default handling for
                // the key still runs after the search starts.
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
                                // Rows with an empty telephone ignore the tap instead of opening
                                // the call confirmation.
                                if (StringUtils.isNotEmpty(model.getTelephone()))
                                {
                                    CommonUtils.confirmCall(LMerchantActivity.this.mContext,model.getTelephone());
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
                        // A refresh always restarts from the first page; load-more advances page
                        // before requesting, and onNoData steps it back. Example: page 3 returns
                        // no data, page falls back to 2, and the next load-more asks for 3 again.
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
                // The merchant is read from the adapter's own data at the tapped position;
                // merchants whose hasChild is false ignore the tap.
                XTMerchantItemModel model=(XTMerchantItemModel) recyclerView.getAdapter().getData().get(position);
                if (model!=null&&model.hasChild())
                {
                    String typeName="";
                    // Walks the whole category list and keeps the name of the last entry whose id
                    // equals the merchant's categoryId; with no match, or a null list, the detail
                    // screen receives an empty type name.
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
    }

    private void loadMerchants() {
        // When checkNetWork returns false, the list's loading state is ended and no request is
        // sent. The listener handed over re-checks connectivity on click, showing a toast while
        // still offline and otherwise restarting with autoRefresh.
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
        // page is sent as a string, and the fixed "10" matches the load-more threshold in
        // handleResult; the two trailing arguments are null on this screen.
        RequestHelper.getWithSixStringsAndClassB(mContext, keyword, provinceId, cityId, categoryId, "" + page, "10", null, null, new ApiCallback() {

            @Override
            public void success(Object data) {
                handleResult((XTMerchantBean) data);
            }

            public void handleResult(XTMerchantBean result) {
                super.success(result);

                recyclerView.setData(result.getList());
                // A page shorter than 10 items ends paging. Example: page 3 returning 7 merchants
                // disables load-more, while exactly 10 keeps it enabled.
                recyclerView.setLoadMoreEnabled(result.getList().size() >= 10 ? true : false);
            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // Only a failed load-more undoes its increment, so the same page is retried; a
                // failed first page stays at 1. Example: page 2 fails, page returns to 1, and the
                // next load-more asks for 2 again.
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
        // merchant_type and merchant_type_id preset the filter before the first load; without them
        // the label keeps its layout text and categoryId becomes null.
        merchantType=getIntent().getStringExtra("merchant_type");

        if (merchantType!=null)
        {
            typeText.setText(merchantType);
        }

        categoryId=getIntent().getStringExtra("merchant_type_id");

        typeList= (List<XTMerchantTypeItemModel>) getIntent().getSerializableExtra("merchant_list");

        //刷新列表
        recyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // The picker opens only when a non-empty category list arrived through the intent;
        // otherwise the tap goes straight to the base handler.
        if (v.getId()==R.id.tv_choose_type&&typeList!=null&&typeList.size()!=0)
        {
            final DLPickerDataSource dataSource=new DLPickerDataSource();
            dataSource.setPickComponentsCount(1);
            dataSource.getFirstArray().addAll(typeList);

            if (StringUtils.isNotEmpty(merchantType))
            {
                // Preselects the current category by its display name, so the picker opens on the
                // active filter.
                dataSource.setDefaultData(merchantType,null,null);
            }

            ConfirmDialogHelper.getInstance().show(mContext, "选择分类", dataSource, new ConfirmDialogHelper.Callback() {
                @Override
                public void onConfirm(Object o) {
                    if (null == o)
                        return;

                    // A missing confirmed object or an empty first-column result leaves the filter
                    // and the list untouched.
                    if (dataSource.getFirstResult()==null)
                    {
                        return;
                    }

                    // The id that requests send and the name shown on the label both come from the
                    // same picked entry, so they agree before the reload.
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
        // Runs for every click this class receives, including the area label, which has no
        // handling of its own here.
        super.onClick(v);
    }
}
