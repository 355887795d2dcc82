/*
 * Checks the Home tab against the local server: what it shows and which screen each tap opens.
 * setUp starts the server and saves a login token. It then hosts HomeFragment in a bare
 * FragmentActivity and waits until the balance and recommend list hold server data, so every test
 * starts from a loaded screen. Each test taps one view and reads either the views or the next
 * started Intent. tearDown destroys the activity, clears the base URL property and the saved
 * token, and stops the server, so no state reaches the next test.
 */
package com.seldarel.xtapp_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_main.activity.LCreditCardActivity;
import com.seldarel.xtapp_main.fragment.HomeFragment;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtapp_ticket.activity.LTicketActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Home tab against the local server: its content, and where its banner, promo row, grid and header lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept as the controller, not just the activity, so tearDown can drive pause, stop and destroy
     * in order.
     */
    private ActivityController<FragmentActivity> screen;
    private FragmentActivity host;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The server must be running before its state can log in, and the token is saved before
        // the fragment exists, so whatever the fragment requests on start runs as this logged-in
        // user.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
        AppTestSupport.routeFromThisApp();
        // stand-in targets for routes whose screens other modules bring
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/refueling/RefuelingNewActivity",
                RouteMeta.build(RouteType.ACTIVITY, Refueling.class, "/refueling/RefuelingNewActivity", "refueling", -1, Integer.MIN_VALUE)));
        // setup() runs create, start and resume, and commitNow below attaches the fragment at
        // once, so its views can be found before the wait starts.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
        home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Both conditions are needed because the balance and the recommend list come from separate
        // responses, and either can arrive first; the extra 100 ms idle lets work still posted to
        // the main looper settle before any test reads the screen.
        await(() -> "100.00".equals(((TextView) host.findViewById(R.id.tv_balance)).getText().toString())
                && ((RecyclerView) host.findViewById(R.id.rv_recommend)).getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops, and the empty token and cleared
        // property mean the next test neither starts logged in nor reaches this server's address.
        screen.pause().stop().destroy();
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        XTSharedPrefsUtil.saveToken("");
        LocalServer.stop();
    }

    /**
     * An empty activity registered in setUp under the refueling route path, so the shortcut's
     * route resolves to a class whose name the test can compare.
     */
    public static class Refueling extends Activity {
    }

    /**
     * The banner view holds its ViewPager as a direct child; the first one found is returned, and
     * a missing pager fails the test rather than returning null.
     */
    private ViewPager bannerPager() {
        ViewGroup cycle = host.findViewById(R.id.br_home);
        for (int i = 0; i < cycle.getChildCount(); i++) {
            if (cycle.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) cycle.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    /**
     * Checks once, then polls up to 300 times: each real 10 ms sleep lets server threads answer,
     * and each 20 ms main-looper idle runs the callbacks they posted; that is at most about 3 s of
     * wall time before the assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The next screen started, by the host or (ARouter) by the application. */
    private Intent nextStarted() throws InterruptedException {
        // getNextStartedActivity removes the Intent it returns, so the assignment inside the
        // condition keeps it; the short-circuit checks the host first and leaves the application's
        // queue untouched once the host has one.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void homeShowsTheServersBannersPromosAndRecommends() {
        // The expected counts come from the local server's data: two banners, one recommend item
        // and two movies.
        assertEquals(2, bannerPager().getAdapter().getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.home_layer_first).getVisibility());
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.rv_movie)).getAdapter().getItemCount());
    }

    @Test
    public void bannerTapOpensItsInAppLink() throws Exception {
        ViewPager pager = bannerPager();
        // Only the pages the pager has laid out are its children, so the banner titled Spring
        // offer must be among them; no match clicks nothing and the wait in nextStarted then
        // fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.home_banner_title);
            if ("Spring offer".equals(title.getText().toString())) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent page = nextStarted();
        assertEquals(LTicketActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/coupon/spring", page.getStringExtra("weburl"));
    }

    @Test
    public void promoTapOpensTheCreditCardsWhoseRowsOpenTheBanksPages() throws Exception {
        host.findViewById(R.id.home_layer_thrid).performClick();
        // The promo row opens the credit-card list; that activity is then built from the captured
        // Intent so it runs with the extras the home screen gave it.
        Intent cards = nextStarted();
        assertEquals(LCreditCardActivity.class.getName(), cards.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(LCreditCardActivity.class, cards).setup().get();
        ListView rows = list.findViewById(R.id.gv_gridview);
        assertEquals(4, rows.getAdapter().getCount());
        // The list has four rows, and position 0 is expected to open the H5 page for
        // ApiParams.CREDIT_CARD_JIAOTONG_URL.
        rows.performItemClick(null, 0, 0);
        Intent bank = nextStarted();
        assertEquals(LBaseH5Activity.class.getName(), bank.getComponent().getClassName());
        assertEquals(ApiParams.CREDIT_CARD_JIAOTONG_URL, bank.getStringExtra("weburl"));
    }

    @Test
    public void shortcutOpensItsService() throws Exception {
        RecyclerView grid = host.findViewById(R.id.prv_view);
        // The first grid cell's route is the refueling path registered in setUp, which is why
        // Refueling is the expected class.
        grid.getChildAt(0).performClick();
        assertEquals(Refueling.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void headerPopupShowsTheBalanceAndBackClosesIt() {
        // The header tap opens a popup, and canGoBack reports it as open; the balance is read from
        // that popup's own content view, and goBack must close it so canGoBack turns false.
        host.findViewById(R.id.iv_head).performClick();
        assertTrue(home.canGoBack());
        TextView price = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.home_account_price);
        assertEquals("100.00", price.getText().toString());
        home.goBack();
        assertFalse(home.canGoBack());
    }
}
