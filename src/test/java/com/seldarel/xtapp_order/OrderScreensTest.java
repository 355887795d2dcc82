/*
 * Robolectric tests for the order list and the order detail screens. They use the Screens helpers
 * to start the local server, start activities and wait for loads. setUp logs 13800000001 in
 * directly on the server state and stores the token the way the app does, so every screen request
 * carries it; tearDown stops the server. The tests check three things: which orders the list shows
 * for a type and what a tapped row opens, that rows fill the width after a forced layout, and what
 * the detail page shows, including that its loading dialog closes.
 */
package com.seldarel.xtapp_order;

import static com.seldarel.xtapp_merchant.Screens.await;
import static com.seldarel.xtapp_merchant.Screens.loaded;
import static com.seldarel.xtapp_merchant.Screens.nextStarted;
import static com.seldarel.xtapp_merchant.Screens.recycler;
import static com.seldarel.xtapp_merchant.Screens.rowView;
import static com.seldarel.xtapp_merchant.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_merchant.Screens;
import com.seldarel.xtapp_order.activity.OrderActivity;
import com.seldarel.xtapp_order.activity.OrderDetailNewActivity;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTOrderItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        // Logs in on the server state directly rather than through the login screen, then saves
        // the token where the app reads it.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void orderListShowsTheUsersOrdersOfItsType_andAnOrderOpensItsDetail() throws Exception {
        // Lists orders of type 1. Of the loaded items, the first must be order o3.
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("type", 1));
        XTHRecyclerView orders = list.findViewById(R.id.hrv_view);
        assertEquals("o3", ((XTOrderItemModel) loaded(orders, 2).get(0)).getOrderNo());

        rowView(orders, 0).performClick();
        // The tapped row opens the detail page with its order number and the list's type as
        // extras.
        Intent next = nextStarted(list);
        assertEquals(OrderDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o3", next.getStringExtra("orderid"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void orderRowsSpanTheScreenTheListIsShownOn() throws Exception {
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("type", 1));
        XTHRecyclerView orders = list.findViewById(R.id.hrv_view);
        loaded(orders, 2);
        View screen = list.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480 by 800, so both the recycler and a
        // row have real widths to compare with the screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        assertEquals(480, recycler(orders).getWidth());
        assertEquals(480, rowView(orders, 0).getWidth());
    }

    @Test
    public void orderDetailShowsAmountAndStateOfTheOrder_andTheTipOfItsType() throws Exception {
        final OrderDetailNewActivity detail = start(OrderDetailNewActivity.class,
                new Intent().putExtra("orderid", "o7").putExtra("type", 1));
        final TextView price = detail.findViewById(R.id.price_text);
        // The price is filled only after the detail request answers, so the test waits for
        // non-empty text first.
        await(() -> price.getText().length() > 0);
        assertEquals("¥30.00", price.getText().toString());
        assertEquals("订单处理中", ((TextView) detail.findViewById(R.id.clew_text)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.page_clew_text)).getText().toString().startsWith("极速充值"));
        // Once the detail has loaded, the loading dialog shown at the start must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderTypeWithoutADetailCallClosesItsLoadingDialog() {
        // Type 13 leads to no detail request, yet the loading dialog opened with the page must
        // still end up closed.
        start(OrderDetailNewActivity.class, new Intent().putExtra("orderid", "o5").putExtra("type", 13));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }
}
