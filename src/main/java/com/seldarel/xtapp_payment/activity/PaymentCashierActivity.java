/*
 * Runs a checkout screen. It reads a price, message lines, a numeric tag and a parameter map from
 * the launching intent, loads coupons for that price, then loads payment cards for the amount left
 * after the first coupon's discount. The chosen coupon and an automatically picked card fill the
 * shared fields couponId, discountAmount, cardId and payCardLabel. The user can change these
 * through a coupon screen, which answers by event to showEvent, or through a bottom card-picker
 * dialog built on the same cards list. Paying first checks that a pay password is set, then opens
 * a password sheet that submits those fields and reports the outcome through PaymentManager's
 * listener.
 */
package com.seldarel.xtapp_payment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToCodeActivity;
import com.seldarel.xtapp_payment.R;
import com.seldarel.xtapp_payment.PaymentResIds;
import com.seldarel.xtapp_payment.databinding.PaymentCashierBinding;
import com.seldarel.xtapp_payment.databinding.PayDialogBinding;
import com.seldarel.xtapp_payment.databinding.PayCardItemBinding;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_base.Base.XTBaseBindingActivity;
import com.seldarel.xtlib_base.Base.XTBaseBindingAdapter;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.View.dialog.AlertDialogBuilder;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_base.View.view.BottomPayDialog;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_net.Bean.XTCouponListBean;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTMorecardListBean;
import com.seldarel.xtlib_net.Bean.XTPayOrderBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.seldarel.xtlib_utils.utils.ScreenUtils;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 收银台
 */

@Route(path = XTARouterManager.router_PaymentCashierActivity, extras = 0)
public class PaymentCashierActivity extends XTBaseBindingActivity {

    /**
     * Data-binding object for the cashier layout. It is assigned in initView and used by initData,
     * the request callbacks and showEvent, so those all depend on initView having run first.
     */
    private PaymentCashierBinding binding;

    /**
     * Indexed by tag minus one in initData, so tag 1 reads the first entry and tag 20 reads the
     * last.
     */
    private String[] tagTexts = {"", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", "", "", "", "", "", "",
            ""};

    /**
     * Parallel to tagTexts and read at the same tag minus one index.
     */
    private int[] tagValues = new int[20];

    private ArrayList<String> messages;
    private HashMap<String, Object> params;
    /**
     * Raw amount string from the intent. It goes unchanged to the coupon request, and to the card
     * request when no discount applies; it is also parsed as a BigDecimal when a discount is
     * subtracted.
     */
    private String price;
    private String mechId;
    private String orderId;
    private String prepayId;
    /**
     * Built in selectCard from the chosen card's name and cleaned number, then passed to the
     * submit flow and back out through the result callback.
     */
    private String payCardLabel;
    private String cardId;
    /**
     * Set from the first coupon returned or from a coupon picked on the coupon screen; it is sent
     * with the pay request even when that coupon has no discount amount.
     */
    private String couponId;
    /**
     * String form of the coupon's real discount. It stays null until a coupon with a non-null
     * discount is applied.
     */
    private String discountAmount;
    /**
     * Intent value that defaults to 0. Zero skips the tag display, 8 changes the first argument of
     * the coupon request to "1", and the value is also sent as text and passed to the coupon
     * screen.
     */
    private int tag;

    @Override
    protected int getContentResId() {
        return R.layout.activity_payment_cashier;
    }

    @Override
    protected void initView() {
        setTitle("");
        // Any of these extras may be absent. A null message list adds no lines, a null price skips
        // the amount display, and a null map leaves all IDs null.
        price = getIntent().getStringExtra("price");
        messages = getIntent().getStringArrayListExtra("msg");
        tag = getIntent().getIntExtra("tag", 0);
        // Unchecked cast of the serializable extra. Its values only need a usable toString,
        // because initData turns them into ID strings.
        params = (HashMap<String, Object>) getIntent().getSerializableExtra("param");

        binding = (PaymentCashierBinding) getBindingVM();
        // All three clickable areas go through onClick below, which branches on the view id.
        bindClick(binding.couponLayout);
        bindClick(binding.layoutPayWay);
        bindClick(binding.layoutPay);
    }

