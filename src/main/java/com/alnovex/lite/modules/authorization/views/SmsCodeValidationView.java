/*
 * Callback contract for the sms code step: code validation, phone call and sms requests, account
 * creation and phone number change each report a result and a Throwable, with a second error
 * callback for code validation.
 */
package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.storage.models.RegisteredAccount;

/**
 * Responsible for providing signature of callback functions through which the sms code validation logic reports
 * its results
 */
public interface SmsCodeValidationView {

    void onCodeValidated(BasePayload response);

    void onCodeErrorValidation(Throwable throwable);

    void onCodeErrorValidationLight(Throwable throwable);

    /**
     * Call and sms request results arrive untyped as Object.
     */
    void onPhoneCallRequested(Object response);

    void onPhoneCallError(Throwable throwable);

    void onSmsRequested(Object response);

    void onSmsRequestError(Throwable throwable);

    void onAccountCreated(BasePayload<RegisteredAccount> accountPayload);

    void onAccountCreateError(Throwable throwable);

    void onPhoneNumberChanged(BasePayload<Object> payload);

    void onPhoneNumberChangeError(Throwable throwable);
}
