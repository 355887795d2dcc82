/*
 * Acts as its own KeyboardView listener and forwards only key presses to one KeyListener. The
 * delete code becomes onDelete. Any other code is mapped back to the label of the first key
 * carrying that code. Every other keyboard callback is ignored.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The plate keyboard: a key's label is the input, code -5 deletes.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    private KeyListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns off the pop-up preview that KeyboardView shows above a pressed key.
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(KeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (listener == null) {
            return;
        }
        // KEYCODE_DELETE is -5, so this is the delete key.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDelete();
            return;
        }
        // Matches only each key's first code. A matching key without a label, or no match at all,
        // produces no callback.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes[0] == primaryCode && key.label != null) {
                listener.onInput(key.label.toString());
                return;
            }
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface KeyListener {
        void onInput(String input);

        void onDelete();
    }
}
