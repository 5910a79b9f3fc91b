/*
 * Stateless RxJava consumer that drops each emitted value and calls the activity's static
 * event-message handler, through one shared instance.
 */
package com.alnovex.lite.modules.chat.activities;

import io.reactivex.functions.Consumer;

final class ChatActivity$$Lambda$20 implements Consumer {

    static final Consumer $instance = new ChatActivity$$Lambda$20();

    private ChatActivity$$Lambda$20() {
    }

    public void accept(Object obj) throws Exception {
        ChatActivity.onEventMessage();
    }
}
