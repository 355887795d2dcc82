/*
 * Checks the merchant screens against the local server: the merchant tab, the category lists, the
 * second and third levels, the branch list and the call flow. Each test opens a screen, either as
 * a real activity or through Screens.start with the Intent extras the app passes. It waits for
 * rows through Screens.loaded, then checks names, counts, labels or the next started Intent.
 * Search runs through the editor action, and the area picker through the dialog items. The cities
 * cached in the XTAppManager singleton outlive a test, so setUp clears them before each one.
 */
package com.seldarel.xtapp_merchant;

import static com.seldarel.xtapp_merchant.Screens.loaded;
import static com.seldarel.xtapp_merchant.Screens.nextStarted;
import static com.seldarel.xtapp_merchant.Screens.recycler;
import static com.seldarel.xtapp_merchant.Screens.rowView;
import static com.seldarel.xtapp_merchant.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seldarel.xtapp_merchant.activity.LMerchantActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantDetailActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantThreeActivity;
import com.seldarel.xtapp_merchant.activity.LMerchantTwoActivity;
import com.seldarel.xtapp_merchant.debug.TestFragmentActivity;
import com.seldarel.xtapp_merchant.debug.TestMainActivity;
import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtlib_base.View.HRecyclerView.HRecyclerAdapter;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtlib_base.View.PageRecycleView.XTPageRecycleView;
import com.seldarel.xtlib_net.Model.XTMerchantItemModel;
import com.seldarel.xtlib_net.Model.XTMerchantTypeItemModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests run under Robolectric, so activities, dialogs and lists are built and clicked on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

    @Before
    public void setUp() throws Exception {
        // The server is started through Screens before any screen is built, so every screen's
        // first request reaches it.
        Screens.startServer();
        // the app's cities as at start, whatever an earlier test left there
        XTAppManager.getInstance().getAppData().setCitysBean(null);
    }

    @After
    public void tearDown() {
        // Stops the server after each test so the next one starts with fresh server data.
        Screens.stopServer();
    }

    private static String name(Object merchant) {
        // The cast fails if a list position holds a header or other item type instead of a
        // merchant model.
        return ((XTMerchantItemModel) merchant).getMerchantName();
    }

    /**
     * A depth-first search for a TextView whose whole text equals the given string, so a row
     * showing only a longer text that contains it does not match. A TextView is judged only by its
     * own text; any other view that is not a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A category's list, opened as the tab and the other lists open it. */
    private static LMerchantActivity categoryList(String categoryId) {
        // An empty merchant_list extra is passed along with the category id, the same two extras
        // the other screens use to open this one.
        return start(LMerchantActivity.class, new Intent().putExtra("merchant_type_id", categoryId)
                .putExtra("merchant_list", new ArrayList<XTMerchantTypeItemModel>()));
    }

    @Test
    public void merchantTabListsTheFirstPageAndTheCategories_thenTheNextPage() throws Exception {
        TestFragmentActivity host = Robolectric.buildActivity(TestFragmentActivity.class).setup().get();
        XTHRecyclerView list = host.findViewById(R.id.hrv_view);

        // Ten rows are expected on the first page, and the first is the first merchant of the
        // server's data.
        assertEquals("老街火锅", name(loaded(list, 10).get(0)));
        XTPageRecycleView grid = host.findViewById(R.id.prv_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        // rows and cells show their models (position 0 of the list is the category header)
        assertTrue(shows(rowView(list, 1), "老街火锅"));
        assertTrue(shows(grid.findViewHolderForAdapterPosition(0).itemView, "餐饮美食"));

        // A large scroll reaches the end of the list, which must fetch the next page; the eleventh
        // row, at index 10, then holds the new merchant.
        recycler(list).scrollBy(0, 100000);
        assertEquals("KTV", name(loaded(list, 11).get(10)));
    }

    @Test
    public void merchantTabGridLaysItsThreeCategoriesOutInColumnsOfFive() throws Exception {
        TestFragmentActivity host = Robolectric.buildActivity(TestFragmentActivity.class).setup().get();
        // Waiting for the list first makes sure the grid has been filled and laid out before its
        // sizes are read.
        loaded((XTHRecyclerView) host.findViewById(R.id.hrv_view), 10);
        XTPageRecycleView grid = host.findViewById(R.id.prv_view);
        assertEquals(host.findViewById(R.id.hrv_view).getWidth(), grid.getWidth());
        assertEquals(3, grid.getChildCount());
        // Each cell is a fifth of the grid's width, and the third cell starts where the first
        // ends, so the three cells do not sit in a single row from left to right.
        assertEquals(grid.getWidth() / 5, grid.getChildAt(0).getWidth());
        assertEquals(grid.getChildAt(0).getRight(), grid.getChildAt(2).getLeft());
    }

    @Test
    public void debugLauncherOpensTheTabHost() throws Exception {
        TestMainActivity launcher = Robolectric.buildActivity(TestMainActivity.class).setup().get();
        // In the debug launcher, the btn_car button must start the activity that hosts the
        // merchant tab.
        launcher.findViewById(R.id.btn_car).performClick();
        assertEquals(TestFragmentActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void categoryListShowsItsSubtree_keywordNarrowsIt_andAnUnknownKeywordEmptiesIt() throws Exception {
        LMerchantActivity screen = categoryList("1");
        XTHRecyclerView list = screen.findViewById(R.id.recyclerView_merchant);
        // Category 1 and its subcategories hold six merchants; the keyword search keeps three, and
        // a keyword no merchant matches must leave zero rows.
        loaded(list, 6);

        EditText search = screen.findViewById(R.id.et_search);
        search.setText("火锅");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("老街火锅", name(loaded(list, 3).get(0)));

        search.setText("没有这家");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded(list, 0);
    }

    @Test
    public void subCategoryScreenShowsItsCategoriesAndCount_andACategoryWithChildrenOpensTheThirdLevel() throws Exception {
        LMerchantTwoActivity screen = start(LMerchantTwoActivity.class, new Intent()
                .putExtra("merchant_type", "餐饮美食").putExtra("merchant_type_id", "1"));
        loaded((XTHRecyclerView) screen.findViewById(R.id.recyclerView_merchant), 6);
        assertEquals("共6家商户", ((TextView) screen.findViewById(R.id.tv_total)).getText().toString());

        XTPageRecycleView grid = screen.findViewById(R.id.prv_view);
        assertEquals("火锅", ((XTMerchantTypeItemModel) ((HRecyclerAdapter) grid.getAdapter()).getData().get(0)).getCategoryName());
        // The first subcategory, 火锅, has children of its own, so tapping it opens the third level
        // with its id, 11.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LMerchantThreeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("merchant_type_id"));
    }

    @Test
    public void subCategoryScreenLoadsTheCitiesItsAreaPickerOffers() throws Exception {
        LMerchantTwoActivity screen = start(LMerchantTwoActivity.class, new Intent()
                .putExtra("merchant_type", "餐饮美食").putExtra("merchant_type_id", "1"));
        XTHRecyclerView list = screen.findViewById(R.id.recyclerView_merchant);
        loaded(list, 6);
        // The area picker needs the city list, which loads into XTAppManager separately, so the
        // test waits for it before tapping.
        Screens.await(() -> XTAppManager.getInstance().getAppData().getCitysBean() != null);

        screen.findViewById(R.id.tv_choose_area).performClick();
        // Two dialogs in turn: one picks the city, the next the district; the list then narrows to
        // two rows, and the label joins city and district with a space.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 沈阳市
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 和平区
        loaded(list, 2);
        assertEquals("沈阳市 和平区", ((TextView) screen.findViewById(R.id.tv_choose_area)).getText().toString());
    }

    @Test
    public void thirdLevelListNarrowsToThePickedCityAndRegion() throws Exception {
        LMerchantThreeActivity screen = start(LMerchantThreeActivity.class, new Intent()
                .putExtra("merchant_type_id", "1").putExtra("merchant_list", new ArrayList<XTMerchantTypeItemModel>()));
        XTHRecyclerView list = screen.findViewById(R.id.recyclerView_merchant);
        loaded(list, 6);
        Screens.await(() -> XTAppManager.getInstance().getAppData().getCitysBean() != null);

        screen.findViewById(R.id.tv_choose_area).performClick();
        // The same two picks as on the second level must also narrow the third-level list to two
        // rows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 沈阳市 ("全部" comes first)
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0); // 和平区
        assertEquals("麻辣火锅", name(loaded(list, 2).get(1)));
    }

    @Test
    public void aMerchantWithBranchesOpensTheBranchList() throws Exception {
        LMerchantActivity screen = categoryList("12");
        XTHRecyclerView list = screen.findViewById(R.id.recyclerView_merchant);
        List<?> merchants = loaded(list, 3);
        int chain = 0;
        while (!((XTMerchantItemModel) merchants.get(chain)).hasChild()) chain++;
        rowView(list, chain).performClick();

        Intent next = nextStarted(screen);
        assertEquals(LMerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the captured Intent, so it gets the chain's own extras
        // and lists its two branches.
        LMerchantDetailActivity detail = start(LMerchantDetailActivity.class, next);
        assertEquals("连锁快餐和平店", name(loaded((XTHRecyclerView) detail.findViewById(R.id.recyclerView_merchant), 2).get(0)));
        assertEquals("共2家商户", ((TextView) detail.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void callingAMerchantAsksFirstThenDials() throws Exception {
        LMerchantActivity screen = categoryList("2");
        XTHRecyclerView list = screen.findViewById(R.id.recyclerView_merchant);
        // The phone number is read from the first merchant's model, so the dialog and the dial
        // Intent are checked against the server data.
        String phone = ((XTMerchantItemModel) loaded(list, 3).get(0)).getTelephone();
        rowView(list, 0).findViewById(R.id.rl_phone).performClick();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(phone, shadowOf(confirm).getMessage().toString());
        // Until the positive button is pressed no activity may start; after it, the Intent must be
        // ACTION_CALL with a tel: URI of the same number.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }
}
