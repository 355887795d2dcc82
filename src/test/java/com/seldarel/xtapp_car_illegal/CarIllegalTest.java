/*
 * Robolectric tests of the traffic-fine flow against the local server. They cover the car list
 * reached by route, adding a car with the plate keyboard, the query quota and its failure cases,
 * the pay screen's grouping and total, the owner form and the order handed to the cashier. Each
 * test starts the server, makes routes start screens from this app and logs in the seed user.
 * Screens started by a click are caught with awaitStarted and then built with open, and result()
 * supplies the query answer the pay screen works on.
 */
package com.seldarel.xtapp_car_illegal;

import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.routeFromThisApp;
import static com.example.android.xintianpay.AppTestSupport.startServer;
import static com.example.android.xintianpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyAddCarActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyCheckActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyOrderActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyOwnerMsgActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyPayActivity;
import com.seldarel.xtapp_car_illegal.activity.LPeccancyResultActivity;
import com.seldarel.xtapp_car_illegal.view.XKeyboardView;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTPeccancyInfoModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Traffic fines against the local server: the seed's user 13800000001 has car 辽A12345 and 5 queries left. */
@RunWith(RobolectricTestRunner.class)
public class CarIllegalTest {
    private static final String CAR = "辽A12345";

    @Before
    public void setUp() throws Exception {
        startServer();
        routeFromThisApp();
        login("13800000001");
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next setUp start a fresh server.
        LocalServer.stop();
    }

    private static void login(String phone) {
        XTSharedPrefsUtil.saveToken(LocalServer.state().login(phone, "pass1234"));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass retargets the intent, so both a route's intent and a blank one build the given
        // screen.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Runs work queued during setup, such as posted list updates.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The query result as the server answers it for 辽A12345: PC1 payable, PC2 not, PC3 being handled. */
    private static XTPeccancyInfoBean result() throws Exception {
        XTPeccancyInfoBean bean = new XTPeccancyInfoBean();
        // Only PC1 and PC2 have status 0, and the sums belong to them: 3 + 0 points and 200.00 +
        // 100.00 = 300.00. PC1 is the one marked payable.
        bean.parseObject(new JSONObject("{carNo:'辽A12345',scoreSum:3,peccancyAmountSum:'300.00',candoCount:1,undoCount:1,list:["
                + "{peccancyId:PC1,status:'0',pay:true,peccancyScore:3,peccancyAmount:'200.00',serverAmount:'10.00'},"
                + "{peccancyId:PC2,status:'0',pay:false,peccancyScore:0,peccancyAmount:'100.00',serverAmount:'10.00'},"
                + "{peccancyId:PC3,status:'1',pay:false,peccancyScore:6,peccancyAmount:'150.00',serverAmount:'10.00'}]}"));
        return bean;
    }

    @Test
    public void carListFromTheRouteShowsTheQuotaAndATapQueriesTheCar() throws Exception {
        // Navigating by route starts the check screen, and awaitStarted returns the intent it
        // started.
        ARouter.getInstance().build(XTARouterManager.router_LPeccancyCheckActivity).navigation();
        Intent route = awaitStarted();
        assertEquals(LPeccancyCheckActivity.class.getName(), route.getComponent().getClassName());
        LPeccancyCheckActivity check = open(LPeccancyCheckActivity.class, route);
        ListView list = check.findViewById(R.id.listView_check_peccancy);
        idleUntil(() -> list.getAdapter().getCount() == 2); // the car, then the footer with the quota

        // The footer's count shows the seed's 5 queries left.
        assertEquals("5", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_count)).getText().toString());
        // Tapping the car's row queries it and opens the result screen with the plate and all
        // three fines.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_item).performClick();
        Intent result = awaitStarted();
        assertEquals(LPeccancyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(CAR, result.getStringExtra("key_carno"));
        assertEquals(3, ((XTPeccancyInfoBean) result.getSerializableExtra("data")).getList().size());
    }

