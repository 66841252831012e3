/*
 * Builds WXEntryActivity under Robolectric, feeds it hand-made WeChat SDK messages through onReq
 * and onResp, and checks that it finishes itself and what it leaves in state held by
 * pubapplication.
 */
package com.ixvevio.qpqj.wxapi;

import static org.junit.Assert.*;

import com.ixvevio.qpqj.pubapplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What WeChat hands back to the app. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aContentRequestIsKeptForTheScreenThatAnswersIt() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.transaction = "t42";
        a.onReq(req);
        assertTrue(a.isFinishing());
        // The transaction is read through a static method, not from the activity, so onReq has to
        // leave it where pubapplication can return it.
        assertEquals("t42", pubapplication.weixin_getTransaction());
    }

    @Test
    public void aRefusedSignInLeavesNoIds() {
        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        a.onResp(resp);
        assertTrue(a.isFinishing());
        // assertEquals with "" fails on null, so a denied sign-in must leave an empty string in
        // the application's field.
        assertEquals("", ((pubapplication) RuntimeEnvironment.getApplication()).c_tmp_login_unionid);
    }
}
