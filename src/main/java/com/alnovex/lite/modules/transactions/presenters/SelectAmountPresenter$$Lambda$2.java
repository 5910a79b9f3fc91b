/*
 * A Consumer that casts each item it receives to BaseResponse and passes it to the captured view's
 * onBalanceResponse. It can only be built through the static factory, because its constructor is
 * private.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.transactions.views.SelectAmountView;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$2 implements Consumer {
    private final SelectAmountView arg$1;

    private SelectAmountPresenter$$Lambda$2(SelectAmountView selectAmountView) {
        this.arg$1 = selectAmountView;
    }

    static Consumer createBalanceResponseConsumer(SelectAmountView selectAmountView) {
        return new SelectAmountPresenter$$Lambda$2(selectAmountView);
    }

    public void accept(Object obj) {
        this.arg$1.onBalanceResponse((BaseResponse) obj);
    }
}
