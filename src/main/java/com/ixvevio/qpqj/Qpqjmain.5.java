package com.ixvevio.qpqj;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    GridView gview_qpqjmain_new;
    GridView gview_qpqjmain_hot;

    GridView gview_qpqjmain_hltj;
    GridView gview_qpqjmain_bbtj;
    GridView gview_qpqjmain_yqhtj;
    GridView gview_qpqjmain_hktj;
    GridView gview_qpqjmain_hbsj;

    LinearLayout lay_qpqjmain_hkmain;

    private String c_tmp_curtjsort = "1,2,3,4";
    private String c_tmp_curnewsort = "1,2,3,4,5,8";

    NEWAdapter newAdapter;
    HOTAdapter hotAdapter;
    HLTJAdapter hltjAdapter;
    BBTJAdapter bbtjAdapter;
    YQHTJAdapter yqhtjAdapter;
    HKTJAdapter hktjAdapter;
    HBSJAdapter hbsjAdapter;

    private boolean c_tmp_cur_hlqjflag = false;

    /**
     * Turns one server reply into grid items for the section named by urlstr. The reply is either
     * JSON, starting with "{" and holding a "code" key, or XML. urlstr picks the target. "hot",
     * "1", "2", "3", "4" and "8" each fill a single grid. c_tmp_curtjsort fills the four
     * recommendation grids at once. Any other value, c_tmp_curnewsort included, fills the new grid
     * and the hbsj grid. Returns false on any parse or field error and true otherwise. A false
     * return can leave adapters already cleared or half filled.
     */
    private boolean webqjmbdatatoxml(String qjmbbackdata, String urlstr) {
        int new_sl = 0;

        int hlqj_sl = 0;
        int bbqj_sl = 0;
        int yqh_sl = 0;
        int hk_sl = 0;
        int hb_sl = 0;

        Document doc;

        try {
            String mcode = "";
            // JSON is used only when the text starts with "{" and also holds "\"code\":" after the
            // first character. Any other text, including JSON without that key, falls through to
            // the XML parser below.
            if (qjmbbackdata.startsWith("{")) {
                if (qjmbbackdata.indexOf("\"code\":") > 0) {
                    try {
                        JSONObject dateJson = new JSONObject(qjmbbackdata);
                        // getInt throws JSONException when "code" is missing or not numeric. The
                        // catch below then returns false. Any code other than 200 returns false
                        // before any adapter is touched.
                        mcode = dateJson.getInt("code") + "";
                        if (!mcode.equalsIgnoreCase("200")) {
                            return false;
                        }
                        JSONArray datarr = dateJson.getJSONArray("data");
                        int aa = datarr.length();
                        // In the single-section cases the grid is sized from the raw item count
                        // before any item is added, because every item lands in that one grid. The
                        // combined cases below are sized only after the loop, since items are
                        // split between grids.
                        if (urlstr.equalsIgnoreCase("hot")) {
                            setmodeGridView(gview_qpqjmain_hot, aa, 1);
                            hotAdapter = new HOTAdapter(Qpqjmain.this);
                            gview_qpqjmain_hot.setAdapter(hotAdapter);
                            hotAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            setmodeGridView(gview_qpqjmain_hltj, aa, 1);
                            hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                            hltjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            setmodeGridView(gview_qpqjmain_bbtj, aa, 1);
                            bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                            bbtjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            setmodeGridView(gview_qpqjmain_yqhtj, aa, 1);
                            yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                            yqhtjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            setmodeGridView(gview_qpqjmain_hktj, aa, 1);
                            hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                            hktjAdapter.clean();
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            // The hbsj grid alone is laid out with mode 0. Every other grid uses
                            // mode 1, and the size calls after the loop keep the same split.
                            setmodeGridView(gview_qpqjmain_hbsj, aa, 0);
                            hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                            gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                            hbsjAdapter.clean();
                        } else {
                            // For the combined requests the adapters are only created and cleared
                            // here. They are attached to their grids after the loop, once the
                            // per-grid counts are known.
                            if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                                hltjAdapter.clean();

                                bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                                bbtjAdapter.clean();

                                yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                                yqhtjAdapter.clean();

                                hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                                hktjAdapter.clean();
                            } else {
                                newAdapter = new NEWAdapter(Qpqjmain.this);
                                newAdapter.clean();

                                hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                                hbsjAdapter.clean();
                            }
                        }

                        // Every field is read with getString, so a missing key throws
                        // JSONException and the whole reply is rejected, not just this item.
                        for (int i = 0; i < datarr.length(); i++) {
                            JSONObject qjmcon = datarr.getJSONObject(i);
                            String qjmid = qjmcon.getString("c_id");
                            String sort = qjmcon.getString("c_sort");
                            String xlev1 = qjmcon.getString("c_xl");
                            String c_type = qjmcon.getString("c_type");
                            String sceneid = qjmcon.getString("c_sceneid");
                            String sceneurl = qjmcon.getString("c_sceneurl");
                            String scenetitle = qjmcon.getString("c_title");

                            String scenepic = qjmcon.getString("c_pic");
                            String scenebpic = qjmcon.getString("c_bpic");

                            String c_price = qjmcon.getString("c_price");
                            String c_dzcount = qjmcon.getString("c_dzcount");
                            String saveuser = qjmcon.getString("c_formset");
                            String addset = qjmcon.getString("c_addset");
                            String xcsset = qjmcon.getString("c_xcsset");
                            String c_smurl = qjmcon.getString("c_smurl");
                            String c_dzurl = qjmcon.getString("c_dzurl");

                            String c_isglid = qjmcon.getString("c_isglid");
                            String c_ptnum = qjmcon.getString("c_ptnum");
                            String c_cynum = qjmcon.getString("c_cynum");

                            // 320 x 486 is the page size used when c_pagew or c_pageh does not
                            // pass isNum.
                            int sceneWidth = 320;
                            String c_pagew = qjmcon.getString("c_pagew");
                            if (((pubapplication) getApplication()).isNum(c_pagew)) {
                                sceneWidth = Integer.valueOf(c_pagew).intValue();
                            }
                            int sceneHeight = 486;
                            String c_pageh = qjmcon.getString("c_pageh");
                            if (((pubapplication) getApplication()).isNum(c_pageh)) {
                                sceneHeight = Integer.valueOf(c_pageh).intValue();
                            }

                            // The server sends "0" for an empty value. These fields are turned
                            // into "" before use.
                            if (sceneid.equalsIgnoreCase("0"))
                                sceneid = "";
                            if (sceneurl.equalsIgnoreCase("0"))
                                sceneurl = "";

                            if (sceneurl.substring(0, 7).toLowerCase().equalsIgnoreCase(
                                    "http://")) {
                            } else if (sceneurl.substring(0, 8).toLowerCase()
                                    .equalsIgnoreCase("https://")) {
                            } else {
                                // 相对地址按类型补全域名
                                if (c_type.equalsIgnoreCase("1")
                                        || c_type.equalsIgnoreCase("3")
                                        || c_type.equalsIgnoreCase("5")
                                        || c_type.equalsIgnoreCase("6")) {
                                    // A relative scene URL gets a domain chosen by c_type. Types 5
                                    // and 6 use c_cur_wbyzs_domain, 1 and 3 use
                                    // c_cur_wcjzs_domain, and all others use c_cur_mbzs_domain.
                                    // Example: c_type "3" with sceneurl "abc" becomes
                                    // c_cur_wcjzs_domain + "/v/abc".
                                    if (c_type.equalsIgnoreCase("5")
                                            || c_type.equalsIgnoreCase("6")) {
                                        sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
                                                + "/v/" + sceneurl;
                                    } else {
                                        sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
                                                + "/v/" + sceneurl;
                                    }
                                } else {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
                                            + "/v/" + sceneurl;
                                }
                            }
                            if (scenepic.equalsIgnoreCase("0"))
                                scenepic = "";
                            if (scenebpic.equalsIgnoreCase("0"))
                                scenebpic = "";
                            if (scenetitle.equalsIgnoreCase("0"))
                                scenetitle = "";
                            if (saveuser.equalsIgnoreCase("0"))
                                saveuser = "";
                            if (c_smurl.equalsIgnoreCase("0"))
                                c_smurl = "";
                            if (c_dzurl.equalsIgnoreCase("0"))
                                c_dzurl = "";

                            // 缩略图未带处理参数时追加裁剪参数
                            if (scenepic.indexOf("?x-oss-process=") <= 0) {
                                // The crop parameters are appended to every thumbnail that does
                                // not already carry an x-oss-process query. An empty scenepic
                                // becomes the query string alone.
                                scenepic = scenepic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                            }

                            // Each request kind adds the item to the same adapter that was
                            // prepared above. The two if-chains must name the same urlstr values
                            // in the same order.
                            if (urlstr.equalsIgnoreCase("hot")) {
                                hotAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("1")) {
                                hltjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("2")) {
                                bbtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("3")) {
                                yqhtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("4")) {
                                hktjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else if (urlstr.equalsIgnoreCase("8")) {
                                hbsjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                        xlev1, sceneid, sceneurl, scenetitle,
                                        scenepic, c_price, c_dzcount, saveuser,
                                        addset, xcsset, c_smurl, c_dzurl,
                                        c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                            } else {
                                if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                    // When c_cur_read_dqsj is "1", the combined request routes
                                    // items by c_xl code instead of c_sort. 816, 815, 802 and 817
                                    // go to the hltj, bbtj, yqhtj and hktj grids. Items with any
                                    // other code are dropped.
                                    if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                        if (xlev1.equalsIgnoreCase("816")) {
                                            hlqj_sl++;
                                            hltjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("815")) {
                                            bbqj_sl++;
                                            bbtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("802")) {
                                            yqh_sl++;
                                            yqhtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (xlev1.equalsIgnoreCase("817")) {
                                            hk_sl++;
                                            hktjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        }
                                    } else {
                                        // Otherwise routing is by c_sort 1 to 4 in the same grid
                                        // order. Items with other sorts are dropped. The counters
                                        // track only items actually added, so they size the grids
                                        // after the loop.
                                        if (sort.equalsIgnoreCase("1")) {
                                            hlqj_sl++;
                                            hltjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("2")) {
                                            bbqj_sl++;
                                            bbtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("3")) {
                                            yqh_sl++;
                                            yqhtjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        } else if (sort.equalsIgnoreCase("4")) {
                                            hk_sl++;
                                            hktjAdapter.addQJMBListView(2, qjmid,
                                                    c_type, sort, xlev1, sceneid,
                                                    sceneurl, scenetitle, scenepic,
                                                    c_price, c_dzcount, saveuser,
                                                    addset, xcsset, c_smurl,
                                                    c_dzurl, c_isglid, c_ptnum,
                                                    c_cynum, sceneWidth, sceneHeight);
                                        }
                                    }
                                } else {
                                    // With c_cur_read_dqsj "1", every item goes to the new grid.
                                    // The hbsj adapter stays empty and its grid is sized to 0
                                    // below.
                                    if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                        new_sl++;
                                        newAdapter.addQJMBListView(2, qjmid, c_type,
                                                sort, xlev1, sceneid, sceneurl,
                                                scenetitle, scenepic, c_price,
                                                c_dzcount, saveuser, addset,
                                                xcsset, c_smurl, c_dzurl, c_isglid,
                                                c_ptnum, c_cynum, sceneWidth, sceneHeight);

                                    } else {
                                        // 20条
                                        if (sort.equalsIgnoreCase("8")) {
                                            // At most 20 sort-8 items reach the hbsj grid. Later
                                            // ones are skipped and are not moved to the new grid.
                                            if (hb_sl < 20) {
                                                hb_sl++;
                                                hbsjAdapter.addQJMBListView(2, qjmid,
                                                        c_type, sort, xlev1, sceneid,
                                                        sceneurl, scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                            }
                                        } else {
                                            new_sl++;
                                            newAdapter.addQJMBListView(2, qjmid, c_type,
                                                    sort, xlev1, sceneid, sceneurl,
                                                    scenetitle, scenepic, c_price,
                                                    c_dzcount, saveuser, addset,
                                                    xcsset, c_smurl, c_dzurl, c_isglid,
                                                    c_ptnum, c_cynum, sceneWidth, sceneHeight);
                                        }
                                    }
                                }
                                // The flag is set inside the loop, so it becomes true only when a
                                // c_tmp_curnewsort reply has at least one item. It is never reset
                                // here.
                                if (urlstr
                                        .equalsIgnoreCase(c_tmp_curnewsort)) {
                                    c_tmp_cur_hlqjflag = true;
                                }
                            }

                        }
                        // Each adapter is notified only after all items are added, so its grid
                        // redraws once.
                        if (urlstr.equalsIgnoreCase("hot")) {
                            hotAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            hltjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            bbtjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            yqhtjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            hktjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            hbsjAdapter.notifyDataSetChanged();
                        } else if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                            // The grids are resized to the counted items before the adapters are
                            // reattached. The layout then matches what was actually routed, not
                            // the reply length.
                            setmodeGridView(gview_qpqjmain_hltj, hlqj_sl, 1);
                            gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                            hltjAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_bbtj, bbqj_sl, 1);
                            gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                            bbtjAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_yqhtj, yqh_sl, 1);
                            gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                            yqhtjAdapter.notifyDataSetChanged();

                            // The hktj grid and its container are shown only when at least one
                            // item matched. With none, the layout's visibility is left as it was
                            // and the grid keeps its previous size.
                            if (hk_sl > 0) {
                                setmodeGridView(gview_qpqjmain_hktj, hk_sl, 1);
                                gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                                hktjAdapter.notifyDataSetChanged();

                                lay_qpqjmain_hkmain.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The new grid and hbsj grid are sized from new_sl and hb_sl. hb_sl is
                            // at most 20.
                            setmodeGridView(gview_qpqjmain_new, new_sl, 1);
                            gview_qpqjmain_new.setAdapter(newAdapter);
                            newAdapter.notifyDataSetChanged();

                            setmodeGridView(gview_qpqjmain_hbsj, hb_sl, 0);
                            gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                            hbsjAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        return false;
                    }

                    return true;
                }
            }

            // XML path. External general and parameter entities are switched off, and entity
            // references are not expanded. If the parser rejects a feature, the exception is
            // ignored and parsing goes on without it.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不解析外部实体
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the reply back into bytes for the
            // parser.
            ByteArrayInputStream is = new ByteArrayInputStream(
                    qjmbbackdata.getBytes());
            doc = builder.parse(is);
            Element root = doc.getDocumentElement();

            // A date_count of "0" means no items, and the method returns false. A missing
            // date_count node throws inside this try, which also returns false.
            NodeList Tdata = root.getElementsByTagName("date_count");
            try {
                if (Tdata.item(0).getFirstChild().getNodeValue()
                        .equalsIgnoreCase("0")) {
                    return false;
                }

                NodeList sN = root.getElementsByTagName("lists");
                // An XML reply with no "lists" elements returns true without touching any adapter
                // or grid, unlike the JSON path. There, an empty array still clears and resizes
                // the grids.
                if (sN.getLength() > 0) {
                    if (urlstr.equalsIgnoreCase("hot")) {
                        setmodeGridView(gview_qpqjmain_hot, sN.getLength(), 1);
                        hotAdapter = new HOTAdapter(Qpqjmain.this);
                        gview_qpqjmain_hot.setAdapter(hotAdapter);
                        hotAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("1")) {
                        setmodeGridView(gview_qpqjmain_hltj, sN.getLength(), 1);
                        hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                        hltjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("2")) {
                        setmodeGridView(gview_qpqjmain_bbtj, sN.getLength(), 1);
                        bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                        bbtjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("3")) {
                        setmodeGridView(gview_qpqjmain_yqhtj, sN.getLength(), 1);
                        yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                        yqhtjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("4")) {
                        setmodeGridView(gview_qpqjmain_hktj, sN.getLength(), 1);
                        hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                        hktjAdapter.clean();
                    } else if (urlstr.equalsIgnoreCase("8")) {
                        // Same mode-0 layout for the hbsj grid as in the JSON path.
                        setmodeGridView(gview_qpqjmain_hbsj, sN.getLength(),
                                0);
                        hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                        gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                        hbsjAdapter.clean();
                    } else {
                        if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                            hltjAdapter = new HLTJAdapter(Qpqjmain.this);
                            hltjAdapter.clean();

                            bbtjAdapter = new BBTJAdapter(Qpqjmain.this);
                            bbtjAdapter.clean();

                            yqhtjAdapter = new YQHTJAdapter(Qpqjmain.this);
                            yqhtjAdapter.clean();

                            hktjAdapter = new HKTJAdapter(Qpqjmain.this);
                            hktjAdapter.clean();
                        } else {
                            newAdapter = new NEWAdapter(Qpqjmain.this);
                            newAdapter.clean();

                            hbsjAdapter = new HBSJAdapter(Qpqjmain.this);
                            hbsjAdapter.clean();
                        }
                    }

                    for (int i = 0; i < sN.getLength(); i++) {
                        Element sE = (Element) sN.item(i);
                        NodeList qjmbid = sE.getElementsByTagName("c_id");
                        String qjmid = "";
                        String sort = "";
                        String xlev1 = "";
                        String c_type = "";
                        // Each required tag is read as its element's first text child. A missing
                        // tag or an empty element throws, and the whole reply is rejected with
                        // false.
                        try {
                            qjmid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            sort = sE.getElementsByTagName("c_sort").item(0)
                                    .getFirstChild().getNodeValue();
                            xlev1 = sE.getElementsByTagName("c_xl").item(0)
                                    .getFirstChild().getNodeValue();
                            c_type = sE.getElementsByTagName("c_type").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_sceneid");
                        String sceneid = "";
                        try {
                            sceneid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_sceneurl");
                        String sceneurl = "";
                        try {
                            sceneurl = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_title");
                        String scenetitle = "";
                        try {
                            scenetitle = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_pic");
                        String scenepic = "";
                        try {
                            scenepic = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_bpic");
                        String scenebpic = "";
                        try {
                            scenebpic = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_price");
                        String c_price = "";
                        String c_dzcount = "";
                        String saveuser = "";
                        try {
                            c_price = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                            c_dzcount = sE.getElementsByTagName("c_dzcount")
                                    .item(0).getFirstChild().getNodeValue();
                            saveuser = sE.getElementsByTagName("c_formset")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        qjmbid = sE.getElementsByTagName("c_addset");
                        String addset = "";
                        String xcsset = "";
                        String c_smurl = "";
                        String c_dzurl = "";
                        try {
                            addset = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            xcsset = sE.getElementsByTagName("c_xcsset").item(0)
                                    .getFirstChild().getNodeValue();
                            c_smurl = sE.getElementsByTagName("c_smurl").item(0)
                                    .getFirstChild().getNodeValue();

                            qjmbid = sE.getElementsByTagName("c_dzurl");
                            c_dzurl = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }


                        qjmbid = sE.getElementsByTagName("c_isglid");
                        String c_isglid = "";
                        String c_ptnum = "";
                        String c_cynum = "";
                        try {
                            c_isglid = qjmbid.item(0).getFirstChild()
                                    .getNodeValue();

                            c_ptnum = sE.getElementsByTagName("c_ptnum").item(0)
                                    .getFirstChild().getNodeValue();
                            c_cynum = sE.getElementsByTagName("c_cynum").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e) {
                            return false;
                        }

                        // c_pagew and c_pageh are read outside the per-field try blocks. If either
                        // is missing, the outer catch returns false.
                        int sceneWidth = 320;
                        String c_pagew = sE.getElementsByTagName("c_pagew").item(0)
                                .getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(c_pagew)) {
                            sceneWidth = Integer.valueOf(c_pagew).intValue();
                        }
                        int sceneHeight = 486;
                        String c_pageh = sE.getElementsByTagName("c_pageh").item(0)
                                .getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(c_pageh)) {
                            sceneHeight = Integer.valueOf(c_pageh).intValue();
                        }

                        // The steps from here on match the JSON path: "0" becomes empty, relative
                        // URLs get a domain, and the crop query is appended. Both paths must be
                        // changed together.
                        if (sceneid.equalsIgnoreCase("0"))
                            sceneid = "";
                        if (sceneurl.equalsIgnoreCase("0"))
                            sceneurl = "";

                        // As in the JSON path, an empty or short sceneurl makes substring throw,
                        // and the reply is rejected.
                        if (sceneurl.substring(0, 7).toLowerCase()
                                .equalsIgnoreCase("http://")) {
                        } else if (sceneurl.substring(0, 8).toLowerCase()
                                .equalsIgnoreCase("https://")) {
                        } else {
                            if (c_type.equalsIgnoreCase("1")
                                    || c_type.equalsIgnoreCase("3")
                                    || c_type.equalsIgnoreCase("5")
                                    || c_type.equalsIgnoreCase("6")) {
                                if (c_type.equalsIgnoreCase("5")
                                        || c_type.equalsIgnoreCase("6")) {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
                                            + "/v/" + sceneurl;
                                } else {
                                    sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
                                            + "/v/" + sceneurl;
                                }
                            } else {
                                sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
                                        + "/v/" + sceneurl;
                            }
                        }
                        if (scenepic.equalsIgnoreCase("0"))
                            scenepic = "";
                        if (scenebpic.equalsIgnoreCase("0"))
                            scenebpic = "";
                        if (scenetitle.equalsIgnoreCase("0"))
                            scenetitle = "";
                        if (saveuser.equalsIgnoreCase("0"))
                            saveuser = "";
                        if (c_smurl.equalsIgnoreCase("0"))
                            c_smurl = "";
                        if (c_dzurl.equalsIgnoreCase("0"))
                            c_dzurl = "";

                        // 缩略图未带处理参数时追加裁剪参数
                        if (scenepic.indexOf("?x-oss-process=") <= 0) {
                            scenepic = scenepic + "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
                        }

                        if (urlstr.equalsIgnoreCase("hot")) {
                            hotAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("1")) {
                            hltjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("2")) {
                            bbtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("3")) {
                            yqhtjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("4")) {
                            hktjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else if (urlstr.equalsIgnoreCase("8")) {
                            hbsjAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                    xlev1, sceneid, sceneurl, scenetitle,
                                    scenepic, c_price, c_dzcount, saveuser,
                                    addset, xcsset, c_smurl, c_dzurl,
                                    c_isglid, c_ptnum, c_cynum, sceneWidth, sceneHeight);
                        } else {
                            // Same routing as the JSON path. With c_cur_read_dqsj "1", items go by
                            // c_xl code (816, 815, 802, 817), otherwise by c_sort 1 to 4.
                            // Unmatched items are dropped.
                            if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                                if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                    if (xlev1.equalsIgnoreCase("816")) {
                                        hltjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hlqj_sl = hlqj_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("815")) {
                                        bbtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        bbqj_sl = bbqj_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("802")) {
                                        yqhtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        yqh_sl = yqh_sl + 1;
                                    } else if (xlev1.equalsIgnoreCase("817")) {
                                        hktjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hk_sl = hk_sl + 1;
                                    }
                                } else {

                                    if (sort.equalsIgnoreCase("1")) {
                                        hltjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hlqj_sl = hlqj_sl + 1;
                                    } else if (sort.equalsIgnoreCase("2")) {
                                        bbtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        bbqj_sl = bbqj_sl + 1;
                                    } else if (sort.equalsIgnoreCase("3")) {
                                        yqhtjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        yqh_sl = yqh_sl + 1;
                                    } else if (sort.equalsIgnoreCase("4")) {
                                        hktjAdapter
                                                .addQJMBListView(2, qjmid, c_type, sort,
                                                        xlev1, sceneid, sceneurl,
                                                        scenetitle, scenepic,
                                                        c_price, c_dzcount, saveuser,
                                                        addset, xcsset, c_smurl,
                                                        c_dzurl, c_isglid, c_ptnum,
                                                        c_cynum, sceneWidth, sceneHeight);
                                        hk_sl = hk_sl + 1;
                                    }
                                }
                            } else {
                                if (((pubapplication) getApplication()).c_cur_read_dqsj.equalsIgnoreCase("1")) {
                                    new_sl++;
                                    newAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                            xlev1, sceneid, sceneurl, scenetitle,
                                            scenepic, c_price, c_dzcount,
                                            saveuser, addset, xcsset, c_smurl,
                                            c_dzurl, c_isglid, c_ptnum,
                                            c_cynum, sceneWidth, sceneHeight);

                                } else {
                                    // 20条
                                    if (sort.equalsIgnoreCase("8")) {
                                        // At most 20 sort-8 items are taken, matching the JSON
                                        // path.
                                        if (hb_sl < 20) {
                                            hb_sl++;
                                            hbsjAdapter
                                                    .addQJMBListView(2, qjmid, c_type, sort,
                                                            xlev1, sceneid, sceneurl,
                                                            scenetitle, scenepic,
                                                            c_price, c_dzcount, saveuser,
                                                            addset, xcsset, c_smurl,
                                                            c_dzurl, c_isglid, c_ptnum,
                                                            c_cynum, sceneWidth, sceneHeight);
                                        }
                                    } else {
                                        new_sl++;
                                        newAdapter.addQJMBListView(2, qjmid, c_type, sort,
                                                xlev1, sceneid, sceneurl, scenetitle,
                                                scenepic, c_price, c_dzcount,
                                                saveuser, addset, xcsset, c_smurl,
                                                c_dzurl, c_isglid, c_ptnum,
                                                c_cynum, sceneWidth, sceneHeight);
                                    }
                                }
                            }
                            // Set per added item as in the JSON path, so it is true only when a
                            // c_tmp_curnewsort reply has at least one list entry.
                            if (urlstr.equalsIgnoreCase(c_tmp_curnewsort)) {
                                c_tmp_cur_hlqjflag = true;
                            }
                        }
                    }

                    if (urlstr.equalsIgnoreCase("hot")) {
                        hotAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("1")) {
                        hltjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("2")) {
                        bbtjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("3")) {
                        yqhtjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("4")) {
                        hktjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase("8")) {
                        hbsjAdapter.notifyDataSetChanged();
                    } else if (urlstr.equalsIgnoreCase(c_tmp_curtjsort)) {
                        // The grids are sized from the counts routed in the loop, and each adapter
                        // is reattached afterwards.
                        setmodeGridView(gview_qpqjmain_hltj, hlqj_sl, 1);
                        gview_qpqjmain_hltj.setAdapter(hltjAdapter);
                        hltjAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_bbtj, bbqj_sl, 1);
                        gview_qpqjmain_bbtj.setAdapter(bbtjAdapter);
                        bbtjAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_yqhtj, yqh_sl, 1);
                        gview_qpqjmain_yqhtj.setAdapter(yqhtjAdapter);
                        yqhtjAdapter.notifyDataSetChanged();

                        // The hktj container is shown only when some item reached it. It is never
                        // hidden here.
                        if (hk_sl > 0) {
                            setmodeGridView(gview_qpqjmain_hktj, hk_sl, 1);
                            gview_qpqjmain_hktj.setAdapter(hktjAdapter);
                            hktjAdapter.notifyDataSetChanged();

                            lay_qpqjmain_hkmain.setVisibility(View.VISIBLE);
                        }
                    } else {
                        setmodeGridView(gview_qpqjmain_new, new_sl, 1);
                        gview_qpqjmain_new.setAdapter(newAdapter);
                        newAdapter.notifyDataSetChanged();

                        setmodeGridView(gview_qpqjmain_hbsj, hb_sl, 0);
                        gview_qpqjmain_hbsj.setAdapter(hbsjAdapter);
                        hbsjAdapter.notifyDataSetChanged();
                    }


                }

            } catch (Exception e) {
                // Any runtime error while reading the document, such as a null node or a bad
                // index, ends in false.
                return false;
            }
        } catch (Exception e) {
            // Parser setup or parse failures, plus any exception from the JSON-path URL handling
            // that escapes the inner JSONException catch, land here and return false.
            return false;
        }

        return true;

    }

}
