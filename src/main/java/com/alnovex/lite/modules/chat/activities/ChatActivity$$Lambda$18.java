/*
 * Success listener for a Play services task. It ignores the task result and calls the activity's
 * static success handler.
 */
package com.alnovex.lite.modules.chat.activities;

import com.google.android.gms.tasks.OnSuccessListener;

final class ChatActivity$$Lambda$18 implements OnSuccessListener {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$18(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void onSuccess(Object obj) {
        ChatActivity.onTaskSuccess();
    }
}
