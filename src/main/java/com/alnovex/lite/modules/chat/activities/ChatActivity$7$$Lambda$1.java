/*
 * Runnable that hides the chat activity's user status text with GONE, reaching the activity
 * through the this$0 field of the ChatActivity$7 instance it holds.
 */
package com.alnovex.lite.modules.chat.activities;

import android.view.View;

final /* synthetic */ class ChatActivity$7$$Lambda$1 implements Runnable {

    private final ChatActivity$7 outer;

    ChatActivity$7$$Lambda$1(ChatActivity$7 chatActivity7) {
        this.outer = chatActivity7;
    }

    public final void run() {
        this.outer.this$0.userStatusText.setVisibility(View.GONE);
    }
}
