package com.eldania.dcrrishlen.Activity;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * The English name of the weekday, e.g. "Thursday", for a 1-based month (1 is January).
     */
    public static String getDayOfWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
    }
}
