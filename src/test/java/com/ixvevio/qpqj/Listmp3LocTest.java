package com.ixvevio.qpqj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The local MP3 picker as the asset picker opens it (c_go_lb 1). */
@RunWith(RobolectricTestRunner.class)
public class Listmp3LocTest {

    @Before
    public void noLeaks() {
        Leaks.collect();
    }

    @After
    public void closeDatabase() {
        Leaks.closeDatabase();
    }

    static Listmp3Loc open() {
        // Storage is marked mounted before the screen is built, so the picker sees it mounted when
        // it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent i = new Intent(QpqjmainTest.app(), Listmp3Loc.class).putExtra("c_go_lb", 1);
        return Robolectric.buildActivity(Listmp3Loc.class, i).setup().get();
    }

    /** A song in the phone's media store (Robolectric's own media provider) with its file. */
    static String song(String title) throws Exception {
        ContentResolver r = QpqjmainTest.app().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        v.put(MediaStore.Audio.Media.ARTIST, "乐队");
        v.put(MediaStore.Audio.Media.ALBUM, "专辑");
        v.put(MediaStore.Audio.Media.SIZE, 3355443L);
        v.put(MediaStore.Audio.Media.DURATION, 185000);
        // The provider picks the file path, so the DATA column is read back to learn it.
        Uri uri = r.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
        try (Cursor c = r.query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(0));
            f.getParentFile().mkdirs();
            // The file holds only three bytes, yet the row shows 3.2MB, so the size shown comes
            // from the SIZE column, not from the file.
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            return f.getPath();
        }
    }

    @Test
    public void aSongOfThePhoneIsListedAndChosen() throws Exception {
        String path = song("婚礼进行曲");
        Listmp3Loc a = open();
        ListView list = (ListView) a.findViewById(R.id.listview_listvedioloc);
        // The adapter is set once the scan ends, so its presence marks the list as ready.
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(View.GONE, a.findViewById(R.id.flay_listvedioloc_nodata).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("婚礼进行曲", ((TextView) row.findViewById(R.id.txt_listmp3locview_title)).getText().toString());
        // The artist line is "(mp3)" followed by the ARTIST column.
        assertEquals("(mp3)乐队", ((TextView) row.findViewById(R.id.txt_listmp3locview_artist)).getText().toString());
        // 3355443 bytes divided by 1048576 is just under 3.2, shown with one decimal as 3.2MB.
        // DURATION 185000 ms is 185 s, or 3 min 5 s, shown below as 03:05.
        assertEquals("3.2MB", ((TextView) row.findViewById(R.id.txt_listmp3locview_size)).getText().toString());
        assertEquals("03:05", ((TextView) row.findViewById(R.id.txt_listmp3locview_time)).getText().toString());
        row.findViewById(R.id.btn_listmp3locview_sel).performClick();
        assertEquals(path, QpqjmainTest.app().c_cur_web_imgurl);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSystemChooserTakesMusicFilesOnly() throws Exception {
        Listmp3Loc a = open();
        Wait.until(() -> ((ListView) a.findViewById(R.id.listview_listvedioloc)).getAdapter() != null);
        // With no song inserted, the no-data frame is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.flay_listvedioloc_nodata).getVisibility());
        a.findViewById(R.id.ray_listvedioloc_refresh).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());

        // A .txt file is refused with a dialog, and the picker stays open.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Download/notes.txt")));
        assertTrue(UserLoginTest.dialogText().startsWith("对不起，您选的音乐文件格式不对"));
        assertFalse(a.isFinishing());

        // The upper-case .MP3 extension is accepted, and the stored path is the URI's path.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Download/song.MP3")));
        assertEquals("/sdcard/Download/song.MP3", QpqjmainTest.app().c_cur_web_imgurl);
        assertTrue(a.isFinishing());
    }
}
