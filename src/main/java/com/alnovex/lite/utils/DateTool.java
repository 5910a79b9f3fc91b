/*
 * Formats dates for display and does simple calendar arithmetic on Date values. getRelativeTime
 * picks a clock time, a weekday name or a full date based on how long before now the date lies.
 * Every formatter uses Locale.US, so output keeps English names and ASCII digits whatever the
 * default locale is.
 */
package com.alnovex.lite.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTool {

    public static final String DATE_FULL_MONTH_TIME = "dd MMMM yyyy, HH:mm";

    public static String naturalDate(Date date) {
        long now = System.currentTimeMillis();
        return String.valueOf(DateUtils.getRelativeTimeSpanString(date.getTime(), now, DateUtils.DAY_IN_MILLIS));
    }

    public static String getRelativeTime(Date date) {
        long inputTime = date.getTime();
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - inputTime;

        // A gap of exactly one day, or of two days or more, falls through to the dd.MM.yyyy date.
        // A date in the future has a negative gap and takes the under-a-day branch.
        if (diff > DateUtils.DAY_IN_MILLIS && diff < DateUtils.DAY_IN_MILLIS * 2) {
            // Between one and two days ago: show the day of week
            return getDayOfWeek(date);
        } else if (diff < DateUtils.DAY_IN_MILLIS) {
            // Within 24 hours, equal weekday names mean the same calendar day. With now at Tue
            // 09:00, a date of Tue 07:00 gives "07:00", while Mon 22:00 gives "Mon".
            if (getDayOfWeek(inputTime).equals(getDayOfWeek(nowTime))) {
                return getTime(date);
            } else {
                return getDayOfWeek(date);
            }
        } else {
            return getDate(date);
        }

    }

    public static String getTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(date);
    }


    public static String getDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static String getDayOfWeek(Date date) {
        return new SimpleDateFormat("EEE", Locale.US).format(date);
    }

    private static String getDayOfWeek(long date) {
        return new SimpleDateFormat("EEE", Locale.US).format(date);
    }

    public static Date addDaysToDate(Date date, int daysToAdd) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, daysToAdd);

        return c.getTime();
    }

    public static Date addMinutesToDate(Date date, int minutesToAdd) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, minutesToAdd);

        return c.getTime();
    }

    public static Date now() {
        Calendar c = Calendar.getInstance();
        return c.getTime();
    }

    public static long getDifferenceMinutes(Date one, Date two) {

        long differenceMilliseconds = two.getTime() - one.getTime();
        // The conversion truncates toward zero, so 90 seconds gives 1 and -90 seconds gives -1.
        // The result is negative when two precedes one.
        return TimeUnit.MINUTES.convert(differenceMilliseconds, TimeUnit.MILLISECONDS);
    }
}
