package com.seldarel.xtapp_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.seldarel.server.LocalServer;
import com.seldarel.server.MineEndpoints;
import com.seldarel.xtapp_dataengine.Event.SeleteAddressEvent;
import com.seldarel.xtapp_login.activity.LModifyLoginPwdActivity;
import com.seldarel.xtapp_mine.activity.*;
import com.seldarel.xtapp_mine.coupon.MineFragment;
import com.seldarel.xtapp_mine.databinding.GMineFragmentBinding;
import com.seldarel.xtapp_mine.debug.TestFragmentActivity;
import com.seldarel.xtapp_mine.debug.TestMainActivity;
import com.seldarel.xtlib_base.Event.XTBusManager;
import com.seldarel.xtlib_net.Bean.XTCustomerBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTXtecAddressModel;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Mine tab and its account pages against the local server, logged in as the seed's card holder. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    static final String PHONE = "13800000002";

    @Before
    public void startServer() throws Exception {
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, LocalServer.start());
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        XTSharedPrefsUtil.saveToken(LocalServer.state().login(PHONE, "pass1234"));
        XTCustomerBean user = new XTCustomerBean();
        user.setPhone(PHONE);
        user.setHasCard(1);
        user.setIsAuth(0);
        XTSharedPrefsUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<JSONObject> mine(java.util.Map<String, List<JSONObject>> byUser) {
        return byUser.get("10002");
    }

    @Test
    public void mineTabShowsTheUserAndUnreadMessagesAndOpensTheWallet() throws Exception {
        TestFragmentActivity host = start(TestFragmentActivity.class, new Intent());
        MineFragment tab = (MineFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        GMineFragmentBinding binding = (GMineFragmentBinding) tab.getBindingVM();
        idleUntil(() -> "Card User".equals(binding.nameText.getText().toString()));
        idleUntil(() -> shadowOf(binding.messageText.getBackground()).getCreatedFromResId() == R.drawable.g_icon_message_red);
        binding.moneyText.performClick();
        assertEquals(LMyWalletNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void walletShowsTheECardAndTheBoundCards() throws Exception {
        LMyWalletNewActivity wallet = start(LMyWalletNewActivity.class, new Intent());
        ListView list = wallet.findViewById(R.id.listview_my_wallet);
        idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("6200 0000 0000 0009", text(wallet, R.id.tv_cardno));
        assertEquals("100.00", text(wallet, R.id.tv_money));
        list.performItemClick(null, 2, 0);
        assertEquals("b1", nextStarted().getStringExtra("CARDID"));
    }

    @Test
    public void bindACard() throws Exception {
        LAddCardActivity add = start(LAddCardActivity.class, new Intent());
        type(add, R.id.et_cardNum, "6210000000000001");
        type(add, R.id.et_cardPwd, "123456");
        type(add, R.id.et_modify, "8888");
        click(add, R.id.btn_next);
        idleUntil(add::isFinishing);
        assertEquals("e1", mine(MineEndpoints.data().cards).get(2).getString("cardId"));
    }

    @Test
    public void cardNumberMustHaveSixteenDigitsAndTheServerChecksThePassword() throws Exception {
        LAddCardActivity add = start(LAddCardActivity.class, new Intent());
        type(add, R.id.et_cardNum, "621000000000000");
        type(add, R.id.et_cardPwd, "123456");
        type(add, R.id.et_modify, "8888");
        click(add, R.id.btn_next);
        assertEquals("卡号位数不正确", toast());
        type(add, R.id.et_cardNum, "62100000000000019");
        assertEquals("input stops at 16", "6210000000000001", text(add, R.id.et_cardNum));
        type(add, R.id.et_cardPwd, "000000");
        click(add, R.id.btn_next);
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
        LAddressManagerActivity list = start(LAddressManagerActivity.class, new Intent().putExtra("seleteaddress", true));
        ListView view = list.findViewById(R.id.listview_manager);
        idleUntil(() -> view.getAdapter().getCount() == 1);
        view.getAdapter().getView(0, null, view).findViewById(R.id.ll_main).performClick();
        XTBusManager.getBus().unregister(picked);
        assertEquals("a1", picked.addresses.get(0).getAddressId());
        assertTrue(list.isFinishing());
    }
}
