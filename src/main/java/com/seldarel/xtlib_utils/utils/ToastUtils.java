/*
 * Shows short toasts through the application context, so a toast is not tied to the calling
 * activity. The overloads without a context use CrashHandler.app(), and the other names forward to
 * show.
 */
package com.seldarel.xtlib_utils.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        show(CrashHandler.app(), message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }
}
