/*
 * Shared helpers for Robolectric screen tests that run against the local server. startServer and
 * stopServer bracket each test: the first points the app's requests and routing at the local
 * server, and the second shuts it down and removes the base-URL override. await is the single
 * waiting loop. nextStarted, loaded and the row lookups all use it to poll until asynchronous
 * responses have reached the main looper. start creates a screen already in the resumed state.
 */
package com.seldarel.xtapp_merchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.android.xintianpay.AppTestSupport;
import com.seldarel.server.LocalServer;
import com.seldarel.xtlib_base.View.HRecyclerView.XTHRecyclerView;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** What the merchant, bills and order screen tests share: the local server, waiting, starting and reading screens. */
public class Screens {

    /**
     * Call this before any screen is started, so the requests it fires on creation go to the local
     * server and routing resolves from this test's Application.
     */
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.routeFromThisApp();
    }

    public static void stopServer() {
        LocalServer.stop();
        // Clearing the property means the next test does not inherit a base URL that points at a
        // server which has just stopped.
        System.clearProperty(RetrofitRequest.BASE_URL_PROPERTY);
    }

    /**
     * The condition is checked once before any waiting, so a condition that already holds returns
     * at once. Otherwise it is checked up to 300 more times. Each round sleeps 10 ms of real time
     * and runs 100 ms of main-looper time, which comes to about 3 s of real time and 30 s of
     * looper time before the assertion fails with "timed out".
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = condition.call();
        }
        assertTrue("timed out", met);
    }

    /** The next screen started, from the given one or (ARouter) from the application. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] next = new Intent[1];
        // The screen's own shadow is checked before the application's. Each assignment inside the
        // condition keeps whichever intent was found, and getNextStartedActivity removes that
        // intent from its queue.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() drives the screen through create, start and resume. Any network work it posts
        // may still be pending when this returns.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The list's rows once it holds that many. */
    public static List<?> loaded(final XTHRecyclerView list, final int size) throws Exception {
        // The size must match exactly, so a list that grows past size keeps waiting until the
        // timeout.
        await(() -> list.getAdapter().getData().size() == size);
        return list.getAdapter().getData();
    }

    public static RecyclerView recycler(XTHRecyclerView list) {
        return list.findViewById(com.seldarel.xtlib_base.R.id.recycler_view);
    }

    /** The view at the adapter position (headers count). */
    public static View rowView(XTHRecyclerView list, int position) {
        // A view holder exists only for a row that has been laid out, so the list must already be
        // measured and laid out with this row on screen.
        return recycler(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
