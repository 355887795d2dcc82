/*
 * Holds the data for a one- or two-level picker: first-level items in a list, second-level lists
 * in a map keyed by a first item's pick name, and the chosen index at each level. Both indexes
 * start at -1, meaning nothing chosen. Results are resolved from the current indexes, and none or
 * an out-of-range index gives null.
 */
package com.seldarel.xtlib_base.View.pickutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一级或两级选择器的数据：第二级按第一级项的名字分组
 */
public class DLPickerDataSource {
    private int pickComponentsCount = 1;
    private final List<DLPickerItemModel> firstArray = new ArrayList<>();
    /**
     * Keyed by pick name, so two first items with the same name share one second-level list.
     */
    private final Map<String, List<DLPickerItemModel>> secondArray = new HashMap<>();
    private int firstIndex = -1, secondIndex = -1;

    public void setPickComponentsCount(int count) { pickComponentsCount = count; }
    public int getPickComponentsCount() { return pickComponentsCount; }
    public List<DLPickerItemModel> getFirstArray() { return firstArray; }
    public Map<String, List<DLPickerItemModel>> getSecondArray() { return secondArray; }
    public int getFirstIndex() { return firstIndex; }
    /**
     * Choosing a first item resets the second choice, because the second list depends on the first
     * item.
     */
    public void setFirstIndex(int index) { firstIndex = index; secondIndex = -1; }
    public void setSecondIndex(int index) { secondIndex = index; }

    public DLPickerItemModel getFirstResult() {
        return firstIndex >= 0 && firstIndex < firstArray.size() ? firstArray.get(firstIndex) : null;
    }

    /** the second-level list of the chosen first item */
    public List<DLPickerItemModel> getSecondList() {
        DLPickerItemModel first = getFirstResult();
        List<DLPickerItemModel> list = first == null ? null : secondArray.get(first.getPickName());
        // Gives a new empty list when there is no valid first choice or no entry for it, so
        // callers never get null; adding to that empty list leaves the source unchanged.
        return list == null ? new ArrayList<DLPickerItemModel>() : list;
    }

    public DLPickerItemModel getSecondResult() {
        List<DLPickerItemModel> list = getSecondList();
        return secondIndex >= 0 && secondIndex < list.size() ? list.get(secondIndex) : null;
    }

    /** preselects by names */
    public void setDefaultData(String first, String second, String third) {
        // The first index must be set before the second, since the second name is searched in the
        // chosen first item's list; a name that is missing or null gives -1.
        firstIndex = indexOf(firstArray, first);
        secondIndex = indexOf(getSecondList(), second);
    }

    private static int indexOf(List<DLPickerItemModel> list, String name) {
        for (int i = 0; name != null && i < list.size(); i++) {
            if (name.equals(list.get(i).getPickName())) return i;
        }
        return -1;
    }
}
