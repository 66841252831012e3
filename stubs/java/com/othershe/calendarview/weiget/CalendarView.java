// Stand-in for the calendar view library's month pager (com.othershe.calendarview.weiget.
// CalendarView), which no public registry serves: a ViewPager of MonthView pages between a start
// and an end month, opened on the init month. Marked days ("y.m.d") are tinted, labelled days
// ("y.m.d" -> text) show their label; a swipe reports [year, month], a tap the chosen day.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarView extends ViewPager {
    private int[] initDate;
    private int[] startDate = {1901, 1};
    private int[] endDate = {2099, 12};
    private final Set<String> marked = new HashSet<>();
    private Map<String, String> specify = new HashMap<>();
    private OnSingleChooseListener chooseListener;
    /** the page last set or reported, so that init() itself reports no swipe */
    private int shownPage = -1;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // The attribute set goes only to ViewPager; none of the calendar library's own XML
        // attributes are read, so options set in a layout have no effect here.
        super(context, attrs);
        int[] today = CalendarUtil.getCurrentDate();
        initDate = new int[]{today[0], today[1]};
    }

    /** "yyyy.M" */
    public CalendarView setInitDate(String date) {
        initDate = parse(date);
        return this;
    }

    /** "yyyy.M", "yyyy.M" */
    public CalendarView setStartEndDate(String start, String end) {
        startDate = parse(start);
        endDate = parse(end);
        return this;
    }

    /** days to mark, "yyyy.M.d" */
    public CalendarView setMultiDate(List<String> dates) {
        marked.clear();
        for (String d : dates) {
            int[] p = parse(d);
            marked.add(p[0] + "." + p[1] + "." + p[2]);
        }
        return this;
    }

    /** labels per day, "yyyy.M.d" -> text shown in the day's cell */
    public CalendarView setSpecifyMap(HashMap<String, String> map) {
        specify = new HashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            int[] p = parse(e.getKey());
            specify.put(p[0] + "." + p[1] + "." + p[2], e.getValue());
        }
        return this;
    }

    public void setOnPagerChangeListener(final OnPagerChangeListener listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == shownPage) return;
                shownPage = position;
                listener.onPagerChanged(monthOf(position));
            }
        });
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    /** Builds the pages from the dates set so far and shows the init month. */
    public void init() {
        final int count = index(endDate) + 1;
        shownPage = Math.max(0, Math.min(count - 1, index(initDate)));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int[] ym = monthOf(position);
                MonthView page = new MonthView(getContext(), CalendarView.this, ym[0], ym[1]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(shownPage, false);
    }

    boolean isMarked(int[] solar) {
        return marked.contains(solar[0] + "." + solar[1] + "." + solar[2]);
    }

    String specifyLabel(int[] solar) {
        return specify.get(solar[0] + "." + solar[1] + "." + solar[2]);
    }

    void choose(View cell, DateBean day) {
        ((MonthView) cell.getParent()).select(cell);
        if (chooseListener != null) chooseListener.onSingleChoose(cell, day);
    }

    private int index(int[] ym) {
        return (ym[0] - startDate[0]) * 12 + ym[1] - startDate[1];
    }

    private int[] monthOf(int position) {
        int m = startDate[1] - 1 + position;
        return new int[]{startDate[0] + m / 12, m % 12 + 1};
    }

    private static int[] parse(String date) {
        String[] p = date.trim().split("[.\\-]");
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) r[i] = Integer.parseInt(p[i].trim());
        return r;
    }
}
