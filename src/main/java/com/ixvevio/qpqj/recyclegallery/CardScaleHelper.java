/*
 * Sets up a gallery on a RecyclerView that already has its adapter and a LinearLayoutManager. A
 * LinearSnapHelper settles on one card, a scroll listener rescales the visible cards on every
 * scroll step, and posted calls move the list to the chosen card after the first layout and after
 * every full data change. setCurrentItemPos and setShowLeftCardWidth are read only when that
 * posted scroll runs.
 */
package com.ixvevio.qpqj.recyclegallery;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a horizontal RecyclerView into a card gallery: it snaps one card to the middle, starts on
 * the given card and shrinks the cards beside it as they scroll away from the middle.
 */
public class CardScaleHelper {
    private static final float SIDE_SCALE = 0.9f;
    private RecyclerView mRecyclerView;
    /**
     * Index of the card to start on; it is clamped to the last card when the list is shorter.
     */
    private int mCurrentItemPos;
    private int mPagePadding = 15;
    private int mShowLeftCardWidth = 15;

    public void setCurrentItemPos(int currentItemPos) {
        mCurrentItemPos = currentItemPos;
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards();
            }
        });
        // Each time the cards are laid out (a new list) the gallery goes to the chosen card.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so insert, remove and range notifications don't
                // move the list; the scroll is posted to run after the current change has been
                // handled.
                mRecyclerView.post(CardScaleHelper.this::scrollToCurrent);
            }
        });
        // Posted because the list has no size or children until its first layout pass.
        recyclerView.post(this::scrollToCurrent);
    }

    private void scrollToCurrent() {
        int count = mRecyclerView.getAdapter().getItemCount();
        if (count == 0) return;
        int pos = Math.min(mCurrentItemPos, count - 1);
        // The first card sits flush with the start; any other card is placed the strip width in
        // from the start, e.g. 15 dp at density 2 puts its left edge 30 px in.
        int offset = pos == 0 ? 0 : AdapterMeasureHelper.dp(mRecyclerView, mShowLeftCardWidth);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, offset);
        // Rescaled on a later turn so the cards placed by scrollToPositionWithOffset are the ones
        // measured.
        mRecyclerView.post(this::scaleCards);
    }

    /** A card in the middle is full size; one a card's width away is SIDE_SCALE of it. */
    private void scaleCards() {
        float middle = mRecyclerView.getWidth() / 2f;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View card = mRecyclerView.getChildAt(i);
            // Skips cards not yet measured, which would otherwise divide by zero.
            if (card.getWidth() == 0) continue;
            // away is the distance between the card's centre and the list's centre in card widths,
            // capped at 1. Example: a 300 px card centred 150 px off the middle gives away 0.5 and
            // scale 1 - 0.1 * 0.5 = 0.95; at 300 px or more it stays at 0.9.
            float away = Math.min(1f, Math.abs(card.getLeft() + card.getWidth() / 2f - middle) / card.getWidth());
            float scale = 1f - (1f - SIDE_SCALE) * away;
            // Only the height is scaled; every card keeps its width.
            card.setScaleY(scale);
        }
    }
}
