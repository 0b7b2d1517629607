package com.evbevex.fisheye.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /** The last millisecond of date's day in the zone. */
    public static Date getEndOfDay(Date date, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone, Locale.US);
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new Date(c.getTimeInMillis() - 1);
    }
}
