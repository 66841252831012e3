/*
 * Moves header and content together by scrolling the whole layout. mOffset is how far the header
 * shows, in pixels, and setOffset is the only place it changes, firing the pull and state
 * listeners when it crosses TOP_SHOW_HEIGHT or 0. Touch handling takes a downward drag from the
 * content once the content is at its top, or at once while the header already shows, then drives
 * mOffset at half the finger's travel. Release and hideActionView both go through animateTo, so
 * the listeners also fire while the header springs back.
 */
package com.ixvevio.qpqj.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its first child is the header (action view) shown above the
 * content, its second the content. Pulling the content down while it is at its top shows the
 * header; past TOP_SHOW_HEIGHT the pull is "out". Released while out, it springs back to
 * TOP_SHOW_HEIGHT and asks for a refresh (onSnapToTop), holding there while stop-in-action is
 * enabled; hideActionView() then closes the header.
 */
public class PullRefreshLayout extends FrameLayout {
    /** Height at which the header is held while refreshing; shared by every instance. */
    public static int TOP_SHOW_HEIGHT = 120;

    public interface OnPullListener {
        /** Pulled beyond TOP_SHOW_HEIGHT. */
        void onPullOut();

        /** Pulled back within TOP_SHOW_HEIGHT. */
        void onPullIn();

        /** Released while pulled out: the header is held and the caller starts a refresh. */
        void onSnapToTop();
    }

    public interface OnPullStateListener {
        /** The header has just been hidden completely. */
        void onHide();

        /** The header appears while being pulled. */
        void onShow();
    }

    private OnPullListener mPullListener;
    private OnPullStateListener mStateListener;
    /**
     * When true, a release past TOP_SHOW_HEIGHT holds the header open; when false it closes right
     * after onSnapToTop.
     */
    private boolean mStopInAction;
    private boolean mEnabled = true;
    private boolean mDragging;
    private float mDownY;
    /**
     * Offset at the start of the current drag, so a drag that begins with the header held open
     * continues from there.
     */
    private int mStartOffset;
    private int mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionPullListener(OnPullListener l) {
        mPullListener = l;
    }

    public void setOnPullStateChangeListener(OnPullStateListener l) {
        mStateListener = l;
    }

    public void setEnableStopInActionView(boolean hold) {
        mStopInAction = hold;
    }

    /** Turns pulling down on or off. */
    public void setmISXLAction(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isPullOut() {
        // Inclusive: exactly TOP_SHOW_HEIGHT counts as out.
        return mOffset >= TOP_SHOW_HEIGHT;
    }

    public void hideActionView() {
        // Animated, so onPullIn (if it was out) and then onHide fire as the offset passes those
        // points.
        animateTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getChildAt(0);
        if (header != null && getChildCount() > 1) {
            int h = header.getMeasuredHeight();
            // Moved to just above the layout's top, out of sight until the layout scrolls down;
            // only done when a content child follows it.
            header.layout(header.getLeft(), -h, header.getRight(), 0);
        }
    }

    private boolean contentAtTop() {
        // The last child is taken as the content; with no children the layout counts as at its
        // top.
        View content = getChildAt(getChildCount() - 1);
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Once the header shows, any move takes over the touch; otherwise only a downward
                // move past the touch slop while the content cannot scroll up. mDownY is reset so
                // the drag starts here and the header does not jump by the slop.
                if (!mDragging && (mOffset > 0 || (dy > mTouchSlop && contentAtTop()))) {
                    mDragging = true;
                    mDownY = ev.getY();
                    mStartOffset = mOffset;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mStartOffset = mOffset;
                // Taking the down event keeps the gesture here when no child handled it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger move stops a running spring-back. Example: start 0 and a 300 px pull
                // give offset 150, past 120, so onPullOut fires; the offset never drops below 0.
                if (mAnimator != null) mAnimator.cancel();
                // The header follows the finger at half its speed.
                setOffset(Math.max(0, mStartOffset + (int) ((ev.getY() - mDownY) / 2)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // onSnapToTop fires before the animation starts, so the listener sees the header
                // still at its release height.
                if (isPullOut()) {
                    if (mPullListener != null) mPullListener.onSnapToTop();
                    animateTo(mStopInAction ? TOP_SHOW_HEIGHT : 0);
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int offset) {
        int old = mOffset;
        mOffset = offset;
        // A negative scroll moves the children down by offset pixels, revealing the header laid
        // out above the top.
        scrollTo(0, -offset);
        if (mPullListener != null) {
            // Fires only on crossing the line, so a drag that stays past it calls onPullOut once.
            if (old < TOP_SHOW_HEIGHT && offset >= TOP_SHOW_HEIGHT) mPullListener.onPullOut();
            else if (old >= TOP_SHOW_HEIGHT && offset < TOP_SHOW_HEIGHT) mPullListener.onPullIn();
        }
        if (mStateListener != null) {
            if (old == 0 && offset > 0) mStateListener.onShow();
            else if (old > 0 && offset == 0) mStateListener.onHide();
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) mAnimator.cancel();
        // Starts from the current offset, so an interrupted animation carries on without a jump;
        // it lasts 200 ms whatever the distance.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }
}
