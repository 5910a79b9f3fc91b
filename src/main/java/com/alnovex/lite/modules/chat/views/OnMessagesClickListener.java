/*
 * Click and long-click callbacks for chat messages, each passing the root view, the clicked view,
 * the item and its position. The ChatMessageHolder may be null, so implementers must check it.
 */
package com.alnovex.lite.modules.chat.views;

import android.support.annotation.Nullable;
import android.view.View;

import com.alnovex.lite.modules.chat.holders.ChatMessageHolder;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;

public interface OnMessagesClickListener {
    void onMessageClicked(View root, @Nullable ChatMessageHolder holder, ChatMessageRecyclerItem item, int position, View view);
    void onMessageLongClicked(View root, @Nullable ChatMessageHolder holder, ChatMessageRecyclerItem item, int position, View view);
}
