package com.ixvevio.qpqj;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import java.io.IOException;

public class HBPTView extends LanBaseActivity {
    //load handler
    private Handler load_handler;
    //WebView
    private WebView show_hbptview_dhwv;

    private void giflistoninit(String c_url) {
        if (show_hbptview_dhwv == null) {
            show_hbptview_dhwv = (WebView) findViewById(R.id.show_hbptview_dhwv);
            show_hbptview_dhwv.getSettings().setLoadWithOverviewMode(true);
            show_hbptview_dhwv.getSettings().setUseWideViewPort(true);
            //open muti windows
            show_hbptview_dhwv.getSettings().setSupportMultipleWindows(true);
            //open wide view
            show_hbptview_dhwv.getSettings().setUseWideViewPort(true);
            //expose data interface to js
            show_hbptview_dhwv.addJavascriptInterface(new JsDHInterface(HBPTView.this), "app_read_dhdata");
            //open js
            show_hbptview_dhwv.getSettings().setJavaScriptEnabled(true);
            //set file access
            show_hbptview_dhwv.getSettings().setAllowFileAccess(true);
            //disable zoom controls
            show_hbptview_dhwv.getSettings().setBuiltInZoomControls(false);
            show_hbptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            show_hbptview_dhwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //set useragent
            String c_webseting = show_hbptview_dhwv.getSettings().getUserAgentString();
            if (c_webseting.length() == 0) {
                c_webseting = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            c_webseting = c_webseting + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_hbptview_dhwv.getSettings().setUserAgentString(c_webseting);
            //load urls
            show_hbptview_dhwv.loadUrl(((pubapplication) this.getApplication()).c_cur_tpjc_domain +
                    ((pubapplication) this.getApplication()).c_read_zppt_show + "gifmb." + c_url + "?c_cc=2&c_no=1&c_uid=" +
                    ((pubapplication) this.getApplication()).c_pub_cur_user + "&c_menu=1&c_app=a" +
                    getResources().getString(R.string.name_lm));
        }
    }

    private void readwebcodedata(final String tmp_url) {
        pubfunc.getOkHttpcallback(tmp_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onFailure(IOException e) {
                Message tmp_msg;
                Bundle b_msg;
                tmp_msg = new Message();
                tmp_msg.what = 40;
                b_msg = new Bundle();
                b_msg.putString("msg_a", e.getMessage());
                b_msg.putString("msg_b", "");
                b_msg.putString("msg_u", tmp_url);
                tmp_msg.setData(b_msg);
                load_handler.sendMessage(tmp_msg);
                return null;
            }

            @Override
            public String onResponse(String response) {
                Message tmp_msg;
                Bundle b_msg;
                tmp_msg = new Message();
                tmp_msg.what = 40;
                b_msg = new Bundle();
                b_msg.putString("msg_a", "");
                b_msg.putString("msg_b", response);
                b_msg.putString("msg_u", "");
                tmp_msg.setData(b_msg);
                load_handler.sendMessage(tmp_msg);
                return null;
            }
        });
    }
}
