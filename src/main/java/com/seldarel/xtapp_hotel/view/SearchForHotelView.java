/*
 * Wraps the inflated search layout. A keyboard action reports the trimmed text to an
 * OnSearchListener. Text watchers go to the same field, and the cancel button's click is passed
 * straight through. clearSearchText and cancelSearch only empty that field.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.SearchViewBinding;

/** The search box of the city and keyword pickers: typed text, search on the keyboard's action, cancel. */
public class SearchForHotelView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String searchText);
    }

    private final SearchViewBinding binding;

    public SearchForHotelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true makes the layout's views children of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_search_view_for_hotel, this, true);
    }

    public void addTextWatcher(TextWatcher watcher) {
        // setText in clearSearchText also fires these watchers, with an empty text.
        binding.searchCityEt.addTextChangedListener(watcher);
    }

    /** The listener's onClick gets the cancel button (id search_cancel). */
    public void setCancelListenter(OnClickListener listener) {
        binding.searchCancel.setOnClickListener(listener);
    }

    public void setSearchListenter(final OnSearchListener listener) {
        binding.searchCityEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Example: "  Beijing " is reported as "Beijing". A blank entry is dropped, yet
                // the action is still consumed by the true return.
                String text = v.getText().toString().trim();
                if (text.length() > 0) {
                    listener.onSearch(text);
                }
                return true;
            }
        });
    }

    public void clearSearchText() {
        binding.searchCityEt.setText("");
    }

    public void cancelSearch() {
        clearSearchText();
    }
}
