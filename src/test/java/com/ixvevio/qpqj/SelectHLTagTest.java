/*
 * Checks the tag and keyword picker when it is opened with c_go_num 1 or 2. With 1, a single tap
 * on a tag finishes the screen. With 2, taps are collected until the save row is pressed. Each way
 * the screen writes tag_type and tag_text into the SelectTagText preferences. picker() builds a
 * fully set-up screen and picked() reads that preferences file, so each assertion sees what the
 * latest finish wrote.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixvevio.qpqj.tagview.TagListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search picker: a tag or a keyword goes back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class SelectHLTagTest {

    /**
     * Runs the activity through create, start and resume, with c_go_lb "0", an empty c_go_value
     * and the given c_go_num.
     */
    private static SelectHLTag picker(int num) {
        Intent i = new Intent(QpqjmainTest.app(), SelectHLTag.class)
                .putExtra("c_go_lb", "0").putExtra("c_go_num", num).putExtra("c_go_value", "");
        return Robolectric.buildActivity(SelectHLTag.class, i).setup().get();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and this is the same file the activity writes its result
     * into.
     */
    private static SharedPreferences picked() {
        return QpqjmainTest.app().getSharedPreferences("SelectTagText", 0);
    }

    @Test
    public void aTappedTagOrATypedKeywordIsTheResult() {
        SelectHLTag a = picker(1);
        ((TagListView) a.findViewById(R.id.tagview_selecthltag_fg)).getChildAt(4).performClick();
        // With num 1, clicking the fifth child of the fg tag list ends the screen with RESULT_OK
        // without any save press.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // A tapped tag is recorded as type "2", while the typed keyword below is recorded as "1".
        assertEquals("2", picked().getString("tag_type", ""));
        assertEquals("浪漫", picked().getString("tag_text", ""));
        // A fresh screen is needed because the first one has finished, and its result overwrites
        // the same preferences keys.
        SelectHLTag b = picker(1);
        ((EditText) b.findViewById(R.id.edt_selecthltag_key)).setText("满月");
        b.findViewById(R.id.btn_selecthltag_search).performClick();
        assertTrue(b.isFinishing());
        assertEquals("1", picked().getString("tag_type", ""));
        assertEquals("满月", picked().getString("tag_text", ""));
    }

    @Test
    public void anEmptyKeywordOrNoTagIsRefused() {
        SelectHLTag a = picker(2);
        a.findViewById(R.id.btn_selecthltag_search).performClick();
        // The empty keyword is refused with a toast before anything is written or the screen
        // closes.
        assertEquals("对不起，请先输入要检索的关健词！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ray_selecthltag_save).performClick();
        // Only the opening of this message is checked, so the rest of its wording may change
        // freely.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先选择标签"));
        assertFalse(a.isFinishing());
        ((TagListView) a.findViewById(R.id.tagview_selecthltag_hy)).getChildAt(0).performClick();
        ((TagListView) a.findViewById(R.id.tagview_selecthltag_hy)).getChildAt(2).performClick();
        a.findViewById(R.id.ray_selecthltag_save).performClick();
        assertTrue(a.isFinishing());
        // In a multi pick each chosen tag is prefixed by one space, so two tags from the hy list
        // give a leading space before each.
        assertEquals(" 电商 教育", picked().getString("tag_text", ""));
    }

    @Test
    public void aStyleTagCountsInAMultiPick() {
        SelectHLTag a = picker(2);
        ((TagListView) a.findViewById(R.id.tagview_selecthltag_fg)).getChildAt(4).performClick();
        a.findViewById(R.id.ray_selecthltag_save).performClick();
        assertTrue(a.isFinishing());
        // A tag from the fg list also counts toward a multi pick, and a single tag still carries
        // the leading space.
        assertEquals(" 浪漫", picked().getString("tag_text", ""));
    }
}
