/*
 * Runnable that tells the adapter a row was inserted at position 0 and then scrolls the list
 * there, so the new first row is shown.
 */
package com.alnovex.lite.modules.chat.activities;

final class ChatActivity$$Lambda$15 implements Runnable {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$15(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        // Notifying first lets the view know about the row it is then asked to scroll to.
        chatActivity.recyclerAdapter.notifyItemInserted(0);
        chatActivity.recyclerView.scrollToPosition(0);
    }
}
