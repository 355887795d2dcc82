/*
 * Shows an order summary for paying selected violations and starts the payment. initData reads the
 * owner, phone, id number, plate, payment number and two amounts from intent extras, masks the
 * phone and id for display, and sums the fine and service fee into totalAmount with BigDecimal.
 * Pressing the button sends totalAmount, the violation ids and the plate to PaymentManager with
 * type 11. A payment result opens RechargeResultNewActivity and then calls finishActivityToBottom
 * on the activity stack with LPeccancyCheckActivity.
 */
package com.seldarel.xtapp_car_illegal.activity;

import android.content.Intent;
import android.view.View;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_car_illegal.databinding.ActivityLpeccancyOrderBinding;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LPeccancyOrderActivity extends XTBaseBindingActivity{

    private ActivityLpeccancyOrderBinding bindingVM;

    private String ownerName;
    private String phoneNumber;
    private String idNumber;

    private String carNumber;
    private String payNumber;
    private String payPrice; //罚款
    private String serviceFee; //服务费

    private String totalAmount; //共计
    /**
     * Read from a serializable extra and forwarded unchanged to the payment call under
     * "peccancyIds".
     */
    private List<String> peccancyIds;

    @Override
    protected int getContentResId() {
        return R.layout.activity_lpeccancy_order;
    }

    @Override
    protected void initView() {
        bindingVM = (ActivityLpeccancyOrderBinding) getBindingVM();
        bindClick(bindingVM.tvButton);
    }

    @Override
    protected void initData() {
        setTitle("");

        ownerName = getIntent().getStringExtra("key_name");
        phoneNumber = getIntent().getStringExtra("key_phone");
        idNumber = getIntent().getStringExtra("key_idtype");
        carNumber = getIntent().getStringExtra("key_carno");
        payNumber = getIntent().getStringExtra("key_paynum");
        payPrice = getIntent().getStringExtra("key_payprice");
        serviceFee = getIntent().getStringExtra("key_serverprice");

        peccancyIds = (List<String>) getIntent().getSerializableExtra("key_peccancyIds");
        //展示
        if (StringUtils.isNotEmpty(ownerName)) {
            bindingVM.setFine(ownerName);
        }
        if (StringUtils.isNotEmpty(phoneNumber)) {
            bindingVM.setPlateNumber(CommonUtils.maskPhone(phoneNumber));
        }

        if (StringUtils.isNotEmpty(idNumber)) {
            // Keeps the first six and last four characters with eight asterisks between; for
            // example, an 18-character number displays as 6 + 8 + 4 = 18 characters.
            String idShow = idNumber.substring(0,6)+"********"+idNumber.substring(idNumber.length()-4);
            bindingVM.setIllegalReason(idShow);
        }
        if (StringUtils.isNotEmpty(carNumber)) {
            bindingVM.setIllegalTime(carNumber);
        }
        if (StringUtils.isNotEmpty(payNumber)) {
            bindingVM.setReasonDetail(payNumber);
        }
        // Sums with BigDecimal so decimal amounts add exactly; for example, "200" and "30.50" give
        // "230.50", and a missing amount is skipped, so both missing give "0".
        BigDecimal total = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(payPrice)) {
            bindingVM.setScore(""+StringUtils.formatMoney(payPrice));
            total = total.add(new BigDecimal(payPrice));
        }
        if (StringUtils.isNotEmpty(serviceFee)) {
            bindingVM.setCarType(""+StringUtils.formatMoney(serviceFee));
            total = total.add(new BigDecimal(serviceFee));
        }

        // toPlainString keeps the total free of exponent notation; the same string is sent to
        // payment and to the result screen.
        totalAmount = total.toPlainString();
        bindingVM.setIllegalPlace(""+StringUtils.formatMoney(""+totalAmount));

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.tv_button) {
            submitPayment();
        }
    }

    private void submitPayment() {
        //支付
        ArrayList<String> pics = new ArrayList<>();
        pics.add("");

        HashMap<String, Object> other = new HashMap<>();
        other.put("peccancyIds",peccancyIds);
        other.put("carNo",carNumber);
        // Type 11 is also passed to the result screen in openPayResult.
        PaymentManager.getInstance().startPayment(mContext, 11,totalAmount, pics, other, new PaymentManager.PaymentCallback() {
            @Override
            public void onResult(String paySerial, String orderId, String couponPrice) {
                openPayResult(paySerial,orderId,couponPrice);
            }

            // Cancelling does nothing, so the user stays on this summary.
            @Override
            public void onCancel() {

            }
        });
    }

    private void openPayResult(String paySerial, String orderId, String couponPrice) {
        //跳转到支付结果页面
        Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
        List<String> serverTips = new ArrayList<>();
        serverTips.add("");
        serverTips.add("我们会在正常 7个工作日内给您办理完成，如果受当地代办政策变化影响，办理时限可能会略有延迟，请勿重复缴费。");
        intent.putExtra("list_info",(Serializable)serverTips);
        // paySerial is passed under "order_id" and orderId under "PayMessage".
        intent.putExtra("order_id",paySerial);
        intent.putExtra("type", 11);
        intent.putExtra("money",totalAmount);
        intent.putExtra("PayMessage",orderId);
        intent.putExtra("couponPrice",couponPrice);
        startActivity(intent);

        // Runs after startActivity, so the result screen is already launched when the stack call
        // is made.
        XTAppManager.getInstance().getActivityStack().finishActivityToBottom(LPeccancyCheckActivity.class);
    }
}
