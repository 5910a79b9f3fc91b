package com.alnovex.lite.custom_views.sticky.sticky_decoration;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter side of the sticky section headers; the stickyheadersrecyclerview library draws them.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder>
        extends com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<VH> {
}
