/*
 * Tests FindChaView without a server. It writes this month's holiday and working-day lists
 * straight into pubapplication, checks how the cells are marked and labelled, then swipes one
 * month and checks the title. A second test checks that the share menu hides the hint while it is
 * open and brings it back afterwards.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.othershe.calendarview.utils.CalendarUtil;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The almanac calendar: this year's holidays and working days from the server's settings. */
@RunWith(RobolectricTestRunner.class)
public class FindChaViewTest {

    /** Opened as the personal centre does when the wedding services are off. */
    private static FindChaView open() {
        Intent intent = new Intent(QpqjmainTest.app(), FindChaView.class)
                .putExtra("c_in_lb", 1).putExtra("c_in_title", "请柬日历");
        return Robolectric.buildActivity(FindChaView.class, intent).setup().get();
    }

    private static String title(FindChaView a) {
        return ((TextView) a.findViewById(R.id.txt_findchaview_fjsjb_title)).getText().toString();
    }

    @Test
    public void monthShowsHolidaysAndWorkingDaysAndFollowsTheSwipe() {
        int[] now = CalendarUtil.getCurrentDate();
        // With current year Y and month M this is "Y-M.1,M.2;", listing the 1st and 2nd as
        // holidays; the working-day list below names the 5th.
        QpqjmainTest.app().c_cur_jjr_list = now[0] + "-" + now[1] + ".1," + now[1] + ".2;";
        QpqjmainTest.app().c_cur_jjrbb_list = now[0] + "-" + now[1] + ".5;";
        FindChaView a = open();
        assertEquals("请柬日历", ((TextView) a.findViewById(R.id.txt_findchaview_title)).getText().toString());
        assertEquals(now[0] + " 年 " + now[1] + " 月", title(a).trim());
        CalendarView cal = a.findViewById(R.id.cal_findchaview_fjsjb_view);
        // Holidays are marked with white text; the 3rd, which is in neither list, stays unmarked.
        assertTrue(GoodCalViewTest.marked(GoodCalViewTest.cell(cal, now[0], now[1], 1)));
        assertTrue(GoodCalViewTest.marked(GoodCalViewTest.cell(cal, now[0], now[1], 2)));
        assertFalse(GoodCalViewTest.marked(GoodCalViewTest.cell(cal, now[0], now[1], 3)));
        // A working day shows its number above 上班 rather than being marked.
        assertEquals("5\n上班", GoodCalViewTest.cell(cal, now[0], now[1], 5).getText().toString());

        cal.setCurrentItem(cal.getCurrentItem() + 1);
        // December rolls over to January of the next year.
        int[] next = now[1] == 12 ? new int[]{now[0] + 1, 1} : new int[]{now[0], now[1] + 1};
        assertEquals(next[0] + " 年 " + next[1] + " 月", title(a).trim());
    }

    @Test
    public void sharingThePictureHidesTheHintWhileChoosing() {
        FindChaView a = open();
        a.findViewById(R.id.ray_findchaview_share).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.lay_findchaview_fjsjb_hint).getVisibility());
        // Choosing item 2 fails to share, and the hint becomes visible again after the failure.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_findchaview_fjsjb_hint).getVisibility());
    }
}
