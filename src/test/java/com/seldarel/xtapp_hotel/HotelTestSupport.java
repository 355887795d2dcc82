package com.seldarel.xtapp_hotel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldarel.server.LocalServer;
import com.seldarel.xtlib_base.Event.XTIEvent;
import com.seldarel.xtretrofitlib.RetrofitUtil.RetrofitRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The hotel tests' shared steps: the local server as the app's backend, the events posted, waiting for answers. */
public class HotelTestSupport {
    public final List<XTIEvent> events = new ArrayList<>();

    public static void startServer() throws Exception {
        System.setProperty(RetrofitRequest.BASE_URL_PROPERTY, LocalServer.start());
    }

    @Subscribe
    public void onEvent(XTIEvent event) {
        events.add(event);
    }

    public HotelTestSupport listen() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    public <E> E last(Class<E> type) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) return (E) events.get(i);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), at most 5 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }
}
