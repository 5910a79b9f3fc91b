/*
 * Presenter that loads one charity project by id through the chat API and hands the whole
 * CharityResponse, or the error, to the CharitySupportersView. Each load shows the loading
 * indicator and runs on the io scheduler. A fresh subscriber observes it on the main thread and
 * hides the indicator after delivering the result. Subscriptions are collected in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.alnovex.lite.modules.chat.presenters;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.modules.chat.views.CharitySupportersView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.storage.models.response.CharityResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class CharitySupportersPresenter implements BasePresenter {

    private CharitySupportersView supportersView;
    private CompositeDisposable compositeDisposable;

    private ChatService chatService;

    public CharitySupportersPresenter(CharitySupportersView supportersView) {

        this.supportersView = supportersView;
        chatService = new ChatService(ChatClient.getInstance());
        compositeDisposable = new CompositeDisposable();

    }

    public void getCharityDetails(String charityId) {

        // A null id skips the request without showing or hiding the indicator, leaving the view
        // unchanged.
        if(charityId != null) {

            supportersView.showLoading();

            Disposable disposable = chatService.getCharityProjectById(charityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getSubscriber());

            compositeDisposable.add(disposable);
        }

    }

    /**
     * A new subscriber per call lets several loads run at once, each held separately in the
     * composite.
     */
    private DisposableSubscriber<CharityResponse> getSubscriber() {

        return new DisposableSubscriber<CharityResponse>() {
            @Override
            public void onNext(CharityResponse charityResponse) {

                // The view receives the response before loading is hidden, the opposite order from
                // CharityDonationPresenter.
                supportersView.onGetCharityDetails(charityResponse);
                supportersView.hideLoading();
            }

            @Override
            public void onError(Throwable t) {

                supportersView.onGetCharityDetailsError(t);
                supportersView.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        };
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
