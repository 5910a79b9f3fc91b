/*
 * Runnable that makes the chat activity's user status text visible, reaching the activity through
 * the this$0 field of the ChatActivity$7 instance it holds.
 */
package com.alnovex.lite.modules.chat.activities;

import android.view.View;

final /* synthetic */ class ChatActivity$7$$Lambda$0 implements Runnable {

    private final ChatActivity$7 outer;

    ChatActivity$7$$Lambda$0(ChatActivity$7 chatActivity7) {
        this.outer = chatActivity7;
    }

    public final void run() {
        this.outer.this$0.userStatusText.setVisibility(View.VISIBLE);
    }
}
