/*
 * Styles a TextView as a clickable, centred chip with a fixed background and padding; bind copies
 * one Tag's title, checked state and right picture onto it.
 */
package com.ixvevio.qpqj.tagview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixvevio.qpqj.R;

/**
 * The chip of one Tag in a TagListView: its title, shown checked or not, with the tag's picture at
 * its right.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.tagview_bg);
        // 6 dp truncated to pixels; the left and right sides get twice that.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setClickable(true);
    }

    void bind(Tag tag) {
        setText(tag.getTitle());
        // The checked state becomes the view's selected state, which state-dependent drawables
        // such as the background can show.
        setSelected(tag.isChecked());
        setCompoundDrawablesWithIntrinsicBounds(0, 0, tag.getRightDrawableResId(), 0);
    }
}
