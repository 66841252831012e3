package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Articles (code 17) by category from the stand-in server; open one; an editor grades or deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ListmainTest {

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Opened as the personal centre and the poster home do it. */
    static Listmain open() {
        Intent intent = new Intent(QpqjmainTest.app(), Listmain.class)
                .putExtra("c_in_type", "").putExtra("c_in_value", "").putExtra("c_in_wzsort", "20");
        return Robolectric.buildActivity(Listmain.class, intent).setup().get();
    }

    static ListView list(Listmain a) {
        return a.findViewById(R.id.lview_listmain);
    }

    /** The title and date line of each row. */
    static String rows(Listmain a) {
        // Rows are built through the adapter's getView, so the text is what the list would draw,
        // even for rows off screen.
        ListView lv = list(a);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            s.append(((TextView) row.findViewById(R.id.txt_listmainview2_title)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.txt_listmainview2_date)).getText()).append(";");
        }
        return s.toString();
    }

    private static void loaded(Listmain a, String expected) {
        // Loads finish after the click, so the wait repeats until the rendered rows equal the
        // expected text exactly, order included.
        Wait.until(() -> rows(a).equals(expected));
    }

    @Test
    public void articlesOfEachCategoryAndOpeningOne() throws Exception {
        StandIn.start("server-articles.txt");
        Listmain a = open();
        loaded(a, "婚礼预算怎么做 ★ 2024-03-05;婚礼筹备时间表 ★★ 2024-03-01;");
        a.findViewById(R.id.btn_listmain_b).performClick();
        loaded(a, "婚车车队怎么排 ★★★ 2024-03-09;各地婚俗知多少 ☆ 2024-03-08;");
        a.findViewById(R.id.btn_listmain_all).performClick();
        // The all button shows both categories together, two rows from each.
        Wait.until(() -> list(a).getAdapter().getCount() == 4);

        a.findViewById(R.id.btn_listmain_b).performClick();
        loaded(a, "婚车车队怎么排 ★★★ 2024-03-09;各地婚俗知多少 ☆ 2024-03-08;");
        // Position 1 is the second row of the current category, and its title is the one the
        // fetched page must carry.
        list(a).performItemClick(null, 1, 1);
        Intent web = QpqjmainTest.next(a, QPwebtwo.class);
        assertEquals(QpqjmainTest.app().c_pub_webdomain_m + "/wenzhang/info.asp?c_id=3&c_app=a" + a.getString(R.string.name_lm),
                web.getStringExtra("c_cur_url"));
        // Fetching the address from the server confirms it leads to the article just tapped.
        assertTrue(pubfunc.getContent(web.getStringExtra("c_cur_url"), "utf-8", 6).contains("<title>各地婚俗知多少</title>"));
        assertEquals("demo", web.getStringExtra("c_cur_user"));
        assertEquals(1, web.getIntExtra("c_share", 0));
        assertEquals(21, web.getIntExtra("c_share_sort", 0));
    }

    private static void manage(Listmain a, int row, int item) {
        ListView lv = list(a);
        // Clearing toasts first stops an earlier success toast from satisfying the wait below.
        ShadowToast.reset();
        // The long-click listener is called directly with position and id both set to row; no row
        // view is needed to raise the menu.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
        Wait.until(() -> "恭喜，操作成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEditorGradesAndDeletesArticles() throws Exception {
        StandIn.start("server-articles.txt");
        UserMainTest.loggedIn("demo");
        Listmain a = open();
        loaded(a, "婚礼预算怎么做 ★ 2024-03-05;婚礼筹备时间表 ★★ 2024-03-01;");
        // Menu item 1 on the first row raises its grade from one star to two, as the reload shows;
        // item 2 on the second row removes that row.
        manage(a, 0, 1);
        a.findViewById(R.id.btn_listmain_a).performClick();
        loaded(a, "婚礼预算怎么做 ★★ 2024-03-05;婚礼筹备时间表 ★★ 2024-03-01;");
        manage(a, 1, 2);
        a.findViewById(R.id.btn_listmain_a).performClick();
        loaded(a, "婚礼预算怎么做 ★★ 2024-03-05;");
        StandIn.stop();
    }

    @Test
    public void otherUsersCannotManageArticles() throws Exception {
        StandIn.start("server-users.txt", "server-articles.txt");
        UserMainTest.loggedIn("other");
        Listmain a = open();
        loaded(a, "婚礼预算怎么做 ★ 2024-03-05;婚礼筹备时间表 ★★ 2024-03-01;");
        // A user other than the editor gets no long-click listener at all, so the manage menu
        // cannot be opened.
        assertNull(list(a).getOnItemLongClickListener());
    }

    @Test
    public void withoutServerOrNetworkTheListStaysEmpty() throws Exception {
        StandIn.stop();
        Listmain a = open();
        // With StandIn stopped, the test lets the load run its course before finding the list
        // empty.
        Wait.settle(1500);
        assertEquals(0, list(a).getAdapter().getCount());
        ConnectivityManager cm = (ConnectivityManager) QpqjmainTest.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the category click stops at the network check and shows
        // net_message instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_listmain_b).performClick();
        assertEquals(a.getString(R.string.net_message), ShadowToast.getTextOfLatestToast());
    }
}
