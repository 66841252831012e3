// Stand-in for Umeng share's picture (com.umeng.socialize.media.UMImage), which no public
// registry serves.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    /** How a picture too large for a platform is made smaller. */
    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    /**
     * The constructors drop the picture, which Umeng's UMImage keeps.
     */
    public UMImage(Context context, Bitmap bitmap) {
    }

    /** A picture by its address. */
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }
}
