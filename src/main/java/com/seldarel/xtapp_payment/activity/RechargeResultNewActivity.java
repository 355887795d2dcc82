/*
 * Shows the success screen after a payment or purchase and offers any coupons earned with it.
 * initView reads the intent extras and picks the visible sections, title and texts from the
 * numeric type. It also works out the paid amount, which is stored in amount for the coupon
 * request. initData then posts refresh events and calls loadCoupon, whose callbacks fill coupon
 * and reveal the coupon block; the collect button later sends that coupon on. A
 * PaymentSuccessEvent can mark the coupon as collected, and type 12 turns every back action into a
 * return to the main page.
 */
package com.seldarel.xtapp_payment.activity;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.LWashCarPaySuccessEvent;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_dataengine.Event.PaymentSuccessEvent;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.databinding.RechargeViewModel;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_base.Loader.XTILoader;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = XTARouterManager.router_RechargeResultNewActivity)
public class RechargeResultNewActivity extends XTBaseBindingActivity {
    private String orderId;
    /**
     * Payment type code from the intent, 0 when the extra is missing; it picks the layout, the
     * title, the coupon request, the detail target and the back behaviour.
     */
    private int type;
    private String phone;
    private String merchantId;
    private String rechargeMerchantId;

    private String money;
    /**
     * Amount actually paid, sent to the coupon requests; it stays null when the money extra is
     * empty.
     */
    private String amount;
    /**
     * Replaced in initView by the intent list, so it can become null there; the loop below checks
     * for that.
     */
    private List<String> listInfo = new ArrayList<>();
    private String shopName;
    private String shopImg;
    private String ticketId;
    private String payMessage;

    private String couponPrice;
    private RechargeViewModel viewModel;
    /**
     * Filled only by a coupon callback whose list is non-empty, and null until then; the collect
     * button passes it on as is.
     */
    private XTCouponListBean coupon;

    @Override
    protected int getContentResId() {
        return R.layout.activity_recharge_phone_new;
    }

