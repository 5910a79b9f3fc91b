/*
 * Stateless RxJava consumer that ignores the value it receives and calls the activity's static
 * subscribe-error handler. One shared instance serves every use.
 */
package com.alnovex.lite.modules.chat.activities;

import io.reactivex.functions.Consumer;

final class ChatActivity$$Lambda$19 implements Consumer {

    static final Consumer $instance = new ChatActivity$$Lambda$19();

    private ChatActivity$$Lambda$19() {
    }

    public void accept(Object obj) throws Exception {
        ChatActivity.onSubscribeError();
    }
}
