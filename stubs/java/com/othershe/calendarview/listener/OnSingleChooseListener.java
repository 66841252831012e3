// Stand-in for the calendar view library's day listener (com.othershe.calendarview), which no
// public registry serves: told the day cell the user tapped and that day's dates.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
