/*
 * A Consumer that handles a sent transaction. It logs the message id under "transaction_statuses",
 * passes the MessageResponse to the presenter's view, then logs the full response under
 * "transaction".
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.functions.Consumer;

final class SelectAmountPresenter$$Lambda$6 implements Consumer {
    private final SelectAmountPresenter arg$1;

    SelectAmountPresenter$$Lambda$6(SelectAmountPresenter selectAmountPresenter) {
        this.arg$1 = selectAmountPresenter;
    }

    public void accept(Object obj) {
        // The view field is read when each item arrives, not when the consumer is built.
        SelectAmountPresenter selectAmountPresenter = this.arg$1;
        MessageResponse messageResponse = (MessageResponse) obj;
        HLog.d("transaction_statuses", "send transaction: " + messageResponse.getMessageId());
        selectAmountPresenter.view.onSentTransactionMessage(messageResponse);
        HLog.d("transaction", messageResponse.toString());

    }
}
