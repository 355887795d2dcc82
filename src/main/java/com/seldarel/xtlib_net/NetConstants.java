/*
 * Exposes one int constant, VALUE, assigned 27 in a static initializer.
 */
package com.seldarel.xtlib_net;

public class NetConstants {
    public static final int VALUE;

    static {
        VALUE = 27;
    }
}
