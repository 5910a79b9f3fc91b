/*
 * Runnable that re-checks the activity's scroll position when the state is 1 and a pending item
 * exists.
 */
package com.alnovex.lite.modules.chat.activities;

import java.util.List;

final class ChatActivity$$Lambda$17 implements Runnable {

    private final ChatActivity arg$1;
    private final List arg$2;

    ChatActivity$$Lambda$17(ChatActivity chatActivity, List list) {
        this.arg$1 = chatActivity;
        this.arg$2 = list;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        List list = this.arg$2;
        // Only the state and the pending item decide whether checkScrollPosition runs. The
        // captured list does not affect that outcome.
        if (chatActivity.getState() == 1 && chatActivity.pendingItem != null) {
            list.size();
            chatActivity.pendingItem.getPositionInList();
            chatActivity.checkScrollPosition();
        }
    }
}
