/*
 * Fills the order form's header from loose values. The name and description text are always set,
 * and the stay line only when a full period is given. The cancel text is chosen by state, and the
 * picture goes through the shared image loader only when a URL is given.
 */
package com.seldarel.xtapp_hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.Loader.LoaderManager;
import com.seldarel.xtlib_net.Model.XTDatePeriodForHotelModel;

/** The order form's header: the room's picture, name and description, the stay and the cancel rule. */
public class LFillOrderHeaderView extends LinearLayout {

    public LFillOrderHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_lfill_order_header, this, true);
    }

    /** roomCancelState "1": free cancellation. */
    public void setData(String roomName, String roomImage, String roomDes, XTDatePeriodForHotelModel period, String roomCancelState) {
        ((TextView) findViewById(R.id.lfill_header_name)).setText(roomName);
        ((TextView) findViewById(R.id.lfill_header_des)).setText(roomDes);
        // Both ends of the period are needed; otherwise the date line keeps its earlier or layout
        // text. A two-night stay shows the start, a dash, the end, then 2 with the nights suffix.
        if (period != null && period.getStartDay() != null && period.getEndDay() != null) {
            ((TextView) findViewById(R.id.lfill_header_date)).setText(period.getStartDay().dateToString2() + " - "
                    + period.getEndDay().dateToString2() + " " + period.getDayBetweenNum() + "晚");
        }
        ((TextView) findViewById(R.id.lfill_header_cancel)).setText("1".equals(roomCancelState)
                ? R.string.hotel_cancel_free : R.string.hotel_cancel_charge);
        if (roomImage != null) {
            LoaderManager.getLoader().loadImage((ImageView) findViewById(R.id.lfill_header_image), roomImage);
        }
    }
}
