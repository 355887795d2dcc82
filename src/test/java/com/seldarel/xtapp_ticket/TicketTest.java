/*
 * Robolectric tests for the WebView screens, run against the local server that setUp starts with
 * in-app routing. Each test checks the URL a screen loads, often with the token appended as
 * "authorization". It then calls the screen's APPBRIDGE object from a background thread, as page
 * JavaScript would. payFromPage finds the bridge's pay method by reflection and returns the
 * cashier intent that follows, and the tests compare its tag and "param" entries. fromPage joins
 * that thread and idles the main looper so work the bridge posts has run before any assertion.
 * tearDown stops the server and clears the token listener one test sets.
 */
package com.seldarel.xtapp_ticket;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.routeFromThisApp;
import static com.example.android.xintianpay.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.liaoning.xtlib_zxing.activity.MipcaCaptureActivity;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_dataengine.view.SharePopup;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtapp_ticket.activity.LJDShopActivity;
import com.seldarel.xtapp_ticket.activity.LMovieTicketActivity;
import com.seldarel.xtapp_ticket.activity.LNewTrainTicketActivity;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtapp_ticket.activity.LTicketActivity;
import com.seldarel.xtapp_ticket.activity.LTrainTicketActivity;
import com.seldarel.xtapp_ticket.activity.WorldCupH5Activiy;
import com.seldarel.xtapp_ticket.debug.TestMainActivity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTHashMapModel;
import com.seldarel.xtlib_net.api.ApiClient;
import com.seldarel.xtlib_net.api.ApiUrls;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtlib_net.core.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

