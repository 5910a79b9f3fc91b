/*
 * A Consumer that casts each received item to Throwable and passes it to the captured view's
 * onContactError. It can only be built through the static factory.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.modules.transactions.views.EnterContactView;

import io.reactivex.functions.Consumer;

final class EnterContactPresenter$$Lambda$1 implements Consumer {
    private final EnterContactView arg$1;

    private EnterContactPresenter$$Lambda$1(EnterContactView view) {
        this.arg$1 = view;
    }

    static Consumer createContactErrorConsumer(EnterContactView view) {
        return new EnterContactPresenter$$Lambda$1(view);
    }

    public void accept(Object obj) {
        this.arg$1.onContactError((Throwable) obj);
    }
}
