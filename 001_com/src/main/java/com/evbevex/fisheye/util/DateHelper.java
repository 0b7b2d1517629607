package com.evbevex.fisheye.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and day arithmetic shared by the server.
 */
public class DateHelper {

    /** e.g. "2009-03-16 00:00:00 GMT". */
    public static String toGmtString(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'GMT'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(date);
    }
}
