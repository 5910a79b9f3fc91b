/*
 * Presenter for choosing an amount and sending it. It fetches the account profile and balance, and
 * it sends a transaction, sends one to an address, or requests one. Every call runs on the io
 * scheduler, and its result or error goes to the view on the main thread. The constructor builds a
 * chat client if none exists yet, then binds a business or a regular HTTP transaction service to
 * the given chat id. The Disposable from each subscribe is discarded, and nothing in this class
 * cancels a call that is still running.
 */
package com.alnovex.lite.modules.transactions.presenters;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alnovex.chat.ChatClient;
import com.alnovex.constants.Constants;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.chat.models.ChatTransaction;
import com.alnovex.lite.modules.chat.services.ChatTransactionBusinessServiceHttp;
import com.alnovex.lite.modules.chat.services.ChatTransactionService;
import com.alnovex.lite.modules.chat.services.ChatTransactionServiceHttp;
import com.alnovex.lite.modules.transactions.views.SelectAmountView;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.network.services.wallet.WalletService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfileList;
import com.alnovex.lite.storage.models.response.MessageResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

public class SelectAmountPresenter {

    /**
     * Package-private because the Consumer classes in this package read it directly.
     */
    SelectAmountView view;
    private boolean isBusiness;
    private WalletService walletService;
    private ChatTransactionService transactionService;
    private TapaTybeService tapatybeService;

    public SelectAmountPresenter(SelectAmountView view, boolean isBusiness, TapaTybeService tapatybeService, WalletService walletService, String chatId, Context context) {
        this.view = view;
        this.isBusiness = isBusiness;
        this.tapatybeService = tapatybeService;
        this.walletService = walletService;
        // A client is built only when getInstance returns null, using the stored account id and
        // JWT. getInstance is called again below, so the service uses whatever client exists at
        // that point.
        if (ChatClient.getInstance() == null)
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        // The constructor argument picks the service class and is stored in the isBusiness field.
        // A later setIsBusiness call changes only the field, not the service.
        if (isBusiness)
            this.transactionService = new ChatTransactionBusinessServiceHttp(chatId, ChatClient.getInstance());
        else
            this.transactionService = new ChatTransactionServiceHttp(chatId, ChatClient.getInstance());
    }


    /**
     * This only silences the lint warning about ignoring the Disposable that subscribe returns.
     */
    @SuppressLint("CheckResult")
    public void getAccountProfile(String accountId) {
        // The service takes a list of account ids, so a single-element list asks for one profile.
        Flowable<BasePayload<AccountProfileList>> flowable = tapatybeService.getAccountProfiles(Arrays.asList(accountId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        flowable.subscribe(view::onGetProfileResponse, view::onGetProfileError);
    }

    public void getBalance(String accountId) {
        // The balance request also sends the latitude and longitude stored in Prefs.
        Flowable<BaseResponse<Balance>> flowable = walletService.getUserBalance(accountId, Prefs.getLatitude(), Prefs.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        flowable.subscribe(view::onBalanceResponse, view::onBalanceError);
    }

    public void sendTransaction(ChatTransaction transaction) {
        // Both send paths pass 2013 here; requestTransaction passes 2014, so do not swap them.
        Flowable<MessageResponse> flowable = transactionService.sendTransaction(2013, transaction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // On success it logs the message id, notifies the view, then logs the whole response.
        // Errors go to onTransactionCreateError.
        flowable.subscribe(r -> {
            HLog.d("transaction_statuses", "send transaction: " + r.getMessageId());
            view.onSentTransactionMessage(r);

            HLog.d("transaction", r.toString());
        }, view::onTransactionCreateError);
    }

    public void sendToAddressTransaction(ChatTransaction transaction) {
        // Differs from sendTransaction only in the service method it calls; success and error
        // handling are the same.
        Flowable<MessageResponse> flowable = transactionService.sendTransactionByHash(2013, transaction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        flowable.subscribe(r -> {
            HLog.d("transaction_statuses", "send transaction: " + r.getMessageId());
            view.onSentTransactionMessage(r);

            HLog.d("transaction", r.toString());
        }, view::onTransactionCreateError);
    }

    public void requestTransaction(ChatTransaction transaction) {
        // Unlike the send paths, success here skips the "transaction_statuses" log line.
        Flowable<MessageResponse> flowable = transactionService.requestTransaction(2014, transaction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        flowable.subscribe(r -> {
            view.onSentTransactionMessage(r);

            HLog.d("transaction", r.toString());
        }, view::onTransactionCreateError);
    }

    /**
     * isBusiness() returns whatever was last set, either here or in the constructor.
     */
    public void setIsBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public boolean isBusiness() {
        return isBusiness;
    }
}
