/*
 * Binds each city in the grid to the item_city row layout, writing the city's name into the row's
 * text view.
 */
package com.seldarel.xtapp_livingexpenses.adapter;

import android.content.Context;
import android.widget.TextView;

import com.seldarel.xtapp_livingexpenses.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_net.Model.XTCityItemModel;
import com.seldarel.xtlib_utils.utils.StringUtils;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.List;

public class CityAdapter extends XTBaseAdapter {
    public CityAdapter(Context context, List<XTCityItemModel> dataList) {
        super(context, dataList, R.layout.item_city);
    }

    @Override
    public void convertData(ViewHolder holder, Object itemData) {
        showCityName(holder, (XTCityItemModel) itemData);
    }

    public void showCityName(ViewHolder holder, XTCityItemModel model) {
        TextView cityNameTV = (TextView) holder.getView(R.id.tv_city_name);

        // A null model or an empty name clears the TextView.
        if (model != null && StringUtils.isNotEmpty(model.getAName())) {
            cityNameTV.setText(model.getAName());
        } else {
            cityNameTV.setText("");
        }
    }
}
