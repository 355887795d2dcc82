/*
 * Each test logs in against a fresh local server and builds MainActivity through controllers kept
 * in a list. It drives the main looper with settle or polling loops while server answers arrive.
 * Tear-down destroys every built screen and clears the app-wide listeners, dialog, base URL, token
 * and server. These singletons outlive a single test and would otherwise carry into the next one.
 */
package com.example.android.xintianpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.example.android.xintianpay.activity.MainActivity;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_dataengine.Event.MainActivityEvent;
import com.seldarel.xtapp_main.fragment.HomeFragment;
import com.seldarel.xtapp_merchant.fragment.MerchantFragment;
import com.seldarel.xtapp_mine.activity.LMessageActivity;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_base.View.dialog.ConfirmDialogHelper;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen: its tabs, its back key and the way an expired login leads back to it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // Saves the token from the server's own login so that the tabs' requests carry a valid
        // one.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
    }

    @After
    public void tearDown() {
        // Every controller built through start is taken down, so a test that builds two screens
        // destroys both.
        for (ActivityController<MainActivity> screen : started) {
            screen.pause().stop().destroy();
        }
        // the main screen's login-expired path stays set app-wide (BaseListener): no later test's 204 reaches it
        AppContext.getInstance().setLoginExpiredListener(null);
        AppContext.getInstance().setLoginHandler(null);
        AppContext.getInstance().setTokenListener(null);
        XTAppManager.getInstance().getEventListener().setTokenErrorListener(null);
        // The expired-login test leaves the confirm dialog open, and dismissing it here keeps it
        // out of the next test.
        if (ConfirmDialogHelper.getInstance().isShowing()) {
            ConfirmDialogHelper.getInstance().dismiss();
        }
        // Clearing the property makes RetrofitRequest fall back to its default base URL and
        // rebuild its proxy on next use.
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        XTSharedPrefsUtil.saveToken("");
        LocalServer.stop();
    }

    /** Screens started here, destroyed after each test so that none stays subscribed to the app's events. */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /**
     * setup runs create, start and resume, and the controller is recorded for tear-down.
     */
    private MainActivity start(Intent intent) {
        started.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return started.get(started.size() - 1).get();
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of a 10 ms real sleep plus 20 ms of looper time give about half a second
        // for server threads and one second of virtual time for posted delays.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Returns the first fragment of the type that is not hidden, or null. A tab's fragment that is
     * hidden or removed therefore yields null.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchByTapAndByEvent() throws Exception {
        MainActivity main = start(null);
        RadioGroup tabs = main.findViewById(R.id.rg_tag);
        assertTrue(shown(main, HomeFragment.class) != null);

        // The event alone must check the merchant radio button and show its fragment, with no tap.
        XTBusManager.getBus().post(new MainActivityEvent().setShowMerchantList(true));
        settle();
        assertEquals(R.id.rb_merchant, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main, MerchantFragment.class) != null);
        assertNull(shown(main, HomeFragment.class));

        main.findViewById(R.id.rb_my).performClick();
        settle();
        assertTrue(shown(main, MineFragment.class) != null);
        assertNull(shown(main, MerchantFragment.class));
    }

    @Test
    public void backClosesTheHomePopupThenAsksBeforeLeaving() throws Exception {
        MainActivity main = start(null);
        settle();
        HomeFragment home = shown(main, HomeFragment.class);
        // Tapping the head image opens the home popup, which canGoBack then reports.
        main.findViewById(com.seldarel.xtapp_main.R.id.iv_head).performClick();
        assertTrue(home.canGoBack());

        main.onBackPressed();
        assertFalse(home.canGoBack());
        // The first press is taken by the popup, so no exit toast may appear yet.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the second press within 2 s would end the process (XTActivityStack.AppExit): not run here
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExpiredLoginRestartsTheMainScreenWhichLogsOutAndOffersLogin() throws Exception {
        // the installed app is the newest version: no update prompt takes the dialog's place
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 3;
        // Replaces setUp's valid token with one the test expects the server to reject.
        XTSharedPrefsUtil.saveToken("expired");
        MainActivity main = start(null);
        // the Home tab asks for the balance with the token: the server answers code 204
        Intent again = null;
        // Polls up to 300 rounds, about 3 s of real sleep, for the restart that the 204 answer
        // triggers. If none comes, again stays null and the next assertion fails with a
        // NullPointerException.
        for (int i = 0; i < 300 && again == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            again = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());

        // The restarted screen is also built through start, so tear-down destroys it too.
        start(again);
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertTrue(ConfirmDialogHelper.getInstance().isShowing());
    }

    @Test
    public void aTappedPushNotificationOpensTheMainScreenAndThePageItLinks() throws Exception {
        // The test expects the JSON in these extras to lead the app to the message screen.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"link_type\":\"2\",\"link_app_page\":\"100\"}");
        // Sent the way a tapped notification is broadcast, with the app's package as the category.
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Intent main = AppTestSupport.awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity screen = start(main);
        // Once up, the main screen starts the linked page itself, and the Mine tab is expected to
        // be the visible one.
        assertEquals(LMessageActivity.class.getName(), AppTestSupport.awaitStarted().getComponent().getClassName());
        assertTrue(shown(screen, MineFragment.class) != null);
    }
}
