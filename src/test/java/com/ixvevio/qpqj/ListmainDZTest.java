/*
 * Tests the copy-text screens ListmainDZ and PyqList against the StandIn articles script. They
 * check the title built from a tag, rows for one tag or for every tag, copying a row to the
 * clipboard, sharing one through the system chooser, and the empty notice when the server is down.
 * There is no @Before: each test starts or stops StandIn itself, and the class stops it once at
 * the end.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Copy-text lists (ListmainDZ, PyqList) from the stand-in server: by tag, copy and share a text. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Opened as the personal centre (tag "") or the invitation list of a festival does it. */
    static ListmainDZ open(String tag) {
        // The title is the tag followed by 祝福语文案, so the 春节 screen shows 春节祝福语文案.
        Intent intent = new Intent(QpqjmainTest.app(), ListmainDZ.class).putExtra("c_go_fs", 1).putExtra("c_go_sort", "2,7")
                .putExtra("c_go_xl", "").putExtra("c_go_title", tag + "祝福语文案").putExtra("c_go_tag", tag);
        return Robolectric.buildActivity(ListmainDZ.class, intent).setup().get();
    }

    static ListView list(ListmainDZ a) {
        return a.findViewById(R.id.lview_listmaindz);
    }

    static View row(ListmainDZ a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    /**
     * Joins every row's title, each followed by ';', so one equality checks the texts, their order
     * and their count.
     */
    static String texts(ListmainDZ a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            s.append(((TextView) row(a, i).findViewById(R.id.txt_listmainview_title)).getText()).append(";");
        }
        return s.toString();
    }

    @Test
    public void blessingsOfATagAreCopiedOrShared() throws Exception {
        StandIn.start("server-articles.txt");
        ListmainDZ a = open("春节");
        assertEquals("春节祝福语文案", ((TextView) a.findViewById(R.id.txt_listmaindz_title)).getText().toString());
        // Rows arrive after setup, so the joined text is polled until it matches.
        Wait.until(() -> texts(a).equals("爆竹声声辞旧岁，欢天喜地迎新年。;新春快乐，万事如意，阖家幸福！;"));
        row(a, 1).findViewById(R.id.txt_listmainview_show).performClick();
        // This is the older android.text ClipboardManager, read with getText.
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新春快乐，万事如意，阖家幸福！", clip.getText().toString());
        assertEquals("内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。", UserLoginTest.dialogText());
        row(a, 0).findViewById(R.id.txt_listmainview_bm).performClick();
        // Share starts an ACTION_CHOOSER whose EXTRA_INTENT carries the row's text as EXTRA_TEXT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("爆竹声声辞旧岁，欢天喜地迎新年。",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void everyTagFromTheCentreAndAFeedTagInPyqList() throws Exception {
        StandIn.start("server-articles.txt");
        ListmainDZ a = open("");
        // Opened as the centre does, the list holds four rows, against two for 春节.
        Wait.until(() -> list(a).getAdapter().getCount() == 4);
        Intent intent = new Intent(QpqjmainTest.app(), PyqList.class).putExtra("c_in_fs", 1).putExtra("c_in_key", "")
                .putExtra("c_in_tag", "婚礼").putExtra("c_in_title", "婚礼文案");
        PyqList p = Robolectric.buildActivity(PyqList.class, intent).setup().get();
        assertEquals("婚礼文案", ((TextView) p.findViewById(R.id.txt_listmaindz_title)).getText().toString());
        // PyqList can be passed to texts() because it is a ListmainDZ, and it shows its title in
        // the same view id.
        Wait.until(() -> texts(p).equals("执子之手，与子偕老，诚邀您见证我们的幸福时刻。;"));
    }

    @Test
    public void withoutServerTheListSaysItIsEmpty() throws Exception {
        // Stopped before the screen opens, so the first load fails.
        StandIn.stop();
        ListmainDZ a = open("春节");
        Wait.until(() -> a.findViewById(R.id.txt_listmaindz_empty).getVisibility() == View.VISIBLE);
        // The failure is also reported in a toast with the net_loaderror string.
        assertEquals(a.getString(R.string.net_loaderror), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(a).getAdapter().getCount());
    }
}
