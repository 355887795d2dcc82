/*
 * Shows the user's account balance above a list of balance entries and opens an entry's detail on
 * a tap. initView sets up a refreshable list whose onRefresh calls loadAccount, and initData asks
 * the list to refresh, so the first load goes through the same path as a pull. loadAccount sends
 * two independent requests keyed by the saved user name. One fills the balance text and the other
 * replaces the list data. Paging is turned off after each successful list load, so every refresh
 * reloads the full list.
 */
package com.seldarel.xtapp_bills.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BillViewTypes;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillAccountBean;
import com.seldarel.xtlib_net.Bean.XTBillAccountListBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBillAccountInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

/**
 * Balance detail: the account balance (getBillAccount) over the balance entries (getBillAccountList);
 * a tap opens the entry's detail.
 */
@Route(path = XTARouterManager.router_LAccontBillsActivity)
public class LAccontBillsActivity extends XTBaseActivity {

    private XTHRecyclerView recyclerView;

    @Override
    protected int getContentResId() {
        return R.layout.activity_laccont_bills;
    }

    @Override
    protected void initView() {
        recyclerView = findView(R.id.hrv_view);
        // Every row inflates adapter_bill and gets its model through the binding variable
        // BillViewTypes.item. AdapterBillBinding's setVariable maps that id to setItem, so
        // onBindItem has nothing left to do.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int type) {
                        return R.layout.adapter_bill;
                    }

                    @Override
                    public int getBindVariableId(int type) {
                        return BillViewTypes.item;
                    }

                    @Override
                    public int getItemType(int position) {
                        // A single row type, so getItemLayoutId and getBindVariableId can ignore
                        // their argument.
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, Object item) {
                    }
                })
                .setHeaderLayout(R.layout.layout_bill_empty)
                .setOnLoadListener(new XTHRecyclerView.OnLoadListener() {
                    @Override
                    public void onRefresh() {
                        loadAccount();
                    }

                    // Left empty, because loadAccount turns off load-more after every successful
                    // list response.
                    @Override
                    public void onLoadMore() {
                    }

                    @Override
                    public void onNoData() {
                    }
                });
        // The clicked item has to be an XTBillAccountInfoModel for the cast to hold. Its bill id
        // goes to the detail route as the string extra billid.
        recyclerView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                ARouter.getInstance().build(XTARouterManager.router_LAccontBillDetailsActivity)
                        .withString("billid", ((XTBillAccountInfoModel) item).getBillID()).navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // No request is made here directly; the first load is left to the list's refresh, whose
        // listener calls loadAccount.
        recyclerView.autoRefresh();
    }

    private void loadAccount() {
        // Only success is handled for the balance, so the balance text changes only when this
        // request succeeds. It may finish before or after the list request.
        RequestHelper.getBillAccount(mContext, XTSharedPrefsUtil.readUserName(), new ApiCallback<XTBillAccountBean>() {
            @Override
            public void success(XTBillAccountBean res) {
                ((TextView) findView(R.id.tv_balance)).setText(XTBindingConverters.converterToBillBalance(res.getInfoModel().getBalance()));
            }
        });
        // Sent alongside the balance request, not after it, with empty strings for both extra
        // arguments. On success setData replaces the rows, and paging is turned off so onLoadMore
        // is never needed.
        RequestHelper.getBillAccountList(mContext, XTSharedPrefsUtil.readUserName(), "", "", new ApiCallback<XTBillAccountListBean>() {
            @Override
            public void success(XTBillAccountListBean res) {
                recyclerView.setData(res.getList());
                recyclerView.setLoadMoreEnabled(false);
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                // After the base fail handling, finishAll is called so the list does not stay in
                // its loading state when the request fails.
                recyclerView.finishAll();
            }
        });
    }
}
