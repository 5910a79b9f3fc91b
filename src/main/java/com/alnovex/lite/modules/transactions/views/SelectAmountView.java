/*
 * Callbacks a view receives for three separate requests, each with a success and an error method:
 * sending a transaction message, loading account profiles, and loading the balance.
 */
package com.alnovex.lite.modules.transactions.views;

import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.storage.models.AccountProfileList;
import com.alnovex.lite.storage.models.response.MessageResponse;

public interface SelectAmountView {

    void onSentTransactionMessage(MessageResponse messageResponse);
    void onTransactionCreateError(Throwable e);

    void onGetProfileResponse(BasePayload<AccountProfileList> profilePayload);
    void onGetProfileError(Throwable e);

    void onBalanceResponse(BaseResponse<Balance> baseResponse);
    void onBalanceError(Throwable e);

}
