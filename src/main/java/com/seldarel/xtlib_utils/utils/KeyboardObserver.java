/*
 * Registers itself as a global-layout listener of the root view as soon as it is constructed. On
 * each layout pass it measures the gap between the visible frame's bottom and the root view's
 * height. Only when that changes the shown/hidden state does it call all four callbacks of the
 * matching event.
 */
package com.seldarel.xtlib_utils.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches a root view's visible frame and reports when the soft keyboard opens (with its height) or closes. */
public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The callers name the two events in four ways; each event calls all four. */
    public interface KeyboardListener {
        default void onKeyboardShow(int height) {}
        default void onKeyboardHide() {}
        default void onKeyBoardShowing(int height) {}
        default void onKeyBoardHide() {}
        default void onKeyboardShown(int height) {}
        default void onKeyboardHidden() {}
        default void onKeyboardOpen(int height) {}
        default void onKeyboardClose() {}
    }

    private final View root;
    private KeyboardListener listener;
    /**
     * Holds the last reported state. It starts false, so a first layout with the keyboard closed
     * reports nothing.
     */
    private boolean shown;

    public KeyboardObserver(View root) {
        this.root = root;
        // No method of this class removes this layout listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setOnKeyboardListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    public void setListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int screen = root.getRootView().getHeight();
        // This is the height hidden below the visible frame. For example, a 2000-pixel screen with
        // a frame bottom of 1200 gives 800.
        int height = screen - frame.bottom;
        // A gap of more than a quarter of the screen counts as a keyboard. On a 2000-pixel screen
        // the limit is 500, so a 120-pixel gap counts as hidden.
        boolean nowShown = height > screen / 4;
        // With no listener, the state is left unchanged. A listener set while the keyboard is open
        // is therefore told of it on the next layout pass.
        if (listener == null || nowShown == shown) return;
        shown = nowShown;
        if (shown) {
            listener.onKeyboardShow(height);
            listener.onKeyBoardShowing(height);
            listener.onKeyboardShown(height);
            listener.onKeyboardOpen(height);
        } else {
            listener.onKeyboardHide();
            listener.onKeyBoardHide();
            listener.onKeyboardHidden();
            listener.onKeyboardClose();
        }
    }
}
