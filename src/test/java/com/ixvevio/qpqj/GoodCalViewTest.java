/*
 * Tests GoodCalView with a February 2024 row written straight into the app's calendar database. It
 * also provides helpers that FindChaViewTest uses: cell finds a day's TextView across the
 * calendar's pages, and marked tells whether that cell is drawn as a marked day. The tests swipe
 * to a month, switch event tabs, pick days, use the date picker, save and share the calendar
 * picture, and open the screen with no network.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.weiget.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The auspicious-day calendar: month pages with lunar dates, good days per event from percal. */
@RunWith(RobolectricTestRunner.class)
public class GoodCalViewTest {

    /** February 2024 in the calendar database: 10th for a wedding, 14th an engagement, 20th an opening. */
    static void seedFebruary2024() {
        // One percal row holds one month: cYM "2024-02", that month's almanac as JSON in cJHText,
        // and the year in iYear.
        SQLiteDatabase db = QpqjmainTest.app().openDatadatabase();
        String json = "{\"almanac\":["
                + day(10, "祭祀 结婚", "动土", "正", "初一", "甲辰")
                + "," + day(14, "订婚 出行", "安葬", "正", "初五", "戊申")
                + "," + day(20, "开业 纳财", "嫁娶", "正", "十一", "甲寅") + "]}";
        db.execSQL("INSERT INTO percal (cYM,cJHText,iYear) VALUES (?,?,?)", new Object[]{"2024-02", json, 2024});
        db.close();
    }

    /**
     * Builds one almanac day. Its suit list decides which event tab marks the day, while lMonth,
     * lDate and the gz fields fill in the day's details; animal is always 龙 and term always empty.
     */
    private static String day(int d, String suit, String avoid, String lMonth, String lDate, String gzDate) {
        return "{\"year\":\"2024\",\"month\":\"2\",\"day\":\"" + d + "\",\"suit\":\"" + suit + "\",\"avoid\":\"" + avoid
                + "\",\"term\":\"\",\"animal\":\"龙\",\"gzYear\":\"甲辰\",\"gzMonth\":\"丙寅\",\"gzDate\":\"" + gzDate
                + "\",\"lMonth\":\"" + lMonth + "\",\"lDate\":\"" + lDate + "\"}";
    }

    /** Opened as the personal centre and the home do it. */
    static GoodCalView open() {
        Intent intent = new Intent(QpqjmainTest.app(), GoodCalView.class)
                .putExtra("c_in_lb", 1).putExtra("c_in_title", "吉日日历");
        GoodCalView a = Robolectric.buildActivity(GoodCalView.class, intent).setup().get();
        // Waits for the adapter, which stays null when loading fails, as
        // withoutNetworkTheCalendarIsNotFilled shows.
        Wait.until(() -> calendar(a).getAdapter() != null);
        return a;
    }

    static CalendarView calendar(GoodCalView a) {
        return a.findViewById(R.id.cal_goodcalview_view);
    }

    /** Swipes the calendar to a month, as a user does. */
    static void swipeTo(GoodCalView a, int year, int month) {
        // The shown month is read from a label such as "2024年2月", split on 年 and 月 into year and
        // month.
        String[] shown = text(a, R.id.edt_goodcalview_data).split("[年月]");
        CalendarView cal = calendar(a);
        // Pages are one month apart, so the offset is the month difference: from 2025-3 to 2024-2
        // it is (2024 - 2025) * 12 + 2 - 3 = -13.
        cal.setCurrentItem(cal.getCurrentItem() + (year - Integer.parseInt(shown[0])) * 12 + month - Integer.parseInt(shown[1]));
        // Waits until the target month's cells exist and the label has followed the swipe.
        Wait.until(() -> cell(cal, year, month, 1) != null && text(a, R.id.edt_goodcalview_data).equals(year + "年" + month + "月"));
    }

