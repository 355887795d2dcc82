/*
 * Shows the paged merchant list scoped to one merchant id, with a header view above the rows that
 * displays a merchant count. initData reads merchant_id, the category name and the category id
 * from the intent, then calls autoRefresh. The list's load listener sets page and calls
 * loadMerchants, which sends merchantId together with the keyword and category filters and feeds
 * the result to both the header and the list. Tapping a merchant that has children opens the
 * "/merchant/LMerchantDetailActivity" path for that merchant and carries this screen's category
 * forward. The category and area labels only pass their clicks to the base activity.
 */
package com.seldarel.xtapp_merchant.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_merchant.DataBindingIds;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.databinding.AdapterMerchantBinding;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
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

@Route(path = XTARouterManager.router_LMerchantDetailActivity)
public class LMerchantDetailActivity extends XTBaseActivity{
    private ImageView backButton;
    private EditText searchEdit;
    private TextView areaText,typeText;
    private XTHRecyclerView recyclerView;
    /**
     * merchantId comes only from the intent and is sent with every request; merchantType and
     * categoryId are passed on unchanged when the user opens a deeper level.
     */
    private String merchantType,merchantId;
    private int page=1;
    /**
     * provinceId and cityId are never reassigned here, so requests always carry them empty;
     * keyword changes only through the search key.
     */
    private String provinceId="",cityId="",keyword="",categoryId="";
    private LMerchantHeaderView headerView;


    @Override
    protected int getContentResId() {
        return R.layout.activity_lmerchant_detail;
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
                    KeyboardUtils.hideKeyboard(searchEdit,LMerchantDetailActivity.this);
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
                                if (StringUtils.isNotEmpty(model.getTelephone()))
                                {
                                    CommonUtils.confirmCall(LMerchantDetailActivity.this.mContext,model.getTelephone());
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
                        // page is shared with loadMerchants: a refresh resets it to 1, load-more
                        // bumps it before the request, and onNoData takes that bump back.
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
                // Reads the merchant from the adapter data at the tapped position; merchants whose
                // hasChild is false ignore the tap.
                XTMerchantItemModel model=(XTMerchantItemModel) recyclerView.getAdapter().getData().get(position);
                if (model!=null&&model.hasChild())
                {
                    // The type name and id forwarded are this screen's own values, not the tapped
                    // merchant's category, so the whole chain keeps the category it started with.
                    ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id",model.getMerchantId())
                            .withString("merchant_type",merchantType)
                            .withString("merchant_type_id",categoryId)
                            .navigation();
                }
            }
        });

        // The header is added once, before any data loads, and starts with an empty type list;
        // after that, each successful load updates only its merchant count.
        headerView=new LMerchantHeaderView(mContext);
        recyclerView.getAdapter().addHeaderView(headerView);
        headerView.setTypeList(new ArrayList<XTMerchantTypeItemModel>());
    }

    private void loadMerchants() {
        // Without network, the loading state is closed and the request is skipped. The listener
        // given to checkNetWork retries through autoRefresh once a click finds the network
        // available again.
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
        // The eighth argument carries merchantId, which the other list screens leave null; "10" is
        // the same count that the load-more test compares against.
        RequestHelper.getWithSixStringsAndClassB(mContext, keyword, provinceId, cityId, categoryId, "" + page, "10", merchantId, null, new ApiCallback() {

            @Override
            public void success(Object data) {
                handleResult((XTMerchantBean) data);
            }

            public void handleResult(XTMerchantBean result) {
                super.success(result);

                // The header count is set on every page, so each load-more result overwrites it
                // with the count that page reports.
                headerView.setMerchantCount(result.getCount());
                recyclerView.setData(result.getList());
                // Fewer than 10 rows turns load-more off. Example: 4 rows on page 1 leave a single
                // page.
                recyclerView.setLoadMoreEnabled(result.getList().size() >= 10 ? true : false);
            }

            @Override
            public void fail(int code, String message) {
                super.fail(code, message);
                // Only a failed load-more rolls page back, so retrying asks for the same page
                // number again.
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
        // merchant_id is read before the first autoRefresh, so the very first request is already
        // scoped; an absent extra leaves it null.
        merchantId=getIntent().getStringExtra("merchant_id");
        merchantType=getIntent().getStringExtra("merchant_type");

        if (merchantType!=null)
        {
            typeText.setText(merchantType);
        }

        categoryId=getIntent().getStringExtra("merchant_type_id");

        //刷新列表
        recyclerView.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // All clicks, including those on the category and area labels registered in initView, are
        // left to the base class.
        super.onClick(v);
    }
}
