/*
 * Runnable that writes the formatted date of one captured message into the activity's floating
 * date label.
 */
package com.alnovex.lite.modules.chat.activities;

import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.utils.DateTool;

final class ChatActivity$$Lambda$12 implements Runnable {

    private final ChatActivity arg$1;
    private final Message arg$2;

    ChatActivity$$Lambda$12(ChatActivity chatActivity, Message message) {
        this.arg$1 = chatActivity;
        this.arg$2 = message;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        // The message is fixed when this runnable is made, so the label shows that message's date
        // whenever it runs.
        chatActivity.floatingDateTime.setText(DateTool.getDate(this.arg$2.getDatetime()));
    }
}
