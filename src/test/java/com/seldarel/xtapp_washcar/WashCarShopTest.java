/*
 * Exercises the car-wash shop list, its district filter, its map tab, the single-shop map and the
 * shop search against the local server with a fixed location. setUp and tearDown start and stop
 * the server and set and clear the location fix property, just as the home tests do. openShopList
 * routes to the list and waits for rows. rows() turns adapter items into "name distance" strings,
 * so each list is checked with one string comparison. districtPicker finds the district dialog
 * among the dialogs shown so far. The same four shops appear throughout, at 0.65, 3.34, 3.99 and
 * 8.04 km.
 */
package com.seldarel.xtapp_washcar;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.routeFromThisApp;
import static com.example.android.xintianpay.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_washcar.activity.WashCarMapActivity;
import com.seldarel.xtapp_washcar.activity.WashCarSearchShopActivity;
import com.seldarel.xtapp_washcar.activity.WashCarShopListActivity;
import com.seldarel.xtlib_net.Model.XTWashCarShopItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shop list with its list and map tabs, the shop map and the shop search, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WashCarShopTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        System.setProperty(LocationClient.FIX_PROPERTY, "41.80,123.43,Shenyang");
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        routeFromThisApp();
    }

    @After
    public void tearDown() {
        LocalServer.stop();
        System.clearProperty(LocationClient.FIX_PROPERTY);
    }

    /**
     * Calls each adapter item's shop model; a row whose distance is null shows the name alone,
     * with no trailing space. Any item that is not an XTWashCarShopItemModel fails the cast.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            XTWashCarShopItemModel shop = (XTWashCarShopItemModel) list.getAdapter().getItem(i);
            rows.add(shop.getShopName() + (shop.getShopDistance() == null ? "" : " " + shop.getShopDistance()));
        }
        return rows;
    }

    /**
     * Returns the first shown AlertDialog that has a list view, or null while none has been shown
     * yet, which keeps the caller's idleUntil condition false.
     */
    private static AlertDialog districtPicker() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static WashCarShopListActivity openShopList() throws InterruptedException {
        ARouter.getInstance().build("/washcar/WashCarShopListActivity").navigation();
        WashCarShopListActivity activity = Robolectric.buildActivity(WashCarShopListActivity.class, awaitStarted()).setup().get();
        ListView list = activity.findViewById(R.id.shop_list_lv);
        // Waits until the list adapter has at least one shop, since the tests below read rows at
        // once.
        idleUntil(() -> list.getAdapter().getCount() > 0);
        return activity;
    }

    @Test
    public void shopListShowsTheShopsNearestFirstWithTheirDistance() throws Exception {
        WashCarShopListActivity activity = openShopList();

        // The shops are sorted by distance, nearest first: 0.65 < 3.34 < 3.99 < 8.04 km.
        assertEquals("[North Street Wash 0.65km, Riverside Auto Spa 3.34km, East Gate Car Care 3.99km, Station Wash 8.04km]",
                rows(activity.findViewById(R.id.shop_list_lv)).toString());
        // The city label shows the city part of the location fix.
        assertEquals("Shenyang", ((TextView) activity.findViewById(R.id.location_city)).getText().toString());
    }

    @Test
    public void aDistrictPickedNarrowsTheList() throws Exception {
        WashCarShopListActivity activity = openShopList();

        activity.findViewById(R.id.select_city).performClick();
        // A one-element array lets the lambda below store the dialog it finds, since a lambda
        // cannot assign a local variable.
        AlertDialog[] picker = new AlertDialog[1];
        idleUntil(() -> (picker[0] = districtPicker()) != null);
        // Picks the entry at position 2 (id 2); that district is shown as "Dadong" and leaves only
        // Station Wash at 8.04 km.
        picker[0].getListView().performItemClick(null, 2, 2);
        ListView list = activity.findViewById(R.id.shop_list_lv);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        assertEquals("[Station Wash 8.04km]", rows(list).toString());
        assertEquals("Dadong", ((TextView) activity.findViewById(R.id.select_city)).getText().toString());
    }

    @Test
    public void mapTabMarksEveryShopAndARowOpensTheShopMap() throws Exception {
        WashCarShopListActivity activity = openShopList();

        activity.findViewById(R.id.shop_map_tv).performClick();
        // Runs the work queued on the main looper by the tab switch, so the map overlays exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        // There is one overlay for each of the four shops, and the map's location data sits at the
        // fix latitude 41.80.
        assertEquals(4, map.getOverlays().size());
        assertEquals(41.80, map.getLocationData().latitude, 1e-9);

        activity.findViewById(R.id.shop_list_tv).performClick();
        ListView list = activity.findViewById(R.id.shop_list_lv);
        // The adapter may be null just after switching back to the list tab, so it is checked
        // before the count.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Row 2 of the sorted list is East Gate Car Care, the third-nearest shop; its click starts
        // WashCarMapActivity with the Intent used next.
        list.performItemClick(null, 2, 2);
        Intent shopMap = shadowOf(activity).getNextStartedActivity();
        WashCarMapActivity mapActivity = Robolectric.buildActivity(WashCarMapActivity.class, shopMap).setup().get();
        // The main looper is run again so that the map activity's marker, map status and info
        // window are in place.
        shadowOf(Looper.getMainLooper()).idle();

        BaiduMap shopMapView = ((MapView) mapActivity.findViewById(R.id.map_view)).getMap();
        // The overlays list holds MarkerOptions; the single marker, the map centre and the
        // info-window text all point to the tapped shop at latitude 41.82.
        MarkerOptions marker = (MarkerOptions) shopMapView.getOverlays().get(0);
        assertEquals(1, shopMapView.getOverlays().size());
        assertEquals(41.82, marker.getPosition().latitude, 1e-9);
        assertEquals(41.82, shopMapView.getMapStatus().target.latitude, 1e-9);
        assertTrue(((TextView) shopMapView.getInfoWindow().getView()).getText().toString().startsWith("East Gate Car Care"));
    }

    @Test
    public void searchFindsShopsByKeywordAndShowsTheEmptyViewWhenNoneFits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarSearchShopActivity.class)
                .putExtra("latitude", 41.80).putExtra("longitude", 123.43);
        WashCarSearchShopActivity activity = Robolectric.buildActivity(WashCarSearchShopActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.search_city_edit);
        ListView list = activity.findViewById(R.id.search_list_lv);

        edit.setText("road");
        // The search runs on the IME search action; setText alone does not trigger it here.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // The keyword "road" matches two shops, and they are listed nearest first.
        assertEquals("[Riverside Auto Spa 3.34km, Station Wash 8.04km]", rows(list).toString());

        edit.setText("nothing like it");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the adapter count drops to zero, the empty view is shown and the list is
        // hidden.
        idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Runs any main-looper work still queued after the empty result before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
