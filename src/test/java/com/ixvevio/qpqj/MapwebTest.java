package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The map point picker as the one-tap form opens it, and its city selector. */
@RunWith(RobolectricTestRunner.class)
public class MapwebTest {

    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    @Before
    public void server() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandIn.stop();
    }

    static mapweb open() {
        Intent i = new Intent(QpqjmainTest.app(), mapweb.class);
        // The picker starts with an empty area and name, zero coordinates and c_flag false.
        i.putExtra("c_areano", "");
        i.putExtra("c_areaname", "");
        i.putExtra("c_keyname", "");
        i.putExtra("c_lat", 0d);
        i.putExtra("c_lng", 0d);
        i.putExtra("c_flag", false);
        i.putExtra("c_fs", 1);
        return Robolectric.buildActivity(mapweb.class, i).setup().get();
    }

    static WebView web(mapweb a) {
        return (WebView) a.findViewById(R.id.web_mapweb_show);
    }

    /**
     * What the map page does on a long press (its title becomes "lng,lat_name", see the stand-in
     * server's /m/map/), then the OK button and the name dialog.
     */
    static void markAndSave(mapweb a, String pageTitle) {
        // This becomes the page title the activity reads when OK is pressed.
        shadowOf(web(a)).pushEntryToHistory(pageTitle);
        a.findViewById(R.id.ray_mapweb_save).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the dialog's button runs before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMarkedPointIsReturned() {
        mapweb a = open();
        String url = shadowOf(web(a)).getLastLoadedUrl();
        // With zero coordinates in the intent, the page opens at the default point carried in the
        // address.
        assertTrue(url, url.startsWith(QpqjmainTest.app().c_pub_webdomain_m + "/m/map/?lb=1&lat=39.904214&lng=116.407413"));
        String page = pubfunc.getContent(url, "utf-8", 6);
        assertTrue(page, page.contains("function longclick()"));
        // The title splits at the comma and the underscore: 116.397128 is stored as dw_lng,
        // 39.916527 as dw_lat and 宴会厅 as dw_keyname.
        markAndSave(a, "116.397128,39.916527_宴会厅");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        SharedPreferences p = a.getSharedPreferences("LatLngText", 0);
        assertEquals("39.916527", p.getString("dw_lat", ""));
        assertEquals("116.397128", p.getString("dw_lng", ""));
        assertEquals("宴会厅", p.getString("dw_keyname", ""));
    }

    @Test
    public void withoutAMarkOkOnlyAsksForOne() {
        mapweb a = open();
        a.findViewById(R.id.ray_mapweb_save).performClick();
        // With no mark yet, OK shows a dialog and the picker stays open.
        assertEquals("对不起，请先在地图标注位置后才能确定，谢谢。", UserLoginTest.dialogText());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPickedCityMovesTheMap() {
        mapweb a = open();
        a.findViewById(R.id.btn_mapweb_city).performClick();
        Intent open = QpqjmainTest.next(a, CSSellist.class);
        // The city list is opened with c_go_lb 3.
        assertEquals(3, open.getIntExtra("c_go_lb", 0));
        CSSellist list = Robolectric.buildActivity(CSSellist.class, open).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listview_cssellist);
        // Row 1, 上海, is picked and the list finishes. Its result comes back with null data, so the
        // city reaches mapweb some other way than the result intent.
        shadowOf(lv).performItemClick(1);
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(open, shadowOf(list).getResultCode(), null);
        assertEquals("上海", ((Button) a.findViewById(R.id.btn_mapweb_city)).getText().toString());
        // The map moves through the page's changcity call with the city name, latitude and
        // longitude.
        assertEquals("javascript:changcity('上海','31.230416','121.473701')", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("上海", a.getSharedPreferences("user_locinfo", 0).getString("user_area", ""));
    }

    @Test
    public void locateMeMovesTheMapToTheDevicePosition() {
        mapweb a = open();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0);
        fix.setLongitude(118.7);
        fix.setTime(System.currentTimeMillis());
        // The fix is given in WGS-84 coordinates and set before the button is pressed, so it is
        // ready once permission is granted.
        shadowOf(lm).simulateLocation(fix);

        // Without the permission the app asks for it first.
        a.findViewById(R.id.btn_mapweb_local).performClick();
        // Without ACCESS_FINE_LOCATION, the first tap only shows the location permission message.
        assertEquals(a.getString(R.string.qx_location_message), UserLoginTest.dialogText());

        shadowOf(QpqjmainTest.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.findViewById(R.id.btn_mapweb_local).performClick();
        // The position arrives later, so the test waits for c_pub_cur_lat to fill.
        Wait.until(() -> QpqjmainTest.app().c_pub_cur_lat.length() > 0);
        double[] gcj = CoordinateTransformUtil.wgs84ToGcj02(32.0, 118.7);
        assertEquals(gcj[0], Double.parseDouble(QpqjmainTest.app().c_pub_cur_lat), 1e-9);
        // The stored latitude differs from 32.0 by more than 0.001. This shows the GCJ-02
        // converted value is stored, not the raw fix.
        assertTrue(Math.abs(gcj[0] - 32.0) > 0.001);
        // The page gets an empty city name together with the stored coordinates.
        assertEquals("javascript:changcity('','" + QpqjmainTest.app().c_pub_cur_lat + "','" + QpqjmainTest.app().c_pub_cur_lng + "')",
                shadowOf(web(a)).getLastLoadedUrl());
    }
}
