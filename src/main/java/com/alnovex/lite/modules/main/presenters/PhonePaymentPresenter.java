/*
 * Sends phone payments through ChatService and loads the feature list together with the user's
 * wallet balance, passing each outcome to a PhonePaymentView. obtainFeatures pairs the two
 * requests and stores the wallet address and balance amount in Prefs before the features reach the
 * view.
 */
package com.alnovex.lite.modules.main.presenters;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.main.views.PhonePaymentView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.wallet.WalletService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for phone payments. Its subscriptions are kept, so they can be cancelled with
 * {@link #dispose()} when the view goes away.
 */
public class PhonePaymentPresenter {
    private ChatService chatService;
    private PhonePaymentView view;
    private WalletService walletService;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PhonePaymentPresenter(PhonePaymentView view) {
        this.chatService = new ChatService(ChatClient.getInstance());
        this.walletService = NetworkServiceBuilder.getWalletService();
        this.view = view;
    }

    /**
     * Each item the payment call emits goes to onPaymentSuccess; a failure goes to onPaymentError
     * and ends the subscription.
     */
    @SuppressLint({"CheckResult", "CheckResult"})
    public void makePayment(JsonObject request) {
        Flowable<Object> flowable = chatService
                .makePayment(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        disposables.add(flowable
                .subscribe(view::onPaymentSuccess,
                        view::onPaymentError));
    }

    /**
     * clear cancels pending calls but leaves the container reusable, so requests started after
     * dispose still run and are tracked.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * Balance is requested for the stored account id and coordinates, with no auth-state check.
     */
    @SuppressLint("CheckResult")
    public void obtainFeatures() {
        Flowable<BaseResponse<Balance>> sourceOne = walletService
                .getUserBalance(Prefs.getAccountId(), Prefs.getLatitude(), Prefs.getLongitude())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // zip waits until both sources have emitted and pairs their items in order. If either
        // fails, the error reaches onGetFeaturesError and Prefs are left unchanged.
        disposables.add(Flowable
                .zip(sourceOne,
                        chatService
                            .obtainFeatures()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()),
                    (o, o2) -> {
                        HLog.d("balance", ((Balance)((BaseResponse) o).getPayload()).getTokenCurrency().getAmount());
                        HLog.d("featuresResponse", "featuresResponse");
                        // Both sources are observed on the main thread, so this combiner and its
                        // Prefs writes run there, before the features object is returned to the
                        // view.
                        Balance balance = ((BaseResponse<Balance>) o).getPayload();
                        Prefs.saveWalletAddress(balance.getAddress());
                        Prefs.saveUserBalanceAmount(balance.getTokenCurrency().getAmount());
                        return o2;
                    })
                .subscribe(
                    view::onGetFeaturesSuccess,
                    view::onGetFeaturesError
                ));
    }

}
