/*
 * Runs two purchases through PaySession: a wash card bought from WashCarPaymentActivity, and fuel
 * coupons bought from the refuelling shop. Each purchase ends with PaySession.payAtCashier, which
 * returns the Intent of the result screen. Each test has its own session for PaySession.HOLDER,
 * started in setUp and stopped in tearDown. balance() and call(...) then read the server's state.
 * The holder starts at 200.00, so the card leaves 200.00 − 99.00 = 101.00, and the coupons leave
 * 105.00, which means they cost 95.00 together.
 */
package com.seldarel.xtapp_washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_payment.activity.RechargeResultNewActivity;
import com.seldarel.xtapp_refueling.activity.RefuelingNewActivity;
import com.seldarel.xtapp_refueling.binding.ItemOilListviewBinding;
import com.seldarel.xtapp_washcar.activity.LWashCarHomeActivity;
import com.seldarel.xtapp_washcar.activity.WashCarPaymentActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying a wash card and fuel coupons through the cashier; the payment seed's card holder has 200.00, pay password 123456. */
@RunWith(RobolectricTestRunner.class)
public class WashCarPayTest {
    private PaySession session;

    @Before
    public void setUp() throws Exception {
        session = PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        PaySession.stop();
    }

    /**
     * Measures and lays out the inner recycler in a 480 by 3000 box, so view holders exist for the
     * rows, and returns it so callers can reach rows by adapter position.
     */
    private static RecyclerView layOut(XTHRecyclerView list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 3000);
        return rows;
    }

    @Test
    public void washCardPaidWithTheDefaultChannelIsCountedOnTheHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarPaymentActivity.class)
                .putExtra("goodsid", "W1").putExtra("goodsname", "Wash card 5 times").putExtra("price", "99.00");
        WashCarPaymentActivity buy = Robolectric.buildActivity(WashCarPaymentActivity.class, intent).setup().get();
        ListView channels = buy.findViewById(R.id.washcar_pay_listview);
        // Waits until the payment channel list has entries. No channel row is clicked afterwards,
        // so payment goes through whichever channel the screen has chosen itself.
        AppTestSupport.idleUntil(() -> channels.getAdapter().getCount() > 0);
        assertEquals("¥99.00", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());

        buy.findViewById(R.id.btn_next).performClick();
        // The pay button hands over to the cashier; payAtCashier completes payment there and
        // returns the Intent started for the result screen.
        Intent result = PaySession.payAtCashier();

        assertEquals(RechargeResultNewActivity.class.getName(), result.getComponent().getClassName());
        // The result type is 16 for this wash-card purchase and 2 for the fuel coupons below; a
        // missing extra would read as the default 0.
        assertEquals(16, result.getIntExtra("type", 0));
        assertEquals("101.00", session.balance());
        // A fresh home screen, built with no Intent extras, shows tv_num as "1" once it has loaded
        // the card bought above.
        LWashCarHomeActivity home = Robolectric.buildActivity(LWashCarHomeActivity.class).setup().get();
        XTHRecyclerView homeList = home.findViewById(R.id.hrc_view);
        AppTestSupport.idleUntil(() -> homeList.getAdapter().getDataCount() > 0);
        layOut(homeList);
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_num)).getText().toString());

        home.findViewById(R.id.tv_use_washcar).performClick();
        Intent tickets = AppTestSupport.awaitStarted();
        // The use button's Intent carries TICKET_ID; the server is asked for that ticket directly
        // and reports 5 uses left.
        assertEquals(5, session.call("wash-car-ticket/" + tickets.getStringExtra("TICKET_ID"), null).getInt("surplusCount"));
    }

    @Test
    public void fuelCouponsBoughtLoggedInArePaidAtTheirOfferPrice() throws Exception {
        RefuelingNewActivity shop = Robolectric.buildActivity(RefuelingNewActivity.class).setup().get();
        XTHRecyclerView list = shop.findViewById(com.seldarel.xtapp_refueling.R.id.hcv_view);
        // Waits for exactly two fuel rows before the layout, so position 1 exists.
        AppTestSupport.idleUntil(() -> list.getAdapter().getDataCount() == 2);
        // The add button of the row at position 1 is reached through that holder's data binding
        // and tapped once.
        RecyclerView rows = layOut(list);
        ((ItemOilListviewBinding) ((HRecyclerAdapter.BindingViewHolder) rows.findViewHolderForAdapterPosition(1)).getBinding())
                .ivAdd.performClick();

        shop.findViewById(R.id.btn_buy).performClick();
        Intent result = PaySession.payAtCashier();

        assertEquals(2, result.getIntExtra("type", 0));
        assertEquals("105.00", session.balance());
        // After payment, the shop screen has finished itself, as well as starting the result
        // screen.
        assertTrue(shop.isFinishing());
    }
}
