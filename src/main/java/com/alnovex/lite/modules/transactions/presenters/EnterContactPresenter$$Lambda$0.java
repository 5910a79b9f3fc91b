/*
 * A Consumer that casts each item it receives to BasePayload and passes it to the captured view's
 * onContactResponse. It can only be built through the static factory, because its constructor is
 * private.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.transactions.views.EnterContactView;

import io.reactivex.functions.Consumer;

final class EnterContactPresenter$$Lambda$0 implements Consumer {
    private final EnterContactView arg$1;

    private EnterContactPresenter$$Lambda$0(EnterContactView view) {
        this.arg$1 = view;
    }

    static Consumer createContactResponseConsumer(EnterContactView view) {
        return new EnterContactPresenter$$Lambda$0(view);
    }

    public void accept(Object obj) {
        // Throws ClassCastException if the stream emits anything other than a BasePayload.
        this.arg$1.onContactResponse((BasePayload) obj);
    }
}
