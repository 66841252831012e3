/*
 * Shows one work in a WebView under a title bar whose exit button closes the screen. onCreate
 * reads the extras and sets the result, and then onInit builds the views and picks the page to
 * load from c_go_edit.
 */
package com.ixvevio.qpqj;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevio.qpqj.tools.LanBaseActivity;

/**
 * 文件编辑、查看: one of the user's own works in a WebView. c_go_edit 0 shows the work's page
 * (c_cur_url), any other value the work's editor page on the scene maker's domain. It always ends
 * with RESULT_OK, so the caller reloads its list.
 */
public class webeditmain extends LanBaseActivity {

    private String c_afferent_url = "";
    private String c_afferent_cjid = "";
    private String c_afferent_title = "";
    private int c_afferent_edit = 0;
    private WebView mWebmainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.webeditmain);

        Bundle bundle = super.getIntent().getExtras();
        c_afferent_url = bundle.getString("c_cur_url");
        c_afferent_cjid = bundle.getString("c_go_cjid");
        c_afferent_title = bundle.getString("c_go_title");
        // getInt yields 0 when c_go_edit is absent, and 0 selects the view page.
        c_afferent_edit = bundle.getInt("c_go_edit");
        // Set before anything else, so every way out, whether the exit button or Back, returns
        // RESULT_OK.
        setResult(RESULT_OK);
        onInit();
    }

    private void onInit() {
        TextView txt_webeditmain_title = (TextView) findViewById(R.id.txt_webeditmain_title);
        txt_webeditmain_title.setText(c_afferent_title);
        ImageView img_webeditmain_exit = (ImageView) findViewById(R.id.img_webeditmain_exit);
        img_webeditmain_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebmainView = (WebView) findViewById(R.id.web_webeditmain_wv);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebmainView.setWebViewClient(new WebViewClient());
        // The editor URL is the domain from pubapplication, then "/e/", the cjid, and the current
        // user URI-encoded. For example, cjid 501 with user "a b" ends in "/e/501?user=a%20b".
        if (c_afferent_edit == 0) {
            mWebmainView.loadUrl(c_afferent_url);
        } else {
            //编辑页面
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_wcj_domain + "/e/" + c_afferent_cjid
                    + "?user=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_user));
        }
    }
}
