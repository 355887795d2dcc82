/*
 * Adapts a list of hotel-level labels to rows, marking each row's TextView selected from a
 * label-to-Boolean map. The map comes from the caller when given; otherwise the adapter's own map
 * is filled with six labels, only the last set true. Callers read the same map back through
 * getSelectedMap to learn the choices.
 */
package com.seldarel.xtapp_hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.seldarel.xtapp_hotel.R;
import com.seldarel.xtlib_base.Base.XTBaseAdapter;
import com.seldarel.xtlib_utils.utils.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class LevelAdapter extends XTBaseAdapter {

    /**
     * Starts empty so populateDefaults has a map to fill when the constructor is passed null.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();

    @Override
    public void convertData(ViewHolder holder, Object item) {
        bindLevelView(holder, (String) item);
    }

    public LevelAdapter(Context context, List<String> list, HashMap<String, Boolean> selectedMap) {
        super(context, list, R.layout.popwindow_level_item_for_hotel);
        setSelectedMap(selectedMap);
    }

    public HashMap<String, Boolean> getSelectedMap() {
        return selectedMap;
    }

    public void bindLevelView(ViewHolder holder, String item) {
        TextView levelView = (TextView) holder.getView(R.id.level_tv);
        // A label missing from the map, or mapped to null, shows unselected.
        if (selectedMap.get(item) != null)
            levelView.setSelected(selectedMap.get(item));
        else
            levelView.setSelected(false);
        levelView.setText(item);
    }

    public void setSelectedMap(HashMap<String, Boolean> selectedMap) {
        if (selectedMap != null) {
            // The caller's map is kept by reference, so a change made on either side shows on the
            // other.
            this.selectedMap = selectedMap;
        } else {
            populateDefaults();
        }
    }

    public void populateDefaults() {
        selectedMap.put("经济型", false);
        selectedMap.put("二星及其他", false);
        selectedMap.put("三星及舒适", false);
        selectedMap.put("四星及高档", false);
        selectedMap.put("五星及豪华", false);
        selectedMap.put("不限", true);
    }
}
