/*
 * Runnable that has the activity re-check its scroll position, but only when the activity's state
 * is 1 and a pending item exists.
 */
package com.alnovex.lite.modules.chat.activities;

final class ChatActivity$$Lambda$16 implements Runnable {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$16(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        // Both conditions are read at run time, so a pending item cleared before this runs skips
        // the check.
        if (chatActivity.getState() == 1 && chatActivity.pendingItem != null) {
            chatActivity.messages.size();
            chatActivity.pendingItem.getPositionInList();
            chatActivity.checkScrollPosition();
        }
    }
}
