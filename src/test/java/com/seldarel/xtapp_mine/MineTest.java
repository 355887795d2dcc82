/*
 * Tests for the Mine tab and its account pages, run against the local server with a stored login
 * for the seeded card holder. loginAsCardHolder saves the server's token and a card-holder user
 * before each test. start creates a screen and drains the main looper, and confirmDialog accepts
 * the latest alert. Tests drive the views with the AppTestSupport helpers. They check the next
 * started intent, toasts, result codes, or the records the server keeps per customer, which mine
 * picks out. MineCouponsTest reuses loginAsCardHolder, start and mine.
 */
package com.seldarel.xtapp_mine;

import static com.example.android.xintianpay.AppTestSupport.text;
import static com.example.android.xintianpay.AppTestSupport.type;
import static com.example.android.xintianpay.AppTestSupport.click;
import static com.example.android.xintianpay.AppTestSupport.toast;
import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.server.LocalServer;
import com.seldarel.server.MineEndpoints;
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent;
import com.seldarel.xtapp_dataengine.view.AddressPickerDialog;
import com.seldarel.xtapp_login.activity.LModifyLoginPwdActivity;
import com.seldarel.xtapp_mine.activity.*;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtapp_mine.databinding.GMineFragmentBinding;
import com.seldarel.xtapp_mine.databinding.LVersionActivityBinding;
import com.seldarel.xtapp_mine.debug.TestFragmentActivity;
import com.seldarel.xtapp_mine.debug.TestMainActivity;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.config.ApiParams;
import com.seldarel.xtapp_ticket.activity.LBaseH5Activity;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The Mine tab and its account pages against the local server, logged in as the seed's card holder. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The seeded card holder's phone. It is used both to log in and to look up the server-side
     * user record.
     */
    static final String PHONE = "13800000003";

    @Before
    public void startServer() throws Exception {
        loginAsCardHolder();
    }

    /** The local server started, ARouter on this test's Application, logged in as the card holder. */
    static void loginAsCardHolder() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.routeFromThisApp();
        // The token comes from a real login on the local server, so authenticated requests made by
        // the screens are accepted.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login(PHONE, "pass1234"));
        XTCustomerBean user = new XTCustomerBean();
        user.setPhone(PHONE);
        user.setHasCard(1);
        // Stored as a card holder who has not passed the real-name check. The help test changes
        // this to authenticated itself.
        user.setIsAuth(0);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Unlike Screens.start, this also drains the main looper, so work posted during creation
        // has run before the test continues.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void confirmDialog() {
        // This clicks the positive button of the most recent AlertDialog and then drains the
        // looper, so the confirmed request is sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<JSONObject> mine(java.util.Map<String, List<JSONObject>> byUser) {
        // The server keeps its lists per customer, and 10003 is the card holder's customer id, as
        // the help test stores it.
        return byUser.get("10003");
    }

    @Test
    public void mineTabShowsTheUserAndUnreadMessagesAndOpensTheWallet() throws Exception {
        TestFragmentActivity host = start(TestFragmentActivity.class, new Intent());
        MineFragment tab = (MineFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        GMineFragmentBinding binding = (GMineFragmentBinding) tab.getBindingVM();
        idleUntil(() -> "Card User".equals(binding.nameText.getText().toString()));
        // The message icon's background switches to the red drawable once the server reports
        // unread messages.
        idleUntil(() -> shadowOf(binding.messageText.getBackground()).getCreatedFromResId() == R.drawable.g_icon_message_red);
        binding.moneyText.performClick();
        assertEquals(LMyWalletNewActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aMineRowIsFoundByItsWordAndATapOnTheWordOpensItsPage() throws Exception {
        TestFragmentActivity host = start(TestFragmentActivity.class, new Intent());
        View screen = host.getWindow().getDecorView();
        ArrayList<View> words = new ArrayList<>();
        screen.findViewsWithText(words, "安全中心", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        // a finger on the middle of the word: the touch goes to the row that holds it
        int[] at = new int[2];
        words.get(0).getLocationInWindow(at);
        // The middle of the word in window coordinates. For example, a word at x 100 that is 80
        // wide gives x 140.
        float x = at[0] + words.get(0).getWidth() / 2f, y = at[1] + words.get(0).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP follows DOWN 50 ms later at the same point, so the row that holds the word sees a
        // tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(LSecurityCenterActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void helpRowsOpenTheirWebPages_theCardProtocolFollowsTheRealNameCheck() throws Exception {
        XTCustomerBean user = XTSharedPrefsUtil.readUser(RuntimeEnvironment.getApplication());
        user.setIsAuth(1);
        // The card protocol link is built from the stored customer id, and only after the
        // real-name flag is set.
        user.setCustomerId("10003");
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
        LHelpActivity help = start(LHelpActivity.class, new Intent());
        help.findViewById(R.id.ll_cardclew).performClick();
        Intent page = awaitStarted();
        assertEquals(LBaseH5Activity.class.getName(), page.getComponent().getClassName());
        // The page opens with 10003 appended as customer_id and with caching off.
        assertEquals(ApiParams.open_card_protocol + "?customer_id=10003", page.getStringExtra("weburl"));
        assertFalse(page.getBooleanExtra("cache", true));
    }

    @Test
    public void walletShowsTheECardAndTheBoundCards() throws Exception {
        LMyWalletNewActivity wallet = start(LMyWalletNewActivity.class, new Intent());
        ListView list = wallet.findViewById(R.id.listview_my_wallet);
        // Four rows are expected once the server's cards have arrived.
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("6200 0000 0000 0009", text(wallet, R.id.tv_cardno));
        assertEquals("100.00", text(wallet, R.id.tv_money));
        // Row 2 opens the bound card b1.
        list.performItemClick(null, 2, 0);
        assertEquals("b1", awaitStarted().getStringExtra("CARDID"));
    }

    @Test
    public void bindACard() throws Exception {
        LAddCardActivity add = start(LAddCardActivity.class, new Intent());
        type(add, R.id.et_cardNum, "6210000000000001");
        type(add, R.id.et_cardPwd, "123456");
        type(add, R.id.et_modify, "8888");
        click(add, R.id.btn_next);
        idleUntil(add::isFinishing);
        // The new card is stored as e1 at index 2, after the card holder's two existing cards.
        assertEquals("e1", mine(MineEndpoints.data().cards).get(2).getString("cardId"));
    }

    @Test
    public void cardNumberMustHaveSixteenDigitsAndTheServerChecksThePassword() throws Exception {
        LAddCardActivity add = start(LAddCardActivity.class, new Intent());
        type(add, R.id.et_cardNum, "621000000000000");
        type(add, R.id.et_cardPwd, "123456");
        type(add, R.id.et_modify, "8888");
        click(add, R.id.btn_next);
        // A 15-digit number is refused on the device with this toast, before anything is sent.
        assertEquals("卡号位数不正确", toast());
        type(add, R.id.et_cardNum, "62100000000000019");
        // Typing 17 digits keeps the first 16, so the field caps its length.
        assertEquals("input stops at 16", "6210000000000001", text(add, R.id.et_cardNum));
        type(add, R.id.et_cardPwd, "000000");
        click(add, R.id.btn_next);
        // The password check happens on the server. After the refusal the screen stays open and
        // the card list stays at two.
        idleUntil(() -> "wrong card number or password".equals(toast()));
        assertFalse(add.isFinishing());
        assertEquals(2, mine(MineEndpoints.data().cards).size());
    }

    @Test
    public void cardDetailAndUnbind() throws Exception {
        LMyCardDetailActivity detail = start(LMyCardDetailActivity.class, new Intent().putExtra("CARDID", "b1"));
        idleUntil(() -> "6210 0000 0000 0003".equals(text(detail, R.id.tv_card_number)));
        assertEquals("Shop prepaid card", text(detail, R.id.tv_realname));
        click(detail, R.id.tv_unbind);
        confirmDialog();
        idleUntil(detail::isFinishing);
        assertEquals(1, mine(MineEndpoints.data().cards).size());
    }

    public static class Picked {
        final List<XTXtecAddressModel> addresses = new ArrayList<>();

        @Subscribe
        public void on(SeleteAddressEvent event) {
            addresses.add(event.getAddressModel());
        }
    }

    @Test
    public void pickAnAddressFromTheList() throws Exception {
        Picked picked = new Picked();
        XTBusManager.getBus().register(picked);
        // The seleteaddress extra opens the list in choosing mode, where tapping a row posts it on
        // the bus and closes the list.
        LAddressManagerActivity list = start(LAddressManagerActivity.class, new Intent().putExtra("seleteaddress", true));
        ListView view = list.findViewById(R.id.listview_manager);
        idleUntil(() -> view.getAdapter().getCount() == 1);
        // The adapter's view for row 0 is built here rather than taken from the ListView, so its
        // click handler can be run directly.
        view.getAdapter().getView(0, null, view).findViewById(R.id.ll_main).performClick();
        XTBusManager.getBus().unregister(picked);
        assertEquals("a1", picked.addresses.get(0).getAddressId());
        assertTrue(list.isFinishing());
    }

    /** Picks the first area at each level of the picker until it closes. */
    static void pickFirstAreas(LAddAddressActivity form) throws Exception {
        click(form, R.id.ll_address_choose);
        // The picker is looked up by tag in the form's fragment manager.
        AddressPickerDialog picker = (AddressPickerDialog) form.getSupportFragmentManager().findFragmentByTag("");
        List<Object> done = new ArrayList<>();
        // There are four levels, and each adds a new child page to the picker. A level waits for
        // the most recent page that is not in done and has rows, records it in done, and clicks
        // its first row. Because done.add returns true, the wait ends in the same step that
        // records the page. This stops the next level from reusing the previous page.
        for (int level = 0; level < 4; level++) {
            ListView[] page = new ListView[1];
            idleUntil(() -> {
                List<android.support.v4.app.Fragment> pages = picker.getChildFragmentManager().getFragments();
                android.support.v4.app.Fragment last = pages.isEmpty() ? null : pages.get(pages.size() - 1);
                page[0] = last == null || done.contains(last) ? null : (ListView) last.getView();
                return page[0] != null && page[0].getCount() > 0 && done.add(last);
            });
            page[0].performItemClick(null, 0, 0);
        }
        // The address text fills only after the last level is chosen and the picker closes.
        idleUntil(() -> !text(form, R.id.tv_address).isEmpty());
    }

    @Test
    public void addAnAddressWithThePicker() throws Exception {
        LAddAddressActivity form = start(LAddAddressActivity.class, new Intent().putExtra("address_count", 1));
        type(form, R.id.et_name, "Li Lei");
        type(form, R.id.et_phone, "13900000004");
        type(form, R.id.et_detail_address, "5 Side Street");
        pickFirstAreas(form);
        assertEquals("辽宁省沈阳市和平区太原街街道", text(form, R.id.tv_address));
        click(form, R.id.btn_save);
        idleUntil(form::isFinishing);
        // The new address is appended at index 1 and is not marked default, while an existing
        // address remains.
        JSONObject added = mine(MineEndpoints.data().addresses).get(1);
        assertEquals("Li Lei", added.getString("consignee"));
        // The street code comes from the fourth level picked.
        assertEquals("210102001", added.getString("streetCode"));
        assertFalse(added.getBoolean("isDefault"));
    }

    @Test
    public void addressFormChecksStopBeforeTheServer() {
        LAddAddressActivity form = start(LAddAddressActivity.class, new Intent().putExtra("address_count", 1));
        click(form, R.id.btn_save);
        assertEquals("请输入收货人姓名", toast());
        type(form, R.id.et_name, "Li Lei");
        type(form, R.id.et_phone, "1390000000");
        click(form, R.id.btn_save);
        assertEquals("请输入正确的收货人联系方式", toast());
        type(form, R.id.et_phone, "13900000004");
        click(form, R.id.btn_save);
        assertEquals("请选择收货地址", toast());
        assertEquals(1, mine(MineEndpoints.data().addresses).size());
    }

    @Test
    public void editThenDeleteAnAddress() throws Exception {
        LAddressManagerActivity list = start(LAddressManagerActivity.class, new Intent());
        ListView view = list.findViewById(R.id.listview_manager);
        idleUntil(() -> view.getAdapter().getCount() == 1);
        view.getAdapter().getView(0, null, view).findViewById(R.id.tv_edit).performClick();
        // Robolectric records the started intent but does not launch it, so the form is created
        // from that intent.
        LAddAddressActivity form = start(LAddAddressActivity.class, awaitStarted());
        type(form, R.id.et_name, "Han Meimei");
        click(form, R.id.btn_save);
        idleUntil(form::isFinishing);
        assertEquals("Han Meimei", mine(MineEndpoints.data().addresses).get(0).getString("consignee"));

        // The form opens again with the address from the list adapter's row 0 passed as its extra.
        LAddAddressActivity again = start(LAddAddressActivity.class, new Intent()
                .putExtra("addressdata", ((XTXtecAddressModel) view.getAdapter().getItem(0))));
        // The right-hand action on an existing address asks for confirmation before deleting it.
        again.activityRight(null);
        confirmDialog();
        idleUntil(again::isFinishing);
        assertTrue(mine(MineEndpoints.data().addresses).isEmpty());
    }

    @Test
    public void realNameAuthentication() throws Exception {
        LAuthenticationActivity auth = start(LAuthenticationActivity.class, new Intent());
        type(auth, R.id.et_truename, "Card User");
        type(auth, R.id.et_idtype, "21010219900101123");
        ((TextView) auth.findViewById(R.id.et_idtype)).append("X"); // an ID may end in X
        click(auth, R.id.tv_button);
        idleUntil(() -> "实名认证成功！".equals(toast()));
        // The server stores the full 18-character id, including the appended X.
        assertEquals("21010219900101123X", LocalServer.state().user(PHONE).get("idCard"));
        auth.onBackPressed();
        // On going back, the screen returns result code 300 with the verified name.
        assertEquals(300, shadowOf(auth).getResultCode());
        assertEquals("Card User", shadowOf(auth).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        LFeedBackActivity feedback = start(LFeedBackActivity.class, new Intent());
        type(feedback, R.id.et_content, "The wallet is great");
        click(feedback, R.id.tv_button);
        idleUntil(() -> !MineEndpoints.data().feedback.isEmpty());
        JSONObject sent = MineEndpoints.data().feedback.get(0);
        assertEquals("The wallet is great", sent.getString("content"));
        // Feedback is sent with channel 3.
        assertEquals(3, sent.getInt("channel"));
    }

    @Test
    public void feedbackServicePhoneOffersTheCall() throws Exception {
        LFeedBackActivity feedback = start(LFeedBackActivity.class, new Intent());
        assertEquals("400-123-4567", text(feedback, R.id.tv_kftel));
        click(feedback, R.id.tv_kftel);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(call.isShowing());
        // The dialog shows the service number, and confirming it starts a tel: intent for that
        // number.
        assertEquals("400-123-4567", String.valueOf(shadowOf(call).getMessage()));
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:400-123-4567", String.valueOf(awaitStarted().getData()));
    }

    @Test
    public void versionPageShowsTheNewerVersion() throws Exception {
        LVersionActivity version = start(LVersionActivity.class, new Intent());
        LVersionActivityBinding binding = (LVersionActivityBinding) version.getBindingVM();
        // The first child of the version layout shows the newer version reported by the server.
        idleUntil(() -> "1.3.0".equals(((TextView) ((ViewGroup) binding.versionLayout).getChildAt(0)).getText().toString()));
    }

    @Test
    public void fingerprintOnADeviceWithoutHardware() {
        FingerprintActivity fingerprint = start(FingerprintActivity.class, new Intent());
        click(fingerprint, R.id.button11);
        // Robolectric reports no fingerprint hardware, so this toast appears instead of a scan.
        assertEquals("硬件不可以使用", toast());
    }

    @Test
    public void settingsLogout() {
        LSettingActivity settings = start(LSettingActivity.class, new Intent());
        click(settings, R.id.ll_logout);
        // Logging out stores an empty token and closes the settings screen.
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void securityCentreOpensChangeLoginPassword() throws Exception {
        LSecurityCenterActivity security = start(LSecurityCenterActivity.class, new Intent());
        idleUntil(() -> {
            XTCustomerBean user = XTSharedPrefsUtil.readUser(security);
            // The Integer flag is null until the server's user data is saved. It is checked for
            // null before comparing, because unboxing null would throw.
            return user.getIsSetLoginPwd() != null && user.getIsSetLoginPwd() == 1;
        });
        click(security, R.id.ll_login_pwd);
        assertEquals(LModifyLoginPwdActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void debugLauncherOpensTheCarWashTicket() throws Exception {
        TestMainActivity launcher = start(TestMainActivity.class, new Intent());
        click(launcher, R.id.btn_washcar);
        // The debug launcher's car-wash button opens the car-wash ticket screen.
        assertEquals(LWashCarCouponActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
