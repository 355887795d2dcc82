/*
 * Holds one row of the bill detail list, a key with one or more values. AdapterBilldetailsBinding
 * reads the key text and the divider flag from it, and addValue appends the values in call order.
 */
package com.seldarel.xtapp_bills.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * One key/value row of the bill detail page. A colour of 0 means unset.
 */
public class LBillDetailItemModel {
    private String key;
    /**
     * The list is final and created with the object, so getValueArray never returns null. Values
     * are only appended, duplicates included, and the caller gets the live list.
     */
    private final List<String> valueArray = new ArrayList<>();
    /**
     * Neither colour has a setter here, so both keep their default of 0, the unset value.
     */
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

    public List<String> getValueArray() {
        return valueArray;
    }

    public int getValueColor() {
        return valueColor;
    }

    public int getKeyColor() {
        return keyColor;
    }

    public boolean isShowHLine() {
        return showHLine;
    }

    public void setShowHLine(boolean showHLine) {
        this.showHLine = showHLine;
    }
}
