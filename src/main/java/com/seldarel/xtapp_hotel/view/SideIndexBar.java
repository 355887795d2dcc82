/*
 * Splits its height into equal slots, one per SECTIONS entry, and draws each label centred. A
 * touch picks the slot under the finger, shows its label in the optional overlay TextView and
 * reports it. Releasing or cancelling the touch hides the overlay without a report.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The city list's side index (搜, 热, A-Z): touching a letter shows it in the overlay and reports the section. */
public class SideIndexBar extends View {
    /**
     * There are 28 sections. The index sent to the listener is the position in this array, so "A"
     * is 2.
     */
    static final String[] SECTIONS = {"搜", "热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface SectionChangeListener {
        void onSectionSelected(String sectionTitle, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private SectionChangeListener listener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4D4D4D"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public SideIndexBar setOverlay(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public void setSectionChangeListener(SectionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example, height 560: each slot is 20 px, text is 14 px, and "A" (i = 2) has its baseline
        // at 20 * 2.8 = 56.
        float itemHeight = getHeight() / (float) SECTIONS.length;
        paint.setTextSize(itemHeight * 0.7f);
        for (int i = 0; i < SECTIONS.length; i++) {
            canvas.drawText(SECTIONS[i], getWidth() / 2f, itemHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example, height 560 and y = 100: 100 / 560 * 28 = 5, which is "D". A finger dragged
        // above or below the bar is clamped to the first or last section.
        int index = (int) (event.getY() / getHeight() * SECTIONS.length);
        index = Math.max(0, Math.min(SECTIONS.length - 1, index));
        boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
        if (overlay != null) {
            overlay.setText(SECTIONS[index]);
            overlay.setVisibility(up ? GONE : VISIBLE);
        }
        // Down and every move report, even when the section has not changed.
        if (!up && listener != null) {
            listener.onSectionSelected(SECTIONS[index], index);
        }
        return true;
    }
}
