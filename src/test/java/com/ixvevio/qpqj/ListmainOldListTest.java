/*
 * Opens ListmainOldList, the recycle bin, the way a user does: by logging in, launching
 * ListmainMyList and clicking its bin button. The tests restore the one deleted work and check the
 * empty message. Each test runs against a server freshly started from server-my-works.txt.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recycle bin: deleted works, restored to my works. */
@RunWith(RobolectricTestRunner.class)
public class ListmainOldListTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-my-works.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static ListmainOldList open(String user) {
        UserMainTest.loggedIn(user);
        Intent mine = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", user);
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, mine).setup().get();
        // Building the bin from the Intent the works list started keeps its extras, including the
        // user, the same as a real launch.
        list.findViewById(R.id.ray_listmainxcsorder_hsz).performClick();
        return Robolectric.buildActivity(ListmainOldList.class, QpqjmainTest.next(list, ListmainOldList.class)).setup().get();
    }

    @Test
    public void aDeletedWorkIsRestored() {
        // In the script, demo's bin holds exactly one deleted work.
        ListmainOldList a = open("demo");
        ListView lv = a.findViewById(R.id.lview_listmainxcsorder);
        Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("旧的请柬", ((TextView) row.findViewById(R.id.txt_listmainxcsmyview_title)).getText().toString());
        // The restore button reports success through a dialog whose text starts with "操作成功"; the
        // bin then reloads empty.
        row.findViewById(R.id.txt_listmainxcsmyview_dgxc).performClick();
        Wait.until(() -> UserLoginTest.dialogText() != null && UserLoginTest.dialogText().startsWith("操作成功"));
        Wait.until(() -> lv.getAdapter().getCount() == 0);
        Intent mine = new Intent().putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "demo");
        // A fresh works list is built to prove the work is back among demo's works on the server.
        ListmainMyList list = Robolectric.buildActivity(ListmainMyList.class, mine).setup().get();
        Wait.until(() -> QpqjgdTest.position(list, "旧的请柬") >= 0);
    }

    @Test
    public void anEmptyBinSaysSo() {
        ListmainOldList a = open("other");
        Wait.until(() -> a.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility() == View.VISIBLE);
        // The bin's empty text is a general "no data" message, unlike the works list's own empty
        // message.
        assertEquals("暂时没有数据", ((TextView) a.findViewById(R.id.txt_listmainxcsorder_nodata)).getText().toString());
    }
}
