/*
 * Row holder whose views are bound but never filled: initViews is empty, so every
 * ChatMessageRecyclerItem shows the inflated layout unchanged.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;

public class ChatMessageTypingHolder extends RecyclerItemHolder<ChatMessageRecyclerItem> {

    public ChatMessageTypingHolder(Context context, View parentView) {
        super(context, parentView);

        ButterKnife.bind(this, parentView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem data, int position) {
    }
}
