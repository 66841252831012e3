/*
 * Tests ListmainPBL, the RecyclerView results list for a topic, keyword or tag, with the server
 * scripted by server-catalogue.txt. search() builds the Intent search callers send. The tests
 * cover a home-screen topic, keyword hints and related searches, fallback and empty states, a
 * template without a link, and the kind tabs and top buttons.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The results list of a tag, keyword or topic, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ListmainPBLTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static int items(ListmainPBL a) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(R.id.rview_listmainpbl)).getAdapter();
        // Returns 0 until the RecyclerView has an adapter, so polling conditions can call this
        // early.
        return ad == null ? 0 : ad.getItemCount();
    }

    /** The list as a search result opens it (ListmainHL, ListmainZT): a keyword or a tag. */
    static ListmainPBL search(String key, String tag) {
        Intent i = new Intent(QpqjmainTest.app(), ListmainPBL.class);
        // Every extra apart from the keyword and the tag is empty, fs is 1, and the title is the
        // keyword followed by the tag.
        i.putExtra("c_in_tag", tag).putExtra("c_in_showtag", tag).putExtra("c_in_soukey", key).putExtra("c_in_pic", "")
                .putExtra("c_in_type", "").putExtra("c_in_sort", "").putExtra("c_in_sortxl", "").putExtra("c_in_cynum", "")
                .putExtra("c_in_title", key + tag).putExtra("c_in_lana", "").putExtra("c_in_fs", 1);
        QpqjmainTest.home(null);
        return Robolectric.buildActivity(ListmainPBL.class, i).setup().get();
    }

    private static String hint(ListmainPBL a) {
        return ((TextView) a.findViewById(R.id.txt_listmainpbl_keyhint)).getText().toString();
    }

    @Test
    public void aHomeTopicListsItsTaggedTemplatesAndATapOpensTheEditor() {
        Qpqjmain home = QpqjmainTest.home(null);
        Wait.until(() -> ListmainHLTest.count(home, R.id.gview_qpqjmain_zttag) > 0);
        // Taps the picture of the fifth home topic; its ListmainPBL holds one template.
        ListmainHLTest.tap(home, R.id.gview_qpqjmain_zttag, 4, R.id.img_listmainviewztpic_pic);
        ListmainPBL a = Robolectric.buildActivity(ListmainPBL.class, QpqjmainTest.next(home, ListmainPBL.class)).setup().get();
        Wait.until(() -> items(a) == 1);
        assertEquals("开业海报", ((TextView) a.findViewById(R.id.txt_listmainpbl_title)).getText().toString());
        RecyclerView list = a.findViewById(R.id.rview_listmainpbl);
        // Unlike the GridView helper, this tap goes to an attached child view, so it waits until
        // the RecyclerView has laid out its row.
        Wait.until(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        Intent poster = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
        assertEquals("hb2001", poster.getStringExtra("c_in_linkid"));
        assertEquals("1012", poster.getStringExtra("c_in_hlid"));
        assertEquals(4, poster.getIntExtra("c_in_fs", 0));
    }

    @Test
    public void aKeywordOffersRelatedSearchesAndOneOfThemNarrowsTheList() {
        ListmainPBL a = search("婚礼", "");
        Wait.until(() -> a.findViewById(R.id.lay_listmainpbl_keyhint).getVisibility() == View.VISIBLE);
        // A keyword search shows the hint row and the first 20 results.
        assertEquals(20, items(a));
        assertEquals("下面是相关婚礼的搜索结果：", hint(a));
        GridView keys = a.findViewById(R.id.gview_listmainpbl_key);
        // The keywords, then each pair of them.
        assertEquals(10, keys.getAdapter().getCount());
        // Ten entries fit 4 keywords plus their 6 pairs, so index 4 is the first pair, joined by a
        // full-width plus sign. Choosing it re-queries down to 1 template.
        assertEquals("婚礼＋浪漫", keys.getAdapter().getItem(4));
        keys.getAdapter().getView(4, null, keys).findViewById(R.id.btn_sorttxtlistview).performClick();
        Wait.until(() -> items(a) == 1);
    }

    @Test
    public void aKeywordWithoutTemplatesFallsBackToAKnownTagOrShowsTheEmptyState() {
        ListmainPBL a = search("生日派对", "");
        // "生日派对" matches no templates, so the list falls back to the known tag "生日" with 2
        // results, and the hint says so.
        Wait.until(() -> items(a) == 2);
        assertEquals("没有找到生日派对，下面是生日的搜索结果：", hint(a));
        // "火星" matches nothing, so the empty overlay shows and no items are listed.
        ListmainPBL none = search("火星", "");
        Wait.until(() -> none.findViewById(R.id.flay_listmainpbl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, items(none));
    }

    @Test
    public void aTemplateWithoutALinkKeepsTheRestOfItsPage() throws Exception {
        // Layers a second script over the catalogue. One template on the tag's page has an empty
        // link, and both items are still listed.
        StandIn.start("server-catalogue.txt", "server-emptylink.txt");
        ListmainPBL a = search("", "空链");
        Wait.until(() -> items(a) == 2);
    }

    @Test
    public void kindTabsReloadAndTheTopButtonsOpenTheirScreens() {
        ListmainPBL a = search("", "婚礼");
        Wait.until(() -> items(a) == 20);
        // Kind tab c narrows the 20 wedding results to 2, and "my" opens UserLogin while logged
        // out.
        a.findViewById(R.id.txt_listmainpbl_ztlb_c).performClick();
        Wait.until(() -> items(a) == 2);
        a.findViewById(R.id.ray_listmainpbl_my).performClick();
        QpqjmainTest.next(a, UserLogin.class);
        ListmainPBL festival = search("", "春节");
        // For a festival tag, tab e opens ListmainDZ with the tag and sort "2,7" instead of
        // reloading the list.
        festival.findViewById(R.id.txt_listmainpbl_ztlb_e).performClick();
        Intent wishes = QpqjmainTest.next(festival, ListmainDZ.class);
        assertEquals("春节", wishes.getStringExtra("c_go_tag"));
        assertEquals("2,7", wishes.getStringExtra("c_go_sort"));
    }
}
