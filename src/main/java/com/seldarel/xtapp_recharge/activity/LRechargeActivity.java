/*
 * Runs the recharge screen, where the user picks a preset amount from a grid or types one, chooses
 * a channel in the embedded ChannelFragment, and submits. The text watcher and the grid click
 * listener keep the field and the checked tiles in step: a tapped tile writes its value into the
 * field, and typing unchecks any tile whose value differs. Submitting validates the amount and the
 * channel, requests an order, opens LPayActivity, and registers a pay listener on the app-wide
 * event listener. That listener's success or failure callback opens the success or fail screen,
 * using the orderId and selectedChannel saved earlier in this class.
 */
package com.seldarel.xtapp_recharge.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_recharge.Model.LRechargePriceModel;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtapp_recharge.adapter.RechargePriceAdapter;
import com.seldarel.xtapp_recharge.channel.ChannelFragment;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_base.View.view.DLNoScrollGridView;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = XTARouterManager.router_LRechargeActivity, extras = 0)
public class LRechargeActivity extends XTBaseActivity {

    private DLClearEditText amountEdit;
    private DLNoScrollGridView priceGrid;
    private ChannelFragment payChannelView;

    private RechargePriceAdapter priceAdapter;
    private List<LRechargePriceModel> priceList;

    /**
     * Order id from the server response, kept so the success screen can be given it when
     * paySuccess arrives later.
     */
    private String orderId;
    /**
     * Set in submitRecharge before the order request, and read both when LPayActivity is started
     * and when the result screen is opened.
     */
    private XTPayChannelItemModel selectedChannel = null;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge;
    }

    @Override
    protected void initView() {
        amountEdit = (DLClearEditText) findView(R.id.et_price);
        priceGrid = (DLNoScrollGridView) findView(R.id.nsgw_view);
        setOnClick(findView(R.id.tv_button));

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading "0" clears the whole field, so "05" becomes "". Any "." is removed, so
                // "12.5" becomes "125", with the cursor at the end. Each setText runs this watcher
                // again on the cleaned text.
                String amount = s.toString();
                if (StringUtils.isNotEmpty(amount)) {
                    String firstChar = amount.substring(0, 1);
                    if (StringUtils.isNotEmpty(firstChar)) {
                        if (firstChar.equals("0")) {
                            amountEdit.setText("");
                        } else {
                            if (amount.contains(".")) {
                                String digits = amount.replace(".", "");
                                amountEdit.setText(digits);
                                amountEdit.setSelection(digits.length());
                            }
                        }
                    }
                }

                // Uses the text as it was on entry to this call and unchecks every tile whose
                // value differs from it. A tile whose value matches keeps its state, so typing
                // "20" does not check the "20" tile, but it does not uncheck it either. Every
                // preset gets a non-null value in initData.
                for (int i = 0; i < priceList.size(); i++) {
                    LRechargePriceModel priceModel = priceList.get(i);
                    if (priceModel != null && !priceModel.getValue().equals(amount)) {
                        priceModel.setCheck(false);
                    }
                }

                priceAdapter.notifyDataSetChanged();
            }
        });

        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the tapped tile, unchecks the others by value, then writes the value into
                // the field. That write fires the watcher, which leaves this tile checked because
                // its value equals the new text.
                LRechargePriceModel priceModel = priceList.get(position);
                if (priceModel != null) {
                    KeyboardUtils.hideKeyboard(amountEdit, mContext);
                    priceModel.setCheck(true);

                    for (int i = 0; i < priceList.size(); i++) {
                        LRechargePriceModel model = priceList.get(i);
                        if (model != null && !model.getValue().equals(priceModel.getValue())) {
                            model.setCheck(false);
                        }
                    }

                    if (StringUtils.isNotEmpty(priceModel.getValue())) {
                        amountEdit.setText(priceModel.getValue());
                        amountEdit.setSelection(priceModel.getValue().length());
                    }

                    priceAdapter.notifyDataSetChanged();
                }
            }
        });

        // The fragment is placed into its container here, and submitRecharge reads its checked
        // channel.
        payChannelView = (ChannelFragment) CommonUtils.replaceFragment(mContext, ChannelFragment.class, R.id.fragment_pay_channel);
    }

    @Override
    protected void initData() {
        setTitle("充值");

        // Five presets from 10 to 100, each a multiple of 10, so any of them passes the check in
        // submitRecharge.
        priceList = new ArrayList<>();
        LRechargePriceModel model1 = new LRechargePriceModel();
        model1.setValue("10");
        priceList.add(model1);

        LRechargePriceModel model2 = new LRechargePriceModel();
        model2.setValue("20");
        priceList.add(model2);

        LRechargePriceModel model3 = new LRechargePriceModel();
        model3.setValue("30");
        priceList.add(model3);

        LRechargePriceModel model4 = new LRechargePriceModel();
        model4.setValue("50");
        priceList.add(model4);

        LRechargePriceModel model5 = new LRechargePriceModel();
        model5.setValue("100");
        priceList.add(model5);

        priceAdapter = new RechargePriceAdapter(mContext, priceList);
        priceGrid.setAdapter(priceAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_button) {
            submitRecharge();
        }
    }

    /**
     * Checks run in order: empty, zero, not a multiple of 10, then no channel. Only the first
     * failing check shows its toast, and the method stops there.
     */
    private void submitRecharge() {
        String amount = amountEdit.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showToast(mContext, "请输入充值金额");
            return;
        }

        float number = Float.parseFloat(amount);
        if (number == 0) {
            ToastUtils.showToast(mContext, "充值金额不能为0");
            return;
        }

        // For example, 25 % 10 gives 5, so it is rejected and the keyboard reopens for editing,
        // while 30 % 10 gives 0 and passes.
        if (number % 10 != 0) {
            KeyboardUtils.showKeyboard(amountEdit, mContext);
            ToastUtils.showToast(mContext, "充值金额必须是10的整数倍");
            return;
        }

        // Stored in the field rather than a local, because the order callback and showPayResult
        // read it later.
        selectedChannel = payChannelView.getCheckedChannel();
        if (selectedChannel != null) {
            validateAndCreateOrder();
        } else {
            ToastUtils.showToast(mContext, "请选择充值渠道");
        }
    }

    /**
     * Checks the text for emptiness again, hides the keyboard, and sends the amount through
     * StringUtils.formatPrice before the order request. The formatted string is what LPayActivity
     * receives as "PRICE".
     */
    private void validateAndCreateOrder() {
        String amount = amountEdit.getText().toString();
        if (StringUtils.isEmpty(amount)) {
            ToastUtils.showToast(mContext, "请输入充值金额");
            return;
        }

        KeyboardUtils.hideKeyboard(amountEdit, mContext);
        createOrder(StringUtils.formatPrice(amount));
    }

    private void createOrder(final String amount) {
        // The loading dialog stays open after the order succeeds. It is dismissed in showPayResult
        // when a pay result arrives.
        showLoadingDialog();
        RequestHelper.getOrderByPath(mContext, amount, new ApiCallback() {
            @Override
            public void success(Object o) {
                XTOrderBean orderBean = (XTOrderBean) o;
                super.success(orderBean);

                orderId = orderBean.getOrderId();

                Intent intent = new Intent(mContext, LPayActivity.class);
                intent.putExtra("ORDERID", orderBean.getOrderId());
                intent.putExtra("PRICE", amount);
                if (selectedChannel != null) {
                    intent.putExtra("payChannel", selectedChannel.getChannel());
                    intent.putExtra("payName", selectedChannel.getName());
                }
                startActivity(intent);

                // Registered after LPayActivity is started. It is held by the shared event
                // listener, so each new order replaces the previous listener. paySuccess and
                // payFail route to showPayResult, while payCancel only unregisters the listener.
                XTAppManager.getInstance().getEventListener().setPayWxListener(new XTEventListener.onWXPayListener() {
                    @Override
                    public void paySuccess() {
                        showPayResult(true);
                    }

                    @Override
                    public void payFail() {
                        showPayResult(false);
                    }

                    @Override
                    public void payCancel() {
                        XTAppManager.getInstance().getEventListener().setPayWxListener(null);
                    }
                });

            }

            @Override
            public void fail(int status, String msg) {
                // Status 1013 shows a dialog whose positive button navigates to the authentication
                // route, and 1015 shows a one-button notice. Both are shown only when msg is
                // non-empty. All other statuses use the base callback's handling.
                if (status == 1013) {
                    if (StringUtils.isNotEmpty(msg)) {
                        new AlertDialogBuilder(mContext).builder().setTitle("温馨提示").setMsg(msg)
                                .setNegativeText("取消")
                                .setPositiveText("马上认证")
                                .setPositiveListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ARouter.getInstance().build("/mine/LAuthenticationActivity").navigation();
                                    }
                                }).show();
                    }
                } else if (status == 1015) {
                    if (StringUtils.isNotEmpty(msg)) {
                        ConfirmDialogHelper.getInstance().showDialog(mContext, "温馨提示", msg, "我知道了", null);
                    }
                } else {
                    super.fail(status, msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so a pay result arriving after this screen is gone does not
        // call showPayResult on it.
        XTAppManager.getInstance().getEventListener().setPayWxListener(null);
        super.onDestroy();
    }

    /**
     * On success, the success screen gets the raw field text as "PRICE", the channel name under
     * "paychannel", and orderId, which are the keys LRechargeSuccessActivity reads. On failure,
     * the fail screen is opened with no extras.
     */
    private void showPayResult(boolean success) {
        dismissLoadingDialog();
        if (success) {
            String amount = amountEdit.getText().toString();

            Intent intent = new Intent(mContext, LRechargeSuccessActivity.class);
            intent.putExtra("PRICE", amount);
            if (selectedChannel != null) {
                intent.putExtra("paychannel", selectedChannel.getName());
            }
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, LRechargeFailActivity.class);
            startActivity(intent);
        }
    }
}
