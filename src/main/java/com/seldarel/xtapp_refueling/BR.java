package com.seldarel.xtapp_refueling;

/** Data-binding variable ids of this module, as the checked-in ItemOilListviewBinding accepts them. */
public class BR {
    public static final int item = 5;
}
