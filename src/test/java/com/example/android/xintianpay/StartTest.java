/*
 * Robolectric tests of how the app starts: the application object's setup and its ARouter routes,
 * then the splash screen's two paths. On a first launch the splash waits, stores the default city
 * and asks for permissions. Once they are answered it opens the guide, whose last page enters the
 * main screen and clears the first-launch flag. On a later launch the flag is already cleared and
 * the permissions granted, so the splash goes straight to the main screen. The later-launch test
 * saves that state itself before building the splash.
 */
package com.example.android.xintianpay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.android.xintianpay.activity.LGuideActivity;
import com.example.android.xintianpay.activity.MainActivity;
import com.example.android.xintianpay.activity.SplashActivity;
import com.example.android.xintianpay.app.BaseApplication;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.providerImpl.LOrderDetailServiceImpl;
import com.seldarel.xtlib_base.Base.XTActivityStack;
import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndRegistersTheRoutes() {
        // The Robolectric application is the manifest's application class, and XTBaseApp hands out
        // that same instance as its static context.
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, XTBaseApp.getContext());
        // XTApplication's setup ran: the secure keyboard's settings were applied
        assertFalse(app.getSharedPreferences("secure_keyboard", Context.MODE_PRIVATE).getBoolean("randomKeys", true));
        // the generated tables reached ARouter: a provider route resolves to its class
        Object service = ARouter.getInstance().build(XTARouterManager.router_OrderDetailService).navigation();
        // A provider route's navigation() returns an instance instead of starting a screen, so the
        // type check shows the route table was loaded.
        assertTrue(service instanceof LOrderDetailServiceImpl);
    }

    @Test
    public void firstLaunchStoresTheDefaultCityAsksPermissionsAndOpensTheGuide() {
        // The id is lower-case with a trailing space, so the stored uuid checked later shows both
        // the upper-casing and the trim.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3 ");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the lifecycle callbacks keep the activity stack
        assertSame(splash, XTActivityStack.getInstance().currentActivity());
        // Setup alone starts nothing, because the next screen waits for the splash's delay.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the paused main looper by two seconds runs the delayed step, which writes the
        // default city code 2101 since no city is saved yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2101", XTSharedPrefsUtil.readCityCode());

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The phone-state permission sits at index 1 of the request, the slot the result array
        // below answers.
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[1]);
        // Marks phone state as a permission whose rationale should be shown, which is what the
        // package manager reports while the splash handles the denial below.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // The answers line up with the requested array: index 0 is granted and index 1, phone
        // state, is denied.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Runs what the result handler posted, including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the phone-state answer stored the device id, upper-cased and trimmed
        assertEquals("A1B2C3", RuntimeEnvironment.getApplication()
                .getSharedPreferences("xt_prefs", Context.MODE_PRIVATE).getString("uuid", ""));

        // the guide's last page enters the main screen, and later launches skip the guide
        LGuideActivity guide = Robolectric.buildActivity(LGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        // getCount() - 1 is the index of the last page, the page where the enter button is
        // clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Clicking enter also cleared the first-launch flag, which the later-launch test sets
        // directly.
        assertFalse(XTSharedPrefsUtil.readFirstLauncher());
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        // Recreates what a finished first launch leaves: the flag cleared, a city saved and both
        // permissions granted, so the splash has nothing to ask.
        XTSharedPrefsUtil.saveFirstLauncher(false);
        XTSharedPrefsUtil.saveCityCode("2102");
        XTSharedPrefsUtil.saveCityName("x");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After the same two-second delay the splash opens the main screen directly and keeps the
        // saved city 2102 instead of the default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2102", XTSharedPrefsUtil.readCityCode());
        assertFalse(XTAppManager.getInstance().getAppData().getLoginSuccessForCoupon());
    }
}
