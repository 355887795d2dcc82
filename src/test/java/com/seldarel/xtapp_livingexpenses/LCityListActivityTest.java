/*
 * Checks that the city list screen, opened with type 1 and given a fixed location fix, lets the
 * located city be tapped and returns that city to its caller. The location fix is set through a
 * system property and location services are enabled on the shadow LocationManager. The loop below
 * then advances the main looper until the activity finishes.
 */
package com.seldarel.xtapp_livingexpenses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.example.android.xintianpay.AppTestSupport;
import com.baidu.location.LocationClient;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_livingexpenses.activity.LCityListActivity;
import com.seldarel.xtlib_net.Model.XTCityItemModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LCityListActivityTest {

    @After
    public void tearDown() {
        // Clears the fixed location fix so it cannot reach later tests, then stops the server.
        System.clearProperty(LocationClient.FIX_PROPERTY);
        LocalServer.stop();
    }

    /** The located city, matched in the server's list, is handed back to the account form. */
    @Test
    public void locatedCityIsPickedFromTheList() throws Exception {
        AppTestSupport.startServer();
        // Hands the location client a fixed position and city name through a system property.
        System.setProperty(LocationClient.FIX_PROPERTY, "41.8,123.4,沈阳市");
        // Location services must be reported as enabled for the screen to attempt a fix.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        Activity activity = Robolectric.buildActivity(LCityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LCityListActivity.class).putExtra("type", 1)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The fix and the server's city list arrive asynchronously. So for up to 300 rounds, about
        // 3 seconds of sleeps, the looper is idled and the located city is tapped every tenth
        // round, until a tap succeeds and the activity finishes.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (i % 10 == 9) {
                activity.findViewById(R.id.tv_location_city).performClick();
            }
            Thread.sleep(10);
        }
        // Result code 303 carries the city matched in the server's list, with code 24, under the
        // data extra.
        assertEquals(303, shadow.getResultCode());
        XTCityItemModel city = (XTCityItemModel) shadow.getResultIntent().getSerializableExtra("data");
        assertEquals("24 沈阳", city.getACode() + " " + city.getAName());
    }
}
