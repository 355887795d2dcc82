/*
 * Shows a full-screen filter sheet of toggle buttons in three groups (cancellation, breakfast,
 * bed) and records each toggle in a nested map that the caller supplies through setFilters. The
 * outer map is keyed by "cancel", "breakfast" and "bed". Each inner map is keyed by a button's
 * displayed text and holds "1" or "0". The constructor shows the popup at once with every button
 * cleared, so setFilters and setListener are chained after it, and setFilters then restores the
 * button states from the map. The same map object is changed in place and handed back on confirm.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.DetailsScreenPopBinding;
import com.seldarel.xtlib_utils.utils.StringUtils;

import java.util.HashMap;

public class DetailsScreenPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private DetailsScreenPopBinding binding;
    private DetailsScreenListener listener;

    /**
     * Held by reference, so toggles write straight into the caller's map; it stays null until
     * setFilters is called.
     */
    private HashMap<String,HashMap<String,String>> filters;

    public DetailsScreenPopup(Context context, View anchor) {
        super(context);
        this.context = context;

        LayoutInflater mLayoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLayoutInflater != null) {
            binding = DataBindingUtil.inflate(mLayoutInflater, R.layout.popwindow_details_screen_for_hotel, null, false);
        }
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popup_window_anim);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setBackgroundDrawable(new ColorDrawable(0x77000000));

        // Starts every button unselected; setFilters then selects only those whose stored value is
        // "1".
        resetSelections();
        bindListeners();

        if (anchor != null) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    private void bindListeners(){
        binding.cancelFree.setOnClickListener(this);
        binding.cancelCharge.setOnClickListener(this);

        binding.breakfastNo.setOnClickListener(this);
        binding.breakfastOnly.setOnClickListener(this);
        binding.breakfastDouble.setOnClickListener(this);

        binding.bedBig.setOnClickListener(this);
        binding.bedDouble.setOnClickListener(this);
        binding.bedOnly.setOnClickListener(this);

        binding.popClean.setOnClickListener(this);
        binding.popOk.setOnClickListener(this);

        // Taps on the backdrop layout dismiss the popup without calling the listener.
        binding.popDetailsScreenLl.setOnClickListener(this);

    }

    private void resetSelections(){
        binding.cancelFree.setSelected(false);
        binding.cancelCharge.setSelected(false);

        binding.breakfastNo.setSelected(false);
        binding.breakfastOnly.setSelected(false);
        binding.breakfastDouble.setSelected(false);

        binding.bedBig.setSelected(false);
        binding.bedDouble.setSelected(false);
        binding.bedOnly.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Each toggle flips the button first and then stores its new state under its label in the
        // matching group. If filters or that group's map is missing, only the view changes and
        // nothing is recorded. Example: tapping an unselected cancel_free writes "1" under its
        // label in filters.get("cancel").
        if(R.id.cancel_free==v.getId()){
            binding.cancelFree.setSelected(!binding.cancelFree.isSelected());
            if(filters !=null){
                HashMap<String,String> cancelMap = filters.get("cancel");
                if(cancelMap !=null){
                    cancelMap.put(binding.cancelFree.getText().toString(),binding.cancelFree.isSelected()?"1":"0");
                }
            }
        }else if(R.id.cancel_charge==v.getId()){
            binding.cancelCharge.setSelected(!binding.cancelCharge.isSelected());
            if(filters !=null){
                HashMap<String,String> cancelMap = filters.get("cancel");
                if(cancelMap !=null){
                    cancelMap.put(binding.cancelCharge.getText().toString(),binding.cancelCharge.isSelected()?"1":"0");
                }
            }
        }else if(R.id.breakfast_no==v.getId()){
            binding.breakfastNo.setSelected(!binding.breakfastNo.isSelected());
            if(filters !=null){
                HashMap<String,String> breakfastMap = filters.get("breakfast");
                if(breakfastMap !=null){
                    breakfastMap.put(binding.breakfastNo.getText().toString(),binding.breakfastNo.isSelected()?"1":"0");
                }
            }
        }else if(R.id.breakfast_only==v.getId()){
            binding.breakfastOnly.setSelected(!binding.breakfastOnly.isSelected());
            if(filters !=null){
                HashMap<String,String> breakfastMap = filters.get("breakfast");
                if(breakfastMap !=null){
                    breakfastMap.put(binding.breakfastOnly.getText().toString(),binding.breakfastOnly.isSelected()?"1":"0");
                }
            }
        }else if(R.id.breakfast_double==v.getId()){
            binding.breakfastDouble.setSelected(!binding.breakfastDouble.isSelected());
            if(filters !=null){
                HashMap<String,String> breakfastMap = filters.get("breakfast");
                if(breakfastMap !=null){
                    breakfastMap.put(binding.breakfastDouble.getText().toString(),binding.breakfastDouble.isSelected()?"1":"0");
                }
            }
        }else if(R.id.bed_big==v.getId()){
            binding.bedBig.setSelected(!binding.bedBig.isSelected());
            if(filters !=null){
                HashMap<String,String> bedMap = filters.get("bed");
                if(bedMap !=null){
                    bedMap.put(binding.bedBig.getText().toString(),binding.bedBig.isSelected()?"1":"0");
                }
            }
        }else if(R.id.bed_double==v.getId()){
            binding.bedDouble.setSelected(!binding.bedDouble.isSelected());
            if(filters !=null){
                HashMap<String,String> bedMap = filters.get("bed");
                if(bedMap !=null){
                    bedMap.put(binding.bedDouble.getText().toString(),binding.bedDouble.isSelected()?"1":"0");
                }
            }
        }else if(R.id.bed_only==v.getId()){
            binding.bedOnly.setSelected(!binding.bedOnly.isSelected());
            if(filters !=null){
                HashMap<String,String> bedMap = filters.get("bed");
                if(bedMap !=null){
                    bedMap.put(binding.bedOnly.getText().toString(),binding.bedOnly.isSelected()?"1":"0");
                }
            }
        }else if(R.id.pop_clean==v.getId()){
            // Removes whole groups, not just their values, so later toggles find no group map and
            // go unrecorded until setFilters supplies maps again. onClear fires without dismissing
            // the popup.
            if(filters !=null){
                filters.clear();
            }
            resetSelections();
            if(listener !=null){
                listener.onClear();
            }
        }else if(R.id.pop_ok==v.getId()){
            if(listener !=null){
                // Hands back the very map given to setFilters, which is null if setFilters was
                // never called, and then closes.
                listener.onConfirm(filters);
            }
            dismiss();
        }else if(R.id.pop_details_screen_ll==v.getId()){
            dismiss();
        }
    }

    public DetailsScreenPopup setListener(DetailsScreenListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Stores the reference and syncs the buttons from it. For each button, a missing or empty
     * value keeps its current state, "1" selects it and any other value unselects it. Returns this
     * for chaining.
     */
    public DetailsScreenPopup setFilters(HashMap<String,HashMap<String,String>> filters){
        this.filters = filters;
        if(filters!=null){
            HashMap<String,String> cancelMap = filters.get("cancel");
            if(cancelMap !=null){
                String free = cancelMap.get(binding.cancelFree.getText().toString());
                if(StringUtils.isNotEmpty(free)){
                    binding.cancelFree.setSelected(free.equals("1"));
                }
                String charge = cancelMap.get(binding.cancelCharge.getText().toString());
                if(StringUtils.isNotEmpty(charge)){
                    binding.cancelCharge.setSelected(charge.equals("1"));
                }
            }

            HashMap<String,String> breakfastMap = filters.get("breakfast");
            if(breakfastMap !=null){
                String no = breakfastMap.get(binding.breakfastNo.getText().toString());
                if(StringUtils.isNotEmpty(no)){
                    binding.breakfastNo.setSelected(no.equals("1"));
                }
                String only = breakfastMap.get(binding.breakfastOnly.getText().toString());
                if(StringUtils.isNotEmpty(only)){
                    binding.breakfastOnly.setSelected(only.equals("1"));
                }
                String doubles = breakfastMap.get(binding.breakfastDouble.getText().toString());
                if(StringUtils.isNotEmpty(doubles)){
                    binding.breakfastDouble.setSelected(doubles.equals("1"));
                }
            }

            HashMap<String,String> bedMap = filters.get("bed");
            if(bedMap !=null){
                String big = bedMap.get(binding.bedBig.getText().toString());
                if(StringUtils.isNotEmpty(big)){
                    binding.bedBig.setSelected(big.equals("1"));
                }
                String doubles = bedMap.get(binding.bedDouble.getText().toString());
                if(StringUtils.isNotEmpty(doubles)){
                    binding.bedDouble.setSelected(doubles.equals("1"));
                }
                String only = bedMap.get(binding.bedOnly.getText().toString());
                if(StringUtils.isNotEmpty(only)){
                    binding.bedOnly.setSelected(only.equals("1"));
                }
            }
        }
        return this;
    }

    /**
     * onConfirm receives the filter map when OK is pressed; onClear fires after the clean button
     * has reset everything.
     */
    public interface DetailsScreenListener{
        void onConfirm(HashMap<String,HashMap<String,String>> filters);
        void onClear();
    }
}
