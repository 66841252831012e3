/*
 * Tests coupons against StandIn with server-coupons.txt, with the user payer logged in before each
 * test. redeem walks the whole path a user takes: personal centre, coupon list, code dialog, and
 * back to the personal centre, which reports the outcome in a dialog of its own.
 */
package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Coupons: the list, and redeeming a code from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-coupons.txt");
        UserMainTest.loggedIn("payer");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    /** Enters a code in the coupon list that the personal centre opened, and hands the result back. */
    private static String redeem(String code) {
        UserMain m = Robolectric.buildActivity(UserMain.class).setup().get();
        m.findViewById(R.id.txt_usermain_dhyhq).performClick();
        // The intent UserMain started is used to build the list, and later again to hand the
        // list's result back.
        Intent open = QpqjmainTest.next(m, UserYHQList.class);
        UserYHQList list = Robolectric.buildActivity(UserYHQList.class, open).setup().get();
        list.findViewById(R.id.btn_usermonerylist_rwmx).performClick();
        // Idling lets the code dialog appear before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the code field itself.
        EditText field = (EditText) shadowOf(d).getView();
        field.setText(code);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Submitting a code closes the list at once; the outcome is not shown there.
        assertTrue(list.isFinishing());
        // After RESULT_OK reaches UserMain, the test waits for a dialog other than the code dialog
        // and returns that dialog's text.
        shadowOf(m).receiveResult(open, Activity.RESULT_OK, null);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
        return UserLoginTest.dialogText();
    }

    @Test
    public void aCodeIsRedeemedOnceAndAnExpiredOneIsRefused() {
        assertTrue(redeem("vip2099").startsWith("兑换成功"));
        // The second attempt, with the same code in upper case, gets the invalid-or-used message.
        assertEquals("对不起，无效的兑换码或已使用！", redeem("VIP2099"));
        assertEquals("对不起，兑换已过期！您可以联系客服咨询。", redeem("VIPOLD"));
    }

    @Test
    public void theCouponListShowsTheUsersCoupons() {
        // These extras open the list of the user's own coupons, with c_go_fs 0.
        Intent i = new Intent(QpqjmainTest.app(), UserYHQList.class).putExtra("c_go_lm", "2").putExtra("c_go_xl", "21").putExtra("c_go_fs", 0);
        UserYHQList list = Robolectric.buildActivity(UserYHQList.class, i).setup().get();
        ListView rows = list.findViewById(R.id.lview_usermonerylist);
        Wait.until(() -> rows.getAdapter().getCount() == 1);
        // Only the start of the title is checked, so whatever follows "满50减10" may vary.
        assertTrue(((android.widget.TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.txt_listmainview_title)).getText().toString().startsWith("满50减10"));
    }
}
