/*
 * Draws the crop overlay and works out where the clip rectangle sits. The caller sets the
 * picture's top and bottom and the clip size; onDraw derives the clip's left and top margins from
 * them and the view's width, paints the mask and frame, then notifies the listener. The margin
 * getters return 0 until the first draw, so the draw-complete callback is the point where they are
 * valid.
 */
package com.ixvevio.qpqj.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame over the picture of ClipPicture: a dimmed mask over the picture area with a red
 * dashed clip rectangle, centred horizontally and vertically between the picture's top and
 * bottom. Its margins are in the coordinates of the content view it is added to.
 */
public class ClipView extends View {
	private Paint maskPaint = new Paint();   // 遮罩
	private Paint framePaint = new Paint();  // 红色虚线框
	private int customTopBarHeight = 0;      // 图片上边位置
	private int customBottomBarHeight = 0;   // 图片下边位置
	private int clipWidth = 0;               // 裁剪框宽 高
	private int clipHeight = 0;
	private int clipLeftMargin = 0;          // 裁剪框左边 上边位置
	private int clipTopMargin = 0;
	private OnDrawListenerComplete listenerComplete;

	public ClipView(Context context) {
		super(context);
		// Black with alpha 0xAA, so the picture stays partly visible under the mask.
		maskPaint.setColor(0xAA000000);
		framePaint.setColor(Color.RED);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);
		// Dashes 10 px long with 6 px gaps; these and the 2 px stroke are plain pixels, not dp.
		framePaint.setPathEffect(new DashPathEffect(new float[] {10, 6}, 0));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Centres the clip across the whole view width: width 1080 and clipWidth 600 give a left
		// margin of 240.
		clipLeftMargin = (width - clipWidth) / 2;
		// Centres the clip between the two bar positions: top 100, bottom 1300 and clipHeight 600
		// give 100 + (1200 - 600) / 2 = 400. A clip taller than that band gets a top above
		// customTopBarHeight.
		clipTopMargin = customTopBarHeight + (customBottomBarHeight - customTopBarHeight - clipHeight) / 2;
		int right = clipLeftMargin + clipWidth;
		int bottom = clipTopMargin + clipHeight;
		// 裁剪框以外的图片区域加遮罩
		canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
		// Above and below span the full width, left and right only the clip's height, so the four
		// bands never overlap and no area is dimmed twice.
		canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, maskPaint);
		canvas.drawRect(right, clipTopMargin, width, bottom, maskPaint);
		canvas.drawRect(0, bottom, width, customBottomBarHeight, maskPaint);
		// Drawn after the mask so the frame stays on top of it.
		canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, framePaint);
		if (listenerComplete != null) {
			// Runs again on every redraw, not only the first, until the listener is removed.
			listenerComplete.onDrawCompelete();
		}
	}

	public void setCustomTopBarHeight(int customTopBarHeight) {
		this.customTopBarHeight = customTopBarHeight;
	}

	public int getCustomTopBarHeight() {
		return customTopBarHeight;
	}

	public void setCustomBottomBarHeight(int customBottomBarHeight) {
		this.customBottomBarHeight = customBottomBarHeight;
	}

	public void setClipWidth(int clipWidth) {
		this.clipWidth = clipWidth;
	}

	public void setClipHeight(int clipHeight) {
		this.clipHeight = clipHeight;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getClipLeftMargin() {
		return clipLeftMargin;
	}

	public int getClipTopMargin() {
		return clipTopMargin;
	}

	public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
		this.listenerComplete = listener;
	}

	public void removeOnDrawCompleteListener() {
		this.listenerComplete = null;
	}

	/** Called after the frame has been drawn, once its margins are known. */
	public interface OnDrawListenerComplete {
		void onDrawCompelete();
	}
}
