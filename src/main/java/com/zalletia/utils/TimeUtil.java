/*
 * Converts between millisecond timestamps and date labels for week and month views, picking each
 * pattern by whether the app's language is English. getDateArea builds labels with type 2 for a
 * Monday-to-Sunday week and type 4 for a month. getTimes parses such a label back with the same
 * type codes and patterns, so the two must stay in step.
 */
package com.zalletia.utils;

import com.zalletia.ui.ZalletiaApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy年MM月dd日", Locale.getDefault());
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat(
            "yyyy年MM月", Locale.getDefault());

    private static SimpleDateFormat dateFormat4 = new SimpleDateFormat(
            "yyyy-MM", Locale.getDefault());

    /**
     * English week label, year then day/month, shared by getDateArea and getTimes for type 2.
     */
    private static SimpleDateFormat dateFormat5 = new SimpleDateFormat(
            "yyyy dd/MM", Locale.getDefault());

    // 一小时的毫秒数（ms）
    public static final long TIME_ONEHOUR = 60 * 60 * 1000;
    // 设置一天的毫秒数（ms）
    public static final long TIME_ONEDAY = 24 * 60 * 60 * 1000;
    // 设置一周的毫秒数（ms）
    public static final long TIME_ONEWEEK = 7 * 24 * 60 * 60 * 1000;

    /**
     * Formats now to a date string and parses it back, giving midnight at the start of today in
     * the default time zone; if parsing fails it returns the current instant, time of day
     * included.
     */
    public static long getCurrentDateTime() {
        String dateString = format.format(new Date());
        long date = 0L;
        try {
            date = format.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date().getTime();
        }
        return date;
    }

    public static String[] getDateArea(long TimeInMillis, int type) {
        Calendar calendar = Calendar.getInstance();
        // This must come before setTimeInMillis. With Monday as the first day, setting DAY_OF_WEEK
        // to MONDAY moves back within the same week, so a Sunday yields the Monday six days
        // earlier.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(TimeInMillis);
        // Slots: [0] start, [1] end, [2] the following start. A month label fills [0] and [1] and
        // leaves [2] null, and any other type leaves all three null.
        String[] currentDate = new String[3];
        switch (type) {
            case 2:
                if (isEnlanguage()) {

                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    currentDate[0] = dateFormat5.format(calendar.getTime());
                    // Adding 6 days reaches Sunday for [1], and 1 more reaches the next Monday for
                    // [2].
                    calendar.add(Calendar.DATE, 6);
                    currentDate[1] = dateFormat5.format(calendar.getTime());
                    calendar.add(Calendar.DATE, 1);
                    currentDate[2] = dateFormat5.format(calendar.getTime());
                } else {
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    currentDate[0] = dateFormat.format(calendar.getTime());
                    calendar.add(Calendar.DATE, 6);
                    currentDate[1] = dateFormat.format(calendar.getTime());
                    calendar.add(Calendar.DATE, 1);
                    currentDate[2] = dateFormat.format(calendar.getTime());

                }
                break;
            case 4:
                if (isEnlanguage()) {
                    currentDate[1] = currentDate[0] = dateFormat4.format(calendar.getTime());
                } else {
                    currentDate[0] = currentDate[1] = dateFormat2.format(calendar.getTime());
                }

                break;

            default:
                break;
        }
        return currentDate;
    }

    /**
     * Returns 0 when the label fails to parse or the type is neither 2 nor 4; a parsed label gives
     * midnight of the day, or of the first of the month, that it names.
     */
    public static long getTimes(String time, int type) {

        try {
            if (isEnlanguage()) {
                if (type == 2) {
                    return dateFormat5.parse(time).getTime();
                } else if (type == 4) {
                    return dateFormat4.parse(time).getTime();
                }
            } else {
                if (type == 2) {
                    return dateFormat.parse(time).getTime();
                } else if (type == 4) {
                    return dateFormat2.parse(time).getTime();
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Gives the number of days in the month holding the timestamp, from 28 to 31.
     */
    public static int getMaxDay(long TimeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(TimeInMillis);
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Reads the language of the application's current configuration; any English region counts,
     * and every other language returns false.
     */
    public static boolean isEnlanguage() {
        Locale locale = ZalletiaApplication.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("en")) {
            return true;
        }
        return false;
    }

}
