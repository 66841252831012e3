package com.ixvevio.qpqj.tools;

import android.content.Context;
import android.util.AttributeSet;

/** Temporary until the owner's copy (branch i15) is taken. */
public class VideoView extends android.widget.VideoView {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
