/*
 * Presenter for the charity details screen that sends a donation through the chat API and loads
 * the user's wallet balance, passing each result or error to the CharityDetailsView. Both requests
 * run on the io scheduler and report on the main thread. Their subscriptions are gathered in one
 * CompositeDisposable that onDestroy clears. The constructor must run first: it sets up the chat
 * client if none exists and builds both services.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.content.Context;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.chat.views.CharityDetailsView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.wallet.WalletService;
import com.alnovex.lite.storage.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CharityDetailsPresenter implements BasePresenter {

    private CompositeDisposable compositeDisposable;
    private CharityDetailsView charityDetailsView;
    private ChatService chatService;
    private WalletService walletService;

    /**
     * When ChatClient has no instance yet, one is configured with the chat REST endpoint, the API
     * version and the stored account id and JWT. The service below is then built from whatever
     * getInstance returns.
     */
    public CharityDetailsPresenter(Context context, CharityDetailsView charityDetailsView) {
        this.charityDetailsView = charityDetailsView;
        if (ChatClient.getInstance() == null) {
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
        chatService = new ChatService(ChatClient.getInstance());
        walletService = NetworkServiceBuilder.getWalletService();
        compositeDisposable = new CompositeDisposable();
    }

    public void donateFunds(String charityId, JsonObject body) {
        Disposable disposable = chatService.donateFunds(charityId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charityDetailsView::onDonateSuccess, charityDetailsView::onDonateError);
        compositeDisposable.add(disposable);
    }

    public void getBalance(String walletAddress){

        // The latitude and longitude stored in Prefs are sent along with the address; the view
        // gets the raw response or the error.
        Disposable disposable = walletService.getUserBalance(walletAddress, Prefs.getLatitude(), Prefs.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charityDetailsView::onBalanceResponse, charityDetailsView::onBalanceError);

        compositeDisposable.add(disposable);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        if(compositeDisposable != null && !compositeDisposable.isDisposed()) {

            compositeDisposable.clear();

        }

    }
}
