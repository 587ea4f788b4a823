package com.jaldatra.nebula.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server sends them: a number of seconds since 1970 (GMT), shown as dd-MM-yyyy.
 */
public class SetDateFormat {

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** seconds since 1970 as dd-MM-yyyy */
    public static String SetGmtTime(long seconds) {
        return format("dd-MM-yyyy").format(seconds * 1000L);
    }

    /** dd-MM-yyyy as seconds since 1970; 0 when it is no such date */
    public static long getLongDate(String date) {
        try {
            return format("dd-MM-yyyy").parse(date).getTime() / 1000L;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** a date-time text of the older services (yyyy-MM-dd'T'HH:mm:ss) as dd-MM-yyyy; other text as it is */
    public static String SetDateFormat(String dateTime) {
        try {
            return format("dd-MM-yyyy").format(format("yyyy-MM-dd'T'HH:mm:ss").parse(dateTime));
        } catch (ParseException | NullPointerException e) {
            return dateTime;
        }
    }
}
