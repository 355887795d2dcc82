/*
 * Inflates five star images and shows as many as the numeric rate, hiding the rest.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.databinding.StarViewBinding;
import com.seldarel.xtlib_utils.utils.StringUtils;

/** A hotel's star rate as one to five stars. */
public class StarView extends LinearLayout {
    private final StarViewBinding binding;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_star_view, this, true);
    }

    /** rate: the number of stars, e.g. "4"; anything else shows none (parseInt gives 0). */
    public void setStarRate(String rate) {
        int stars = StringUtils.parseInt(rate);
        ImageView[] views = {binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        // Example: "3" shows star1 to star3 and hides star4 and star5. A value above 5 shows all
        // five.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(i < stars ? View.VISIBLE : View.GONE);
        }
    }
}
