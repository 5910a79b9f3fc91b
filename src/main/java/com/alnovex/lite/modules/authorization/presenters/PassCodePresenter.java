/*
 * Drives the pass-code screen: password recovery, update and reset, full and light account login,
 * and loading the account profile, each reporting back to PassCodeView. Results of every request
 * are observed on the Android main thread, and each request's Disposable is added to one
 * CompositeDisposable, which onDestroy clears so pending callbacks do not reach a destroyed view.
 * Login stores the token, account id and phone number in Prefs, and getProfile reads the account
 * id from Prefs, so a successful login is expected before getProfile.
 */
package com.alnovex.lite.modules.authorization.presenters;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.views.PassCodeView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.TapaTybeMeta;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class PassCodePresenter implements BasePresenter {
    private PassCodeView passCodeView;
    private final TapaTybeService tapatybeService;
    /**
     * Collects every in-flight request so they can all be cancelled together in onDestroy.
     */
    private CompositeDisposable compositeDisposable;

    public PassCodePresenter(PassCodeView passCodeView, TapaTybeService tapaTybeService) {
        this.passCodeView = passCodeView;
        this.tapatybeService = tapaTybeService;
        this.compositeDisposable = new CompositeDisposable();
    }

    public void passwordRecovery(TapaTybeMeta user) {
        // newThread starts a fresh thread for each subscription instead of reusing the io pool.
        Flowable<BasePayload<Object>> httpRequest = tapatybeService.passwordRecovery(user)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = httpRequest.subscribe(passCodeView::onPasswordRecovered, passCodeView::onRecoverPasswordError);
        compositeDisposable.add(disposable);
    }

    public void passwordUpdate(JsonObject account) {
        Flowable<BasePayload<Object>> httpRequest = tapatybeService.passwordUpdate(account)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // Failures of an update go to the same error callback as recovery, so the view cannot tell
        // the two apart by method.
        Disposable disposable = httpRequest.subscribe(passCodeView::onPasswordUpdated, passCodeView::onRecoverPasswordError);
        compositeDisposable.add(disposable);
    }

    public void loginProfileAccount(AuthorizationAccount user) {
        Disposable disposable = tapatybeService.authenticateUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BasePayload<AuthorizedAccount>>() {
                    @Override
                    public void onNext(BasePayload<AuthorizedAccount> t) {
                        // Prefs are written before the view is notified, so the view's
                        // onAccountAuthorized can already read the stored token and ids.
                        Prefs.saveJwtToken(t.payload.getToken());
                        Prefs.saveAccountId(t.payload.getAccountId());
                        Prefs.savePhoneNumber(t.payload.getPhoneNumber().getCountryCode() + t.payload.getPhoneNumber().getPhoneNumber());
                        passCodeView.onAccountAuthorized(t.payload);
                    }

                    @Override
                    public void onError(Throwable t) {
                        passCodeView.onAccountAuthorizeError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    public void authorizeLightAccount(JsonObject jsonObject) {
        // Light login only forwards the raw payload to the view and stores nothing in Prefs. Its
        // errors share onAccountAuthorizeError with the full login.
        Disposable disposable = tapatybeService.authenticateLightUser(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BasePayload<Object>>() {
                    @Override
                    public void onNext(BasePayload<Object> t) {
                        passCodeView.onLightAccountAuthorized(t);
                    }

                    @Override
                    public void onError(Throwable t) {
                        passCodeView.onAccountAuthorizeError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }


    public void resetUserPassword(AuthorizationAccount user) {
        Flowable<BasePayload<Object>> httpRequest = tapatybeService.resetUserPassword(user)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = httpRequest.subscribe(passCodeView::onUserPasswordReset, passCodeView::onUserPasswordResetError);
        compositeDisposable.add(disposable);
    }

    public void getProfile() {
        // The account id is read from Prefs at call time, where loginProfileAccount stores it.
        // Calling this before any login uses whatever id Prefs currently hold.
        Flowable<BasePayload<AccountProfile>> httpRequest = tapatybeService.getAccountProfile(Prefs.getAccountId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = httpRequest.subscribe(passCodeView::onProfileResponse, passCodeView::onProfileError);
        compositeDisposable.add(disposable);
    }

    /**
     * onResume and onPause do nothing, so requests keep running across pauses until onDestroy.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear disposes every held subscription but leaves the container usable. Requests
            // started after onDestroy are still tracked, whereas dispose would dispose them
            // immediately on add.
            compositeDisposable.clear();
        }
    }
}
