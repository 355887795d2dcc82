/*
 * Runs a popup where a grid of level labels and a price bar are edited, then reports the result on
 * OK. The adapter owns the selection map. The constructor gives it a copy of a non-null caller
 * map, so the caller's map is not changed while editing. On OK the adapter's own map is handed
 * back. toggle keeps that map consistent, clean resets it through the adapter's defaults, and
 * onClick turns it into codes and labels.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.adapter.LevelAdapter;
import com.seldarel.xtapp_hotel.databinding.PopwindowLevelAndPriceBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Star levels (any number of the five, or 不限) and a price range 0..1000 (1000 = open). TYPE_LEVEL sits at
 * the bottom of the screen, DEFAULT_TYPE drops down under its anchor. OK reports the levels' map, their
 * codes (1..5, joined by ","; "" for 不限), their labels and the prices.
 */
public class LevelSelectDialog extends PopupWindow implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_LEVEL = 1;
    static final List<String> LEVELS = Arrays.asList("经济型", "二星及其他", "三星及舒适", "四星及高档", "五星及豪华", "不限");
    private static final String ANY = "不限";

    public interface LevelSelectListener {
        void onLevelSelected(HashMap<String, Boolean> selectState, String level, String levelText, int priceLow, int priceHigh);
    }

    private final PopwindowLevelAndPriceBinding binding;
    private final LevelAdapter adapter;
    private LevelSelectListener listener;

    /**
     * The parameters take priceHigh before priceLow, while setValue below takes low then high.
     */
    public LevelSelectDialog(Context context, View anchor, int type, HashMap<String, Boolean> selected, int priceHigh, int priceLow) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popwinodw_level_and_price_for_hotel, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        setAnimationStyle(R.style.popup_window_anim);
        // A null selection is passed on as null; only a non-null map is copied.
        adapter = new LevelAdapter(context, LEVELS, selected == null ? null : new HashMap<>(selected));
        binding.levelGrid.setAdapter(adapter);
        binding.levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(LEVELS.get(position));
            }
        });
        binding.priceSeekBar.setRange(0, 1000);
        binding.priceSeekBar.setValue(priceLow, priceHigh);
        showPrice();
        binding.priceSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, int low, int high) {
                showPrice();
            }
        });
        for (View v : new View[]{binding.cleanText, binding.okText, binding.levelTopNullLayout, binding.levelBottomNullLayout}) {
            v.setOnClickListener(this);
        }
        if (type == TYPE_LEVEL) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }

    public void setOnLevelSelectListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    /** 不限 excludes the levels; with no level left, 不限 is ticked again. */
    private void toggle(String level) {
        HashMap<String, Boolean> map = adapter.getSelectedMap();
        // A missing entry counts as off, so the tap turns it on.
        boolean on = !Boolean.TRUE.equals(map.get(level));
        // Turning a level on, or tapping 不限, clears entries first: tapping 不限 clears every entry,
        // while turning a real level on clears only 不限.
        if (ANY.equals(level) || on) {
            for (String other : LEVELS) {
                if (ANY.equals(level) || ANY.equals(other)) map.put(other, false);
            }
        }
        // 不限 always ends ticked when tapped, and a real level takes its new state, e.g. tapping a
        // ticked three-star entry unticks it.
        map.put(level, on || ANY.equals(level));
        // If that untick left nothing on, 不限 comes back, so after a toggle at least one entry is
        // true.
        if (!map.containsValue(true)) map.put(ANY, true);
        adapter.notifyDataSetChanged();
    }

    private void showPrice() {
        int high = binding.priceSeekBar.getHigh();
        // The top of the range reads as open-ended, e.g. 200 and 1000 show ¥200-1000+, while 200
        // and 800 show ¥200-800.
        binding.priceText.setText("¥" + binding.priceSeekBar.getLow() + "-" + (high == 1000 ? "1000+" : high));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.cleanText) {
            adapter.getSelectedMap().clear();
            adapter.populateDefaults();
            adapter.notifyDataSetChanged();
            binding.priceSeekBar.setValue(0, 1000);
            showPrice();
            return;
        }
        if (v == binding.okText && listener != null) {
            StringBuilder codes = new StringBuilder();
            StringBuilder texts = new StringBuilder();
            // The loop stops before the last label, 不限, so it never yields a code. Codes are
            // positions plus one, e.g. entries at indexes 0 and 3 give "1,4" and their two labels.
            for (int i = 0; i < LEVELS.size() - 1; i++) {
                if (Boolean.TRUE.equals(adapter.getSelectedMap().get(LEVELS.get(i)))) {
                    codes.append(codes.length() > 0 ? "," : "").append(i + 1);
                    texts.append(texts.length() > 0 ? "," : "").append(LEVELS.get(i));
                }
            }
            // The level string is empty when only 不限 is on, while the label falls back to 不限. The
            // prices go out as the bar shows them, with 1000 meaning no upper limit.
            listener.onLevelSelected(adapter.getSelectedMap(), codes.toString(), texts.length() > 0 ? texts.toString() : ANY,
                    binding.priceSeekBar.getLow(), binding.priceSeekBar.getHigh());
        }
        // Clean returns early and keeps the popup open; OK and both backdrop areas close it.
        dismiss();
    }
}
