/*
 * Robolectric tests for the fuel-coupon shop, run against the local server that setUp starts with
 * in-app routing. tearDown stops any PaySession and clears the token so login does not carry into
 * the next test. openShop routes to the shop, waits for two coupon rows and lays out the list so
 * its view holders exist. row and firstOffer then reach the normal rows and the header's
 * first-purchase row. click idles the main looper after each tap. The tests add and remove
 * coupons, check the total and the refusal dialogs that keep the two kinds exclusive, and check
 * buying with and without login.
 */
package com.seldarel.xtapp_refueling;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.routeFromThisApp;
import static com.example.android.xintianpay.AppTestSupport.startServer;
import static com.example.android.xintianpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_login.activity.LNewLoginActivity;
import com.seldarel.xtapp_refueling.activity.RefuelingNewActivity;
import com.seldarel.xtapp_refueling.binding.ItemOilListviewBinding;
import com.seldarel.xtapp_refueling.debug.TestMainActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The fuel-coupon shop against the local server: 100 and 200 coupons, a first-purchase 100 for 90 (at most 3). */
@RunWith(RobolectricTestRunner.class)
public class RefuelingTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test; the shop's coupon list and offer come from this server.
        startServer();
        routeFromThisApp();
    }

    @After
    public void tearDown() {
        PaySession.stop();
        // The token is cleared after every test, so each test starts logged out unless it logs in
        // itself.
        XTSharedPrefsUtil.saveToken("");
    }

    private static RefuelingNewActivity openShop() throws InterruptedException {
        ARouter.getInstance().build("/refueling/RefuelingNewActivity").navigation();
        // The activity is built from the intent that the route started, so it sees the same extras
        // a real navigation would pass.
        RefuelingNewActivity shop = Robolectric.buildActivity(RefuelingNewActivity.class, awaitStarted()).setup().get();
        XTHRecyclerView list = shop.findViewById(R.id.hcv_view);
        idleUntil(() -> list.getAdapter().getDataCount() == 2);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Robolectric does not lay the list out by itself; measuring and laying it out at 480 by
        // 3000 creates view holders, so findViewHolderForAdapterPosition returns rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 3000);
        return shop;
    }

    private static ItemOilListviewBinding row(Activity shop, int index) {
        RecyclerView rows = shop.findViewById(R.id.recycler_view);
        // Adapter position 0 is the header, so coupon row index maps to adapter position index +
        // 1; row(shop, 0) is position 1.
        return (ItemOilListviewBinding) ((HRecyclerAdapter.BindingViewHolder) rows.findViewHolderForAdapterPosition(index + 1)).getBinding();
    }

    /** The header's first-purchase row: the offer's prices, its count and the buttons that change it. */
    private static android.view.View firstOffer(Activity shop) {
        RecyclerView rows = shop.findViewById(R.id.recycler_view);
        // The header's img_add sits three levels below the view that holds the whole
        // first-purchase offer, so three getParent calls reach that view.
        return (android.view.View) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add).getParent().getParent().getParent();
    }

    private static void click(Activity shop, android.view.View view) {
        view.performClick();
        // Click handlers post their updates, so the looper is idled before the test reads the
        // total or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The refusal dialog must be showing; its tv_nofirst text is returned for comparison.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_nofirst)).getText().toString();
    }

    @Test
    public void couponsAddUpWithPlusAndMinusAndTheFirstPurchaseOfferIsThenRefused() throws Exception {
        RefuelingNewActivity shop = openShop();

        // Two of row 0 and one of row 1 give 400, and removing one of row 0 gives 300, so row 0 is
        // the 100 coupon and row 1 the 200 coupon.
        click(shop, row(shop, 0).ivAdd);
        click(shop, row(shop, 0).ivAdd);
        click(shop, row(shop, 1).ivAdd);
        assertEquals("¥400.00", text(shop, R.id.tv_money));
        click(shop, row(shop, 0).ivMinus);
        assertEquals("¥300.00", text(shop, R.id.tv_money));
        assertEquals("1", row(shop, 0).tvCountItem.getText().toString());

        // Once normal coupons are chosen, adding the first-purchase offer is refused with a
        // dialog.
        click(shop, shop.findViewById(R.id.img_add));
        assertEquals("您已经选择了超值优惠，无法选择首购专享", shownDialogText());
    }

    @Test
    public void firstPurchaseStopsAtThreeAtItsOfferPriceAndLocksTheList() throws Exception {
        RefuelingNewActivity shop = openShop();
        android.view.View headerAdd = ((RecyclerView) shop.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_add);

        // Four taps are made, but the count stops at three, so the total is 3 × 90 = 270.
        for (int i = 0; i < 4; i++) {
            click(shop, headerAdd);
        }
        assertEquals("¥270.00", text(shop, R.id.tv_money));

        // With the first-purchase offer chosen, adding a normal coupon is refused and its count
        // stays "0".
        click(shop, row(shop, 1).ivAdd);
        assertEquals("您已经选择了首购专享，无法选择超值优惠", shownDialogText());
        assertEquals("0", row(shop, 1).tvCountItem.getText().toString());
    }

    @Test
    public void firstPurchaseOfferPaidForIsThenUnavailable() throws Exception {
        // Logged in for this test; after one first-purchase coupon is bought and paid at the
        // cashier, a freshly opened shop hides the offer row.
        PaySession.start(PaySession.HOLDER);
        RefuelingNewActivity shop = openShop();
        click(shop, firstOffer(shop).findViewById(R.id.img_add));
        click(shop, shop.findViewById(R.id.btn_buy));
        PaySession.payAtCashier();

        assertEquals(android.view.View.GONE, firstOffer(openShop()).getVisibility());
    }

    @Test
    public void buyingWhileLoggedOutOpensTheLoginPage() throws Exception {
        // No session is started here, so the token is empty and buying goes to the login page.
        RefuelingNewActivity shop = openShop();
        click(shop, row(shop, 0).ivAdd);

        click(shop, shop.findViewById(R.id.btn_buy));

        assertEquals(LNewLoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void debugLauncherOpensTheShopAndLogsOut() throws Exception {
        // A saved token makes the launcher logged in; btn_car starts the shop and btn_logout
        // clears the token.
        XTSharedPrefsUtil.saveToken("token");
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();

        click(launcher, launcher.findViewById(R.id.btn_car));
        assertEquals(RefuelingNewActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        click(launcher, launcher.findViewById(R.id.btn_logout));
        assertFalse(XTSharedPrefsUtil.readToken().length() > 0);
    }
}
