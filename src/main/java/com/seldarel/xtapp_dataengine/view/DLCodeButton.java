package com.seldarel.xtapp_dataengine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * SMS-code button: startCountdown() disables it and shows the seconds left until it can be
 * pressed again; at the end, or on stopCountdown(), its own text and state come back.
 */
public class DLCodeButton extends TextView {
    public static final int COUNTDOWN_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence idleText;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                stopCountdown();
                return;
            }
            setText(secondsLeft + "s");
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    public DLCodeButton(Context context) {
        super(context);
    }

    public DLCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        if (idleText == null) {
            idleText = getText();
        }
        handler.removeCallbacks(tick);
        secondsLeft = COUNTDOWN_SECONDS;
        setEnabled(false);
        tick.run();
    }

    public void stopCountdown() {
        handler.removeCallbacks(tick);
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
        setEnabled(true);
    }
}
