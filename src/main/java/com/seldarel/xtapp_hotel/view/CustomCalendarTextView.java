/*
 * Renders a calendar day TextView that can paint a circle behind its text before the normal text
 * drawing runs. setBackType picks the mode and redraws at once.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A calendar day cell; back type 1002 draws a filled circle behind the day when no background is set. */
public class CustomCalendarTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backType;

    public CustomCalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2A8CF0"));
    }

    public void setBackType(int backType) {
        this.backType = backType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the day text stays on top. Its radius is half
        // the shorter side, e.g. 40 for an 80x100 cell.
        if (backType == 1002 && getBackground() == null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
        super.onDraw(canvas);
    }
}
