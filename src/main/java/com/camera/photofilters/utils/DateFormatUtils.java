/*
 * Turns a millisecond timestamp into display text, picking the pattern by device language and by
 * how recent the time is. formatDate first asks isInPeriod whether the time is today and then
 * whether it is this year; isInPeriod compares calendar fields with the current time.
 */
package com.camera.photofilters.utils;

import android.content.Context;
import android.text.TextUtils;

import com.wefun.camera.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static String formatDate(Context context, long date) {

        SimpleDateFormat sdf = null;
        // getLanguage() gives "zh" for every Chinese locale whatever the region, so all of them
        // use these patterns.
        if (TextUtils.equals(Locale.getDefault().getLanguage(), "zh")) {
            //今天
            if (isInPeriod(date, 2)) {
                // For a time today, both language branches return this string resource rather than
                // a formatted time.
                return context.getString(R.string.en);
            }
            //月 日
            if (isInPeriod(date, 0)) {
                // hh is the 12-hour clock and aa the am/pm marker, so 14:05 prints as 02:05 with
                // the afternoon marker in the default locale.
                sdf = new SimpleDateFormat("MM月dd日 hh:mm aa");
            } else {
                //年 月 日
                sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm aa");
            }
        } else {
            //今天
            if (isInPeriod(date, 2)) {
                return context.getString(R.string.en);
            }

            if (isInPeriod(date, 0)) {
                sdf = new SimpleDateFormat("MMM d hh:mm aa");
            } else {
                sdf = new SimpleDateFormat("MMM d, yyyy hh:mm aa");
            }
        }
        return sdf.format(new Date(date));
    }

    public static boolean isInPeriod(long date, int period) {
        try {
            Calendar pre = Calendar.getInstance();
            pre.setTime(new Date(System.currentTimeMillis()));
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(new Date(date));
            // Both calendars use the default time zone. A period other than 0, 1 or 2 falls
            // through to false.
            if (period == 0) {//今年
                if (dateCalendar.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
                    return true;
                }
            } else if (period == 1) {//本月
                if (dateCalendar.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
                    int diffMonth = dateCalendar.get(Calendar.MONTH) - pre.get(Calendar.MONTH);
                    if (diffMonth == 0) {
                        return true;
                    }
                }
            } else if (period == 2) {//今天
                if (dateCalendar.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
                    // Years are compared first because DAY_OF_YEAR repeats every year; without
                    // that check, the same day number a year earlier would count as today.
                    int diffDay = dateCalendar.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
                    if (diffDay == 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
