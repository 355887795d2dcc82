/*
 * Fills the details header from a hotel details bean and passes the stay period, quick-filter
 * selections and filter count through to the embedded date bar. The listener is kept here for the
 * intro link and also handed to the date bar, so one setListener call wires both. Only the first
 * hotel image is loaded.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtapp_hotel.activity.OnHotelDetailsListener;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Bean.XTHotelDetailsBean;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

import java.util.HashMap;

/** The details screen's header: the hotel's picture, name, stars, address and intro link, above a date bar. */
public class LHotelDetailsHeaderView extends LinearLayout {
    private final LHotelDetailsForDateView dateView;
    private OnHotelDetailsListener listener;

    public LHotelDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_lhotel_details_header, this, true);
        // The date bar comes from the inflated layout, so it exists before any setter runs.
        dateView = (LHotelDetailsForDateView) findViewById(R.id.ld_header_date);
        findViewById(R.id.ld_header_intro).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIntroductionClick();
                }
            }
        });
    }

    public void setListener(OnHotelDetailsListener listener) {
        this.listener = listener;
        // Setting the listener again replaces it in both places.
        dateView.setListener(listener);
    }

    /** Height of the part above the date bar. */
    public int getInfoHeight() {
        // This is a measured height, so it is 0 before the first layout pass.
        return findViewById(R.id.ld_header_info).getHeight();
    }

    public void setHotelInfo(XTHotelDetailsBean details, XTDatePeriodForHotelModel period) {
        ((TextView) findViewById(R.id.ld_header_name)).setText(details.getHotelName());
        ((StarView) findViewById(R.id.ld_header_star)).setStarRate(details.getStarRate());
        ((TextView) findViewById(R.id.ld_header_address)).setText(details.getAddress());
        // Without images, the picture view keeps whatever it showed before.
        if (details.getHotelImages() != null && details.getHotelImages().size() > 0) {
            LoaderManager.getLoader().loadImage((ImageView) findViewById(R.id.ld_header_image), details.getHotelImages().get(0));
        }
        dateView.setDatePeriod(period);
    }

    public void setScreenSelections(HashMap<String, HashMap<String, String>> selections) {
        dateView.setScreenSelections(selections);
    }

    public void setScreenNum(int count) {
        dateView.setScreenNum(count);
    }
}
