/*
 * Drives the hotel module's city, date and keyword pickers and the result list's filter popups
 * under Robolectric, against one local server shared by the whole class. Each test checks one of
 * three outputs: events posted on the EventBus, values kept in shared preferences, or the
 * arguments a popup hands to its listener. Before every test a fresh HotelTestSupport registers to
 * record posted events, and it is unregistered after the test, so support.last(...) sees only the
 * current test's events. Popup listeners write into the picked array, which the test then asserts
 * on.
 */
package com.seldarel.xtapp_hotel;

import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.Event.SearchKeywordEvent;
import com.seldarel.xtapp_dataengine.Event.SelectCityForHotelEvent;
import com.seldarel.xtapp_dataengine.Event.SelectDateForHotelEvent;
import com.seldarel.xtapp_hotel.activity.SearchKeywordForHotelActivity;
import com.seldarel.xtapp_hotel.activity.SelectDateForHotelActivity;
import com.seldarel.xtapp_hotel.activity.SelectDestinationCityForHotelActivity;
import com.seldarel.xtapp_hotel.helper.DateHelper;
import com.seldarel.xtapp_hotel.view.BrandScreenPopup;
import com.seldarel.xtapp_hotel.view.DistanceScreenPopup;
import com.seldarel.xtapp_hotel.view.LevelSelectDialog;
import com.seldarel.xtapp_hotel.view.SortScreenPopup;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;
import com.seldarel.xtlib_net.Model.XTDayForHotelModel;
import com.seldarel.xtlib_net.Model.XTSelectDateForHotelModel;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/** The hotel search pickers (city, dates, keyword) and the result list's filter popups, fed by the local server. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {
    /**
     * Event recorder for the current test; replaced in listen() and unregistered in stop().
     */
    private HotelTestSupport support;
    /**
     * Slots that popup listener lambdas fill, because a lambda cannot assign a local variable;
     * each test reads back only the slots its own listener writes.
     */
    private final String[] picked = new String[4];

    /**
     * Static and run once, so every test in the class talks to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
    }

    /**
     * Runs once after the last test, pairing with startServer().
     */
    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /**
     * Registers before any activity is built, so events posted during an activity's setup are
     * recorded too.
     */
    @Before
    public void listen() {
        support = new HotelTestSupport().listen();
    }

    /**
     * Unregisters so this test's recorder gets none of the events posted by later tests.
     */
    @After
    public void stop() {
        support.stop();
    }

    /**
     * Returns the item view at an adapter position. Scrolling alone only requests a layout, so the
     * list is measured and laid out at a fixed 1080×1920 size to bind holders for the positions
     * that fit; a position with no bound holder would give null and a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Exact measure specs give the list a definite size whether or not it has one yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cityPickerListsCitiesUnderItsHeadersFiltersAndRemembersThePick() throws Exception {
        SelectDestinationCityForHotelActivity activity = Robolectric.buildActivity(SelectDestinationCityForHotelActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.city_list_rv);
        // The adapter is only set once the city list arrives from the server, so the test waits
        // for it.
        idleUntil(() -> list.getAdapter() != null);
        // The count covers header rows as well as city rows.
        assertEquals(6, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.search_city_et)).setText("大");
        // Typing one character narrows the list to a single item.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.search_city_et)).setText("");
        // Clearing the filter restores the full list first, so position 2 is the city asserted
        // below.
        row(list, 2).findViewById(R.id.cp_list_item_name).performClick();

        // The pick is both posted as an event and saved as the last listed city, first in that
        // list.
        assertEquals("北京", support.last(SelectCityForHotelEvent.class).getDatePeriodModel().getName());
        assertEquals("北京", XTSharedPrefsUtil.getLastListCity(activity).getHotelModelList().get(0).getName());
        assertTrue(activity.isFinishing());
    }

    /** A tap on a day cell, as its click handler reports it. */
    private static void tap(RecyclerView calendar, int position) {
        ((com.seldarel.xtapp_hotel.adapter.CalendarDateAdapter.DayClickListener) org.robolectric.util.ReflectionHelpers
                .getField(calendar.getAdapter(), "dayClickListener")).onDayClick(position);
    }

    /**
     * Finds a day's index in the activity's calendar list by comparing dateToString text rather
     * than object identity. Entries that are not days, such as titles and blank cells, are
     * skipped. It returns -1 when the day is not in the list, and the caller's get(-1) would then
     * throw.
     */
    private static int position(List<XTSelectDateForHotelModel> items, XTDayForHotelModel day) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof XTDayForHotelModel && ((XTDayForHotelModel) items.get(i)).dateToString().equals(day.dateToString())) return i;
        }
        return -1;
    }

    @Test
    public void calendarMarksThePresetStayAndTwoTapsPostANewOneOfAtMostTwentyNights() throws Exception {
        DateHelper days = new DateHelper();
        // Preset stay from day 1 to day 3 of the helper; setDayBetweenNum(2) matches those two
        // nights.
        XTDatePeriodForHotelModel preset = new XTDatePeriodForHotelModel();
        preset.setStartDay(days.getDay(1));
        preset.setEndDay(days.getDay(3));
        preset.setDayBetweenNum(2);
        // The activity reads the preset under this extra key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateForHotelActivity.class).putExtra("select_date_for_hotel", preset);
        SelectDateForHotelActivity activity = Robolectric.buildActivity(SelectDateForHotelActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.hotel_rv_calendar);
        @SuppressWarnings("unchecked")
        List<XTSelectDateForHotelModel> items = (List<XTSelectDateForHotelModel>) org.robolectric.util.ReflectionHelpers.getField(activity, "calendarItems");
        // The preset's start day, a middle night, its end day and a day before it each carry a
        // different state value.
        assertEquals(1, ((XTDayForHotelModel) items.get(position(items, days.getDay(1)))).getState());
        assertEquals(6, ((XTDayForHotelModel) items.get(position(items, days.getDay(2)))).getState());
        assertEquals(2, ((XTDayForHotelModel) items.get(position(items, days.getDay(3)))).getState());
        assertEquals(4, ((XTDayForHotelModel) items.get(position(items, days.getDay(-1)))).getState());

        // Day 1 to day 22 is 21 nights, one over the 20-night limit, so no event is posted and a
        // toast is shown instead.
        tap(list, position(items, days.getDay(1)));
        tap(list, position(items, days.getDay(22)));
        assertNull(support.last(SelectDateForHotelEvent.class));
        assertEquals(" 最大入住天数为20天", ShadowToast.getTextOfLatestToast());

        // Day 2 to day 5 is 3 nights: the event carries day 2 as the start and 3 as the night
        // count.
        tap(list, position(items, days.getDay(2)));
        tap(list, position(items, days.getDay(5)));
        XTDatePeriodForHotelModel stay = support.last(SelectDateForHotelEvent.class).getDatePeriodModel();
        assertEquals(days.getDay(2).dateToString(), stay.getStartDay().dateToString());
        assertEquals(3, stay.getDayBetweenNum().intValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightsAndMonthGridFollowTheCalendar() {
        DateHelper days = new DateHelper();
        // Counted across the month end: Jan 31, Feb 1 and Feb 2 make 3 nights.
        assertEquals(3, days.daysBetween("2026-01-30", "2026-02-02"));
        assertEquals(1, days.daysBetween("2026-03-28", "2026-03-29"));
        // April 2026 starts on a Wednesday: title, three blank cells, thirty days.
        List<? extends XTSelectDateForHotelModel> april = days.buildMonth(new GregorianCalendar(2026, Calendar.APRIL, 10));
        assertEquals(34, april.size());
        // Index 3 is the last of the three blank cells, which carry year 0.
        assertEquals(0, ((XTDayForHotelModel) april.get(3)).getYear());
        // Index 4, after the title and the blanks, is the 1st of April.
        assertEquals(1, ((XTDayForHotelModel) april.get(4)).getDay());
    }

    @Test
    public void keywordSearchOffersTheCitysHotPlacesAndKeepsThePickFirstInHistory() throws Exception {
        // The keyword screen loads hot places for the city named by this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKeywordForHotelActivity.class).putExtra("city_code", "beijing_city");
        SearchKeywordForHotelActivity activity = Robolectric.buildActivity(SearchKeywordForHotelActivity.class, intent).setup().get();
        // The hot-place tags sit inside the location screen view, so the lookup goes through that
        // view first.
        final TagFlowLayout hot = activity.findViewById(R.id.search_location_stv).findViewById(R.id.city_screenview);
        // The tags arrive from the server, so the test waits until both are added.
        idleUntil(() -> hot.getChildCount() == 2);

        hot.getChildAt(1).performClick();

        // The tapped tag's text is posted as the keyword and is stored first in the keyword
        // history.
        assertEquals("国贸", support.last(SearchKeywordEvent.class).getKeywordText());
        assertEquals("国贸", XTSharedPrefsUtil.getKeywordModel(activity).getKeywords().get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelDialogReportsTheTickedStarCodesAndNoLevelAsAny() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener reports the price range as low-high, and with these arguments it comes back
        // as 0-1000.
        LevelSelectDialog dialog = new LevelSelectDialog(activity, activity.getWindow().getDecorView(), LevelSelectDialog.DEFAULT_TYPE, null, 1000, 0);
        dialog.setOnLevelSelectListener((map, level, text, low, high) -> {
            picked[0] = level;
            picked[1] = text;
            picked[2] = low + "-" + high;
        });
        GridView grid = dialog.getContentView().findViewById(R.id.pop_level_gv);
        // Items 0 and 2 are ticked, and they report the codes 1 and 3 and their texts, each joined
        // by commas.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        dialog.getContentView().findViewById(R.id.pop_ok).performClick();
        assertEquals("1,3", picked[0]);
        assertEquals("经济型,三星及舒适", picked[1]);
        assertEquals("0-1000", picked[2]);

        // With TYPE_LEVEL, ticking item 5 after item 0 leaves the reported level empty, which the
        // test name reads as any level.
        LevelSelectDialog again = new LevelSelectDialog(activity, activity.getWindow().getDecorView(), LevelSelectDialog.TYPE_LEVEL, null, 1000, 0);
        again.setOnLevelSelectListener((map, level, text, low, high) -> picked[0] = level);
        ((GridView) again.getContentView().findViewById(R.id.pop_level_gv)).performItemClick(null, 0, 0);
        ((GridView) again.getContentView().findViewById(R.id.pop_level_gv)).performItemClick(null, 5, 5);
        again.getContentView().findViewById(R.id.pop_ok).performClick();
        assertEquals("", picked[0]);
    }

    @Test
    public void sortPopupWithoutALocatedCityOffersPriceOrdersOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing false gives the sort list without a located city, so it has only two rows.
        SortScreenPopup popup = new SortScreenPopup(activity, activity.getWindow().getDecorView(), "2", false);
        popup.setOnSortSelectListener((code, text) -> picked[0] = code);
        ListView list = popup.getContentView().findViewById(R.id.order_screen_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 reports code 3, and the popup dismisses itself once a row is picked.
        list.performItemClick(null, 1, 1);
        assertEquals("3", picked[0]);
        assertTrue(!popup.isShowing());
    }

    @Test
    public void locationPopupReportsTheHotPlaceAndDistanceOrUnlimited() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's cached hot places are cleared so the popup starts without a list and loads the
        // two tags for the city passed below.
        com.seldarel.xtapp_dataengine.Data.XTAppManager.getInstance().getAppData().setHotplacesList(null);
        DistanceScreenPopup popup = new DistanceScreenPopup(activity, activity.getWindow().getDecorView(), -1, 5, false, "beijing_city");
        popup.setOnDistanceSelectListener((area, code, km, unlimited) -> {
            picked[0] = area;
            picked[1] = code + "";
            picked[2] = km + "";
            picked[3] = unlimited + "";
        });
        final TagFlowLayout places = popup.getContentView().findViewById(R.id.loaction_tag_layout);
        idleUntil(() -> places.getChildCount() == 2);
        // The first tag sets the area, and the limit text then sets the distance to unlimited; the
        // listener gets the area name, code 0 and true.
        places.getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.loaction_limit_tv).performClick();
        popup.getContentView().findViewById(R.id.pop_ok).performClick();
        assertEquals("王府井", picked[0]);
        assertEquals("0", picked[1]);
        assertEquals("true", picked[3]);
    }

    @Test
    public void brandPopupLetsAllFiveBrandsBeTickedAndReportsTheirIds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty map means no brand is ticked to start with.
        BrandScreenPopup popup = new BrandScreenPopup(activity, activity.getWindow().getDecorView(), new HashMap<String, Boolean>());
        popup.setListener((map, ids, names) -> picked[0] = ids);
        final ListView list = popup.getContentView().findViewById(R.id.brand_screen_list);
        // The brand list comes from the server, so the test waits for all five rows.
        idleUntil(() -> list.getAdapter().getCount() == 5);
        for (int i = 0; i < 5; i++) list.performItemClick(null, i, i);
        popup.getContentView().findViewById(R.id.pop_ok).performClick();
        // Each of the five ticks adds one id to the comma-joined string.
        assertEquals(5, picked[0].split(",").length);
    }
}
