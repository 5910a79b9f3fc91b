/*
 * A Consumer that casts each received item to Throwable and passes it to the captured view's
 * onGetProfileError. It can only be built through the static factory.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.modules.transactions.views.SelectAmountView;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$1 implements Consumer {
    private final SelectAmountView arg$1;

    private SelectAmountPresenter$$Lambda$1(SelectAmountView selectAmountView) {
        this.arg$1 = selectAmountView;
    }

    static Consumer createProfileErrorConsumer(SelectAmountView selectAmountView) {
        return new SelectAmountPresenter$$Lambda$1(selectAmountView);
    }

    public void accept(Object obj) {
        this.arg$1.onGetProfileError((Throwable) obj);
    }
}
