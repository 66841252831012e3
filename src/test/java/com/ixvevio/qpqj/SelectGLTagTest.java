/*
 * Fills the SelectGLTag form as the template lists open it. OK, or the photo step, must store the
 * entries in the "gltag_text" preferences and finish with RESULT_OK, while empty or invalid fields
 * keep it open with a toast. c_go_sort chooses the section: 1 shows the wedding fields and 6 the
 * birthday fields here, and c_go_json can seed fields. The date dialog, map page and image picker
 * are driven through Robolectric shadows, and their results are fed back with receiveResult.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.ixvevio.imgselect.ImageSelectorActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The one-tap make form, started as the template lists start it (c_go_lb 2, a category). */
@RunWith(RobolectricTestRunner.class)
public class SelectGLTagTest {

    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    @Before
    public void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * Forms differ only by sort; an empty c_go_json leaves the fields to what gltag_text already
     * holds, as the refilled second wedding form shows.
     */
    static SelectGLTag form(int sort) {
        Intent i = new Intent(QpqjmainTest.app(), SelectGLTag.class);
        i.putExtra("c_go_lb", 2);
        i.putExtra("c_go_sort", sort);
        i.putExtra("c_go_json", "");
        i.putExtra("c_go_falg", false);
        return Robolectric.buildActivity(SelectGLTag.class, i).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first search returning the first view of the type, the root included, because the
     * dialog's pickers are found by class, not id.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Picks the day and time in the date dialog the form opened and presses OK. */
    static void pickDate(int y, int m, int d, int hour, int minute) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View content = dialog.findViewById(android.R.id.content);
        // DatePicker months are zero-based, so m - 1 turns a calendar month such as 5 into May;
        // hour and minute are 24-hour values.
        find(content, DatePicker.class).updateDate(y, m - 1, d);
        TimePicker time = find(content, TimePicker.class);
        time.setHour(hour);
        time.setMinute(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's callback, which writes the formatted date into
        // the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBirthdayWorkSavedWithoutAnAgeStillOffersTheAgeItNeeds() {
        // The seeded json holds only tag_srname, yet the age row must still show so the missing
        // age can be entered.
        Intent i = new Intent(QpqjmainTest.app(), SelectGLTag.class).putExtra("c_go_lb", 2).putExtra("c_go_sort", 6)
                .putExtra("c_go_json", "{\"tag_srname\":\"小明\"}").putExtra("c_go_falg", false);
        SelectGLTag a = Robolectric.buildActivity(SelectGLTag.class, i).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_selectgltag_srsui).getVisibility());
    }

    @Test
    public void weddingFormWithDateAndMapPointIsSavedForTheEditor() {
        SelectGLTag a = form(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_selectgltag_hl).getVisibility());
        // The space in the name is stored as "&nbsp;" and stays so when the form is refilled.
        type(a, R.id.edt_selectgltag_xr, "张 伟");
        type(a, R.id.edt_selectgltag_xn, "李娜");
        type(a, R.id.edt_selectgltag_xrmob, "13800000001");
        a.findViewById(R.id.edt_selectgltag_date).performClick();
        pickDate(2027, 5, 1, 18, 30);
        // The pick is written as yyyy-MM-dd HH:mm:ss with seconds always 00.
        assertEquals("2027-05-01 18:30:00", ((EditText) a.findViewById(R.id.edt_selectgltag_date)).getText().toString());
        type(a, R.id.edt_selectgltag_hotel, "金陵饭店");
        type(a, R.id.edt_selectgltag_jdadd, "汉中路2号");

        // The map point: mapweb is opened, marks a point and hands it back.
        a.findViewById(R.id.img_selectgltag_map).performClick();
        Intent open = QpqjmainTest.next(a, mapweb.class);
        assertEquals(1, open.getIntExtra("c_fs", 0));
        mapweb map = Robolectric.buildActivity(mapweb.class, open).setup().get();
        // The map hands back "lng,lat_name", and the form shows "lat,lng": 118.778074,32.057236
        // becomes 32.057236,118.778074, split later into tag_lat and tag_lng.
        MapwebTest.markAndSave(map, "118.778074,32.057236_金陵饭店");
        // The result is passed with null data, so the point must reach the form by some route
        // other than the returned intent.
        shadowOf(a).receiveResult(open, shadowOf(map).getResultCode(), null);
        assertEquals("32.057236,118.778074", ((EditText) a.findViewById(R.id.edt_selectgltag_map)).getText().toString());

        a.findViewById(R.id.btn_selectgltag_ok).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SharedPreferences p = a.getSharedPreferences("gltag_text", 0);
        assertEquals("张&nbsp;伟", p.getString("tag_xr", ""));
        assertEquals("李娜", p.getString("tag_xn", ""));
        assertEquals("2027-05-01 18:30:00", p.getString("tag_date", ""));
        // The lunar date and weekday are derived from the picked day: 2027-05-01 gives 三月廿五 and
        // 星期六.
        assertEquals("三月廿五", p.getString("tag_nldate", ""));
        assertEquals("星期六", p.getString("tag_week", ""));
        assertEquals("金陵饭店", p.getString("tag_hotel", ""));
        assertEquals("32.057236", p.getString("tag_lat", ""));
        assertEquals("118.778074", p.getString("tag_lng", ""));

        // The next time the form opens it is filled from what was saved.
        SelectGLTag again = form(1);
        assertEquals("张&nbsp;伟", ((EditText) again.findViewById(R.id.edt_selectgltag_xr)).getText().toString());
    }

    @Test
    public void nextStepPicksPhotosAndSavesThemWithTheForm() {
        SelectGLTag a = form(6);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_selectgltag_sr).getVisibility());
        type(a, R.id.edt_selectgltag_srname, "王奶奶");
        a.findViewById(R.id.img_selectgltag_srsui).performClick();
        // Item 5 of the age list is 18岁, which the form copies into the age field.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("18岁", ((EditText) a.findViewById(R.id.edt_selectgltag_srsui)).getText().toString());
        a.findViewById(R.id.img_selectgltag_date).performClick();
        pickDate(2024, 2, 10, 12, 0);
        // Next opens the image picker instead of finishing; the form finishes only once the picked
        // paths come back.
        a.findViewById(R.id.btn_selectgltag_next).performClick();
        Intent pick = QpqjmainTest.next(a, ImageSelectorActivity.class);
        assertFalse(a.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"))));
        assertTrue(a.isFinishing());
        SharedPreferences p = a.getSharedPreferences("gltag_text", 0);
        // Each path becomes an object with url and an empty text, kept in the order returned.
        assertEquals("[{\"url\":\"/sd/a.jpg\",\"text\":\"\"},{\"url\":\"/sd/b.jpg\",\"text\":\"\"}]", p.getString("tag_pics", ""));
        assertEquals("王奶奶", p.getString("tag_srname", ""));
        // 2024-02-10 gives the lunar date 正月初一.
        assertEquals("正月初一", p.getString("tag_nldate", ""));
    }

    @Test
    public void emptyRequiredFieldsTakeTheFormsMessages() {
        SelectGLTag a = form(1);
        type(a, R.id.edt_selectgltag_xn, "李娜");
        a.findViewById(R.id.btn_selectgltag_ok).performClick();
        assertFalse(a.isFinishing());
        // Both the groom-name and date messages were shown, so one press reports every missing
        // field rather than only the first.
        assertTrue(ShadowToast.showedToast("您好，新郎姓名必须填写，谢谢。"));
        assertTrue(ShadowToast.showedToast("您好，宴会日期必须填写，谢谢。"));

        SelectGLTag birthday = form(6);
        type(birthday, R.id.edt_selectgltag_srname, "王奶奶");
        // A non-numeric age such as "几岁" fails with its own message even though the field is
        // filled.
        type(birthday, R.id.edt_selectgltag_srsui, "几岁");
        birthday.findViewById(R.id.btn_selectgltag_ok).performClick();
        assertTrue(ShadowToast.showedToast("您好，几岁生日输入错误，谢谢。"));
        assertFalse(birthday.isFinishing());
    }
}
