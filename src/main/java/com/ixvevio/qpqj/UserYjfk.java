/*
 * Shows a feedback form where the user types a message, phone and email, and posts it to a server.
 * Under the form it shows a list of common questions that can be opened in an answer panel or a
 * web page. The intent extras decide the starting message, the list category (c_go_lm) and a
 * source URL that is sent with the feedback. Network calls run on a worker thread started by
 * load_Thread, which reports back through load_handler, except the keyword search in the text
 * watcher. All question entries collect in the shared yjfklist_data list, which getYjfkData fills
 * and the adapters display.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Expects intent extras "c_go_txt" (String), "c_go_lm" (int) and "c_go_url" (String); onCreate
 * reads them without null checks.
 */
public class UserYjfk extends LanBaseActivity {

    /**
     * Values 1 and 2 turn on the question list, its button and the built-in question XML; any
     * other value hides them until a keyword match shows the list.
     */
    int c_cur_go_lm = 0;
    /**
     * Passed through unchanged as the c_url field of the submitted feedback.
     */
    String c_cur_go_url = "";
    /**
     * Last keyword string used for a server search, compared case-insensitively so that the list
     * is only refetched when the matched keywords change.
     */
    String c_cur_old_key = "";
    /**
     * URL of the question last tapped in the list; the "show" button in the answer panel opens it.
     */
    String c_cur_old_url = "";
    EditText txt_useryjfk_text ;
    EditText txt_useryjfk_tel ;
    EditText txt_useryjfk_email ;
    TextView txt_useryjfk_ms ;
    ListView listv_useryjfk_cjwt ;
    TextView txt_useryjfk_fklist ;
    /**
     * Assigned near the end of onInit, so it is only read by listeners that fire after the user
     * interacts.
     */
    InputMethodManager tmp_cur_imm;
    SimpleAdapter adapter_yjfk ;
    private View loadshowFramelayout = null ;
    private View showtextFramelayout = null ;
    TextView txt_frameshowtext_title ;
    TextView txt_frameshowtext_text ;

