/*
 * Formats an amount to two decimals by passing it to StringUtils.formatMoney.
 */
package com.seldarel.xtlib_utils.utils;

public class DLStringUtil {

    /** Keeps two decimals ("60.0" gives "60.00"). */
    public static String retainDecimalPoint(String number) {
        return StringUtils.formatMoney(number);
    }
}
