/*
 * Inflates the result summary layout into itself. setData fills four text views from one bean,
 * formatting points and fines through XTBindingConverters.
 */
package com.seldarel.xtapp_car_illegal.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldarel.xtapp_car_illegal.R;
import com.seldarel.xtapp_dataengine.Data.XTBindingConverters;
import com.seldarel.xtlib_net.Bean.XTPeccancyInfoBean;

/**
 * The query result's summary: car number, points, fines and the number of violations.
 */
public class LPeccancyResultHeaderView extends LinearLayout {

    public LPeccancyResultHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_peccancy_result_header, this);
    }

    /**
     * bean and its list must be non-null. The count is the list size, so a list of three
     * violations shows "3". The views are looked up again on every call.
     */
    public void setData(XTPeccancyInfoBean bean) {
        ((TextView) findViewById(R.id.tv_car_no)).setText(bean.getCarNo());
        ((TextView) findViewById(R.id.tv_score_sum)).setText(XTBindingConverters.converterToPeccancyResultScore(bean.getScoreSum()));
        ((TextView) findViewById(R.id.tv_amount_sum)).setText(XTBindingConverters.converterToOrderPrice(bean.getPeccancyAmountSum()));
        ((TextView) findViewById(R.id.tv_peccancy_count)).setText(String.valueOf(bean.getList().size()));
    }
}
