/*
 * Receives WeChat Pay's callback, turns its error code into one of three numbers on
 * pubapplication, and finishes straight away. Requests coming from WeChat are only acknowledged by
 * finishing.
 */
package com.ixvevio.qpqj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixvevio.qpqj.pubapplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat Pay comes back to the app. It leaves the outcome in pubapplication's
 * c_cur_wxpay_flag for the checkout that resumes: 5 paid, 6 cancelled, 7 any other error.
 * UserAdDZ takes 7 as it takes 6, a failure, and offers Alipay instead; UserPay asks the server
 * for the user's membership (or, for a single unlock, reads the balance) instead of granting it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, pubapplication.weixin_appid, false);
        // handleIntent reads the SDK's extras from the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a pay response sets the flag; any other response type finishes and leaves
        // c_cur_wxpay_flag unchanged. For example, ERR_USER_CANCEL gives 6, while ERR_SENT_FAILED
        // or ERR_AUTH_DENIED gives 7.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ((pubapplication) getApplication()).c_cur_wxpay_flag = resp.errCode == BaseResp.ErrCode.ERR_OK ? 5
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 6 : 7;
        }
        finish();
    }
}
