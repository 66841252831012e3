/*
 * Tests UserYjfk, the feedback and common-questions screen, against the server that StandIn starts
 * from server-agent.txt. open starts the screen as UserSet does, with c_go_lm choosing the form.
 * These tests use 0 for sending feedback, 1 for a button to the server's questions page, and 2 for
 * a video help list built into the app. Pages that the screen hands to webmain are fetched with
 * pubfunc.getContent to check what the server returns.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;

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
import org.robolectric.shadows.ShadowToast;

/** Feedback and common questions against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserYjfkTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-agent.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** As UserSet starts it. */
    static UserYjfk open(int lm) {
        // The screen reads c_go_txt and c_go_url, so they are set to empty strings.
        Intent i = new Intent(QpqjmainTest.app(), UserYjfk.class).putExtra("c_go_lm", lm)
                .putExtra("c_go_txt", "").putExtra("c_go_url", "");
        return Robolectric.buildActivity(UserYjfk.class, i).setup().get();
    }

    @Test
    public void aFeedbackIsSentAndListedAsMine() {
        UserMainTest.loggedIn("agent");
        UserYjfk a = open(0);
        a.findViewById(R.id.ray_useryjfk_save).performClick();
        // Empty feedback is refused with a toast, and the screen stays open.
        assertEquals("请先填写意见反馈内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.txt_useryjfk_text)).setText("模板能再多一些吗");
        a.findViewById(R.id.ray_useryjfk_save).performClick();
        Wait.until(a::isFinishing);
        assertEquals("意见提交成功！我们会尽快处理查看，谢谢！", ShadowToast.getTextOfLatestToast());
        UserYjfk again = open(0);
        TextView mine = again.findViewById(R.id.txt_useryjfk_fklist);
        // The user's earlier feedback loads in the background, so the test waits for the list to
        // become visible.
        Wait.until(() -> mine.getVisibility() == View.VISIBLE);
        assertTrue(mine.getText().toString().contains("模板能再多一些吗"));
        // 我的反馈 opens the server's page of the user's feedback.
        again.findViewById(R.id.btn_useryjfk_show).performClick();
        // My-feedback hands webmain a server URL in c_cur_url; fetching it must show the text just
        // sent.
        String page = QpqjmainTest.next(again, webmain.class).getStringExtra("c_cur_url");
        assertTrue(pubfunc.getContent(page, "utf-8", 6).contains("模板能再多一些吗"));
    }

    @Test
    public void typedWordsBringUpTheMatchingQuestionAndItsAnswer() {
        pubapplication app = QpqjmainTest.app();
        // The common questions that typed words are matched against come from these settings, so
        // they are loaded before the screen opens.
        app.readwebauyousetdatatoxml(pubfunc.getContent(app.c_pub_webdomain_m + "/api/app?fn=readwebauyousetdata&a1=9", "utf-8", 6));
        UserYjfk a = open(0);
        assertEquals(View.GONE, a.findViewById(R.id.lay_useryjfk_cjwt).getVisibility());
        ((EditText) a.findViewById(R.id.txt_useryjfk_text)).setText("作品怎么转让");
        // Typing alone shows the question panel; no button is pressed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_useryjfk_cjwt).getVisibility());
        ListView questions = a.findViewById(R.id.listv_useryjfk_cjwt);
        // Exactly one question matches the typed phrase.
        assertEquals(1, questions.getAdapter().getCount());
        // Tapping the match shows that question in the text frame's title, prefixed with 问：.
        questions.performItemClick(null, 0, 0);
        assertEquals("问：请柬怎么转让给客户？", ((TextView) a.findViewById(R.id.txt_frameshowtext_title)).getText().toString());
    }

    @Test
    public void theVideoHelpShowsItsOwnQuestionsWithoutTheServer() throws Exception {
        // The server is stopped first, so the three questions listed in mode 2 must come from the
        // app itself.
        StandIn.stop();
        UserYjfk a = open(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_useryjfk_cjwt).getVisibility());
        assertEquals(3, ((ListView) a.findViewById(R.id.listv_useryjfk_cjwt)).getAdapter().getCount());
    }

    @Test
    public void theQuestionsButtonOpensTheServersQuestionsPage() {
        UserYjfk a = open(1);
        a.findViewById(R.id.btn_useryjfk_cjwt).performClick();
        String page = QpqjmainTest.next(a, webmain.class).getStringExtra("c_cur_url");
        // In mode 1 the questions button opens webmain on a page whose title is 常见问题.
        assertTrue(pubfunc.getContent(page, "utf-8", 6).contains("<title>常见问题</title>"));
    }
}