    /**
     * 添加付款信息
     */
    private void addMessageViews(ArrayList<String> messages) {
        // Adds one grey, right-aligned, 14sp TextView per message to llPayMessage in list order;
        // an empty list adds nothing.
        for (int i = 0; i < messages.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView txt = new TextView(mContext);
            txt.setLayoutParams(lp);
            // Adds 1.2 pixels of extra spacing and multiplies line height by 1.2.
            txt.setLineSpacing(1.2f, 1.2f);
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txt.setText(messages.get(i));
            txt.setGravity(Gravity.END);
            // Top and bottom padding are raw pixels, not dp.
            txt.setPadding(0, 2, 0, 2);
            binding.llPayMessage.addView(txt);
        }
    }

    /**
     * The one list shared by selectCard, the picker adapter and its click handler. loadMorecards
     * refills it in place, so an adapter built earlier keeps seeing the current cards.
     */
    private List<XTMorecardItemModel> cards;

    @Override
    protected void initData() {
        // Created before any request so that selectCard and the picker dialog get an empty list,
        // not null, when no card list has loaded.
        cards = new ArrayList<>();
        // Each ID is copied via toString only when its key exists and its value is non-null;
        // otherwise the field stays null and is passed as null to the requests.
        if (params != null) {
            if (params.containsKey("mechId")) {
                Object object = params.get("mechId");
                if (object != null) {
                    mechId = object.toString();
                }
            }
            if (params.containsKey("prepayId")) {
                Object prepayIdObj = params.get("prepayId");
                if (prepayIdObj != null) {
                    prepayId = prepayIdObj.toString();
                }
            }
            if (params.containsKey("orderId")) {
                Object orderIdObj = params.get("orderId");
                if (orderIdObj != null) {
                    orderId = orderIdObj.toString();
                }
            }
            if (params.containsKey("mechId")) {
                Object mechIdObj = params.get("mechId");
                if (mechIdObj != null) {
                    mechId = mechIdObj.toString();
                }
            }
        }

        // Default coupon state shown until the coupon request answers.
        binding.couponLayout.setVisibility(View.VISIBLE);
        binding.setCouponText("无可用优惠券");

        if (messages != null) {
            addMessageViews(messages);
        }

        // The price fills both the original-price and amount-to-pay bindings; the amount to pay is
        // overwritten once a discount is known.
        if (StringUtils.isNotEmpty(price)) {
            binding.setPrice("" + StringUtils.formatAmount(price));
            binding.setPayAmount("" + StringUtils.formatAmount(price));
        }
        // Maps the tag to the arrays at index tag minus one; a tag of 0 or less leaves both
        // bindings unset.
        if (tag > 0) {
            binding.setTagText(tagTexts[tag - 1]);
            binding.setTagValue(tagValues[tag - 1]);
        }

        // Starts the chain. Coupons load first because the card request needs the amount left
        // after the discount.
        loadCoupons();
    }

