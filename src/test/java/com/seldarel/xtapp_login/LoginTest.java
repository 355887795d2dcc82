/*
 * Runs the login module's flows against a local server that is started before each test and
 * stopped after it: password, SMS-code and WeChat login, registration, phone binding, and password
 * setting and resets. SMS codes are requested through a screen's code button, and the code is then
 * read back from the server state by phone and type. Success is checked on both sides: the user
 * cached in shared preferences and the server now accepting a login. Login and WeChat listeners
 * are cleared after each test so none carries over.
 */
package com.seldarel.xtapp_login;

import static com.example.android.xintianpay.AppTestSupport.type;
import static com.example.android.xintianpay.AppTestSupport.click;
import static com.example.android.xintianpay.AppTestSupport.toast;
import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.xintianpay.AppTestSupport;
import com.example.android.xintianpay.wxapi.WXEntryActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_dataengine.Data.XTEventListener;
import com.seldarel.xtapp_dataengine.utils.CommonUtils;
import com.seldarel.xtapp_login.activity.LForgotLoginPwdResetActivity;
import com.seldarel.xtapp_login.activity.LForgotLoginPwdToCodeActivity;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToCodeActivity;
import com.seldarel.xtapp_login.activity.LForgotPayPwdToResetActivity;
import com.seldarel.xtapp_login.activity.LModifyLoginPwdActivity;
import com.seldarel.xtapp_login.activity.LNewLoginActivity;
import com.seldarel.xtapp_login.activity.LReceiveCardActivity;
import com.seldarel.xtapp_login.activity.LSetupLoginPwdActivity;
import com.seldarel.xtapp_login.activity.LSetupPayPwdActivity;
import com.seldarel.xtapp_login.engine.XTLoginEngine;
import com.seldarel.xtapp_login.fragment.BindPhoneFragment;
import com.seldarel.xtapp_login.view.LItemPasswordLayout;
import com.seldarel.xtapp_mine.activity.LMyWalletNewActivity;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTMorecardItemModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The login module's jobs against the local server; the seed's user is 13800000001 / pass1234. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The seeded user's phone number.
     */
    private static final String PHONE = "13800000001";
    /**
     * A phone not in the seed, used by the register and bind tests.
     */
    private static final String NEW_PHONE = "13900000002";

    @Before
    public void startServer() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.routeFromThisApp();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        // Clears the listeners the login and WeChat flows install, so a later test starts with
        // none.
        XTEventListener.getInstance().setLoginListener(null);
        XTEventListener.getInstance().setOnWXLoginListener(null);
    }

    /** Sends the SMS code of the type through the screen's code button and returns the code the server issued. */
    private static String requestCode(Activity activity, String phone, String type) throws InterruptedException {
        // Waits until the server holds a code for this phone and type and the button is disabled
        // by its countdown. The types used below are 17 for code login, 1 for registration, 13 for
        // binding, 2 for the forgotten login password and 3 for the forgotten pay password.
        click(activity, R.id.tv_code);
        idleUntil(() -> LocalServer.state().smsCode(phone, type) != null && !activity.findViewById(R.id.tv_code).isEnabled());
        return LocalServer.state().smsCode(phone, type);
    }

    private static LNewLoginActivity loginScreen() {
        LNewLoginActivity activity = Robolectric.buildActivity(LNewLoginActivity.class).setup().get();
        // Idles the main looper so work posted during setup has run before the test types.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logged in as the seed's user, with the user cached as the app caches it. */
    private static void loggedIn() {
        // A server login supplies the token. The cached user holds only the phone, which is enough
        // for the screens that read it.
        XTSharedPrefsUtil.saveToken(LocalServer.state().login(PHONE, "pass1234"));
        XTCustomerBean user = new XTCustomerBean();
        user.setPhone(PHONE);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void requireLoginOpensTheLoginPageAndPasswordLoginCallsTheListener() throws Exception {
        boolean[] called = {false};
        // While logged out, requireLogin opens the login page and holds the callback until login
        // succeeds.
        XTLoginEngine.Companion.getInstance().requireLogin(() -> called[0] = true);
        Intent intent = awaitStarted();
        assertEquals(LNewLoginActivity.class.getName(), intent.getComponent().getClassName());
        LNewLoginActivity activity = Robolectric.buildActivity(LNewLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_pwd, "pass1234");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);

        assertTrue(XTLoginEngine.Companion.getInstance().isLoggedIn());
        assertEquals(PHONE, XTSharedPrefsUtil.readUser(activity).getPhone());
        // The callback passed to requireLogin runs after the login succeeds.
        assertTrue(called[0]);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LNewLoginActivity activity = loginScreen();
        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_pwd, "wrong-pass");
        click(activity, R.id.tv_button);
        // The server's error text is shown as a toast, and the page stays open while logged out.
        idleUntil(() -> "wrong phone or password".equals(toast()));
        assertFalse(activity.isFinishing());
        assertFalse(XTLoginEngine.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void loginFormRulesStopBeforeTheServer() throws Exception {
        LNewLoginActivity activity = loginScreen();
        // An empty phone number is caught locally.
        click(activity, R.id.tv_button);
        assertEquals("请输入手机号", toast());
        type(activity, R.id.et_phone, PHONE);
        // A 5-character password is under the 6-character minimum.
        type(activity, R.id.et_pwd, "12345");
        click(activity, R.id.tv_button);
        assertEquals("字母、数字、符号，6-16位、区分大小写", toast());

        click(activity, R.id.tv_tocodelogin);
        // A 10-digit phone number fails the format check, so no code request reaches the server.
        type(activity, R.id.et_phone, "1380000000");
        click(activity, R.id.tv_code);
        assertEquals("您输入的手机号格式不正确", toast());
        assertNull(LocalServer.state().smsCode("1380000000", "17"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LNewLoginActivity activity = loginScreen();
        click(activity, R.id.tv_tocodelogin);
        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_code, requestCode(activity, PHONE, "17"));
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertTrue(XTLoginEngine.Companion.getInstance().isLoggedIn());
        // The server drops a code once it has been used.
        assertNull("the code is used up", LocalServer.state().smsCode(PHONE, "17"));
    }

    @Test
    public void wechatLoginWithoutWechatInstalledLeavesTheLoginPageAsItIs() {
        LNewLoginActivity activity = loginScreen();
        // Tapping WeChat login leaves the page open and the user logged out.
        click(activity, R.id.tv_wechatlogin);
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.tv_wechatlogin));
        assertFalse(XTLoginEngine.Companion.getInstance().isLoggedIn());
    }

    /** The login page's WeChat login, and WeChat answering it with the auth code of the account. */
    private static LNewLoginActivity weChatLogin(String code) throws InterruptedException {
        LNewLoginActivity activity = loginScreen();
        // The click starts the WeChat request, and the answer is delivered afterwards through
        // WXEntryActivity.
        click(activity, R.id.tv_wechatlogin);
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.state = "wechat_state";
        AppTestSupport.weChatAnswers(WXEntryActivity.class, answer);
        return activity;
    }

    @Test
    public void wechatLoginWithABoundAccountLogsInItsPhone() throws Exception {
        // A code for a bound account logs in that account's phone number.
        LNewLoginActivity activity = weChatLogin("wx-code-bound");
        idleUntil(activity::isFinishing);
        assertTrue(XTLoginEngine.Companion.getInstance().isLoggedIn());
        assertEquals(PHONE, XTSharedPrefsUtil.readUser(activity).getPhone());
    }

    @Test
    public void wechatLoginWithAnUnboundAccountGoesOnToBindAPhone() throws Exception {
        LNewLoginActivity activity = weChatLogin("wx-code-unbound");
        // An unbound account gets the bind-phone fragment in fl_content instead of a login.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof BindPhoneFragment);
        assertFalse(XTLoginEngine.Companion.getInstance().isLoggedIn());
    }

    @Test
    public void register() throws Exception {
        LNewLoginActivity activity = loginScreen();
        // Switches to registration, then opens the protocol popup so the back press below has
        // something to close.
        click(activity, R.id.rl_two);
        click(activity, R.id.ll_protocol);
        activity.onBackPressed();
        assertFalse("Back closes the protocol popup first", activity.isFinishing());
        type(activity, R.id.et_phone, NEW_PHONE);
        type(activity, R.id.et_code, requestCode(activity, NEW_PHONE, "1"));
        type(activity, R.id.et_pwd, "newpass1");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertEquals(NEW_PHONE, XTSharedPrefsUtil.readUser(activity).getPhone());
        // The server now accepts the new phone with the chosen password.
        assertNotNull(LocalServer.state().login(NEW_PHONE, "newpass1"));
    }

    @Test
    public void bindingANewPhoneGoesOnToRegisterWithThatPhoneAndCode() throws Exception {
        LNewLoginActivity activity = loginScreen();
        // Puts the bind fragment in place directly, as an unbound WeChat login would.
        CommonUtils.replaceFragment(activity, BindPhoneFragment.class, R.id.fl_content);
        shadowOf(Looper.getMainLooper()).idle();
        type(activity, R.id.et_phone, NEW_PHONE);
        String code = requestCode(activity, NEW_PHONE, "13");
        type(activity, R.id.et_code, code);
        click(activity, R.id.tv_button);
        idleUntil(() -> activity.findViewById(R.id.et_pwd) != null);

        // The register form that follows keeps the bound phone locked and the code already filled
        // in.
        assertFalse(activity.findViewById(R.id.et_phone).isEnabled());
        assertEquals(code, ((TextView) activity.findViewById(R.id.et_code)).getText().toString());
        type(activity, R.id.et_pwd, "newpass1");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertNotNull(LocalServer.state().login(NEW_PHONE, "newpass1"));
    }

    @Test
    public void forgottenLoginPasswordIsResetByPhoneAndCodeThenLogsIn() throws Exception {
        LNewLoginActivity activity = loginScreen();
        click(activity, R.id.tv_forgotpwd);
        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_code, requestCode(activity, PHONE, "2"));
        click(activity, R.id.tv_button);
        // A valid code leads on to the form with the password confirmation field.
        idleUntil(() -> activity.findViewById(R.id.et_twopwd) != null);
        type(activity, R.id.et_pwd, "newpass1");
        type(activity, R.id.et_twopwd, "newpass2");
        click(activity, R.id.tv_button);
        // A mismatched confirmation is caught locally.
        assertEquals("两次密码输入不一致！", toast());
        type(activity, R.id.et_twopwd, "newpass1");
        click(activity, R.id.tv_button);
        // After the reset the login page is back, and the new password logs in.
        idleUntil(() -> activity.findViewById(R.id.tv_wechatlogin) != null);

        type(activity, R.id.et_phone, PHONE);
        type(activity, R.id.et_pwd, "newpass1");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
    }

    @Test
    public void changeLoginPassword() throws Exception {
        loggedIn();
        LModifyLoginPwdActivity activity = Robolectric.buildActivity(LModifyLoginPwdActivity.class).setup().get();
        type(activity, R.id.et_oldpwd, "pass1234");
        type(activity, R.id.et_newpwd, "newpass1");
        type(activity, R.id.et_twopwd, "newpass1");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertNotNull(LocalServer.state().login(PHONE, "newpass1"));
    }

    @Test
    public void forgottenLoginPasswordScreensSendTheCodeOnToTheResetScreen() throws Exception {
        // The code screen gets the phone, and an AUTHCODE of 0, as extras.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LForgotLoginPwdToCodeActivity.class)
                .putExtra("PHONE", PHONE).putExtra("AUTHCODE", 0);
        LForgotLoginPwdToCodeActivity codeScreen = Robolectric.buildActivity(LForgotLoginPwdToCodeActivity.class, start).setup().get();
        String code = requestCode(codeScreen, PHONE, "2");
        type(codeScreen, R.id.et_code, code);
        click(codeScreen, R.id.tv_button);
        Intent next = awaitStarted();
        // The verified code is passed on to the reset screen as the CODE extra.
        assertEquals(code, next.getStringExtra("CODE"));

        LForgotLoginPwdResetActivity resetScreen = Robolectric.buildActivity(LForgotLoginPwdResetActivity.class, next).setup().get();
        type(resetScreen, R.id.et_pwd, "newpass1");
        type(resetScreen, R.id.et_twopwd, "newpass1");
        click(resetScreen, R.id.tv_button);
        idleUntil(() -> "密码找回成功！".equals(toast()));
        assertNotNull(LocalServer.state().login(PHONE, "newpass1"));
    }

    @Test
    public void forgottenPayPasswordIsResetAfterTheCode() throws Exception {
        loggedIn();
        // Needs the logged-in user, because the code is sent to the cached phone.
        LForgotPayPwdToCodeActivity codeScreen = Robolectric.buildActivity(LForgotPayPwdToCodeActivity.class).setup().get();
        type(codeScreen, R.id.et_code, requestCode(codeScreen, PHONE, "3"));
        click(codeScreen, R.id.tv_button);
        Intent next = awaitStarted();

        LForgotPayPwdToResetActivity resetScreen = Robolectric.buildActivity(LForgotPayPwdToResetActivity.class, next).setup().get();
        ((LItemPasswordLayout) resetScreen.findViewById(R.id.ppev_paypwd)).getEditText().setText("12345a");
        click(resetScreen, R.id.tv_button);
        // The pay password must be six digits, so a letter is refused locally.
        assertEquals("支付密码为6位纯数字", toast());
        ((LItemPasswordLayout) resetScreen.findViewById(R.id.ppev_paypwd)).getEditText().setText("135790");
        ((LItemPasswordLayout) resetScreen.findViewById(R.id.ppev_paytwopwd)).getEditText().setText("135790");
        click(resetScreen, R.id.tv_button);
        // The server stores the new pay password once the reset request is done.
        idleUntil(() -> "135790".equals(LocalServer.state().user(PHONE).get("payPassword")));
    }

    @Test
    public void setLoginPassword() throws Exception {
        loggedIn();
        LSetupLoginPwdActivity activity = Robolectric.buildActivity(LSetupLoginPwdActivity.class).setup().get();
        type(activity, R.id.et_newpwd, "newpass1");
        type(activity, R.id.et_twopwd, "newpass1");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        // Setting a login password also marks it as set on the cached user.
        assertEquals(1, (int) XTSharedPrefsUtil.readUser(activity).getIsSetLoginPwd());
        assertNotNull(LocalServer.state().login(PHONE, "newpass1"));
    }

    @Test
    public void setPayPasswordThroughItsRoute() throws Exception {
        loggedIn();
        // Opened through its route with the int extra payyment set to 2.
        ARouter.getInstance().build(XTARouterManager.router_LSetupPayPwdActivity).withInt("payyment", 2).navigation();
        Intent next = awaitStarted();
        LSetupPayPwdActivity activity = Robolectric.buildActivity(LSetupPayPwdActivity.class, next).setup().get();
        ((LItemPasswordLayout) activity.findViewById(R.id.ppev_paypwd)).getEditText().setText("246801");
        ((LItemPasswordLayout) activity.findViewById(R.id.ppev_paytwopwd)).getEditText().setText("246801");
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertEquals("246801", LocalServer.state().user(PHONE).get("payPassword"));
        // The server and the cached user both reflect the new pay password.
        assertEquals(1, (int) XTSharedPrefsUtil.readUser(activity).getIsSetPayPwd());
    }

    @Test
    public void loggedOutTheAccountPagesOpenTheLoginPageFirst() throws Exception {
        // While logged out, this account page's route opens the login page instead.
        ARouter.getInstance().build(XTARouterManager.router_LReceiveCardActivity).navigation();
        Intent next = awaitStarted();
        assertEquals(LNewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void receiveTheCard() throws Exception {
        loggedIn();
        LReceiveCardActivity activity = Robolectric.buildActivity(LReceiveCardActivity.class).setup().get();
        click(activity, R.id.tv_button);
        idleUntil(activity::isFinishing);
        assertEquals(1, (int) XTSharedPrefsUtil.readUser(activity).getHasCard());
        // The server now holds a card number for the user.
        assertFalse(LocalServer.state().user(PHONE).get("cardNo").isEmpty());
        // the received e-card is among the wallet's cards (header, the card, footer)
        LMyWalletNewActivity wallet = Robolectric.buildActivity(LMyWalletNewActivity.class).setup().get();
        ListView cards = wallet.findViewById(com.seldarel.xtapp_mine.R.id.listview_my_wallet);
        // The wallet list holds a header, the card and a footer, so the card is at position 1.
        idleUntil(() -> cards.getCount() == 3);
        assertEquals("E10001", ((XTMorecardItemModel) cards.getItemAtPosition(1)).getCardId());
    }
}
