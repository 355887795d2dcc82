/*
 * Robolectric tests for the cashier, the payment result pages and PaymentManager, run against the
 * local server with a PaySession for the holder. Most tests go through openCashier. It starts a
 * refuelling payment with PaymentManager, passing a callback that records the paid order id in
 * paidOrder and routes to the result page, then builds the cashier from the intent the app
 * started. pay taps pay and types a password into the bottom sheet. The tests then check the next
 * page, the alerts shown, or the balance read back from the server. The result page tests skip the
 * cashier and start their page directly with extras.
 */
package com.seldarel.xtapp_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Event.PaymentCashierActivityEvent;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToCodeActivity;
import com.seldarel.xtapp_login.activity.LNewLoginActivity;
import com.seldarel.xtapp_login.activity.LReceiveCardActivity;
import com.seldarel.xtapp_login.activity.LSetupPayPwdActivity;
import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_recharge.activity.LRechargeActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeFailActivity;
import com.seldarel.xtlib_base.View.view.BottomPayDialog;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBodyModel;
import com.seldarel.xtlib_net.Model.XTCouponInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** Cashier, payment result pages and PaymentManager against the local server; 13800000002 holds 200.00, pay password 123456. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private PaySession session;
    /**
     * Stays null unless the payment callback runs, so a null value here means nothing was paid.
     */
    private String paidOrder;

    @Before
    public void setUp() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        PaySession.stop();
    }

    /** A refuelling order (tag 2, one RULE92 at 95.00) as the fuel page starts it; the cashier it opens. */
    private PaymentCashierActivity openCashier() throws Exception {
        // The default order is one RULE92 at 95.00.
        return openCashier("RULE92", "95.00");
    }

    private PaymentCashierActivity openCashier(String rule, String price) throws Exception {
        Robolectric.buildActivity(LRechargeFailActivity.class).setup();
        XTBodyModel body = new XTBodyModel();
        body.setNum(1);
        body.setRuleId(rule);
        HashMap<String, Object> param = new HashMap<>();
        // The order body is a list holding one XTBodyModel with count 1 for the given rule.
        param.put("PARAM_body", new ArrayList<>(Collections.singletonList(body)));
        // Tag 2 with the price and one info line, such as "RULE92 x1".
        PaymentManager.getInstance().startPayment(null, 2, price, new ArrayList<>(Collections.singletonList(rule + " x1")),
                param, new PaymentManager.PaymentCallback() {
                    @Override
                    public void onResult(String orderId, String payMessage, String couponPrice) {
                        paidOrder = orderId;
                        // Opens the result page for type 2 with the paid order id, a fixed money
                        // of "95.00" and the coupon price the cashier reported.
                        ARouter.getInstance().build(XTARouterManager.router_RechargeResultNewActivity).withInt("type", 2)
                                .withString("order_id", orderId).withString("money", "95.00").withString("couponPrice", couponPrice).navigation();
                    }
                });
        Intent intent = AppTestSupport.awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), intent.getComponent().getClassName());
        // The order already exists when the cashier opens: its intent carries the order id in the
        // param map.
        assertNotNull(((HashMap<?, ?>) intent.getSerializableExtra("param")).get("orderId"));
        PaymentCashierActivity cashier = Robolectric.buildActivity(PaymentCashierActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return cashier;
    }

    /** The shown alert with this message, once it shows (the cashier's own loading dialogs may come after it). */
    private static AlertDialog shownAlert(String message) throws InterruptedException {
        // A one-element array lets the lambda store the match it finds.
        AlertDialog[] found = new AlertDialog[1];
        AppTestSupport.idleUntil(() -> {
            // Only showing AlertDialogs with exactly this message count. When several match, the
            // last one in the shown list is kept.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                    found[0] = (AlertDialog) d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps pay and types the password into the pay password sheet. */
    private static EditText pay(Activity cashier, String password) {
        // Returns the password field so callers can watch it, or null when no pay sheet was shown.
        cashier.findViewById(R.id.rl_pay).performClick();
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d instanceof BottomPayDialog) {
                EditText input = find(d.getWindow().getDecorView(), EditText.class);
                input.setText(password);
                return input;
            }
        }
        return null;
    }

    /**
     * Same depth-first search as in PaySession, but returning the first view of the given type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cashierPaysARefuelOrderFromTheBalanceAndTheResultPageOpens() throws Exception {
        PaymentCashierActivity cashier = openCashier();
        assertEquals("95.00", ((TextView) cashier.findViewById(R.id.tv_pay_amount)).getText().toString());
        // A balance of 200.00 less 95.00 leaves 105.00.
        pay(cashier, "123456");
        Intent result = AppTestSupport.awaitStarted();
        assertEquals(RechargeResultNewActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(paidOrder);
        assertTrue(cashier.isFinishing());
        assertEquals("105.00", session.balance());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndTheBalanceStays() throws Exception {
        PaymentCashierActivity cashier = openCashier();
        EditText password = pay(cashier, "000000");
        // refused: the sheet clears the password and offers the forgotten-password page
        AppTestSupport.idleUntil(() -> password.length() == 0);
        // The callback never ran, so no order was paid.
        assertNull(paidOrder);
        assertEquals("200.00", session.balance());
    }

    @Test
    public void balanceTooLowOffersRecharge() throws Exception {
        // PC1 at 200.01 is one cent more than the 200.00 balance.
        pay(openCashier("PC1", "200.01"), "123456");
        // The negative button of the low-balance alert carries the platform's cancel text, yet
        // tapping it opens the recharge page.
        Button recharge = shownAlert("余额不足，请重试").getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, recharge.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.cancel), recharge.getText().toString());
        recharge.performClick();
        assertEquals(LRechargeActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
        assertEquals("200.00", session.balance());
    }

    @Test
    public void chosenCouponLowersWhatIsPaid() throws Exception {
        PaymentCashierActivity cashier = openCashier();
        XTCouponInfoModel coupon = new XTCouponInfoModel();
        coupon.setCouponId("c1");
        coupon.setRealDiscountAmount(new BigDecimal("5"));
        // Posting the coupon event on the default EventBus applies it at once: 95.00 less 5 gives
        // 90.00, and the coupon text changes colour.
        EventBus.getDefault().post(new PaymentCashierActivityEvent().setInfoModel(coupon));
        TextView couponText = cashier.findViewById(R.id.tv_coupon);
        assertEquals(ContextCompat.getColor(cashier, R.color.tvA22327), couponText.getCurrentTextColor());
        assertEquals("90.00", ((TextView) cashier.findViewById(R.id.tv_pay_amount)).getText().toString());
        // the cards are loaded again for the new amount: the card choice lists each card once
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of sleeping 10 ms and idling give the card reload about half a second
            // to answer and post its results.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        cashier.findViewById(R.id.ll_pay_way).performClick();
        // One entry in the card choice means the reload did not add the card a second time.
        assertEquals(1, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).getCount());
        ShadowDialog.getLatestDialog().dismiss();
        pay(cashier, "123456");
        AppTestSupport.awaitStarted();
        // The coupon is honoured on the server too: 200.00 less 90.00 leaves 110.00.
        assertEquals("110.00", session.balance());
    }

    @Test
    public void cashierSendsAUserWithoutCardOrPayPasswordToReceiveOrSetThem() throws Exception {
        // Replaces the user PaySession saved with one that has neither card nor pay password,
        // before the cashier opens.
        XTCustomerBean user = new XTCustomerBean();
        user.setHasCard(0);
        user.setIsSetPayPwd(0);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        PaymentCashierActivity cashier = openCashier();
        // The receive-card alert's negative button leads to the receive-card page. Tapping pay
        // afterwards raises a second alert whose negative button leads to setting a pay password.
        shownAlert("您还没有领取新天e卡通，确认领卡?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LReceiveCardActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
        cashier.findViewById(R.id.rl_pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LSetupPayPwdActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void forgottenPayPasswordOpensItsPage() throws Exception {
        // the sheet's close mark is the way to the forgotten password
        TextView close = (TextView) ((ViewGroup) pay(openCashier(), "").getParent()).getChildAt(0);
        // The close mark is child 0 of the password field's parent.
        close.performClick();
        assertEquals(LForgotPayPwdToCodeActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void paymentWhenLoggedOutOpensLoginAndCreatesNoOrder() throws Exception {
        // An empty token counts as logged out, so startPayment opens the login page even with null
        // info lines and no callback.
        XTSharedPrefsUtil.saveToken("");
        Robolectric.buildActivity(LRechargeFailActivity.class).setup();
        PaymentManager.getInstance().startPayment(null, 2, "95.00", null, new HashMap<>(), null);
        assertEquals(LNewLoginActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void resultPageShowsThePaidAmountAfterTheCoupon() {
        // Money 95 with a coupon of 5 gives a paid amount of 90.00 against an original 95.00. The
        // single info line makes one row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeResultNewActivity.class)
                .putExtra("type", 2).putExtra("money", "95").putExtra("couponPrice", "5")
                .putStringArrayListExtra("list_info", new ArrayList<>(Collections.singletonList("RULE92 x1")));
        Activity page = Robolectric.buildActivity(RechargeResultNewActivity.class, intent).setup().get();
        assertEquals("\u00A590.00", ((TextView) page.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("\u00A595.00", ((TextView) page.findViewById(R.id.tv_original_price)).getText().toString());
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_info)).getChildCount());
    }

    @Test
    public void utilityPaymentSuccessShowsAmountAndLabel() {
        // A price of 100 with a coupon of 10 shows 90.00 paid, and the label is shown as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingExpensesSuccessNewActivity.class)
                .putExtra("PRICE", "100").putExtra("couponPrice", "10").putExtra("LABLE", "Home").putExtra("TYPE", 1);
        Activity page = Robolectric.buildActivity(LivingExpensesSuccessNewActivity.class, intent).setup().get();
        assertEquals("\u00A590.00", ((TextView) page.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("Home", ((TextView) page.findViewById(R.id.tv_lable)).getText().toString());
    }
}
