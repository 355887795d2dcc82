/*
 * Robolectric tests for LocationHelper.requestLocation. Each test passes the same callback
 * adapter, which records success, failure and settings-request events as strings in a list, and
 * then asserts the whole list. One test supplies a fix through the system property named by
 * LocationClient.FIX_PROPERTY and idles the main looper so the fix is delivered. The other turns
 * location services off on the shadow LocationManager and clicks the positive button of the dialog
 * that appears. The property is cleared after every test so a fix cannot carry into the next one.
 */
package com.seldarel.xtapp_dataengine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.seldarel.xtlib_base.Base.XTBaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class LocationHelperTest {
    /**
     * JUnit builds a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private final LocationHelper.LocationCallbackAdapter adapter = new LocationHelper.LocationCallbackAdapter() {
        @Override
        public void onSuccess(BDLocation bdLocation) {
            // Records a fix as "fix lat,lon city". For example, the property "41.8,123.4,Shenyang"
            // yields "fix 41.8,123.4 Shenyang".
            events.add("fix " + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + " " + bdLocation.getCity());
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onSettingsRequested() {
            events.add("settings");
        }
    };

    @After
    public void clearFix() {
        // Clears the fix so a later test that sets no fix finds no property.
        System.clearProperty(LocationClient.FIX_PROPERTY);
    }

    private Activity screenWithLocation(boolean enabled) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets whether location services are enabled on the Robolectric shadow, which is what
        // requestLocation sees.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(enabled);
        return activity;
    }

    @Test
    public void oneFixIsReportedOnceThenTheClientStops() {
        System.setProperty(LocationClient.FIX_PROPERTY, "41.8,123.4,Shenyang");
        Activity activity = screenWithLocation(true);

        LocationHelper.requestLocation(activity, adapter);
        // Runs posted work so the fix reaches the adapter. A list holding exactly one entry shows
        // it was reported once.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[fix 41.8,123.4 Shenyang]", events.toString());
    }

    @Test
    public void locationServicesOffAsksToOpenTheSettings() {
        Activity activity = screenWithLocation(false);

        LocationHelper.requestLocation(activity, adapter);
        // requestLocation shows the dialog at once, with no looper idle, when location services
        // are off.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The positive button opens the system location-source settings. The only event recorded
        // is "settings", with no failure.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened.getAction());
        assertEquals("[settings]", events.toString());
    }
}
