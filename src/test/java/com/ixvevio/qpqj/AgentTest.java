/*
 * Tests for the agent features: the advert card, the agent link in the personal centre, and
 * transferring a work to a client. Before every test StandIn is started with server-agent.txt, and
 * it is stopped once after the class. Most tests log in as "agent" with UserMainTest.loggedIn and
 * build the screens with Robolectric. Because loading runs in the background, each check waits
 * with Wait.until before asserting on views, toasts and the next started Intent. Some results are
 * checked by asking the server directly through pubfunc, not through the screens.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The agent scheme: the advert card and handing a work to a client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * Runs before every test, while stopServer runs only once after the class, so every start
     * after the first follows an earlier start in the same run.
     */
    @Before
    public void server() throws Exception {
        StandIn.start("server-agent.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /**
     * The cast works for the EditText fields too, since EditText is a TextView; an id that is not
     * a TextView throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdvertCardIsSavedAndReadBackClosedUntilReviewed() {
        UserMainTest.loggedIn("agent");
        UserDLSet a = Robolectric.buildActivity(UserDLSet.class).setup().get();
        // Wait.until cannot be used here because the expected state, an empty title, already holds
        // before loading ends; the fixed pause lets the load run first.
        Wait.settle(300);
        assertEquals("", text(a, R.id.txt_userdlset_tw_title));
        ((EditText) a.findViewById(R.id.txt_userdlset_tw_title)).setText("王记婚庆");
        ((EditText) a.findViewById(R.id.txt_userdlset_tw_tel)).setText("13900001111");
        ((EditText) a.findViewById(R.id.txt_userdlset_tw_add)).setText("幸福路8号");
        a.findViewById(R.id.ray_userdlset_save).performClick();
        Wait.until(a::isFinishing);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        // A second, fresh screen loads the card from the server, so these asserts check what was
        // stored rather than what the first screen's fields still hold.
        UserDLSet again = Robolectric.buildActivity(UserDLSet.class).setup().get();
        Wait.until(() -> text(again, R.id.txt_userdlset_tw_title).equals("王记婚庆"));
        assertEquals("13900001111", text(again, R.id.txt_userdlset_tw_tel));
        assertEquals("幸福路8号", text(again, R.id.txt_userdlset_tw_add));
        // Right after saving, the card is reported closed with a count of 0, which matches the
        // not-yet-reviewed state named in the test.
        assertEquals("已关闭，展示：0", text(again, R.id.txt_userdlset_flag));
    }

    @Test
    public void aSaveTheServerRefusesShowsItsError() {
        // No loggedIn call is made; the current user is simply set to a name the server refuses,
        // so the save fails.
        QpqjmainTest.app().c_pub_cur_user = "nobody";
        UserDLSet a = Robolectric.buildActivity(UserDLSet.class).setup().get();
        a.findViewById(R.id.ray_userdlset_save).performClick();
        Wait.until(() -> text(a, R.id.txt_userdlset_error).startsWith("错误："));
        assertFalse(a.isFinishing());
    }

    @Test
    public void thePersonalCentresAgentPromotionLinkOpensTheCard() {
        UserMainTest.loggedIn("agent");
        // The flag is set before the activity is built, so UserMain sees it during setup and shows
        // the agent web view read below.
        QpqjmainTest.app().c_cur_dhcd_flag = "|dl|";
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        android.webkit.WebView web = m.findViewById(R.id.show_usermain_dlwv);
        // The agent block's page carries the link the screen takes over.
        assertTrue(pubfunc.getContent(shadowOf(web).getLastLoadedUrl(), "utf-8", 6).contains("/help/wyx_lchelp.asp?fs=to_dltg"));
        // Calls the WebView client directly, as a tap on the link would, with the full address on
        // c_pub_webdomain_m; the screen must take it over and start UserDLSet.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                QpqjmainTest.app().c_pub_webdomain_m + "/help/wyx_lchelp.asp?fs=to_dltg");
        QpqjmainTest.next(m, UserDLSet.class);
    }

    @Test
    public void aWorkIsTransferredToAClientAndRecorded() {
        UserMainTest.loggedIn("agent");
        // As ListmainMyList starts it for one of the agent's works.
        Intent i = new Intent(QpqjmainTest.app(), UserDlxxList.class).putExtra("c_go_lb", 1).putExtra("c_go_type", "1")
                .putExtra("c_go_atid", "501").putExtra("c_go_cjid", "501").putExtra("c_go_title", "我们的婚礼");
        // The extras copy what the works list passes; here the work id and the item id are the
        // same "501".
        UserDlxxList a = Robolectric.buildActivity(UserDlxxList.class, i).setup().get();
        ListView list = a.findViewById(R.id.lview_usermonerylist);
        // The client list loads in the background; the test waits until exactly one row is
        // present.
        Wait.until(() -> list.getAdapter().getCount() == 1);
        // Passing a null convertView makes the adapter build a new row that reflects its current
        // data.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("客户小李", text(row, R.id.txt_listmainview_title));
        // The row's show button opens a confirm dialog, and its positive button sends the
        // transfer.
        row.findViewById(R.id.txt_listmainview_show).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("操作成功"));
        // A newly built row hides the show button after the transfer, so the same client row no
        // longer offers it.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.txt_listmainview_show).getVisibility());
        a.findViewById(R.id.btn_usermonerylist_rwmx).performClick();
        // The Intent that the log button starts is used to build UserDLZRList, so the log screen
        // gets the same extras it would get in the app.
        UserDLZRList log = Robolectric.buildActivity(UserDLZRList.class, QpqjmainTest.next(a, UserDLZRList.class)).setup().get();
        ListView logRows = log.findViewById(R.id.lview_usermonerylist);
        // Two rows: the transfer just made and an earlier one from the server data.
        Wait.until(() -> logRows.getAdapter().getCount() == 2);
        View logRow = logRows.getAdapter().getView(0, null, logRows);
        // The title joins the receiving user "client" and the work's title.
        assertEquals("转给：client → 我们的婚礼", text(logRow, R.id.txt_listmainview_title));
        logRow.findViewById(R.id.Lay_listmainview_text).performClick();
        QpqjmainTest.next(log, webmain.class);
        // The earlier transfer has no link: its row, made from the same view, opens nothing.
        logRows.getAdapter().getView(1, logRow, logRows).findViewById(R.id.Lay_listmainview_text).performClick();
        assertNull(shadowOf(log).getNextStartedActivity());
        // A second transfer of the same work to a user who is not the agent's is refused.
        String refused = pubfunc.getContent(QpqjmainTest.app().c_pub_webdomain_m + "/api/save?c_lb=47&c_uid=agent&c_touid=other&c_hlid=501", "utf-8", 6);
        // The server answers the raw string "0" for the refused transfer.
        assertEquals("0", refused);
    }

    /**
     * Same as the Activity overload, for looking up views inside a list row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
