/*
 * Hands out EventBus's process-wide default instance, so all callers share one bus.
 */
package com.seldarel.xtlib_base.Event;

import org.greenrobot.eventbus.EventBus;

public class XTBusManager {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
