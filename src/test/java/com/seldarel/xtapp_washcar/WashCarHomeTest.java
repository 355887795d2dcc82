/*
 * Drives the car-wash home screen and the wash-card detail screen against the local server with a
 * fixed location, and checks what they display and which activity each tap starts. setUp starts
 * the server, sets the LocationClient fix property, enables location in the shadow LocationManager
 * and calls routeFromThisApp, all before any screen is built. tearDown undoes each of these and
 * saves an empty token. openHome is shared by navigation tests: it routes by path, builds the
 * activity from the Intent that awaitStarted returns, waits for card data and lays out the rows so
 * view holders exist.
 */
package com.seldarel.xtapp_washcar;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.routeFromThisApp;
import static com.example.android.xintianpay.AppTestSupport.startServer;
import static com.example.android.xintianpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_washcar.activity.LWashCarDetailActivity;
import com.seldarel.xtapp_washcar.activity.LWashCarHomeActivity;
import com.seldarel.xtapp_washcar.activity.WashCarPaymentActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Car-wash home, wash-card detail and purchase against the local server, located at 41.80,123.43. */
@RunWith(RobolectricTestRunner.class)
public class WashCarHomeTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        // The fix is given as latitude, longitude and city name; the home later passes 41.80 on as
        // the "latitude" extra "41.8".
        System.setProperty(LocationClient.FIX_PROPERTY, "41.80,123.43,Shenyang");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        routeFromThisApp();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        System.clearProperty(LocationClient.FIX_PROPERTY);
        // Resets the saved token to empty after each test, so one test's saved token is not there
        // for the next.
        XTSharedPrefsUtil.saveToken("");
    }

    private static LWashCarHomeActivity openHome() throws InterruptedException {
        ARouter.getInstance().build("/washcar/LWashCarHomeActivity").navigation();
        // The home is built from the Intent that awaitStarted returns after the route call, so it
        // gets whatever that Intent carries instead of a bare Intent.
        LWashCarHomeActivity home = Robolectric.buildActivity(LWashCarHomeActivity.class, awaitStarted()).setup().get();
        XTHRecyclerView list = home.findViewById(R.id.hrc_view);
        // Waits until the list is visible and its adapter holds at least one data item; the
        // assertions below read cards and the shop notice, so they would race the server reply
        // without this.
        idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getDataCount() > 0);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // in a 480 by 2000 box; without this, findViewHolderForAdapterPosition below would return
        // null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        return home;
    }

    @Test
    public void homeShowsCardsNoticeAndNearestShopsAndACardOpensItsDetail() throws Exception {
        LWashCarHomeActivity home = openHome();
        XTHRecyclerView list = home.findViewById(R.id.hrc_view);

        assertEquals(6, list.getAdapter().getDataCount());
        assertEquals("North Street Wash", text(home, R.id.tv_shopaddress));
        assertEquals("0.65km", text(home, R.id.tv_shopdis));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_first).getVisibility());

        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The holder at adapter position 1 is card W1; its click starts the detail screen and
        // passes the fix latitude as the string "41.8".
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LWashCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("W1", detail.getStringExtra("goodsId"));
        assertEquals("41.8", detail.getStringExtra("latitude"));
    }

    @Test
    public void detailShowsTheCardAndNearestShopAndBuyOpensThePurchase() throws Exception {
        // The detail screen is started directly here, with latitude and longitude passed as
        // strings, not through the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LWashCarDetailActivity.class)
                .putExtra("goodsId", "W2").putExtra("latitude", "41.75").putExtra("longitude", "123.50");
        LWashCarDetailActivity detail = Robolectric.buildActivity(LWashCarDetailActivity.class, intent).setup().get();
        // The merchant block becomes visible only after the detail data has arrived, so the text
        // assertions below wait for it.
        idleUntil(() -> detail.findViewById(R.id.ll_merchant).getVisibility() == View.VISIBLE);

        assertEquals("Wash card 10 times", text(detail, R.id.tv_goodName));
        assertEquals("179.00", text(detail, R.id.tv_goodPrice));
        // The merchant count is shown with a unit suffix, so the whole text is compared.
        assertEquals("4家", text(detail, R.id.tv_merchantNum));
        assertEquals("Station Wash", text(detail, R.id.tv_shopName));

        detail.findViewById(R.id.btn_pay).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(WashCarPaymentActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase Intent uses the lower-case key "goodsid", not the detail screen's
        // "goodsId", and carries the price as the formatted string shown on the detail screen.
        assertEquals("W2", buy.getStringExtra("goodsid"));
        assertEquals("179.00", buy.getStringExtra("price"));
    }
}
