/*
 * Holds one row of the order details list: a key, a growing list of values and colours for the key
 * and value text, all read by data binding through the getters. Values pile up through addValue
 * until clearValues empties the list, and both font sizes are fixed at 14.
 */
package com.seldarel.xtapp_hotel.model;

import android.databinding.BaseObservable;

import java.util.ArrayList;
import java.util.List;

/** A key/values row of the order details list (binding variable "item"). */
public class LOrderDetailForHotelItemModel extends BaseObservable {
    private String key;
    /**
     * Starts empty, so getValueArray never returns null, and callers get this live list itself.
     */
    private List<String> valueArray = new ArrayList<>();
    private int valueColor;
    private int keyColor;
    private boolean showHLine;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void addValue(String value) {
        valueArray.add(value);
    }

    public void clearValues() {
        valueArray.clear();
    }

    public List<String> getValueArray() {
        return valueArray;
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    /** sp */
    public int getValueSize() {
        return 14;
    }

    /** sp */
    public int getKeySize() {
        return 14;
    }

    public int getKeyColor() {
        return keyColor;
    }

    public boolean isShowHLine() {
        return showHLine;
    }
}
