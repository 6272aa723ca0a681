/*
 * Formats a Date as text by a pattern in the Chinese locale; yearMonthDay uses the ymd pattern.
 */
package zj.health.patient.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String ymd = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static String date2String(Date date, String pattern) {
        // A new formatter is built on each call, since a SimpleDateFormat keeps state while it
        // formats.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String yearMonthDay(Date date) {
        return date2String(date, ymd);
    }
}
