package com.seldarel.xtlib_utils.utils;

/** Checks that a text is all digits. */
public class StringValidator {

    private final String text;

    public StringValidator(String text) {
        this.text = text;
    }

    /** 0 when the text is one or more digits, -1 when it is null or empty, else the number of non-digit characters. */
    public int validate() {
        if (text == null || text.isEmpty()) return -1;
        int bad = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') bad++;
        }
        return bad;
    }
}