    /**
     * Backing list shared by every adapter: getYjfkData appends to it and returns this same
     * reference, and the item click handler indexes it by list position.
     */
    List<Map<String, Object>> yjfklist_data = new ArrayList<Map<String, Object>>();
    //子线程句柄
    private Handler load_handler = new Handler() {
        // Created as a field on the main thread, so this runs on the UI thread; msg.what equals
        // the tmp_lb given to load_Thread (1 = feedback submitted, 2 = feedback history read).
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    closeloadshowpar(false);
                    break ;
                case 2 :
                    // msg_a is the raw XML from readyjfkdata, or an empty string on failure;
                    // parsing an empty string fails and the history stays hidden.
                    Bundle data = msg.getData();
                    String tmp_msg_a = data.getString("msg_a");
                    refreshyjfklistview(tmp_msg_a);
                    closeloadshowpar(false);
                    break ;
            }
        }
    };
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useryjfk);

        // The thread policy only logs disk and network use on this thread, while the VM policy
        // kills the process when a leaked SQLite object is found.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
        StrictMode.setVmPolicy(vmpolicy);

        // All three extras are required in practice: a missing bundle throws here, and a null
        // "c_go_txt" throws at ms.length() in onInit.
        Bundle extras = getIntent().getExtras();
        String ms = extras.getString("c_go_txt") ;
        c_cur_go_lm = extras.getInt("c_go_lm") ;
        c_cur_go_url = extras.getString("c_go_url") ;
        onInit(ms);
    }
    //创建界面
    private void onInit(String ms) {
        //等待框
        loadshowFramelayout = (View)super.getLayoutInflater().inflate(R.layout.loadshow, null) ;
        // Both overlays are added to the root layout after its inflated children, so they draw on
        // top. They stay GONE until they are needed.
        RelativeLayout tmp_Layout = (RelativeLayout)findViewById(R.id.useryjfk_RLayout);
        tmp_Layout.addView(loadshowFramelayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE); //关闭等待框显示
        //显示文本框
        showtextFramelayout = (View)super.getLayoutInflater().inflate(R.layout.frameshowtext, null) ;
        tmp_Layout.addView(showtextFramelayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT) ;
        showtextFramelayout.setVisibility(View.GONE); //关闭文本显示
        // The close icon only hides the answer panel; the list and the form keep their state.
        ImageView viewfalse = (ImageView) this.showtextFramelayout.findViewById(R.id.bth_del_frameshowtext);
        viewfalse.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showtextFramelayout.setVisibility(View.GONE); //关闭文本显示
            }
        });
        txt_frameshowtext_title = (TextView) showtextFramelayout.findViewById(R.id.txt_frameshowtext_title);
        txt_frameshowtext_text = (TextView) showtextFramelayout.findViewById(R.id.txt_frameshowtext_text);

        //反馈列表显示
        txt_useryjfk_fklist = (TextView) findViewById(R.id.txt_useryjfk_fklist);
        txt_useryjfk_fklist.setVisibility(View.GONE);
        //设备信息显示
        txt_useryjfk_ms = (TextView) findViewById(R.id.txt_useryjfk_ms);
        //手机号码
        txt_useryjfk_tel = (EditText) findViewById(R.id.txt_useryjfk_tel);
        //电子邮箱
        txt_useryjfk_email = (EditText) findViewById(R.id.txt_useryjfk_email);

        //常见问题显示框
        final Button btn_frameshowtext_show = (Button)findViewById(R.id.btn_frameshowtext_show);
        btn_frameshowtext_show.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses the URL stored by the last list-item click.
                callopenweb(c_cur_old_url,0,0,"","","",0);
            }
        });
        //常见问题列表单击
        listv_useryjfk_cjwt = (ListView) findViewById(R.id.listv_useryjfk_cjwt);
        listv_useryjfk_cjwt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The position maps straight into yjfklist_data, which holds because every adapter
                // here is built over the list returned by getYjfkData.
                String tmp_c_title = yjfklist_data.get(position).get("db_title").toString();
                String tmp_c_text = yjfklist_data.get(position).get("db_context").toString();
                c_cur_old_url = yjfklist_data.get(position).get("db_url").toString();
                //显示文本框信息值
                txt_frameshowtext_title.setText("问："+tmp_c_title); //标题
                txt_frameshowtext_text.setText("答："+tmp_c_text); //内容
                // Built-in entries carry c_url "0" (length 1), so their "show" button is hidden;
                // only URLs longer than one character show it.
                if(c_cur_old_url.length()>1) {btn_frameshowtext_show.setVisibility(View.VISIBLE) ;} else {btn_frameshowtext_show.setVisibility(View.GONE) ;}
                showtextFramelayout.setVisibility(View.VISIBLE); //显示文本
                //关闭Edit软键盘
                if (tmp_cur_imm.isActive()){tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);}
            }
        });
        final LinearLayout lay_useryjfk_cjwt = (LinearLayout) findViewById(R.id.lay_useryjfk_cjwt);
        // The key "aa" only needs to be non-empty to pass getYjfkData's length check; type 1 loads
        // the built-in questions for category 1 or 2.
        if(c_cur_go_lm == 1 || c_cur_go_lm == 2) {
            //加载常见问题列表框
            adapter_yjfk = new SimpleAdapter(this, getYjfkData(1,"aa"),R.layout.yjfk_item,new String[] {"db_title"},new int[] {R.id.txt_list_item_8});
            listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
            adapter_yjfk.notifyDataSetChanged();
            lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
        }

        //意见反馈编辑框-----这个编辑框只要变化就会执行
        txt_useryjfk_text = (EditText) findViewById(R.id.txt_useryjfk_text);
        txt_useryjfk_text.addTextChangedListener(new TextWatcher(){
            //输入内容后的处理
            public void onTextChanged(CharSequence s, int start,int before ,int count) {

                // Filtering runs only when the application holds a keyword list longer than one
                // character, and it fires on every edit.
                if(((pubapplication)getApplication()).c_cur_moren_keylist.length()>1) {
                    //产生过滤搜索
                    String tmp_s_key = txt_useryjfk_text.getText().toString();
                    // The keyword list is split on "|". Example: list "图片|视频" and text "图片换不了"
                    // give tmp_key "图片"; a text that contains both gives "图片,视频". Empty pieces
                    // from "||" are skipped.
                    String[] bugs = ((pubapplication)getApplication()).c_cur_moren_keylist.split("\\|");
                    String tmp_key = "";
                    for (int i = 0; i < bugs.length; i++){
                        if(bugs[i].length()>0){
                            if(tmp_s_key.indexOf(bugs[i]) >= 0){
                                if(tmp_key.length()==0) {
                                    tmp_key = bugs[i];
                                } else {
                                    tmp_key = tmp_key + "," + bugs[i];
                                }
                            }
                        }
                    }
                    if(tmp_key.length()>0) {
                        // Skips the request when the same keyword set was already fetched, so
                        // typing more letters without adding a keyword causes no new request.
                        if(c_cur_old_key.length()==0 || !c_cur_old_key.equalsIgnoreCase(tmp_key)) {
                            c_cur_old_key = tmp_key;
                            // Must clear first because getYjfkData appends to yjfklist_data rather
                            // than replacing it.
                            yjfklist_data.clear();
                            adapter_yjfk = null;
                            // Type 0 sends the joined keywords to readwebcjwtdata; this call runs
                            // on the thread of the text watcher.
                            adapter_yjfk = new SimpleAdapter(UserYjfk.this, getYjfkData(0,c_cur_old_key),R.layout.yjfk_item,new String[] {"db_title"},new int[] {R.id.txt_list_item_8});
                            listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
                            adapter_yjfk.notifyDataSetChanged();
                            lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no keyword match, visibility falls back to the category rule.
                        // c_cur_old_key is kept, so typing the same keywords again does not
                        // refetch.
                        if(c_cur_go_lm == 1 || c_cur_go_lm == 2) {
                            lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
                        } else {
                            lay_useryjfk_cjwt.setVisibility(View.GONE);
                        }
                    }

                }
            }
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}
            public void afterTextChanged(Editable s) {}
        });
        //是否有消息
        if(ms.length()>0) {
            txt_useryjfk_ms.setText(ms);
            txt_useryjfk_ms.setVisibility(View.VISIBLE);
        } else {
            txt_useryjfk_ms.setText("");
            txt_useryjfk_ms.setVisibility(View.GONE);
        }

        //返回单击
        ImageView btn_useryjfk_return = (ImageView) findViewById(R.id.btn_useryjfk_return);
        btn_useryjfk_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();   //关闭当前窗口页面
            }
        });

        //常见问题列表显示
        Button btn_useryjfk_cjwt = (Button) findViewById(R.id.btn_useryjfk_cjwt);
        if(c_cur_go_lm == 1 || c_cur_go_lm == 2) {
            btn_useryjfk_cjwt.setVisibility(View.VISIBLE);
        } else {
            btn_useryjfk_cjwt.setVisibility(View.GONE) ;
        }
        btn_useryjfk_cjwt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_cur_webmain_m ;
                if(tmp_c_webdomain.length()==0) { tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_webdomain_m ; }
                // Example result: "<domain><help path>?c_lm=<name_lm>&user=<uid>&c_w=1". The
                // domain falls back to c_pub_webdomain_m when the current one is empty.
                String tmp_cur_url = tmp_c_webdomain + ((pubapplication)getApplication()).c_wyx_help_qjcjwt + "?c_lm=" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication)getApplication()).c_pub_cur_user  + "&c_w=" + c_cur_go_lm ;
                callopenweb(tmp_cur_url,0,0,"","","",0);
            }
        });
        //显示反馈列表
        Button btn_useryjfk_show = (Button) findViewById(R.id.btn_useryjfk_show);
        btn_useryjfk_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_c_url = ((pubapplication)getApplication()).c_cur_user_domain ;
                if(tmp_c_url.length()==0) { tmp_c_url = ((pubapplication)getApplication()).c_pub_webdomain_m; }
                // c_ac is the lowercase MD5 of a fixed prefix followed by the user id, and it is
                // sent together with c_uid in the query string.
                String tmp_ac = MD5.lowMD5("USER_LOGIN_SALT_PLACEHOLDER"+((pubapplication)getApplication()).c_pub_cur_user);
                tmp_c_url = tmp_c_url + "/mpmob/yjfklist.asp?c_app=a"+getResources().getString(R.string.name_lm)+"&c_uid=" + ((pubapplication)getApplication()).c_pub_cur_user + "&c_ac=" + tmp_ac ;
                // The last argument 1 marks this as the feedback-list page.
                callopenweb(tmp_c_url,0,0,"","","",1);
            }
        });

        //提交意见
        RelativeLayout ray_useryjfk_save = (RelativeLayout) findViewById(R.id.ray_useryjfk_save);
        ray_useryjfk_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Needs at least two characters; one character or an empty field only shows a
                // toast.
                if(txt_useryjfk_text.getText().length() >1) {
                    //关闭Edit软键盘
                    if (tmp_cur_imm.isActive()) {tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);}
                    // Submission runs on a worker thread; the handler receives what = 1 when it
                    // ends.
                    load_Thread(1);
                } else {
                    ((pubapplication)getApplication()).showpubToast("请先填写意见反馈内容！");
                }
            }
        });

        //系统键盘
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //初始加载
        load_Thread(2) ;
    }
    //读取常见问题列表数据
    private List<Map<String, Object>> getYjfkData(int tmp_lb, String keyvalue){
        // An empty key skips all loading and returns the list as it is.
        if(keyvalue.length()>0){
            String result_a = "";
            // The built-in XML exists only for categories 1 and 2; for any other value result_a
            // stays empty and the network-error toast is shown.
            if(tmp_lb==1) {
                if (c_cur_go_lm == 1) {
                    result_a = "<root><lists><c_id>10</c_id><c_title><![CDATA[为什么有些图片更换不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。一般点击编辑后，能更新的内容都会有一个红色小笔，点击它即可更新，或者到自由编辑下去修改。当图片很大时可能会造成内存不足原因更换不了，您可以试着把图片改小后试试，一般都可以正常更换的。]]></c_text><c_url>0</c_url></lists><lists><c_id>4</c_id><c_title><![CDATA[为什么请柬解锁了还是不能分享？]]></c_title><c_text><![CDATA[您好，充值后如果发送好友提示还是没解锁，你只要确认解锁就可以了(不需要再充值支付)；如果解锁时没有余额，您可以关闭app后再打开试试。]]></c_text><c_url>0</c_url></lists><lists><c_id>1</c_id><c_title><![CDATA[充值了为什么没有到账？]]></c_title><c_text><![CDATA[您好，您可以关闭app再打开试试；如果还是提示没开通，则根据提示进去确认一下开通即可（不需要再充值支付）。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
                } else if (c_cur_go_lm == 2) {
                    result_a = "<root><lists><c_id>18</c_id><c_title><![CDATA[我付了钱的定制视频去哪儿了？]]></c_title><c_text><![CDATA[您好，您可以到我的定制列表中去查看，如果列表您还没有支付的则你只需支付合成去提交资料就可以了，一般2个工作日内完成，完成后列表中会有“下载”按钮，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><lists><c_id>17</c_id><c_title><![CDATA[小视频生成不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。生成小视频只是一个辅助功能，生成视频会占用手机内存，部分手机可能会出现闪退情况，会造成无法生成小视频。]]></c_text><c_url>0</c_url></lists><lists><c_id>5</c_id><c_title><![CDATA[视频定制了为什么还没有好？]]></c_title><c_text><![CDATA[您好，个性视频定制后一般2个工作日内完成，您可以到我的定制列表中去查看状态，您定制的视频列表中有“下载”按钮时一般就完成了，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
                }
            } else {
                //查询常见问题列表数据
                result_a = readwebcjwtdata("", keyvalue) ;
            }

            // The same parse path serves the built-in XML and the server reply, so both must use
            // the <root><lists>…<date_count> layout.
            if(result_a.length()>0) {
                try {
                    //创建DocumentBuilderFactory
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    //禁止DOCTYPE声明及实体展开，防止外部实体注入
                    try { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) {}
                    factory.setExpandEntityReferences(false);
                    //获取DocumentBuilder
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    //解析XML构造一个Document
                    Document document = builder.parse(new ByteArrayInputStream(result_a.getBytes()));
                    Element root = document.getDocumentElement();
                    // A missing date_count or a missing child tag throws and is swallowed; entries
                    // already added in the loop stay in the list.
                    String date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
                    if(!date_count.equalsIgnoreCase("0")) {
                        NodeList nl = root.getElementsByTagName("lists");
                        if (nl.getLength() > 0) {
                            for(int i = 0; i < nl.getLength(); i++) {
                                Element Nowel = (Element)nl.item(i);
                                Map<String, Object> map = new HashMap<String, Object>();
                                String c_id = Nowel.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                                String c_title = Nowel.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                                String c_text = Nowel.getElementsByTagName("c_text").item(0).getFirstChild().getNodeValue();
                                String c_url = Nowel.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
                                // The adapters display "db_title", and the item click reads
                                // "db_title", "db_context" and "db_url".
                                map.put("db_id",c_id); map.put("db_title",c_title); map.put("db_context",c_text); map.put("db_url",c_url);
                                yjfklist_data.add(map);
                            }
                        }
                    }
                } catch (Exception ex) {}
            } else {
                ((pubapplication)getApplication()).showpubToast("网络错误，无法加载数据！稍后再试。");
            }
        }
        // Returns the shared field itself, not a copy, so later appends show up in any adapter
        // built over it.
        return yjfklist_data;
    }
    //提交访问WebService读取常见问题列表数据XML数据值
    public String readwebcjwtdata(String c_sort, String c_key) {
        String result = "";
        try {
            //POST传值
            Map<String, String> paramsMap = new HashMap<String, String>();
            //--生成密码
            String tmp_e_d_key = "PUBDATA_SALT_PLACEHOLDER" + ((pubapplication)getApplication()).GetNowDate(1);
            String tmp_password = MD5.lowMD5(tmp_e_d_key);
            // c_ac2 hashes a fixed prefix, c_sort, "a", name_lm and the user id, in that order;
            // c_sort is "" for the keyword search.
            String tmp_eb_d_key = "CJWT_SALT_PLACEHOLDER" + c_sort + "a" + getResources().getString(R.string.name_lm) + ((pubapplication)getApplication()).c_pub_cur_user;
            String tmp_bpassword = MD5.lowMD5(tmp_eb_d_key);
            // c_lb 54 here and 61 in readyjfkdata tell apart the two requests posted to the same
            // c_read_pubxml_url.
            paramsMap.put("c_lb", "54");
            paramsMap.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
            paramsMap.put("c_sort", c_sort);
            paramsMap.put("c_key", c_key);
            paramsMap.put("c_app", "a"+getResources().getString(R.string.name_lm));
            // c_sjc is the current time in milliseconds, so each request body differs.
            paramsMap.put("c_sjc", System.currentTimeMillis()+"");
            paramsMap.put("c_ac", tmp_password);
            paramsMap.put("c_ac2", tmp_bpassword);
            paramsMap.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
            String tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_cur_webmain_m ;
            if(tmp_c_webdomain.length()==0) { tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_webdomain_m ; }
            String tmp_url = tmp_c_webdomain + ((pubapplication)getApplication()).c_read_pubxml_url ; //网址
            //请求WebService获取网络数据字符串
            result = pubfunc.sendPostRequest(tmp_url, paramsMap, "utf-8",6);
            // Both the "http_error_400" marker and any exception turn into an empty string, which
            // callers treat as failure.
            if (result.equalsIgnoreCase("http_error_400")) {result = "";} //出错了
            paramsMap.clear();
        } catch (Exception ex) {
            result = "";
        }
        return result ;
    }
    //提交意见反馈
    private void saveuseraddata() {
        // Runs on the worker thread from load_Thread(1); the hash and c_acdate both use
        // GetNowDate(1).
        String tmp_e_d_key = "SAVEDATA_SALT_PLACEHOLDER" + ((pubapplication)getApplication()).GetNowDate(1);
        //生成MD5值
        String tmp_password = MD5.lowMD5(tmp_e_d_key);
        //POST传值
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("c_lb", "10");
        paramsMap.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
        //设备及系统信息
        String tmp_c_ms = "(手机：" + Build.MODEL + "," + "系统："+Build.VERSION.RELEASE + ");" ;
        // The posted text is the app version string, then the device info, then the starting
        // message, then the typed feedback, joined with no separators.
        paramsMap.put("c_text", getResources().getString(R.string.version) + tmp_c_ms + txt_useryjfk_ms.getText().toString() + txt_useryjfk_text.getText().toString()); //内容
        paramsMap.put("c_mob", txt_useryjfk_tel.getText().toString());
        paramsMap.put("c_email", txt_useryjfk_email.getText().toString());
        paramsMap.put("c_url", c_cur_go_url);
        paramsMap.put("c_ly", getResources().getString(R.string.user_reglyid));
        paramsMap.put("c_ac", tmp_password);
        paramsMap.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
        try {
            //获取公共域名
            String tmp_c_userdomain = ((pubapplication)getApplication()).c_cur_user_domain ;
            if(tmp_c_userdomain.length()==0) { tmp_c_userdomain = ((pubapplication)getApplication()).c_pub_webdomain_m; }
            // Unlike the reads, the save goes to c_cur_user_domain, falling back to
            // c_pub_webdomain_m.
            String tmp_url = tmp_c_userdomain + ((pubapplication)getApplication()).c_save_pubdata_m_url;	//网址
            String result = pubfunc.sendPostRequest(tmp_url, paramsMap, "utf-8",6);
            // Only a reply equal to "1" (ignoring case) counts as success and closes the page;
            // every other reply or exception shows the same failure toast and keeps the form.
            if (!result.equalsIgnoreCase("http_error_400")) {
                if (result.equalsIgnoreCase("1")) {
                    ((pubapplication)getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！");
                    finish();   //关闭当前窗口页面
                } else {
                    ((pubapplication)getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
                }
            } else {
                ((pubapplication)getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
            }
        } catch (Exception e) {
            ((pubapplication)getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
        }
    }

    //读取意见反馈信息列表
    private String readyjfkdata(){
        String result = "" ;
        try{
            //POST传值
            Map<String, String> paramsMap = new HashMap<String, String>();
            //--生成密码
            String tmp_e_d_key = "PUBDATA_SALT_PLACEHOLDER" + ((pubapplication)getApplication()).GetNowDate(1);
            String tmp_password = MD5.lowMD5(tmp_e_d_key);
            // Unlike readwebcjwtdata, this c_ac2 hash has no sort value or "a" prefix: it is the
            // fixed prefix plus name_lm plus the user id.
            String tmp_eb_d_key = "YJFKLIST_SALT_PLACEHOLDER" + getResources().getString(R.string.name_lm) + ((pubapplication)getApplication()).c_pub_cur_user;
            String tmp_bpassword = MD5.lowMD5(tmp_eb_d_key);
            paramsMap.put("c_lb", "61");
            paramsMap.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
            paramsMap.put("c_app", "a"+getResources().getString(R.string.name_lm));
            paramsMap.put("c_sjc", System.currentTimeMillis()+"");
            paramsMap.put("c_ac", tmp_password);
            paramsMap.put("c_ac2", tmp_bpassword);
            paramsMap.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
            String tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_cur_webmain_m ;
            if(tmp_c_webdomain.length()==0) { tmp_c_webdomain = ((pubapplication)getApplication()).c_pub_webdomain_m ; }
            String tmp_url = tmp_c_webdomain + ((pubapplication)getApplication()).c_read_pubxml_url ; //网址
            //请求WebService获取网络数据字符串
            result = pubfunc.sendPostRequest(tmp_url, paramsMap, "utf-8",6);
            if (result.equalsIgnoreCase("http_error_400")) {result = "";} //出错了
            paramsMap.clear();
        }catch (Exception ex) {
            result = "";
        }
        return result;
    }
    //刷新反馈列表
    private boolean refreshyjfklistview(String xmlqr_str){
        // Returns true whenever date_count is not "0", even when there are no <lists> entries; the
        // text view becomes visible only when at least one entry exists.
        boolean rVal = false;
        String result_a = "" ;
        try{
            //创建DocumentBuilderFactory
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE声明及实体展开，防止外部实体注入
            try { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); } catch (Exception ignored) {}
            factory.setExpandEntityReferences(false);
            //获取DocumentBuilder
            DocumentBuilder builder = factory.newDocumentBuilder();
            //解析XML构造一个Document
            Document document = builder.parse(new ByteArrayInputStream(xmlqr_str.getBytes()));
            Element root = document.getDocumentElement();
            //date_count
            String date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if(!date_count.equalsIgnoreCase("0")) {
                NodeList nl = root.getElementsByTagName("lists");
                if (nl.getLength() > 0) {
                    int Count = 0;
                    Element Nowel = null;
                    String tmp_c_a = "", tmp_c_b = "";
                    for (int i = 0; i < nl.getLength(); i++) {
                        Nowel = (Element) nl.item(i);
                        String c_id = Nowel.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        tmp_c_a = Nowel.getElementsByTagName("c_a").item(0).getFirstChild().getNodeValue();
                        tmp_c_b = Nowel.getElementsByTagName("c_b").item(0).getFirstChild().getNodeValue();
                        Count++;
                        // Example: two entries (a1, b1) and (a2, b2) build
                        // "<p>…1、a1…回复：b1…</p><p>…2、a2…回复：b2…</p>", which is shown through
                        // Html.fromHtml.
                        result_a = result_a + "<p><font color='#666666'>"+Count+"、"+tmp_c_a+"</font><br>" + "<font color='#1c86f0'>回复："+tmp_c_b+"</font></p>" ;
                    }
                    rVal = true;
                    txt_useryjfk_fklist.setText(Html.fromHtml("<font color='#000000'>最新反馈内容：</font>"+result_a));
                    txt_useryjfk_fklist.setVisibility(View.VISIBLE);
                }
                rVal = true;
            }
        } catch(Exception ex) {
            // An empty string from a failed fetch ends up here, which leaves the history hidden
            // and returns false.
            result_a = "" ;
        }
        return rVal;
    }
    //打开Web访问 tmp_lb1 链接类别 tmp_lb1=1 表示打开的是意见反馈列表
    private void callopenweb(String tmp_url, int tmp_zoom, int tmp_share, String tmp_c_share_url, String tmp_c_share_name, String tmp_c_share_text, int tmp_lb1) {
        //网络状态判断
        if(((pubapplication)getApplication()).isNetworkAvailable()==true) {
            // Shows the waiting overlay and starts webmain; the hide call right after only takes
            // effect 1000 ms later.
            closeloadshowpar(true) ; //显示等待框
            Intent it = new Intent() ;
            it.setClass(UserYjfk.this,webmain.class) ;
            Bundle bundle = new Bundle() ;
            bundle.putInt("c_zoom", tmp_zoom) ;
            bundle.putInt("c_share", tmp_share) ;
            bundle.putString("c_cur_url", tmp_url) ; //url
            bundle.putString("c_share_url", tmp_c_share_url) ;
            bundle.putString("c_share_name", tmp_c_share_name) ;
            bundle.putString("c_share_text", tmp_c_share_text) ;
            it.putExtras(bundle) ;
            startActivity(it) ;
            closeloadshowpar(false) ;
        } else {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    //子线程处理
    private void load_Thread(final int tmp_lb) {
        // The overlay shows before the worker starts, and the handler hides it after the message
        // arrives.
        closeloadshowpar(true) ; //显示等待框
        new Thread(new Runnable() { public void run() {
            // Gives the worker thread a Looper, which Android requires before a Handler or Toast
            // can be created on that thread.
            Looper.prepare();
            Message msg = new Message();
            // what carries tmp_lb, so case 1 and case 2 in load_handler match the work done here.
            msg.what = tmp_lb;
            switch (tmp_lb) {
                case 1:
                    saveuseraddata();
                    break;
                case 2:
                    String msg_a = readyjfkdata();
                    Bundle data = new Bundle();
                    data.putString("msg_a", msg_a);
                    msg.setData(data);
                    break;
            }
            // The message is queued to load_handler on the main thread, where the UI updates take
            // place.
            load_handler.sendMessage(msg);
            Looper.myLooper().quit();
            Looper.loop();
        }}).start() ;
    }
    //打开或关闭等待框
    private void closeloadshowpar(boolean tmp_b) {
        // true shows the overlay at once; false hides it 1000 ms later through a Handler bound to
        // the calling thread, which is the main thread at every call site here.
        if(tmp_b){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    //监听按键（监听返回）
    public boolean onKeyDown(int keyCode , KeyEvent event) {
        //判断与返回键一样的操作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open answer panel, and only closes the page when no panel is
            // showing.
            if(showtextFramelayout.getVisibility()==View.VISIBLE) {
                showtextFramelayout.setVisibility(View.GONE); //关闭文本显示
            } else {
                finish();   //关闭当前窗口页面
            }
        }
        // Always returns false, including after handling the back key.
        return false;
    }
    //页面加载
    protected void onResume(){
        super.onResume();
        // MobclickAgent onResume and onPause are called as a pair so that the analytics library
        // sees when this page is in the foreground.
        MobclickAgent.onResume(this);
    }
    //页面失去
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    //页面卸载
    protected void onDestroy() {
        super.onDestroy();
    }
}
