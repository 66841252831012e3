/*
 * Tests the photo pager PhotoViewPage, built from Intents that carry every extra it reads. Paging
 * needs no server. The follow-and-comment test starts StandIn with server-users.txt itself and
 * stops it in finally, because this class has no setup or teardown methods. The share test points
 * at a picture on c_pub_webdomain_m with no server started in that test, so fetching it fails.
 * Results are read from the pager's adapter and dot images, from toasts, and from server queries
 * made with pubfunc.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;

import android.content.Intent;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy photo pager, started as its feed's adapter would. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewPageTest {

    @Test
    public void pagesThroughItsPictures() {
        String[] pics = {"/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"};
        // c_item 1 picks the second of the three pictures as the starting page.
        Intent i = new Intent(QpqjmainTest.app(), PhotoViewPage.class).putExtra("c_array_pic", pics).putExtra("c_pic", "")
                .putExtra("c_text", "春游").putExtra("c_tag", "").putExtra("c_item", 1).putExtra("c_id", "7")
                .putExtra("c_uid", "demo").putExtra("c_plnum", "0").putExtra("c_ly", 0).putExtra("c_fs", 0);
        PhotoViewPage a = Robolectric.buildActivity(PhotoViewPage.class, i).setup().get();
        ViewPager pager = a.findViewById(R.id.view_photoviewpage_page);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the page given by c_item.
        assertEquals(1, pager.getCurrentItem());
        // After moving to the third picture, page2's dot shows the focused drawable and page1's
        // the unfocused one, while page3's dot stays hidden for three pictures.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.page_focused, dot(a, R.id.img_photoviewpage_page2));
        assertEquals(R.drawable.page_unfocused, dot(a, R.id.img_photoviewpage_page1));
        assertEquals(View.GONE, a.findViewById(R.id.img_photoviewpage_page3).getVisibility());
    }

    @Test
    public void followTheAuthorThenComment() throws Exception {
        // Started inside the test and stopped in finally, so a failed assert still stops the
        // server.
        StandIn.start("server-users.txt");
        try {
            UserMainTest.loggedIn("demo");
            // The author "other" differs from the logged-in "demo", so the follow button acts on
            // another user.
            Intent i = new Intent(QpqjmainTest.app(), PhotoViewPage.class).putExtra("c_array_pic", new String[]{"/sdcard/a.jpg"})
                    .putExtra("c_pic", "").putExtra("c_text", "春游").putExtra("c_tag", "").putExtra("c_item", 0)
                    .putExtra("c_id", "7").putExtra("c_uid", "other").putExtra("c_plnum", "0").putExtra("c_ly", 0).putExtra("c_fs", 0);
            PhotoViewPage a = Robolectric.buildActivity(PhotoViewPage.class, i).setup().get();
            String domain = QpqjmainTest.app().c_pub_webdomain_m;
            a.findViewById(R.id.lay_photoviewpage_btngz).performClick();
            Wait.until(() -> "关注收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
            // The author's page on the server now shows one follower.
            assertTrue(pubfunc.getContent(domain + "/bk/other", "utf-8", 6).contains("关注 1"));

            // The comment button swaps the comment bar for the send bar.
            a.findViewById(R.id.lay_photoviewpage_btnpl).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_photoviewpage_send).getVisibility());
            EditText msg = a.findViewById(R.id.txt_photoviewpage_msg);
            msg.setText("拍得真好");
            a.findViewById(R.id.btn_photoviewpage_send).performClick();
            // Posted: the input is cleared and the comment bar is back.
            Wait.until(() -> msg.getText().length() == 0);
            assertEquals(View.VISIBLE, a.findViewById(R.id.lay_photoviewpage_pl).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.lay_photoviewpage_send).getVisibility());
            // Reading comments with c_lb=11 for item 7 from the server proves the comment was
            // stored, not just cleared from the screen.
            assertTrue(pubfunc.getContent(domain + "/api/read?c_lb=11&c_id=7", "utf-8", 6).contains("<c_text>拍得真好</c_text>"));
        } finally {
            StandIn.stop();
        }
    }

    @Test
    public void sharingAPictureThatCannotBeFetchedSaysSo() {
        // No server is running in this test, so fetching this picture fails.
        Intent i = new Intent(QpqjmainTest.app(), PhotoViewPage.class)
                .putExtra("c_array_pic", new String[]{QpqjmainTest.app().c_pub_webdomain_m + "/files/none.jpg"})
                .putExtra("c_pic", "").putExtra("c_text", "春游").putExtra("c_tag", "").putExtra("c_item", 0)
                .putExtra("c_id", "7").putExtra("c_uid", "demo").putExtra("c_plnum", "0").putExtra("c_ly", 0).putExtra("c_fs", 0);
        PhotoViewPage a = Robolectric.buildActivity(PhotoViewPage.class, i).setup().get();
        a.findViewById(R.id.ray_photoviewpage_share).performClick();
        // The first item of the share dialog, which needs the picture to be fetched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Wait.until(() -> a.getString(R.string.net_loaderror).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads which drawable resource the dot's image was created from, so the focused and unfocused
     * states can be compared by resource id.
     */
    private static int dot(PhotoViewPage a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