    @Override
    protected void initView() {
        viewModel = (RechargeViewModel) getBindingVM();
        type = getIntent().getIntExtra("type", 0);
        orderId = getIntent().getStringExtra("order_id");
        listInfo = getIntent().getStringArrayListExtra("list_info");
        phone = getIntent().getStringExtra("PARAM_phone");
        money = getIntent().getStringExtra("money");
        shopName = getIntent().getStringExtra("shopName");
        shopImg = getIntent().getStringExtra("shopImg");
        payMessage = getIntent().getStringExtra("PayMessage");
        couponPrice = getIntent().getStringExtra("couponPrice");
        merchantId = getIntent().getStringExtra("merchantId");
        rechargeMerchantId = getIntent().getStringExtra("recharge_merchantId");
        // The gift text is read once and then cleared in the shared app data, so a later reader
        // finds null instead of showing it again.
        if (StringUtils.isNotEmpty(XTAppManager.getInstance().getAppData().getGiftDescribe())) {
            giftDescribe = XTAppManager.getInstance().getAppData().getGiftDescribe();
            XTAppManager.getInstance().getAppData().setGiftDescribe(null);
        }
        ticketId = getIntent().getStringExtra("ticketId");

        bindClick(viewModel.btnBackMain);
        bindClick(viewModel.btnDetail);
        bindClick(viewModel.btnGetcoupon);

        // Sets which blocks are visible. Type 16 leaves llMerchantInfo as the layout defines it
        // and only relabels the detail button and the tip.
        if (type == 2) {
            viewModel.llDefaultInfo.setVisibility(View.VISIBLE);
            viewModel.llMerchantInfo.setVisibility(View.GONE);
            viewModel.tvTip.setVisibility(View.VISIBLE);
        } else if (type == 8) {
            viewModel.llDefaultInfo.setVisibility(View.GONE);
            viewModel.llMerchantInfo.setVisibility(View.VISIBLE);
        } else if (type == 16) {
            viewModel.btnDetail.setText("立即使用");
            viewModel.llDefaultInfo.setVisibility(View.VISIBLE);
            viewModel.tvTip.setVisibility(View.VISIBLE);
            viewModel.tvTip.setText("请前往我的券包查看已购买的洗车卡");
        } else {
            viewModel.llDefaultInfo.setVisibility(View.VISIBLE);
            viewModel.llMerchantInfo.setVisibility(View.GONE);
            viewModel.tvTip.setVisibility(View.GONE);
        }
        // A separate chain from the layout one: types 9 and 10 change both the result heading and
        // the title, and every other type changes only the title.
        if (type == 9) {
            viewModel.tvResultTitle.setText("购券成功");
            setTitle("购券成功");
        } else if (type == 10) {
            viewModel.tvResultTitle.setText("购卡成功");
            setTitle("购卡成功");
        } else {
            setTitle("支付成功");
        }
        // Each entry becomes its own centred 14sp line, appended to llInfo in list order.
        if (listInfo != null) {
            for (int i = 0; i < listInfo.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView iv = new TextView(this);
                iv.setLayoutParams(layoutParams);
                iv.setLineSpacing(1.2f, 1.2f);
                iv.setTextColor(getResources().getColor(R.color.tv4d4d4d));
                iv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                iv.setText(listInfo.get(i));
                iv.setGravity(Gravity.CENTER);
                viewModel.llInfo.addView(iv);
            }
        }
        if (StringUtils.isNotEmpty(couponPrice)) {
            viewModel.llCouponPrice.setVisibility(View.VISIBLE);
            String conpuStr = "优惠券 -\u00A5" + StringUtils.formatMoney(couponPrice);
            viewModel.tvCouponPrice.setText(conpuStr);
            if (StringUtils.isNotEmpty(money)) {
                // Paid amount is money minus couponPrice with trailing zeros stripped. If the
                // scale falls below 1 it is raised to 1, so the result keeps one decimal. Example:
                // "100" minus "20" gives 80, which strips to 8E+1 and then becomes 80.0, giving
                // "80.0". "100" minus "20.50" gives 79.5, which is kept. new BigDecimal throws
                // NumberFormatException on text that is not a number.
                BigDecimal payDecimal = new BigDecimal(money.trim()).subtract(new BigDecimal(couponPrice.trim())).stripTrailingZeros();
                if (payDecimal.scale() < 1) {
                    payDecimal = payDecimal.setScale(1);
                }
                String payStr = payDecimal.toPlainString();
                String moneyStr = "\u00A5" + StringUtils.formatMoney(payStr);
                viewModel.tvPayAmount.setText(moneyStr);
                String oldMoney = "\u00A5" + StringUtils.formatMoney(money);
                viewModel.tvOriginalPrice.setText(oldMoney);
                // The discounted value, not the original money, becomes the amount sent with the
                // coupon request.
                amount = payStr;
            }
        } else {
            viewModel.llCouponPrice.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(money)) {
                String moneyStr = "\u00A5" + StringUtils.formatMoney(money);
                viewModel.tvPayAmount.setText(moneyStr);
                amount = money;
            }
        }
        // Type 9 shows the number on its own; all other types add the recharge-number label in
        // front.
        if (phone != null) {
            if (type == 9) {
                viewModel.tvPhone.setText(phone);
            } else {
                String phoneStr = "充值号码：" + phone;
                viewModel.tvPhone.setText(phoneStr);
            }
        } else {
            viewModel.tvPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(shopName)) {
            viewModel.tvShopName.setText(shopName);
        }
        if (StringUtils.isNotEmpty(shopImg)) {
            LoaderManager.getLoader().load(viewModel.ivShop, shopImg, XTILoader.Options.defaults().setImageType(XTILoader.Options.TImageType.ERoundType));
        }
        if (StringUtils.isNotEmpty(payMessage)) {
            viewModel.tvPayMethod.setText(payMessage);
        } else {
            // With no payment text passed in, the payment method falls back to the stored user's
            // card. It is shown as a label followed by the last four characters of the card
            // number.
            XTCustomerBean customer = XTSharedPrefsUtil.readUser(mContext);
            if (customer != null && StringUtils.isNotEmpty(customer.getCardNo())) {
                String card = "示例卡(" + customer.getCardNo().substring(customer.getCardNo().length() - 4) + ")";
                viewModel.tvPayMethod.setText(card);
            }
        }
    }

    @Override
    protected void initData() {
        // Both events are posted each time this screen's data is set up. Types 3 and 10 skip the
        // coupon lookup.
        postEvent(new MainActivityEvent().setRefreshOnMain(true));
        postEvent(new LWashCarPaySuccessEvent().setSuccess(true));
        if (type != 3
                && type != 10) {
            loadCoupon();
        }
    }

    /**
     * Type 8 can send up to two requests, one by rechargeMerchantId and one by merchantId, and
     * sends none if both are empty. Both write the same views and field, so the last non-empty
     * response to arrive decides the shown tip and coupon. Every other type sends a single request
     * with no merchant id.
     */
    private void loadCoupon() {
        if (type == 8) {
            if (StringUtils.isNotEmpty(rechargeMerchantId)) {
                showLoadingDialog();
                RequestHelper.getCouponList(mContext, "" + type, amount, "1", rechargeMerchantId, new ApiCallback() {
                    @Override
                    public void success(Object o) {
                        showCoupon((XTCouponListBean) o);
                    }

                    // Passes the bean to the base ApiCallback success first. The tip shows the
                    // total discount amount, with the one-time gift text on an extra line when
                    // present.
                    public void showCoupon(XTCouponListBean tCouponListBean) {
                        super.success(tCouponListBean);
                        if (tCouponListBean.getList().size() > 0) {
                            viewModel.llCoupon.setVisibility(View.VISIBLE);
                            String couponStr = "恭喜你！\n送您" + tCouponListBean.getTotalDiscountAmount() + "元优惠券，点击领取即可";
                            if (StringUtils.isNotEmpty(giftDescribe)) {
                                couponStr += "\n" + giftDescribe;
                            }
                            viewModel.tvCouponTip.setText(couponStr);
                            coupon = tCouponListBean;
                        }
                    }
                });
            }
            if (StringUtils.isNotEmpty(merchantId)) {
                showLoadingDialog();
                RequestHelper.getCouponListByThree(mContext, amount, merchantId, "1", new ApiCallback() {
                    @Override
                    public void success(Object o) {
                        showCoupon((XTCouponListBean) o);
                    }

                    public void showCoupon(XTCouponListBean tCouponListBean) {
                        super.success(tCouponListBean);
                        if (tCouponListBean.getList().size() > 0) {
                            viewModel.llCoupon.setVisibility(View.VISIBLE);
                            String couponStr = "恭喜你！\n送您" + tCouponListBean.getTotalDiscountAmount() + "元优惠券，点击领取即可";
                            if (StringUtils.isNotEmpty(giftDescribe)) {
                                couponStr += "\n" + giftDescribe;
                            }
                            viewModel.tvCouponTip.setText(couponStr);
                            coupon = tCouponListBean;
                        }
                    }
                });
            }
        } else {
            showLoadingDialog();
            // Same request as the first type 8 call, but with the merchant argument null.
            RequestHelper.getCouponList(mContext, "" + type, amount, "1", null, new ApiCallback() {
                @Override
                public void success(Object o) {
                    showCoupon((XTCouponListBean) o);
                }

                public void showCoupon(XTCouponListBean tCouponListBean) {
                    super.success(tCouponListBean);
                    if (tCouponListBean.getList().size() > 0) {
                        viewModel.llCoupon.setVisibility(View.VISIBLE);
                        String couponStr = "恭喜你！\n送您" + tCouponListBean.getTotalDiscountAmount() + "元优惠券，点击领取即可";
                        if (StringUtils.isNotEmpty(giftDescribe)) {
                            couponStr += "\n" + giftDescribe;
                        }
                        viewModel.tvCouponTip.setText(couponStr);
                        coupon = tCouponListBean;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_detail) {
            // Type 16 opens the wash-car coupon screen for ticketId. Other types get the order
            // detail service through ARouter and close this screen once that navigation arrives.
            // If the service lookup returns null, the click does nothing.
            if (type == 16) {
                ARouter.getInstance().build("/mine/LWashCarCouponActivity").withString("TICKET_ID", ticketId).navigation();
            } else {
                LOrderDetailServiceImpl service = (LOrderDetailServiceImpl) ARouter.getInstance().build("/service/OrderDetailService").navigation();
                if (service != null) {
                    service.showOrderDetail(mContext, type, orderId, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
                }
            }
        } else if (id == R.id.btn_back_main) {
            // Only acts when a to-main listener is registered; otherwise the click has no effect.
            if (XTAppManager.getInstance().getEventListener().getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
        } else if (id == R.id.btn_getcoupon) {
            // Sends the loaded coupon, which may still be null, together with the type and both
            // merchant ids to the collect screen.
            ARouter.getInstance().build("/mine/CollectCouponsActivity").withSerializable("databean", coupon).withInt("type", type)
                    .withString("merid", merchantId).withString("recharge_merchantId", rechargeMerchantId).navigation();
        }
    }

    // Type 12 goes back to the main page instead of closing this page
    private boolean isBackAllowed() {
        // For type 12 the listener call replaces the normal close, and the false result stops the
        // caller's super call.
        boolean isBack = true;
        if (type == 12) {
            isBack = false;
            if (XTAppManager.getInstance().getEventListener().getToMainListener() != null) {
                XTAppManager.getInstance().getEventListener().getToMainListener().backMain();
            }
        }
        return isBack;
    }

    /**
     * The toolbar back and the system back share the same check, so both behave the same for type
     * 12.
     */
    @Override
    public void activityBack(View view) {
        if (isBackAllowed()) {
            super.activityBack(view);
        }
    }

    @Override
    public void onBackPressed() {
        if (isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent event) {
        if (event != null) {
            if (event instanceof PaymentSuccessEvent) {
                if (((PaymentSuccessEvent) event).isHavGetCoupon()) {
                    viewModel.btnGetcoupon.setText("已领取");
                    viewModel.btnGetcoupon.setEnabled(false);
                }
            }
        }
    }

    /**
     * Gift text taken once in initView and added to the coupon tip by every coupon callback.
     */
    private String giftDescribe = null;
}
