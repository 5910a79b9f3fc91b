/*
 * Span lookup for a two-column grid where each item takes one column, except a last item at an
 * even index, which spans both; with 5 items, index 4 gets span 2.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.v7.widget.GridLayoutManager;

import java.util.List;

class ChatActivity$6 extends GridLayoutManager.SpanSizeLookup {
    final /* synthetic */ ChatActivity this$0;
    final /* synthetic */ List val$items;
    final /* synthetic */ int val$spanCount;

    ChatActivity$6(ChatActivity chatActivity, List list) {
        this.this$0 = chatActivity;
        this.val$items = list;
        this.val$spanCount = 2;
    }

    public int getSpanSize(int i) {
        return (i + 1) % 2 == 0 ? 1 : i == this.val$items.size() + -1 ? this.val$spanCount : 1;
    }
}
