/*
 * A Consumer that casts each received item to Throwable and passes it to the captured view's
 * onBalanceError. It can only be built through the static factory.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.modules.transactions.views.SelectAmountView;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$3 implements Consumer {
    private final SelectAmountView arg$1;

    private SelectAmountPresenter$$Lambda$3(SelectAmountView selectAmountView) {
        this.arg$1 = selectAmountView;
    }

    static Consumer createBalanceErrorConsumer(SelectAmountView selectAmountView) {
        return new SelectAmountPresenter$$Lambda$3(selectAmountView);
    }

    public void accept(Object obj) {
        this.arg$1.onBalanceError((Throwable) obj);
    }
}
