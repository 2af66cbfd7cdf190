package com.privenex.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers: dates and sizes in the device's format, shortening, and the checks on names and
 * emails that the sign-up and sharing screens make.
 */
public class StringUtil {
    /** Letters of any script, digits, spaces, dots, apostrophes and hyphens. */
    private static final Pattern VALID_NAME = Pattern.compile("[\\p{L}\\p{M}0-9 .'\\-]+");

    /** Date and time in the device's short format (time in ms). */
    public static String convertSystemFormat(long timeMillis) {
        Date date = new Date(timeMillis);
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date) + " "
                + DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }

    /** The date alone in the device's format (time in ms). */
    public static String convertSystemDateFormat(long timeMillis) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(timeMillis));
    }

    /** A remaining time (ms) as minutes and seconds in the given format, e.g. "%02d:%02d". */
    public static String convertRemainFormat(String format, long remainMillis) {
        long seconds = Math.max(0, remainMillis) / 1000;
        return String.format(Locale.getDefault(), format, seconds / 60, seconds % 60);
    }

    /** A byte count as "12.3 KB", "1.5 MB" ... */
    public static String convertFilesize(long size) {
        if (size < 1024)
            return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /**
     * The text cut to maxLength characters, an ellipsis (…) standing at the given place for
     * the cut part; shorter text is kept.
     */
    public static String getEllipsizedString(String text, int maxLength, TextUtils.TruncateAt where) {
        if (text == null || text.length() <= maxLength || maxLength < 2)
            return text;
        String dots = "\u2026";
        int keep = Math.max(1, maxLength - 1);
        switch (where) {
            case START:
                return dots + text.substring(text.length() - keep);
            case MIDDLE:
                int head = (keep + 1) / 2;
                int tail = keep - head;
                return text.substring(0, head) + dots + text.substring(text.length() - tail);
            default:
                return text.substring(0, keep) + dots;
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidName(String name) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim()) && VALID_NAME.matcher(name).matches();
    }

    public static boolean isStringLengthOver(String text, int maxLength) {
        return text != null && text.codePointCount(0, text.length()) > maxLength;
    }

    /** Emoji and other pictographs (code points outside the basic plane or in the symbol blocks). */
    public static boolean hasEmoji(String text) {
        if (text == null)
            return false;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || Character.getType(cp) == Character.SURROGATE
                    || Character.getType(cp) == Character.OTHER_SYMBOL)
                return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    /** The device language code as the notice feeds name it ("ko", "jp", "en" ...). */
    public static String getCountryCode() {
        String language = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        return language.equals("ja") ? "jp" : language;
    }
}
