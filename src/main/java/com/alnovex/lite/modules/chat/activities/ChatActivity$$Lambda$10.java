/*
 * Dialog click handler that asks the presenter to delete the activity's current chat. It ignores
 * which button or item was clicked.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.DialogInterface;

final class ChatActivity$$Lambda$10 implements DialogInterface.OnClickListener {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$10(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The chat id is read when the click happens, so it is the activity's value at that
        // moment.
        this.arg$1.presenter.deleteChat(this.arg$1.chatId);
    }
}
