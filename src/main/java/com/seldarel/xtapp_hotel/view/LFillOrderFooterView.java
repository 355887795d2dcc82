/*
 * Renders a list of notes as pairs of plain TextViews, a title followed by its content, inside the
 * inflated footer container. Each setData call replaces the earlier notes, and null input leaves
 * the container empty.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_net.Model.XTExtraMessageModel;

import java.util.List;

/** The order form's footer: the statement's notes, a title and a text each. */
public class LFillOrderFooterView extends LinearLayout {

    public LFillOrderFooterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_lfill_order_footer, this, true);
    }

    public void setData(List<XTExtraMessageModel> descriptions) {
        LinearLayout notes = (LinearLayout) findViewById(R.id.lfill_footer);
        // Clearing first makes repeated setData calls replace the notes instead of appending to
        // them.
        notes.removeAllViews();
        if (descriptions == null) {
            return;
        }
        for (XTExtraMessageModel note : descriptions) {
            TextView title = new TextView(getContext());
            title.setText(note.getTitle());
            notes.addView(title);
            TextView content = new TextView(getContext());
            content.setText(note.getContent());
            notes.addView(content);
        }
    }
}
