/*
 * Runnable that shows or hides the activity's user status text, according to a flag captured when
 * it was made.
 */
package com.alnovex.lite.modules.chat.activities;

final class ChatActivity$$Lambda$2 implements Runnable {

    private final ChatActivity arg$1;
    private final boolean arg$2;

    ChatActivity$$Lambda$2(ChatActivity chatActivity, boolean z) {
        this.arg$1 = chatActivity;
        this.arg$2 = z;
    }

    public void run() {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden status takes up no layout space.
        this.arg$1.userStatusText.setVisibility(this.arg$2 ? 0 : 8);
    }
}
