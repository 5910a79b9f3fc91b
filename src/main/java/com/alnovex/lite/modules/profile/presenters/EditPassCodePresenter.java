/*
 * Handles passcode changes and sign-in for the profile screens. uploadUserPassCode sends a new
 * password through the service passed in, while loginProfileAccount and authorizeLightAccount go
 * through a second TapaTybeService fetched from NetworkServiceBuilder. Every call runs on an io
 * thread and reports to the view or callback on the main thread. A successful full login also
 * stores the token, account id and phone number in Prefs, and the light login reads that stored
 * account id.
 */
package com.alnovex.lite.modules.profile.presenters;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.request.trash.profile.AccountPassword;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.profile.views.EditPassCodeView;
import com.alnovex.lite.modules.profile.views.LightAccountAuthCallback;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.Prefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class EditPassCodePresenter {

    private EditPassCodeView editPassCodeView;
    private TapaTybeService tapatybeService;
    /**
     * Separate from tapatybeService; obtained once in the constructor and used by both
     * authentication calls.
     */
    private TapaTybeService newTapatybeService;

    public EditPassCodePresenter(EditPassCodeView editPassCodeView, TapaTybeService tapatybeService) {
        this.editPassCodeView = editPassCodeView;
        this.tapatybeService = tapatybeService;
        this.newTapatybeService = NetworkServiceBuilder.getTapatybeService();
    }

    public void uploadUserPassCode(AccountPassword accountPassCode) {
        Flowable<BasePayload<Object>> responseFlowable = tapatybeService.updateAccountPassword(accountPassCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Method references route the payload to onSavePassCodeResponse and any error to
        // onSavePassCodeFail.
        responseFlowable.subscribe(editPassCodeView::onSavePassCodeResponse,
                editPassCodeView::onSavePassCodeFail);
    }

    /**
     * On success the session values in Prefs are replaced with the ones returned by the server.
     */
    public void loginProfileAccount(AuthorizationAccount authorizationAccount) {
        newTapatybeService.authenticateUser(authorizationAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BasePayload<AuthorizedAccount>>() {
                    @Override
                    public void onNext(BasePayload<AuthorizedAccount> basePayload) {
                        // Prefs are written before the view is told, so code reacting to
                        // onAccountAuthorized already sees the new token and account id.
                        Prefs.saveJwtToken(basePayload.payload.getToken());
                        Prefs.saveAccountId(basePayload.payload.getAccountId());
                        // The phone number is stored as the country code followed by the local
                        // number, combined with +.
                        Prefs.savePhoneNumber(basePayload.payload.getPhoneNumber().getCountryCode() +
                                basePayload.payload.getPhoneNumber().getPhoneNumber());
                        editPassCodeView.onAccountAuthorized(basePayload.payload);
                    }

                    @Override
                    public void onError(Throwable t) {
                        editPassCodeView.onAccountAuthorizeError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void authorizeLightAccount(String code, LightAccountAuthCallback authCallback) {
        JsonObject accountPassword = new JsonObject();
        // Long.parseLong throws NumberFormatException here, before any request is made, if no
        // numeric account id is stored, for example when no login has saved one yet.
        accountPassword.addProperty("account_id", Long.parseLong(Prefs.getAccountId()));
        accountPassword.addProperty("password", code);
        newTapatybeService.authenticateLightUser(accountPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BasePayload<Object>>() {
                    @Override
                    public void onNext(BasePayload<Object> basePayload) {
                        // authCallback may be null; the result is then dropped without notice.
                        if (authCallback != null)
                            authCallback.onLightAccountAuthorized(basePayload);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (authCallback != null)
                            authCallback.onLightAccountAuthorizeError(t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
