/*
 * Robolectric tests of the bills tab and its screens against the local server, which is started
 * and stopped around each test. A debug activity hosts the tab, and the saved token decides
 * whether it is signed in or signed out. The Screens helpers tie the flows together: loaded(list,
 * n) checks that a list holds n rows and returns their data, nextStarted gives the intent a click
 * started, and start builds that screen from it. Each flow goes from the tab to the search, detail
 * or account screen this way.
 */
package com.seldarel.xtapp_bills;

import static com.seldarel.xtapp_merchant.Screens.await;
import static com.example.android.xintianpay.AppTestSupport.text;
import static com.seldarel.xtapp_merchant.Screens.loaded;
import static com.seldarel.xtapp_merchant.Screens.nextStarted;
import static com.seldarel.xtapp_merchant.Screens.rowView;
import static com.seldarel.xtapp_merchant.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seldarel.server.LocalServer;
import com.seldarel.xtapp_bills.activity.LAccontBillDetailsActivity;
import com.seldarel.xtapp_bills.activity.LAccontBillsActivity;
import com.seldarel.xtapp_bills.activity.LBillDetailsActivity;
import com.seldarel.xtapp_bills.activity.LBillsSearchActivity;
import com.seldarel.xtapp_bills.debug.TestFragmentActivity;
import com.seldarel.xtapp_bills.debug.TestMainActivity;
import com.seldarel.xtapp_merchant.Screens;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_net.Data.XTSharedPrefsUtil;
import com.seldarel.xtlib_net.Model.XTBillInfoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillsScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server is started per test here, not once per class.
        Screens.startServer();
    }

    @After
    public void tearDown() {
        Screens.stopServer();
    }

    private static TestFragmentActivity billsTab(boolean loggedIn) {
        // An empty token is the signed-out state; otherwise the seed user's login token is saved
        // before the tab is built.
        XTSharedPrefsUtil.saveToken(loggedIn ? LocalServer.state().login("13800000001", "pass1234") : "");
        return Robolectric.buildActivity(TestFragmentActivity.class).setup().get();
    }

    /** Opens the tab's drop-down menu under the view and picks its entry. */
    private static void pickMenu(Activity screen, int anchor, int entry) {
        screen.findViewById(anchor).performClick();
        // The menu is the latest popup window recorded by the application shadow, and its content
        // view's children are the entries in order.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(entry).performClick();
        // Lets the reload that the pick triggers run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOutTheTabShowsTheLoginPrompt_whoseButtonOpensTheLoginPage() throws Exception {
        TestFragmentActivity tab = billsTab(false);
        // Signed out, the login prompt shows and the search entry is hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_bill_search).getVisibility());

        tab.findViewById(R.id.btn_login).performClick();
        assertEquals("com.seldarel.xtapp_login.activity.LNewLoginActivity", nextStarted(tab).getComponent().getClassName());
    }

    @Test
    public void signedInTheTabShowsTheLastThreeMonths_andEveryBillOfTheUserAfterPickingAll() throws Exception {
        TestFragmentActivity tab = billsTab(true);
        XTHRecyclerView list = tab.findViewById(R.id.hrv_view);
        // Three bills load at first, the first being the burger set, and they total 175.00.
        assertEquals("汉堡套餐", ((XTBillInfoModel) loaded(list, 3).get(0)).getOrderInfo());
        assertEquals("175.00", text(tab, R.id.tv_total));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_bill_search).getVisibility());

        // The first date entry widens the list to six bills and the total to 297.50.
        pickMenu(tab, R.id.rl_date, 0);
        loaded(list, 6);
        assertEquals("297.50", text(tab, R.id.tv_total));
    }

    @Test
    public void billSearchFindsTheUsersBillsByKeyword_andNothingForAnUnknownOne() throws Exception {
        TestFragmentActivity tab = billsTab(true);
        tab.findViewById(R.id.tv_bill_search).performClick();
        LBillsSearchActivity search = start(LBillsSearchActivity.class, nextStarted(tab));
        XTHRecyclerView list = search.findViewById(R.id.hrv_view);
        EditText keyword = search.findViewById(R.id.et_search);

        keyword.setText("牛肉面");
        // The search runs from the keyboard's search action, not from a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("S0006", ((XTBillInfoModel) loaded(list, 1).get(0)).getBillNo());

        keyword.setText("没有的");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown keyword leaves the list empty rather than keeping the previous result.
        loaded(list, 0);
    }

    @Test
    public void aBillOpensItsDetail_headerAndSixRows() throws Exception {
        TestFragmentActivity tab = billsTab(true);
        XTHRecyclerView list = tab.findViewById(R.id.hrv_view);
        loaded(list, 3);
        rowView(list, 0).performClick();
        Intent next = nextStarted(tab);
        assertEquals(LBillDetailsActivity.class.getName(), next.getComponent().getClassName());

        LBillDetailsActivity detail = start(LBillDetailsActivity.class, next);
        XTHRecyclerView rows = detail.findViewById(R.id.hrv_view);
        loaded(rows, 6);
        assertEquals("快乐汉堡", text(detail, R.id.tv_mec_name));
        assertEquals("25.00", text(detail, R.id.tv_price));
        // Row 3 of the six detail rows carries the bill type, and the first child of its value
        // container shows 消费.
        ViewGroup typeRow = (ViewGroup) rowView(rows, 3);
        assertEquals("消费", ((TextView) ((ViewGroup) typeRow.findViewById(R.id.ll_value)).getChildAt(0)).getText().toString());
    }

    @Test
    public void balanceDetailShowsTheBalanceOverTheEntriesThatMovedIt_andAnEntryOpensItsDetail() throws Exception {
        TestFragmentActivity tab = billsTab(true);
        // Entry 0 of the more menu opens the account bills screen.
        pickMenu(tab, R.id.tv_bill_more, 0);
        LAccontBillsActivity account = start(LAccontBillsActivity.class, nextStarted(tab));
        XTHRecyclerView entries = account.findViewById(R.id.hrv_view);
        loaded(entries, 2);
        // the balance comes on a request of its own
        await(() -> "余额：100.00".equals(text(account, R.id.tv_balance)));

        rowView(entries, 1).performClick();
        Intent next = nextStarted(account);
        assertEquals(LAccontBillDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the second entry passes its id, b2, under the extra billid.
        assertEquals("b2", next.getStringExtra("billid"));
    }

    @Test
    public void debugLauncherOpensTheTabWhenLoggedIn_andLogsOut() throws Exception {
        XTSharedPrefsUtil.saveToken(LocalServer.state().login("13800000001", "pass1234"));
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        launcher.findViewById(R.id.btn_car).performClick();
        assertEquals(TestFragmentActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());

        // Logging out clears the saved token and hides the logout button.
        launcher.findViewById(R.id.btn_logout).performClick();
        assertEquals("", XTSharedPrefsUtil.readToken());
        assertEquals(View.GONE, launcher.findViewById(R.id.btn_logout).getVisibility());
    }
}
