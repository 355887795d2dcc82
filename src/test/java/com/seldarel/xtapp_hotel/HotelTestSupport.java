/*
 * Records every XTIEvent posted on the default EventBus between listen() and stop(), so a test can
 * read back the latest event of a given type with last().
 */
package com.seldarel.xtapp_hotel;



import com.seldarel.xtlib_base.Event.XTIEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** The hotel tests' shared steps: the events posted. */
public class HotelTestSupport {
    public final List<XTIEvent> events = new ArrayList<>();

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
        // Scans from the newest event backwards, so the most recent match wins; it returns null
        // when no event of that type was posted.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (type.isInstance(events.get(i))) return (E) events.get(i);
        }
        return null;
    }
}
