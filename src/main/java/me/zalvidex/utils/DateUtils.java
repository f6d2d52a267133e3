/*
 * Converts between int epoch seconds, Date objects and formatted text, and builds relative labels
 * from TimeUnits texts. Formatting and hour comparison use the default time zone.
 */
package me.zalvidex.utils;

import org.apache.commons.lang3.time.DateFormatUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers over int epoch seconds. Parsing, formatting and day arithmetic are handed on to
 * commons-lang3.
 */
public class DateUtils {

    /**
     * Relative label for a past time: under a minute (or in the future) it is the "just now"
     * text, then whole minutes, hours and days.
     */
    public static String timeAgo(int epochSeconds, TimeUnits units) {
        // The subtraction is done in long, so a very old or future int time cannot overflow.
        long seconds = (long) currentEpochSeconds() - epochSeconds;
        if (seconds < 60) {
            return units.justNow;
        }
        if (seconds < 3600) {
            return String.format(units.minutesAgo, seconds / 60);
        }
        if (seconds < 86400) {
            // Counts are whole units rounded down: 7199 seconds gives 1 hour, not 2.
            return String.format(units.hoursAgo, seconds / 3600);
        }
        // There is no upper unit, so a year ago shows as 365 days.
        return String.format(units.daysAgo, seconds / 86400);
    }

    public static int currentEpochSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String formatNow(String pattern) {
        return DateFormatUtils.format(new Date(), pattern);
    }

    /**
     * Milliseconds of the text parsed with the first pattern that fits, or 0 when none fits.
     */
    public static long parseTime(String text, String... patterns) {
        try {
            // Patterns are tried in order; the result is in milliseconds, not the seconds used
            // elsewhere here.
            return org.apache.commons.lang3.time.DateUtils.parseDate(text, patterns).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatDate(String pattern, Date date) {
        return DateFormatUtils.format(date, pattern);
    }

    public static Date addDays(Date date, int days) {
        return org.apache.commons.lang3.time.DateUtils.addDays(date, days);
    }

    /**
     * Formats with the first pattern only.
     */
    public static String formatEpochSeconds(int epochSeconds, String... patterns) {
        // Multiplying by 1000L makes the product a long, so values above about 2.1 million seconds
        // do not overflow int.
        return DateFormatUtils.format(epochSeconds * 1000L, patterns[0]);
    }

    /**
     * True when the two times fall in different clock hours: 10:05 and 10:40 give false, 10:05
     * and 11:02 give true.
     */
    public static boolean isDifferentHour(int firstTime, int secondTime) {
        // Truncating to HOUR_OF_DAY keeps the date too, so 10:05 today and 10:05 tomorrow count as
        // different hours.
        return !org.apache.commons.lang3.time.DateUtils.truncatedEquals(new Date(firstTime * 1000L),
                new Date(secondTime * 1000L), Calendar.HOUR_OF_DAY);
    }
}
