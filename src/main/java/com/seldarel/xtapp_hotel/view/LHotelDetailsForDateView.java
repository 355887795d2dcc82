/*
 * Shows a stay period and three quick-filter chips and forwards taps to an OnHotelDetailsListener,
 * which decides the new state. Chips never tick themselves on click: they report their text and
 * the wished state, and only setScreenSelections changes their ticks. It reads per-category maps
 * keyed by chip text. Without a listener set, every tap is ignored.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.OnHotelDetailsListener;
import com.seldarel.xtapp_hotel.databinding.LayoutLdetailsDateviewBinding;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

import java.util.HashMap;

/** The details screen's date bar: check-in/out with weekday and nights, three quick-filter chips, the filter button. */
public class LHotelDetailsForDateView extends LinearLayout implements View.OnClickListener {
    private final LayoutLdetailsDateviewBinding binding;
    private OnHotelDetailsListener listener;

    public LHotelDetailsForDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_ldetails_dateview, this, true);
        for (View v : new View[]{binding.fromDateLayout, binding.toDateLayout, binding.freeText, binding.noFoodText,
                binding.bigBedText, binding.filterLayout}) {
            v.setOnClickListener(this);
        }
    }

    public void setListener(OnHotelDetailsListener listener) {
        this.listener = listener;
    }

    public void setDatePeriod(XTDatePeriodForHotelModel period) {
        // dateToString2 must give the date and the weekday separated by a space: part 0 goes to
        // the date line and part 1 to the weekday line, so the string must contain a space.
        String[] from = period.getStartDay().dateToString2().split(" ");
        String[] to = period.getEndDay().dateToString2().split(" ");
        binding.fromDateText.setText(from[0]);
        binding.fromWeekText.setText(from[1]);
        binding.toDateText.setText(to[0]);
        binding.toWeekText.setText(to[1]);
        binding.numText.setText(period.getDayBetweenNum() + "晚");
    }

    /** Ticks each chip whose text is selected ("1") in its category. */
    public void setScreenSelections(HashMap<String, HashMap<String, String>> selections) {
        // Each chip is looked up in its own category, and a missing category leaves the chip
        // unticked.
        mark(binding.freeText, selections.get("cancel"));
        mark(binding.noFoodText, selections.get("breakfast"));
        mark(binding.bigBedText, selections.get("bed"));
    }

    private void mark(TextView chip, HashMap<String, String> category) {
        chip.setSelected(category != null && "1".equals(category.get(chip.getText().toString())));
    }

    public void setScreenNum(int count) {
        // A count of zero or less shows an empty badge rather than 0.
        binding.filterNumText.setText(count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == binding.fromDateLayout) {
            listener.onStartDateClick();
        } else if (v == binding.toDateLayout) {
            listener.onEndDateClick();
        } else if (v == binding.filterLayout) {
            listener.onScreenClick();
        } else {
            // Every other registered view is one of the three chips, so the cast holds. The chip
            // text is the key the listener receives, the same key mark looks up.
            String key = ((TextView) v).getText().toString();
            // The wished state is the opposite of the current tick, e.g. an unticked chip reports
            // true.
            boolean selected = !v.isSelected();
            if (v == binding.freeText) {
                listener.onCancelChanged(key, selected);
            } else if (v == binding.noFoodText) {
                listener.onBreakfastChanged(key, selected);
            } else {
                listener.onBedChanged(key, selected);
            }
        }
    }
}
