/*
 * Robolectric tests for small UI pieces: the LScreenView filter chips, the activity popup and the
 * phone history popup. Each test builds a real Activity, drives the view by touches or clicks and
 * collects the callbacks it receives in a list. Each test then checks both the recorded values and
 * whether the popup is still showing.
 */
package com.seldarel.xtapp_dataengine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.R;
import com.seldarel.xtapp_dataengine.popup.PhoneHistoryPopup;
import com.seldarel.xtapp_dataengine.screenView.LScreenItemModel;
import com.seldarel.xtapp_dataengine.screenView.LScreenView;
import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_base.Base.XTBaseBean;
import com.seldarel.xtlib_net.Bean.HistoryBean;
import com.seldarel.xtlib_net.Bean.XTActivityListBean;
import com.seldarel.xtlib_net.Model.XTActivityItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class PopupsTest {

    @Test
    public void screenFilterTouchedBeforeItsChipsAreSetSelectsNothing() {
        // No items are given to this view, so it has no chips to hit.
        LScreenView chips = new LScreenView(Robolectric.buildActivity(Activity.class).setup().get());
        List<LScreenItemModel> selected = new ArrayList<>();
        chips.setListener(selected::add);
        // Sends a down and an up event at (10, 10). The arguments are down time, event time,
        // action, x, y and meta state.
        chips.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chips.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // A tap on a view with no chips must not call the listener.
        assertTrue(selected.isEmpty());
    }

    @Test
    public void activityPopupShowsAPagePerActivityAndATapOpensThatOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parses two activity items from JSON. The empty image URLs mean nothing has to be loaded.
        XTActivityListBean list = XTBaseBean.newClass(XTActivityListBean.class,
                "[{\"jumpPath\":\"app://hotel\",\"imgUrl\":\"\"},{\"jumpPath\":\"app://flow\",\"imgUrl\":\"\"}]");
        final List<String> opened = new ArrayList<>();
        // The popup is never shown explicitly. Constructing it with the anchor view shows it, as
        // the assertion below checks.
        ActivityPopup popup = new ActivityPopup(activity, activity.getWindow().getDecorView(), list, new ActivityPopup.OnItemClickListener() {
            @Override
            public void onItemClick(XTActivityItemModel item) {
                opened.add(item.getJumpPath());
            }
        });
        ViewPager pager = popup.getContentView().findViewById(R.id.vp_activity);
        assertTrue(popup.isShowing());
        // The pager has one page for each parsed item, here 2.
        assertEquals(2, pager.getAdapter().getCount());

        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("app://flow"), opened);
        assertFalse(popup.isShowing());
    }

    @Test
    public void phoneHistoryListsTheNumbersAndHandsBackTheOnePicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HistoryBean> history = new ArrayList<>();
        // Two history entries in the same location, so the list must have two rows.
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            HistoryBean bean = new HistoryBean();
            bean.setPhone(phone);
            bean.setLocation("Liaoning");
            history.add(bean);
        }
        final List<String> picked = new ArrayList<>();
        // show is static and returns nothing, so the window is fetched afterwards from the
        // application shadow as the latest popup.
        PhoneHistoryPopup.show("139", "", activity, activity.getWindow().getDecorView(), history, new PhoneHistoryPopup.Callback() {
            @Override
            public void onClear() {
                picked.add("clear");
            }

            @Override
            public void onPhoneSelected(String phone) {
                picked.add(phone);
            }

            @Override
            public void onOpenContacts() {
                picked.add("contacts");
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.lv_history);
        assertEquals(2, rows.getCount());
        // Builds row 1 through the adapter. Its android.R.id.text1 holds that entry's phone
        // number.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("13800000002", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());

        // Clicking position 1 only calls onPhoneSelected with the second number. It records no
        // clear or contacts event and closes the popup.
        rows.performItemClick(second, 1, 1);

        assertEquals(Arrays.asList("13800000002"), picked);
        assertFalse(popup.isShowing());
    }
}
