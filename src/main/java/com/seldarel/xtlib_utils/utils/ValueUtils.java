package com.seldarel.xtlib_utils.utils;

import java.net.URLDecoder;

public class ValueUtils {

    public static String urlEncode(String text) {
        return StringUtils.urlEncode(text);
    }

    /** URL-decodes (UTF-8); text that is no valid encoding is returned as it is. */
    public static String urlDecode(String text) {
        try {
            return text == null ? null : URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** A query value as plain text. */
    public static String convert(String text) {
        return urlDecode(text);
    }
}
