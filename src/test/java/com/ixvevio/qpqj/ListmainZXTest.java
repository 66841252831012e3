package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The member zone, opened from the personal centre: members only. */
@RunWith(RobolectricTestRunner.class)
public class ListmainZXTest {

    @Before
    public void server() throws Exception {
        StandIn.start("server-catalogue.txt");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    private static UserMain centre(String user) {
        QpqjmainTest.home(null);
        UserMainTest.loggedIn(user);
        UserMain c = Robolectric.buildActivity(UserMain.class).setup().get();
        c.findViewById(R.id.lay_usermain_hyzq).performClick();
        return c;
    }

    @Test
    public void aMemberSeesTheMemberTemplatesAndATapOpensThePreview() {
        UserMain c = centre("vipuser");
        // For a member, the zone section is shown and the tap starts ListmainZX with c_in_zx "2".
        assertEquals(android.view.View.VISIBLE, c.findViewById(R.id.layall_usermain_hyzq).getVisibility());
        Intent i = QpqjmainTest.next(c, ListmainZX.class);
        assertEquals("2", i.getStringExtra("c_in_zx"));
        ListmainZX a = Robolectric.buildActivity(ListmainZX.class, i).setup().get();
        // Two member templates load, and tapping the first one's picture opens its preview.
        Wait.until(() -> ListmainHLTest.count(a, R.id.lview_listmainhl) == 2);
        ListmainHLTest.tap(a, R.id.lview_listmainhl, 0, R.id.img_listmainviewcj_pic);
        Intent page = QpqjmainTest.next(a, webeditshow.class);
        assertEquals("2202", page.getStringExtra("c_go_hlid"));
    }

    @Test
    public void othersAreTurnedAwayOrSentToLogIn() {
        UserMain c = centre("plainuser");
        // A non-member gets no new screen, only a dialog whose message states the membership
        // requirement.
        assertNull(shadowOf(c).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("必须是普通会员"));
        // After logout the screen is built directly, since the centre would not start it. With no
        // user, it sends the user to UserLogin and finishes itself.
        QpqjmainTest.app().userlogout();
        ListmainZX a = Robolectric.buildActivity(ListmainZX.class, new Intent().putExtra("c_in_type", "1")
                .putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_zx", "2").putExtra("c_in_flag", 1)).setup().get();
        QpqjmainTest.next(a, UserLogin.class);
        assertTrue(a.isFinishing());
    }
}
