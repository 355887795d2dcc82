/*
 * Searches bills by keyword. Pressing the keyboard's search key stores the trimmed text in keyword
 * and calls refresh(), which resets pageNum to 1 and starts a refresh of the list view. The
 * refresh listener then calls loadBills, which checks the network and requests page pageNum, 10
 * bills per page, putting the returned list into the view. Tapping a result opens the bill details
 * screen with the bill's id, and the cancel text closes the screen.
 */
package com.seldarel.xtapp_bills.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BillViewTypes;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.databinding.ActivityBillsSearchBinding;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

@Route(path = XTARouterManager.router_LBillsSearchActivity)
public class LBillsSearchActivity extends XTBaseBindingActivity {

    private ActivityBillsSearchBinding viewModel;

    /**
     * Null until the first search action; it is sent as is with every later request, including
     * retries and refreshes.
     */
    private String keyword;
    /**
     * The 1-based page sent to the server. onRefresh sets it to 1, onLoadMore raises it, and
     * onNoData lowers it again so an empty page does not leave the counter one page too far.
     */
    private int pageNum = 1;

    @Override
    protected int getContentResId() {
        return R.layout.activity_bills_search;
    }

    @Override
    protected void initView() {
        viewModel = (ActivityBillsSearchBinding) getBindingVM();

        viewModel.hrvView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false))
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
                        return 1;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int position, Object itemData) {

                    }

                    @Override
                    public int getViewTypeCount() {
                        return 1;
                    }
                }).setLoadMoreEnabled(false).finishLoadMore().setRefreshListener(new XTHRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadBills();
            }

            @Override
            public void onLoadMore() {
                // Load-more is turned off above, so this increment only matters if paging is
                // switched back on.
                pageNum ++;
                loadBills();
            }

            @Override
            public void onNoData() {
                pageNum --;
            }
        });

        viewModel.hrvView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object itemData) {
                // The model is read from the adapter's own data list at the clicked position, not
                // taken from the itemData argument.
                XTBillInfoModel item = (XTBillInfoModel) viewModel.hrvView.getAdapter().getData().get(position);
                if (item!=null){
                    // The id goes under "billid", the extra key that the details screen reads.
                    ARouter.getInstance().build("/bills/LBillDetailsActivity")
                            .withString("billid",item.getBillID()).navigation();
                }
            }
        });

        viewModel.tvSearchCancel.setOnClickListener(this);

        viewModel.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is read only here, so editing the text without pressing search
                    // does not change later requests.
                    keyword = viewModel.etSearch.getText().toString().trim();
                    KeyboardUtils.hideSoftInput(viewModel.etSearch,mContext);
                    refresh();
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void refresh(){
        pageNum = 1;
        viewModel.hrvView.autoRefresh();
    }

    private void loadBills(){
        // When the network check fails, the list's loading state is closed and no request is sent.
        // The retry listener passed in shows a toast if the network is still down, otherwise it
        // starts a fresh refresh from page 1.
        if (!checkNetWork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(mContext, "当前网络不可用");
                } else {
                    refresh();
                }
            }
        })) {
            viewModel.hrvView.finishAll();
            return;
        }
        // "0" is the same first argument that BillsFragment sends when its "all" date entry, at
        // index 0, is chosen, so searches are not limited by date.
        RequestHelper.getBillInfoList(mContext, "0",keyword, pageNum+"", "10", new ApiCallback<XTBillInfoListBean>() {

            @Override
            public void success(XTBillInfoListBean res) {
                super.success(res);
                viewModel.hrvView.setData(res.getLists());
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                viewModel.hrvView.finishAll();
                // Only code 1001 gets the retry handling. The current item count is passed along,
                // and the retry restarts from page 1.
                if (code == 1001) {
                    handleHttpTimerOut(viewModel.hrvView.getAdapter().getData().size(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refresh();
                        }
                    });
                }
            }
        });
    }

    /**
     * Only the cancel text is handled here; other clicks go to the base class through
     * super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_search_cancel){
            finish();
        }
    }
}
