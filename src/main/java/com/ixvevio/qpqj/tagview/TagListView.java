/*
 * Lays its children out in rows. setTags replaces every child with a fresh TagView per Tag,
 * onMeasure walks the chips to find how many rows they need, and onLayout repeats the same walk to
 * place them. Both walks must keep the same wrap rule and gap, or chips land outside the measured
 * height. The listener is read at tap time, so one set after setTags still applies.
 */
package com.ixvevio.qpqj.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A wrapping row of tag chips, one TagView per Tag, laid out left to right and onto the next line
 * when a row is full. setTags draws them again (checked state, picture); a tap goes to the listener.
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private OnTagClickListener listener;
    /**
     * Space between chips in a row and between rows: 8 dp, truncated to whole pixels.
     */
    private final int gap;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    public void setTags(List<Tag> tags) {
        // Old chips and their click listeners are dropped, so a list of n tags always ends with
        // exactly n children.
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView v = new TagView(getContext());
            v.bind(tag);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onTagClick(v, tag);
                }
            });
            addView(v);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the wrap test never passes, so every chip lands on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) width = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Chips are measured at their natural size and are never narrowed to fit a row.
            c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A chip starts a new row only when the row already holds one and this chip would pass
            // the right padding, so a chip wider than the row still gets a row of its own. Example
            // with no padding, width 300, gap 8 and 120 px chips: the first moves x to 128, the
            // second fits (128 + 120 = 248) and moves x to 256, the third (256 + 120 = 376) wraps.
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += c.getMeasuredWidth() + gap;
            // maxRight includes the gap after the last chip of the widest row.
            maxRight = Math.max(maxRight, x);
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxRight + getPaddingRight() : width;
        // Height is the last row's top plus its tallest chip plus the bottom padding, then fitted
        // to the parent's height spec.
        setMeasuredDimension(w, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same walk as onMeasure, now placing each chip at x, y with its measured size.
        int width = r - l, x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }
}
