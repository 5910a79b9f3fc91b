/*
 * Holds a chat message row's view with no bound data, keeping the base holder's empty initViews
 * overloads for every item.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;

/**
 * holder that binds nothing to its item
 */
public class DummyHolder extends RecyclerItemHolder<ChatMessageRecyclerItem> {

    public DummyHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
