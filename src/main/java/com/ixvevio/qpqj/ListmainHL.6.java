package com.ixvevio.qpqj;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity for this list screen. It is its own pull-to-refresh listener, and mInLoading tracks
 * whether a refresh is in progress, so only the first snap to top starts a load until
 * pull_dataloaded clears it.
 */
public class ListmainHL extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
        PullRefreshLayout.OnPullStateListener {

    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText, mTimeText;
    private View loadshowFramelayout = null;
    private Animation mRotateUpAnimation, mRotateDownAnimation;
    private boolean mInLoading;
    private Handler pull_mHandler;

    private int i_tmp_ishbqj = 1, i_tmp_isyylb = 1;

    //解析Json或XML数据，打开第一条
    private void yjschbdatatoxml(String xstr) {
        try {
            // JSON is chosen only when the text starts with "{" and contains "\"code\":" after the
            // first character. Any other text, including JSON without a code key, goes to the XML
            // parser and ends in the outer catch.
            if (xstr.startsWith("{") && xstr.indexOf("\"code\":") > 0) {
                try {
                    //Json解析
                    JSONObject jsonobject = new JSONObject(xstr);
                    // getInt throws JSONException when "code" is missing or not numeric. The inner
                    // catch then swallows it and nothing opens.
                    int tmpcode = jsonobject.getInt("code");
                    if (tmpcode == 200) {
                        JSONArray jSONArray = jsonobject.getJSONArray("data");
                        int tmplen = jSONArray.length();
                        // An empty data array does nothing. Only element 0 is read, so later
                        // entries are ignored on purpose.
                        if (tmplen > 0) {
                            jsonobject = jSONArray.getJSONObject(0);
                            // Each getString throws when its key is absent, so one missing field
                            // means no preview opens for the record.
                            String tmp_c_id = jsonobject.getString("c_id");
                            String tmp_c_sort = jsonobject.getString("c_sort");
                            String tmp_c_xl = jsonobject.getString("c_xl");

                            String tmp_c_type = jsonobject.getString("c_type");
                            String tmp_c_sceneid = jsonobject.getString("c_sceneid");
                            String tmp_c_sceneurl = jsonobject.getString("c_sceneurl");
                            String tmp_c_title = jsonobject.getString("c_title");

                            String tmp_c_pic = jsonobject.getString("c_pic");
                            String tmp_c_price = jsonobject.getString("c_price");
                            String tmp_c_isglid = jsonobject.getString("c_isglid");
                            String tmp_c_ptnum = jsonobject.getString("c_ptnum");

                            String tmp_c_cynum = jsonobject.getString("c_cynum");
                            String tmp_c_pagew = jsonobject.getString("c_pagew");
                            String tmp_c_pageh = jsonobject.getString("c_pageh");

                            // Fallbacks for non-numeric values are one page and 320 by 486. For
                            // example, c_pagew "abc" becomes width 320.
                            int tmp_num = 1, tmp_width = 320, tmp_height = 486;
                            if (!((pubapplication) getApplication()).isNum(tmp_c_ptnum)) {
                                tmp_c_ptnum = "1";
                            }
                            // Integer.valueOf can still throw if isNum accepts text that does not
                            // fit in an int, such as a very long digit string. JSONException does
                            // not catch that, but the outer catch does.
                            tmp_num = Integer.valueOf(tmp_c_ptnum);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pagew)) {
                                tmp_c_pagew = "320";
                            }
                            tmp_width = Integer.valueOf(tmp_c_pagew);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pageh)) {
                                tmp_c_pageh = "486";
                            }
                            tmp_height = Integer.valueOf(tmp_c_pageh);

                            // The server sends "0" to mean no value. It is blanked here, but the
                            // blanked sceneid and sceneurl are never passed on to readptview.
                            if (tmp_c_sceneid.equalsIgnoreCase("0")) {
                                tmp_c_sceneid = "";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")) {
                                tmp_c_sceneurl = "";
                            }

                            if (tmp_c_pic.equalsIgnoreCase("0")) {
                                tmp_c_pic = "";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")) {
                                tmp_c_title = "";
                            }
                            if (tmp_c_isglid.equalsIgnoreCase("0")) {
                                tmp_c_isglid = "";
                            }

                            // The price goes through as raw text. Only the count and the page size
                            // get numeric fallbacks.
                            readptview(tmp_num, tmp_width, tmp_height, tmp_c_isglid, tmp_c_id, tmp_c_type, tmp_c_sort, tmp_c_xl, tmp_c_title, tmp_c_pic, tmp_c_price, "");
                        }
                    }
                } catch (JSONException e) {

                }
            } else {
                //XML文档内容
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Entity references are left unexpanded when the XML is parsed.
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset, so the parsed text depends on that
                // encoding matching what the server sent.
                Document document = builder.parse(new ByteArrayInputStream(xstr.getBytes()));
                //必须要有根节点
                org.w3c.dom.Element rootElement = document.getDocumentElement();

                // The root must contain a date_count element with a text child. Otherwise item(0)
                // or getFirstChild is null and the NullPointerException ends up in the outer
                // catch.
                NodeList list_date = rootElement.getElementsByTagName("date_count");
                Element n_ziE = (Element) list_date.item(0);
                Node nmchild = n_ziE.getFirstChild();
                String n_value = nmchild.getNodeValue();

                // A date_count of "0" means no records, so nothing is opened.
                if (n_value.equalsIgnoreCase("0")) {
                } else {
                    org.w3c.dom.NodeList listdata = rootElement.getElementsByTagName("lists");
                    int tmplen = listdata.getLength();

                    if (tmplen > 0) {

                        // The loop always breaks after the first lists element, so it acts like
                        // the single-record JSON branch.
                        for (int i = 0; i < listdata.getLength(); i++) {
                            Element element = (Element) listdata.item(i);

                            n_ziE = (Element) element.getElementsByTagName("c_id").item(0);
                            // An empty tag such as <c_title/> has no child node, which causes a
                            // NullPointerException and skips the whole record. Empty fields must
                            // therefore be sent as "0".
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_id = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sort").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sort = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_xl").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_xl = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_type").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_type = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sceneid").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sceneid = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_sceneurl").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_sceneurl = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_title").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_title = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pic").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pic = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_price").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_price = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_isglid").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_isglid = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_ptnum").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_ptnum = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_cynum").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_cynum = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pagew").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pagew = nmchild.getNodeValue();

                            n_ziE = (Element) element.getElementsByTagName("c_pageh").item(0);
                            nmchild = n_ziE.getFirstChild();
                            String tmp_c_pageh = nmchild.getNodeValue();

                            int tmp_num = 1, tmp_width = 320, tmp_height = 486;
                            if (!((pubapplication) getApplication()).isNum(tmp_c_ptnum)) {
                                tmp_c_ptnum = "1";
                            }
                            tmp_num = Integer.valueOf(tmp_c_ptnum);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pagew)) {
                                tmp_c_pagew = "320";
                            }
                            tmp_width = Integer.valueOf(tmp_c_pagew);
                            if (!((pubapplication) getApplication()).isNum(tmp_c_pageh)) {
                                tmp_c_pageh = "486";
                            }
                            tmp_height = Integer.valueOf(tmp_c_pageh);

                            if (tmp_c_sceneid.equalsIgnoreCase("0")) {
                                tmp_c_sceneid = "";
                            }
                            if (tmp_c_sceneurl.equalsIgnoreCase("0")) {
                                tmp_c_sceneurl = "";
                            }

                            if (tmp_c_pic.equalsIgnoreCase("0")) {
                                tmp_c_pic = "";
                            }
                            if (tmp_c_title.equalsIgnoreCase("0")) {
                                tmp_c_title = "";
                            }
                            if (tmp_c_isglid.equalsIgnoreCase("0")) {
                                tmp_c_isglid = "";
                            }

                            // This is the same call as the JSON branch, so both formats start
                            // HBPTView with the same extras.
                            readptview(tmp_num, tmp_width, tmp_height, tmp_c_isglid, tmp_c_id, tmp_c_type, tmp_c_sort, tmp_c_xl, tmp_c_title, tmp_c_pic, tmp_c_price, "");
                            //只打开第一条
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }

    //输出编辑
    private void openwebeditmain(String tmp_url, String tmp_hlid, String tmp_type, String tmp_sort, String tmp_cjid,
                                 String tmp_title, String tmp_pic, String tmp_price, String tmp_form, String tmp_add,
                                 String tmp_xl, String tmp_xcs, String tmp_smurl, String tmp_dzurl, String tmp_cynum,
                                 int tmp_edit) {
        // Without a network, only a toast is shown and no editor starts.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(this, webeditshow.class);
            Bundle mybdl = new Bundle();
            mybdl.putString("c_cur_url", tmp_url);
            mybdl.putString("c_go_hlid", tmp_hlid);
            mybdl.putString("c_go_type", tmp_type);
            mybdl.putString("c_go_sort", tmp_sort);
            mybdl.putString("c_go_xl", tmp_xl);
            mybdl.putString("c_go_cjid", tmp_cjid);
            mybdl.putString("c_go_yycjid", "");
            mybdl.putString("c_go_title", tmp_title);
            mybdl.putString("c_go_desc", "");
            mybdl.putString("c_go_pic", tmp_pic);
            mybdl.putString("c_go_price", tmp_price);
            mybdl.putInt("c_go_payflag", 0);
            mybdl.putString("c_go_flag", "0");
            mybdl.putString("c_go_form", tmp_form);
            mybdl.putString("c_go_add", tmp_add);
            mybdl.putString("c_go_xcs", tmp_xcs);
            mybdl.putString("c_go_smurl", tmp_smurl);
            mybdl.putString("c_go_dzurl", tmp_dzurl);
            mybdl.putString("c_go_cynum", tmp_cynum);
            mybdl.putInt("c_go_edit", tmp_edit);
            mybdl.putInt("c_go_ismj", 0);
            intent.putExtras(mybdl);
            startActivity(intent);
            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    private void readptview(int tmp_num, int tmp_width, int tmp_height, String tmp_c_isglid, String tmp_c_id,
        String tmp_c_type, String tmp_c_sort, String tmp_c_xl, String tmp_c_title, String tmp_c_pic, String tmp_c_price,
        String tmp_c_cjpic) {
        Intent intent = new Intent();
        intent.setClass(this, HBPTView.class);
        Bundle mybdl = new Bundle();

        // c_in_fs 14 tells HBPTView which caller started it. c_in_piclist is filled from the
        // caller's tmp_c_cjpic, and every caller here passes "".
        mybdl.putInt("c_in_fs", 14);
        mybdl.putInt("c_in_num", tmp_num);
        mybdl.putInt("c_in_width", tmp_width);
        mybdl.putInt("c_in_height", tmp_height);

        mybdl.putString("c_in_linkid", tmp_c_isglid);
        mybdl.putString("c_in_hlid", tmp_c_id);
        mybdl.putString("c_in_type", tmp_c_type);
        mybdl.putString("c_in_sort", tmp_c_sort);
        mybdl.putString("c_in_xl", tmp_c_xl);

        mybdl.putString("c_in_piclist", tmp_c_cjpic);
        mybdl.putString("c_in_title", tmp_c_title);
        mybdl.putString("c_in_pic", tmp_c_pic);
        mybdl.putString("c_in_tag", "");
        mybdl.putString("c_in_locpic", "");

        mybdl.putString("c_in_price", tmp_c_price);
        mybdl.putString("c_in_flag", "0");
        mybdl.putString("c_in_lochbid", "");
        mybdl.putString("c_in_loctext", "");
        mybdl.putString("c_in_mrtxt","");

        intent.putExtras(mybdl);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    private void jumptogltag(int goSort) {
        Intent intent = new Intent();
        intent.setClass(this, SelectGLTag.class);
        Bundle mybdl = new Bundle();
        mybdl.putInt("c_go_lb", 2);
        mybdl.putInt("c_go_sort", goSort);
        mybdl.putString("c_go_json", "");
        mybdl.putBoolean("c_go_falg", false);
        intent.putExtras(mybdl);
        // Request code 2002 must match the case in onActivityResult that reloads the list.
        startActivityForResult(intent, 2002);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    private void callopenwebtwo(String curUrl) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            //开启浮动框
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(this, QPwebtwo.class);
            Bundle mybdl = new Bundle();
            mybdl.putString("c_cur_url", curUrl);
            mybdl.putString("c_cur_user", "");
            mybdl.putString("c_cur_username", "");
            mybdl.putString("c_cur_userpic", "");
            mybdl.putString("c_cur_usersex", "");
            mybdl.putString("c_cur_area", "");
            mybdl.putString("c_cur_areaname", "");
            mybdl.putString("c_cur_wzgrade", "0");
            mybdl.putInt("c_share", 0);
            mybdl.putString("c_share_pic","");
            mybdl.putInt("c_share_sort", 0);
            mybdl.putInt("c_share_ms", 0);
            intent.putExtras(mybdl);
            startActivity(intent);
            //关闭浮动框
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //展开或关闭浮动框(loadshowFrame)
    private void closeloadshowpar(boolean call_loadshow) {
        if (call_loadshow) {//开启
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {//关闭
            // A new Handler with no Looper argument binds to the calling thread's Looper, so this
            // must be called from a thread that has one, such as the UI thread. The pending
            // runnable is never cancelled, so it can run after the activity is gone.
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            // Changing this delay changes how long the overlay stays visible after another
            // activity has started.
            handler.postDelayed(runnable, 1000);
        }
    }

    //返回修改选中的标签文字及序列
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // Results from the tag picker come through the "SelectTagText" preferences,
                    // not through the Intent. If either key is missing, getString returns null and
                    // equalsIgnoreCase throws.
                    SharedPreferences sinstall = getSharedPreferences("SelectTagText", 0);
                    String tmp_ttag = sinstall.getString("tag_type", null);
                    String tmp_tag = sinstall.getString("tag_text", null);

                    String tmp_c_tag, tmp_c_soukey;
                    // Tag type "1" means the text is a search keyword. Any other type treats it as
                    // a tag. The text is also used as the title either way.
                    if (tmp_ttag.equalsIgnoreCase("1")) {
                        tmp_c_tag = "";
                        tmp_c_soukey = tmp_tag;
                    } else {
                        tmp_c_tag = tmp_tag;
                        tmp_c_soukey = "";
                    }

                    Intent intent = new Intent();
                    intent.setClass(this, ListmainPBL.class);
                    Bundle mybdl = new Bundle();
                    mybdl.putString("c_in_tag", tmp_c_tag);
                    mybdl.putString("c_in_showtag", tmp_c_tag);
                    mybdl.putString("c_in_soukey", tmp_c_soukey);

                    mybdl.putString("c_in_pic", "");
                    mybdl.putString("c_in_type", "");
                    mybdl.putString("c_in_sort", "");
                    mybdl.putString("c_in_sortxl", "");
                    mybdl.putString("c_in_cynum", "");
                    mybdl.putString("c_in_title", tmp_tag);
                    mybdl.putString("c_in_lana", "");
                    mybdl.putInt("c_in_fs", 1);

                    intent.putExtras(mybdl);
                    startActivity(intent);
                }
                break;
            case 2002:
                if (resultCode == Activity.RESULT_OK) {
                    ((pubapplication) getApplication()).progress_wait(ListmainHL.this, 2000, R.string.wait_message);
                    // These two fields choose which category codes to reload with. The category
                    // codes are passed exactly as they stand.
                    if (i_tmp_ishbqj == 1) {
                        if (i_tmp_isyylb == 2) {
                            load_Thread(92, 0, "8", "815", "", "1");
                        } else if (i_tmp_isyylb == 3) {
                            load_Thread(92, 0, "8", "837", "", "1");
                        } else if (i_tmp_isyylb == 4) {
                            load_Thread(92, 0, "8", "838", "", "1");
                        } else if (i_tmp_isyylb == 5) {
                            load_Thread(92, 0, "8", "", "年会", "1");
                        } else if (i_tmp_isyylb == 6) {
                            load_Thread(92, 0, "8", "835", "", "1");
                        } else {
                            load_Thread(92, 0, "8", "834", "", "1");
                        }
                    } else {
                        if (i_tmp_isyylb == 2) {
                            load_Thread(92, 0, "2", "", "", "1");
                        } else if (i_tmp_isyylb == 3) {
                            load_Thread(92, 0, "3", "32", "", "1");
                        } else if (i_tmp_isyylb == 4) {
                            load_Thread(92, 0, "3", "33", "", "1");
                        } else if (i_tmp_isyylb == 5) {
                            load_Thread(92, 0, "3", "36", "", "1");
                        } else if (i_tmp_isyylb == 6) {
                            load_Thread(92, 0, "3", "37", "", "1");
                        } else {
                            load_Thread(92, 0, "1", "", "", "1");
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The super call runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This field must be assigned before onResume runs, or the visibility check below throws.
     */
    ImageView img_listmainhl_bgpic;

    @Override
    protected void onResume() {
        //按背景图的可见性设定下拉区域高度
        if (img_listmainhl_bgpic.getVisibility() == View.VISIBLE) {
            // TOP_SHOW_HEIGHT is static, so this value is shared by every PullRefreshLayout. It is
            // reset on every resume so that this screen's header height wins over other screens.
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_600);
        } else {
            PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void pull_dataloaded() {
        // This guard makes repeat calls harmless. The state only resets if a refresh is really
        // running.
        if (mInLoading) {
            mInLoading = false;

            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the user is still pulled past the threshold when loading ends, the header shows
            // "release to refresh" again instead of "pull down".
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }

    @Override
    public void onPullOut() {
        // Header arrow and text changes are suppressed while loading, so the spinner is not
        // replaced partway through.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    @Override
    public void onPullIn() {
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    @Override
    public void onSnapToTop() {
        if (!mInLoading) {
            // Setting the flag first stops a second snap from sending another load message before
            // pull_dataloaded runs.
            mInLoading = true;

            mPullLayout.setEnableStopInActionView(true);
            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);

            // Message 1 on pull_mHandler is the request to load data. pull_dataloaded is expected
            // to run once it finishes.
            pull_mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
