// Stand-in for the calendar view library's date helper (com.othershe.calendarview), which no
// public registry serves: today's date, and the days of a month with their lunar dates, holidays
// and solar terms (lunar dates through ChinaDate).
package com.othershe.calendarview.utils;

import com.othershe.calendarview.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarUtil {

    private static final Map<String, String> SOLAR_HOLIDAYS = new HashMap<>();
    private static final Map<String, String> LUNAR_HOLIDAYS = new HashMap<>();

    static {
        String[] solar = {"1.1元旦", "2.14情人节", "3.8妇女节", "3.12植树节", "4.1愚人节", "5.1劳动节", "5.4青年节",
                "6.1儿童节", "7.1建党节", "8.1建军节", "9.10教师节", "10.1国庆节", "12.25圣诞节"};
        for (String s : solar) SOLAR_HOLIDAYS.put(s.replaceAll("[^0-9.]", ""), s.replaceAll("[0-9.]", ""));
        String[] lunar = {"1.1春节", "1.15元宵节", "2.2龙抬头", "5.5端午节", "7.7七夕节", "7.15中元节", "8.15中秋节",
                "9.9重阳节", "12.8腊八节", "12.23小年"};
        for (String s : lunar) LUNAR_HOLIDAYS.put(s.replaceAll("[^0-9.]", ""), s.replaceAll("[0-9.]", ""));
    }

    /** [year, month, day] of today */
    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /** Weekday of the 1st (0 = Sunday) */
    public static int firstWeekday(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Every day of a month */
    public static List<DateBean> getMonthDays(int year, int month) {
        List<DateBean> days = new ArrayList<>();
        int count = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            int[] l = ChinaDate.lunar(year, month, d);
            String lunarHoliday = l[3] == 1 ? "" : LUNAR_HOLIDAYS.get(l[1] + "." + l[2]);
            if (lunarHoliday == null) lunarHoliday = "";
            // 除夕: the last day of the twelfth month, i.e. the day before 春节
            Calendar next = new GregorianCalendar(year, month - 1, d + 1);
            int[] n = ChinaDate.lunar(next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1, next.get(Calendar.DAY_OF_MONTH));
            if (n[1] == 1 && n[2] == 1 && n[3] == 0) lunarHoliday = "除夕";
            String solarHoliday = SOLAR_HOLIDAYS.get(month + "." + d);
            days.add(new DateBean(new int[]{year, month, d},
                    new String[]{ChinaDate.monthName(l[1], l[3] == 1), ChinaDate.dayName(l[2])},
                    solarHoliday == null ? "" : solarHoliday, lunarHoliday, ChinaDate.term(year, month, d)));
        }
        return days;
    }
}
