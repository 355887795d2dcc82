/*
 * Shows the bill of one utility account and takes a payment for it. initData reads the type,
 * account id, customer number and label passed by the account list. loadBill then fetches the bill
 * into billBean, and fillBillViews renders it with the holder name masked; a failed fetch shows a
 * popup instead. The amount field is kept in money form as the user types, and checkAndPay
 * enforces a 30 minimum. startPayment hands the amount to PaymentManager, and when a result comes
 * back it opens the success screen and closes this one.
 */
package com.seldarel.xtapp_livingexpenses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtapp_livingexpenses.popup.ConfirmPopupWindow;
import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.view.DLClearEditText;
import com.seldarel.xtlib_net.Bean.XTPayBillBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.KeyboardUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class LivingExpensesSecondActivity extends XTBaseActivity {
    /**
     * 当前缴费类型
     */
    private int payType = 1;
    /**
     * Account id from the list screen; it keys the bill query and is forwarded to the success
     * screen.
     */
    private String payAccountId;
    /**
     * Tag name received under the "lable" extra key and forwarded to the success screen.
     */
    private String label;
    /**
     * Popup for bill query failures; showResultPopup builds a new one on each call.
     */
    private ConfirmPopupWindow resultPopup;

    private ImageView typeIcon;
    private TextView typeNameView;
    private TextView customerNumView;
    private TextView nameView;
    private TextView companyView;
    private TextView arrearageView;
    private TextView balanceView;

    /**
     * 账单
     */
    private XTPayBillBean billBean;
    //缴费金额
    private DLClearEditText amountInput;

    @Override
    protected int getContentResId() {
        return R.layout.activity_living_expenses_second;
    }

    @Override
    protected void initView() {
        typeIcon = (ImageView) findView(R.id.imageView4);
        typeNameView = (TextView) findView(R.id.textView55);
        customerNumView = (TextView) findView(R.id.textView56);
        nameView = (TextView) findView(R.id.tv_name);
        companyView = (TextView) findView(R.id.tv_company);
        arrearageView = (TextView) findView(R.id.tv_qprice);
        balanceView = (TextView) findView(R.id.tv_price);
        amountInput = (DLClearEditText) findView(R.id.et_price);

        // The submit button is only held locally; its clicks reach onClick through bindClick.
        Button submitButton = (Button) findView(R.id.tv_button);
        bindClick(submitButton);

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Normalises typed amounts: a leading "." clears the field, and a leading "0"
                // followed by anything but "." is cut back to "0" (so "05" becomes "0"). More than
                // two decimals are truncated.
                String string = s.toString();
                if (StringUtils.isNotEmpty(string)) {
                    String subString = string.substring(0, 1);
                    if (StringUtils.isNotEmpty(subString)) {
                        if(subString.equals(".")){
                            amountInput.setText("");
                        }else {

                            if (subString.equals("0")) {
                                if (string.length() > 1) {
                                    subString = string.substring(1, 2);
                                    if (StringUtils.isNotEmpty(subString)) {
                                        if (!subString.equals(".")) {
                                            String zeroPrefix = string.substring(0, 1);
                                            if (StringUtils.isNotEmpty(zeroPrefix)) {

                                                // Each setText here re-enters this watcher, which
                                                // then finds the shortened text already valid and
                                                // changes nothing.
                                                amountInput.setText(zeroPrefix);
                                                amountInput.setSelection(zeroPrefix.length());
                                            }
                                        }

                                    }
                                }
                            }
                            // Truncation works on the text as it was on entry: for "12.345", i is
                            // 2 and substring(0, 5) gives "12.34", with the cursor moved to the
                            // end.
                            int i = string.indexOf(".");
                            if(i!=-1){
                                String ss = string.substring(i+1);
                                if(StringUtils.isNotEmpty(ss)){
                                    if(ss.length()>2){
                                        string = string.substring(0, i+3);
                                        if(StringUtils.isNotEmpty(string)){
                                            amountInput.setText(string);
                                            amountInput.setSelection(string.length());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        setTitle("生活缴费");
        label = getIntent().getStringExtra("lable");
        payType = getIntent().getIntExtra("type",1);
        payAccountId = getIntent().getStringExtra("PARAM_payAccountId");
        String customerNum = getIntent().getStringExtra("customerNum");
        // Any type other than 1–3 leaves the layout's default icon and name.
        switch (payType){
            case 1:
                typeIcon.setImageResource(R.drawable.home_icon_water);
                typeNameView.setText("水费");
                break;
            case 2:
                typeIcon.setImageResource(R.drawable.home_icon_dian);
                typeNameView.setText("电费");
                break;
            case 3:
                typeIcon.setImageResource(R.drawable.home_icon_gas);
                typeNameView.setText("燃气");
                break;
        }
        if (StringUtils.isNotEmpty(customerNum)){
            customerNumView.setText(customerNum);
        }
        // Without an account id no bill is requested, which leaves billBean null, so startPayment
        // later refuses to pay.
        if (StringUtils.isNotEmpty(payAccountId)) {
            loadBill();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_button){
            checkAndPay();
        }
    }

    private void checkAndPay() {
        // Checks run in order: empty text before parsing, then zero, then the 30 minimum, so
        // "29.99" is rejected and "30" passes. The typed string, not the float, goes on to
        // startPayment.
        String amountString = amountInput.getText().toString();
        if(StringUtils.isEmpty(amountString)){
            ToastUtils.show(mContext,"请输入金额");
            return;
        }
        float amount = Float.parseFloat(amountString);
        if(amount == 0.0f){
            ToastUtils.show(mContext,"输入金额不能为0元");
            return;
        }else if(amount < 30.0f){
            ToastUtils.showMessage("最低缴费金额30元");
            return;
        }

        KeyboardUtils.hideSoftInput(amountInput,mContext);
        startPayment(amountString);

    }

    private void showResultPopup(String msg1, String msg2) {
        // Drops any earlier popup reference and shows a new one centred on the popupwindow view.
        // Its button calls the app activity stack's finishActivityToBottom with
        // PublicExpensesActivity.
        if (resultPopup != null) {
            resultPopup = null;
        }

        resultPopup = new ConfirmPopupWindow(mContext, msg1, msg2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTAppManager.getInstance().getActivityStack().finishActivityToBottom(PublicExpensesActivity.class);
            }
        });
        resultPopup.showAtLocation((View) findViewById(R.id.popupwindow), Gravity.CENTER, 0, 0);
    }


    //查询账单
    private void loadBill() {
        showLoadingDialog();
        // Posts the account id with XTPayBillBean as the response class; a non-null result is
        // stored in billBean and rendered.
        RequestHelper.getWithStringAndClassPost(mContext,
                payAccountId,
                XTPayBillBean.class,
                new ApiCallback() {
                    @Override
                    public void success(Object msg){
                        handleSuccess((XTPayBillBean) msg);
                    }

                    public void handleSuccess(XTPayBillBean data) {
                        super.success(data);
                        if (data != null) {
                            billBean = data;
                            fillBillViews();
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorMsg) {
                        // The failure popup shows a fixed title plus the server message, or null
                        // as its second line when the server gave none.
                        HashMap<String, String> data = new HashMap<>();
                        data.put("msg", "账号信息查询失败");
                        if (StringUtils.isNotEmpty(errorMsg)) {
                            data.put("msg2", errorMsg);
                        } else {
                            data.put("msg2", null);
                        }
                        showResultPopup(data.get("msg"), data.get("msg2"));
                    }
                });
    }

    //显示账单信息
    @SuppressLint("SetTextI18n")
    private void fillBillViews() {
        if (billBean != null) {
            if (StringUtils.isNotEmpty(billBean.getName())) {
                // Masks the first character, e.g. "ABC" shows "*BC"; a one-character name is not
                // written to the view.
                if (billBean.getName().length() > 1) {
                    String name = "*" + billBean.getName().substring(1);
                    nameView.setText(name);
                }

            }
            if (StringUtils.isNotEmpty(billBean.getPName())) {
                companyView.setText(billBean.getPName());
            }
            // Arrearage and balance are passed through StringUtils.formatMoney with a ¥ prefix,
            // falling back to ¥0.00 when empty.
            if (StringUtils.isNotEmpty(billBean.getArrearage())) {
                String arrearage = "¥" + StringUtils.formatMoney(billBean.getArrearage());
                arrearageView.setText(arrearage);
            } else {
                arrearageView.setText("¥0.00");
            }
            if (StringUtils.isNotEmpty(billBean.getBalance())) {
                String balance = "¥" + StringUtils.formatMoney(billBean.getBalance());
                balanceView.setText(balance);
            } else {
                balanceView.setText("¥0.00");
            }
        }
    }

    private void startPayment(String amount) {
        ArrayList<String> popList = new ArrayList<>();
        popList.add("生活缴费");
        HashMap<String, Object> map = new HashMap<>();
        // With no bill loaded payment stops here, since the bill's account id is what the payment
        // parameters carry.
        if (billBean == null) {
            ToastUtils.show(mContext, "账号信息查询失败");
            return;
        }

        map.put("PARAM_payAccountId", billBean.getPayAccountId());
        // BigDecimal is built from the validated text, so the amount is passed exactly as typed
        // rather than via float.
        map.put("PARAM_amount", new BigDecimal(amount));
        // The payment kind passed is payType + 3, e.g. type 2 gives 5; the amount string, the
        // single-entry popList and the parameter map go with it.
        PaymentManager.getInstance().startPayment(this, payType + 3, amount,
                popList,
                map,
                new PaymentManager.PaymentCallback() {
                    @Override
                    public void onResult(String orderId, String PayMessage,String couponPrice) {
                        // On a result, the success screen receives the amount text, order id,
                        // type, label, account id, pay message and coupon price, and finish
                        // removes this screen from the back stack.
                        Intent intent = new Intent(mContext, LivingExpensesSuccessNewActivity.class);
                        intent.putExtra("PRICE",amountInput.getText().toString());
                        intent.putExtra("PAGEKEY_RESULT_ORDERID", orderId);
                        intent.putExtra("TYPE", payType);
                        intent.putExtra("LABLE",label);
                        intent.putExtra("accoundId", payAccountId);
                        intent.putExtra("PayMessage",PayMessage);
                        intent.putExtra("couponPrice",couponPrice);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
