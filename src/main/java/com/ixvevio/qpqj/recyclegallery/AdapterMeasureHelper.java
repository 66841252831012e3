/*
 * Gives each card of a horizontal gallery its width when its holder is created and its side
 * margins when it is bound, converting the dp values held here to pixels. CardScaleHelper keeps
 * its own copy of the strip width for its start offset, so setting both alike keeps the start
 * position in line with these margins.
 */
package com.ixvevio.qpqj.recyclegallery;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the cards of a horizontal gallery: each card is as wide as the list less room on both
 * sides for the page padding and a strip of the neighbouring card (both in dp).
 */
public class AdapterMeasureHelper {
    private int mPagePadding = 15;
    private int mShowLeftCardWidth = 15;

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Example at density 2 with the defaults: 2 * (15 + 15) = 60 dp = 120 px, so a 1080 px
        // wide list gets 960 px cards. The result depends on the parent's laid-out width.
        lp.width = parent.getWidth() - dp(itemView, 2 * (mPagePadding + mShowLeftCardWidth));
        itemView.setLayoutParams(lp);
    }

    /** Every card gets the page padding on both sides; the first and last also the strip's room. */
    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = dp(itemView, mPagePadding);
        // An end card has no neighbour on its outer side, so the strip's room goes into its outer
        // margin instead; a single card is both first and last and gets it on both sides.
        int edge = position == 0 || position == itemCount - 1 ? dp(itemView, mShowLeftCardWidth) : 0;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.setMargins(position == 0 ? padding + edge : padding, 0,
                position == itemCount - 1 ? padding + edge : padding, 0);
        itemView.setLayoutParams(lp);
    }

    static int dp(View view, int dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5 + 0.5, truncated to 23 px.
        return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
