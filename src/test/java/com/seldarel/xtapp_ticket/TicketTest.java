package com.seldarel.xtapp_ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.view.SharePopup;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The web pages: the URL each screen gives its WebView, and its APPBRIDGE called as the page would call it. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Before
    public void setUp() throws Exception {
        // ARouter starts activities from the Application of its first init, which lives on in the JVM while
        // Robolectric makes a new Application for each test.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppContext.getInstance().setTokenListener(null);
    }

    private static <T extends LBaseH5Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The JavaScript thread calls the bridge; what it posts runs on the main looper. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread page = new Thread(call);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen started");
    }

    private static WebView web(LBaseH5Activity activity) {
        return activity.getWebView();
    }

    @Test
    public void genericPageLoadsTheSignedUrlAndItsBridgeSharesAndReportsTokenErrors() throws Exception {
        XTSharedPrefsUtil.saveToken("tok1");
        LBaseH5Activity activity = open(LBaseH5Activity.class, new Intent()
                .putExtra("weburl", ApiParams.TICKET_URL + "?goods=7").putExtra("title", "t"));

        assertEquals(ApiParams.TICKET_URL + "?goods=7&authorization=tok1", shadowOf(web(activity)).getLastLoadedUrl());

        LBaseH5Activity bridge = (LBaseH5Activity) shadowOf(web(activity)).getJavascriptInterface("APPBRIDGE");
        fromPage(() -> bridge.share("{\"goodname\":\"G\",\"shareurl\":\"http://share.example/g\"}"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopup);

        boolean[] tokenError = {false};
        AppContext.getInstance().setTokenListener(() -> tokenError[0] = true);
        fromPage(bridge::tokenError);
        assertTrue(tokenError[0]);
    }

    @Test
    public void openWebPageReachesTheRouteAndLoadsTheUrlUnsigned() throws Exception {
        XTSharedPrefsUtil.saveToken("tok1");
        CommonUtils.openWebPage(RuntimeEnvironment.getApplication(), ApiParams.PAY_EXPLAIN_URL, "t", false);
        Intent intent = nextStarted();
        assertEquals(LBaseH5Activity.class.getName(), intent.getComponent().getClassName());

        LBaseH5Activity activity = open(LBaseH5Activity.class, intent);
        assertEquals(ApiParams.PAY_EXPLAIN_URL, shadowOf(web(activity)).getLastLoadedUrl());
    }
}