/** The web pages: the URL each screen gives its WebView, and its APPBRIDGE called as the page would call it. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        routeFromThisApp();
    }

    @After
    public void tearDown() {
        // The token listener is cleared because one test registers its own on the shared
        // AppContext.
        LocalServer.stop();
        AppContext.getInstance().setTokenListener(null);
    }

    private static <T extends LBaseH5Activity> T open(Class<T> screen, Intent intent) {
        // setClass makes the given intent target the screen, so an intent obtained from a route
        // can be reused unchanged.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // The looper is idled so the WebView load posted during setup has happened before the URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The JavaScript thread calls the bridge; what it posts runs on the main looper. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // The bridge is called from a separate thread, as JavaScript would call it; join waits for
        // the call, and the idle then runs whatever it posted to the main thread.
        Thread page = new Thread(call);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login() {
        // Logs in against the local server's state and saves the returned token, so pages sign
        // their URLs and the pay calls are accepted.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
    }

    /** The page calls APPBRIDGE.pay(json); returns the cashier's intent. */
    private static Intent payFromPage(LBaseH5Activity screen, String json) throws Exception {
        // The APPBRIDGE object differs by screen, so its pay(String) method is found by reflection
        // rather than through a shared type.
        Object bridge = shadowOf(web(screen)).getJavascriptInterface("APPBRIDGE");
        Method pay = bridge.getClass().getMethod("pay", String.class);
        fromPage(() -> {
            try {
                pay.invoke(bridge, json);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked so they end the page thread instead
                // of being ignored.
                throw new RuntimeException(e);
            }
        });
        Intent cashier = awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), cashier.getComponent().getClassName());
        return cashier;
    }

    private static Object param(Intent cashier, String key) {
        // The cashier's "param" extra is a serialized map; this returns one entry from it.
        return ((Map<?, ?>) cashier.getSerializableExtra("param")).get(key);
    }

    private static WebView web(LBaseH5Activity activity) {
        return activity.getWebView();
    }

    @Test
    public void genericPageLoadsTheSignedUrlAndItsBridgeSharesAndReportsTokenErrors() throws Exception {
        XTSharedPrefsUtil.saveToken("tok1");
        LBaseH5Activity activity = open(LBaseH5Activity.class, new Intent()
                .putExtra("weburl", ApiParams.TICKET_URL + "?goods=7").putExtra("title", "t"));

        // The URL already has a query, so the token is appended as "&authorization=tok1".
        assertEquals(ApiParams.TICKET_URL + "?goods=7&authorization=tok1", shadowOf(web(activity)).getLastLoadedUrl());

        // On this screen the bridge object is the activity itself, so its methods are called
        // directly.
        LBaseH5Activity bridge = (LBaseH5Activity) shadowOf(web(activity)).getJavascriptInterface("APPBRIDGE");
        // A share call with a goods name and share URL opens a SharePopup.
        fromPage(() -> bridge.share("{\"goodname\":\"G\",\"shareurl\":\"http://share.example/g\"}"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopup);

        boolean[] tokenError = {false};
        // tokenError from the page reaches the AppContext token listener.
        AppContext.getInstance().setTokenListener(() -> tokenError[0] = true);
        fromPage(bridge::tokenError);
        assertTrue(tokenError[0]);
    }

    @Test
    public void openWebPageReachesTheRouteAndLoadsTheUrlUnsigned() throws Exception {
        XTSharedPrefsUtil.saveToken("tok1");
        // The last argument is false, so the page loads the URL unchanged even though a token is
        // saved.
        CommonUtils.openWebPage(RuntimeEnvironment.getApplication(), ApiParams.PAY_EXPLAIN_URL, "t", false);
        Intent intent = awaitStarted();
        assertEquals(LBaseH5Activity.class.getName(), intent.getComponent().getClassName());

        LBaseH5Activity activity = open(LBaseH5Activity.class, intent);
        assertEquals(ApiParams.PAY_EXPLAIN_URL, shadowOf(web(activity)).getLastLoadedUrl());
    }
    @Test
    public void jdShopLoadsItsShopKeepsThePhoneButtonPaysAndOpensNewPagesWithItsStorage() throws Exception {
        login();
        // With websign false the shop URL is loaded unsigned; the right-hand icon becomes visible
        // once the page has finished.
        LJDShopActivity jd = open(LJDShopActivity.class, new Intent().putExtra("title", "t").putExtra("websign", false));
        assertEquals(ApiClient.getJdShopUrl(), shadowOf(web(jd)).getLastLoadedUrl());
        shadowOf(web(jd)).getWebViewClient().onPageFinished(web(jd), ApiClient.getJdShopUrl());
        assertEquals(View.VISIBLE, jd.findViewById(R.id.iv_right).getVisibility());

        // The amount '1000' becomes the price "10.0", a hundredth of it; the tag is 12, and mchId
        // is passed on as "mechId".
        Intent cashier = payFromPage(jd, "{orderId:'J1',mchId:'M1',name:'N',amount:'1000',checkId:'C1'}");
        assertEquals(12, cashier.getIntExtra("tag", 0));
        assertEquals("10.0", cashier.getStringExtra("price"));
        assertEquals("M1", param(cashier, "mechId"));

        LJDShopActivity bridge = (LJDShopActivity) shadowOf(web(jd)).getJavascriptInterface("APPBRIDGE");
        // After toPage and readLocalStorage, the last evaluated JavaScript callback is answered;
        // the new LJDShopActivity then carries the requested URL and the stored "cart" value.
        fromPage(() -> bridge.toPage("{type:'New',url:'http://jd.example/next'}"));
        fromPage(() -> bridge.readLocalStorage("cart", "3"));
        shadowOf(web(jd)).getLastEvaluatedJavascriptCallback().onReceiveValue("0");
        Intent next = awaitStarted();
        assertEquals(LJDShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://jd.example/next", next.getStringExtra("weburl"));
        assertEquals("3", ((XTHashMapModel) next.getSerializableExtra("localstorage")).getData().get("cart"));
    }

    @Test
    public void movieTicketsLoadTheOrdersPageAndPayAtTheCashier() throws Exception {
        login();
        LMovieTicketActivity movie = open(LMovieTicketActivity.class, new Intent().putExtra("movieOrderId", "MO1").putExtra("filmId", "F1"));
        // The orders URL is built from the movie order id and film id; paying uses tag 20 and
        // keeps the page's order id.
        assertEquals(ApiClient.getMovieTicketUrl("MO1", "F1"), shadowOf(web(movie)).getLastLoadedUrl());
        Intent cashier = payFromPage(movie, "{orderId:'MO1',money:'35.00',goods_name:'G',number:2,order_info:'I'}");
        assertEquals(20, cashier.getIntExtra("tag", 0));
        assertEquals("MO1", param(cashier, "orderId"));
    }

    @Test
    public void newTrainTicketsLoadTheOrdersPageAndPayAtTheCashier() throws Exception {
        login();
        LNewTrainTicketActivity train = open(LNewTrainTicketActivity.class, new Intent().putExtra("trainOrderId", "TO1"));
        assertEquals(ApiClient.getTrainTicketUrl("TO1"), shadowOf(web(train)).getLastLoadedUrl());
        // Train orders on this screen pay with tag 14.
        assertEquals(14, payFromPage(train, "{orderId:'TO1',money:'120.00',order_info:'I'}").getIntExtra("tag", 0));
    }

    @Test
    public void oldTrainAndAirTicketsCreateTheOrderThenPayAtTheCashier() throws Exception {
        login();
        LTrainTicketActivity train = open(LTrainTicketActivity.class, new Intent().putExtra("weburl", ApiUrls.AIR_TICKET_URL));
        // The air-ticket URL is signed with the token; paying uses tag 13 and passes billNo
        // through.
        assertTrue(shadowOf(web(train)).getLastLoadedUrl().startsWith(ApiUrls.AIR_TICKET_URL + "?authorization="));
        Intent cashier = payFromPage(train, "{orderId:'A1',billNo:'B1',name:'N',amount:'500.00',orderType:'1'}");
        assertEquals(13, cashier.getIntExtra("tag", 0));
        assertEquals("B1", param(cashier, "billNo"));
    }

    @Test
    public void onlineCouponsPayTheirOrderAtTheCashier() throws Exception {
        login();
        LTicketActivity ticket = open(LTicketActivity.class, new Intent().putExtra("weburl", ApiParams.TICKET_URL));
        // Online coupons pay with tag 9.
        assertEquals(9, payFromPage(ticket, "{orderId:'T1',money:'9.90',goods_name:'G',order_info:'I'}").getIntExtra("tag", 0));
    }

    @Test
    public void merchantQrPageIsSignedCarriesTheAppAgentAndPaysTheMerchant() throws Exception {
        login();
        // A URL on the merchant host; the page signs it, keeps its mch_id query and sets a fixed
        // user-agent string.
        String url = "https://shop.merchant-pay.example/pay?mch_id=M9";
        LQRPayActivity qr = open(LQRPayActivity.class, new Intent().putExtra("weburl", url));
        assertTrue(shadowOf(web(qr)).getLastLoadedUrl().contains("mch_id=M9"));
        assertTrue(shadowOf(web(qr)).getLastLoadedUrl().contains("authorization="));
        assertEquals("app_android/samplepayclient", web(qr).getSettings().getUserAgentString());
        Intent cashier = payFromPage(qr, "{orderId:'Q1',prepay_id:'P1',money:'18.00',mch_name:'S',order_info:'I'}");
        // Merchant payments use tag 8, and the page's prepay_id is passed as "prepayId".
        assertEquals(8, cashier.getIntExtra("tag", 0));
        assertEquals("P1", param(cashier, "prepayId"));
    }

    @Test
    public void activityPageSwallowsMailLinks() {
        WorldCupH5Activiy page = open(WorldCupH5Activiy.class, new Intent().putExtra("weburl", ApiParams.TICKET_URL));
        // A mailto link is consumed by the page, while an ordinary URL returns false and is left
        // to the WebView.
        assertTrue(page.shouldOverrideUrlLoading(web(page), "mailto:a@b.example"));
        assertFalse(page.shouldOverrideUrlLoading(web(page), ApiParams.TICKET_URL));
    }
    @Test
    public void debugLauncherOpensTheQrPayPageOnlyForAMerchantScan() throws Exception {
        login();
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_qr).performClick();
        Intent scan = awaitStarted();
        assertEquals(MipcaCaptureActivity.class.getName(), scan.getComponent().getClassName());

        // Result code 161 delivers the scan result; a URL not on the merchant host is rejected
        // with a toast and opens nothing.
        shadowOf(launcher).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "https://pay.example/p?mch_id=M9"));
        assertEquals("非商户二维码", ShadowToast.getTextOfLatestToast());
        String url = "https://shop.merchant-pay.example/p?mch_id=M9";
        // A URL on the merchant host opens LQRPayActivity with the scanned URL as its "weburl".
        shadowOf(launcher).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", url));
        Intent qr = awaitStarted();
        assertEquals(LQRPayActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(url, qr.getStringExtra("weburl"));
    }
}
