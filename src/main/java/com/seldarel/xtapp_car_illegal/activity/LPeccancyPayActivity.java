/*
 * Builds a selectable violation list from the XTPeccancyInfoBean passed in. Status "0" entries are
 * split into a payable group under a shared summary row and an unpayable group under its own
 * header row. Tapping a row's check area toggles it, updates the summary header's selected count
 * and recomputes the fee and total in the bottom bar. The header view shows the owner, loaded by
 * car number and replaced whenever a PeccancyEvent arrives from LPeccancyOwnerMsgActivity. Paying
 * needs an owner name and at least one checked payable row; it then hands the owner, the
 * summaryModel totals and the selected ids to LPeccancyOrderActivity.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.seldarel.xtapp_car_illegal.BindingVariables;
import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyPayBinding;
import com.seldarel.xtapp_car_illegal.databinding.AdapterPeccancyPayBinding;
import com.seldarel.xtapp_car_illegal.view.LPeccancyPayHeaderView;
import com.seldarel.xtapp_dataengine.Event.PeccancyEvent;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Bean.XTPeccancyOwnerBean;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 代缴列表
 */

public class LPeccancyPayActivity extends XTBaseBindingActivity {
    private ActivityLpeccancyPayBinding binding;
    private LPeccancyPayHeaderView headerView;
    /**
     * Header row of the payable group; it also carries the running checked count and totals that
     * payNow reads.
     */
    private XTPeccancyInfoModel summaryModel;
    /**
     * These lists hold the same model objects as the adapter, so a check toggled on an adapter row
     * shows up when refreshTotals and payNow scan payableList.
     */
    private List<XTPeccancyInfoModel> payableList = new ArrayList<>(), unpayableList = new ArrayList<>();
    private String carNo;
    private XTPeccancyInfoBean infoBean;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_pay;
    }

    @Override
    protected void initView() {
        binding = (ActivityLpeccancyPayBinding) getBindingVM();
        binding.hrvView.withLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .withAdapter(new HRecyclerAdapter(mContext) {
                    @Override
                    public int getItemLayoutId(int viewType) {
                        // View type 1 marks group header rows, as decided in getItemType from the
                        // model's header flag.
                        return viewType == 1 ? R.layout.layout_peccancy_pay_groupheader : R.layout.adapter_peccancy_pay;
                    }

                    @Override
                    public int getBindVariableId(int itemType) {
                        return itemType == 1 ? BindingVariables.item : BindingVariables.item;
                    }

                    @Override
                    public int getItemType(int position) {
                        XTPeccancyInfoModel model = (XTPeccancyInfoModel) binding.hrvView.getAdapter().getItem(position);
                        if (model != null && model.isHeader()) {
                            return 1;
                        }
                        return 0;
                    }

                    @Override
                    public void onBindItem(BindingViewHolder holder, int itemPos, Object data) {
                        final XTPeccancyInfoModel model = (XTPeccancyInfoModel) data;
                        // Only non-header rows get click listeners; header rows display their text
                        // through binding alone.
                        if (model != null && !model.isHeader()) {
                            AdapterPeccancyPayBinding adapterPeccancyPayBinding = (AdapterPeccancyPayBinding) holder.getBinding();
                            adapterPeccancyPayBinding.tvServer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    new AlertDialogBuilder(LPeccancyPayActivity.this.mContext).builder().setTitle("关于服务费").setMessage("此服务费由第三方服务提供商收取")
                                            .setCancelable(false).setConfirmText("知道了").show();
                                }
                            });
                            adapterPeccancyPayBinding.rlCheck.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    model.setCheck(!model.isCheck());
                                    // Moves the count by one per toggle. With 3 payable rows and 1
                                    // checked, checking another gives "已选2笔/共3笔".
                                    summaryModel.setChecknum(model.isCheck() ? summaryModel.getChecknum() + 1 : summaryModel.getChecknum() - 1);
                                    summaryModel.setHeaderText("可缴费的违章（已选" + summaryModel.getChecknum() + "笔/共" + summaryModel.getHeaderCount() + "笔）");
                                    // A full refresh redraws both the toggled row and the summary
                                    // header whose text just changed.
                                    notifyDataSetChanged();
                                    refreshTotals();
                                }
                            });
                        }
                    }

                    @Override
                    public int getBindMode() {
                        return 1;
                    }
                })
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(false);
        headerView = new LPeccancyPayHeaderView(mContext);
        // The header view sits above all data rows, including the group headers.
        binding.hrvView.getAdapter().addHeaderView(headerView);
        headerView.setListener(new LPeccancyPayHeaderView.OnOwnerClickListener() {
            @Override
            public void onAddOwner() {
                openOwnerMsg(true);
            }

            @Override
            public void onEditOwner() {
                openOwnerMsg(false);
            }
        });
        binding.tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payNow();
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("违章处理");
        carNo = getIntent().getStringExtra("carNo");
        // The bean is the one LPeccancyResultActivity sends under "data"; the car number arrives
        // under "carNo".
        infoBean = (XTPeccancyInfoBean) getIntent().getSerializableExtra("data");
        // The list is built synchronously, while the owner arrives later through the request
        // callback.
        fillPayList();
        loadOwner();
    }

    private void loadOwner() {
        // Without a car number no request is made and the header has no owner, so payNow sends the
        // user to the owner form.
        if (carNo != null) {
            showLoadingDialog();
            RequestHelper.getPeccancyOwnerByPath(mContext, carNo, new ApiCallback() {
                @Override
                public void success(Object bean) {
                    super.success(bean);
                    headerView.setOwner((XTPeccancyOwnerBean) bean);
                }
            });
        }
    }

    /**
     * 组织数据
     */
    private void fillPayList() {
        // With no bean the list stays empty and payNow stops at the "no payable items" toast.
        if (infoBean != null) {
            payableList.clear();
            unpayableList.clear();
            for (int i = 0; i < infoBean.getList().size(); i++) {
                XTPeccancyInfoModel model = (XTPeccancyInfoModel) infoBean.getList().get(i);
                // Only entries with status "0" are shown; isPay then decides which group each one
                // joins.
                if (model != null && StringUtils.isNotEmpty(model.getStatus()) && model.getStatus().equals("0")) {

                    if (model.isPay()) {
                        model.setShowCheck(true);
                        payableList.add(model);
                    } else {
                        model.setShowCheck(false);
                        summaryModel = new XTPeccancyInfoModel();
                        unpayableList.add(model);
                    }
                }
            }
            // Each header row is appended straight to the adapter data, followed by its group's
            // rows. The order is: payable header, payable rows, unpayable header, unpayable rows.
            // For example, 2 payable and 1 unpayable entry give 5 data rows.
            if (payableList.size() > 0) {
                summaryModel = new XTPeccancyInfoModel();
                summaryModel.setHeader(true);
                summaryModel.setShowCheck(true);
                summaryModel.setHeaderCount(payableList.size());
                summaryModel.setHeaderText("可缴费的违章（已选" + 0 + "笔/共" + payableList.size() + "笔）");

                binding.hrvView.getAdapter().getData().add(summaryModel);
                binding.hrvView.getAdapter().addData(payableList);
            }
            if (unpayableList.size() > 0) {
                XTPeccancyInfoModel model = new XTPeccancyInfoModel();
                model.setHeader(true);
                model.setShowCheck(false);
                model.setHeaderCount(unpayableList.size());
                model.setHeaderText("不可缴费的违章（共" + unpayableList.size() + "笔）");

                binding.hrvView.getAdapter().getData().add(model);
                binding.hrvView.getAdapter().addData(unpayableList);
            }
        }
    }

    private void refreshTotals() {
        // BigDecimal keeps the sums exact. Checked rows with fees 10 and 5 and fines 200 and 100
        // give a service fee of 15 and a total of 315.
        BigDecimal total = BigDecimal.ZERO, peccanyTotal = BigDecimal.ZERO;
        for (int i = 0; i < payableList.size(); i++) {
            XTPeccancyInfoModel model = payableList.get(i);
            if (model != null && model.isCheck()) {
                total = total.add(model.getServerAmount());
                peccanyTotal = peccanyTotal.add(model.getPeccancyAmount());
            }
        }
        // The sums are stored on summaryModel so payNow can forward them.
        summaryModel.setServerAmount(total);
        summaryModel.setPeccancyAmount(peccanyTotal);
        binding.tvServerPrice.setText("服务费：¥" + StringUtils.formatPrice(total.toPlainString()));
        binding.tvTotalPrice.setText("总计：¥" + StringUtils.formatPrice(total.add(peccanyTotal).toPlainString()));
    }

    /**
     * true opens a blank form carrying only the car number; false prefills it from the owner
     * currently shown in the header.
     */
    private void openOwnerMsg(boolean isKm) {
        if (isKm) {
            Intent intent = new Intent(LPeccancyPayActivity.this, LPeccancyOwnerMsgActivity.class);
            intent.putExtra("CARDNUM", carNo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LPeccancyPayActivity.this, LPeccancyOwnerMsgActivity.class);
            // The edit path reads headerView.getModel() directly, so it relies on an owner already
            // being set.
            intent.putExtra("NAME", headerView.getModel().getName());
            intent.putExtra("PAGEKEY_RESULT_PHONE", headerView.getModel().getPhone());
            intent.putExtra("IDCARD", headerView.getModel().getIdCard());
            intent.putExtra("CARDNUM", carNo);
            startActivity(intent);
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    /**
     * Receives events because isRegisterEvent returns true; events other than PeccancyEvent are
     * ignored.
     */
    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof PeccancyEvent) {
                XTPeccancyOwnerBean xtPeccancyOwnerBean = ((PeccancyEvent) event).getXtPeccancyOwnerBean();
                headerView.setOwner(xtPeccancyOwnerBean);
            }
        }
    }

    private void payNow() {
        // A missing owner or a blank name sends the user to add an owner instead of paying.
        if (headerView.getModel() == null || StringUtils.isEmpty(headerView.getModel().getName())) {
            openOwnerMsg(true);
            return;
        }
        if (payableList.size() == 0) {
            ToastUtils.show("没有可代缴费的违章信息");
            return;
        }
        // Ids are collected from checked payable rows in list order.
        List peccancyIds = new ArrayList();
        for (int i = 0; i < payableList.size(); i++) {
            XTPeccancyInfoModel model = payableList.get(i);
            if (model != null && model.isCheck()) {
                peccancyIds.add(model.getPeccancyId());
            }
        }
        if (peccancyIds.size() == 0) {
            ToastUtils.show("请选择可代缴费的违章信息");
            return;
        }
        Intent intent = new Intent(mContext, LPeccancyOrderActivity.class);
        intent.putExtra("key_carno", carNo);
        intent.putExtra("key_name", headerView.getModel().getName());
        intent.putExtra("key_phone", headerView.getModel().getPhone());
        // The "key_idtype" extra carries the owner's ID card number.
        intent.putExtra("key_idtype", headerView.getModel().getIdCard());
        // Getting here requires at least one checked row, so refreshTotals has already run and
        // summaryModel holds the current totals and count. The values are sent as strings.
        intent.putExtra("key_serverprice", "" + summaryModel.getServerAmount());
        intent.putExtra("key_payprice", "" + summaryModel.getPeccancyAmount());
        intent.putExtra("key_paynum", "" + summaryModel.getChecknum());
        intent.putExtra("key_peccancyIds", (Serializable) peccancyIds);
        startActivity(intent);
    }
}
