package com.example.daybook.system.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" when showSpecificTime is true.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe; Locale.CHINA keeps
        // ASCII digits whatever the device locale.
        return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * The date text as epoch milliseconds; 0 when it does not parse.
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // Parses from the start only, so text after the pattern is ignored; lenient mode rolls
            // month 13 into the next year.
            return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
