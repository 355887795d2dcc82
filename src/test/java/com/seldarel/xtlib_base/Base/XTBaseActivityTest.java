/*
 * Checks XTBaseActivity's shared behaviour through ScreenActivity, a minimal subclass. The first
 * test covers the activity stack, the title header, delivery of events from EventBus, the
 * no-network panel and its retry button, the back button, and unregistering on destroy. The second
 * test covers the loading dialog helpers.
 */
package com.seldarel.xtlib_base.Base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtlib_base.R;
import com.seldarel.xtlib_base.loading.LoadingDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTBaseApp.class)
public class XTBaseActivityTest {

    /**
     * Gives the base class a layout that holds the header and no-network views. isRegisterEvent
     * returns true, so the base class registers the activity with EventBus, and showEvent keeps
     * the last event it received.
     */
    public static class ScreenActivity extends XTBaseActivity {
        XTIEvent received;

        @Override protected int getContentResId() { return R.layout.dl_web_activity; }
        @Override protected boolean isRegisterEvent() { return true; }
        @Override protected void initView() { setTitle("T"); }
        @Override protected void initData() { }

        @Subscribe
        public void showEvent(XTIEvent event) { received = event; }
    }

    @Test
    public void headerEventsAndNoNetworkPanel() {
        ActivityController<ScreenActivity> c = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity a = c.get();
        // Once set up, the activity is on top of XTActivityStack, and initView's title reaches
        // tv_title.
        assertSame(a, XTActivityStack.getInstance().currentActivity());
        assertEquals("T", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        XTIEvent event = new XTIEvent() {};
        // assertSame right after postEvent shows that the event reaches showEvent before postEvent
        // returns.
        a.postEvent(event);
        assertSame(event, a.received);

        // With no active network, checkNetWork returns false, shows the panel and wires the given
        // listener to the retry button.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final boolean[] retried = {false};
        assertFalse(a.checkNetWork(new View.OnClickListener() {
            @Override public void onClick(View v) { retried[0] = true; }
        }));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_worknet_linear).getVisibility());
        a.findViewById(R.id.no_worknet_but).performClick();
        assertTrue(retried[0]);

        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        // Destroying through the controller removes the activity from EventBus.
        c.destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void loadingDialogShowsAndDismisses() {
        ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // showLoadingDialog returns the dialog it showed, so the test can check that
        // dismissLoadingDialog closes that same dialog.
        Dialog d = a.showLoadingDialog();
        assertTrue(d.isShowing());
        a.dismissLoadingDialog();
        assertFalse(d.isShowing());
    }
}
