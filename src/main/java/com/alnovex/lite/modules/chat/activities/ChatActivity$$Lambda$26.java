/*
 * Runnable that starts a file upload for one message item, then records the upload as held.
 */
package com.alnovex.lite.modules.chat.activities;

import android.net.Uri;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;

final class ChatActivity$$Lambda$26 implements Runnable {

    private final ChatActivity arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final ChatMessageRecyclerItem arg$5;
    private final Message arg$6;

    ChatActivity$$Lambda$26(ChatActivity chatActivity, String str, String str2, String str3, ChatMessageRecyclerItem chatMessageRecyclerItem, Message message) {
        this.arg$1 = chatActivity;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = chatMessageRecyclerItem;
        this.arg$6 = message;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        // The first string is parsed as a URI. The other two strings are passed to sendFile
        // unchanged.
        this.arg$1.presenter.sendFile(Uri.parse(this.arg$2), this.arg$3, this.arg$4, this.arg$5);
        // The hold pairs the message with its list item. The resend and delete handling release it
        // later through unholdUploadingMessage.
        chatActivity.holdUploadingMessage(new ChatActivity.UploadingMessage(this.arg$6, this.arg$5));
    }
}
