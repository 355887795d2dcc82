/*
 * Shows a summary of a card order put together on earlier screens (chosen face values, total
 * price, delivery mode with address and contact, and invoice details) and lets the user pick a
 * payment channel and pay. All of the data arrives as intent extras read in initView; initData
 * only renders it. Pressing next submits the order, and the order's success callback passes the
 * returned order id and the chosen channel to PayManager. A successful payment opens the result
 * screen with a per-card summary, and a failed one shows a notice asking the user to retry.
 */
package com.seldarel.xtapp_onlinebuycard.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_onlinebuycard.R;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_recharge.channel.ChannelFragment;
import com.seldarel.xtapp_recharge.pay.PayManager;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_net.Bean.XTCompanyAddressBean;
import com.seldarel.xtlib_net.Bean.XTOrderBean;
import com.seldarel.xtlib_net.Model.XTBuyCardFaceValueItemModel;
import com.seldarel.xtlib_net.Model.XTDeliveryInfoModel;
import com.seldarel.xtlib_net.Model.XTOrderInvoiceModel;
import com.seldarel.xtlib_net.Model.XTPayChannelItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_utils.utils.DensityUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息确认
 */
public class ModifyInfoActivity extends XTBaseActivity {
    private TextView priceText , cardWayText , addressText , phoneText;
    private LinearLayout cardInfoLayout;
    private LinearLayout invoiceLayout;
    private TextView invoiceNameText , invoiceNumberText, invoiceTypeText , tnptCostText;
    /**
     * Source of the pickup address for self-pickup and of the shipping cost shown for mail
     * delivery.
     */
    private XTCompanyAddressBean companyAddress;
    /**
     * Delivery choice: isMail "0" means self-pickup and any other non-empty value is handled as
     * mail. A null value is shown the same way as self-pickup.
     */
    private XTDeliveryInfoModel deliveryInfo;
    private String checkUserId;
    /**
     * May be null from the intent. submitOrder replaces a null value with an invoice of type "0"
     * before sending.
     */
    private XTOrderInvoiceModel invoice;
    private List<XTBuyCardFaceValueItemModel> cardDataList;
    private ChannelFragment payChannelFragment;
    /**
     * Kept in a field so the order callback can read the channel code and name after the request
     * returns.
     */
    private XTPayChannelItemModel payChannel;
    /**
     * Total as a string from the previous screen. It is shown formatted and forwarded unchanged as
     * money to the result screen.
     */
    private String price;

    @Override
    protected int getContentResId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initView() {
        companyAddress = (XTCompanyAddressBean) getIntent().getSerializableExtra("company");
        deliveryInfo = (XTDeliveryInfoModel) getIntent().getSerializableExtra("address");
        checkUserId = getIntent().getStringExtra("checkUserId");
        invoice = (XTOrderInvoiceModel) getIntent().getSerializableExtra("invoice");
        // The extra is cast without checking element types, so an element of another type would
        // fail only when it is read.
        cardDataList = (List<XTBuyCardFaceValueItemModel>) getIntent().getSerializableExtra("cardData");
        price = getIntent().getStringExtra("price");

        priceText = (TextView) findView(R.id.tv_price);
        cardInfoLayout = (LinearLayout) findView(R.id.ll_card_info);
        cardWayText = (TextView) findView(R.id.tv_card_way);
        addressText = (TextView) findView(R.id.tv_address);
        phoneText = (TextView) findView(R.id.tv_phone);
        invoiceLayout = (LinearLayout) findView(R.id.ll_invoice);
        invoiceNameText = (TextView) findView(R.id.tv_invoice_name);
        invoiceNumberText = (TextView) findView(R.id.tv_invoice_number);
        invoiceTypeText = (TextView) findView(R.id.tv_invoice_type);
        tnptCostText = (TextView) findView(R.id.ll_tnptcost);

        bindClick(findView(R.id.btn_next));

        // The payment channel list lives in a fragment placed into fragment_pay_channel, and
        // submitOrder asks it for the checked channel.
        payChannelFragment = (ChannelFragment) CommonUtils.replaceFragment(mContext, ChannelFragment.class, R.id.fragment_pay_channel);
    }

