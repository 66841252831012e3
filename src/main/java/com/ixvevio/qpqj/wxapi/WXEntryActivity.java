/*
 * Receives WeChat's callbacks through the open SDK handler, stores what they carry on
 * pubapplication, and always finishes, so this screen never stays in view. Requests are copied at
 * once. A successful sign-in code is exchanged for tokens on a background thread, which finishes
 * the activity only after the reply or failure.
 */
package com.ixvevio.qpqj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.qpqj.pubapplication;
import com.ixvevio.qpqj.pubfunc;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Where WeChat comes back to the app. A content request is kept in pubapplication.weixin_bundle
 * for the screen that answers it; a sign-in (login or binding) leaves the user's WeChat ids in
 * pubapplication's c_tmp_login_* fields, which UserLogin and UserMain read when they resume.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, pubapplication.weixin_appid, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback before that callback is
        // handed to the SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req instanceof GetMessageFromWX.Req) {
            Bundle bundle = new Bundle();
            // toBundle copies the request's fields, so the screen that answers can rebuild the
            // request after this activity is gone.
            req.toBundle(bundle);
            pubapplication.weixin_bundle = bundle;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Anything other than a successful SendAuth response, including a refusal or a cancel,
        // finishes without touching the c_tmp_login_* fields, so they keep whatever they held
        // before.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + pubapplication.weixin_appid
                + "&secret=YOUR_WEIXIN_APP_SECRET&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
        final pubapplication app = (pubapplication) getApplication();
        // The token request is a blocking network call, so it runs on its own thread; the app
        // reference was taken on the main thread beforehand.
        new Thread(() -> {
            try {
                JSONObject token = new JSONObject(pubfunc.getContent(url, "utf-8", 6));
                // optString with "" means a reply that lacks a field, such as an error reply,
                // leaves that field empty instead of throwing; a reply that is not JSON throws
                // before any field is written.
                app.c_tmp_login_token = token.optString("access_token", "");
                app.c_tmp_login_openid = token.optString("openid", "");
                app.c_tmp_login_unionid = token.optString("unionid", "");
            } catch (Exception e) {
                // WeChat could not be reached: the screens see no ids and say so.
            }
            // Finishing is posted only after the fields are written, so the screen below resumes
            // with the ids already in place.
            runOnUiThread(this::finish);
        }).start();
    }
}
