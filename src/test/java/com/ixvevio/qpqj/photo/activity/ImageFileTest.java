/*
 * Starts the album picker's folder screen ImageFile directly and checks its two exits against the
 * static state it shares with PublicWay and Bimp. Finishing closes every activity in
 * PublicWay.activityList and keeps the picked bitmaps, while cancel clears the picks and sets
 * Bimp.max to 0.
 */
package com.ixvevio.qpqj.photo.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvevio.qpqj.R;
import com.ixvevio.qpqj.photo.adapter.FolderAdapter;
import com.ixvevio.qpqj.photo.util.Bimp;
import com.ixvevio.qpqj.photo.util.PublicWay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album picker's folder screen: no screen starts it, so it is started directly. */
@RunWith(RobolectricTestRunner.class)
public class ImageFileTest {

    /**
     * The lists are static and outlive a test, so they are emptied first to keep one test's picks
     * out of the next.
     */
    @Before
    public void clear() {
        PublicWay.activityList.clear();
        Bimp.tempSelectBitmap.clear();
    }

    @Test
    public void showsTheFoldersAndFinishClosesThePicker() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is put in the shared list so the test can see finish close screens
        // other than the picker.
        PublicWay.activityList.add(other);
        Bimp.tempSelectBitmap.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ImageFile a = Robolectric.buildActivity(ImageFile.class).setup().get();
        assertEquals(a.getString(R.string.photo), ((TextView) a.findViewById(R.id.headerTitle)).getText().toString());
        assertTrue(((GridView) a.findViewById(R.id.fileGridView)).getAdapter() instanceof FolderAdapter);
        a.findViewById(R.id.finished).performClick();
        assertTrue(a.isFinishing() && other.isFinishing());
        // The one bitmap added above is still there, so finishing keeps the pick.
        assertEquals(1, Bimp.tempSelectBitmap.size());
    }

    @Test
    public void cancelDropsThePick() {
        // max is set to a non-zero value so that the 0 asserted after cancel shows that cancel
        // reset it.
        Bimp.max = 9;
        Bimp.tempSelectBitmap.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ImageFile a = Robolectric.buildActivity(ImageFile.class).setup().get();
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertEquals(0, Bimp.max);
    }
}
