package com.alnovex.lite.custom_views.sticky.sticky_decoration;

/**
 * Item decoration that keeps the current section header pinned at the top of the list; the
 * stickyheadersrecyclerview library does the measuring and drawing.
 */
public class StickyRecyclerHeadersDecoration
        extends com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration {

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        super(adapter);
    }
}
