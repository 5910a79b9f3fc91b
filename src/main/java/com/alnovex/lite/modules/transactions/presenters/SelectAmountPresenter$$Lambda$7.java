/*
 * A Consumer that casts each received item to Throwable and passes it to onTransactionCreateError,
 * the same view callback that creation errors use.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.modules.transactions.views.SelectAmountView;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$7 implements Consumer {
    private final SelectAmountView arg$1;

    private SelectAmountPresenter$$Lambda$7(SelectAmountView selectAmountView) {
        this.arg$1 = selectAmountView;
    }

    static Consumer createSendToAddressErrorConsumer(SelectAmountView selectAmountView) {
        return new SelectAmountPresenter$$Lambda$7(selectAmountView);
    }

    public void accept(Object obj) {
        this.arg$1.onTransactionCreateError((Throwable) obj);
    }
}
