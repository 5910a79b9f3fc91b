/*
 * Runnable that starts an image upload from a URI string for one message item, then holds the
 * message and item together as an uploading message.
 */
package com.alnovex.lite.modules.chat.activities;

import android.net.Uri;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;

final class ChatActivity$$Lambda$27 implements Runnable {

    private final ChatActivity arg$1;
    private final String arg$2;
    private final ChatMessageRecyclerItem arg$3;
    private final Message arg$4;

    ChatActivity$$Lambda$27(ChatActivity chatActivity, String str, ChatMessageRecyclerItem chatMessageRecyclerItem, Message message) {
        this.arg$1 = chatActivity;
        this.arg$2 = str;
        this.arg$3 = chatMessageRecyclerItem;
        this.arg$4 = message;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        this.arg$1.presenter.sendImage(Uri.parse(this.arg$2), this.arg$3);
        // The hold keeps the message with its list item, so the resend and delete handling can
        // release it later through unholdUploadingMessage.
        chatActivity.holdUploadingMessage(new ChatActivity.UploadingMessage(this.arg$4, this.arg$3));
    }
}
