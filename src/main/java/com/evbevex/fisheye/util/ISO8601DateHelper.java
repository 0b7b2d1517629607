package com.evbevex.fisheye.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Dates in ISO 8601 form, as the query language writes them.
 */
public class ISO8601DateHelper {
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** The time in milliseconds as a UTC date and time, to the millisecond. */
    public static String toIsoDate(long millis) {
        return FORMAT.format(Instant.ofEpochMilli(millis));
    }

    /**
     * A date (taken as midnight UTC), a date and time with an offset or Z, or a date and time
     * without one (taken as UTC), in milliseconds.
     * @throws IllegalArgumentException when the text is none of these
     */
    public static long parse(String text) {
        try {
            if (text.length() <= 10) {
                return LocalDate.parse(text).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
            }
            try {
                return OffsetDateTime.parse(text).toInstant().toEpochMilli();
            } catch (DateTimeParseException e) {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
            }
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Not an ISO 8601 date: " + text);
        }
    }
}
