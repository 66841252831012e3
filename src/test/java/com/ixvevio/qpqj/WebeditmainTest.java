/*
 * Opens a work from my works in the editor screen webeditmain, then does what the editor page's
 * save would do: it fetches the page, posts all its form fields with two of them changed, and
 * checks that the server shows the change. Results are handed back by hand. The list started the
 * editor for a result, so the editor's result code is fed back to the list through receiveResult,
 * and the test waits until the list shows the new title.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Editing one's own invitation from my works, on the work's editor page. */
@RunWith(RobolectricTestRunner.class)
public class WebeditmainTest {

    /**
     * StandIn is started with this file before every test and stopped only once, after the last
     * test of the class.
     */
    @Before
    public void server() throws Exception {
        StandIn.start("server-my-works.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Test
    public void editSavesTheWorkAndMyWorksShowsTheChange() {
        ListmainMyList list = QpqjgdTest.myWorks("待改名的请柬");
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        lv.getAdapter().getView(QpqjgdTest.position(list, "待改名的请柬"), null, lv)
                .findViewById(R.id.txt_listmainxcsmyview_show).performClick();
        // The click starts the editor for a result; this same Intent is used again at the end to
        // deliver the editor's result back to the list.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(webeditmain.class.getName(), open.getComponent().getClassName());
        webeditmain edit = Robolectric.buildActivity(webeditmain.class, open).setup().get();
        assertEquals("待改名的请柬", ((TextView) edit.findViewById(R.id.txt_webeditmain_title)).getText().toString());
        String url = shadowOf((WebView) edit.findViewById(R.id.web_webeditmain_wv)).getLastLoadedUrl();
        assertTrue(url, url.contains("/e/6104?user=demo"));

        // The page's 保存 posts its form, as the WebView would.
        String page = pubfunc.getContent(url, "utf-8", 6);
        Map<String, String> form = new HashMap<>();
        // Collects every name="…" value="…" pair in the page's markup, so the post sends back each
        // field the page holds and only the two set below change.
        Matcher m = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) form.put(m.group(1), m.group(2));
        form.put("c_title", "李家的婚礼");
        form.put("c_xrname", "李雷");
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page);
        assertTrue(action.find());
        // The form's action is a path, so it is joined to the part of the editor URL before /e/,
        // the scheme and host.
        String save = url.substring(0, url.indexOf("/e/")) + action.group(1);
        assertEquals("ok_6104", pubfunc.sendPostRequest(save, form, "utf-8", 6));
        String shown = pubfunc.getContent(open.getStringExtra("c_cur_url"), "utf-8", 6);
        assertTrue(shown, shown.contains("李家的婚礼") && shown.contains("李雷"));

        edit.findViewById(R.id.img_webeditmain_exit).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(open, shadowOf(edit).getResultCode(), null);
        // The list does not show the renamed entry at once, so Wait polls until the new title has
        // a position.
        Wait.until(() -> QpqjgdTest.position(list, "李家的婚礼") >= 0);
    }
}
