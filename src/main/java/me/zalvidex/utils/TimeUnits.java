/*
 * Loads from resources, once, the four label formats that DateUtils.timeAgo picks from, so one
 * instance can serve many labels.
 */
package me.zalvidex.utils;

import android.content.Context;

import me.zalvidex.R;

/**
 * Localized texts for DateUtils.timeAgo. The minute, hour and day texts take the count as %d.
 */
public class TimeUnits {
    /**
     * Shown as is, with no count.
     */
    final String justNow;
    final String minutesAgo;
    final String hoursAgo;
    final String daysAgo;

    public TimeUnits(Context context) {
        justNow = context.getString(R.string.time_ago_just_now);
        minutesAgo = context.getString(R.string.time_ago_minutes);
        hoursAgo = context.getString(R.string.time_ago_hours);
        daysAgo = context.getString(R.string.time_ago_days);
    }
}
