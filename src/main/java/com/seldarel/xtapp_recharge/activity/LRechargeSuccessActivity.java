/*
 * Shows the recharge result after a successful payment. The amount, channel name and order id come
 * from the intent, and the card number comes from the stored user. It posts refresh events for the
 * main and recharge screens, then fetches gift info for the order to show or hide the coupon
 * section and its description. Both the "完成" action and the back key finish the stack down to
 * LRechargeActivity.
 */
package com.seldarel.xtapp_recharge.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.LRechargeEvent;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_recharge.R;
import com.seldarel.xtlib_base.Base.XTBaseActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTEurasiaGiftBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTGiftModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

public class LRechargeSuccessActivity extends XTBaseActivity {
    private TextView channelText;
    private TextView priceText;
    private TextView cardNoText;
    private LinearLayout ticketLayout;
    private TextView couponButton;
    private TextView clewText;

    private String priceValue;
    private String payChannelName;
    private String cardNo;
    private String orderId;

    /**
     * Null until the gift request succeeds, so the coupon button does nothing before the response
     * arrives.
     */
    private XTGiftModel giftModel;

    @Override
    protected int getContentResId() {
        return R.layout.activity_l_recharge_success;
    }

    /**
     * The intent keys match those put by LRechargeActivity.showPayResult. This runs at the start
     * of initData, before any of these values are displayed.
     */
    private void loadExtras() {
        XTCustomerBean user = XTSharedPrefsUtil.readUser(mContext);
        if (user != null) {
            cardNo = user.getCardNo();
        }

        priceValue = getIntent().getStringExtra("PRICE");
        payChannelName = getIntent().getStringExtra("paychannel");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initView() {
        setRightText("完成");
        activityBackVisible(false);

        ticketLayout = (LinearLayout) findView(R.id.ll_ticket);
        cardNoText = (TextView) findView(R.id.tv_cardno);
        channelText = (TextView) findView(R.id.tv_typeclew);
        priceText = (TextView) findView(R.id.tv_addprice);
        couponButton = (TextView) findView(R.id.btn_tocoupon);
        clewText = (TextView) findView(R.id.tv_clew);

        setOnClick(couponButton);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        setTitle("充值");

        loadExtras();

        if (StringUtils.isNotEmpty(payChannelName)) {
            channelText.setText(payChannelName);
        }

        if (StringUtils.isNotEmpty(priceValue)) {
            // The amount goes through StringUtils.formatPrice before "¥" is prefixed.
            String amount = StringUtils.formatPrice(priceValue);
            priceText.setText("¥" + amount);
        }

        if (StringUtils.isNotEmpty(cardNo)) {
            // Keeps the first and last four characters and masks the middle, so "6222001234567890"
            // shows as "6222********7890". The substring calls need at least four characters.
            cardNoText.setText(getResources().getString(R.string.card_name) + ":" + cardNo.substring(0, 4) +
                    "********" + cardNo.substring(cardNo.length() - 4));
        }

        loadGiftInfo();

        // Posted each time this screen initialises, so screens subscribed to these events can
        // refresh.
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
        postEvent(new LRechargeEvent().setRefresh(true));
    }

    private void loadGiftInfo() {
        RequestHelper.getEurasiaGift(mContext, orderId, new ApiCallback() {
            @Override
            public void success(Object o) {
                XTEurasiaGiftBean bean = (XTEurasiaGiftBean) o;
                super.success(bean);

                giftModel = bean.getGiftModel();
                if (giftModel != null) {
                    // Only "1" makes the ticket section visible, and any other non-empty value
                    // hides it. An empty value leaves the layout's default visibility.
                    if (StringUtils.isNotEmpty(giftModel.getIfGift())) {
                        // 1有券
                        ticketLayout.setVisibility(giftModel.getIfGift().equals("1") ? View.VISIBLE : View.GONE);
                    }
                    if (StringUtils.isNotEmpty(giftModel.getGiftDescribe())) {
                        clewText.setText(giftModel.getGiftDescribe());
                    }
                }
            }

            // A failed gift request is ignored, leaving the ticket section and hint text as laid
            // out.
            @Override
            public void fail(int status, String msg) {

            }
        });
    }

    @Override
    public void activityRight(View v) {
        super.activityRight(v);
        finishToRecharge();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_tocoupon) {
            // Opens the web page route only when the gift carries an H5 address, passing that
            // address as "weburl".
            if (giftModel != null && StringUtils.isNotEmpty(giftModel.getH5Address())) {
                ARouter.getInstance().build("/webh5/LBaseH5Activity")
                        .withString("weburl", giftModel.getH5Address())
                        .withString("title", "礼品券")
                        .navigation();
            }
        }
    }

    private void finishToRecharge() {
        XTAppManager.getInstance().getActivityStack().finishActivityToTop(LRechargeActivity.class);
    }

    @Override
    public void onBackPressed() {
        finishToRecharge();
    }
}
