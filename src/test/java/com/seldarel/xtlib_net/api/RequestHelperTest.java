/*
 * Exercises RequestHelper against an OkHttp MockWebServer, with RetrofitRequest pointed at it
 * through a system property. It records whatever reaches the shared callback or the login-expired
 * listener in outcome. Each test queues a response, calls one helper, then polls until outcome is
 * set, idling the main looper so callbacks queued there can run. The assertions pin how status
 * codes map to fail calls, how bodies become beans, what the request carries, and the
 * stored-session defaults.
 */
package com.seldarel.xtlib_net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.server.LocalServer;
import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTLoginBean;
import com.seldarel.xtlib_net.Bean.XTPaymentsOrderPayBean;
import com.seldarel.xtlib_net.Bean.XTVersionBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.core.AppContext;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class RequestHelperTest {
    /**
     * A new server is made for each test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;
    /** What reached the callback (or the login-expired listener). */
    private String outcome;
    /**
     * Holds the last result passed to success and stays null when a request fails.
     */
    private Object bean;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The property is set before any request, so the helper's requests go to this server's
        // root URL.
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, server.url("/").toString());
        context = RuntimeEnvironment.getApplication();
        // Replaces any earlier listener on the shared AppContext. tearDown clears it so it does
        // not outlive this test.
        AppContext.getInstance().setLoginExpiredListener(() -> outcome = "login expired");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        AppContext.getInstance().setLoginExpiredListener(null);
        server.shutdown();
    }

    @SuppressWarnings("rawtypes")
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void success(Object result) {
            bean = result;
            outcome = "success";
        }

        @Override
        public void fail(int code, String msg) {
            // A coded failure reads as code, colon, message, for example 1015:not allowed.
            outcome = code + ":" + msg;
        }

        @Override
        public void fail(String msg) {
            outcome = msg;
        }
    };

    /**
     * Waits at most 500 rounds of 10 ms, about five seconds, and returns as soon as outcome is
     * set. Callers must therefore reset outcome to null between requests.
     */
    private void awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String outcomeOf(MockResponse response) throws InterruptedException {
        server.enqueue(response);
        // Every status test goes through the same query helper with the path value A1.
        RequestHelper.getQueryByPathY(context, "A1", callback);
        awaitOutcome();
        return outcome;
    }

    @Test
    public void loginComesBackAsTheBeanTheLoginScreenReads_withTheStoredTokenSent() throws Exception {
        XTSharedPrefsUtil.saveToken("stored-token");
        server.enqueue(new MockResponse().setBody("{\"isAuth\":1,\"Token\":{\"accessToken\":\"tok\",\"s\":\"sec\",\"expiresIn\":7200}}"));

        RequestHelper.getLogin(context, "wx-code", callback);
        awaitOutcome();

        XTLoginBean login = (XTLoginBean) bean;
        assertEquals("tok", login.getAccessToken());
        assertEquals("sec", login.getS());
        assertEquals(Integer.valueOf(1), login.getIsAuth());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET /login?code=wx-code HTTP/1.1", request.getRequestLine());
        // The stored token is sent as the Authorization header exactly as saved, with no prefix.
        assertEquals("stored-token", request.getHeader("Authorization"));
    }

    @Test
    public void versionCheckReachesTheLocalServerAndComesBackAsTheVersionBean() throws Exception {
        // Uses the project's local server instead of the mock. It is stopped in finally, so a
        // failing request does not leave it running.
        AppTestSupport.startServer();
        try {
            // as MainActivity asks: "1", the installed version code, "0"
            RequestHelper.getWithThreeStringsAndClass(context, "1", "1", "0", XTVersionBean.class, callback);
            awaitOutcome();
        } finally {
            LocalServer.stop();
        }

        XTVersionBean version = (XTVersionBean) bean;
        // The expected values are those the local server answers with.
        assertEquals(Integer.valueOf(3), version.getVersionCode());
        assertEquals("1", version.getIsForceUpdate());
    }

    @Test
    public void objectPathFillsTheBeanByFieldName_nestedModelIncluded() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"channel\":\"WEPAY\",\"weDetail\":{\"partnerId\":\"p1\",\"prepayId\":\"wx9\"}}"));

        RequestHelper.getWithThreeStringsAndClassAlt(context, "2", "WEPAY", "O1", XTPaymentsOrderPayBean.class, callback);
        awaitOutcome();

        XTPaymentsOrderPayBean pay = (XTPaymentsOrderPayBean) bean;
        assertEquals("WEPAY", pay.getChannel());
        assertEquals("wx9", pay.getWeDetail().getPrepayId());
        // The arguments are sent form-encoded in call order, as payType, channel and orderId.
        assertEquals("payType=2&channel=WEPAY&orderId=O1", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void status400WithBodyGivesTheServersCodeAndMessage() throws Exception {
        assertEquals("1015:not allowed", outcomeOf(new MockResponse().setResponseCode(400).setBody("{\"code\":1015,\"message\":\"not allowed\"}")));
    }

    @Test
    public void status400WithoutBodyGivesNoMessage() throws Exception {
        // With no body there is no server message, so the status code and null are reported.
        assertEquals("400:null", outcomeOf(new MockResponse().setResponseCode(400)));
    }

    @Test
    public void otherClientAndServerErrorsGiveTheirGenericMessages() throws Exception {
        assertEquals("404:请求错误，请检查请求地址或参数", outcomeOf(new MockResponse().setResponseCode(404)));
        // Reset so that awaitOutcome waits for the second request instead of returning at once.
        outcome = null;
        assertEquals("503:服务器错误，请检查服务器参数", outcomeOf(new MockResponse().setResponseCode(503)));
    }

    @Test
    public void status204ReachesTheLoginExpiredListenerNotTheCallback() throws Exception {
        // A 204 skips the callback and goes to the login-expired listener.
        assertEquals("login expired", outcomeOf(new MockResponse().setResponseCode(204)));
    }

    @Test
    public void nonJsonBodyFailsWithoutABean() throws Exception {
        assertEquals("返回数据非json格式", outcomeOf(new MockResponse().setBody("<html>")));
        // A body that is not JSON calls fail(msg) with a fixed text, and success is never reached.
        assertNull(bean);
    }

    @Test
    public void storedSessionSurvivesAndEmptyDefaultsHold() {
        // These are the defaults for an empty store: blank token and city code, first launch true,
        // and no user.
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals("", XTSharedPrefsUtil.readCityCode());
        assertEquals(true, XTSharedPrefsUtil.readFirstLauncher());
        assertNull(XTSharedPrefsUtil.readUser(context));

        XTCustomerBean user = new XTCustomerBean();
        user.setIsAuth(1);
        XTSharedPrefsUtil.saveUser(context, user);
        XTSharedPrefsUtil.saveToken("t1");
        XTSharedPrefsUtil.saveUserSercet("s1");

        assertEquals(Integer.valueOf(1), XTSharedPrefsUtil.readUser(context).getIsAuth());
        assertEquals("t1", XTSharedPrefsUtil.readToken());
        assertEquals("s1", XTSharedPrefsUtil.readUserSercet());
    }
}
