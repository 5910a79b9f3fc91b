/*
 * Drives a phone-verification screen by sending account, SMS, phone-call, registration and
 * phone-change requests through the injected service and routing each outcome to a matching
 * callback on the view. Each request subscribes on a background scheduler, delivers its result on
 * the Android main thread, and goes into one shared CompositeDisposable. reCAPTCHA runs in two
 * stages: a device-side SafetyNet check, then a server check of the returned token. onDestroy sets
 * a flag and clears the container, so no view or listener callback fires after the screen is
 * destroyed.
 */
package com.alnovex.lite.modules.authorization.presenters;

import android.app.Activity;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.gson.JsonObject;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.modules.authorization.views.OnCaptchaValidateListener;
import com.alnovex.lite.modules.authorization.views.SmsCodeValidationView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.response.CaptchaResponse;
import com.alnovex.lite.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Holds the view for its whole life, so each result callback assumes that view is still valid
 * until onDestroy runs.
 */
public class SmsCodeValidationPresenter implements BasePresenter {

    private SmsCodeValidationView view;
    /**
     * Collects every network subscription so onDestroy can cancel them together; clear() cancels
     * them but leaves the container usable.
     */
    CompositeDisposable disposables;
    TapaTybeService apiService;

    /**
     * The SafetyNet Task listeners are not Rx subscriptions and cannot go into the container, so
     * their callbacks check this flag instead.
     */
    boolean disposed = false;

    public SmsCodeValidationPresenter(SmsCodeValidationView view, TapaTybeService apiService) {
        this.view = view;
        this.apiService = apiService;
        this.disposables =  new CompositeDisposable();
    }

    /**
     * The request runs on a fresh thread and the view gets either onCodeValidated or
     * onCodeErrorValidation on the main thread.
     */
    public void validatePhoneNumber(PhoneNumberRequest phoneNumber) {
        disposables.add(apiService.validateAccauntPhoneNumber(phoneNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onCodeValidated,
                        view::onCodeErrorValidation
                )
        );
    }

    /**
     * Same flow as validatePhoneNumber, but with a different service call, and failures go to
     * onCodeErrorValidationLight.
     */
    public void validateLightPhoneNumber(PhoneNumberRequest phoneNumber) {
        disposables.add(apiService.validateLightAccauntPhoneNumber(phoneNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onCodeValidated,
                        view::onCodeErrorValidationLight
                )
        );
    }

    /**
     * The result goes to onSmsRequested, and a failure goes to onSmsRequestError.
     */
    public void requestSms(PhoneNumberRequest phoneNumber) {
        disposables.add(apiService.requestAccauntPhoneNumberValidation(phoneNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onSmsRequested,
                        view::onSmsRequestError
                )
        );
    }

    /**
     * Asks the service for a phone call instead of an SMS; the outcome reaches
     * onPhoneCallRequested or onPhoneCallError.
     */
    public void requestPhoneCall(PhoneNumberRequest phoneNumber) {
        disposables.add(apiService.requestPhoneCall(phoneNumber)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onPhoneCallRequested,
                        view::onPhoneCallError
                )
        );
    }



    /**
     * Sends the completed account to the registration call; the view gets onAccountCreated or
     * onAccountCreateError.
     */
    public void registerProfileAccount(AuthorizationAccount account) {
        disposables.add(apiService.createRegistration(account)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onAccountCreated,
                        view::onAccountCreateError
                ));
    }

    /**
     * Takes its input from stored preferences, not from parameters, and builds {"account_id",
     * "imei", "device_unique_id", "phone_number":{"country_code","phone_number"}}; a stored
     * PhoneNumberRequest with a non-null phone number must already exist, or the dereference
     * throws before any request is sent.
     */
    public void changePhoneNumber() {
        JsonObject json = new JsonObject();
        JsonObject jsonPhone = new JsonObject();
        json.addProperty("account_id", Prefs.getAccountId());
        json.addProperty("imei", Utils.getImei(AlnovexApp.getInstance()));
        json.addProperty("device_unique_id", Utils.getAndroidId(AlnovexApp.getInstance()));
        jsonPhone.addProperty("country_code", Prefs.getPhoneNumberRequest().getPhoneNumber().getCountryCode());
        jsonPhone.addProperty("phone_number", Prefs.getPhoneNumberRequest().getPhoneNumber().getPhoneNumber());
        json.add("phone_number", jsonPhone);

        disposables.add(apiService.changePhoneNumber(json)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        view::onPhoneNumberChanged,
                        view::onPhoneNumberChangeError
                )
        );
    }

    public void requestReCaptchaValidation(Activity activity, OnCaptchaValidateListener listener) {
        // Listeners registered with an Activity are removed when that activity stops, so a result
        // that arrives later is silently dropped.
        SafetyNet.getClient(activity).verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(activity,
                        response -> {
                            if (!disposed) {
                                // An empty token is reported as an unknown error without
                                // contacting the server.
                                if (!response.getTokenResult().isEmpty()) {
                                    JsonObject json = new JsonObject();
                                    json.addProperty("g-recaptcha-response", response.getTokenResult());
                                    // The server check is added to disposables so that onDestroy
                                    // can cancel it while it is still running.
                                    disposables.add(apiService.validateRecaptcha(json)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(new DisposableSubscriber<CaptchaResponse>() {
                                                @Override
                                                public void onNext(CaptchaResponse captchaResponse) {
                                                    // Logs the whole server response under the CAPTCHA
                                                    // tag before handing it to the listener.
                                                    HLog.v("CAPTCHA", String.valueOf(captchaResponse));
                                                    if (listener != null)
                                                        listener.onCaptchaValidated(captchaResponse);
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    // Server or network failures are kept apart from
                                                    // on-device failures, which go to
                                                    // onCaptchaMobileValidationError.
                                                    if (listener != null) listener.onCaptchaServerValidationError(t);
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            }));
                                } else {
                                    if (!disposed && listener != null) {
                                        listener.onCaptchaValidationUnknownError();
                                    }
                                }
                            }
                        })
                .addOnFailureListener(activity,
                        e -> {
                            // The SafetyNet check itself failed on the device, so no token exists
                            // and the server is never contacted.
                            if (!disposed && listener != null) {
                                listener.onCaptchaMobileValidationError(e);
                            }

                        });
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The flag is set before the subscriptions are cleared, so any SafetyNet callback that
        // arrives afterwards skips its work.
        disposed = true;

        // Clearing cancels any request still pending, so none of its view callbacks run on a
        // destroyed screen.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
