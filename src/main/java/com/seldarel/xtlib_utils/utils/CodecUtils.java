package com.seldarel.xtlib_utils.utils;

import android.util.Base64;

public class CodecUtils {

    /** URL-encodes (UTF-8): safe as a path segment or a file name. */
    public static String encode(String text) {
        return StringUtils.urlEncode(text);
    }

    public static String decode(String text) {
        return ValueUtils.urlDecode(text);
    }

    public static byte[] decodeBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
