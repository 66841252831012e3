// Stand-in for the calendar view library's day record (com.othershe.calendarview), which no
// public registry serves: one day's solar date, its lunar month and day names, its solar and
// lunar holiday and its solar term (empty when none).
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;
    private final String[] lunar;
    private final String solarHoliday;
    private final String lunarHoliday;
    private final String term;

    public DateBean(int[] solar, String[] lunar, String solarHoliday, String lunarHoliday, String term) {
        this.solar = solar;
        this.lunar = lunar;
        this.solarHoliday = solarHoliday;
        this.lunarHoliday = lunarHoliday;
        this.term = term;
    }

    /** [year, month, day] */
    public int[] getSolar() {
        return solar;
    }

    /** [lunar month name, lunar day name], e.g. ["四月", "初三"] */
    public String[] getLunar() {
        return lunar;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public String getTerm() {
        return term;
    }
}
