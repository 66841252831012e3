/*
 * Runs the launch screen. On first start it shows a consent overlay and waits for agreement;
 * otherwise it initialises the application SDKs and starts a timed splash that opens the main
 * activity. onCreate sets the layout and strict-mode policies, then onInit wires the buttons and
 * chooses between the overlay and readload. Agreeing stores the consent flags and then takes the
 * same path as a start where consent was already given. Every exit to the main screen goes through
 * gotomain, and its tmp_isopen flag lets only the first caller launch it: the timer, a button or
 * the gallery page.
 */
package com.ixvevio.qpqj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixvevio.qpqj.tools.LanBaseActivity;

import java.util.ArrayList;

public class Qpqjload extends LanBaseActivity {
    LinearLayout lay_qpqjloadmain;
    ImageView qpqjload_more, qpqjload_skip;
    ImageView qpqjloadmain_img;
    FrameLayout flay_qpqjloadmain;
    View view_qpqjload_go;
    Bitmap mBitmap_load;

    /**
     * Values passed on by the more button. While either one is empty, the skip button stays
     * hidden.
     */
    private String cur_type = "", cur_value = "";
    /**
     * Cleared by the first gotomain call, so later timer or click callbacks do not start a second
     * main screen.
     */
    private boolean tmp_isopen = true;
    /**
     * Splash delay in milliseconds. readloadpic raises it to 8000 when a load bitmap exists, and
     * readload reads it only after that call.
     */
    private int SPLASH_DISPLAY_LENGHT = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qpqjload);
        // The thread policy only logs disk and network access on this thread, while the VM policy
        // below kills the process when a SQLite object is leaked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
        mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
        onInit();
    }

    private void onInit() {
        flay_qpqjloadmain = (FrameLayout) findViewById(R.id.flay_qpqjloadmain);
        lay_qpqjloadmain = (LinearLayout) findViewById(R.id.lay_qpqjloadmain);
        qpqjloadmain_img = (ImageView) findViewById(R.id.qpqjloadmain_img);
        qpqjload_more = (ImageView) findViewById(R.id.qpqjload_more);
        qpqjload_more.setVisibility(View.GONE);
        qpqjload_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current type and value to the main screen; when both are empty this
                // behaves the same as skip.
                gotomain(cur_type, cur_value);
            }
        });
        qpqjload_skip = (ImageView) findViewById(R.id.qpqjload_skip);
        qpqjload_skip.setVisibility(View.GONE);
        qpqjload_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotomain("", "");
            }
        });
        // The consent overlay is inflated once and stretched over the whole frame, and it stays
        // hidden until the stored flags show it is needed.
        useryszcFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
        flay_qpqjloadmain.addView(useryszcFramelayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        useryszcFramelayout.setVisibility(View.GONE);
        // Must run before the preference reads below, because it assigns tmp_yszc_preferences.
        onFrameYszcInit();
        ((pubapplication) getApplication()).i_pub_pdf_rect = tmp_yszc_preferences.getInt("app_pdf_rect", -1);
        // 隐私协议未同意时显示同意界面
        int tmp_yszc_rs_user_one = Math.max(tmp_yszc_preferences.getInt("user_one", 0), tmp_yszc_preferences.getInt("google_privacy_v2", 0));
        // Either flag being nonzero counts as consent. For example, user_one 0 and the second flag
        // 1 give a max of 1, so the overlay stays hidden.
        if (tmp_yszc_rs_user_one == 0) {
            useryszcFramelayout.setVisibility(View.VISIBLE);
        } else {
            // Consent is already recorded, so the SDKs are initialised and the splash timer starts
            // without showing the overlay.
            useryszcFramelayout.setVisibility(View.GONE);
            ((pubapplication) getApplication()).sdkinit();
            readload();
        }
    }

    private View useryszcFramelayout = null;
    SharedPreferences tmp_yszc_preferences;

    private void onFrameYszcInit() {
        // This preference file holds the consent flags that the agree button writes and onInit
        // reads.
        tmp_yszc_preferences = getSharedPreferences("user_yszc", MODE_PRIVATE);
        TextView txt_frameyszcshow_text = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_text);
        String fwxy = "<br><br><a href='https://legal.example/terms'>" + getString(R.string.first_launch_privacy_terms) + "</a>　";
        String yszc = "<a href='https://legal.example/privacy'>" + getString(R.string.first_launch_privacy_policy) + "</a>";
        // Newlines in the message become <br> because Html.fromHtml treats plain line breaks as
        // spaces. The terms and policy links are appended after two breaks.
        String show_string = getString(R.string.first_launch_privacy_message, getString(R.string.hello));
        show_string = show_string.replace("\n", "<br>");
        show_string = show_string + fwxy + yszc;
        txt_frameyszcshow_text.setText(Html.fromHtml(show_string));
        float density = getResources().getDisplayMetrics().density;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // The text height is capped at half the screen or at the screen minus 240 dp, whichever is
        // smaller, but never below 80 dp. With density 2 and 800 px, min is 160 and max is
        // min(400, 320) = 320; with 500 px, max is 20, so the 160 floor is used.
        int minHeight = (int) (80 * density);
        int maxHeight = Math.min(heightPixels / 2, heightPixels - (int) (240 * density));
        txt_frameyszcshow_text.setMaxHeight(Math.max(minHeight, maxHeight));
        // Without LinkMovementMethod the anchors are drawn, but tapping them does nothing.
        txt_frameyszcshow_text.setMovementMethod(LinkMovementMethod.getInstance());
        TextView txt_frameyszcshow_title = useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_title);
        txt_frameyszcshow_title.setText(R.string.first_launch_privacy_title);
        String[] tmp_show_id = {"txt_frameyszcshow_fwxy", "txt_frameyszcshow_yszc"};
        for (String tmp_id_str : tmp_show_id) {
            // Views are looked up by name so that layouts without them still work: getIdentifier
            // returns 0 and the view is skipped.
            int resId = getResources().getIdentifier(tmp_id_str, "id", getPackageName());
            View view = (resId == 0) ? null : useryszcFramelayout.findViewById(resId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        TextView textView = (TextView) useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        textView.setText(R.string.first_launch_privacy_decline);
        textView.setOnClickListener(view -> {
            // Declining closes the activity and removes its task without storing consent, so the
            // overlay appears again on the next launch.
            finishAndRemoveTask();
        });
        textView = (TextView) useryszcFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        textView.setText(R.string.first_launch_privacy_agree);
        textView.setOnClickListener((View v) -> {
            // The visibility check stops a second tap after acceptance from running SDK init and
            // the splash again.
            if (useryszcFramelayout.getVisibility() == View.VISIBLE) {
                // commit writes all the consent keys together and synchronously, and returns
                // whether the write succeeded.
                boolean tmp_result = tmp_yszc_preferences.edit()
                        .putInt("user_one", 1)
                        .putInt("google_privacy_v1", 1)
                        .putInt("google_privacy_v2", 1)
                        .putInt("google_disclosure_version", 1)
                        .putInt("google_limited_browsing", 0)
                        .commit();
                // If the write fails, the overlay stays up and nothing starts, so the user can tap
                // again.
                if (tmp_result) {
                    useryszcFramelayout.setVisibility(View.GONE);
                    ((pubapplication) getApplication()).sdkinit();
                    readload();
                }
            }
        });
    }


    private void readloadpic() {
        // Shows the splash image in place of the main content layout.
        qpqjloadmain_img.setVisibility(View.VISIBLE);
        lay_qpqjloadmain.setVisibility(View.GONE);
        // The extra buttons appear only when a bitmap is loaded, and the splash then lengthens to
        // 8 seconds to leave time to tap them.
        if (mBitmap_load != null) {
            qpqjload_more.setVisibility(View.VISIBLE);
            if (cur_type.length() > 0 && cur_value.length() > 0) {
                qpqjload_skip.setVisibility(View.VISIBLE);
            }
            SPLASH_DISPLAY_LENGHT = 8000;
        }
    }

    private void readload() {
        ((pubapplication) getApplication()).checktablecolumn();
        // readloadpic must run before postDelayed, because the delay value is read at the moment
        // the runnable is posted.
        readloadpic();
        // 延迟SPLASH_DISPLAY_LENGHT毫秒后进入主界面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotomain("", "");
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    private void callopenweb(String c_cur_url, int c_zoom, int c_share,
                             String c_share_url, String c_share_name, String c_share_text,
                             int c_cur_loading) {
        // The web screen opens only when a network is available; otherwise a toast is shown and
        // nothing opens.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            // Zoom, share flags and share texts travel as Bundle extras, under the same names as
            // the parameters.
            intent.setClass(Qpqjload.this, webmain.class);
            Bundle bd = new Bundle();
            bd.putInt("c_zoom", c_zoom);
            bd.putInt("c_share", c_share);
            bd.putString("c_cur_url", c_cur_url);
            bd.putString("c_share_url", c_share_url);
            bd.putString("c_share_name", c_share_name);
            bd.putString("c_share_text", c_share_text);
            intent.putExtras(bd);
            startActivity(intent);
        } else {
            // 显示没有网络的提示
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    private ViewPager mViewPager;// 页卡内容
    private ImageView mPage0, mPage1, mPage2;

    private void createviewpage() {
        // The pager reports page selections to MyOnPageChangeListener, which swaps the indicator
        // dot images.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPage0 = (ImageView) findViewById(R.id.page0);
        mPage1 = (ImageView) findViewById(R.id.page1);
        mPage2 = (ImageView) findViewById(R.id.page2);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.page_gallery_one, null);
        View view2 = inflater.inflate(R.layout.page_gallery_two, null);
        view_qpqjload_go = inflater.inflate(R.layout.page_gallery_three, null);
        // Tapping either of the first two pages moves forward one page, and the third page enters
        // the main screen.
        view1.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });
        view2.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mViewPager.setCurrentItem(2);
            }
        });
        view_qpqjload_go.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotomain("", "");
            }
        });
        ArrayList<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view_qpqjload_go);
        // Titles match the views by index, one per page.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("tab1");
        titles.add("tab2");
        titles.add("tab3");
        // 填充ViewPager的数据适配器
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(views, titles);
        mViewPager.setAdapter(mPagerAdapter);
    }

    private void gotomain(String c_in_type, String c_in_value) {
        // All callers run on the main thread, so the check and the clear cannot interleave.
        boolean doubleCheck = tmp_isopen;
        if (doubleCheck) {
            tmp_isopen = false;
            Intent intent = new Intent(Qpqjload.this, Qpqjmain.class);
            Bundle bd = new Bundle();//在Bundle中添加数据
            bd.putString("c_in_type", c_in_type);
            bd.putString("c_in_value", c_in_value);
            intent.putExtras(bd);//将bundle添加到intent中
            startActivity(intent);
            // finish removes the splash, so pressing back on the main screen does not return here.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check keeps the bitmap from being recycled twice, and the reference is
        // dropped afterwards.
        if (mBitmap_load != null && !mBitmap_load.isRecycled()) {
            mBitmap_load.recycle();
            mBitmap_load = null;
            System.gc();
        }
        super.onDestroy();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // For the selected index, sets that dot to the focused drawable and sets the dots
            // listed in that case to unfocused.
            switch (arg0) {
                case 0:
                    mPage0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    break;
                case 1:
                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    mPage2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    break;
                case 2:
                    mPage2.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_focused));
                    mPage1.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    mPage0.setImageDrawable(getResources().getDrawable(
                            R.drawable.page_unfocused));
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
