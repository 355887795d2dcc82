/*
 * Forwards a named custom event, with the caller's context, straight to MobclickAgent.
 */
package com.seldarel.xtapp_dataengine.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Custom analytics events (Umeng).
 */
public class EventStatistics {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
