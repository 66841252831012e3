// Stand-in for the calendar view library's page listener (com.othershe.calendarview), which no
// public registry serves: told the [year, month] of the month the user swiped to.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
