package com.example.daybook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; 0 when the text does not parse.
     */
    public static long strDateToLong(String str) {
        try {
            // A new format on each call, as SimpleDateFormat is not thread-safe. str must not be
            // null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Epoch milliseconds to a fixed-width date text that sorts in time order.
     */
    public static String longToTime(long time) {
        // Zero-padded fields and milliseconds keep every result the same width.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }
}
