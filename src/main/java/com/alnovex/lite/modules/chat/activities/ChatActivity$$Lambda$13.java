/*
 * Click listener bound to one chat list item.
 */
package com.alnovex.lite.modules.chat.activities;

import android.view.View;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;

final class ChatActivity$$Lambda$13 implements View.OnClickListener {

    private final ChatActivity arg$1;
    private final ChatMessageRecyclerItem arg$2;

    ChatActivity$$Lambda$13(ChatActivity chatActivity, ChatMessageRecyclerItem chatMessageRecyclerItem) {
        this.arg$1 = chatActivity;
        this.arg$2 = chatMessageRecyclerItem;
    }

    public void onClick(View view) {
        // Forwards the captured item itself, so the handler learns which row was tapped without
        // looking up a position.
        this.arg$1.onItemClick(this.arg$2);
    }
}
