/*
 * Presenter for the phone-number and account screens. Each method starts one service call that
 * runs off the main thread, delivers its result to the view or captcha listener on the Android
 * main thread, and adds its subscription to one shared CompositeDisposable. Login also saves the
 * token, account id and phone number to Prefs before telling the view. The captcha flow has two
 * stages: SafetyNet gets a reCAPTCHA token on the device, then the service checks that token on
 * the server. onDestroy sets a flag and cancels pending subscriptions, and the flag makes late
 * captcha callbacks do nothing.
 */
package com.alnovex.lite.modules.authorization.presenters;

import android.app.Activity;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.views.OnCaptchaValidateListener;
import com.alnovex.lite.modules.authorization.views.PhoneAddView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.storage.models.response.CaptchaResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class PhoneAddPresenter implements BasePresenter {

  private static final String CAPTCHA_KEY_ID = "YOUR_RECAPTCHA_SITE_KEY";

  private final String LOG_TAG = "LoginPresenter";

  private PhoneAddView phoneAddView;
  TapaTybeService tapaTybeService;
  // Set once the view is gone; pending captcha callbacks are then ignored
  boolean isDestroyed = false;

  /**
   * Holds every Rx subscription started here so that onDestroy can cancel all of them at once.
   */
  CompositeDisposable disposables;

  public PhoneAddPresenter(PhoneAddView phoneAddView, TapaTybeService tapaTybeService) {
    this.phoneAddView = phoneAddView;
    this.tapaTybeService = tapaTybeService;
    disposables = new CompositeDisposable();
  }

  /**
   * Work runs on a new thread, and the result returns on the main thread. The error callback is
   * shared with the save and check methods, so the view cannot tell which call failed.
   */
  public void validatePhoneNumber(PhoneNumberRequest phoneNumberRequest) {
    Flowable<BasePayload> basePayloadFlowable = tapaTybeService.validateAccauntPhoneNumber(phoneNumberRequest)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    Disposable disposable = basePayloadFlowable
        .subscribe(phoneAddView::onPhoneValidated,
            phoneAddView::onPhoneNumberError);
    disposables.add(disposable);
  }

  public void registerProfileAccount(AuthorizationAccount authorizationAccount) {
    Flowable<BasePayload<RegisteredAccount>> basePayloadFlowable = tapaTybeService.createRegistration(authorizationAccount)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    Disposable disposable = basePayloadFlowable
        .subscribe(phoneAddView::onAccountCreated,
            phoneAddView::onAccountCreateError);
    disposables.add(disposable);
  }

  /**
   * Unlike the other calls, this one uses the io scheduler and a full subscriber, because success
   * must write to Prefs before the view is told.
   */
  public void loginProfileAccount(AuthorizationAccount authorizationAccount) {
    Disposable disposable = tapaTybeService.authenticateUser(authorizationAccount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableSubscriber<BasePayload<AuthorizedAccount>>() {
          @Override
          public void onNext(BasePayload<AuthorizedAccount> accountBasePayload) {
            // Prefs is written before the view is notified, so the view can read the new token,
            // account id and phone number in onAccountAuthorized.
            Prefs.saveJwtToken(accountBasePayload.payload.getToken());
            Prefs.saveAccountId(accountBasePayload.payload.getAccountId());
            // The payload and its phone number are dereferenced without null checks.
            Prefs.savePhoneNumber(accountBasePayload.payload.getPhoneNumber().getCountryCode()
                + accountBasePayload.payload.getPhoneNumber().getPhoneNumber());
            phoneAddView.onAccountAuthorized(accountBasePayload.payload);
          }

          @Override
          public void onError(Throwable t) {
            // On failure nothing is written to Prefs, so any earlier stored session stays as it
            // was.
            phoneAddView.onAccountAuthorizeError(t);
          }

          @Override
          public void onComplete() {
          }
        });
    disposables.add(disposable);
  }

  public void saveAccountPhoneNumber(PhoneNumberRequest phoneNumberRequest) {
    Flowable<BasePayload> basePayloadFlowable = tapaTybeService.createAccountPhoneNumber(phoneNumberRequest)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    Disposable disposable = basePayloadFlowable
        .subscribe(phoneAddView::saveAccountPhoneNumber,
            phoneAddView::onPhoneNumberError);
    disposables.add(disposable);
  }

  public void checkAccountPhoneNumber(PhoneNumberRequest phoneNumberRequest) {
    Flowable<BasePayload> basePayloadFlowable = tapaTybeService.checkAccountPhoneNumber(phoneNumberRequest)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    Disposable disposable = basePayloadFlowable
        .subscribe(phoneAddView::onAccountPhoneNumberCheck,
            phoneAddView::onPhoneNumberError);
    disposables.add(disposable);
  }

  /**
   * The service receives a nested body instead of the request object, for example {"phone_number":
   * {"country_code": ..., "phone_number": ...}}.
   */
  public void checkAccountPhoneNumberExists(PhoneNumberRequest phoneNumberRequest) {
    JsonObject jsonObject = new JsonObject();
    JsonObject jsonPhoneObject = new JsonObject();
    jsonPhoneObject.addProperty("country_code", phoneNumberRequest.getPhoneNumber().getCountryCode());
    jsonPhoneObject.addProperty("phone_number", phoneNumberRequest.getPhoneNumber().getPhoneNumber());
    jsonObject.add("phone_number", jsonPhoneObject);
    Flowable<BasePayload> basePayloadFlowable = tapaTybeService.checkAccountPhoneNumberExists(jsonObject)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread());
    Disposable disposable = basePayloadFlowable
        .subscribe(phoneAddView::onAccountPhoneNumberCheckExists,
            phoneAddView::onPhoneNumberError);
    disposables.add(disposable);
  }

  /**
   * Results go only to the listener, not to phoneAddView. Device-side and server-side failures are
   * reported through separate callbacks.
   */
  public void requestReCaptchaValidation(Activity activity, OnCaptchaValidateListener listener) {
    SafetyNet.getClient(activity).verifyWithRecaptcha(CAPTCHA_KEY_ID)
        .addOnSuccessListener(activity,
            captchaResponse -> {
              // The success listener is tied to the activity, but it may still fire after
              // onDestroy. This check stops it from starting a new server call after the composite
              // has been cleared.
              if(isDestroyed)
                return;
              // An empty token means no server call is made, and the else branch reports it as an
              // unknown error.
              if (!captchaResponse.getTokenResult().isEmpty()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("g-recaptcha-response", captchaResponse.getTokenResult());
                Disposable disposable = tapaTybeService.validateRecaptcha(jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSubscriber<CaptchaResponse>() {
                      @Override
                      public void onNext(CaptchaResponse captchaResponse) {
                        HLog.v("CAPTCHA", String.valueOf(captchaResponse));
                        // A null listener is allowed; the server result is then dropped silently.
                        if(listener != null) {
                          listener.onCaptchaValidated(captchaResponse);
                        }
                      }

                      @Override
                      public void onError(Throwable t) {
                        if(listener != null) {
                          listener.onCaptchaServerValidationError(t);
                        }
                      }

                      @Override
                      public void onComplete() {

                      }
                    });
                // Added so that onDestroy also cancels a server check that is still running.
                disposables.add(disposable);
              }
              else if(!isDestroyed) {
                if (listener != null) {
                  listener.onCaptchaValidationUnknownError();
                }
              }
            })
        .addOnFailureListener(activity,
            e -> {
              // The SafetyNet task failed on the device itself, so the server was never called.
              if(!isDestroyed) {
                if (listener != null) {
                  listener.onCaptchaMobileValidationError(e);
                }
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
    // The flag is set first. Captcha callbacks that arrive later then return early and do not add
    // new live subscriptions to the cleared composite.
    isDestroyed = true;
    if(disposables != null && !disposables.isDisposed()) {
      // clear() disposes every current subscription but, unlike dispose(), leaves the composite
      // able to accept new ones.
      disposables.clear();
    }
  }

}