    @Override
    protected void initData() {
        setTitle("确认购买信息");

        payChannelFragment.setTitle("支付渠道");

        if (StringUtils.isNotEmpty(price)) {
            priceText.setText("¥" + StringUtils.formatPrice(price));
        }

        // Adds one right-aligned row, 30 dp tall, per non-null item. Example: face value 100 with
        // count 2 gives "新天实体卡 ¥" + the formatted 100 + "x2".
        if (cardDataList != null && cardDataList.size() > 0) {
            for (int i = 0; i < cardDataList.size(); i++) {
                XTBuyCardFaceValueItemModel faceValueModel = cardDataList.get(i);
                if (faceValueModel != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 30));
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(params);
                    textView.setLineSpacing(1.2f,1.2f);
                    textView.setTextColor(getResources().getColor(R.color.tva2a2a2));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText("新天实体卡 ¥" + StringUtils.formatPrice(faceValueModel.getFaceValue()) + "x" + faceValueModel.getCount());
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    cardInfoLayout.addView(textView);
                }
            }
        }

        if (deliveryInfo != null) {
            // An empty isMail leaves the delivery method, address and phone rows untouched.
            if (StringUtils.isNotEmpty(deliveryInfo.getIsMail())){
                if (deliveryInfo.getIsMail().equals("0")) {
                    //配送方式，0自取，1邮寄.
                    cardWayText.setText("窗口自领");
                    if (companyAddress != null) {
                        if (StringUtils.isNotEmpty(companyAddress.getFullAddress())) {
                            addressText.setText(companyAddress.getFullAddress());
                        }

                        // For pickup the phone row shows the service number and service hours
                        // rather than a recipient.
                        String serviceInfo = "客服电话" + ApiParams.SERVICE_PHONE + ApiParams.SERVICE_TIME;
                        phoneText.setText(serviceInfo);
                    }
                    invoiceLayout.setVisibility(View.GONE);
                } else {
                    cardWayText.setText("快递邮寄");

                    if (StringUtils.isNotEmpty(deliveryInfo.getFullAddress())) {
                        addressText.setText(deliveryInfo.getFullAddress());
                    }

                    // The recipient row is filled only when both name and phone are present, as
                    // name:phone.
                    if (StringUtils.isNotEmpty(deliveryInfo.getCnee()) && StringUtils.isNotEmpty(deliveryInfo.getCneePhone())) {
                        String phone = deliveryInfo.getCnee() + ":" + deliveryInfo.getCneePhone();
                        phoneText.setText(phone);
                    }

                    //快递运费
                    tnptCostText.setVisibility(View.VISIBLE);
                    // The freight row is made visible for mail even when no cost is available; in
                    // that case it keeps whatever text it had.
                    if (companyAddress != null && StringUtils.isNotEmpty(companyAddress.getTnptCost())) {
                        String tnptCost = "运费 ¥ " + StringUtils.formatPrice(companyAddress.getTnptCost());
                        tnptCostText.setText(tnptCost);
                    }

                    invoiceLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without delivery info the screen falls back to the same self-pickup display as
            // isMail "0".
            cardWayText.setText("窗口自领");

            if (companyAddress != null) {
                if (StringUtils.isNotEmpty(companyAddress.getFullAddress())) {
                    addressText.setText(companyAddress.getFullAddress());
                }

                String serviceInfo = "客服电话" + ApiParams.SERVICE_PHONE + ApiParams.SERVICE_TIME;
                phoneText.setText(serviceInfo);
            }

            invoiceLayout.setVisibility(View.GONE);
        }

        // Every branch below sets invoiceLayout's visibility, so this block, not the delivery
        // block above, decides whether the invoice section is shown.
        if (invoice != null) {
            if (StringUtils.isNotEmpty(invoice.getInvoiceType())){
                //发票类型，0无需发票，1个人，2公司
                if (invoice.getInvoiceType().equals("0")){
                    invoiceLayout.setVisibility(View.GONE);
                } else{
                    invoiceLayout.setVisibility(View.VISIBLE);
                    if (invoice.getInvoiceType().equals("1")) {
                        setInvoiceIcon(R.drawable.icon_card_personal);
                        invoiceNumberText.setVisibility(View.GONE);

                        if (StringUtils.isNotEmpty(invoice.getInvoiceHead())) {
                            invoiceNameText.setText(invoice.getInvoiceHead());
                        }
                    } else if (invoice.getInvoiceType().equals("2")) {
                        setInvoiceIcon(R.drawable.icon_card_company);
                        invoiceNumberText.setVisibility(View.VISIBLE);

                        if (StringUtils.isNotEmpty(invoice.getInvoiceHead())) {
                            invoiceNameText.setText(invoice.getInvoiceHead());
                        }

                        if (StringUtils.isNotEmpty(invoice.getTaxpayerNum())) {
                            invoiceNumberText.setText(invoice.getTaxpayerNum());
                        }
                    }
                }
            } else{
                invoiceLayout.setVisibility(View.GONE);
            }
        } else {
            invoiceLayout.setVisibility(View.GONE);
        }

    }

    private void setInvoiceIcon(int drawable) {
        Drawable right = getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing without bounds, so they are first set to the
        // drawable's minimum size.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        invoiceTypeText.setCompoundDrawables(null, null, right, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_next) {
            submitOrder();
        }
    }

    private void submitOrder() {
        // Returns null when no channel is checked, which stops the order and shows a toast.
        payChannel = payChannelFragment.getCheckedChannel();
        if (payChannel != null) {
            if (invoice == null) {
                // A missing invoice is replaced by one of type "0", so the request carries a type
                // together with a null header and taxpayer number.
                invoice = new XTOrderInvoiceModel();
                invoice.setInvoiceType("0");
            }

            String addressId = null;
            // An address id is sent only for mail delivery with a non-empty id. Pickup orders send
            // null.
            if (deliveryInfo != null) {
                if (StringUtils.isNotEmpty(deliveryInfo.getIsMail()) && deliveryInfo.getIsMail().equals("1")) {
                    //配送方式，0自取，1邮寄.
                    if (StringUtils.isNotEmpty(deliveryInfo.getAddressId())) {
                        addressId = deliveryInfo.getAddressId();
                    }
                }
            }

            showLoadingDialog();
            // The order is created first. Payment starts only from its success callback, using the
            // returned order id and the channel kept in payChannel.
            RequestHelper.submitCardFaceValues(mContext, addressId, invoice.getInvoiceType(), invoice.getInvoiceHead(), invoice.getTaxpayerNum(),
                    checkUserId, cardDataList, XTOrderBean.class, new ApiCallback() {
                        @Override
                        public void success(Object o) {
                            onOrderSuccess((XTOrderBean) o);
                        }

                        public void onOrderSuccess(XTOrderBean bean) {
                            super.success(bean);

                            pay(payChannel.getChannel(),bean.getOrderId(),payChannel.getName());
                        }
                    });
        } else {
            ToastUtils.showToast(mContext, "请选择支付渠道");
        }
    }

    private void pay(String type,final String orderNo,final String payDetail){
        // An empty order id skips payment entirely.
        if (!StringUtils.isEmpty(orderNo)){
            showLoadingDialog();
            PayManager.getInstance().pay(mContext, 1, type, orderNo, payDetail, new PayManager.PayCallback() {
                @Override
                public void onSuccess() {
                    // Builds summary lines as face name, "X" and count, skipping items without a
                    // name. Example: a name with count 2 gives name + "X2".
                    List<String> list_info = new ArrayList<>();
                    if (cardDataList != null) {
                        for (int i = 0; i < cardDataList.size(); i++) {
                            XTBuyCardFaceValueItemModel faceValueModel = cardDataList.get(i);
                            if (faceValueModel != null && StringUtils.isNotEmpty(faceValueModel.getFaceName())) {
                                list_info.add(faceValueModel.getFaceName() + "X" + faceValueModel.getCount());
                            }
                        }
                    }

                    // The result screen is started first, and only afterwards is
                    // finishActivityToBottom called on the app's activity stack with
                    // OnlineBuyCardActivity.
                    Intent intent = new Intent(mContext, RechargeResultNewActivity.class);
                    intent.putExtra("type", 10);
                    intent.putExtra("order_id",orderNo);
                    intent.putExtra("money",price);
                    intent.putExtra("PayMessage",payDetail);
                    // The cast selects the Serializable putExtra overload. The list is an
                    // ArrayList, which is Serializable.
                    intent.putExtra("list_info", (Serializable)list_info);
                    startActivity(intent);

                    XTAppManager.getInstance().getActivityStack().finishActivityToBottom(OnlineBuyCardActivity.class);
                }

                @Override
                public void onFail() {
                    // A failure only shows a notice that cannot be cancelled. Pressing next again
                    // runs submitOrder from the start.
                    new AlertDialogBuilder(mContext)
                            .create()
                            .setMessage("支付失败，请重试")
                            .setCancelable(false)
                            .setPositiveButton("确定")
                            .show();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
