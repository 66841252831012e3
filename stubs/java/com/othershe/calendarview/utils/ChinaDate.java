// Stand-in for the calendar view library's lunar-date helper (com.othershe.calendarview), which
// no public registry serves. Lunar dates come from Android's own android.icu.util.ChineseCalendar;
// solar terms from the sun's apparent longitude (low-precision formula, a term every 15 degrees).
package com.othershe.calendarview.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ChinaDate {

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** Terms in order of the sun's longitude, 0 degrees = 春分. */
    private static final String[] TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰"};

    /**
     * Lunar date of a solar date.
     * @param solar "yyyy-M-d" (zero padding allowed)
     * @param markLeap whether a leap month is written "闰M"
     * @return "yyyy-MM-dd" of the lunar calendar (year counted as the solar year it starts in)
     */
    public static String solarToLunar(String solar, boolean markLeap) {
        String[] p = solar.trim().split("-");
        int[] l = lunar(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        String month = (l[1] < 10 ? "0" : "") + l[1];
        if (markLeap && l[3] == 1) month = "闰" + month;
        return l[0] + "-" + month + "-" + (l[2] < 10 ? "0" : "") + l[2];
    }

    /**
     * Lunar date "yyyy-MM-dd" (as from solarToLunar) in Chinese numerals.
     * @param mode 1 year ("二〇二四年"), 3 month and day ("四月初三"), otherwise all three
     */
    public static String getDxDate(String lunar, int mode) {
        String[] p = lunar.trim().split("-");
        boolean leap = p[1].startsWith("闰");
        int month = Integer.parseInt(leap ? p[1].substring(1) : p[1]);
        int day = Integer.parseInt(p[2]);
        StringBuilder year = new StringBuilder();
        for (char c : p[0].toCharArray()) year.append(DIGITS[c - '0']);
        year.append("年");
        String monthDay = monthName(month, leap) + dayName(day);
        if (mode == 1) return year.toString();
        if (mode == 3) return monthDay;
        return year + monthDay;
    }

    /** [lunar year, month, day, leap 1/0] of a solar date */
    static int[] lunar(int year, int month, int day) {
        ChineseCalendar cc = new ChineseCalendar();
        cc.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        // EXTENDED_YEAR counts from 2637 BC: the lunar year that begins in solar year Y is Y + 2637.
        return new int[]{cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637, cc.get(ChineseCalendar.MONTH) + 1,
                cc.get(ChineseCalendar.DAY_OF_MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月";
    }

    static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String[] tens = {"初", "十", "廿", "三"};
        return tens[day / 10] + DIGITS[day % 10];
    }

    /** Solar term that falls on this day in China (UTC+8), or "" */
    static String term(int year, int month, int day) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        c.clear();
        c.set(year, month - 1, day);
        long start = c.getTimeInMillis();
        int a = (int) Math.floor(sunLongitude(start) / 15);
        int b = (int) Math.floor(sunLongitude(start + 86400000L) / 15);
        return a == b ? "" : TERMS[b % 24];
    }

    /** Apparent ecliptic longitude of the sun in degrees [0, 360) at a moment (Meeus, low precision). */
    private static double sunLongitude(long millis) {
        double t = (millis / 86400000.0 + 2440587.5 - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        lambda %= 360;
        return lambda < 0 ? lambda + 360 : lambda;
    }
}
