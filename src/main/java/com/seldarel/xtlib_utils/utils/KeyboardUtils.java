/*
 * Shows or hides the soft keyboard through the system input-method service; hideSoftInput and
 * showSoftInput are aliases.
 */
package com.seldarel.xtlib_utils.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(View view, Context context) {
        // A null view or context does nothing.
        if (view != null && context != null) {
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(Context context) {
        // Contexts that are not activities are ignored, since only an activity has a focused view
        // and a window here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View view = activity.getCurrentFocus();
            // With nothing focused, the decor view's token still identifies the window, so the
            // keyboard can still be hidden.
            hideKeyboard(view != null ? view : activity.getWindow().getDecorView(), context);
        }
    }

    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(view, context);
    }

    public static void hideSoftInput(Context context) {
        hideKeyboard(context);
    }

    public static void showKeyboard(View view, Context context) {
        if (view != null && context != null) {
            // Focus comes first because the input-method service shows the keyboard for the
            // focused view.
            view.requestFocus();
            // SHOW_IMPLICIT marks the request as not directly asked for by the user.
            imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view, Context context) {
        showKeyboard(view, context);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
