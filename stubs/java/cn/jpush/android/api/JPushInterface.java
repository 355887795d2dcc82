// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which no registry serves:
// the members the app calls; there is no push service behind it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void deleteAlias(Context context, int sequence) {
    }
}
