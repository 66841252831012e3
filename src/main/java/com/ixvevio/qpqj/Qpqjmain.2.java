package com.ixvevio.qpqj;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.PullRefreshLayout;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Home screen activity. It builds the pull-to-refresh header, the notice banner, the rolling hint
 * text, the navigation tiles and the template grids, and it reacts to the pull listeners it
 * registers here.
 */
public class Qpqjmain extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	private PullRefreshLayout mPullLayout;

	private TextView mActionText;
	private TextView mTimeText;

	ScrollView scroll_qpqjmain;

	ImageView img_qpqjmain_tzpic_c;
	LinearLayout lay_qpqjmain_tz_c;
	RelativeLayout rlay_qpqjmain_tz;
	TextSwitcher txt_qpqjmain_tghint;

	RelativeLayout ray_qpqjmain_cal;

	RelativeLayout.LayoutParams c_tmp_listparams;

	LinearLayout lay_qpqjmain_hkmain;

	FrameLayout flay_qpqjmain_yqhl;

	ImageView img_qpqjmain_sort;

	LinearLayout lay_qpqjmain_hbmore;

	TextView txt_qpqjmain_bb;
	TextView txt_qpqjmain_hd;
	TextView txt_qpqjmain_sy;


	private int tmp_colwidth;

	HorizontalScrollView hlay_qpqjmain_zttag;
	GridView gview_qpqjmain_zttag;
	GridView gview_qpqjmain_hktj;
	GridView gview_qpqjmain_hltj;
	GridView gview_qpqjmain_bbtj;
	GridView gview_qpqjmain_yqhtj;
	GridView gview_qpqjmain_hot;
	GridView gview_qpqjmain_new;

	GridView gview_qpqjmain_hbsj;
	HorizontalScrollView hview_qpqjmain_hbsj;

	LinearLayout lay_qpqjmain_dh_a;

	private String[] txt_gd_items;

	private View loadshowFramelayout = null;
	private View loadshowFrameImagelayout = null;

	private String c_tmp_curtjsort = "1,2,3,4";
	private String c_tmp_curhotsort = "1,2,3";
	private String c_tmp_curnewsort = "1,2,3,4,5,8";

	private String tmp_qh_xl_a = "";
	private String tmp_qh_xl_b = "";
	private String tmp_qh_xl_c = "";

	private Handler load_handler;

	/**
	 * Sets up every view on the screen. It must run after the content view is set and after
	 * load_handler is assigned, because it looks views up by id and posts to the handler straight
	 * away.
	 */
	private void onInit() {
		DisplayMetrics cur_metrics = new DisplayMetrics();
		// Stores the screen width and height on the application object so other screens can size
		// their views without measuring again.
		getWindowManager().getDefaultDisplay().getMetrics(cur_metrics);
		((pubapplication) getApplication()).c_pub_cur_displaymetrics = cur_metrics.widthPixels;
		((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = cur_metrics.heightPixels;
		RelativeLayout homeRLayout = (RelativeLayout) findViewById(R.id.qpqjmain_RLayout);
		// Both overlays are added last to the root layout so they cover the whole screen above the
		// other content. They start hidden and are shown only while loading or showing an image.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, (ViewGroup) null);
		homeRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		loadshowFrameImagelayout = super.getLayoutInflater().inflate(
				R.layout.frameimageshow, (ViewGroup) null);
		homeRLayout.addView(loadshowFrameImagelayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFrameImagelayout.setVisibility(View.GONE);
		readumengulink();
		// Runs load type 27 only once per application process. The flag is set before the load
		// starts, so recreating this activity does not repeat it.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			int tmp_lb = 0;
			tmp_lb = 27;
			load_Thread(tmp_lb, "", "", "", "", "");
		}

		// TOP_SHOW_HEIGHT is static. Setting it changes the header height for every
		// PullRefreshLayout, so it has to be set before the layout is used.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_qpqjmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		View loading = findViewById(android.R.id.progress);
		loading.setVisibility(View.GONE);
		View arrow = findViewById(android.R.id.icon);
		arrow.setVisibility(View.GONE);

		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.app_name);
		mTimeText.setText(R.string.note_pull_wyx_b);


		scroll_qpqjmain = (ScrollView) findViewById(R.id.scroll_qpqjmain_view);
		
		rlay_qpqjmain_tz = (RelativeLayout) findViewById(R.id.rlay_qpqjmain_tz);
		rlay_qpqjmain_tz.setVisibility(View.GONE);
		img_qpqjmain_tzpic_c = (ImageView) findViewById(R.id.img_qpqjmain_tzpic_c);
		lay_qpqjmain_tz_c = (LinearLayout) findViewById(R.id.lay_qpqjmain_tz_c);
		lay_qpqjmain_tz_c.setVisibility(View.GONE);
		lay_qpqjmain_tz_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "0" means the banner does nothing when clicked. Any other flag needs a URL
                // longer than one character; otherwise a toast is shown.
                if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {

                } else {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_c.length() > 1) {
                        if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("1")) {
                            callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_c, 0, 0, "", "", "", 0);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("4")) {
                            String tmp_openurl = ((pubapplication) getApplication()).c_cur_tz_azurl_c;
                            // A result greater than 0 requires "?login=yes" to come after at least
                            // one character. Users who are not logged in are sent to login, and
                            // the URL is not opened.
                            if (tmp_openurl.indexOf("?login=yes") > 0) {
                                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                                    Intent tmp_intent = new Intent();
                                    tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                                    Qpqjmain.this.startActivity(tmp_intent);
                                    return;
                                }
                            }
                            // The "xxx" placeholders are replaced with this app's own name and
                            // channel resource values before the page opens.
                            if (tmp_openurl.indexOf("c_app=xxx") > 0) {
                                tmp_openurl = tmp_openurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                            }
                            if (tmp_openurl.indexOf("c_market=xxx") > 0) {
                                tmp_openurl = tmp_openurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                                // The user id is appended directly to the end of the URL with no
                                // parameter name. The URL must therefore end with a parameter that
                                // expects this value.
                                tmp_openurl += ((pubapplication) getApplication()).c_pub_cur_user;
                            }
                            callopenweb(tmp_openurl, 0, 0, "", "", "", 0);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("2")) {
                            Uri c_viewUri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_c);
                            Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                            startActivity(c_intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("3")) {
                            // When no app handles market: links, startActivity throws. That error
                            // is caught here and shown as a toast instead of crashing.
                            try {
                                Uri c_viewUri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_c);
                                Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                                c_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(c_intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("6")) {
                            try {
                                Uri c_viewUri = Uri.parse("market://details?id=" + getPackageName());
                                Intent c_intent = new Intent(Intent.ACTION_VIEW, c_viewUri);
                                c_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(c_intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("7")) {
                            // For flag 7, lm, lmid and tag are read from the URL text. Each value
                            // runs up to the next "&" or to the end of the string.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") >= 0) {
                                String tmp_lm = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") + 3);
                                if (tmp_lm.indexOf("&") >= 0) {
                                    tmp_lm = tmp_lm.substring(0, tmp_lm.indexOf("&"));
                                }
                                String tmp_lmid = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") >= 0) {
                                    tmp_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") + 5);
                                    if (tmp_lmid.indexOf("&") >= 0) {
                                        tmp_lmid = tmp_lmid.substring(0, tmp_lmid.indexOf("&"));
                                    }
                                }
                                String tmp_tag = "";
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") >= 0) {
                                    tmp_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") + 4);
                                    if (tmp_tag.indexOf("&") >= 0) {
                                        tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
                                    }
                                }
                                if (tmp_lm.equalsIgnoreCase("hlqj") || tmp_lm.equalsIgnoreCase("bbxc") || tmp_lm.equalsIgnoreCase("yqh") || tmp_lm.equalsIgnoreCase("dzhk") || tmp_lm.equalsIgnoreCase("dzxc") || tmp_lm.equalsIgnoreCase("cydz")) {
                                    // Any accepted lm value without its own branch, which here
                                    // means "yqh", keeps the default category 3.
                                    int tmp_lm_b = 3;
                                    if (tmp_lm.equalsIgnoreCase("hlqj")) {
                                        tmp_lm_b = 1;
                                    } else if (tmp_lm.equalsIgnoreCase("bbxc")) {
                                        tmp_lm_b = 2;
                                    } else if (tmp_lm.equalsIgnoreCase("dzhk")) {
                                        tmp_lm_b = 4;
                                    } else if (tmp_lm.equalsIgnoreCase("dzxc")) {
                                        tmp_lm_b = 5;
                                    } else if (tmp_lm.equalsIgnoreCase("cydz")) {
                                        tmp_lm_b = 6;
                                    }
                                    jumpqjmblist("1", "" + tmp_lm_b, tmp_tag, tmp_lmid, 1);
                                } else if (tmp_lm.equalsIgnoreCase("qbzx")) {
                                    Intent tmp_intent = new Intent(Qpqjmain.this, UserMonery.class);
                                    Qpqjmain.this.startActivity(tmp_intent);
                                }
                            }
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                }
            }
        });
		txt_qpqjmain_tghint = (TextSwitcher) findViewById(R.id.txt_qpqjmain_tghint);
		txt_qpqjmain_tghint.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				// Each view in the switcher is built with the application context and uses the
				// small white style of the hint bar.
				TextView t = new TextView(getApplication());
				t.setTextSize(11.0f);
				t.setTextColor(getResources().getColor(R.color.white_n));
				return t;
			}
		});
		txt_qpqjmain_tghint.setInAnimation(getApplicationContext(),
				R.anim.slide_in_bottom);
		txt_qpqjmain_tghint.setOutAnimation(getApplicationContext(),
				R.anim.slide_out_top);
		String c_tmp_dthint = "";
		// Language 2 switches the hint text to its English variant and adds category 7 to the
		// newest-templates sort.
		if (((pubapplication) getApplication()).c_cur_language == 2) {
			((pubapplication) getApplication()).c_cur_main_dthint = ((pubapplication) getApplication()).c_cur_main_dthint_en;
			c_tmp_curnewsort = "1,2,3,4,5,7,8";
		}
		c_tmp_dthint = ((pubapplication) getApplication()).c_cur_main_dthint;
		// Hint items are separated by "@". An empty hint string gives a single empty item, not an
		// empty array.
		txt_gd_items = c_tmp_dthint.split("@");

		// load_handler must already be non-null here. The message code passed to obtainMessage is
		// overwritten, so the handler sees only what = 21.
		Message msg = load_handler.obtainMessage(1);
		msg.what = 21;
		load_handler.sendMessage(msg);

		LinearLayout lay_qpqjmain_foot_main = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_main);
		lay_qpqjmain_foot_main.setOnClickListener(new View.OnClickListener() {
            // This listener does nothing on purpose. The tab for the current screen takes the
            // click so it does not reach the views underneath.
            @Override
            public void onClick(View v) {
            }
        });

		LinearLayout lay_qpqjmain_foot_wa = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_wa);
		lay_qpqjmain_foot_wa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, Pyqmain.class);
                Bundle c_in_bundle = new Bundle();
                c_in_bundle.putInt("c_in_fs", 1);
                c_in_bundle.putString("c_in_tag", "");
                c_in_bundle.putString("c_in_atag", "");
                c_in_bundle.putString("c_in_title", "");
                c_in_bundle.putString("c_in_glid", "");
                c_in_intent.putExtras(c_in_bundle);
                // REORDER_TO_FRONT brings an existing instance of the target screen forward
                // instead of stacking a new copy.
                c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                        Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(c_in_intent, activityoptions.toBundle());
            }
        });

		LinearLayout lay_qpqjmain_foot_zp = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_zp);
		lay_qpqjmain_foot_zp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, ListmainMyList.class);
                Bundle c_in_bundle = new Bundle();
                c_in_bundle.putString("c_in_sort", "1,2,3,4,5,7");
                c_in_bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
                c_in_intent.putExtras(c_in_bundle);
                c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                        Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                startActivity(c_in_intent, activityoptions.toBundle());
            }
        });
		LinearLayout lay_qpqjmain_foot_my = (LinearLayout) findViewById(R.id.lay_qpqjmain_foot_my);
		lay_qpqjmain_foot_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent tmp_intent = new Intent();
                    tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                    Qpqjmain.this.startActivity(tmp_intent);
                } else {
                    Intent c_in_intent = new Intent(Qpqjmain.this, UserMain.class);
                    c_in_intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    ActivityOptions activityoptions = ActivityOptions.makeCustomAnimation(
                            Qpqjmain.this, R.anim.fade_in, R.anim.fade_out);
                    startActivity(c_in_intent, activityoptions.toBundle());
                }
            }
        });

		RelativeLayout ray_qpqjmain_sou = (RelativeLayout) findViewById(R.id.ray_qpqjmain_sou);
		ray_qpqjmain_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c_go_intent = new Intent();
                Bundle c_go_bundle = new Bundle();
                c_go_intent.setClass(Qpqjmain.this, SelectHLTag.class);
                c_go_bundle.putString("c_go_lb", "0");
                c_go_bundle.putInt("c_go_num", 1);
                c_go_bundle.putString("c_go_value", "");
                c_go_intent.putExtras(c_go_bundle);
                // Request code 1000 lets onActivityResult recognize the tag chosen on the
                // selection screen.
                startActivityForResult(c_go_intent, 1000);
            }
        });
		

		ray_qpqjmain_cal = (RelativeLayout) findViewById(R.id.ray_qpqjmain_cal);
		ray_qpqjmain_cal.setVisibility(View.GONE);
		ImageView img_qpqjmain_cal = (ImageView) findViewById(R.id.img_qpqjmain_cal);
		Animation c_tmp_animation = AnimationUtils.loadAnimation(Qpqjmain.this,
				R.anim.rotate_leftright);
		img_qpqjmain_cal.startAnimation(c_tmp_animation);
		ray_qpqjmain_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent c_in_intent = new Intent(Qpqjmain.this, GoodCalView.class);
                Bundle c_in_bundle = new Bundle();
                c_in_bundle.putInt("c_in_lb", 1);
                c_in_bundle.putString("c_in_title", "吉日日历");
                c_in_intent.putExtras(c_in_bundle);
                startActivity(c_in_intent);
            }
        });
		Calendar now = Calendar.getInstance();
		// The calendar is fixed to GMT+8, so the device's own time zone does not change the
		// result.
		now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		now.get(Calendar.MONTH);
		lay_qpqjmain_dh_a = (LinearLayout) findViewById(R.id.lay_qpqjmain_dh_a);
		LinearLayout lay_qpqjmain_hl = (LinearLayout) findViewById(R.id.lay_qpqjmain_hl);
		lay_qpqjmain_hl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_lb_b = "";
                tmp_lb_b = "1";
                jumpqjmblist("1", tmp_lb_b, "", "", 1);
            }
        });
		txt_qpqjmain_bb = (TextView) findViewById(R.id.txt_qpqjmain_bb);
		LinearLayout lay_qpqjmain_bb = (LinearLayout) findViewById(R.id.lay_qpqjmain_bb);
		lay_qpqjmain_bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id must be non-empty and numeric. Its first digit is the category,
                // and the full id is passed as the list id.
                if (tmp_qh_xl_b.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_b)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_b.substring(0, 1), "", tmp_qh_xl_b, 1);
                } else {
                    // With no usable stored id, this tile falls back to a topic search for "生日"
                    // with a fixed cover image.
                    jumpztsoulist("", "生日", "生日",
                            "", "", "", "", "",
                            "https://imgs.cardsite.example/uploadfile/2021/03/20210331165740.jpg", "", 5);
                }
            }
        });
		txt_qpqjmain_hd = (TextView) findViewById(R.id.txt_qpqjmain_hd);
		LinearLayout lay_qpqjmain_hd = (LinearLayout) findViewById(R.id.lay_qpqjmain_hd);
		lay_qpqjmain_hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tmp_qh_xl_c.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_c)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_c.substring(0, 1), "", tmp_qh_xl_c, 1);
                } else {
                    String tmp_lb_b = "";
                    tmp_lb_b = "3";
                    // The fallback opens category 3 with list id "36".
                    jumpqjmblist("1", "" + tmp_lb_b, "", "36", 1);
                }
            }
        });
		txt_qpqjmain_sy = (TextView) findViewById(R.id.txt_qpqjmain_sy);
		LinearLayout lay_qpqjmain_sy = (LinearLayout) findViewById(R.id.lay_qpqjmain_sy);
		lay_qpqjmain_sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tmp_qh_xl_a.length() > 0 && ((pubapplication) getApplication()).isNum(tmp_qh_xl_a)) {
                    jumpqjmblist("1", "" + tmp_qh_xl_a.substring(0, 1), "", tmp_qh_xl_a, 1);
                } else {
                    String tmp_lb_b = "";
                    tmp_lb_b = "3";
                    // The fallback opens category 3 with list id "32".
                    jumpqjmblist("1", "" + tmp_lb_b, "", "32", 1);
                }
            }
        });
		LinearLayout lay_qpqjmain_hk = (LinearLayout) findViewById(R.id.lay_qpqjmain_hk);
		lay_qpqjmain_hk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_c = 0;
                tmp_lb_c = 4;
                jumpqjmblist("1", "" + tmp_lb_c, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_a = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_a);
		lay_qpqjmain_xl_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 2;
                jumpqjmblist("1", "" + tmp_lb_d, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_b = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_b);
		lay_qpqjmain_xl_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 8;
                // Type 8 goes to a different list screen, jumqyjmblist, which takes an extra "0"
                // argument.
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_c = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_c);
		lay_qpqjmain_xl_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 7;
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_d = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_d);
		lay_qpqjmain_xl_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 5;
                jumpqjmblist("1", "" + tmp_lb_d, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_xl_e = (LinearLayout) findViewById(R.id.lay_qpqjmain_xl_e);
		lay_qpqjmain_xl_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_go_intent = new Intent();
                tmp_go_intent.setClass(Qpqjmain.this, ListmainZT.class);
                Bundle tmp_go_bundle = new Bundle();
                tmp_go_bundle.putString("c_in_sort", "");
                tmp_go_bundle.putInt("c_in_lm", 1);
                tmp_go_intent.putExtras(tmp_go_bundle);
                startActivity(tmp_go_intent);
            }
        });
		img_qpqjmain_sort = (ImageView) findViewById(R.id.img_qpqjmain_sort);
		img_qpqjmain_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tmp_go_intent = new Intent();
                tmp_go_intent.setClass(Qpqjmain.this, ListmainZT.class);
                Bundle tmp_go_bundle = new Bundle();
                tmp_go_bundle.putString("c_in_sort", "");
                tmp_go_bundle.putInt("c_in_lm", 1);
                tmp_go_intent.putExtras(tmp_go_bundle);
                startActivity(tmp_go_intent);
            }
        });

		lay_qpqjmain_hkmain = (LinearLayout) findViewById(R.id.lay_qpqjmain_hkmain);
		lay_qpqjmain_hkmain.setVisibility(View.GONE);

		TextView txt_qpqjmain_hkmore = (TextView) findViewById(R.id.txt_qpqjmain_hkmore);
		txt_qpqjmain_hkmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "4", "", "", 1);
            }
        });
		TextView txt_qpqjmain_hlmore = (TextView) findViewById(R.id.txt_qpqjmain_hlmore);
		txt_qpqjmain_hlmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "1", "", "", 1);
            }
        });
		TextView txt_qpqjmain_bbmore = (TextView) findViewById(R.id.txt_qpqjmain_bbmore);
		txt_qpqjmain_bbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "2", "", "", 1);
            }
        });
		TextView txt_qpqjmain_yqhmore = (TextView) findViewById(R.id.txt_qpqjmain_yqhmore);
		txt_qpqjmain_yqhmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", "3", "", "", 1);
            }
        });
		TextView txt_qpqjmain_hksp = (TextView) findViewById(R.id.txt_qpqjmain_hksp);
		txt_qpqjmain_hksp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("15", "", 2, 0);
            }
        });
		TextView txt_qpqjmain_hlsp = (TextView) findViewById(R.id.txt_qpqjmain_hlsp);
		txt_qpqjmain_hlsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("12", "", 2, 0);
            }
        });
		TextView txt_qpqjmain_bbsp = (TextView) findViewById(R.id.txt_qpqjmain_bbsp);
		txt_qpqjmain_bbsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("21", "", 2, 0);
            }
        });
		LinearLayout lay_qpqjmain_hotmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_hotmore);
		lay_qpqjmain_hotmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link for the hot section uses the same sort string as the hot grid,
                // so both show the same categories.
                jumpqjmblist("1", c_tmp_curhotsort, "", "", 1);
            }
        });
		LinearLayout lay_qpqjmain_newmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_newmore);
		lay_qpqjmain_newmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpqjmblist("1", c_tmp_curhotsort, "", "", 1);
            }
        });
		lay_qpqjmain_hbmore = (LinearLayout) findViewById(R.id.lay_qpqjmain_hbmore);
		lay_qpqjmain_hbmore.setVisibility(View.GONE);
		lay_qpqjmain_hbmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tmp_lb_d = 0;
                tmp_lb_d = 8;
                jumqyjmblist("1", "" + tmp_lb_d, "", "", "0", 1);
            }
        });
		TextView txt_qpqjmain_allsp = (TextView) findViewById(R.id.txt_qpqjmain_allsp);
		txt_qpqjmain_allsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpspmblist("", "", 2, 0);
            }
        });

		flay_qpqjmain_yqhl = (FrameLayout) findViewById(R.id.flay_qpqjmain_yqhl);
		ImageView img_qpqjmain_yqhl_close = (ImageView) findViewById(R.id.img_qpqjmain_yqhl_close);
		img_qpqjmain_yqhl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flay_qpqjmain_yqhl.setVisibility(View.GONE);
            }
        });
		ImageView img_qpqjmain_yqhl = (ImageView) findViewById(R.id.img_qpqjmain_yqhl);
		Animation c_tmp_animation_b = AnimationUtils.loadAnimation(Qpqjmain.this,
				R.anim.rotate_leftright);
		img_qpqjmain_yqhl.startAnimation(c_tmp_animation_b);
		img_qpqjmain_yqhl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_openurl = ((pubapplication) getApplication()).c_cur_yhmhd_url;
                // The promotion URL must be longer than one character. Otherwise the click does
                // nothing.
                if (tmp_openurl.length() > 1) {
                    if (tmp_openurl.indexOf("?login=yes") > 0) {
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                            Intent tmp_intent = new Intent();
                            tmp_intent.setClass(Qpqjmain.this, UserLogin.class);
                            Qpqjmain.this.startActivity(tmp_intent);
                            return;
                        }
                    }
                    if (tmp_openurl.indexOf("c_app=xxx") > 0) {
                        tmp_openurl = tmp_openurl.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                    }
                    if (tmp_openurl.indexOf("c_market=xxx") > 0) {
                        tmp_openurl = tmp_openurl.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        tmp_openurl += ((pubapplication) getApplication()).c_pub_cur_user;
                    }
                    // Unlike the banner, this URL is opened with callopenwebtwo.
                    callopenwebtwo(tmp_openurl);
                }
            }
        });

		hlay_qpqjmain_zttag = (HorizontalScrollView) findViewById(R.id.hlay_qpqjmain_zttag);
		gview_qpqjmain_zttag = (GridView) findViewById(R.id.gview_qpqjmain_zttag);
		gview_qpqjmain_hktj = (GridView) findViewById(R.id.gview_qpqjmain_hktj);
		gview_qpqjmain_hltj = (GridView) findViewById(R.id.gview_qpqjmain_hltj);
		gview_qpqjmain_bbtj = (GridView) findViewById(R.id.gview_qpqjmain_bbtj);
		gview_qpqjmain_yqhtj = (GridView) findViewById(R.id.gview_qpqjmain_yqhtj);
		gview_qpqjmain_hot = (GridView) findViewById(R.id.gview_qpqjmain_hotmb);
		gview_qpqjmain_new = (GridView) findViewById(R.id.gview_qpqjmain_newmb);

		gview_qpqjmain_hbsj = (GridView) findViewById(R.id.gview_qpqjmain_hbsj);
		hview_qpqjmain_hbsj = (HorizontalScrollView) findViewById(R.id.hview_qpqjmain_hbsj);
		hview_qpqjmain_hbsj.setVisibility(View.GONE);

		// All grid columns share one width from the 136 thumbnail dimension. The shared layout
		// params use that width with wrap-content height.
		tmp_colwidth = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_136);
		c_tmp_listparams = new RelativeLayout.LayoutParams(tmp_colwidth,
				LayoutParams.WRAP_CONTENT);

		// Entries look like "yyyy-dates"; without today's date among them, category 4 is dropped
		if (((pubapplication) getApplication()).c_cur_jr_list.length() > 1) {
			String tmp_msgurl = ((pubapplication) getApplication()).GetNowDate(8);
			String[] tmp_jr_items = ((pubapplication) getApplication()).c_cur_jr_list
					.split(";");
			boolean tmp_jrfla = false;
			for (int i = 0; i < tmp_jr_items.length; i++) {
				if (tmp_jr_items[i].length() > 0) {
					String cur_path_a = tmp_jr_items[i];
					// Each non-empty entry must be at least five characters long, or substring(5)
					// throws. The first four characters are the year and everything after the
					// separator is a comma-separated date list.
					String cur_path_b = cur_path_a.substring(5);
					String cur_path_c = cur_path_a.substring(0, 4);
					// The date text is only rewritten when the year matches. For example, with
					// entry "2024-5.1,10.1" and date text "2024-5-1", the text becomes "5.1" and
					// is then matched against ",5.1,10.1,".
					if (tmp_msgurl.indexOf(cur_path_c) >= 0) {
						tmp_msgurl = tmp_msgurl.replace(cur_path_c + "-", "");
						tmp_msgurl = tmp_msgurl.replace("-", ".");
						// Both sides are wrapped in commas so that only whole items match. Without
						// them, "1.1" would also match inside "11.1".
						if (("," + cur_path_b + ",").indexOf("," + tmp_msgurl
								+ ",") >= 0) {
							tmp_jrfla = true;
						}
					}
				}
			}
			if (!tmp_jrfla) {
				// Removes category 4 from the recommended sort. For example, "1,2,3,4" becomes
				// "1,2,3". Since 4 is last, the entry to remove is ",4".
				c_tmp_curtjsort = c_tmp_curtjsort.replace(",4", "");
			}
		}

		// Data is loaded here only when the flag reads "0". Any other value leaves the grids for
		// another path to fill.
		if (((pubapplication) getApplication()).c_cur_read_dqsj
				.equalsIgnoreCase("0")) {
			readloaddata();
		}

	}
}
