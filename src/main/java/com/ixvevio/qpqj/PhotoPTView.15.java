package com.ixvevio.qpqj;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.ixvevio.qpqj.tools.MD5;
import com.ixvevio.qpqj.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
    private ProgressDialog progressDialog;
    private int c_afferent_num = 2;
    private String c_afferent_linkid = "";
    DisplayMetrics c_pub_dm;
    private String c_afferent_title = "";
    private String c_afferent_price = "0";
    private String c_afferent_zfprice = "0";
    private String c_cur_ptmb_falg = "0";
    private int c_cur_scsp_fs = 1;
    private String c_tmp_save_pathname = "";
    private Uri c_tmp_save_nameuri;
    private IWXAPI weixin_api;
    private TPPTAdapter ptadapter;
    private Handler load_handler;

    private String readwebztptmblist(int num, String filter, String type) {
        try {
            // The signature joins the method name, filter, type, num, the current date from
            // GetNowDate(1) and "a" plus name_lm, in that order, so changing the order or any one
            // part changes the MD5.
            String c_sign = MD5.lowMD5("get_ptmb_list" + filter + type + num + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));
            Map<String, String> params_yh = new HashMap<String, String>();
            params_yh.put("c_lb", filter);
            params_yh.put("c_type", type);
            params_yh.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            params_yh.put("c_num", "" + num);
            params_yh.put("c_sign", c_sign);
            params_yh.put("c_app", "a" + getResources().getString(R.string.name_lm));
            String jsonResult_yh = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_zppt_url, params_yh, "utf-8", 6);
            // The "http_error_400" result is turned into an empty string, the same as a thrown
            // exception, so callers only need to check for empty.
            if (jsonResult_yh.equalsIgnoreCase("http_error_400")) return "";
            return jsonResult_yh;
        } catch (Exception e) {
            return "";
        }
    }

    private void webztptmbtojson(String json) {
        if (json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.optString("success", "false").equalsIgnoreCase("true")) {
                    String datajson = jsonObject.optString("data", null);
                    if (!TextUtils.isEmpty(datajson)) {
                        JSONArray data_json = new JSONArray(datajson);
                        // The grid is sized for one cell more than the server list, to make room
                        // for the "-99" tile that is appended after the loop.
                        setmodeGridView(c_pub_dm.density, data_json.length() + 1);
                        // The adapter is cleared only after the JSON has parsed, so a bad or empty
                        // response leaves the current tiles in place.
                        ptadapter.clean();
                        for (int i = 0; i < data_json.length(); i++) {
                            JSONObject jo = data_json.getJSONObject(i);
                            String vid = jo.optString("pt_id", "");
                            String vmodel = jo.optString("pt_mbname", "");
                            String vtype = jo.optString("pt_type", "");
                            String vname = jo.optString("pt_title", "");
                            String vprice = jo.optString("pt_num", "");
                            String vwidth = jo.optString("pt_width", "351");
                            String vheight = jo.optString("pt_height", "351");
                            String vtag = jo.optString("pt_pic", "");
                            String vhot = jo.optString("pt_flag", "0");
                            String vzdy = jo.optString("pt_url", "");
                            // When c_cur_jf_iszzfw is "0", every tile's pt_flag is forced to "0",
                            // whatever the server sent.
                            if(((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))vhot="0";
                            ptadapter.addTPPTMBListView(1,"", vid, vmodel, vtype, vname, vprice, vtag, "", vhot, "0",vwidth,vheight, vzdy, "0", "", "", "", "");
                        }
                        // This fixed tile always goes last, and its id "-99" sets it apart from
                        // server templates. Its price slot carries c_afferent_num, not a price.
                        ptadapter.addTPPTMBListView(1,"", "-99", "海报拼图", "", "海报拼图", "" + c_afferent_num, "https://xcximg.example/uploadfile/xcxcomposite/pticon/m_more.png", "", "0", "0", "0", "0", "", "0", "", "", "", "");
                        ptadapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 系统分享
     */
    private void readsystemsharepub() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            // The shared stream is c_tmp_save_nameuri, which must be set before this is called;
            // the MIME type is fixed to PNG.
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e1) {
            ((pubapplication) getApplication()).showpubToast("调用系统分享失败！" + e1.getMessage().toString());
        }
    }

    private void readsharepub() {
        // Only language 1 offers the WeChat and Weibo menu; every other language goes straight to
        // the system chooser.
        if (((pubapplication) getApplication()).c_cur_language != 1) {
            readsystemsharepub();
        } else {
            MMAlert.showAlert(this, getString(R.string.send_share),
                    getResources().getStringArray(R.array.send_share_item3), null,
                    new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            // Menu items 0 and 1 pass their index through as the WeChat scene
                            // selector; any index other than 0–2 does nothing.
                            switch (whichButton) {
                                case 0:
                                case 1:
                                    readweixin(whichButton, c_tmp_save_pathname);
                                    break;
                                case 2:
                                    readumengshare(c_tmp_save_pathname);
                                    break;
                            }
                        }
                    });
        }
    }

    private void readweixin(int c_weixin_sort, String c_tmp_save_pathname) {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
            try {
                WXImageObject imageObject = new WXImageObject();
                // From API 30 on, WeChat gets the string returned by getDSFFileUri instead of the
                // raw file path.
                imageObject.setImagePath(Build.VERSION.SDK_INT >= 30 ? ((pubapplication) getApplication()).getDSFFileUri(PhotoPTView.this, 1, c_tmp_save_pathname) : c_tmp_save_pathname);
                imageObject.entranceMiniProgramUsername = ((pubapplication) getApplication()).wx_xcx_ysid;
                imageObject.entranceMiniProgramPath = "pages/index/index";
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
                req.message = msg;
                // Only 0 means chat; any other value, including menu item 1, goes to the timeline.
                if (c_weixin_sort == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;//好友
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
                }
                weixin_api.sendReq(req);
            } catch (Exception e) {
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }

    private void readweixinxcx() {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm")) {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            String targetUrl = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_app=a" + getResources().getString(R.string.name_lm);
            // Users with grade "0" get the link without c_user, and the same rule decides whether
            // the mini program path below carries tjuser.
            miniProgram.webpageUrl = ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? targetUrl : targetUrl + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_RELEASE;
            miniProgram.userName = ((pubapplication) getApplication()).wx_xcx_ysid;// 小程序原始id
            miniProgram.path = "pages/design/design" + (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? "" : "?tjuser=" + ((pubapplication) getApplication()).c_pub_cur_user);// 用户可以看到的小程序页面
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            msg.title = "多图组合,九图长图轻松拼图";
            msg.description = "";
            // pdoc is 1 or 2, so each title is used about half the time.
            int pdoc = new Random().nextInt(2) + 1;
            if (pdoc == 2) msg.title = "九宫格,切九图,爱心图,拼长图";
            msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.icon), false, 1, 96);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            weixin_api.sendReq(req);
            // After a mini program share is sent, the flag is reset to "0", so the next GIF or
            // video result gets c_in_flag true again.
            c_cur_ptmb_falg = "0";
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    private UMShareListener umShareListener;

    private void readumengshare(String tmp_save_pathname) {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo")) {
            String sstext = getResources().getString(R.string.ixvevio_apptext);
            UMImage image = new UMImage(PhotoPTView.this, new File(c_tmp_save_pathname));
            new ShareAction(this).withText(sstext)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .withMedia(image).withText(sstext)
                    .setCallback(umShareListener).open();
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    private UMShareListener umShareListener_a;

    //分享链接
    private void readumengshareurl() {
        if (((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.sina.weibo")) {
            String topicstr = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
            // An empty c_wcj_sortmenu_soutag falls back to the built-in topic list, so split
            // always yields at least one entry.
            if (topicstr.length() < 1) {
                topicstr = "生日|开业|招生|报聘|美容|寿宴|百日|满月";
            }
            String[] vw_tope = topicstr.split("\\|");
            // nextInt(length + 1) adds one extra slot past the topics. With the 8 default topics,
            // rwt is 0..8, and 8 picks the download page instead of a topic.
            int rwt = new Random().nextInt(vw_tope.length + 1);
            String tope_url = "";
            String tope_name = "";
            if (rwt == vw_tope.length) {
                tope_url = ((pubapplication) getApplication()).c_cur_down_domain + "/down/zpptxc.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            } else {
                String mu_name = vw_tope[rwt];
                // An entry "A_b" gives the display name "A" and the tag "b". With no underscore,
                // or one at index 0, the whole entry is used as both.
                if (mu_name.indexOf("_") > 0) {
                    tope_name = mu_name.substring(0, mu_name.indexOf("_"));
                    mu_name = mu_name.substring(mu_name.indexOf("_") + 1);
                } else {
                    tope_name = mu_name;
                }
                String menu_name = "精美的" + tope_name + "专题，轻松制作请柬邀请函";
                tope_url = ((pubapplication) getApplication()).c_cur_down_domain + "/zt/?c_tag=" + mu_name + "&c_app=a" + getResources().getString(R.string.name_lm);
                tope_url += ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ? "" : "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
            }
            String sstext = getResources().getString(R.string.ixvevio_apptext);
            String sstextcon = "精美的" + tope_name + "专题，查看地址：" + tope_url;
            UMImage image = new UMImage(PhotoPTView.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
            UMWeb web = new UMWeb(tope_url);
            web.setTitle(sstext);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(sstextcon);//描述
            new ShareAction(this).withText(sstext)
                    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .withMedia(image).withText(sstext)
                    .withMedia(web)
                    .setCallback(umShareListener_a).open();
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }

    private void execFFmpegBinary(
            final String command,
            final String tmp_path,
            final String tmp_name,
            final String tmp_oldname,
            final int tmp_num) {
        // The progress text is posted before the dialog is shown. A tmp_num outside 1–3 posts a
        // bundle with no msg_a.
        Message msg = new Message();
        msg.what = 30;
        Bundle b = new Bundle();
        if (tmp_num == 1) {
            b.putString("msg_a", getResources().getString(R.string.pic_noclock));
        } else if (tmp_num == 2 || tmp_num == 3) {
            b.putString("msg_a", getResources().getString(R.string.video_noclock));
        }
        msg.setData(b);
        load_handler.sendMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The callbacks run on an FFmpegKit thread. Case 3 and the failure branch report through
        // load_handler rather than touching views here.
        FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    switch (tmp_num) {
                        case 1:
                            // The source file is deleted only after a successful run, so on
                            // failure it stays on disk.
                            File file = new File(tmp_oldname);
                            if (file.exists()) {
                                file.delete();
                            }
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                            Intent readgif = new Intent(PhotoPTView.this, UserGifPlay.class);
                            Bundle bundlegif = new Bundle();
                            bundlegif.putString("c_in_giffile", tmp_path + tmp_name);
                            bundlegif.putString("c_in_price", "0");
                            // c_in_flag is false while a mini program share is pending (flag "1")
                            // and true otherwise.
                            if(c_cur_ptmb_falg.equalsIgnoreCase("1"))bundlegif.putBoolean("c_in_flag", false);
                            else bundlegif.putBoolean("c_in_flag", true);
                            bundlegif.putInt("c_in_fs", 1);
                            readgif.putExtras(bundlegif);
                            startActivity(readgif);
                            break;
                        case 2:
                            File filev = new File(tmp_oldname);
                            if (filev.exists()) {
                                filev.delete();
                            }
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                            Intent readvideo = new Intent(PhotoPTView.this, UserVedioPlay.class);
                            Bundle bundlevideo = new Bundle();
                            bundlevideo.putString("c_go_sppath", tmp_path);
                            bundlevideo.putString("c_go_spfile", tmp_name);
                            bundlevideo.putString("c_go_sptype", "1");
                            bundlevideo.putString("c_in_cjid", "");
                            bundlevideo.putString("c_in_type", "");
                            bundlevideo.putString("c_in_title", "");
                            bundlevideo.putString("c_in_price", c_afferent_price);
                            // For video, c_in_flag is also false when c_cur_scsp_fs is 2.
                            if(c_cur_scsp_fs==2||c_cur_ptmb_falg.equalsIgnoreCase("1"))bundlevideo.putBoolean("c_in_flag", false);
                            else bundlevideo.putBoolean("c_in_flag", true);
                            bundlevideo.putInt("c_in_fs", 5);
                            readvideo.putExtras(bundlevideo);
                            startActivity(readvideo);
                            break;
                        case 3:
                            Message msgv = new Message();
                            msgv.what = 22;
                            Bundle bv = new Bundle();
                            // Case 3 opens no player; it hands the full output path (tmp_path +
                            // tmp_name) to the handler.
                            bv.putString("msg_a", tmp_path + tmp_name);
                            msgv.setData(bv);
                            load_handler.sendMessage(msgv);
                            break;
                    }
                } else {
                    Message msgv = new Message();
                    msgv.what = 10;
                    Bundle bv = new Bundle();
                    bv.putString("msg_b", getResources().getString(R.string.nav_operation)
                            + getResources().getString(R.string.nav_fail));
                    msgv.setData(bv);
                    load_handler.sendMessage(msgv);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
                // Progress text is only updated for tmp_num 2; GIF and case 3 runs keep the first
                // message.
                if (tmp_num == 2) {
                    Message msgv = new Message();
                    msgv.what = 30;
                    Bundle bv = new Bundle();
                    // getTime is in milliseconds, so 3500 shows as second 4.5. The "10 seconds" in
                    // the text is fixed and does not come from the command.
                    bv.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (statistics.getTime() / 1000.0 + 1.0) + "秒)，请不要关闭窗体，请稍等...");
                    msgv.setData(bv);
                    load_handler.sendMessage(msgv);
                }
            }
        });
    }

    private void jumpxcjspay() {
        // The payment price is copied from c_afferent_price on every call, so changes made to
        // c_afferent_zfprice elsewhere before this point are overwritten.
        c_afferent_zfprice = c_afferent_price;
        ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
        Intent mIntent = new Intent();
        Bundle vbundle = new Bundle();
        mIntent.setClass(PhotoPTView.this, UserAdDZ.class);
        vbundle.putInt("c_go_lb", 17);
        vbundle.putString("c_go_grade", c_afferent_linkid);
        vbundle.putString("c_go_price", c_afferent_zfprice);//价格
        vbundle.putString("c_go_num", "");//数量
        vbundle.putString("c_go_type", "");//类别
        vbundle.putString("c_go_sort", "");
        vbundle.putString("c_go_xlsort", "");
        vbundle.putString("c_go_title", c_afferent_title);
        vbundle.putString("c_go_text", "");
        vbundle.putInt("c_go_zd", 1);
        mIntent.putExtras(vbundle);
        // Request code 1003 must match the code handled in onActivityResult for this payment
        // screen.
        startActivityForResult(mIntent, 1003);
    }

}
