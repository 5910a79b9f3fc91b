/*
 * Reports which MessageOption was pressed for a message, along with the message's TextView bubble
 * and its list position.
 */
package com.alnovex.lite.modules.chat.views;

import android.widget.TextView;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.response.MessageOption;

public interface OnMessageOptionsClickListener {
    void onMessageOptionDidPressed(ChatMessageRecyclerItem message, TextView bubble, int position,
                                   MessageOption option);
}
