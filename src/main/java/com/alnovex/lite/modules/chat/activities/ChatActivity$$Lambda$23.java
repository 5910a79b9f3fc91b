/*
 * Handles the resend-or-delete choice for one undelivered message, whose list position was
 * captured when the dialog was built.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.DialogInterface;

import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.utils.CustomToast;

final class ChatActivity$$Lambda$23 implements DialogInterface.OnClickListener {

    private final ChatActivity arg$1;
    private final Message arg$2;
    private final int arg$3;

    ChatActivity$$Lambda$23(ChatActivity chatActivity, Message message, int i) {
        this.arg$1 = chatActivity;
        this.arg$2 = message;
        this.arg$3 = i;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ChatActivity chatActivity = this.arg$1;
        Message message = this.arg$2;
        int i2 = this.arg$3;
        // Item 0 drops the message from the undelivered and uploading holds, removes its row at
        // the captured position, and then resends it. Item 1 does the same clean-up and row
        // removal without resending. Any other index does nothing.
        switch (i) {
            case 0:
                chatActivity.removeUndeliveredMessage(message);
                chatActivity.unholdUploadingMessage(message);
                CustomToast.showCustomToast(chatActivity, "Resending");
                chatActivity.removeItem(i2);
                // The adapter is notified after removeItem, so the list data and the view agree on
                // the removed position.
                chatActivity.recyclerAdapter.notifyItemRemoved(i2);
                chatActivity.resendMessage(message);
                return;
            case 1:
                chatActivity.unholdUploadingMessage(message);
                chatActivity.removeUndeliveredMessage(message);
                CustomToast.showCustomToast(chatActivity, "Deleted");
                chatActivity.removeItem(i2);
                chatActivity.recyclerAdapter.notifyItemRemoved(i2);
                return;
            default:
                return;
        }
    }
}
