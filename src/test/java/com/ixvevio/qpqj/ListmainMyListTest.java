/*
 * Tests ListmainMyList, the works list, with the server scripted by server-my-works.txt. Helpers
 * find a row by title and pick entries from the row's "更多" dialog grid. Tests cover each row
 * button and each top button, renaming, agent actions, paging, a stopped server and an empty list.
 * Each user name selects a different data set in the script.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** My works: the list of created invitations and each item's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ListmainMyListTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-my-works.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static View row(ListmainMyList list, String title) {
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // Builds a fresh row view at the position QpqjgdTest.position finds for the title, so its
        // buttons carry that item's listeners.
        return lv.getAdapter().getView(QpqjgdTest.position(list, title), null, lv);
    }

    /** Picks an entry of the item's 更多 grid. */
    private static void more(ListmainMyList list, String title, int entry) {
        row(list, title).findViewById(R.id.txt_listmainxcsmyview_rece).performClick();
        AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's content view is a GridView. performItemClick passes the entry as both
        // position and id, which fires the grid's item listener the way a tap would.
        GridView g = (GridView) shadowOf(grid).getView();
        g.performItemClick(g.getAdapter().getView(entry, null, g), entry, entry);
    }

    @Test
    public void listsMyWorksAndEachButtonOpensItsScreen() {
        ListmainMyList list = QpqjgdTest.myWorks("待改名的请柬");
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // Sorts 1,2,3,4,5,7 of demo, newest first; the poster and the recycle bin are not here.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(View.GONE, list.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility());
        View row = row(list, "待改名的请柬");
        assertEquals("待改名的请柬", ((TextView) row.findViewById(R.id.txt_listmainxcsmyview_title)).getText().toString());

        // The picture and the show button both start webeditmain for a result; c_go_ismj is 0 for
        // the picture and 1 for the show button.
        row.findViewById(R.id.img_listmainxcsmyview_pic).performClick();
        Intent preview = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(webeditmain.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("c_cur_url").endsWith("/v/U312SEED6104"));
        assertEquals(0, preview.getIntExtra("c_go_ismj", -1));
        row.findViewById(R.id.txt_listmainxcsmyview_show).performClick();
        assertEquals(1, shadowOf(list).getNextStartedActivityForResult().intent.getIntExtra("c_go_ismj", -1));
        // Entry 1 of the "更多" grid opens QPwebtwo on the guest-list page for lb=1, work 6104 and
        // user demo.
        more(list, "待改名的请柬", 1);
        Intent guests = QpqjmainTest.next(list, QPwebtwo.class);
        assertTrue(guests.getStringExtra("c_cur_url").contains("/cjapi/cjbdlist.php?lb=1&id=6104&user=demo"));

        // The three top buttons open the collection with the user, the recycle bin with the user,
        // and UserMoneryList with c_go_lm "33,34".
        list.findViewById(R.id.ray_listmainxcsorder_sc).performClick();
        assertEquals("demo", QpqjmainTest.next(list, ListmainCJSC.class).getStringExtra("c_in_user"));
        list.findViewById(R.id.ray_listmainxcsorder_hsz).performClick();
        assertEquals("demo", QpqjmainTest.next(list, ListmainOldList.class).getStringExtra("c_in_user"));
        list.findViewById(R.id.ray_listmainxcsorder_mydd).performClick();
        assertEquals("33,34", QpqjmainTest.next(list, UserMoneryList.class).getStringExtra("c_go_lm"));
    }

    @Test
    public void renameAWork() {
        ListmainMyList list = QpqjgdTest.myWorks("待改名的请柬");
        // The edit icon shows the title-edit overlay.
        row(list, "待改名的请柬").findViewById(R.id.img_listmainxcsmyview_xgbt).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.flay_listmainxcsorder_titleedit).getVisibility());
        EditText title = list.findViewById(R.id.edt_listmainxcsorder_titleedit);
        // A title of a single space is rejected with the error dialog, so whitespace-only titles
        // count as empty.
        title.setText(" ");
        list.findViewById(R.id.btn_listmainxcsorder_btqr).performClick();
        assertEquals("对不起，标题内容不能为空，请重新输入。", UserLoginTest.dialogText());
        title.setText("王家的婚礼");
        list.findViewById(R.id.btn_listmainxcsorder_btqr).performClick();
        // The new title showing up in the list proves the rename reached the server and the list
        // was reloaded.
        Wait.until(() -> QpqjgdTest.position(list, "王家的婚礼") >= 0);
    }

    @Test
    public void anAgentCopiesForPaymentAndTransfersToAClient() {
        UserMainTest.loggedIn("agent1");
        Intent open = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "agent1");
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, open).setup().get();
        Wait.until(() -> QpqjgdTest.position(list, "代理的请柬") >= 0);
        more(list, "代理的请柬", 2);
        // Entry 2 opens a second dialog list. Its item 4 starts UserAdDZ with lb 13 and num "5",
        // and entry 3 starts UserDlxxList for a result with work id 6101.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Intent pay = QpqjmainTest.next(list, UserAdDZ.class);
        assertEquals(13, pay.getIntExtra("c_go_lb", 0));
        assertEquals("5", pay.getStringExtra("c_go_num"));
        more(list, "代理的请柬", 3);
        Intent transfer = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(UserDlxxList.class.getName(), transfer.getComponent().getClassName());
        assertEquals("6101", transfer.getStringExtra("c_go_cjid"));
    }

    @Test
    public void scrollingToTheEndReadsTheNextPage() {
        UserMainTest.loggedIn("pager");
        Intent open = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "pager");
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, open).setup().get();
        ListView lv = list.findViewById(R.id.lview_listmainxcsorder);
        // Waits for a non-null adapter first, because the condition would otherwise fail on
        // getCount before the first page lands.
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20);
        // firstVisible 12 plus 8 visible equals the total of 20, which reaches the end. The script
        // then serves 2 more rows, making 22, with "作品1" last at index 21.
        shadowOf((android.widget.AbsListView) lv).getOnScrollListener().onScroll(lv, 12, 8, 20);
        Wait.until(() -> lv.getAdapter().getCount() == 22);
        assertEquals("作品1", ((ListViewModel) lv.getAdapter().getItem(21)).list_model_title);
    }

    @Test
    public void withoutTheServerTheListShowsItsEmptyState() throws Exception {
        UserMainTest.loggedIn("demo");
        // With the server stopped before launch, the load fails, yet the list still gets an
        // adapter with zero items and shows its empty overlay.
        StandIn.stop();
        Intent open = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "demo");
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, open).setup().get();
        Wait.until(() -> list.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) list.findViewById(R.id.lview_listmainxcsorder)).getAdapter().getCount());
    }

    @Test
    public void withoutWorksTheListSaysSo() {
        // User other has no works in the script, so the overlay carries the "no works created"
        // message.
        UserMainTest.loggedIn("other");
        Intent open = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "other");
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, open).setup().get();
        Wait.until(() -> list.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility() == View.VISIBLE);
        assertEquals("您还没有创建作品", ((TextView) list.findViewById(R.id.txt_listmainxcsorder_nodata)).getText().toString());
    }
}
