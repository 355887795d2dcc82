/*
 * Robolectric tests for the phone top-up screen, each inside a PaySession opened for
 * PaySession.HOLDER and stopped afterwards. openFromHome reaches the screen by route and waits for
 * both the price grid and the carrier label. payFor taps a price, checks the cashier intent (tag
 * 1) and answers it as paid through the PaymentManager listener. It then returns the result page's
 * intent. saveHistory and historyPopup seed and read the stored number history, which the tests
 * use to switch numbers and to check how the history is trimmed.
 */
package com.seldarel.xtapp_phonerecharge;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_phonerecharge.activity.PhoneRechargeActivity;
import com.seldarel.xtapp_phonerecharge.debug.TestMainActivity;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTPhoneGoodItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

    @Before
    public void setUp() throws Exception {
        PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        PaySession.stop();
    }

    /**
     * The grid and the carrier label are filled asynchronously, so the idle condition waits for
     * both; reading either one earlier could see an empty view.
     */
    private PhoneRechargeActivity openFromHome() throws InterruptedException {
        ARouter.getInstance().build(XTARouterManager.router_PhoneRechargeActivity).navigation();
        PhoneRechargeActivity screen = open(PhoneRechargeActivity.class);
        idleUntil(() -> grid(screen).getCount() > 0 && ((TextView) screen.findViewById(R.id.tv_phone_info)).length() > 0);
        return screen;
    }

    private static GridView grid(PhoneRechargeActivity screen) {
        // The price grid; its item count and item models are what the tests compare.
        return (GridView) screen.findViewById(R.id.gr_recharge);
    }

    /** Tapping a price pays it through the cashier (tag 1); the paid result opens the result page. */
    private Intent payFor(PhoneRechargeActivity screen, int position) throws InterruptedException {
        // A null view is passed and the position doubles as the row id, so the grid's item-click
        // listener sees the chosen position as both.
        grid(screen).performItemClick(null, position, position);
        Intent cashier = awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(1, cashier.getIntExtra("tag", 0));
        // The order id from the cashier's "param" map goes back through the listener, so the
        // payment completes without any real cashier screen.
        String orderId = (String) ((HashMap<?, ?>) cashier.getSerializableExtra("param")).get("orderId");
        PaymentManager.getInstance().getListener().onResult(orderId, "E-card", "");
        Intent result = awaitStarted();
        assertEquals(RechargeResultNewActivity.class.getName(), result.getComponent().getClassName());
        // The result intent is returned so each caller can check its own extras, such as "type"
        // and "money".
        return result;
    }

    /** The user's number is looked up (carrier label, its price grid); a price is paid and the result shown. */
    @Test
    public void userNumberIsToppedUpThroughTheCashier() throws Exception {
        PhoneRechargeActivity screen = openFromHome();
        // The number field is filled on open, and the carrier label and four prices come from
        // looking it up.
        assertEquals("13800000002", ((TextView) screen.findViewById(R.id.etv_phone)).getText().toString());
        assertEquals("辽宁Mobile)", ((TextView) screen.findViewById(R.id.tv_phone_info)).getText().toString());
        assertEquals(4, grid(screen).getCount());

        // Paying grid position 1 gives the result page type 1 and money "49.80".
        Intent result = payFor(screen, 1);
        assertEquals(1, result.getIntExtra("type", 0));
        assertEquals("49.80", result.getStringExtra("money"));
        assertEquals("13800000002", XTSharedPrefsUtil.getPhoneHistory(screen).get(0).getPhone());
    }

    /** The debug launcher offers a logged-in user the logout, and opens the top-up screen. */
    @Test
    public void debugLauncherOpensTopUp() throws Exception {
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.btn_logout).getVisibility());
        launcher.findViewById(R.id.btn_car).performClick();
        assertEquals(PhoneRechargeActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /**
     * The numbers are saved in the order given, so the first argument becomes history index 0, the
     * entry the trimming rule drops first.
     */
    private static void saveHistory(String... phones) {
        List<HistoryBean> history = new ArrayList<>();
        for (String phone : phones) {
            HistoryBean b = new HistoryBean();
            b.setPhone(phone);
            history.add(b);
        }
        // The history is written through the application context before the screen opens, so the
        // popup lists these numbers.
        XTSharedPrefsUtil.savePhoneHistory(RuntimeEnvironment.getApplication(), history);
    }

    /** Opens the history popup under the number and returns its list. */
    private static ListView historyPopup(PhoneRechargeActivity screen) {
        // Clicking the number field shows the history popup; Robolectric's latest popup window is
        // that popup, and its lv_history list is returned.
        screen.findViewById(R.id.etv_phone).performClick();
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_history);
    }

    private static String info(PhoneRechargeActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_phone_info)).getText().toString();
    }

    /** Only 11-digit numbers are looked up; one of no known segment gets the built-in face values, unpayable. */
    @Test
    public void unsupportedNumberGetsTheBuiltInPricesUnpayable() throws Exception {
        // The first saved number has ten digits and the second has eleven, so the two popup
        // entries cover both sides of the length rule.
        saveHistory("1380000000", "17000000000");
        PhoneRechargeActivity screen = openFromHome();
        // Picking the ten-digit entry changes the field; the sleep and extra idle give any lookup
        // started for it time to post, and the grid still holding four prices shows that none
        // replaced them.
        historyPopup(screen).performItemClick(null, 0, 0);
        idleUntil(() -> !((TextView) screen.findViewById(R.id.etv_phone)).getText().toString().equals("13800000002"));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, grid(screen).getCount());

        // 17000000000 is eleven digits long, so it is looked up; the answer sets the
        // unsupported-number label and a grid of five built-in face values.
        historyPopup(screen).performItemClick(null, 1, 1);
        idleUntil(() -> info(screen).equals("暂不支持此号码充值"));
        assertEquals(5, grid(screen).getCount());
        for (int i = 0; i < 5; i++) {
            // Every built-in entry has a null goods id.
            assertEquals(null, ((XTPhoneGoodItemModel) grid(screen).getItemAtPosition(i)).getGoodId());
        }
        // Tapping a built-in price starts no activity, because such an entry has no goods id to
        // pay.
        grid(screen).performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The history keeps the last five numbers: a new sixth drops the oldest, a number already listed is not added. */
    @Test
    public void historyKeepsTheLastFiveNumbers() throws Exception {
        // The history starts full, with five numbers; index 0 (18600000000) is the oldest.
        saveHistory("18600000000", "18600000001", "18600000002", "18600000003", "18600000004");
        PhoneRechargeActivity screen = openFromHome();
        // Paying for the screen's own number 13800000002 appends it at index 4 and drops
        // 18600000000, so the list is still five long.
        payFor(screen, 0);
        ListView listed = historyPopup(screen);
        assertEquals(5, listed.getCount());
        assertEquals("13800000002", ((HistoryBean) listed.getItemAtPosition(4)).getPhone());

        // Entry 0 is now 18600000001; selecting it looks the number up, and the test waits for its
        // carrier label.
        listed.performItemClick(null, 0, 0);
        idleUntil(() -> info(screen).equals("辽宁Unicom"));
        // Paying for a number already in the history leaves the list unchanged: 18600000001 stays
        // first and 13800000002 stays last.
        payFor(screen, 0);
        List<HistoryBean> kept = XTSharedPrefsUtil.getPhoneHistory(screen);
        assertEquals(5, kept.size());
        assertEquals("18600000001", kept.get(0).getPhone());
        assertEquals("13800000002", kept.get(4).getPhone());
    }
}
