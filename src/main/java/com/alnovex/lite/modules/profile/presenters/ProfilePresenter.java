/*
 * Submits a promo code and an address to the referral service and reports the outcome to the
 * profile view. The view's loading indicator is shown before the request starts. It is hidden
 * again on the main thread when a response item or an error arrives, just before the matching
 * success or error callback. The subscription is kept so onDestroy can cancel a request still in
 * progress.
 */
package com.alnovex.lite.modules.profile.presenters;

import com.alnovex.lite.models.response.hmqref.SendPromoCodeResponse;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.profile.views.ProfileView;
import com.alnovex.lite.network.services.hmqref.HMQRefService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class ProfilePresenter implements BasePresenter {

    private HMQRefService hmqRefService;
    private ProfileView profileView;

    private CompositeDisposable compositeDisposable;

    public ProfilePresenter(HMQRefService hmqRefService, ProfileView profileView) {
        this.hmqRefService = hmqRefService;
        this.profileView = profileView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call starts a separate request; repeated calls are not merged, and each adds its own
     * subscription to the shared container.
     */
    public void firePromoCode(String promo, String address) {
        profileView.showLoading();
        Disposable disposable = hmqRefService.firePromoCode(promo, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<SendPromoCodeResponse>() {
                    @Override
                    public void onNext(SendPromoCodeResponse promoCodeResponse) {
                        profileView.hideLoading();
                        profileView.onPromoSuccess(promoCodeResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        profileView.hideLoading();
                        profileView.onPromoError(t);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Like the edit presenter, clear() cancels pending requests but keeps the container
        // reusable for later calls.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
