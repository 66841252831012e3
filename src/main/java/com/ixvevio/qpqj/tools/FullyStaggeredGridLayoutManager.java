/*
 * Adds nothing to StaggeredGridLayoutManager; the constructor only forwards the span count and
 * orientation.
 */
package com.ixvevio.qpqj.tools;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The staggered (waterfall) grid of the tag and search result lists. The list scrolls itself and
 * pages with canScrollVertically, so the platform layout manager serves as it is.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
