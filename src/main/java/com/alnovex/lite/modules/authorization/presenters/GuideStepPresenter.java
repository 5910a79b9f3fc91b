/*
 * Asks the backend whether a user is registered and turns the response code into one of the
 * GuideView callbacks. It also logs an account in and hands the authorized account back to the
 * view. Both requests run on the io scheduler and deliver results on the Android main thread, so
 * the view methods are called on the UI thread.
 */
package com.alnovex.lite.modules.authorization.presenters;

import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.models.response.tapatybe.FacialImage;
import com.alnovex.lite.modules.authorization.views.GuideView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.models.TapaTybeMeta;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class GuideStepPresenter {
    private GuideView view;
    private TapaTybeService service;

    public GuideStepPresenter(GuideView view, TapaTybeService service) {
        this.view = view;
        this.service = service;
    }

    public void requestIsRegistered(TapaTybeMeta user) {
        // Uses the service from NetworkServiceBuilder rather than the one passed to the
        // constructor. retry(2) resubscribes after a failure up to twice, so up to three requests
        // are made before onError reaches the view.
        NetworkServiceBuilder.getTapatybeService().isRegistered(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribe(new ResourceSubscriber<BasePayload<FacialImage>>() {
                    @Override
                    public void onNext(BasePayload<FacialImage> t) {
                        // Only the listed codes reach the view; any other code is ignored and the
                        // view gets no callback at all.
                        switch (t.code) {
                            case 6009: {
                                // Reads isValidated from the payload, so a 6009 response must
                                // carry a non-null payload.
                                view.onUserAuthorizedWithoutPassword(t.code, t.payload.isValidated);
                            }
                            break;
                            case 6008:
                            case 6002: {
                                view.onUserAuthorized(t.code);
                            }
                            break;
                            case 6001:
                            case 6007: {
                                view.onUserIdentified();
                            }
                            break;
                            case 6003: {
                                view.onUserRegistration();
                            }
                            break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onErrorResponse(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loginProfileAccount(AuthorizationAccount user) {
        // Unlike requestIsRegistered, this uses the injected service and does not retry. The
        // payload is passed through without checking its code.
        service.authenticateUser(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BasePayload<AuthorizedAccount>>() {
                    @Override
                    public void onNext(BasePayload<AuthorizedAccount> t) {
                        view.onAccountAuthorized(t.payload);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onAccountAuthorizeError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
