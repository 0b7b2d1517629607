package com.evbevex.crucible.reports;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The dates a report covers: from the start of the from day up to (not including) the to date.
 * Dates are given as {@code yyyy-MM-dd}.
 */
public class Period {
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private Date from;
    private Date to;

    /** The seven days up to the end of today. */
    public void lastWeek() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, 1);
        to = cal.getTime();
        cal.add(Calendar.DAY_OF_YEAR, -7);
        from = cal.getTime();
    }

    /** Leaves the date as it was when the text is empty or not a date. */
    public void setFromStr(String s) {
        Date d = parse(s);
        if (d != null) {
            from = d;
        }
    }

    /** The day given is included. */
    public void setToStr(String s) {
        Date d = parse(s);
        if (d != null) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(d);
            cal.add(Calendar.DAY_OF_YEAR, 1);
            to = cal.getTime();
        }
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    private static Date parse(String s) {
        if (s == null || s.trim().length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
