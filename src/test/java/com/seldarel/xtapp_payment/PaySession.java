/*
 * A per-test helper that starts the local server, routes the app's requests to it and logs a phone
 * number in. It saves the token, and a user with a card and a pay password, where the app keeps
 * them, so the screens behave as logged in. call sends direct HTTP requests with the same token,
 * balance reads the user's balance through call, and payAtCashier completes a payment on the
 * cashier the app opened. start must run before the other methods. stop dismisses the loading
 * dialog, finishes all activities and then stops the server.
 */
package com.seldarel.xtapp_payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtlib_base.View.view.BottomPayDialog;
import com.seldarel.server.LocalServer;
import com.seldarel.xtlib_base.Base.XTActivityStack;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

/** The payment tests' session: the local server, a logged-in user as the app stores it. */
public class PaySession {
    /** The seed's card holder: e-card 6200000000010002 with 200.00, pay password 123456, real name checked. */
    public static final String HOLDER = "13800000002";
    /**
     * Set by start from the server login and sent unchanged as the Authorization header on every
     * call.
     */
    public String token;

    public static PaySession start(String phone) throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.routeFromThisApp();
        PaySession session = new PaySession();
        session.token = LocalServer.state().login(phone, "pass1234");
        XTSharedPrefsUtil.saveToken(session.token);
        // hasCard 1 and isSetPayPwd 1 keep the cashier from sending the user to the receive-card
        // or set-password pages. PaymentTest shows that diversion when both are 0.
        XTCustomerBean user = new XTCustomerBean();
        user.setHasCard(1);
        user.setIsSetPayPwd(1);
        user.setCardNo("6200000000010002");
        user.setPhone(phone);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        return session;
    }

    public static void stop() {
        LoadingDialogManager.getInstance().dismiss();
        XTActivityStack.getInstance().finishAllActivity();
        LocalServer.stop();
    }

    /** The server's answer to the user's request (form: POST body; null: GET). */
    public JSONObject call(String path, String form) throws Exception {
        // The path is appended to the base URL as given, so it must not start with a slash the
        // base already ends with.
        HttpURLConnection c = (HttpURLConnection) new URL(RetrofitRequest.baseUrl() + path).openConnection();
        c.setRequestProperty("Authorization", token);
        // Asking for output makes HttpURLConnection send a POST with the form as its body; a null
        // form leaves it a GET.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            // The "\\A" delimiter reads the whole reply as one token. An empty body makes next()
            // throw, and an error status makes getInputStream throw before parsing starts.
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    public String balance() throws Exception {
        return call("customer/info", null).getString("bal");
    }

    /** Pays at the cashier the app opened, with the holder's pay password, and returns the page opened next. */
    public static Intent payAtCashier() throws Exception {
        // The app must already have started the cashier; this waits for that intent rather than
        // building one.
        Intent intent = AppTestSupport.awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), intent.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(PaymentCashierActivity.class, intent).setup().get();
        // Lets the cashier's startup loading finish before pay is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        cashier.findViewById(R.id.rl_pay).performClick();
        // Walks a copy, so dialogs that open or close while the password is typed do not change
        // the list being iterated.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d instanceof BottomPayDialog) {
                // No button is pressed after the six digits are set; the next started page is
                // awaited at once.
                find(d.getWindow().getDecorView()).setText("123456");
            }
        }
        return AppTestSupport.awaitStarted();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
