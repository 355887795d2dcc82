/*
 * Each test opens its own PaySession, mostly for PaySession.HOLDER and once for another number.
 * tearDown clears the WeChat pay listener and stops the session. Some tests drive the recharge
 * page through its pay channels, amount checks and routing. Others create an order through the
 * session and open a pay, bank, wait, success or failure page directly with a built intent. The
 * tests then check which activity is started next, what a page shows, or whether it finishes. Bank
 * and wait pages are driven by feeding them URLs or clicks.
 */
package com.seldarel.xtapp_recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.example.android.xintianpay.wxapi.WXPayEntryActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_login.activity.LNewLoginActivity;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_recharge.activity.LCCBPayActivity;
import com.seldarel.xtapp_recharge.activity.LPayActivity;
import com.seldarel.xtapp_recharge.activity.LPayWaitActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeFailActivity;
import com.seldarel.xtapp_recharge.activity.LRechargeSuccessActivity;
import com.seldarel.xtapp_recharge.activity.LUnionPayActivity;
import com.seldarel.xtapp_recharge.channel.ChannelFragment;
import com.seldarel.xtapp_recharge.pay.PayManager;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet recharge and the third-party pay pages against the local server: third-party channels never pay. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Assigned by each test before use; rechargeOrder reads it, so a test must start its session
     * first.
     */
    private PaySession session;

    @After
    public void tearDown() {
        XTEventListener.getInstance().setPayWxListener(null);
        PaySession.stop();
    }

    private String rechargeOrder() throws Exception {
        // Creates an order through the session's "order-by-path" call with param=30 and returns
        // the order id read from its answer.
        return session.call("order-by-path", "param=30").getString("orderId");
    }

    private static Intent payIntent(Class<?> page, String orderId) {
        // The order id is put under both "ORDERID" and "orderid", and the price and channel extras
        // are fixed, so the one builder can open each pay page the tests use.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("ORDERID", orderId).putExtra("orderid", orderId)
                .putExtra("PRICE", "30").putExtra("payName", "Alipay").putExtra("payChannel", "ALIPAY");
    }

    /** The recharge page with its pay channels loaded, the amount typed. */
    private LRechargeActivity rechargePage(String amount) throws Exception {
        // The page loads its pay channels asynchronously; the wait for four rows comes before the
        // amount is typed and the button is pressed, which triggers validation and order creation.
        LRechargeActivity page = Robolectric.buildActivity(LRechargeActivity.class).setup().get();
        ListView channels = page.findViewById(R.id.lv_mylistview);
        AppTestSupport.idleUntil(() -> channels.getAdapter().getCount() == 4);
        ((TextView) page.findViewById(R.id.et_price)).setText(amount);
        page.findViewById(R.id.tv_button).performClick();
        return page;
    }

    @Test
    public void rechargeCreatesTheOrderAndOpensPayConfirmWithTheFirstChannel() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        rechargePage("30");
        // With amount 30 and no channel picked, the confirm page gets the first channel, WEPAY,
        // and the price formatted as "30.00".
        Intent confirm = AppTestSupport.awaitStarted();
        assertEquals(LPayActivity.class.getName(), confirm.getComponent().getClassName());
        assertNotNull(confirm.getStringExtra("ORDERID"));
        assertEquals("30.00", confirm.getStringExtra("PRICE"));
        assertEquals("WEPAY", confirm.getStringExtra("payChannel"));
    }

    @Test
    public void weChatsPaidAnswerOpensTheRechargeSuccessPage() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        rechargePage("30");
        Intent confirm = AppTestSupport.awaitStarted();
        assertEquals("WEPAY", confirm.getStringExtra("payChannel"));
        // WeChat, asked to pay from the pay-confirm page (PayManager), answers paid
        PayResp paid = new PayResp();
        // ERR_OK marks the response as paid; weChatAnswers hands it to WXPayEntryActivity as
        // WeChat's reply to the pay request.
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        AppTestSupport.weChatAnswers(WXPayEntryActivity.class, paid);
        Intent result = AppTestSupport.awaitStarted();
        assertEquals(LRechargeSuccessActivity.class.getName(), result.getComponent().getClassName());
        // The success page receives the same order id, under the key "orderId" instead of
        // "ORDERID".
        assertEquals(confirm.getStringExtra("ORDERID"), result.getStringExtra("orderId"));
    }

    @Test
    public void rechargeAmountMustBeAMultipleOfTen() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // 25 is not a multiple of ten, so a toast is shown and no activity starts.
        rechargePage("25");
        assertEquals("充值金额必须是10的整数倍", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rechargeWithoutRealNameOffersTheCheck() throws Exception {
        // This session uses number 13800000001; the dialog appears only after the server answers,
        // so the test waits for an alert with the expected title before reading its message.
        session = PaySession.start("13800000001");
        rechargePage("30");
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "温馨提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("real-name authentication required", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    @Test
    public void rechargeRouteAsksALoggedOutUserToLogIn() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // An empty token counts as logged out, so the recharge route starts the login page
        // instead.
        XTSharedPrefsUtil.saveToken("");
        ARouter.getInstance().build(XTARouterManager.router_LRechargeActivity).navigation();
        assertEquals(LNewLoginActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void channelPickerIsTheRoutedFragment() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // For a fragment route, navigation() returns the fragment instance rather than starting an
        // activity.
        Object fragment = ARouter.getInstance().build(XTARouterManager.router_LSelectRechargeChannelFragment).navigation();
        assertTrue(fragment instanceof ChannelFragment);
    }

    @Test
    public void alipayAnswersUnpaidAndTheFailurePageOpens() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // The price extra "30" is shown as "¥30.00"; paying through the Alipay channel here ends
        // on the failure page.
        Activity confirm = Robolectric.buildActivity(LPayActivity.class, payIntent(LPayActivity.class, rechargeOrder())).setup().get();
        assertEquals("¥30.00", ((TextView) confirm.findViewById(R.id.tv_price)).getText().toString());
        confirm.findViewById(R.id.tv_button).performClick();
        assertEquals(LRechargeFailActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void weChatPayWithoutTheWeChatAppLeavesPayConfirmAsItIs() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // The channel extra is overridden to WEPAY; the test waits for the progress dialog to
        // close, and then the page must still be open with nothing started.
        Activity confirm = Robolectric.buildActivity(LPayActivity.class,
                payIntent(LPayActivity.class, rechargeOrder()).putExtra("payChannel", "WEPAY")).setup().get();
        confirm.findViewById(R.id.tv_button).performClick();
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bankChannelsOpenTheirOwnPages() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // Any set-up activity can host PayManager.pay; the failure page is used only as the
        // starting context.
        Activity host = Robolectric.buildActivity(LRechargeFailActivity.class).setup().get();
        String orderId = rechargeOrder();
        // The "CCB" channel opens the CCB page, whose weburl ends with pay/CCB/ followed by the
        // order id.
        PayManager.getInstance().pay(host, 1, "CCB", orderId, "CCB", null);
        Intent ccb = AppTestSupport.awaitStarted();
        assertEquals(LCCBPayActivity.class.getName(), ccb.getComponent().getClassName());
        assertTrue(ccb.getStringExtra("weburl").endsWith("pay/CCB/" + orderId));
        // The "UnionPay" channel opens the UnionPay page instead of a web URL built here.
        PayManager.getInstance().pay(host, 1, "UnionPay", orderId, "UnionPay", null);
        assertEquals(LUnionPayActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void unionPayWaitsForItsResultOnce() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        LUnionPayActivity bank = Robolectric.buildActivity(LUnionPayActivity.class, payIntent(LUnionPayActivity.class, rechargeOrder())).setup().get();
        // The callback URL is loaded first and the result page after it; together they start
        // exactly one wait page.
        bank.onUrlLoaded(bank.getWebView(), "https://bank.example/pay/callback.action");
        bank.onUrlLoaded(bank.getWebView(), "https://bank.example/pay#!result"); // the result page follows the callback
        assertEquals(LPayWaitActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
        // The sleep and idle let any second start be posted; a null next activity shows the wait
        // page was started only once.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payWaitReportsAnUnpaidOrderAsFailed() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // A one-element array lets the anonymous listener record the failure for the test to read.
        boolean[] failed = {false};
        XTEventListener.getInstance().setPayWxListener(new XTEventListener.onWXPayListener() {
            public void paySuccess() {
            }

            public void payFail() {
                failed[0] = true;
            }

            public void payCancel() {
            }
        });
        Activity wait = Robolectric.buildActivity(LPayWaitActivity.class, payIntent(LPayWaitActivity.class, rechargeOrder())).setup().get();
        // Back is ignored on the wait page; only its button closes it.
        wait.onBackPressed();
        assertFalse(wait.isFinishing());
        // The button checks the order; an unpaid order calls payFail on the registered listener,
        // and then the page finishes.
        wait.findViewById(R.id.tv_button).performClick();
        AppTestSupport.idleUntil(() -> failed[0]);
        assertTrue(wait.isFinishing());
    }

    @Test
    public void successPageShowsAmountChannelAndMaskedCard() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LRechargeSuccessActivity.class)
                .putExtra("PRICE", "30").putExtra("paychannel", "Alipay").putExtra("orderId", rechargeOrder());
        Activity page = Robolectric.buildActivity(LRechargeSuccessActivity.class, intent).setup().get();
        // The card number comes from a server request, so the looper is idled before reading it;
        // the shown value is masked in the middle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥30.00", ((TextView) page.findViewById(R.id.tv_addprice)).getText().toString());
        assertEquals("Alipay", ((TextView) page.findViewById(R.id.tv_typeclew)).getText().toString());
        assertEquals("卡号:6200********0002", ((TextView) page.findViewById(R.id.tv_cardno)).getText().toString());
    }

    @Test
    public void failurePageGoesBackPastPayConfirm() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
        // The confirm page is opened first so the failure page has something to close along with
        // itself.
        Activity confirm = Robolectric.buildActivity(LPayActivity.class, payIntent(LPayActivity.class, "P1")).setup().get();
        Activity fail = Robolectric.buildActivity(LRechargeFailActivity.class).setup().get();
        // Back is ignored here too; the button finishes both the failure page and the confirm
        // page.
        fail.onBackPressed();
        assertFalse(fail.isFinishing());
        fail.findViewById(R.id.tv_button).performClick();
        assertTrue(fail.isFinishing() && confirm.isFinishing());
    }
}