    /** The day's cell on the calendar's pages. */
    static TextView cell(ViewGroup cal, int y, int m, int d) {
        // Scans every child page of the calendar and every cell on each page, matching the solar
        // date in the cell's DateBean tag; it returns null when no attached page holds that day.
        for (int p = 0; p < cal.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) cal.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                int[] s = ((DateBean) page.getChildAt(i).getTag()).getSolar();
                if (s[0] == y && s[1] == m && s[2] == d) return (TextView) page.getChildAt(i);
            }
        }
        return null;
    }

    static boolean marked(TextView cell) {
        // Marked days are drawn in white text; any other colour counts as unmarked.
        return cell.getCurrentTextColor() == Color.WHITE;
    }

    static String text(GoodCalView a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    @Test
    public void monthShowsLunarDatesAndEachTabItsGoodDays() {
        seedFebruary2024();
        GoodCalView a = open();
        assertEquals("吉日日历", text(a, R.id.txt_goodcalview_title));
        swipeTo(a, 2024, 2);
        CalendarView cal = calendar(a);
        // The 10th shows 春节 in place of its lunar date, while the 11th shows its lunar day.
        assertEquals("10\n春节", cell(cal, 2024, 2, 10).getText().toString());
        assertEquals("11\n初二", cell(cal, 2024, 2, 11).getText().toString());
        assertEquals("红色为结婚嫁娶的吉日", text(a, R.id.txt_goodcalview_jrhint));
        // The wedding tab is the first one selected, so the 10th, whose suit includes 结婚, is
        // marked; the mark is waited for because it follows loading.
        Wait.until(() -> marked(cell(calendar(a), 2024, 2, 10)));
        assertFalse(marked(cell(calendar(a), 2024, 2, 14)));

        // Tab b switches to engagement: the 14th, with 订婚, becomes marked, the 10th is cleared,
        // and the invitation button follows the tab.
        a.findViewById(R.id.btn_goodcalview_b).performClick();
        Wait.until(() -> marked(cell(calendar(a), 2024, 2, 14)));
        assertFalse(marked(cell(calendar(a), 2024, 2, 10)));
        assertEquals("查看订婚请柬", text(a, R.id.btn_goodcalview_qj));

        // Tab e is opening, so 开业 marks the 20th.
        a.findViewById(R.id.btn_goodcalview_e).performClick();
        Wait.until(() -> marked(cell(calendar(a), 2024, 2, 20)));
        assertEquals("红色为开业的吉日", text(a, R.id.txt_goodcalview_jrhint));
    }

    @Test
    public void aPickedDayShowsItsAlmanacAndOpensItsInvitations() {
        seedFebruary2024();
        GoodCalView a = open();
        swipeTo(a, 2024, 2);
        Wait.until(() -> marked(cell(calendar(a), 2024, 2, 10)));
        cell(calendar(a), 2024, 2, 10).performClick();
        assertEquals("10", text(a, R.id.txt_goodcalview_curday));
        // The date line ends with the weekday of 10 February 2024, which is a Saturday.
        assertEquals("2024年2月 星期六", text(a, R.id.txt_goodcalview_curdate));
        // The lunar line joins lMonth with 月, then lDate and the festival name.
        assertEquals("正月初一 春节", text(a, R.id.txt_goodcalview_curlunr));
        assertEquals("甲辰年丙寅月甲辰日 属龙", text(a, R.id.txt_goodcalview_curgzymr));
        // Suit and avoid are shown as 宜 and 忌 lines, with a blank line between them.
        assertEquals("宜：祭祀 结婚\n\n忌：动土", text(a, R.id.txt_goodcalview_cursuit));
        assertEquals("查看春节的请柬", text(a, R.id.btn_goodcalview_qj));
        a.findViewById(R.id.btn_goodcalview_qj).performClick();
        Intent list = QpqjmainTest.next(a, ListmainPBL.class);
        // A festival day opens ListmainPBL with the festival's first character as c_in_tag, the
        // full name as c_in_showtag, and c_in_fs set to 1.
        assertEquals("春", list.getStringExtra("c_in_tag"));
        assertEquals("春节", list.getStringExtra("c_in_showtag"));
        assertEquals(1, list.getIntExtra("c_in_fs", 0));
    }

    @Test
    public void aPlainDayFallsBackToTheTabsInvitationsAndAMonthWithoutDataMarksNothing() {
        seedFebruary2024();
        GoodCalView a = open();
        swipeTo(a, 2024, 2);
        a.findViewById(R.id.btn_goodcalview_e).performClick();
        Wait.until(() -> marked(cell(calendar(a), 2024, 2, 20)));
        cell(calendar(a), 2024, 2, 20).performClick();
        // A day without a festival leaves a trailing space after the lunar date, and the button
        // falls back to the tab's event.
        assertEquals("正月十一 ", text(a, R.id.txt_goodcalview_curlunr));
        assertEquals("查看开业请柬", text(a, R.id.btn_goodcalview_qj));
        a.findViewById(R.id.btn_goodcalview_qj).performClick();
        assertEquals("开业", QpqjmainTest.next(a, ListmainPBL.class).getStringExtra("c_in_tag"));

        swipeTo(a, 2024, 3);
        // March has no percal row, so no day is marked; a solar term such as 惊蛰 on the 5th is
        // still named and opens the 节气 tag.
        for (int d = 1; d <= 31; d++) assertFalse(marked(cell(calendar(a), 2024, 3, d)));
        cell(calendar(a), 2024, 3, 5).performClick();
        assertEquals("惊蛰", text(a, R.id.txt_goodcalview_curlunr).replaceAll(".* ", ""));
        // With no almanac data the suit text stays empty.
        assertEquals("", text(a, R.id.txt_goodcalview_cursuit));
        assertEquals("查看惊蛰的请柬", text(a, R.id.btn_goodcalview_qj));
        a.findViewById(R.id.btn_goodcalview_qj).performClick();
        assertEquals("节气", QpqjmainTest.next(a, ListmainPBL.class).getStringExtra("c_in_tag"));
    }

    @Test
    public void theDatePickerOpensTheChosenMonth() {
        seedFebruary2024();
        GoodCalView a = open();
        a.findViewById(R.id.edt_goodcalview_data).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months count from 0, so updateDate(2024, 1, 1) picks February.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> cell(calendar(a), 2024, 2, 1) != null && marked(cell(calendar(a), 2024, 2, 10)));
        assertEquals("2024年2月", text(a, R.id.edt_goodcalview_data));
    }

    @Test
    public void theCalendarPictureIsSavedOrHandedToWeChat() {
        GoodCalView a = open();
        // The share button shows an overlay offering to save the picture or send it to WeChat.
        a.findViewById(R.id.ray_goodcalview_share).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_goodcalview_share).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the overlay is drawn
        a.findViewById(R.id.lay_goodcalview_share_save).performClick();
        assertEquals("保存成功，图片已保存到手机相册中。", UserLoginTest.dialogText());
        // The saved picture is looked up by its lcjr_ prefix in PIC_TEMP_MYPATH; exactly one
        // non-empty file must be there.
        File[] saved = new File(QpqjmainTest.app().PIC_TEMP_MYPATH).listFiles((d, n) -> n.startsWith("lcjr_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        // With WeChat not installed, sharing to a friend only shows a toast.
        a.findViewById(R.id.lay_goodcalview_share_wxhy).performClick();
        assertEquals("您还没有安装微信，无法邀请好友！", ShadowToast.getTextOfLatestToast());
        // Back closes the overlay first and leaves the screen open.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.findViewById(R.id.flay_goodcalview_share).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutNetworkTheCalendarIsNotFilled() {
        ConnectivityManager cm = (ConnectivityManager) QpqjmainTest.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report no connection and never set the calendar's
        // adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(QpqjmainTest.app(), GoodCalView.class)
                .putExtra("c_in_lb", 1).putExtra("c_in_title", "吉日日历");
        GoodCalView a = Robolectric.buildActivity(GoodCalView.class, intent).setup().get();
        Wait.settle(300);
        assertEquals(a.getString(R.string.net_message), ShadowToast.getTextOfLatestToast());
        assertNull(calendar(a).getAdapter());
    }

    static <T extends View> T find(View v, Class<T> type) {
        // A depth-first search of a view tree that returns the first view of the given type, or
        // null; it is used to reach the DatePicker inside the dialog's decor view.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
