/*
 * Static text helpers: checks (empty, blank, digits, repeated or sequential digits, http links,
 * mobile numbers), money and seconds formatting, lenient number parsing and UTF-8 URL encoding.
 * Many public methods are aliases that forward to one check or formatter, so a change to the
 * target reaches every alias. The two patterns are compiled once and shared, and each method keeps
 * no state.
 */
package com.seldarel.xtlib_utils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Matches exactly 11 characters: a 1, then a digit from 3 to 9, then nine more digits. Spaces
     * and a country prefix do not match, which is why isMobile trims first.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Not anchored, so with find() it takes the first match of an optional minus sign, digits and
     * an optional fraction: "abc-3.5x" gives "-3.5", "1.2.3" gives "1.2" and ".5" gives "5".
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotBlank(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean hasText(String text) {
        return isNotBlank(text);
    }

    public static boolean hasValue(String text) {
        return isNotBlank(text);
    }

    public static boolean isDigitsOnly(String text) {
        // Null and "" fail before the regex runs. Java's \\d means only ASCII 0-9 here, so a sign
        // or a decimal point fails.
        return isNotEmpty(text) && text.matches("\\d+");
    }

    public static boolean isNumeric(String text) {
        return isDigitsOnly(text);
    }

    /** All one digit (111111) or a run rising or falling by one (123456, 654321). */
    public static boolean isRepeatOrSequential(String text) {
        // Traces the gap between neighbouring digits: "2468" has gaps of 2 and "890" has 1 then
        // -9, so all three flags end false for both.
        if (!isDigitsOnly(text) || text.length() < 2) return false;
        boolean repeat = true, up = true, down = true;
        for (int i = 1; i < text.length(); i++) {
            int d = text.charAt(i) - text.charAt(i - 1);
            repeat &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return repeat || up || down;
    }

    public static boolean isHttpUrl(String text) {
        return text != null && (text.toLowerCase().startsWith("http://") || text.toLowerCase().startsWith("https://"));
    }

    public static boolean isUrl(String text) {
        return isHttpUrl(text);
    }

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    public static boolean isPhone(String text) {
        return isMobile(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobile(text);
    }

    /** Two decimals, rounded half up; blank gives "0.00", text that is no number is returned as it is. */
    public static String formatMoney(String text) {
        if (!isNotBlank(text)) return "0.00";
        try {
            // "12.345" gives "12.35" and "1e3" gives "1000.00". toPlainString keeps exponent
            // notation out of the result.
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    public static String formatMoney(Number number) {
        return formatMoney(number == null ? null : number.toString());
    }

    public static String formatPrice(String text) {
        return formatMoney(text);
    }

    public static String formatAmount(String text) {
        return formatMoney(text);
    }

    /** Seconds as m:ss (125 gives "2:05"); text that is no number is returned as it is. */
    public static String formatDuration(String seconds) {
        try {
            // A null argument throws inside the try and comes back as null. 3599 gives "59:59",
            // and minutes never roll into hours, so 3600 gives "60:00".
            long s = Long.parseLong(seconds.trim());
            return (s / 60) + ":" + String.format("%02d", s % 60);
        } catch (Exception e) {
            return seconds;
        }
    }

    /** The first number in the text ("¥30.5元" gives "30.5"), or "0" when there is none. */
    public static String parseNumber(String text) {
        if (text == null) return "0";
        Matcher m = NUMBER.matcher(text);
        return m.find() ? m.group() : "0";
    }

    public static int parseInt(String text) {
        try {
            // Null, blank, decimal and out-of-int-range text all reach the catch and give 0, so a
            // result of 0 cannot tell a real zero from a failure.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static String urlEncode(String text) {
        try {
            // Null becomes the empty string, and spaces become "+" as in form encoding. Every Java
            // platform must support UTF-8, so the catch only satisfies the checked exception.
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
