/*
 * End-to-end Robolectric tests of the hotel flow against a local server started once for the
 * class, whose state some tests also read or change directly. Screens are built one at a time.
 * Each test captures the intent a screen starts, either from ARouter's pool through AppTestSupport
 * or from the activity's shadow, and replays it into the next screen. Private listeners, popups
 * and lists are reached by reflection so taps can be simulated without a full layout. Waits on
 * asynchronous responses go through idleUntil. Login state is a token saved in shared preferences,
 * and the location property set by one test stays until the class ends.
 */
package com.seldarel.xtapp_hotel;

import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_hotel.activity.IntroductionForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LFillOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LHotelDetailsActivity;
import com.seldarel.xtapp_hotel.activity.LOrderDetailsForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.LPayOrderForHotelActivity;
import com.seldarel.xtapp_hotel.activity.ListForHotelActivity;
import com.seldarel.xtapp_hotel.debug.TestMainActivity;
import com.seldarel.xtapp_hotel.helper.DateHelper;
import com.seldarel.xtapp_hotel.model.LFillOrderItemModel;
import com.seldarel.xtapp_hotel.model.SelectLevelModel;
import com.seldarel.xtapp_hotel.view.DetailsScreenPopup;
import com.seldarel.xtapp_hotel.view.IntroductionPopup;
import com.seldarel.xtapp_hotel.view.LfillOrderInfosPopup;
import com.seldarel.xtapp_hotel.view.PickViewPopup;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.groupeRecyclerdAdapter.adapter.GroupedRecyclerAdapter;
import com.seldarel.xtlib_net.Bean.XTHotelStatementBeforeOrderBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelCheckinInfoModel;
import com.seldarel.xtlib_net.Model.XTHotelModel;
import com.seldarel.xtlib_net.Model.XTHotelRoomModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Booking: search home, result list, hotel details and rooms, order form, payment, my orders and order details. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    /**
     * Runs before any test, since every screen here loads its data through requests and some tests
     * read the server's state back.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // The located-city test sets this property and nothing resets it between tests, so it is
        // cleared here when the class finishes.
        System.clearProperty("baidu.location");
        LocalServer.stop();
    }

    /** The next activity started (ARouter posts its start from its pool). */
    private static Intent next() throws Exception {
        return AppTestSupport.awaitStarted();
    }

    /**
     * Idles the main looper so posted starts run, then takes the next intent started by that
     * activity. The result is null when nothing has started yet, which is why some callers retry
     * it inside idleUntil.
     */
    private static Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Builds the stay from the DateHelper days for the two offsets and sets the night count to to
     * - from. For example, stay(1, 3) gives a two-night stay.
     */
    private static XTDatePeriodForHotelModel stay(int from, int to) {
        DateHelper days = new DateHelper();
        XTDatePeriodForHotelModel period = new XTDatePeriodForHotelModel();
        period.setStartDay(days.getDay(from));
        period.setEndDay(days.getDay(to));
        period.setDayBetweenNum(to - from);
        return period;
    }

    private static void login() {
        // Logs the fixture account in on the server and saves the returned token, so screens that
        // need a login find one.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
    }

    @SuppressWarnings("unchecked")
    private static void clickItem(XTHRecyclerView list, int position) {
        // Calls the adapter's private itemClickListener directly, with a null view and the item at
        // that position. No row has to be laid out, but the call depends on that field name.
        HRecyclerAdapter adapter = list.getAdapter();
        ((HRecyclerAdapter.OnItemClickListener) ReflectionHelpers.getField(adapter, "itemClickListener"))
                .onItemClick(null, position, adapter.getItem(position));
    }

    /**
     * Clicks the positive button of the latest dialog, so it must follow the action that shows the
     * confirmation.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** My orders opened on that tab (1 to pay, 2 to stay), once its list holds that many orders, laid out. */
    @SuppressWarnings("unchecked")
    private static XTHRecyclerView orderTab(int tab, int count) throws Exception {
        // Switching the pager and idling creates that tab's fragment. Its list comes from the
        // activity's private fragments list, indexed by tab. After the data arrives, the
        // RecyclerView is measured and laid out at 1080x1920 by hand, because without a layout it
        // has no child rows for orderButton to read.
        LOrderForHotelActivity orders = Robolectric.buildActivity(LOrderForHotelActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.viewPager_frag)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        final XTHRecyclerView list = ((List<android.support.v4.app.Fragment>) ReflectionHelpers.getField(orders, "fragments")).get(tab)
                .getView().findViewById(R.id.hrv_view);
        idleUntil(() -> list.getAdapter().getDataCount() == count);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first order's button (pay, cancel, book again) in a laid-out order list. */
    private static TextView orderButton(XTHRecyclerView list) {
        // getChildAt(0) is the first laid-out row, which exists only after orderTab has done the
        // layout.
        return ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_order);
    }

    @Test
    public void searchHomeFromItsRouteSearchesTheLocatedCityTonightAndTheListOpensAHotel() throws Exception {
        // Supplies the location fix that the home screen resolves to the city shown as "北京", with
        // code beijing_city.
        System.setProperty("baidu.location", "39.90,116.40");
        ARouter.getInstance().build(XTARouterManager.router_IndexForHotelActivity).navigation(RuntimeEnvironment.getApplication());
        // The route's intent is captured from ARouter and then replayed on the real home-screen
        // class, so the screen starts exactly as the route opens it.
        Activity home = Robolectric.buildActivity(Activity.class, next()).get();
        home = Robolectric.buildActivity(com.seldarel.xtapp_hotel.activity.IndexForHotelActivity.class, home.getIntent()).setup().get();
        final TextView city = home.findViewById(R.id.hotel_select_city_tv);
        // Locating is asynchronous, so the test waits for the city label before checking the
        // default one-night stay.
        idleUntil(() -> "北京".equals(city.getText().toString()));
        assertEquals("1晚", ((TextView) home.findViewById(R.id.hotel_night_num_tv)).getText().toString());

        // Searching starts the list for the located city and also stores that city as the last
        // city in shared preferences.
        home.findViewById(R.id.tv_button).performClick();
        Intent search = next(home);
        assertEquals(ListForHotelActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("beijing_city", search.getStringExtra("city_code"));
        assertEquals("beijing_city", XTSharedPrefsUtil.getLastCity(home).getCode());

        ListForHotelActivity list = Robolectric.buildActivity(ListForHotelActivity.class, search).setup().get();
        final XTHRecyclerView hotels = list.findViewById(R.id.hotel_list_rv);
        // the located search keeps its default 5 km radius: only the hotel near the fix
        idleUntil(() -> hotels.getAdapter().getDataCount() == 1);
        assertEquals("Palace Hotel", ((XTHotelModel) hotels.getAdapter().getItem(0)).getHotelName());
        // Item 0 is the only hotel within the default radius, and opening it passes its id "h1" to
        // the details screen.
        clickItem(hotels, 0);
        Intent details = next(list);
        assertEquals(LHotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("h1", details.getStringExtra("hotelId"));
        // The keyword field starts another screen that is given the same city code.
        list.findViewById(R.id.list_screen_keyword).performClick();
        assertEquals("beijing_city", next(list).getStringExtra("city_code"));
    }

    @Test
    public void aCityWithoutHotelsShowsTheEmptyList() throws Exception {
        // A list opened for a city with no hotels on the server, with default filter levels and a
        // one-night stay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListForHotelActivity.class)
                .putExtra("level_key", new SelectLevelModel()).putExtra("select_date", stay(0, 1)).putExtra("city_code", "shanghai_city");
        ListForHotelActivity list = Robolectric.buildActivity(ListForHotelActivity.class, intent).setup().get();
        final View empty = list.findViewById(R.id.hotel_list_rv).findViewById(R.id.empty_layout);
        // The empty layout sits inside the hotel list view and shows only after the empty response
        // arrives.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((XTHRecyclerView) list.findViewById(R.id.hotel_list_rv)).getAdapter().getDataCount());
    }

    @Test
    public void hotelDetailsFilterRoomsShowThePriceForTheStayAndBookIntoTheOrderForm() throws Exception {
        // A two-night stay, stay(1, 3), for hotel h1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LHotelDetailsActivity.class)
                .putExtra("hotelId", "h1").putExtra("date", stay(1, 3));
        final LHotelDetailsActivity details = Robolectric.buildActivity(LHotelDetailsActivity.class, intent).setup().get();
        // The asserts below keep reading this reference after each filter, so the filters must
        // change this list in place rather than replace it.
        final List<XTHotelRoomModel> rooms = ReflectionHelpers.getField(details, "roomModels");
        idleUntil(() -> rooms.size() == 2);
        assertEquals("Palace Hotel", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());

        // The double-bed filter applied through the sheet leaves only room type rt2.
        details.findViewById(R.id.rl_filter).performClick();
        DetailsScreenPopup sheet = ReflectionHelpers.getField(details, "filterDialog");
        sheet.getContentView().findViewById(R.id.bed_double).performClick();
        sheet.getContentView().findViewById(R.id.pop_ok).performClick();
        assertEquals(1, rooms.size());
        assertEquals("rt2", rooms.get(0).getRoomTypeId());

        // Adding the no-breakfast toggle on top of the bed filter leaves no rooms. Cleaning the
        // sheet and confirming brings back both, so clean resets the toggle too.
        details.findViewById(R.id.tv_notfood).performClick();
        assertEquals(0, rooms.size());
        details.findViewById(R.id.rl_filter).performClick();
        // The sheet is fetched again after reopening, since the field may now hold a different
        // popup.
        sheet = ReflectionHelpers.getField(details, "filterDialog");
        sheet.getContentView().findViewById(R.id.pop_clean).performClick();
        sheet.getContentView().findViewById(R.id.pop_ok).performClick();
        assertEquals(2, rooms.size());

        GroupedRecyclerAdapter adapter = (GroupedRecyclerAdapter) ((android.support.v7.widget.RecyclerView) details.findViewById(R.id.hrv_view)).getAdapter();
        ((GroupedRecyclerAdapter.OnChildClickListener) ReflectionHelpers.getField(adapter, "childClickListener")).onChildClick(adapter, null, 0, 1);
        IntroductionPopup price = ReflectionHelpers.getField(details, "priceDialog");
        assertEquals("¥1599.00", ((TextView) price.getContentView().findViewById(R.id.tv_price)).getText().toString());
        // Confirming fetches the pre-order statement and starts the order form, so the test
        // retries next() until the start appears.
        price.getContentView().findViewById(R.id.intro_confirm_tv).performClick();
        final Intent[] form = new Intent[1];
        idleUntil(() -> (form[0] = next(details)) != null);
        assertEquals(LFillOrderForHotelActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals("1599.00", ((XTHotelStatementBeforeOrderBean) form[0].getSerializableExtra("dataBean")).getTotalCost());

        // The header opens the introduction screen, which loads hotel facts asynchronously. The
        // test waits until the room count text contains 300.
        details.findViewById(R.id.ld_header_intro).performClick();
        Intent intro = next(details);
        IntroductionForHotelActivity introduction = Robolectric.buildActivity(IntroductionForHotelActivity.class, intro).setup().get();
        final TextView rooms300 = introduction.findViewById(R.id.intro_room_count_tv);
        idleUntil(() -> rooms300.getText().toString().contains("300"));
    }

    @Test
    public void orderFormTakesRoomsGuestsAndPhoneAndOpensPaymentForTheDecimalTotal() throws Exception {
        login();
        final XTHotelStatementBeforeOrderBean[] statement = new XTHotelStatementBeforeOrderBean[1];
        final XTDatePeriodForHotelModel period = stay(1, 3);
        // Fetches the same pre-order statement the details screen would pass on, for hotel h1,
        // rate r2 and room type rt1 over the stay's dates.
        RequestHelper.getHotelStatementBeforeOrder(RuntimeEnvironment.getApplication(), "h1", "r2", period.getStartDay().dateToString(),
                period.getEndDay().dateToString(), "rt1", new ApiCallback() {
                    @Override
                    public void success(Object o) {
                        statement[0] = (XTHotelStatementBeforeOrderBean) o;
                    }
                });
        idleUntil(() -> statement[0] != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LFillOrderForHotelActivity.class).putExtra("hotelId", "h1")
                .putExtra("hotelName", "Palace Hotel").putExtra("roomId", "r2").putExtra("roomName", "Deluxe King 无早")
                .putExtra("date", period).putExtra("roomCancelState", "0").putExtra("roomTypeId", "rt1").putExtra("dataBean", statement[0]);
        final LFillOrderForHotelActivity form = Robolectric.buildActivity(LFillOrderForHotelActivity.class, intent).setup().get();
        XTHRecyclerView rows = form.findViewById(R.id.hrv_view);

        // Row 0 opens the room-count picker. Selecting index 1 gives two rooms, so the total
        // doubles from 1599.00 to 3198.00 and one more guest row is added. That makes 4 rows: room
        // count, two guest names and the phone.
        clickItem(rows, 0);
        PickViewPopup picker = ReflectionHelpers.getField(form, "roomCountPopup");
        picker.getListener().onItemSelected(1);
        picker.dismiss(); // as a tap on its row does
        assertEquals(4, rows.getAdapter().getDataCount());
        assertEquals("总计：¥3198.00", ((TextView) form.findViewById(R.id.tv_totalprice)).getText().toString());

        // The nightly-rates popup is shown after posted work runs, and it repeats the 3198.00
        // total.
        form.findViewById(R.id.tv_details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LfillOrderInfosPopup rates = ReflectionHelpers.getField(form, "nightlyRatesPopup");
        assertEquals("¥3198.00", ((TextView) rates.getContentView().findViewById(R.id.tv_price)).getText().toString());
        // back closes the open popup and stays on the form
        form.onBackPressed();
        assertFalse(rates.isShowing());
        assertFalse(form.isFinishing());

        ((LFillOrderItemModel) rows.getAdapter().getItem(1)).setCommitData("Guest A");
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入入住人姓名", ShadowToast.getTextOfLatestToast());
        ((LFillOrderItemModel) rows.getAdapter().getItem(2)).setCommitData("Guest B");
        ((LFillOrderItemModel) rows.getAdapter().getItem(3)).setCommitData("13800000001");
        // With both names and the phone filled in, submitting creates the order and starts payment
        // with the total as a string.
        form.findViewById(R.id.tv_submit).performClick();
        final Intent[] pay = new Intent[1];
        idleUntil(() -> (pay[0] = next(form)) != null);
        assertEquals(LPayOrderForHotelActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("3198.00", pay[0].getStringExtra("price"));

        LPayOrderForHotelActivity payment = Robolectric.buildActivity(LPayOrderForHotelActivity.class, pay[0]).setup().get();
        assertEquals("¥3198.00", ((TextView) payment.findViewById(R.id.tv_price)).getText().toString());
        // The payment screen shows the total and a non-empty countdown text.
        assertTrue(((TextView) payment.findViewById(R.id.tv_timer)).getText().length() > 0);

        // the cashier is routed without a context: ARouter starts it from the one it was set up with, this test's application
        AppTestSupport.routeFromThisApp();
        payment.findViewById(R.id.btn_submit).performClick();
        Intent cashier = next();
        // The cashier is given the order id created by the form, inside the serializable param
        // map.
        assertEquals("com.seldarel.xtapp_payment.activity.PaymentCashierActivity", cashier.getComponent().getClassName());
        assertEquals(15, cashier.getIntExtra("tag", 0));
        assertEquals(pay[0].getStringExtra("orderId"), ((java.util.Map<?, ?>) cashier.getSerializableExtra("param")).get("orderId"));
    }

    @Test
    public void myOrdersListByTabCancelFromTheListAndDeleteFromTheDetails() throws Exception {
        login();
        // Tab 2 holds one order, whose button cancels it. Once the confirmation dialog is
        // accepted, the test waits for the success toast and then for the list to empty.
        final XTHRecyclerView list = orderTab(2, 1);
        TextView cancel = orderButton(list);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        confirmDialog();
        idleUntil(() -> "订单取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> list.getAdapter().getDataCount() == 0);

        // Order details are opened through their ARouter route with order id H0001, and the test
        // waits for all 5 rows.
        ARouter.getInstance().build(XTARouterManager.router_LOrderDetailsForHotelActivity).withString("orderid", "H0001").navigation(RuntimeEnvironment.getApplication());
        Intent route = next();
        assertEquals(LOrderDetailsForHotelActivity.class.getName(), route.getComponent().getClassName());
        final LOrderDetailsForHotelActivity details = Robolectric.buildActivity(LOrderDetailsForHotelActivity.class, route).setup().get();
        final XTHRecyclerView rows = details.findViewById(R.id.hrv_view);
        idleUntil(() -> rows.getAdapter().getDataCount() == 5);
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_del_order).getVisibility());
        // Deleting after confirming shows the success toast and finishes the details screen.
        details.findViewById(R.id.btn_del_order).performClick();
        confirmDialog();
        idleUntil(() -> "订单删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(details::isFinishing);
    }

    @Test
    public void aBookedOrderPaidAtTheCashierFromTheToPayTabIsToStay() throws Exception {
        // Books a one-night stay directly through the API for hotel h2 at 199.00, with the
        // holder's mobile, so the new order appears under the to-pay tab.
        PaySession.start(PaySession.HOLDER);
        XTHotelCheckinInfoModel booking = new XTHotelCheckinInfoModel();
        XTDatePeriodForHotelModel night = stay(1, 2);
        booking.setHotelId("h2");
        booking.setRatePlanId("r4");
        booking.setRoomTypeId("rt3");
        booking.setArrivalDate(night.getStartDay().dateToString());
        booking.setDepartureDate(night.getEndDay().dateToString());
        booking.setMobile(PaySession.HOLDER);
        booking.setNumberOfRooms("1");
        booking.setOccupants(java.util.Collections.singletonList("Guest A"));
        booking.setTotalCost("199.00");
        final boolean[] booked = new boolean[1];
        RequestHelper.submitHotelCheckin(RuntimeEnvironment.getApplication(), booking, new ApiCallback() {
            @Override
            public void success(Object o) {
                booked[0] = true;
            }
        });
        idleUntil(() -> booked[0]);

        TextView pay = orderButton(orderTab(1, 1));
        assertEquals("立即付款", pay.getText().toString());
        // Tapping pay hands over to the cashier, where PaySession pays the order. The order then
        // shows under tab 2 with a cancel button.
        pay.performClick();
        PaySession.payAtCashier();
        assertEquals("取消订单", orderButton(orderTab(2, 1)).getText().toString());
        // The holder's balance on the server reads 1.00 after paying the 199.00 total.
        assertEquals("1.00", LocalServer.state().user(PaySession.HOLDER).get("balance"));
    }

    @Test
    public void debugLauncherOpensTheSearchHome() {
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // The debug launcher's hotel entry starts the search home directly from the activity.
        launcher.findViewById(R.id.hotel_index).performClick();
        assertEquals(com.seldarel.xtapp_hotel.activity.IndexForHotelActivity.class.getName(), next(launcher).getComponent().getClassName());
    }
}
