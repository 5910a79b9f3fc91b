/*
 * Callbacks for the main screen, one success method and one error method per request. The requests
 * are wallet availability, balance, adding or fetching a business chat, a single story, and the
 * USD exchange rate. Unlike most views here, it does not extend BaseView.
 */
package com.alnovex.lite.modules.main.views;

import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.models.response.WalletAvalibility;
import com.alnovex.lite.models.response.trash.profile.ExchangeModelUsd;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

public interface MainView {
    void onWalletAvaibility(BaseResponse<WalletAvalibility> response);

    void onAviabilityError(Throwable e);

    void onBalanceResponse(BaseResponse<Balance> response);

    void onBalanceError(Throwable e);

    /**
     * Gets the Room the add request was made for together with the untyped response.
     */
    void onAddBusinessChat(Object response, Room room);

    void onAddBusinessChatError(Throwable e);

    void onGetSingleStory(Message message);

    void onGetSingleStoryError(Throwable e);

    void onGetBusinessChatError(Throwable e);

    void onGetBusinessChat(Room roomModel);

    void onGetExchangeError(Throwable e);

    void onGetExchangeResponse(BaseResponse<ExchangeModelUsd> response);
}
