/*
 * Draws a grey track with a blue span and two thumbs. Touches map back to whole values: each down,
 * move and up event moves the thumb nearer the finger and reports the pair to the listener. All
 * writes go through setValue, which keeps min <= low <= high <= max.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A bar with a low and a high thumb over [min, max]; a drag moves the nearer thumb in whole steps. */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, int low, int high);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min = 0;
    private int max = 100;
    private int low = 0;
    private int high = 100;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(48);
    }

    /**
     * Re-clamps the current pair into the new bounds.
     */
    public void setRange(int min, int max) {
        this.min = min;
        this.max = max;
        setValue(low, high);
    }

    /**
     * Example with range [0, 100]: setValue(120, 30) gives low 100 and high 100, because high is
     * never below low.
     */
    public void setValue(int low, int high) {
        this.low = Math.max(min, Math.min(low, max));
        this.high = Math.max(this.low, Math.min(high, max));
        invalidate();
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Insets both ends by half the height, which leaves room for the thumbs, whose radius is a
     * quarter of the height. Example: width 300, height 48, range [0, 100], value 50: 24 + 252 *
     * 50 / 100 = 150.
     */
    private float x(int value) {
        int pad = getHeight() / 2;
        return pad + (getWidth() - 2f * pad) * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRect(x(min), cy - 2, x(max), cy + 2, paint);
        paint.setColor(Color.parseColor("#2A8CF0"));
        canvas.drawRect(x(low), cy - 2, x(high), cy + 2, paint);
        canvas.drawCircle(x(low), cy, cy / 2, paint);
        canvas.drawCircle(x(high), cy, cy / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pad = getHeight() / 2;
        // This is the inverse of x(). The rounding makes the thumbs snap to whole values.
        int value = Math.round(min + (event.getX() - pad) / (getWidth() - 2f * pad) * (max - min));
        value = Math.max(min, Math.min(max, value));
        // Ties go to high. The value < low test lets a touch left of two stacked thumbs move low:
        // with low = high = 50, a touch at 30 would otherwise set high, which setValue pins back
        // to 50.
        if (Math.abs(value - low) < Math.abs(value - high) || (value < low)) {
            setValue(value, high);
        } else {
            setValue(low, value);
        }
        if (listener != null) {
            listener.onRangeChanged(this, low, high);
        }
        return true;
    }
}
