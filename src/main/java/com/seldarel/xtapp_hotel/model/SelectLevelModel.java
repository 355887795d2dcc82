package com.seldarel.xtapp_hotel.model;

import java.io.Serializable;
import java.util.HashMap;

/** The star-level choices carried from the search screen to the list (extra "level_key"). */
public class SelectLevelModel implements Serializable {
    private HashMap<String, Boolean> mSelectMap;

    public HashMap<String, Boolean> getmSelectMap() {
        return mSelectMap;
    }

    public void setmSelectMap(HashMap<String, Boolean> mSelectMap) {
        this.mSelectMap = mSelectMap;
    }
}
