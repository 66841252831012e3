/*
 * Shows a paged list of articles that can be filtered by category and loads more pages as the user
 * scrolls. Each load runs on a worker thread through load_Thread, which fetches text with the
 * application's readwebbaikedata and sends it back as a Message to load_handler on the main
 * thread. load_handler then either rebuilds the list (code 1) or appends to it (code 2). The
 * paging counters, the current sort code and the end-of-data flag are fields shared between the
 * scroll listener, load_Thread and the refresh methods. Tapping an article opens it in QPwebtwo
 * with a URL built here. Long-pressing an article, offered only to a few configured users, opens a
 * dialog that posts a grade or delete request to the server.
 */
package com.ixvevio.qpqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Listmain extends LanBaseActivity {
    /**
     * Nine category buttons. Each one stores its own sort code in c_cur_tmp_sort, reloads the list
     * through sortwhereevent and then highlights itself.
     */
    Button btn_listmain_all, btn_listmain_a, btn_listmain_b, btn_listmain_c, btn_listmain_e, btn_listmain_f, btn_listmain_g, btn_listmain_h, btn_listmain_i;
    ListView mListView_bk;
    ListMasterAdapter adapter_bk;
    RelativeLayout rlay_listmain_footer;
    /**
     * Full-screen loading overlay added over the root layout in onInit. closeloadshowpar(true)
     * shows it and closeloadshowpar(false) hides it one second later.
     */
    private View loadshowFramelayout = null;

    /**
     * Sort code taken from the launching intent. It is read once in onCreate and checked again at
     * the end of onInit to choose the first load.
     */
    private String c_afferent_wzsort = "";
    /**
     * Id and user of the long-pressed article, stored by deluserlistselect so that the background
     * request started from the dialog knows which item to change.
     */
    private String tmp_curdelid = "";
    private String tmp_curdeluser = "";
    /**
     * Sort code sent with every page request. An empty string means no category filter, and a new
     * page-one load starts from it.
     */
    private String c_cur_tmp_sort = "";
    /**
     * Written by the worker thread and copied into the message bundle under "msg_a". It is reset
     * to empty before each load.
     */
    private String cur_tmp_returnxml = "";

    /**
     * Page number of the last request. It restarts at 1 on every full reload and grows by one for
     * each scroll-triggered page.
     */
    private int coefficient_bk = 1;
    private int m_cur_listitem_bk = 0;//记录上次滚动的位置
    /**
     * Pages hold 20 items, so after the first scroll-triggered load this is 40 and coefficient_bk
     * is 2.
     */
    private int m_cur_listitemcount_bk = 20;//记录已请求的条目数
    /**
     * When true, the scroll listener stops asking for more pages. Its value is copied from the
     * application after each parse, and it is reset to false when a page-one load starts.
     */
    private boolean endOfAlbums_bk = false;
    /**
     * Kept apart from the request codes 1, 2 and 5 so that load_handler can tell the "hide
     * overlay" message apart from load results.
     */
    private final int MSG_LOADBK = 99;

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmain);
        // Disk and network access on this thread is only logged, not blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();
        StrictMode.setThreadPolicy(policy);
        // A leaked SQLite object is logged and then kills the process, because of penaltyDeath.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmPolicy);
        // The launching intent must carry extras with a non-null "c_in_wzsort". A missing bundle
        // or string throws a NullPointerException here or in the next check.
        Bundle bundle = getIntent().getExtras();
        c_afferent_wzsort = bundle.getString("c_in_wzsort");//获取传入数据
        // "aa" leaves c_cur_tmp_sort empty, so the first load shows all categories. Any other
        // value becomes the active filter.
        if (!c_afferent_wzsort.equalsIgnoreCase("aa")) {
            c_cur_tmp_sort = c_afferent_wzsort;
        }
        onInit();
    }

    /*-------------------------------------------------------------------------------------------*/
    private void onInit() {
        // The overlay is inflated without a parent, then added full size to the root
        // RelativeLayout and hidden until a load shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout mRLayout = (RelativeLayout) findViewById(R.id.listmain_RLayout);
        mRLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        // This footer shows only while a next page is loading. refreshbknextlistview hides it
        // again.
        rlay_listmain_footer = (RelativeLayout) findViewById(R.id.rlay_listmain_footer);
        rlay_listmain_footer.setVisibility(View.GONE);

        RelativeLayout ray_listmain_menu = findViewById(R.id.ray_listmain_menu);
        // INVISIBLE hides the menu but keeps its space in the layout.
        ray_listmain_menu.setVisibility(View.INVISIBLE);

        ImageView iv_listmain_return = findViewById(R.id.btn_listmain_return);
        iv_listmain_return.setOnClickListener(new View.OnClickListener() {//"返回"触发
            public void onClick(View v) {
                finish();
            }
        });
        btn_listmain_all = (Button) findViewById(R.id.btn_listmain_all);
        btn_listmain_all.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "";
                // sortwhereevent resets every button background first, so the highlight has to be
                // set after this call or it would be wiped out.
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_all.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_a = (Button) findViewById(R.id.btn_listmain_a);
        btn_listmain_a.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "20";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_a.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_b = (Button) findViewById(R.id.btn_listmain_b);
        btn_listmain_b.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "21";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_c = (Button) findViewById(R.id.btn_listmain_c);
        btn_listmain_c.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "22";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_c.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_e = (Button) findViewById(R.id.btn_listmain_e);
        btn_listmain_e.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "24";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_e.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_f = (Button) findViewById(R.id.btn_listmain_f);
        btn_listmain_f.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "23";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_f.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_g = (Button) findViewById(R.id.btn_listmain_g);
        btn_listmain_g.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "2";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_g.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_h = (Button) findViewById(R.id.btn_listmain_h);
        btn_listmain_h.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "9";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_h.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        btn_listmain_i = (Button) findViewById(R.id.btn_listmain_i);
        btn_listmain_i.setOnClickListener(new View.OnClickListener() {//"分类"触发
            public void onClick(View v) {
                c_cur_tmp_sort = "10";
                sortwhereevent(c_cur_tmp_sort);
                btn_listmain_i.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        mListView_bk = (ListView) findViewById(R.id.lview_listmain);
        //listview list start
        adapter_bk = new ListMasterAdapter(null, Listmain.this, mListView_bk, null, loadshowFramelayout, "", ((pubapplication) getApplication()).c_pub_cur_displaymetrics, (pubapplication) getApplication());
        mListView_bk.setAdapter(adapter_bk);
        mListView_bk.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View v, int position, long id) {
                // A position equal to the adapter count is ignored. Only items with a non-empty id
                // and list_model_sort 1 open the article view.
                if (position != adapter_bk.getCount()) {
                    ListViewModel product = (ListViewModel) adapter_bk.getItem(position);
                    if (product.list_model_id.length() > 0) {
                        if (product.list_model_sort == 1) {//文章
                            if (((pubapplication) getApplication()).isNetworkAvailable()) {
                                // The overlay is shown before the activity starts. The false call
                                // below hides it again after one second.
                                Listmain.this.closeloadshowpar(true);
                                Intent intent = new Intent();
                                intent.setClass(Listmain.this, QPwebtwo.class);
                                Bundle bunde = new Bundle();
                                String pub_tmp_xcurl = "";
                                // The per-article domain is used when set, otherwise the general
                                // mobile domain.
                                String loadurl = ((pubapplication) getApplication()).c_cur_wzshow_domain;
                                if (loadurl.length() == 0) {
                                    loadurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                }
                                // With id 123 and user u1, mode 1 gives loadurl +
                                // "/wenzhang/info.asp?c_id=123&c_zid=u1&c_app=a" + name_lm. Any
                                // other mode gives loadurl + "/wenzhang/info_123_u1~a" + name_lm +
                                // ".html". The user part is left out when no one is logged in.
                                if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
                                    pub_tmp_xcurl = loadurl + "/wenzhang/info.asp?c_id=" + product.list_model_id;
                                    if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                                        pub_tmp_xcurl = pub_tmp_xcurl + "&c_zid=" + ((pubapplication) getApplication()).c_pub_cur_user;
                                    }
                                    pub_tmp_xcurl = pub_tmp_xcurl + "&c_app=a" + getResources().getString(R.string.name_lm);
                                } else {
                                    pub_tmp_xcurl = loadurl + "/wenzhang/info_" + product.list_model_id;
                                    if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                                        pub_tmp_xcurl = pub_tmp_xcurl + "_" + ((pubapplication) getApplication()).c_pub_cur_user;
                                    }
                                    pub_tmp_xcurl = pub_tmp_xcurl + "~a" + getResources().getString(R.string.name_lm) + ".html";
                                }
                                bunde.putString("c_cur_url", pub_tmp_xcurl);
                                bunde.putString("c_cur_user", product.list_model_user);
                                bunde.putString("c_cur_username", product.list_model_username);
                                bunde.putString("c_cur_userpic", product.list_model_userpic);
                                bunde.putString("c_cur_usersex", product.list_model_usersex);
                                bunde.putString("c_cur_area", product.list_model_area);
                                bunde.putString("c_cur_areaname", product.list_model_areaname);
                                // Appending "" turns list_model_desc into a String whatever its
                                // type.
                                bunde.putString("c_cur_wzgrade", product.list_model_desc + "");
                                bunde.putInt("c_share", 1);
                                bunde.putString("c_share_pic", product.list_model_pic);
                                bunde.putInt("c_share_sort", Integer.valueOf(product.list_model_lb));
                                bunde.putInt("c_share_ms", product.list_model_isms);
                                intent.putExtras(bunde);
                                Listmain.this.startActivity(intent);
                                Listmain.this.closeloadshowpar(false);
                            } else {
                                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                            }
                        }
                    }
                }
            }
        });

        mListView_bk.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible item 12 with 8 visible items gives 20.
                int lastItemid = firstVisibleItem + visibleItemCount; //计算最后可见条目的索引
                if (lastItemid > 0 && totalItemCount > 0) {
                    // With the first page of 20 loaded and c_tmp_listitem_nonum 0, reaching
                    // lastItemid 20 meets the requested count and triggers the next page.
                    if (((pubapplication) getApplication()).c_tmp_listitem_nonum + lastItemid >= m_cur_listitemcount_bk) {//滚动到已加载数据的末尾
                        // onScroll fires many times for one position. Comparing with the last
                        // trigger position stops duplicate requests for the same scroll point.
                        if (endOfAlbums_bk == false && m_cur_listitem_bk != lastItemid) {//还有数据
                            m_cur_listitem_bk = lastItemid;
                            rlay_listmain_footer.setVisibility(View.VISIBLE);
                            // The count of requested items and the page number both move forward
                            // before the request is sent, so the next trigger needs 20 more items.
                            m_cur_listitemcount_bk = m_cur_listitemcount_bk + 20;
                            coefficient_bk = coefficient_bk + 1;
                            // Code 2 appends the result and shows only the footer, because
                            // isloadbar is 0.
                            load_Thread(2, 0, c_cur_tmp_sort, String.valueOf(coefficient_bk), "");
                        }
                    }
                }
            }
        });
        //listview list end
        if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
            // Registered only when the current user matches, ignoring case, one of the four user
            // names held in string resources. Returning false leaves the event unconsumed.
            mListView_bk.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ListViewModel product = (ListViewModel) adapter_bk.getItem(position);
                    if (product.list_model_id.length() > 0) {
                        deluserlistselect(product.list_model_id, product.list_model_user, 1);
                    }
                    return false;
                }
            });
        }
        // A non-empty incoming sort passes c_cur_tmp_sort, which is still empty when that sort was
        // "aa". Otherwise the list starts unfiltered.
        if (c_afferent_wzsort.length() > 0) {
            load_Thread(1, 1, c_cur_tmp_sort, "1", "");
        } else {
            load_Thread(1, 1, "", "1", "");
        }
    }

    /*----------------------------------------------------------------------------------*/
    private void sortwhereevent(String u_sort) {
        // Clears the highlight from all nine buttons. The clicked button sets its own highlight
        // after this method returns.
        btn_listmain_all.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_a.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_b.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_c.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_e.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_f.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_g.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_h.setBackgroundResource(R.drawable.switch_line);
        btn_listmain_i.setBackgroundResource(R.drawable.switch_line);
        // Reloads page one with the overlay. The scroll reset below runs at once, before the new
        // data arrives.
        load_Thread(1, 1, u_sort, "1", "");
        mListView_bk.scrollTo(0, 0);
        mListView_bk.setSelection(0);//滚动到第一条
    }

    /**
     * Replaces the whole list for a code-1 result. It clears the adapter, resets the page counters
     * and the application's skip count, and parses the text into the adapter.
     */
    private void refreshbklistview(String webdata) {
        adapter_bk.clean();
        coefficient_bk = 1;
        m_cur_listitem_bk = 0;//记录上次滚动的位置
        m_cur_listitemcount_bk = 20;//记录已请求的条目数
        ((pubapplication) getApplication()).c_tmp_listitem_nonum = 0;
        ((pubapplication) getApplication()).webbaikedatatoxml(webdata, "20", 1, adapter_bk);
        // Read right after the parse call, so it reflects whatever that call left in the shared
        // application field.
        endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_bk.notifyDataSetChanged();

        loadshowFramelayout.setVisibility(View.GONE);
        // The overlay was just hidden directly. MSG_LOADBK also routes through
        // closeloadshowpar(false), which hides it once more one second later.
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }

    /*-------------------------------------------------------------------------------------------*/
    private void refreshbknextlistview(String webdata) {
        ((pubapplication) getApplication()).c_tmp_listitem_nonum = 0;
        ((pubapplication) getApplication()).webbaikedatatoxml(webdata, "20", 1, adapter_bk);
        // Appends without clearing the adapter or the counters, because the scroll listener
        // already moved them forward.
        endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter_bk.notifyDataSetChanged();
        rlay_listmain_footer.setVisibility(View.GONE);
    }

    /*-------------------------------------------------------------------------------------------*/
    private boolean deluserlistdata(String c_lb, String c_uid, String c_id, String c_fs) {
        // Runs on the worker thread from load_Thread code 5. It returns true only when the server
        // replies with exactly "1", ignoring case.
        boolean isload = false;
        try {
            // The first key hashes a fixed prefix with the category and the date string from
            // GetNowDate(1). The second hashes another prefix with the article id and the user.
            String c_ac1key = MD5.lowMD5("DEL_SALT_PLACEHOLDER_" + c_lb + ((pubapplication) getApplication()).GetNowDate(1));
            String c_ac2key = MD5.lowMD5("ARTICLE_SALT_PLACEHOLDER_" + c_id + "_" + c_uid);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", c_lb);
            params.put("c_uid", c_uid);
            params.put("c_id", c_id);
            params.put("c_fs", c_fs);
            params.put("c_ac", c_ac1key);
            params.put("c_ac2", c_ac2key);
            params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
            String loadurl = ((pubapplication) getApplication()).c_cur_wzshow_domain;
            if (loadurl.length() == 0) {
                loadurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // The returned text "http_error_400" is treated as a network failure and gets the
            // load-error toast.
            String return_str_ok = pubfunc.sendPostRequest(loadurl + ((pubapplication) getApplication()).c_del_pubdata_m_url, params, "utf-8", 6);//读取在线数据
            if (return_str_ok.equalsIgnoreCase("http_error_400")) {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
            } else {
                if (return_str_ok.equalsIgnoreCase("1") == true) {//操作成功
                    ((pubapplication) getApplication()).showpubToast("恭喜，操作成功！");
                    isload = true;
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，操作失败！");
                }
            }
        } catch (Exception e) {
        }
        // Any exception thrown above is swallowed, so the method then returns false.
        return isload;
    }

    /*---------------------------------------------------*/
    private void deluserlistselect(String c_id, String c_user, int type) {
        // Stored in fields because the dialog listener only receives the chosen index.
        this.tmp_curdelid = c_id;
        this.tmp_curdeluser = c_user;
        String[] wzcz = null;
        // In userdel_select, index 0 sends c_fs "0", index 1 sends "2" and index 2 sends "1".
        wzcz = new String[]{"文章降至★", "文章升至★★", "删除该文章"};
        new AlertDialog.Builder(Listmain.this)
                .setIcon(android.R.drawable.ic_menu_more)
                .setTitle(getResources().getString(R.string.hint_title))
                .setItems(wzcz, userdel_select)
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {// 取消按钮点击
                    }
                })
                .create()
                .show();
    }

    /**
     * Each choice needs a logged-in user and then starts request code 5 with its c_fs value.
     * Without a login it only shows a toast.
     */
    DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                        load_Thread(5, 1, "", "1", "0");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
                    }
                    break;
                case 1:
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                        load_Thread(5, 1, "", "1", "2");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
                    }
                    break;
                case 2:
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                        load_Thread(5, 1, "", "1", "1");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
                    }
                    break;
            }
        }
    };

    /**
     * tmp_lb chooses the job: 1 reloads page one, 2 appends the next page, 5 runs the grade or
     * delete request. Without a network it only shows a toast and starts no thread.
     */
    private void load_Thread(final int tmp_lb, int isloadbar, final String tmp_sort, final String tmp_page, final String tmp_fs) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            this.cur_tmp_returnxml = "";
            // Only page-one and code-5 loads pass isloadbar 1. Scroll loads rely on the footer
            // instead.
            if (isloadbar == 1) {
                this.closeloadshowpar(true);
            }
            if (tmp_lb == 1) {
                // A new first page may have more data again, so scroll loading is allowed to
                // resume.
                this.endOfAlbums_bk = false;
            }
            new Thread(new Runnable() {
                public void run() {
                    // Prepares a Looper for this worker thread.
                    Looper.prepare();// 初始化当前执行队列的消息队列。
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    // Code 5 puts no data in the message. The handler only hides the overlay for
                    // it.
                    if (tmp_lb == 5) {
                        if (!Listmain.this.deluserlistdata("3", Listmain.this.tmp_curdeluser, Listmain.this.tmp_curdelid, tmp_fs)) {
                            ((pubapplication) Listmain.this.getApplication()).showpubToast("删除失败！可能无法链接服务器。");
                        }
                    } else if (tmp_lb == 1 || tmp_lb == 2) {
                        // Both branches send the same request: category "17", the sort, page size
                        // "20" and the page. An empty reply is retried once with "1" as the
                        // thirteenth argument.
                        if (tmp_lb == 1) {
                            //读取数据
                            Listmain.this.cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17", tmp_sort, "", "", "1", "0", "", "", "", "20", tmp_page, 0, "", "");
                            if (Listmain.this.cur_tmp_returnxml.length() < 1) {
                                Listmain.this.cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17", tmp_sort, "", "", "1", "0", "", "", "", "20", tmp_page, 0, "1", "");
                            }
                        } else {
                            //读取数据
                            Listmain.this.cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17", tmp_sort, "", "", "1", "0", "", "", "", "20", tmp_page, 0, "", "");
                            if (Listmain.this.cur_tmp_returnxml.length() < 1) {
                                Listmain.this.cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17", tmp_sort, "", "", "1", "0", "", "", "", "20", tmp_page, 0, "1", "");
                            }
                        }
                        // The reply travels in the message bundle, so the handler never reads the
                        // shared field directly.
                        bundle.putString("msg_a", Listmain.this.cur_tmp_returnxml);
                        msg.setData(bundle);
                    }
                    // load_handler was created with the activity on the main thread, so the list
                    // is only updated there.
                    Listmain.this.load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /*---------------------------------------------------*/
    private Handler load_handler = new Handler() {
        // Sends each message code to its UI step. Codes 1 and 2 carry the reply under "msg_a".
        public void handleMessage(Message msg) {
            String tmp_clickxmlokdata = "";
            switch (msg.what) {
                // A finished grade or delete request hides the overlay. The list is not reloaded.
                case 5:
                    closeloadshowpar(false);
                    break;
                case 1://下拉
                    tmp_clickxmlokdata = msg.getData().getString("msg_a");
                    refreshbklistview(tmp_clickxmlokdata);
                    break;
                case 2://上啦
                    tmp_clickxmlokdata = msg.getData().getString("msg_a");
                    refreshbknextlistview(tmp_clickxmlokdata);
                    break;
                // Sent by refreshbklistview after a full reload.
                case MSG_LOADBK:
                    closeloadshowpar(false);
                    break;
            }
        }
    };

    /**
     * true shows the overlay at once. false hides it 1000 ms later through a new Handler on the
     * calling thread's looper, so callers must be on a thread that has one.
     */
    private void closeloadshowpar(boolean isflag) {
        if (isflag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            //使用Handler的postDelayed(Runnable r, long delayMillis)，
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        // Sets a static height on PullRefreshLayout, so every user of that class sees the value
        // from the latest resume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        // Analytics resume and pause calls come in pairs with the lifecycle.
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

}
