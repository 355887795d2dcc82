/*
 * Serializable picker entry holding an id, a display name and an index string; pickers show the
 * name, and DLPickerDataSource uses it to find an item's second-level list.
 */
package com.seldarel.xtlib_base.View.pickutil;

import java.io.Serializable;

/**
 * 选择器的一项
 */
public class DLPickerItemModel implements Serializable {
    private String pickId;
    private String pickName;
    private String pickIndex;

    public String getPickId() { return pickId; }
    public void setPickId(String pickId) { this.pickId = pickId; }
    public String getPickName() { return pickName; }
    public void setPickName(String pickName) { this.pickName = pickName; }
    public String getPickIndex() { return pickIndex; }
    public void setPickIndex(String pickIndex) { this.pickIndex = pickIndex; }
}