    /**
     * 是否领卡
     */
    private boolean hasCard() {
        // Returns true only when the stored user's hasCard flag is 1. A flag of 0 shows a
        // claim-card prompt and returns false. A missing user, a null flag or any other value
        // returns false with no prompt, so loadMorecards then requests nothing.
        XTCustomerBean customerBean = XTSharedPrefsUtil.readUser(mContext);
        if (customerBean != null)
            if (customerBean.getHasCard() != null)
                switch (customerBean.getHasCard()) {
                    case 0:
                        new AlertDialogBuilder(mContext).create()
                                .setMessage("您还没有领取新天e卡通，确认领卡?")
                                .setTitle("")
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .setCancelText("")
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Routes to the card-claim screen and passes the extra
                                        // "payyment" set to 1.
                                        ARouter.getInstance().build("/login/LReceiveCardActivity").withInt("payyment", 1).navigation();
                                    }
                                })
                                .show();
                        return false;
                    case 1:
                        return true;
                    default:
                        break;
                }

        return false;
    }

    /**
     * 是否设置了支付密码
     */
    private boolean isPayPwdSet() {
        // Unlike hasCard, a null isSetPayPwd flag counts as set and returns true, while a missing
        // user returns false. A flag of 0 shows a set-password prompt and returns false, 1 returns
        // true, and any other value returns false.
        XTCustomerBean customerBean = XTSharedPrefsUtil.readUser(mContext);
        if (customerBean != null) {
            if (customerBean.getIsSetPayPwd() == null)
                return true;
            switch (customerBean.getIsSetPayPwd()) {
                case 0:
                    new AlertDialogBuilder(mContext).create()
                            .setMessage("您还没设置支付密码，立即设置?")
                            .setTitle("")
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .setCancelText("")
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Routes to the set-password screen with the same "payyment"
                                    // extra as the card-claim route.
                                    ARouter.getInstance().build("/login/LSetupPayPwdActivity").withInt("payyment", 1).navigation();
                                }
                            })
                            .show();
                    return false;
                case 1:
                    return true;
                default:
                    break;
            }

        }

        return false;
    }


    /**
     * 可用优惠券 - 获取参数订单金额进行匹配
     */
    private void loadCoupons() {
        // Shows a loading dialog, then requests coupons with: "1" when tag is 8 and "0" otherwise,
        // the merchant id, the raw price, "1", and the tag as text.
        showLoadingDialog();
        RequestHelper.getCouponListAlt(mContext, tag == 8 ? "1" : "0", mechId, price, "1", tag + "", new ApiCallback() {
            @Override
            public void success(Object data) {
                handleCouponList((XTCouponListBean) data);
            }

            private void handleCouponList(XTCouponListBean data) {
                super.success(data);

                // Only the first coupon in the list is applied automatically; the user can pick
                // another one through openCouponList.
                if (data.getList().size() > 0) {
                    XTCouponInfoModel couponInfoModel = data.getList().get(0);
                    if (couponInfoModel != null) {
                        couponId = couponInfoModel.getCouponId();
                        // Example: price "100.00" and a discount of 20 give fee2 = 80.00, because
                        // BigDecimal keeps the larger scale. That value is shown as the amount to
                        // pay and passed to loadMorecards, so card balances are checked against
                        // the discounted amount.
                        if (couponInfoModel.getRealDiscountAmount() != null) {
                            discountAmount = couponInfoModel.getRealDiscountAmount() + "";
                            binding.setCouponText("" + StringUtils.formatAmount("" + couponInfoModel.getRealDiscountAmount()));

                            if (StringUtils.isNotEmpty(price)) {
                                BigDecimal fee2 = new BigDecimal(price).subtract(couponInfoModel.getRealDiscountAmount());
                                binding.setPayAmount("" + StringUtils.formatAmount("" + fee2));
                                loadMorecards(fee2 + "");
                            }
                            binding.tvCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
                        } else {
                            // A coupon without a discount amount still sets couponId, but cards
                            // are loaded against the full price.
                            loadMorecards(price);
                        }
                    }
                } else {
                    // An empty list resets the coupon text and grey color, then loads cards for
                    // the full price.
                    binding.setCouponText("无可用优惠券");
                    binding.tvCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
                    loadMorecards(price);
                }
            }

            @Override
            public void fail(int code, String message) {
                // A failure is handled like an empty list, so card loading still goes ahead after
                // a coupon error.
                super.fail(code, message);
                binding.setCouponText("无可用优惠券");
                binding.tvCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.tva2a2a2));
                loadMorecards(price);
            }
        });

    }

    /**
     * The price parameter hides the field and carries the amount after any discount. Nothing is
     * requested unless hasCard returns true, and hasCard may show a prompt as a side effect.
     */
    private void loadMorecards(final String price) {
        if (hasCard()) {
            showLoadingDialog();
            RequestHelper.getMorecardList(mContext, price, new ApiCallback() {
                @Override
                public void success(Object data) {
                    handleMorecards((XTMorecardListBean) data);
                }

                public void handleMorecards(XTMorecardListBean cardList) {
                    super.success(cardList);
                    // Refills the shared list in place, then auto-selects from index 0 using the
                    // amount to pay.
                    cards.clear();
                    cards.addAll(cardList.getList());
                    selectCard(0, price);
                }
            });
        }
    }

    /**
     * 用卡逻辑
     */
    private void selectCard(int position, String price) {
        // Positions outside the list return with no change, so an empty list never selects
        // anything.
        if (position < 0 || position > cards.size() - 1) return;
        XTMorecardItemModel cardInfo = cards.get(position);
        if (cardInfo == null) return;
        // The picker passes a null price, so the balance fallbacks below are skipped and the
        // tapped card is used as is.
        if (StringUtils.isNotEmpty(price)) {
            double priceDouble = Double.parseDouble(price);
            if (cardInfo.getBal() != null) {
                // When the balance text contains an asterisk, the first card is used instead, but
                // only if its isPay is "0".
                if (cardInfo.getBal().contains("*")) {
                    XTMorecardItemModel newCardInfo = cards.get(0);
                    if (newCardInfo != null && StringUtils.isNotEmpty(newCardInfo.getIsPay()) && newCardInfo.getIsPay().equals("0")) {
                        cardInfo = newCardInfo;
                    }
                } else {
                    //获取卡余额
                    String balance = cardInfo.getBal();
                    // Thousands separators are removed before parsing, e.g. "1,234.50" becomes
                    // 1234.5.
                    if (balance.contains(",")) {
                        balance = cardInfo.getBal().replace(",", "");
                    }
                    Double balanceD = Double.parseDouble(balance);
                    // Example: amount "80.00" and first card balance "50.00" give 50 <= 80; with
                    // more than one card, the card at index 1 replaces it only if that card's
                    // isPay is "0".
                    if (balanceD <= priceDouble && cards.size() > 1) {
                        XTMorecardItemModel newCardInfo = cards.get(position + 1);//下一张卡
                        if (newCardInfo != null && StringUtils.isNotEmpty(newCardInfo.getIsPay()) && newCardInfo.getIsPay().equals("0")) {
                            cardInfo = newCardInfo;
                        }
                    }
                }
            }
        }
        // Example: card number "6222 **** 1234" becomes "62221234", so the label reads name
        // followed by "(62221234)".
        payCardLabel = cardInfo.getCardName() + "(" + cardInfo.getCardNo().replace("*", "").replace(" ", "") + ")";
        cardId = cardInfo.getCardId();
        // The tag drives the checkmark in the picker. This method sets it only on the chosen card;
        // the picker click handler clears it on the others.
        cardInfo.setTag(true);
        binding.setPayCard(payCardLabel);
    }


    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before this screen branches on the view id.
        super.onClick(v);
        if (v.getId() == R.id.ll_coupon) { // 选择优惠券
            openCouponList();
        } else if (v.getId() == R.id.ll_pay_way) { // 选择付款方式
            showPayWayDialog();
        } else if (v.getId() == R.id.rl_pay && isPayPwdSet()) { // 付款
            submitPay();
        }
    }

    /**
     * Opens the coupon screen with the tag, merchant id and raw price; the coupon chosen there
     * comes back as a PaymentCashierActivityEvent to showEvent.
     */
    private void openCouponList() {
        ARouter.getInstance()
                .build("/mine/UsingSaleCouponsActivity")
                .withInt("TAG", tag)
                .withString("param_mechId", mechId)
                .withString("PRICE", price)
                .navigation();
    }

    private void showPayWayDialog() {
        // A new dialog is built on each call. The key handler dismisses it on the first back press
        // (repeat count 0) and returns false, so default key handling still runs.
        final Dialog payWayDialog = new Dialog(mContext, R.style.DialogStyleBottom);
        payWayDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {

                    payWayDialog.dismiss();
                }
                return false;
            }
        });

        final PayDialogBinding payDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_pay, null, true);
        // 绑定header
        TextView title = (TextView) findChildView(payDialogBinding.getRoot(), R.id.tv_title);
        title.setText("");

        RelativeLayout back = (RelativeLayout) findChildView(payDialogBinding.getRoot(), R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWayDialog.dismiss();
            }
        });
        // Both the minimum width and the minimum height use the value returned by getScreenSize.
        payDialogBinding.layoutContent.setMinimumWidth(ScreenUtils.getScreenSize(mContext));
        payDialogBinding.layoutContent.setMinimumHeight(ScreenUtils.getScreenSize(mContext));

        // The adapter wraps the shared cards list and binds each item through cardVariableId, with
        // bindCard setting the visible fields.
        final XTBaseBindingAdapter adapter = new XTBaseBindingAdapter<XTMorecardItemModel>(mContext, cards, R.layout.item_pay_card, PaymentResIds.cardVariableId) {
            @Override
            public void convert(ViewDataBinding binding, XTMorecardItemModel bean) {
                bindCard(binding, bean);
            }

            private void bindCard(ViewDataBinding binding, XTMorecardItemModel bean) {
                PayCardItemBinding cardItemBinding = (PayCardItemBinding) binding;
                // 卡号
                if (StringUtils.isNotEmpty(bean.getCardNo())) {
                    // Cleans the card number the same way as payCardLabel, then adds a closing
                    // parenthesis.
                    String padValue = bean.getCardNo().replace("*", "").replace(" ", "") + ")";
                    cardItemBinding.tvCardNo.setText(padValue);
                }
                // 余额
                if (bean.getBal() != null) {
                    String balValue = bean.getBal() + "";
                    cardItemBinding.tvBalance.setText(balValue);
                }
                // tag
                cardItemBinding.ivSelected.setVisibility(bean.isTag() ? View.VISIBLE : View.GONE);

                if (StringUtils.isNotEmpty(bean.getIsPay())) {
                    // Dark text is used when isPay is not "1" or when cardType is "1"; otherwise
                    // the text is grey and the unavailable label shows. Items with an empty isPay
                    // keep the layout defaults.
                    if (!bean.getIsPay().equals("1") || bean.getCardType().equals("1")) {
                        cardItemBinding.tvCardName.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvCardNo.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvBalance.setTextColor(Color.rgb(17, 17, 17));
                        cardItemBinding.tvUnavailable.setVisibility(View.GONE);
                    } else {
                        cardItemBinding.tvCardName.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvCardNo.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvBalance.setTextColor(Color.rgb(162, 162, 162));
                        cardItemBinding.tvUnavailable.setVisibility(View.VISIBLE);
                    }
                }
            }

        };
        payDialogBinding.lvCards.setAdapter(adapter);
        payDialogBinding.lvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 不可支付的卡（首张除外）不能选择
                if (cards.size() > 0 && cards.get(position) != null
                        && StringUtils.isNotEmpty(cards.get(position).getIsPay())
                        && cards.get(position).getIsPay().equals("1") && position != 0) return;

                // Selecting with a null price skips the balance fallbacks. The other cards' tags
                // are then cleared so only one checkmark shows, the list redraws, and the dialog
                // closes.
                selectCard(position, null);
                for (int i = 0; i < cards.size(); i++) {
                    if (i != position) {
                        cards.get(i).setTag(false);
                    }
                }
                adapter.notifyDataSetChanged();
                payWayDialog.dismiss();
            }
        });


        payWayDialog.setContentView(payDialogBinding.getRoot());

        // Makes the dialog fill the screen width and anchors it to the bottom.
        Window window = payWayDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
        }
        payWayDialog.show();
    }

    /**
     * Passes the current values of the shared fields to the password sheet. A result goes to
     * PaymentManager's listener and then closes this screen; a cancel only notifies the listener.
     */
    private void submitPay() {
        showPayConfirm(mContext, orderId, prepayId, cardId, couponId, payCardLabel, discountAmount, new PaymentManager.PaymentCallback() {
            @Override
            public void onResult(String orderId, String payCardLabel, String discountAmount) {
                if (PaymentManager.getInstance().getListener() != null) {
                    PaymentManager.getInstance().getListener().onResult(orderId, payCardLabel, discountAmount);
                }
                finish();
            }

            @Override
            public void onCancel() {
                if (PaymentManager.getInstance().getListener() != null) {
                    PaymentManager.getInstance().getListener().onCancel();
                }
            }
        });
    }

    /**
     * Static loading dialog for the pay request. While it is non-null and showing, another
     * password entry sends nothing; both the success and fail paths set it back to null.
     */
    static Dialog payDialog = null;

    /**
     * Static, so it takes the context, all IDs and the callback as arguments and reads no instance
     * fields.
     */
    public static void showPayConfirm(final Context context, final String orderId, final String prepayId, final String cardId, final String couponId, final String payCardLabel, final String discountAmount, final PaymentManager.PaymentCallback callback) {
        final BottomPayDialog dialog = new BottomPayDialog(context);
        // The close listener dismisses the sheet and opens the forgot-password code screen.
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, LForgotPayPwdToCodeActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.setPayPasswordListener(new BottomPayDialog.PayPasswordListener() {
            @Override
            public void onPasswordEntered(final String pwd) {
                // Commas are removed from the entered password, and an empty result sends no
                // request.
                String replace = pwd.replace(",", "");
                if (StringUtils.isNotEmpty(replace)) {
                    if (payDialog == null || !payDialog.isShowing()) {
                        payDialog = LoadingDialogManager.getInstance().show(context);
                        RequestHelper.submitPayOrder(context, orderId, replace, prepayId, cardId, couponId, new ApiCallback() {
                            @Override
                            public void success(Object data) {
                                handlePayOrder((XTPayOrderBean) data);
                            }

                            private void handlePayOrder(XTPayOrderBean payOrderBean) {
                                // On success it stores the gift description, clears the password,
                                // calls the callback and then dismisses the sheet, so the callback
                                // runs while the sheet is still open.
                                super.success(payOrderBean);
                                payDialog = null;
                                XTAppManager.getInstance().getAppData().setGiftDescribe(payOrderBean.getGiftDescribe());
                                dialog.clearPassword();
                                if (callback != null) {
                                    callback.onResult(orderId, payCardLabel, discountAmount);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void fail(int code, String message) {
                                // Clears the in-flight flag and the entered password before
                                // branching, so the user can enter the password again.
                                payDialog = null;
                                dialog.clearPassword();
                                switch (code) {
                                    case 1007: // 余额不足
                                        new AlertDialogBuilder(context).create()
                                                .setMessage("余额不足，请重试")
                                                .setCancelText("")
                                                .setCancelListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // The cancel button of the insufficient-balance
                                                        // alert opens the recharge route.
                                                        ARouter.getInstance().build("/recharge/LRechargeActivity").navigation();
                                                    }
                                                })
                                                .show();
                                        break;
                                    // Codes 1008 and 1012 show the server message in a confirm
                                    // dialog whose confirm closes the pay sheet; an empty message
                                    // shows nothing.
                                    case 1008:
                                        if (StringUtils.isNotEmpty(message))
                                            ConfirmDialogHelper.getInstance().show(context, null, message, "", new ConfirmDialogHelper.ConfirmCallback() {
                                                @Override
                                                public void onConfirm(Object object) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(Object object) {
                                                }
                                            });

                                        break;
                                    case 1012:
                                        if (StringUtils.isNotEmpty(message))
                                            ConfirmDialogHelper.getInstance().show(context, null, message, "", new ConfirmDialogHelper.ConfirmCallback() {
                                                @Override
                                                public void onConfirm(Object object) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(Object object) {
                                                }
                                            });
                                        break;
                                    // Code 1004 shows an alert whose confirm closes the sheet and
                                    // opens the forgot-password code screen.
                                    case 1004:
                                        new AlertDialogBuilder(context).create()
                                                .setMessage("")
                                                .setTitle("")
                                                .setCancelText("")
                                                .setConfirmListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(context, LForgotPayPwdToCodeActivity.class);
                                                        dialog.dismiss();
                                                        context.startActivity(intent);
                                                    }
                                                })
                                                .show();

                                        break;
                                    default:
                                        // Other codes show a non-empty message the same way as
                                        // 1008; an empty message is left to the base fail
                                        // handling.
                                        if (StringUtils.isNotEmpty(message))
                                            ConfirmDialogHelper.getInstance().show(context, null, message, "", new ConfirmDialogHelper.ConfirmCallback() {
                                                @Override
                                                public void onConfirm(Object object) {
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(Object object) {
                                                }
                                            });
                                        else
                                            super.fail(code, message);
                                        break;

                                }

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancel from the sheet is passed on only when a callback was given.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    @Subscribe
    public void showEvent(XTIEvent eventCenter) {
        // Ignores null events and events of any other type.
        if (eventCenter == null || !(eventCenter instanceof PaymentCashierActivityEvent)) {
            return;
        }

        PaymentCashierActivityEvent event = (PaymentCashierActivityEvent) eventCenter;
        // A coupon picked on the coupon screen is applied like the first coupon in loadCoupons:
        // the amount is recalculated and the cards reloaded. Without a discount amount only
        // couponId changes.
        if (event.getInfoModel() != null) {
            couponId = event.getInfoModel().getCouponId();
            if (event.getInfoModel().getRealDiscountAmount() != null) {
                discountAmount = event.getInfoModel().getRealDiscountAmount() + "";
                binding.setCouponText("" + StringUtils.formatAmount("" + event.getInfoModel().getRealDiscountAmount()));
                if (StringUtils.isNotEmpty(price)) {
                    BigDecimal fee2 = new BigDecimal(price).subtract(event.getInfoModel().getRealDiscountAmount());
                    loadMorecards(fee2 + "");
                    binding.setPayAmount("" + StringUtils.formatAmount("" + fee2));
                }
                binding.tvCoupon.setTextColor(ContextCompat.getColor(mContext, R.color.tvA22327));
            }
        } else {
            // An event without a coupon carries a has-card flag: true restarts the coupon chain,
            // which also reloads the cards, and false closes this screen.
            if (event.isHasCard()) {
                loadCoupons();
            } else {
                finish();
            }
        }
    }
}
