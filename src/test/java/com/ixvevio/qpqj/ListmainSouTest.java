package com.ixvevio.qpqj;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older search-results list; nothing starts it, so it is started as ListmainPBL is. */
@RunWith(RobolectricTestRunner.class)
public class ListmainSouTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static ListmainSou search(String key) {
        QpqjmainTest.home(null);
        Intent i = new Intent(QpqjmainTest.app(), ListmainSou.class);
        // The keyword goes into both c_in_soukey and c_in_title; every other string extra is
        // empty, and c_in_fs is 1.
        i.putExtra("c_in_tag", "").putExtra("c_in_showtag", "").putExtra("c_in_soukey", key).putExtra("c_in_pic", "")
                .putExtra("c_in_type", "").putExtra("c_in_sort", "").putExtra("c_in_sortxl", "").putExtra("c_in_cynum", "")
                .putExtra("c_in_title", key).putExtra("c_in_lana", "").putExtra("c_in_fs", 1);
        return Robolectric.buildActivity(ListmainSou.class, i).setup().get();
    }

    @Test
    public void aKeywordListsItsTemplatesWithRelatedSearchesAndATapOpensThePreview() {
        ListmainSou a = search("宝宝");
        // The keyword hint becomes visible once results arrive, so waiting on it puts the four
        // rows in place before they are counted.
        Wait.until(() -> a.findViewById(R.id.lay_listmainsou_keyhint).getVisibility() == View.VISIBLE);
        assertEquals(4, ListmainHLTest.count(a, R.id.lview_listmainsou));
        assertEquals("下面是相关宝宝的搜索结果：", ((TextView) a.findViewById(R.id.txt_listmainsou_keyhint)).getText().toString());
        // Tapping the picture of row 1, the second row, opens the webeditshow preview with that
        // template's id.
        ListmainHLTest.tap(a, R.id.lview_listmainsou, 1, R.id.img_listmainviewqjcj_pic);
        Intent page = QpqjmainTest.next(a, webeditshow.class);
        assertEquals("1016", page.getStringExtra("c_go_hlid"));
    }

    @Test
    public void aKeywordWithoutTemplatesShowsTheEmptyState() {
        ListmainSou a = search("火星");
        // A keyword with no templates shows the no-data frame, and the list stays empty.
        Wait.until(() -> a.findViewById(R.id.flay_listmainsou_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ListmainHLTest.count(a, R.id.lview_listmainsou));
    }
}
