package top.lorrotro.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates on the wire ("cloud" format, the one the backend reads and writes) and on screen, all in
 * the device's time zone. A new formatter per call, because SimpleDateFormat is not thread-safe.
 */
public class DateUtil {
    private static final String PATTERN__CLOUD_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String PATTERN__CLOUD_DATE = "yyyy-MM-dd";

    public static Date parseCloud(String text) {
        return parse(PATTERN__CLOUD_DATE_TIME, text);
    }

    public static Date parseCloudDateOnly(String text) {
        return parse(PATTERN__CLOUD_DATE, text);
    }

    public static String formatCloudDateTime(Date date) {
        return format(PATTERN__CLOUD_DATE_TIME, date);
    }

    /**
     * The local calendar day, e.g. local midnight of the 1st stays the 1st.
     */
    public static String formatCloudDate(Date date) {
        return format(PATTERN__CLOUD_DATE, date);
    }

    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    public static String formatMonth(Date date) {
        return format("yyyy年MM月", date);
    }

    /**
     * Callers parse inside view binding, so a malformed value is rethrown unchecked.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
