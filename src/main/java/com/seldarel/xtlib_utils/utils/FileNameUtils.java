package com.seldarel.xtlib_utils.utils;

public class FileNameUtils {

    /** A file name made from any text (such as a URL): every character other than letters, digits, '.', '-' becomes '_'. */
    public static String toFileName(String text) {
        return text == null ? "_" : text.replaceAll("[^A-Za-z0-9.\\-]", "_");
    }
}
