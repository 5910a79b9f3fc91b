/*
 * Runnable that reads the launching intent's "action" extra and runs the activity's matching
 * action: "send" for that exact value, and "ask" for any other value.
 */
package com.alnovex.lite.modules.chat.activities;

final class ChatActivity$$Lambda$1 implements Runnable {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$1(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void run() {
        ChatActivity chatActivity = this.arg$1;
        if (chatActivity.getIntent().getStringExtra("action").equals("send")) {
            chatActivity.processAction("send");
        } else {
            chatActivity.processAction("ask");
        }
    }
}
