/*
 * Callbacks for two request outcomes, donating and loading a wallet Balance, each split into a
 * success and an error method.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.storage.models.response.BaseChatResponse;

public interface CharityDetailsView {
    void onDonateSuccess(BaseChatResponse response);
    void onDonateError(Throwable throwable);

    void onBalanceResponse(BaseResponse<Balance> response);
    void onBalanceError(Throwable throwable);
}
