/*
 * Checks the pay code screens against the local server: the card label, the request for a new
 * login when no secret is stored, scanning a merchant code, the enlarged QR and barcode views, and
 * paying a scanned order. setUp logs in, stores an empty secret and a user that has a pay
 * password, and installs a login handler that only sets a flag. Tests then build PayCodeActivity
 * or BarCodeActivity, or call PayCodeViewModel and RequestHelper directly. Results that arrive
 * asynchronously are waited for with the polling await. tearDown removes the handler, clears the
 * base URL property and the token, and stops the server.
 */
package com.seldarel.xtapp_main;

import static com.example.android.xintianpay.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.liaoning.xtlib_zxing.activity.MipcaCaptureActivity;
import com.seldarel.server.HomeEndpoints;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.Event.BarCodeCloseEvent;
import com.seldarel.xtapp_dataengine.Event.BarCodeEvent;
import com.seldarel.xtapp_main.ViewModel.PayCodeViewModel;
import com.seldarel.xtapp_main.activity.BarCodeActivity;
import com.seldarel.xtapp_main.activity.PayCodeActivity;
import com.seldarel.xtapp_ticket.activity.LQRPayActivity;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Bean.XTNewHomePriceBean;
import com.seldarel.xtlib_net.Bean.XTRotationPayCode;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBarModel;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The pay code against the local server: cards, the secret it can't read, scanning, the enlarged codes, orders. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {
    /**
     * Set to true by the login handler installed in setUp; JUnit makes a new instance per test
     * method, so each test starts with false.
     */
    private boolean reLogin;

    @Before
    public void setUp() throws Exception {
        startServer();
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
        XTSharedPrefsUtil.saveUserSercet("");  // what login stores from the local server: it issues no secret
        // A saved user with customer id and isSetPayPwd of 1 gives the pay screen an account that
        // has a pay password.
        XTCustomerBean user = new XTCustomerBean();
        user.setCustomerId("10001");
        user.setIsSetPayPwd(1);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        // The lambda records that the app asked for a new login, so the test can assert on a flag
        // instead of looking for a screen.
        AppContext.getInstance().setLoginHandler(() -> reLogin = true);
    }

    @After
    public void tearDown() {
        // Set back to null so no handler holding this test instance stays in the shared
        // AppContext.
        AppContext.getInstance().setLoginHandler(null);
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
        XTSharedPrefsUtil.saveToken("");
        LocalServer.stop();
    }

    /**
     * Checks once, then polls up to 300 rounds; each round sleeps 10 ms so server threads can
     * answer, then idles the main looper 20 ms to run the callbacks they posted. It fails the test
     * if the condition never holds.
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

    @Test
    public void payCodeShowsTheFirstCardAndAsksForLoginWithoutASecret() throws Exception {
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        TextView card = pay.findViewById(R.id.tv_card_type);
        // One wait covers both results because the first card's label and the login request come
        // from separate asynchronous paths.
        await(() -> "Wallet(0000)".equals(card.getText().toString()) && reLogin);
    }

    @Test
    public void theChosenCardStaysChosenWhenThePageComesBack() throws Exception {
        ActivityController<PayCodeActivity> page = Robolectric.buildActivity(PayCodeActivity.class).setup();
        TextView card = page.get().findViewById(R.id.tv_card_type);
        await(() -> "Wallet(0000)".equals(card.getText().toString()));
        // Tapping the label opens the card dialog; item 1 is the second card, and its label is set
        // at once, without waiting.
        card.performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listview_card);
        rows.performItemClick(null, 1, 1);
        assertEquals("Card(62100001)", card.getText().toString());

        // A fixed 50 rounds instead of await, because the expected label already shows: await
        // would pass at once, before the reloaded cards could overwrite the choice.
        page.pause().stop().restart().start().resume(); // back from another screen: the cards load again
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("Card(62100001)", card.getText().toString());
    }

    @Test
    public void aMerchantsScannedCodeOpensItsPaymentPage() throws Exception {
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        pay.findViewById(R.id.tv_scan).performClick();
        // The scan button starts the capture activity for a result; feeding back a result with the
        // URL under qr_scan_result must open LQRPayActivity with the same URL as weburl.
        ShadowActivity.IntentForResult scan = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(MipcaCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        shadowOf(pay).receiveResult(scan.intent, 161, new Intent().putExtra("qr_scan_result", "https://shop.merchant.example/pay?t=1"));
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(LQRPayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.merchant.example/pay?t=1", page.getStringExtra("weburl"));
    }

    @Test
    public void enlargedQrClosesOnBackBeforeTheScreenDoes() {
        PayCodeActivity pay = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        // Tapping the QR shows an enlarged popup; the first back press must only close that popup
        // and leave the activity running.
        pay.findViewById(R.id.img_qrcode).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        pay.onBackPressed();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void enlargedBarcodeFollowsTheNewCodeAndCloses() {
        // A blank 60 by 20 bitmap compressed to PNG gives real image bytes for the bar_image
        // extra; the same bytes are reused in the event below.
        Bitmap bar = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bar.compress(Bitmap.CompressFormat.PNG, 100, png);
        Activity screen = Robolectric.buildActivity(BarCodeActivity.class, new Intent()
                .putExtra("bar_image", png.toByteArray()).putExtra("bar_code", "1001")).setup().get();
        TextView code = screen.findViewById(R.id.tv_code_number);
        assertEquals("1001", code.getText().toString());

        XTBarModel next = new XTBarModel();
        next.setBar_images(png.toByteArray());
        next.setCode("1002");
        // Asserted straight after the post, with no looper idle, so the screen must update the
        // code number while the post is still running.
        XTBusManager.getBus().post(new BarCodeEvent().setXTBarModel(next));
        assertEquals("1002", code.getText().toString());
        // A close event with close set to true must finish the barcode screen.
        XTBusManager.getBus().post(new BarCodeCloseEvent().setClose(true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScannedCodesOrderIsPaidFromTheChosenCard() throws Exception {
        // Registers on the server a scanned order for code 100011234 of 30.00 at the shop; the
        // status query must then report order status 9 for that code.
        HomeEndpoints.scan("100011234", "30.00", "Shop", "T1");
        PayCodeViewModel model = new PayCodeViewModel();
        model.queryPayStatus("100011234", "k0");
        await(() -> model.getPayCodeStatus().getValue() != null);
        XTRotationPayCode order = model.getPayCodeStatus().getValue();
        assertEquals(9, order.getOrderStatus().intValue());
        assertEquals("100011234", order.getQrCode());

        // A one-element array lets the anonymous callback store its result in a variable that the
        // await lambda can read.
        final XTNewHomePriceBean[] price = new XTNewHomePriceBean[1];
        RequestHelper.getNewHomePrice(new ApiCallback() {
            @Override
            public void success(Object data) {
                price[0] = (XTNewHomePriceBean) data;
            }
        });
        await(() -> price[0] != null);
        // The home tests show 100.00 for this same login, so paying the 30.00 order from the
        // chosen card leaves 70.00.
        assertEquals("70.00", price[0].getBal().toPlainString());
    }
}
