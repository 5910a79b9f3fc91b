/*
 * Asks the chat service whether Ubi is available and passes the response or the error to the view,
 * with a loading indicator shown meanwhile. The constructor builds the shared ChatClient from the
 * stored account id and JWT only when none exists, then wraps it in a ChatService. The request
 * runs on the io scheduler and its results arrive on the main thread. Its subscription is kept in
 * a CompositeDisposable that onDestroy clears.
 */
package com.alnovex.lite.modules.main.presenters;

import android.content.Context;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.EarnFragmentView;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.BaseCharityResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class EarnFragmentPresenter implements BasePresenter {

    private ChatService chatService;
    private EarnFragmentView view;
    private CompositeDisposable compositeDisposable;

    public EarnFragmentPresenter(Context context, EarnFragmentView view) {
        if (ChatClient.getInstance() == null)
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        chatService = new ChatService(ChatClient.getInstance());
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call starts a new request without cancelling an earlier one, so repeated calls can each
     * deliver a response, and every response or error hides the loading indicator.
     */
    public void checkUbiAvailability() {
        view.showLoading();
        // subscribeOn puts the network call on the io thread, and observeOn moves the callbacks to
        // the main thread where the view is updated.
        Disposable disposable = chatService.checkUbiAvailability()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<BaseCharityResponse>() {
                    @Override
                    public void onNext(BaseCharityResponse response) {
                        view.hideLoading();
                        view.onCheckAvailability(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideLoading();
                        view.onAvailabilityError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering the subscription lets onDestroy cancel a request still in flight so its
        // callbacks no longer reach the view.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests but keeps the container usable for later calls, unlike
        // dispose.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    @Override
    public void onPause() {

    }
}
