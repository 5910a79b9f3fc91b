/*
 * Presenter that fetches a charity's financial details through the chat API and shows only its
 * donation list in the CharityDonationView. A fetch shows the loading indicator and runs on the io
 * scheduler. It delivers on the main thread to a subscriber created for that request, which hides
 * the indicator on data or on error. Subscriptions are kept in one CompositeDisposable that
 * onDestroy clears, so pending callbacks stop reaching the view.
 */
package com.alnovex.lite.modules.chat.presenters;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.modules.chat.views.CharityDonationView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.storage.models.response.CharityFinancialDetails;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class CharityDonationPresenter implements BasePresenter {

    private CharityDonationView charityDonationView;
    private CompositeDisposable compositeDisposable;

    private ChatService chatService;

    public CharityDonationPresenter(CharityDonationView charityDonationView) {

        this.charityDonationView = charityDonationView;
        chatService = new ChatService(ChatClient.getInstance());
        compositeDisposable = new CompositeDisposable();

    }

    public void getCharityFinancialDetails(String charityId) {

        // A null id is ignored silently: no loading indicator and no request, so the view gets no
        // callback at all.
        if(charityId != null) {

            charityDonationView.showLoading();

            Disposable disposable = chatService.getCharityFinancialDetails(charityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(getSubscriber());

            compositeDisposable.add(disposable);
        }

    }

    private DisposableSubscriber<CharityFinancialDetails> getSubscriber() {

        return new DisposableSubscriber<CharityFinancialDetails>() {
            @Override
            public void onNext(CharityFinancialDetails charityFinancialDetails) {

                // Loading is hidden before the null check, so the indicator goes away even when no
                // donations are passed on.
                charityDonationView.hideLoading();

                if(charityFinancialDetails != null)
                    charityDonationView.onGetCharityDonations(charityFinancialDetails.getCharityDonations());
            }

            @Override
            public void onError(Throwable t) {

                charityDonationView.hideLoading();
                charityDonationView.onGetCharityDonationsError(t);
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

        // clear disposes the held subscriptions but leaves the container usable, so the presenter
        // can start new requests afterwards.
        if(compositeDisposable != null && !compositeDisposable.isDisposed()) {

            compositeDisposable.clear();

        }
    }
}
