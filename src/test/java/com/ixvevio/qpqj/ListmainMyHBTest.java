/*
 * Tests ListmainMyHB with the server scripted by server-my-works.txt. The local tab reads drafts
 * from the app's wyx_hblist table, which tests seed directly, and the other tab lists the user's
 * posters from the server. Each test logs in and seeds rows before open(), which goes through
 * UserMain so the launch Intent matches a real one.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My posters: drafts kept on the phone and the posters made on the server. */
@RunWith(RobolectricTestRunner.class)
public class ListmainMyHBTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-my-works.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** A draft as the poster editor keeps it. */
    private static void draft(String title) {
        ContentValues v = new ContentValues();
        v.put("cUid", "demo");
        v.put("cType", "8");
        v.put("cSort", "8");
        v.put("cSortXL", "81");
        v.put("cLinkID", "1012");
        v.put("cLinkPageID", "hb2001");
        v.put("cPic", "");
        v.put("cLocPic", "");
        v.put("cTitle", title);
        v.put("cNum", "1");
        // cPageHeight is stored as text but comes back as the int extra c_in_height, 1200.
        v.put("cPageWidth", "320");
        v.put("cPageHeight", "1200");
        v.put("cPrice", "0");
        v.put("cYFJG", "0");
        v.put("cZFFlag", "0");
        v.put("cModiDate", "2026-12-10 10:00:00");
        // Written through the app's own pub_mOpenHelper, so the activity reads the same database.
        QpqjmainTest.app().pub_mOpenHelper.getWritableDatabase().insert("wyx_hblist", null, v);
    }

    private static ListmainMyHB open() {
        UserMain centre = Robolectric.buildActivity(UserMain.class).setup().get();
        centre.findViewById(R.id.lay_usermain_mysj).performClick();
        return Robolectric.buildActivity(ListmainMyHB.class, QpqjmainTest.next(centre, ListmainMyHB.class)).setup().get();
    }

    @Test
    public void draftsReopenInTheEditorAndOneIsDeleted() {
        UserMainTest.loggedIn("demo");
        draft("开业大吉");
        draft("招聘启事");
        ListmainMyHB a = open();
        ListView drafts = a.findViewById(R.id.lview_listmainmyhb_loc);
        Wait.until(() -> drafts.getAdapter().getCount() == 2);
        // Index 0 is the draft inserted last, "招聘启事", so drafts are listed newest first.
        View newest = drafts.getAdapter().getView(0, null, drafts);
        newest.findViewById(R.id.txt_listmainxcsmyview_show).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HBPTView.class.getName(), edit.getComponent().getClassName());
        assertEquals("招聘启事", edit.getStringExtra("c_in_title"));
        assertEquals("hb2001", edit.getStringExtra("c_in_linkid"));
        assertEquals("1012", edit.getStringExtra("c_in_hlid"));
        assertEquals(1200, edit.getIntExtra("c_in_height", 0));

        // The set button asks for confirmation, and the positive button deletes the draft.
        newest.findViewById(R.id.txt_listmainxcsmyview_set).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Wait.until(() -> drafts.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The table is queried directly to prove the row left the database and not only the
        // adapter; try-with-resources closes the cursor.
        try (Cursor c = QpqjmainTest.app().pub_mOpenHelper.getReadableDatabase().rawQuery("select cTitle from wyx_hblist", null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void theCloudTabListsPostersOrSaysThereAreNone() {
        UserMainTest.loggedIn("demo");
        ListmainMyHB a = open();
        // No drafts are seeded in this test, so the local tab shows its empty overlay at once.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_listmainmyhb_nodata_loc).getVisibility());
        // Tab b switches to the server list, where demo has one poster.
        a.findViewById(R.id.btn_listmainmyhb_b).performClick();
        GridView cloud = a.findViewById(R.id.lview_listmainmyhb);
        Wait.until(() -> cloud.getAdapter().getCount() == 1);
        assertEquals("开业海报作品", ((ListViewModel) cloud.getAdapter().getItem(0)).list_model_title);

        // User other has no posters on the server, so the second activity shows the cloud tab's
        // empty overlay.
        UserMainTest.loggedIn("other");
        ListmainMyHB none = open();
        none.findViewById(R.id.btn_listmainmyhb_b).performClick();
        Wait.until(() -> none.findViewById(R.id.flay_listmainmyhb_nodata).getVisibility() == View.VISIBLE);
    }
}
