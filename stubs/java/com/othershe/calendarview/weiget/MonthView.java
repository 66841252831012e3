// Stand-in for the calendar view library's month page (com.othershe.calendarview), which no
// public registry serves: a 7-column grid of the month's days (Sunday first), each cell showing
// the day and, below it, its label, holiday, solar term or lunar day. Marked days are tinted;
// tapping a day selects it and hands it to the calendar's day listener.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.List;

public class MonthView extends ViewGroup {
    private final int offset;
    private final CalendarView calendar;

    public MonthView(Context context, CalendarView calendar, int year, int month) {
        super(context);
        this.calendar = calendar;
        offset = CalendarUtil.firstWeekday(year, month);
        List<DateBean> days = CalendarUtil.getMonthDays(year, month);
        for (final DateBean day : days) {
            int[] s = day.getSolar();
            String label = calendar.specifyLabel(s);
            if (label == null) label = day.getLunarHoliday();
            if (label.length() == 0) label = day.getSolarHoliday();
            if (label.length() == 0) label = day.getTerm();
            if (label.length() == 0) label = day.getLunar()[1].equals("初一") ? day.getLunar()[0] : day.getLunar()[1];
            final TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(13);
            cell.setText(s[2] + "\n" + label);
            boolean marked = calendar.isMarked(s);
            cell.setTextColor(marked ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
            if (marked) cell.setBackground(circle(Color.rgb(0xe5, 0x3e, 0x3e)));
            cell.setTag(day);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MonthView.this.calendar.choose(cell, day);
                }
            });
            addView(cell);
        }
    }

    /** Outline ring for the selected day (over a marked day's fill). */
    void select(View cell) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            boolean marked = calendar.isMarked(((DateBean) c.getTag()).getSolar());
            GradientDrawable d = marked ? circle(Color.rgb(0xe5, 0x3e, 0x3e)) : null;
            if (c == cell) {
                if (d == null) d = circle(Color.TRANSPARENT);
                d.setStroke(3, Color.rgb(0x1c, 0x86, 0xf0));
            }
            c.setBackground(d);
        }
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (offset + getChildCount() + 6) / 7;
        int cw = w / 7;
        int hs = MeasureSpec.getSize(heightMeasureSpec);
        int ch = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || hs == 0 ? cw : hs / 6;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, resolveSize(ch * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int pos = offset + i;
            int x = (pos % 7) * c.getMeasuredWidth();
            int y = (pos / 7) * c.getMeasuredHeight();
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }
}
