/*
 * Records the prepared video's pixel size and lets the caller force a fixed measured size. The
 * size is captured only by the wrapper that setOnPreparedListener installs, so that method must be
 * called, even with null, before the video is prepared. setVideoPath clears the size again, and
 * setVideoScale stores a size that onMeasure then uses in place of the platform's measuring.
 */
package com.ixvevio.qpqj.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The platform VideoView (a View that is its own MediaPlayerControl) that also tells the size of
 * the prepared video and can be shown at a size the caller works out: getVideoWidth/Height give
 * the size read when the video is prepared, setVideoScale(w, h) lays the view out at w x h px.
 */
public class VideoView extends android.widget.VideoView {
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private int mScaleWidth = 0;
	private int mScaleHeight = 0;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The size is stored before the caller's listener runs, so that listener can
				// already read getVideoWidth and getVideoHeight.
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
				if (l != null)
					l.onPrepared(mp);
			}
		});
	}

	@Override
	public void setVideoPath(String path) {
		// Cleared so that a new path reports 0 x 0 until it is prepared, rather than the previous
		// video's size.
		mVideoWidth = 0;
		mVideoHeight = 0;
		super.setVideoPath(path);
	}

	public int getVideoWidth() {
		return mVideoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public void setVideoScale(int width, int height) {
		mScaleWidth = width;
		mScaleHeight = height;
		// requestLayout makes onMeasure run again with the new size.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values must be positive: setVideoScale(0, 0) returns the view to the platform's
		// measuring, and while a scale is set the parent's measure specs are ignored.
		if (mScaleWidth > 0 && mScaleHeight > 0)
			setMeasuredDimension(mScaleWidth, mScaleHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
