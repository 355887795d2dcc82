/*
 * Builds and shows the popup in its constructor. It fills the screen below the anchor with a
 * dimmed backdrop and a single-choice list of sorts. Parallel lists of codes and texts share
 * positions, so a row click reports the pair at its position and dismisses. The listener is read
 * at click time, so setOnSortSelectListener may be called after construction.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.PopwindowOrderScreenBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's sort choices under the filter bar: "1" distance first (only when the searched city is the
 * located one), "2" low price first, "3" high price first.
 */
public class SortScreenPopup extends PopupWindow {

    public interface OnSortSelectListener {
        void onSortSelected(String sortCode, String sortText);
    }

    private OnSortSelectListener listener;

    public SortScreenPopup(Context context, View anchor, String sortType, boolean defaultSort) {
        super(context);
        PopwindowOrderScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popwindow_order_screen_for_hotel, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Translucent black, which dims whatever shows below the list.
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        setAnimationStyle(R.style.popup_window_anim);
        final List<String> codes = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        // Without distance the list has two rows, and "2" sits at position 0.
        if (defaultSort) {
            codes.add("1");
            texts.add(context.getString(R.string.hotel_sort_distance));
        }
        codes.add("2");
        texts.add(context.getString(R.string.hotel_sort_price_low));
        codes.add("3");
        texts.add(context.getString(R.string.hotel_sort_price_high));
        binding.screenList.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts));
        binding.screenList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The checked row is the position of sortType among the codes. Example: with defaultSort
        // true and sortType "3", row 2 is checked.
        binding.screenList.setItemChecked(codes.indexOf(sortType), true);
        binding.screenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onSortSelected(codes.get(position), texts.get(position));
                }
                dismiss();
            }
        });
        // A tap on the empty area outside the list closes the popup without a report.
        binding.nullLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Shown at once, so callers only construct it and set a listener.
        showAsDropDown(anchor, 0, 0);
    }

    public void setOnSortSelectListener(OnSortSelectListener listener) {
        this.listener = listener;
    }
}
