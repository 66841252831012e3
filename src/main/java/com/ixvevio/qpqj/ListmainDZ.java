/*
 * Shows a paged list of copy texts for one tag. onCreate reads the extras, adds a loading overlay
 * and requests page 1. Each load runs the server call on a new thread and posts the XML back to
 * show on the main thread, which parses the rows into ListMasterAdapter and updates the paging
 * state. Scrolling to the end requests the next page, unless one is loading or the last page was
 * short. The loading and endOfList flags and c_cur_page are only touched on the main thread.
 */
package com.ixvevio.qpqj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Copy texts (祝福语文案 / 段子) of a tag, read page by page from the server (list code 35), each
 * row copied to the clipboard or shared. Started with c_go_fs, c_go_sort, c_go_xl, c_go_title
 * and c_go_tag (the tag "" lists every tag).
 */
public class ListmainDZ extends LanBaseActivity {
    /**
     * Query fields sent with every page request; readextras fills them, and they are protected
     * like readextras itself.
     */
    protected String c_afferent_sort = "", c_afferent_xl = "", c_afferent_title = "", c_afferent_tag = "",
            c_afferent_key = "";
    private ListMasterAdapter adapter;
    private ListView mListView;
    private TextView txt_empty;
    private View loadshowFramelayout;
    /**
     * The last page shown; the next request asks for c_cur_page + 1.
     */
    private int c_cur_page = 1;
    /**
     * loading blocks overlapping requests while one is in flight, and endOfList stops paging after
     * a short page.
     */
    private boolean endOfList = false, loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmaindz);
        readextras(getIntent().getExtras());

        // The overlay is inflated without a parent and added over the whole layout; the same view
        // is also passed to the adapter.
        loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout) findViewById(R.id.listmaindz_RLayout)).addView(loadshowFramelayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_listmaindz_title)).setText(c_afferent_title);
        ((ImageView) findViewById(R.id.img_listmaindz_return)).setOnClickListener(v -> finish());
        txt_empty = findViewById(R.id.txt_listmaindz_empty);
        txt_empty.setVisibility(View.GONE);
        mListView = findViewById(R.id.lview_listmaindz);
        adapter = new ListMasterAdapter(null, this, mListView, null, loadshowFramelayout, "",
                ((pubapplication) getApplication()).c_pub_cur_displaymetrics, (pubapplication) getApplication());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // This fires on every scroll event while the last row is visible, so the loading
                // flag is what prevents duplicate requests for the same page. The total > 0 test
                // keeps an empty list from triggering it.
                if (total > 0 && first + visible >= total && !endOfList && !loading) load(c_cur_page + 1);
            }
        });
        load(1);
    }

    /** The caller's extras. */
    protected void readextras(Bundle bundle) {
        // Missing keys fall back to empty strings, but the bundle itself must not be null.
        c_afferent_sort = bundle.getString("c_go_sort", "");
        c_afferent_xl = bundle.getString("c_go_xl", "");
        c_afferent_title = bundle.getString("c_go_title", "");
        c_afferent_tag = bundle.getString("c_go_tag", "");
    }

    private void load(final int page) {
        final pubapplication app = (pubapplication) getApplication();
        // Without a network nothing is requested and loading stays false, so a later scroll to the
        // end tries again.
        if (!app.isNetworkAvailable()) {
            app.showpubToast(getResources().getString(R.string.net_message));
            return;
        }
        loading = true;
        loadshowFramelayout.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // Asks for 20 rows of the given page. This 20 must match the page size that show
            // compares against.
            String xml = app.readwebbaikedata("35", c_afferent_sort, app.c_pub_cur_user, "", "1", "0", c_afferent_xl,
                    c_afferent_tag, c_afferent_key, "20", "" + page, 0, "", "");
            // The result goes back to the main thread, where the adapter and the views may be
            // touched.
            new Handler(Looper.getMainLooper()).post(() -> show(page, xml));
        }).start();
    }

    /** Adds a page of copy texts (date_count and lists of c_id, c_lb, c_text, c_istj). */
    private void show(int page, String xml) {
        // Cleared first, so that even after an error later scrolls can request again.
        loading = false;
        loadshowFramelayout.setVisibility(View.GONE);
        int count = 0;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
            NodeList lists = root.getElementsByTagName("lists");
            count = lists.getLength();
            for (int i = 0; i < count; i++) {
                Element e = (Element) lists.item(i);
                adapter.addDuanZiListView(2, text(e, "c_lb"), text(e, "c_id"), text(e, "c_text"), text(e, "c_istj"));
            }
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
            // A failed later page keeps c_cur_page and endOfList unchanged, so the same page is
            // retried on the next scroll. A failed first page falls through and updates the state
            // with whatever rows were parsed.
            if (page > 1) return;
        }
        c_cur_page = page;
        // A page with fewer than 20 rows is the last. For example, with 20 rows on page 2 and 12
        // on page 3, paging stops after page 3.
        endOfList = count < 20;
        adapter.notifyDataSetChanged();
        // The empty text shows only when no page has added any rows.
        txt_empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the text of the first descendant with that name, or "" when the row lacks it.
     */
    private static String text(Element e, String name) {
        Node n = e.getElementsByTagName(name).item(0);
        return n == null ? "" : n.getTextContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
