package com.cydarel.ajancy.commons.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the Persian (Solar Hijri) calendar, in the device's time zone:
 * dates as yyyy/MM/dd, times as HH:mm.
 */
public class PersianDateFormatter {

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public String format(long millis) {
        return formatDate(millis) + " " + formatTime(millis);
    }

    public String formatDateTime(Long millis) {
        return format(millis);
    }

    public String formatDate(Long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int[] date = toPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%04d/%02d/%02d", date[0], date[1], date[2]);
    }

    public String formatTime(Long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Counts the days from a fixed epoch, then splits them into 33-year cycles, 4-year groups,
     * years, and months (six of 31 days, then 30).
     */
    static int[] toPersian(int year, int month, int day) {
        int marchYear = month > 2 ? year + 1 : year;
        int days = 355666 + 365 * year + (marchYear + 3) / 4 - (marchYear + 99) / 100
                + (marchYear + 399) / 400 + day + DAYS_BEFORE_MONTH[month - 1];
        int persianYear = -1595 + 33 * (days / 12053);
        days %= 12053;
        persianYear += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            persianYear += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int persianMonth;
        int persianDay;
        if (days < 186) {
            persianMonth = 1 + days / 31;
            persianDay = 1 + days % 31;
        } else {
            persianMonth = 7 + (days - 186) / 30;
            persianDay = 1 + (days - 186) % 30;
        }
        return new int[]{persianYear, persianMonth, persianDay};
    }
}
