package com.seldarel.xtapp_mine;

/** Binding variable ids, each the number the checked-in bindings of this module accept. */
public class BR {
    public static final int item = 5;
}
