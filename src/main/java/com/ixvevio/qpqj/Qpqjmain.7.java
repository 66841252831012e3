package com.ixvevio.qpqj;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen activity. It starts background loads and handles pull-to-refresh callbacks, the
 * double-back exit and incoming deep links. Results come back through load_handler as messages
 * whose what field is the request code.
 */
public class Qpqjmain extends LanBaseActivity implements
        PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{

    /**
     * Static, so the exit state lasts for the whole process and not just this instance. The first
     * back press sets isExit, and a second press while it is still set exits.
     */
    private static boolean isExit = false;
    private static boolean hasTask = false;
    Timer tExit;
    TimerTask task;
    private Handler load_handler;

    private Handler pull_mHandler;
    private PullRefreshLayout mPullLayout;
    private boolean mInLoading;

    /**
     * Sort lists sent to the server. In case 90 an exact match on these strings picks a larger
     * fetch level.
     */
    private String c_tmp_curtjsort = "1,2,3,4";
    private String c_tmp_curnewsort = "1,2,3,4,5,8";

    private String cur_tmp_returnxml; //返回信息

    /***记录小圆点***/
    private ImageView mPage0, mPage1;
    private int currentItem = 1;

    private boolean c_tmp_cur_hlqjflag= false;

    @Override
    public void onSnapToTop() {
        // 回弹到顶部　显示等待动画
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            pull_mHandler.sendEmptyMessage(1);
        }
    }


    /**
     * Runs a load on a fresh thread and posts a Message with what equal to tmp_lb to load_handler.
     * With no network, no thread starts and only a toast is shown. For code 20, c_cur_auyouset is
     * reset to 0 so that the next onResume retries.
     */
    private void load_Thread(final int tmp_lb,final String tmp_id,final String tmp_sort,
                             final String tmp_istj,final String tmp_ishot,final String tmp_tjuser) {
        if(((pubapplication) getApplication()).isNetworkAvailable()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Language code 2 maps to "2". Every other value falls back to "1".
                    int c_cur_lan=((pubapplication) getApplication()).c_cur_language;
                    String cur_laneage = "1";
                    if (c_cur_lan == 2) {
                        cur_laneage = "2";
                    } else {
                        cur_laneage = "1";
                    }
                    // The thread prepares a Looper and later blocks in Looper.loop(), so the
                    // thread stays alive after posting its message.
                    Looper.prepare();
                    // A message is posted even for codes that set no bundle, such as 26, 35 and
                    // unknown codes. The handler then gets an empty bundle.
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle bundle = new Bundle();
                    switch (tmp_lb) {
                        default:
                            break;
                        case 3: //android新用户名内容加载
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
                            bundle.putString("msg_a", "");
                            msg.setData(bundle);
                            break;
                        case 20: //读取应用设置
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();
                            // An empty reply gets exactly one retry. The result is still posted if
                            // the retry is also empty.
                            if(cur_tmp_returnxml.length()<1){
                                cur_tmp_returnxml=((pubapplication) getApplication()).readwebauyousetdata();
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 23:
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user,"","1","","","","","100","1","");
                            if(cur_tmp_returnxml.length()<1){
                                // The retry differs from the first call only in its last argument,
                                // "" becomes "1".
                                cur_tmp_returnxml=((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user,"","1","","","","","100","1","1");
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;

                        case 25: //读取指定编号的内容
                            cur_tmp_returnxml=((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, tmp_id, "", "", "", "", "", "", "", "", "", "", "", "", "","20","1","1");
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(bundle);
                            break;
                        case 26: //判断用户tmp_id是否存在,若不存在加用户
                            int flag = ((pubapplication) getApplication()).checkuserid("1",tmp_id);
                            if (flag == 0) { //flag==0表示用户不存在，则新增用户
                                ((pubapplication) getApplication()).userregdata(tmp_id, "654321", "匿名用户", "", tmp_tjuser, "9000", "", "女","","","","","","1");
                            }
                            break;
                        case 27: //读取应用设置，失败时改用第二种方式读取
                            ((pubapplication) getApplication()).readwebauyousetdata(1,new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).readwebauyousetdata(2,new pubfunc.OkHttpUrlCallback() {
                                        @Override
                                        public String onFailure(IOException e) {
                                            return null;
                                        }

                                        @Override
                                        public String onResponse(String response) {
                                            Message msg = new Message();
                                            msg.what = 20;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msg_a", response);
                                            msg.setData(bundle);
                                            load_handler.sendMessage(msg);
                                            return null;
                                        }
                                    });
                                    return null;
                                }

                                @Override
                                public String onResponse(String response) {
                                    Message msg = new Message();
                                    msg.what = 20;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_a", response);
                                    msg.setData(bundle);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }
                            });
                            break;
                        case 28: //读取用户开关内容
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user,new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).c_cur_useradset=0;
                                    return null;
                                }
                                @Override
                                public String onResponse(String response) {
                                    boolean flag=((pubapplication) getApplication()).webuseraddatatoxml(response);
                                    if(!flag){
                                        ((pubapplication) getApplication()).c_cur_useradset=0;
                                    }

                                    // Posted as code 3 even when parsing failed, and the raw
                                    // response is passed along.
                                    Message msg = new Message();
                                    msg.what = 3;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_a", response);
                                    msg.setData(bundle);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }
                            });
                            break;

                        case 35: //获取阿里云临时返回
                            // alioss_curExpir holds seconds since the epoch as text. An empty
                            // value, or one that fails to parse (which is treated as 0), always
                            // triggers a refresh. A refresh also happens once the time is in the
                            // past, for example 1700000000 is below the current seconds count.
                            if(((pubapplication) getApplication()).alioss_curExpir.length()==0){
                                ((pubapplication) getApplication()).readaliyunsts();
                            }else{
                                long curexpir=0;
                                try{
                                    curexpir=Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
                                }catch (Exception e) {}
                                if(curexpir<(System.currentTimeMillis() / 1000)){
                                    ((pubapplication) getApplication()).readaliyunsts();
                                }
                            }
                            break;

                        case 90: //趣票圈加载初始化
                            // Only an empty sort or sort "8" has a cache slot in the application.
                            // Other sorts always fetch and are never cached.
                            String cur_cachexml = "";
                            if(tmp_sort.length()==0){
                                cur_cachexml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                            }else if(tmp_sort.equalsIgnoreCase("8")){
                                cur_cachexml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
                            }
                            if(cur_cachexml.length()==0) {
                                String curleve="10";

                                // Fetch level: 60 for the recommend sort with istj "1", 40 for the
                                // newest sort, otherwise 10.
                                if(tmp_sort.equalsIgnoreCase(c_tmp_curtjsort) && tmp_istj.equalsIgnoreCase("1")){
                                    curleve="60";
                                }else if(tmp_sort.equalsIgnoreCase(c_tmp_curnewsort)){
                                    curleve="40";
                                }
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", "", "", "", "", cur_laneage, "", "", "0", "", tmp_istj,tmp_ishot,curleve,"1","0");
                                if(cur_tmp_returnxml.length()<1){
                                    // The retry changes only the last flag, from "0" to "1".
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata_xorj("46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort, "0", "", "", "", "", cur_laneage, "", "", "0", "", tmp_istj,tmp_ishot,curleve,"1","1");
                                }
                                // An empty result is cached as well. Because
                                // cur_cachexml.length()==0 is the cache-miss test, an empty entry
                                // is fetched again next time.
                                if(tmp_sort.length()==0){
                                    ((pubapplication) getApplication()).c_cur_tmp_webhlallxml=cur_tmp_returnxml;
                                }else if(tmp_sort.equalsIgnoreCase("8")){
                                    ((pubapplication) getApplication()).c_cur_tmp_websjxml=cur_tmp_returnxml;
                                }
                            }else{
                                if(tmp_sort.length()==0){
                                    cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_webhlallxml;
                                }else if(tmp_sort.equalsIgnoreCase("8")){
                                    cur_tmp_returnxml=((pubapplication) getApplication()).c_cur_tmp_websjxml;
                                }
                            }
                            bundle.putString("msg_a", cur_tmp_returnxml);
                            // msg_b tells the handler which list this is: "hot" wins over the sort
                            // string.
                            if(tmp_ishot.equalsIgnoreCase("1")){
                                bundle.putString("msg_b", "hot");
                            }else{
                                bundle.putString("msg_b", tmp_sort);
                            }
                            msg.setData(bundle);
                            break;
                    }
                    load_handler.sendMessage(msg);
                    Looper.loop();
                }
            }).start();
        }else{
            if(tmp_lb==20){
                ((pubapplication) getApplication()).c_cur_auyouset=0;
            }
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // 读取选择的标签
            SharedPreferences sharedPreferences = getSharedPreferences("SelectTagText", Context.MODE_PRIVATE);
            // Both values default to null. tagType is dereferenced without a check, so it must
            // have been written before result 1000 arrives.
            String tagType = sharedPreferences.getString("tag_type", null);
            String tagText = sharedPreferences.getString("tag_text", null);
            String searchKey;
            String tagKey;
            // Type "1" means a tag search, and any other value means a keyword search. The same
            // text goes into exactly one of the two keys.
            if (tagType.equalsIgnoreCase("1")) {
                searchKey = "";
                tagKey = tagText;
            } else {
                tagKey = "";
                searchKey = tagText;
            }
            jumpztsoulist("", searchKey, searchKey, "", "", "", tagText, tagKey, "", "", 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        // 下拉动画初始化
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

        // The flag is set to 1 before the load so that repeated resumes don't queue duplicate
        // loads. Failure paths set it back to 0.
        if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;
            load_Thread(27,"","","","","");
            readumengulink();
        }

        if (((pubapplication) getApplication()).c_cur_useradset == 0) {
            ((pubapplication) getApplication()).c_cur_useradset = 1;
            load_Thread(28,"","","","","");
        }

        // STS credentials are checked on every resume. Case 35 refreshes them only when they are
        // missing or expired.
        load_Thread(35,"","","","","");

        if(!c_tmp_cur_hlqjflag){
            // c_tmp_cur_hlqjflag is never set true here, so this list loads on every resume.
            load_Thread(90, "", c_tmp_curnewsort, "", "","");
        }

        // Needs a user id longer than one character and a non-empty notice list.
        if( ((pubapplication) getApplication()).c_pub_cur_user.length()>1 && ((pubapplication) getApplication()).c_cur_tz_userlist.length()>0 ) {
            // Because && binds tighter than ||, the notice shows when the list is a single level
            // "1" to "6" equal to the user's VIP level, or when the lowercased user id appears as
            // an item in the comma-separated list. Wrapping the list in commas keeps "ab" from
            // matching "xab".
            if ((((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5") ||
                    ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6")) &&
                    ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist) ||
                    ("," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",").indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",") >= 0
            ) {
                ((pubapplication) getApplication()).showpubDialog(this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
                ((pubapplication) getApplication()).c_cur_tz_userlist="";
            }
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

    //按返回键时触发此操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit ) {
                isExit = true; // ready to exit
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
                if (!hasTask) {
                    // Exit timer. tExit and task must be created before the first back press,
                    // otherwise this throws NullPointerException. A TimerTask can be scheduled
                    // only once, so hasTask must keep this call from running a second time.
                    tExit.schedule(task, 2000);
                }
            } else {
                finish();
                ((pubapplication) getApplication()).exitmain();
            }
        }
        // Always returns false, so the system still handles the key as well, including back.
        return false;
    }
    /**
     * Ends the refresh animation. This does nothing unless a refresh started by onSnapToTop is in
     * progress.
     */
    private void pull_dataloaded(){
        if(mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
        }
    }

    /**
     * 滚动切换Task
     */

    private class ViewPagerTask implements Runnable{
        public void run() {
            // Alternates between the two pages: 1 goes to 0, and 0 goes to 1.
            currentItem = (currentItem + 1) % 2 ;
            // The what value from obtainMessage(1) is replaced with 22 before sending.
            Message msg = load_handler.obtainMessage(1);
            msg.what=22;
            load_handler.sendMessage(msg);
        }

    }


    @Override
    public void onPullIn() {

    }

    @Override
    public void onPullOut() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Only two pages have indicator dots. Any other position leaves both unchanged.
            switch (position)
            {
                case 0:
                    mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
                    mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
                    break;
                case 1:
                    mPage1.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
                    mPage0.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
                    break;
            }
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        @Override
        public void onPageScrollStateChanged(int arg0) {}
    }


    UMLinkListener umlinkAdapter;


    /**
     * Handles a link in the launch intent, then asks for install parameters only while the saved
     * flag "c_umeng_getparams" is false.
     */
    private void readumengulink(){
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            // 处理启动app时携带的跳转链接
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);

        }
        SharedPreferences sharedPreferences = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
        boolean isgetuml = sharedPreferences.getBoolean("c_umeng_getparams", false);
        if(!isgetuml){
            //getInstallParams是用来获取原始的参数。
            MobclickLink.getInstallParams(this, umlinkAdapter);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    /**
     * 再次启动时处理新intent携带的跳转链接
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);
        }
    }

}
