/*
 * A Consumer that casts each item it receives to BasePayload and passes it to the captured view's
 * onGetProfileResponse. It can only be built through the static factory, because its constructor
 * is private.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.transactions.views.SelectAmountView;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$0 implements Consumer {
    private final SelectAmountView arg$1;

    private SelectAmountPresenter$$Lambda$0(SelectAmountView selectAmountView) {
        this.arg$1 = selectAmountView;
    }

    static Consumer createProfileResponseConsumer(SelectAmountView selectAmountView) {
        return new SelectAmountPresenter$$Lambda$0(selectAmountView);
    }

    public void accept(Object obj) {
        this.arg$1.onGetProfileResponse((BasePayload) obj);
    }
}
