/*
 * Drives MaterialRefreshLayout with synthetic touch gestures over a RecyclerView child and checks
 * which listener calls result. setUp lays the layout out at 480 by 800 so drags have real bounds,
 * and every callback is appended to heard. The tests expect one refresh per pull until it is
 * finished, load-more only after it is enabled, and nothing from a short pull.
 */
package com.seldarel.xtlib_materialrefreshlayout.View;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // library classes, no app start
public class MaterialRefreshLayoutTest {

    private MaterialRefreshLayout layout;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new MaterialRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list);
        activity.setContentView(layout);
        // A measure and layout pass gives the layout and its list a 480 by 800 frame before any
        // touch arrives.
        layout.measure(0, 0);
        layout.layout(0, 0, 480, 800);
        layout.setMaterialRefreshListener(new MaterialRefreshListener() {
            public void onRefresh(MaterialRefreshLayout l) { heard.add("refresh"); }
            public void onRefreshLoadMore(MaterialRefreshLayout l) { heard.add("more"); }
            public void onFinish() { heard.add("finish"); }
        });
    }

    /**
     * Sends a down, five evenly spaced moves and an up. drag(100, 500) moves through 180, 260,
     * 340, 420 and 500, 10 ms apart, with the up at 60 ms.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            float y = fromY + (toY - fromY) * i / 5;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnceUntilFinished() {
        drag(100, 500);
        // A second pull while refreshing, and a second finishRefresh, must each add no further
        // events.
        drag(100, 500);
        layout.finishRefresh();
        layout.finishRefresh();
        assertEquals(java.util.Arrays.asList("refresh", "finish"), heard);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenEnabled() {
        // An upward drag of 500 pixels is ignored while load-more is off.
        drag(600, 100);
        assertEquals(0, heard.size());
        layout.setLoadMore(true);
        drag(600, 100);
        layout.finishLoadMore();
        assertEquals(java.util.Arrays.asList("more", "finish"), heard);
    }

    @Test
    public void shortPullDoesNothing() {
        // A 40-pixel pull is expected to stay below the refresh trigger.
        drag(100, 140);
        assertEquals(0, heard.size());
    }
}
