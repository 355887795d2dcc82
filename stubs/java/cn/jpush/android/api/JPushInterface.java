// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which no registry serves:
// the members the app calls and the broadcast names its notification receiver reads; there is no push service behind it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void deleteAlias(Context context, int sequence) {
    }
}
