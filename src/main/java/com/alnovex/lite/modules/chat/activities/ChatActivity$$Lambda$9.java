/*
 * RxJava consumer that ignores each emitted item and asks the activity's presenter to send a
 * typing notification for the activity's current chat id.
 */
package com.alnovex.lite.modules.chat.activities;

import io.reactivex.functions.Consumer;

final /* synthetic */ class ChatActivity$$Lambda$9 implements Consumer {

    private final ChatActivity activity;

    ChatActivity$$Lambda$9(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public final void accept(Object obj) {
        this.activity.presenter.sendIsTypingNotification(this.activity.chatId);
    }
}
