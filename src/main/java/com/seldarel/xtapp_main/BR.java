package com.seldarel.xtapp_main;

/** Binding variable ids of this module, as the checked-in binding classes accept them. */
public class BR {
    public static final int _all = 0;
    public static final int model = 5;
}
