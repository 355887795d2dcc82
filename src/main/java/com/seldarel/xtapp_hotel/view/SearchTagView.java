/*
 * Shows a title, a clear icon whose visibility and click the caller controls, and a flow of tags.
 * setList builds one TextView per string and wires tag clicks back to that same list. The click
 * then goes to whichever OnTagClickListener is set at that moment, so setTagListenter may come
 * before or after setList.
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
import com.seldarel.xtapp_hotel.databinding.SelectHotOrHistoryBinding;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/** A titled block of tags (search history or hot places) with an optional clear icon. */
public class SearchTagView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(String tagText);
    }

    private final SelectHotOrHistoryBinding binding;
    private OnTagClickListener tagListener;

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true puts the layout inside this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_select_hot_or_history_for_hotel, this, true);
    }

    public void setSearchTitleText(String title) {
        binding.searchTitleTv.setText(title);
    }

    public void showCleanIcon() {
        // GONE, not INVISIBLE, so a hidden icon takes no space in the title row.
        binding.searchCleanIcon.setVisibility(VISIBLE);
    }

    public void hideCleanIcon() {
        binding.searchCleanIcon.setVisibility(GONE);
    }

    /** The listener's onClick gets the clear icon (id search_clean_icon). */
    public void setOnCleanListenter(OnClickListener listener) {
        binding.searchCleanIcon.setOnClickListener(listener);
    }

    public void setTagListenter(OnTagClickListener listener) {
        this.tagListener = listener;
    }

    public void setList(final List<String> tags) {
        // Each call replaces the adapter. The item layout's root must be a TextView, or the cast
        // throws when a tag is drawn.
        binding.cityScreenview.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                view.setText(text);
                return view;
            }
        });
        binding.cityScreenview.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (tagListener != null) {
                    // The position is looked up in the list given to this call. Changing that list
                    // afterwards without calling setList again can report a different text or go
                    // out of range.
                    tagListener.onTagClick(tags.get(position));
                }
                // Returning true consumes the click.
                return true;
            }
        });
    }
}
