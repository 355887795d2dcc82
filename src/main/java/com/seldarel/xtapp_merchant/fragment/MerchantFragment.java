/*
 * Shows a paged list of merchants under a header of merchant categories and loads the pages on
 * demand. initView sets up the list, the row and header click routes and the header itself.
 * onResume starts a refresh whenever the header categories or the list are empty. Refresh and
 * load-more both move the shared pageIndex and call loadMerchants, which checks the network,
 * requests that page and, on success, fills the header from page 1 and hands the rows to the list.
 * onResume reads headerView and binding, so initView must have run first.
 */
package com.seldarel.xtapp_merchant.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_merchant.DataBindingIds;
import com.seldarel.xtapp_merchant.R;
import com.seldarel.xtapp_merchant.View.LMerchantHeaderView;
import com.seldarel.xtapp_merchant.activity.LMerchantActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantTwoActivity;
import com.seldarel.xtapp_merchant.databinding.AdapterMerchantBinding;
import com.seldarel.xtapp_merchant.databinding.FragmentMerchantBinding;
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTMerchantBean;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;

public class MerchantFragment extends XTBaseBindingFragment {


    private FragmentMerchantBinding binding;

    private LMerchantHeaderView headerView;

    /**
     * One-based number of the page last requested; it is the state shared by the load callbacks
     * and the request.
     */
    private int pageIndex = 1;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_merchant;
    }

    @Override
    protected void initView(View mRootView) {

        binding = (FragmentMerchantBinding) getBindingVM();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int position) {
                        return R.layout.adapter_merchant;
                    }

                    @Override
                    public int getBindVariableId(int position) {
                        return DataBindingIds.viewModel;
                    }

                    @Override
                    public int getItemType(int position) {
                        return 1;
                    }

                    // Only the phone area gets its own listener here; the rest of the row is bound
                    // through the viewModel variable and the adapter's item click.
                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, final Object item) {
                        AdapterMerchantBinding binding = ((AdapterMerchantBinding)holder.getBinding());
                        final XTMerchantItemModel model = (XTMerchantItemModel)item;
                        binding.rlPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A number that fails the phone check is ignored without any
                                // message.
                                if(StringUtils.isValidPhone( model.getTelephone())){
                                    CommonUtils.confirmCall(MerchantFragment.this.mContext, model.getTelephone() );
                                }

                            }
                        });
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                })
                .setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        // Going back to page 1 also makes the success handler reload the header
                        // categories.
                        pageIndex = 1;
                        loadMerchants();
                    }

                    @Override
                    public void onLoadMore() {
                        // Incremented before the request; a failure or a no-data report undoes it.
                        pageIndex++;
                        loadMerchants();
                    }

                    @Override
                    public void onNoData() {
                        // Undoes the increment from onLoadMore when the list reports no data, so
                        // the next load-more asks for the same page.
                        pageIndex--;
                    }
                });

        binding.recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object item) {
                XTMerchantItemModel merchantItemModel = (XTMerchantItemModel) binding.recyclerView.getAdapter().getData()
                        .get(position);
                if (merchantItemModel != null &&  merchantItemModel.hasChild()) {
                    String merchantType = "";
                    // Scans every category and keeps the name of the last one whose id equals the
                    // merchant's; with no match the type stays empty. For categories [("3",
                    // "Food")] and a merchant in category "3", merchant_type is "Food".
                    for (int i = 0; i < headerView.getTypeList().size(); i++) {
                        XTMerchantTypeItemModel model = headerView.getTypeList().get(i);
                        merchantType = model != null && model.getCategoryId().equals(merchantItemModel.getCategoryId()) ?
                                model.getCategoryName() : merchantType;
                    }
                    ARouter.getInstance().build("/merchant/LMerchantDetailActivity")
                            .withString("merchant_id", merchantItemModel.getMerchantId())// 商户ID
                            .withString("merchant_type", merchantType)
                            .withString("merchant_type_id", merchantItemModel.getCategoryId())
                            .navigation();
                }

            }
        });

        headerView = new LMerchantHeaderView(mContext);
        // Stays hidden until a successful load reports at least one category.
        headerView.setVisibility(View.GONE);
        binding.recyclerView.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LMerchantHeaderView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object m) {
                XTMerchantTypeItemModel typeModel = ((XTMerchantTypeItemModel) m);
                if (typeModel != null) {
                    // Categories with children open the second-level list and the others open the
                    // merchant list; both get the category name, its id and the full category
                    // list, which must be Serializable for the cast to succeed.
                    if (typeModel.isHasChild()) {
                        Intent intent = new Intent(getActivity(), LMerchantTwoActivity.class);
                        intent.putExtra("merchant_type", typeModel.getCategoryName());
                        intent.putExtra("merchant_type_id", typeModel.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, LMerchantActivity.class);
                        intent.putExtra("merchant_type", typeModel.getCategoryName());
                        intent.putExtra("merchant_type_id", typeModel.getCategoryId());
                        intent.putExtra("merchant_list", (Serializable) headerView.getTypeList());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void loadMerchants() {
        // When checkNetWork returns false nothing is requested, and finishAll ends the running
        // refresh or load-more so the list does not stay in a loading state.
        if (!checkNetWork(binding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry listener checks again: with no network it shows a toast and empties
                // the list data, otherwise it restarts from page 1.
                if(!NetworkUtils.isNetworkAvailable(getActivity() )){
                    ToastUtils.showToast(getContext(),"当前网络不可用");
                    binding.recyclerView.getAdapter().getData().clear();
                }else {

                    resetPage();
                }
            }
        })) {
            binding.recyclerView.finishAll();
            return;
        }

        // Only the page number and "10" are passed; a full page of 10 rows is also what enables
        // load-more below.
        RequestHelper.getWithSixStringsAndClassB(mContext, null, null, null, null, pageIndex + "", "10", null, null,
                new ApiCallback() {
                    @Override
                    public void success(Object o) {
                        handleMerchants((XTMerchantBean) o);
                    }

                    public void handleMerchants(XTMerchantBean merchantBean) {
                        // Runs the base callback's success before the page is applied.
                        super.success(merchantBean);

                        // Categories are set only from page 1, but the header's visibility follows
                        // the type list of every page, so a later page with an empty type list
                        // hides it.
                        if (pageIndex == 1) {
                            headerView.setTypeList(merchantBean.getTypeList());
                        }
                        headerView.setVisibility(merchantBean.getTypeList().size() > 0 ? View.VISIBLE : View.GONE);
                        headerView.showDefaultTitle();
                        binding.recyclerView.setData(merchantBean.getList());
                        // A page shorter than 10 rows is taken as the last one and turns load-more
                        // off; exactly 10 keeps it on even if nothing follows.
                        binding.recyclerView.setLoadMoreEnabled(merchantBean.getList().size() >= 10);
                    }


                    @Override
                    public void fail(int code, String msg) {
                        super.fail(code, msg);
                        // Undoes the load-more increment; page 1 is never lowered, so pageIndex
                        // stays at least 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        binding.recyclerView.finishAll();
                        if(code == 1001){
                            // Only code 1001 gets this handling, which receives the number of rows
                            // plus categories shown and a retry that restarts from page 1.
                            handleHttpTimerOut(binding.recyclerView.getAdapter().getData().size()+headerView.getTypeList().size(),binding.getRoot(),new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    resetPage();

                                }
                            });
                        }



                    }
                });
    }
    private void resetPage() {
        pageIndex = 1;
        // This resets the page counter and starts a refresh, which requests page 1 again.
        binding.recyclerView.autoRefresh();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Either an empty header or an empty list triggers a full reload from page 1; when both
        // hold data, coming back to the fragment keeps the current page.
        if ((headerView.getTypeList() == null || headerView.getTypeList().size() == 0)) {
            resetPage();
        } else if (binding.recyclerView.getAdapter().getData().size() == 0) {
            resetPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
