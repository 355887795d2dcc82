/*
 * Exercises the living-expenses screens against a PaySession started before each test and stopped
 * after it: the account lists by type, the add and edit account form, the bill page and the
 * hand-off to the payment cashier. Screens are built either directly with an intent of extras or
 * by following the intent the previous screen started, which awaitStarted() returns. Asynchronous
 * loads are waited for with idleUntil on the views' text or counts. The payment tests follow one
 * order: the bill loads its arrears, a pay click opens the cashier with tag 4, and the cashier's
 * result completes the order.
 */
package com.seldarel.xtapp_livingexpenses;

import static com.example.android.xintianpay.AppTestSupport.text;
import static com.example.android.xintianpay.AppTestSupport.awaitStarted;
import static com.example.android.xintianpay.AppTestSupport.idleUntil;
import static com.example.android.xintianpay.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.seldarel.xtapp_dataengine.Data.XTARouterManager;
import com.seldarel.xtapp_livingexpenses.activity.AddAccountActivity;
import com.seldarel.xtapp_livingexpenses.activity.LCityListActivity;
import com.seldarel.xtapp_livingexpenses.activity.LivingExpensesFirstActivity;
import com.seldarel.xtapp_livingexpenses.activity.LivingExpensesSecondActivity;
import com.seldarel.xtapp_livingexpenses.activity.PublicExpensesActivity;
import com.seldarel.xtapp_livingexpenses.databinding.PublicExpensesActivityBinding;
import com.seldarel.xtapp_livingexpenses.debug.TestMainActivity;
import com.seldarel.xtapp_payment.PaySession;
import com.seldarel.xtapp_payment.activity.LivingExpensesSuccessNewActivity;
import com.seldarel.xtapp_payment.activity.PaymentCashierActivity;
import com.seldarel.xtapp_payment.pay.PaymentManager;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_net.Model.XTPayAccountItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Seeded accounts of 13800000002: pa1 water 100001 (arrears 56.30), pa2 water 100002 (none), pa3 power 200001. */
@RunWith(RobolectricTestRunner.class)
public class LivingExpensesTest {

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh session, and tearDown() stops it.
        PaySession.start(PaySession.HOLDER);
    }

    @After
    public void tearDown() {
        PaySession.stop();
    }

    /**
     * Sets the component on the given intent in place, so callers pass only the extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Row view of a list, as the adapter draws it. */
    private static View row(ListView list, int position) {
        // getView with a null convertView inflates and binds a new row on each call. Clicks on it
        // reach the listeners the adapter binds, but it is not the row attached on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The three tabs list the accounts; managing deletes one (after confirming) and edits another. */
    @Test
    public void accountsAreListedByTypeDeletedAndEdited() throws Exception {
        // Navigates through the router the way the app does; open() then picks up the started
        // screen.
        ARouter.getInstance().build(XTARouterManager.router_PublicExpensesActivity).navigation();
        PublicExpensesActivity screen = open(PublicExpensesActivity.class);
        PublicExpensesActivityBinding tabs = (PublicExpensesActivityBinding) screen.getBindingVM();
        ListView waterList = tabs.waterList, electric = tabs.electricList;
        // Both lists load from the server: water holds pa1 and pa2, and electric holds pa3.
        idleUntil(() -> waterList.getCount() == 2 && electric.getCount() == 1);
        assertEquals(View.VISIBLE, waterList.getVisibility());
        assertEquals("Home", ((TextView) row(waterList, 0).findViewById(R.id.tv_lable)).getText().toString());

        // Switching tabs hides the water list and shows the electric one.
        screen.findViewById(R.id.ll_electric).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, waterList.getVisibility());
        assertEquals(View.VISIBLE, electric.getVisibility());
        // Manager mode reveals the edit and delete controls on each row.
        screen.findViewById(R.id.tv_manager).performClick();
        View powerRow = row(electric, 0);
        assertEquals(View.VISIBLE, powerRow.findViewById(R.id.ll_manager).getVisibility());
        // Delete asks for confirmation first, and the row disappears only after the positive
        // button is pressed and the server call returns.
        powerRow.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> electric.getCount() == 0);

        screen.findViewById(R.id.ll_water).performClick();
        // Edit opens the form with the whole account passed as the data extra.
        row(waterList, 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = awaitStarted();
        assertEquals(AddAccountActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("pa1", ((XTPayAccountItemModel) edit.getSerializableExtra("data")).getPayAccountId());
    }

    /** The single-type list shows that type's accounts; a row opens its bill. */
    @Test
    public void singleTypeListOpensTheBill() throws Exception {
        // Type 2 lists only the power account pa3.
        LivingExpensesFirstActivity screen = start(LivingExpensesFirstActivity.class, new Intent().putExtra("type", 2));
        ListView list = (ListView) screen.findViewById(R.id.lv_listview);
        idleUntil(() -> list.getCount() == 1);
        // A row click passes the account id to the bill page under PARAM_payAccountId.
        row(list, 0).findViewById(R.id.rl_item).performClick();
        Intent bill = awaitStarted();
        assertEquals(LivingExpensesSecondActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("pa3", bill.getStringExtra("PARAM_payAccountId"));
    }

    /** Opens a new-account form located in Shenyang and waits for its first company. */
    private AddAccountActivity newAccountForm() throws Exception {
        // Callers clear this location property when they finish.
        System.setProperty(com.baidu.location.LocationClient.FIX_PROPERTY, "41.8,123.4,沈阳市");
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(true);
        AddAccountActivity form = start(AddAccountActivity.class, new Intent().putExtra("type", 1));
        // The form loads the located city's companies, and it is ready once the first company is
        // shown.
        idleUntil(() -> text(form, R.id.textView33).equals("Shenyang Water"));
        return form;
    }

    /** A new account, in the located city with its first company, is added and its bill opened. */
    @Test
    public void newAccountIsAddedInTheLocatedCity() throws Exception {
        AddAccountActivity form = newAccountForm();
        // The city field shows the located city's name.
        assertEquals("沈阳", text(form, R.id.tv_city));
        ((EditText) form.findViewById(R.id.textView46)).setText("100003");
        form.findViewById(R.id.button).performClick();
        Intent bill = awaitStarted();
        assertEquals(LivingExpensesSecondActivity.class.getName(), bill.getComponent().getClassName());
        // The bill page is built from the intent the form started, so it receives the new
        // account's extras.
        LivingExpensesSecondActivity second = Robolectric.buildActivity(LivingExpensesSecondActivity.class, bill).setup().get();
        idleUntil(() -> text(second, R.id.tv_name).equals("*un Qi"));
        System.clearProperty(com.baidu.location.LocationClient.FIX_PROPERTY);
    }

    /** The form asks for a number, and the server refuses a number its company does not know. */
    @Test
    public void accountFormChecksTheNumber() throws Exception {
        AddAccountActivity form = newAccountForm();
        // An empty number is caught on the form before any request is sent.
        form.findViewById(R.id.button).performClick();
        assertEquals("请输入用户编号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.textView46)).setText("999999");
        form.findViewById(R.id.button).performClick();
        idleUntil(() -> "no customer 999999".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.clearProperty(com.baidu.location.LocationClient.FIX_PROPERTY);
    }

    /** Editing an account sends the city and company picked on the form, not the account's old ones. */
    @Test
    public void editedAccountTakesThePickedCityAndCompany() throws Exception {
        // pa1 as stored, with its old city 24 and company w24.
        XTPayAccountItemModel pa1 = new XTPayAccountItemModel();
        pa1.setPayAccountId("pa1");
        pa1.setCustomerNum("100001");
        pa1.setACode("24");
        pa1.setAName("沈阳");
        pa1.setPCode("w24");
        pa1.setPName("Shenyang Water");
        AddAccountActivity form = start(AddAccountActivity.class, new Intent().putExtra("type", 1).putExtra("data", pa1));
        for (int i = 0; i < 50; i++) { // the form's own first company list arrives before the user picks a city
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Tapping the city row opens the city list, and result code 303 returns the picked city
        // under data.
        form.findViewById(R.id.ll_city).performClick();
        Intent pick = awaitStarted();
        assertEquals(LCityListActivity.class.getName(), pick.getComponent().getClassName());
        XTCityItemModel dalian = new XTCityItemModel();
        dalian.setACode("25");
        dalian.setAName("大连");
        shadowOf(form).receiveResult(pick, 303, new Intent().putExtra("data", dalian));
        // Picking Dalian reloads the companies, and the first one replaces the old company.
        idleUntil(() -> text(form, R.id.textView33).equals("Dalian Water"));
        ((EditText) form.findViewById(R.id.textView46)).setText("500001");
        form.findViewById(R.id.button).performClick();

        // The bill shows the Dalian company and 40.00 owed for customer 500001, so the request
        // used the new city and company.
        LivingExpensesSecondActivity bill = open(LivingExpensesSecondActivity.class);
        idleUntil(() -> text(bill, R.id.tv_company).equals("Dalian Water"));
        assertEquals("¥40.00", text(bill, R.id.tv_qprice));
    }

    /** The bill is shown; an amount under 30 is refused; paying goes through the cashier (tag 4) to the success page. */
    @Test
    public void billIsQueriedAndPaid() throws Exception {
        LivingExpensesSecondActivity bill = start(LivingExpensesSecondActivity.class, new Intent().putExtra("type", 1)
                .putExtra("PARAM_payAccountId", "pa1").putExtra("customerNum", "100001").putExtra("lable", "Home"));
        // Waits for pa1's arrears of 56.30 to load before paying.
        idleUntil(() -> text(bill, R.id.tv_qprice).equals("¥56.30"));
        assertEquals("*hang San", text(bill, R.id.tv_name));
        assertEquals("Shenyang Water", text(bill, R.id.tv_company));
        EditText amount = (EditText) bill.findViewById(R.id.et_price);
        // 29.99 is under the 30 minimum, so it is refused locally.
        amount.setText("29.99");
        bill.findViewById(R.id.tv_button).performClick();
        assertEquals("最低缴费金额30元", ShadowToast.getTextOfLatestToast());

        // 60 passes, and the cashier opens with tag 4.
        amount.setText("60");
        bill.findViewById(R.id.tv_button).performClick();
        Intent cashier = awaitStarted();
        assertEquals(PaymentCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(4, cashier.getIntExtra("tag", 0));
        // The order id is read from the param map handed to the cashier.
        String orderId = (String) ((HashMap<?, ?>) cashier.getSerializableExtra("param")).get("orderId");
        // Reporting a result through the PaymentManager listener stands for a finished cashier
        // payment and leads to the success page.
        PaymentManager.getInstance().getListener().onResult(orderId, "E-card", "");
        Intent success = awaitStarted();
        assertEquals(LivingExpensesSuccessNewActivity.class.getName(), success.getComponent().getClassName());
        // The success page gets the amount as typed, 60, and the same order id.
        assertEquals("60", success.getStringExtra("PRICE"));
        assertEquals(orderId, success.getStringExtra("PAGEKEY_RESULT_ORDERID"));
    }

    /** A bill paid at the cashier comes off the account's arrears: the bill page shows what is left owing. */
    @Test
    public void paidBillLowersTheArrears() throws Exception {
        LivingExpensesSecondActivity bill = start(LivingExpensesSecondActivity.class, new Intent().putExtra("type", 1)
                .putExtra("PARAM_payAccountId", "pa1"));
        idleUntil(() -> text(bill, R.id.tv_qprice).equals("¥56.30"));
        ((EditText) bill.findViewById(R.id.et_price)).setText("30");
        bill.findViewById(R.id.tv_button).performClick();
        // Pays the order just created for 30.
        PaySession.payAtCashier();

        LivingExpensesSecondActivity again = start(LivingExpensesSecondActivity.class, new Intent().putExtra("type", 1)
                .putExtra("PARAM_payAccountId", "pa1"));
        idleUntil(() -> text(again, R.id.tv_name).equals("*hang San"));
        // 56.30 owed minus the 30 paid leaves 26.30.
        assertEquals("¥26.30", text(again, R.id.tv_qprice));
    }

    /** An account with no arrears shows 0.00 owed and its balance, and still takes a payment of 30. */
    @Test
    public void accountWithNoArrearsCanPrepay() throws Exception {
        LivingExpensesSecondActivity bill = start(LivingExpensesSecondActivity.class, new Intent().putExtra("type", 1)
                .putExtra("PARAM_payAccountId", "pa2"));
        // pa2 owes nothing but has a 12.00 balance.
        idleUntil(() -> text(bill, R.id.tv_price).equals("¥12.00"));
        assertEquals("¥0.00", text(bill, R.id.tv_qprice));
        ((EditText) bill.findViewById(R.id.et_price)).setText("30");
        bill.findViewById(R.id.tv_button).performClick();
        // A payment of 30 is accepted even with nothing owed, and the cashier opens with tag 4.
        assertEquals(4, awaitStarted().getIntExtra("tag", 0));
    }

    /** The debug launcher opens the utility screen with the chosen type. */
    @Test
    public void debugLauncherPassesTheChosenType() throws Exception {
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // The gas button opens the account screen with type 3.
        launcher.findViewById(R.id.btn_gas).performClick();
        Intent opened = awaitStarted();
        assertEquals(PublicExpensesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("type", 0));
        // Type 3 shows the gas list and hides the water list.
        PublicExpensesActivity screen = Robolectric.buildActivity(PublicExpensesActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PublicExpensesActivityBinding shown = (PublicExpensesActivityBinding) screen.getBindingVM();
        assertEquals(View.VISIBLE, shown.gasList.getVisibility());
        assertEquals(View.GONE, shown.waterList.getVisibility());
    }
}
