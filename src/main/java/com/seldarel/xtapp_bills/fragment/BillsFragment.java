/*
 * Lists the signed-in user's bills, filtered by a date range chosen from a popup, and shows the
 * total amount the server returns. refresh() resets paging and starts a refresh of the list view,
 * and the refresh listener calls loadBills, which checks the network and requests up to 10 bills
 * for the current range index. onResume switches between a logged-out panel and the bill list, and
 * when logged in with an empty list it triggers the first load, so initData has nothing to do. The
 * top bar opens a menu leading to the balance details screen, the search screen, or the date
 * popup, which stores the picked index and reloads.
 */
package com.seldarel.xtapp_bills.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_bills.BillViewTypes;
import com.seldarel.xtapp_bills.Model.XTBillTopMenuModel;
import com.seldarel.xtapp_bills.R;
import com.seldarel.xtapp_bills.View.BillPopupMenu;
import com.seldarel.xtapp_bills.databinding.FragmentBillsBinding;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtlib_base.Base.XTBaseBindingFragment;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTBillInfoListBean;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.NetworkUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BillsFragment extends XTBaseBindingFragment {

    private FragmentBillsBinding viewModel;

    /**
     * The 1-based page sent to the server. onRefresh resets it, onLoadMore raises it, and onNoData
     * undoes that raise when a page comes back empty.
     */
    private int pageNum = 1;
    /**
     * Holds the index of the chosen date menu entry as a string, and is sent as the first argument
     * of getBillInfoList. The starting value "2" matches the third entry, "within 3 months", so
     * that entry is ticked the first time the popup opens.
     */
    private String billType = "2";

    @Override
    protected int getContentResId() {
        return R.layout.fragment_bills;
    }

    @Override
    protected void initView(View view) {
        viewModel = (FragmentBillsBinding) getBindingVM();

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
                }).setHeaderLayout(R.layout.layout_bill_empty).setRefreshListener(new XTHRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadBills();
            }

            @Override
            public void onLoadMore() {
                pageNum ++;
                loadBills();
            }

            @Override
            public void onNoData() {
                pageNum --;
            }
        }).setLoadMoreEnabled(false).finishLoadMore();

        viewModel.hrvView.getAdapter().setOnItemClickListener(new HRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object itemData) {
                // The model comes from the adapter's data at the clicked position; a tap opens the
                // details screen with the bill's id under the "billid" key.
                XTBillInfoModel item = (XTBillInfoModel) viewModel.hrvView.getAdapter().getData().get(position);
                if (item!=null){
                    ARouter.getInstance().build("/bills/LBillDetailsActivity")
                            .withString("billid",item.getBillID()).navigation();
                }
            }
        });

        viewModel.tvBillMore.setOnClickListener(this);
        viewModel.rlDate.setOnClickListener(this);
        viewModel.tvBillSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void refresh(){
        pageNum = 1;
        viewModel.hrvView.autoRefresh();
    }

    private void loadBills(){
        // If the network check fails, the list stops loading and no request is made. The retry
        // listener either shows a "network unavailable" toast or starts a fresh refresh from page
        // 1.
        if (!checkNetWork(viewModel.getRoot(),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getContext(), "当前网络不可用");
                } else {
                    refresh();
                }
            }
        })) {
            viewModel.hrvView.finishAll();
            return;
        }
        RequestHelper.getBillInfoList(getContext(), billType, "",pageNum+"", "10", new ApiCallback<XTBillInfoListBean>() {

            @Override
            public void success(XTBillInfoListBean res) {
                super.success(res);
                viewModel.hrvView.setData(res.getLists());
                // The total shown is the sum the server sends for the current query; it is
                // replaced on every successful page load.
                viewModel.tvTotal.setText(res.getSumAmount());
            }

            @Override
            public void fail(int code, String msg) {
                super.fail(code, msg);
                viewModel.hrvView.finishAll();
                // For code 1001, the item count lets the timeout handling know whether bills are
                // already shown; its retry restarts from page 1.
                if (code == 1001) {
                    handleHttpTimerOut(viewModel.hrvView.getAdapter().getDataCount(),viewModel.getRoot(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The login button gets this listener only from onResume while logged out.
        if (v.getId() == R.id.btn_login){
            XTLoginEngine.Companion.getInstance().requireLogin(null);
        }else if (v.getId() == R.id.tv_bill_more){
            // The "more" menu has a single entry, "balance details", so position 0 is the only one
            // the listener below handles.
            List<XTBillTopMenuModel> list = new ArrayList<>();
            list.add(new XTBillTopMenuModel("余额明细",false));
            BillPopupMenu popupMenu = new BillPopupMenu(getActivity());
            popupMenu
                    .setCheckable(true)
                    .setMenuItems(list)
                    .showAsDropDown(viewModel.tvBillMore,0,0);
            popupMenu.setOnMenuItemClickListener(new BillPopupMenu.MenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    if (position == 0){
                        ARouter.getInstance().build("/bills/LAccontBillsActivity").navigation();
                    }
                }
            });
        }else if (v.getId() == R.id.tv_bill_search){
            ARouter.getInstance().build("/bills/LBillsSearchActivity").navigation();
        }else if (v.getId() == R.id.rl_date){
            List<XTBillTopMenuModel> dateMenu = new ArrayList<>();
            dateMenu.add(new XTBillTopMenuModel("全部",false));
            dateMenu.add(new XTBillTopMenuModel("1个月内",false));
            dateMenu.add(new XTBillTopMenuModel("3个月内",true));
            dateMenu.add(new XTBillTopMenuModel("半年内",false));
            dateMenu.add(new XTBillTopMenuModel("一年内",false));

            // Ticks are recalculated from billType each time the popup opens, which overrides the
            // defaults above. For example, with billType "2" only index 2 ("within 3 months") is
            // ticked; after picking "within one year", billType becomes "4" and only that entry is
            // ticked next time.
            for (int i=0;i<dateMenu.size();i++) {
                XTBillTopMenuModel item = dateMenu.get(i);
                if (item != null) {
                    item.setCheck(billType.equals(""+i));
                }
            }

            BillPopupMenu popupMenu = new BillPopupMenu(getActivity());
            popupMenu.setCheckable(true)
                    .setMenuItems(dateMenu)
                    .setMenuWidth(DensityUtils.dp2px(mContext,100f))
                    .showAsDropDown(viewModel.tvSearchDate,DensityUtils.dp2px(mContext,-40f),0);
            popupMenu.setOnMenuItemClickListener(new BillPopupMenu.MenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    // The popup position becomes the range index sent with each request, and the
                    // label changes to the picked text. refresh() then reloads from page 1 with
                    // the new range.
                    billType = position+"";
                    viewModel.tvSearchDate.setText(dateMenu.get(position).getText());
                    refresh();
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the more and search entries are hidden and the login panel is shown;
        // existing rows are left as they are.
        if (!XTLoginEngine.Companion.getInstance().isLoggedIn()){
            viewModel.tvBillMore.setVisibility(View.GONE);
            viewModel.tvBillSearch.setVisibility(View.GONE);
            viewModel.rlNoLogin.setVisibility(View.VISIBLE);
            viewModel.btnLogin.setOnClickListener(this);
        }else {
            viewModel.tvBillMore.setVisibility(View.VISIBLE);
            viewModel.tvBillSearch.setVisibility(View.VISIBLE);
            viewModel.rlNoLogin.setVisibility(View.GONE);
            // A refresh is started only while the list is empty. This covers the first visit after
            // login, while returning to the screen keeps the bills already loaded.
            if (viewModel.hrvView.getAdapter().getData().size()==0){
                refresh();
            }
        }
    }

}
