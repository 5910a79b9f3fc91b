/*
 * A Consumer that passes each MessageResponse to the presenter's view and then logs it under
 * "transaction". It does not write the message-id status log line.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$8 implements Consumer {
    private final SelectAmountPresenter arg$1;

    SelectAmountPresenter$$Lambda$8(SelectAmountPresenter selectAmountPresenter) {
        this.arg$1 = selectAmountPresenter;
    }

    public void accept(Object obj) {
        // The presenter's view field is read when each item arrives.
        SelectAmountPresenter selectAmountPresenter = this.arg$1;
        MessageResponse messageResponse = (MessageResponse) obj;
        selectAmountPresenter.view.onSentTransactionMessage(messageResponse);
        HLog.d("transaction", messageResponse.toString());
    }
}
