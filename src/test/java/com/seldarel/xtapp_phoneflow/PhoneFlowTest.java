/*
 * Robolectric tests for the data-plan screen, each run inside a PaySession that setUp opens for
 * PaySession.HOLDER and tearDown stops. The purchase test opens the screen through its route and
 * waits for the goods list to load. It then taps a buy button and answers the cashier through the
 * PaymentManager listener, as the cashier would report a paid order. Finally it checks the result
 * page's extras and the saved phone history. The second test checks only that the debug launcher's
 * button starts the data-plan screen.
 */
package com.seldarel.xtapp_phoneflow;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtapp_phoneflow.activity.PhoneFlowActivity;
import com.seldarel.xtapp_phoneflow.debug.TestMainActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneFlowTest {

    @Before
    public void setUp() throws Exception {
        PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        PaySession.stop();
    }

    /** The user's number gets its carrier's data plans, the first one's goods; buying pays tag 7 and shows the result. */
    @Test
    public void dataPlanIsBoughtThroughTheCashier() throws Exception {
        // The screen is reached through its registered route; open then returns the
        // PhoneFlowActivity instance the later assertions read.
        ARouter.getInstance().build(XTARouterManager.router_PhoneFlowActivity).navigation();
        PhoneFlowActivity screen = open(PhoneFlowActivity.class);
        ListView goods = (ListView) screen.findViewById(R.id.lv_listview);
        // The goods list fills asynchronously, so the test idles until it holds two rows before it
        // reads the plan grid and the carrier label.
        idleUntil(() -> goods.getCount() == 2);
        assertEquals(2, ((GridView) screen.findViewById(R.id.gv_flows)).getCount());
        assertEquals("辽宁Mobile)", ((TextView) screen.findViewById(R.id.tv_phone_info)).getText().toString());

        // getView(1, ...) builds the second row's view and clicks its buy button, so the goods
        // bought are those at list position 1.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.tv_buy).performClick();
        // awaitStarted returns the next started intent; the first one must be the cashier, with
        // tag 7 and the price formatted to two decimals.
        Intent cashier = awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(7, cashier.getIntExtra("tag", 0));
        assertEquals("10.00", cashier.getStringExtra("price"));
        // The order id is read back from the serialized "param" map; handing it to the payment
        // manager's listener plays the cashier's paid answer.
        String orderId = (String) ((HashMap<?, ?>) cashier.getSerializableExtra("param")).get("orderId");
        PaymentManager.getInstance().getListener().onResult(orderId, "E-card", "");

        // The next started intent is the result page, whose "type" repeats the cashier's tag 7.
        Intent result = awaitStarted();
        assertEquals(RechargeResultNewActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("type", 0));
        assertEquals("[流量包100M]", ((List<?>) result.getSerializableExtra("list_info")).toString());
        // A paid purchase puts the number at index 0 of the saved phone history.
        assertEquals("13800000002", XTSharedPrefsUtil.getPhoneHistory(screen).get(0).getPhone());
    }

    /** The debug launcher opens the data-plan screen. */
    @Test
    public void debugLauncherOpensDataPlans() throws Exception {
        // setup() drives the launcher through its lifecycle, so its views exist and can be
        // clicked.
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_car).performClick();
        assertEquals(PhoneFlowActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
