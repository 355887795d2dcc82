/*
 * Builds a full-screen popup under an anchor where the user picks at most one hot place and a
 * distance, and reports the choice to a listener when OK is tapped. The constructor restores the
 * previous choice, wires the seek bar and buttons, then shows the place tags. The tags come from
 * the app data cache or, when that is null, from a request for the city whose result is cached.
 * distanceCode is shared state between the tag adapter, the tag click handler and onClick, and
 * every tag rebuild reads it to decide which tag is selected.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seldarel.xtapp_dataengine.Data.XTAppManager;
import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.PopwindowLocationScreenBinding;
import com.seldarel.xtlib_net.Bean.XTHotplacesBean;
import com.seldarel.xtlib_net.api.ApiCallback;
import com.seldarel.xtlib_net.api.RequestHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Location filter under the list's filter bar: one of the city's hot places (distanceCode = its index,
 * -1 none) and a distance of 1..20 km, or 不限距离. The places are fetched once per list screen and kept
 * in the app data.
 */
public class DistanceScreenPopup extends PopupWindow implements View.OnClickListener {

    public interface OnDistanceSelectListener {
        void onDistanceSelected(String areaFilter, int distanceCode, int filterKm, Boolean unlimitedDistance);
    }

    private final Context context;
    private final PopwindowLocationScreenBinding binding;
    private List<String> places;
    private int distanceCode;
    private OnDistanceSelectListener listener;

    /**
     * distanceCode must not be null, since it is unboxed into the int field. The popup shows
     * itself before the constructor returns, so the listener is set only after it is already
     * visible.
     */
    public DistanceScreenPopup(Context context, View anchor, Integer distanceCode, int distanceKm, boolean unlimitedDistance, String cityCode) {
        super(context);
        this.context = context;
        this.distanceCode = distanceCode;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popwinodw_loaction_screen_for_hotel, null, false);
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        setAnimationStyle(R.style.popup_window_anim);
        binding.rangeSeekBar.setRange(0, 20);
        // With the unlimited option on, the bar starts at 5 km instead of the stored distance, so
        // turning unlimited off later starts from 5.
        binding.rangeSeekBar.setValue(0, unlimitedDistance ? 5 : distanceKm);
        binding.limitText.setSelected(unlimitedDistance);
        showDistance();
        binding.rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, int low, int high) {
                // Dragging the bar turns the unlimited option off, so a dragged distance always
                // counts as a real limit.
                binding.limitText.setSelected(false);
                showDistance();
            }
        });
        for (View v : new View[]{binding.limitText, binding.cleanText, binding.okText, binding.bottomNullLayout}) {
            v.setOnClickListener(this);
        }
        // cityCode is used only when this shared cache is empty; once filled, later popups reuse
        // the list without a request.
        places = XTAppManager.getInstance().getAppData().getHotplacesList();
        if (places != null) {
            showPlaces();
        } else {
            RequestHelper.getHotplaces(context, cityCode, new ApiCallback() {
                @Override
                public void success(Object resultData) {
                    super.success(resultData);
                    places = ((XTHotplacesBean) resultData).getHotplacesList();
                    XTAppManager.getInstance().getAppData().setHotplacesList(places);
                    showPlaces();
                }
            });
        }
        showAsDropDown(anchor, 0, 0);
    }

    public void setOnDistanceSelectListener(OnDistanceSelectListener listener) {
        this.listener = listener;
    }

    private void showDistance() {
        // The low end of the bar is not used. The label shows the high end clamped to at least 1,
        // so a bar at 0 reads as 1 km, the same value OK reports.
        binding.distanceText.setText(Math.max(1, binding.rangeSeekBar.getHigh()) + "公里以内");
    }

    private void showPlaces() {
        binding.tagLayout.setAdapter(new TagAdapter<String>(places) {
            @Override
            public View getView(FlowLayout parent, int position, String place) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_tag_flow_item_for_hotel, parent, false);
                view.setText(place);
                // Selection comes from distanceCode rather than from the tag layout's own state,
                // which is why notifyDataChanged is enough to re-render it.
                view.setSelected(position == distanceCode);
                return view;
            }
        });
        binding.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the selected place again deselects it (-1), and tapping another moves
                // the single selection, e.g. code 2 then a tap on 4 gives 4.
                distanceCode = position == distanceCode ? -1 : position;
                binding.tagLayout.getAdapter().notifyDataChanged();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The unlimited text only toggles and returns, keeping the popup open.
        if (v == binding.limitText) {
            binding.limitText.setSelected(!binding.limitText.isSelected());
            return;
        }
        if (v == binding.cleanText) {
            // Clear resets to no place, limited, 5 km, and rebuilds the tags only if they were
            // loaded.
            distanceCode = -1;
            binding.limitText.setSelected(false);
            binding.rangeSeekBar.setValue(0, 5);
            showDistance();
            if (places != null) showPlaces();
            return;
        }
        if (v == binding.okText && listener != null) {
            // A code outside the loaded list, or any code before the places arrive, reports a null
            // area while still passing the raw code.
            String area = distanceCode >= 0 && places != null && distanceCode < places.size() ? places.get(distanceCode) : null;
            listener.onDistanceSelected(area, distanceCode, Math.max(1, binding.rangeSeekBar.getHigh()), binding.limitText.isSelected());
        }
        // OK, OK without a listener and the backdrop all end here and close the popup; only the
        // unlimited and clear buttons keep it open.
        dismiss();
    }
}