    @Test
    public void addCarTakesThePlateFromItsKeyboardChecksTheEngineNumberThenQueries() throws Exception {
        LPeccancyAddCarActivity add = open(LPeccancyAddCarActivity.class, new Intent());
        // The add screen asks the server for the quota when it opens, and the count reaching 5
        // shows the answer arrived.
        idleUntil(() -> "5".equals(text(add, R.id.tv_count)));
        XKeyboardView keyboard = add.findViewById(R.id.view_keyboard);
        for (char key : "辽B88889".toCharArray()) {
            keyboard.onKey(key, null); // each key is found on the keyboard the plate's length calls for
        }
        // -5 removes the last character, so 辽B88889 becomes 辽B8888 and the next key makes it
        // 辽B88888.
        keyboard.onKey(-5, null);
        keyboard.onKey('8', null);
        assertEquals("辽B88888", text(add, R.id.tv_carNum));

        ((TextView) add.findViewById(R.id.et_engine_number)).setText("E8888");
        ((TextView) add.findViewById(R.id.et_vin)).setText("F888888");
        // A five-character engine number is refused with a toast, and nothing is started.
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入完整的发动机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((TextView) add.findViewById(R.id.et_engine_number)).setText("E888888");
        // A seven-character engine number passes, so the car is queried and the result screen
        // opens with the typed plate.
        add.findViewById(R.id.btn_confirm).performClick();
        Intent result = awaitStarted();
        assertEquals(LPeccancyResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("辽B88888", result.getStringExtra("key_carno"));
    }

    @Test
    public void aFailedQuotaRequestIsShownAndTheFormStays() throws Exception {
        LocalServer.stop(); // no network: the quota can't be asked, which doesn't mean none is left
        LPeccancyAddCarActivity add = open(LPeccancyAddCarActivity.class, new Intent());
        // The failed request only shows a toast: no dialog stays showing and the screen remains
        // open.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertFalse(add.isFinishing());
    }

    @Test
    public void noQueriesLeftShowsTheBlockingDialogThatClosesTheScreen() throws Exception {
        // The seed's other user, for whom the quota answer brings up the dialog.
        login("13800000009");
        LPeccancyAddCarActivity add = open(LPeccancyAddCarActivity.class, new Intent());
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog can't be cancelled, so only its positive button closes it, and that button
        // finishes the screen.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void payScreenGroupsPayableRowsTotalsTheCheckedOnesAndAsksForTheOwnerFirst() throws Exception {
        LPeccancyPayActivity pay = open(LPeccancyPayActivity.class, new Intent().putExtra("carNo", CAR).putExtra("data", result()));
        XTHRecyclerView<?> rows = pay.findViewById(R.id.hrv_view);
        ArrayList<XTPeccancyInfoModel> data = new ArrayList<>(rows.getAdapter().getData());
        // Four entries: a header over PC1, then a header over PC2. PC3, with status 1, is not
        // listed.
        assertEquals(4, data.size());
        assertTrue(data.get(0).isHeader());
        assertEquals("PC1", data.get(1).getPeccancyId());
        assertTrue(data.get(2).isHeader());
        assertEquals("PC2", data.get(3).getPeccancyId());
        pay.findViewById(R.id.rl_check).performClick(); // the first row's box: PC1
        assertTrue(data.get(1).isCheck());
        // Checking PC1 makes the total include 210, its 200.00 fine plus its 10.00 fee; on failure
        // the message shows the actual text.
        assertTrue(text(pay, R.id.tv_total_price), text(pay, R.id.tv_total_price).contains("210"));

        // With no owner saved yet, the button opens the owner form instead of paying.
        pay.findViewById(R.id.tv_button).performClick();
        assertEquals(LPeccancyOwnerMsgActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void ownerFormSavesTheOwnerWhichThePayScreenShows() throws Exception {
        LPeccancyPayActivity pay = open(LPeccancyPayActivity.class, new Intent().putExtra("carNo", CAR).putExtra("data", result()));
        // The pay screen is opened first and kept open, so it can show what the owner form saves.
        LPeccancyOwnerMsgActivity owner = open(LPeccancyOwnerMsgActivity.class, new Intent().putExtra("CARDNUM", CAR));
        ((TextView) owner.findViewById(R.id.et_name)).setText("Owner");
        ((TextView) owner.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) owner.findViewById(R.id.et_idcard)).setText("21010219900101123");
        ((TextView) owner.findViewById(R.id.et_idcard)).append("X"); // an ID may end in X
        // Confirming saves the owner and closes the form, and the still-open pay screen then shows
        // the name.
        owner.findViewById(R.id.btn_confirm).performClick();
        idleUntil(owner::isFinishing);
        assertEquals("Owner", text(pay, R.id.tv_owner_name));
    }

    @Test
    public void orderPaysTheCheckedFinesForTheCarThroughTheCashier() throws Exception {
        // These are the extras the order screen is given: one fine, PC1, with a price of 50 and a
        // fee of 4.01, which add up to 54.01.
        LPeccancyOrderActivity order = open(LPeccancyOrderActivity.class, new Intent().putExtra("key_carno", CAR)
                .putExtra("key_name", "Owner").putExtra("key_phone", "13800000001").putExtra("key_idtype", "210102199001011234")
                .putExtra("key_paynum", "1").putExtra("key_payprice", "50").putExtra("key_serverprice", "4.01")
                .putExtra("key_peccancyIds", new ArrayList<>(Arrays.asList("PC1"))));
        order.findViewById(R.id.tv_button).performClick();
        Intent cashier = awaitStarted();
        assertEquals(11, cashier.getIntExtra("tag", 0));
        assertEquals("54.01", cashier.getStringExtra("price")); // the fine and the fee to the cent
        // The order is created before the cashier opens, so the cashier's param map carries the
        // plate and a new orderId.
        Map<?, ?> param = (Map<?, ?>) cashier.getSerializableExtra("param");
        assertEquals(CAR, param.get("carNo"));
        assertNotNull(param.get("orderId"));
    }
}
