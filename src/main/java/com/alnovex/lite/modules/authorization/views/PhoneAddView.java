/*
 * Callback contract for adding a phone number: validation, account creation, authorization and
 * phone number checks report payloads here, with Throwable callbacks for the first three steps.
 */
package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.storage.models.RegisteredAccount;

/**
 *
 * Responsible for providing signature of callback functions through which the phone adding logic reports its results
 *
 */

public interface  PhoneAddView {

    /**
     * BasePayload is used raw here, so the compiler does not check the body type.
     */
    void onPhoneValidated(BasePayload response);

    void onPhoneNumberError(Throwable throwable);

    void onAccountCreated( BasePayload<RegisteredAccount> payload);

    void onAccountCreateError(Throwable throwable);

    void onAccountAuthorized(AuthorizedAccount response);

    void onAccountAuthorizeError(Throwable throwable);

    void onAccountPhoneNumberCheck( BasePayload response);

    void saveAccountPhoneNumber( BasePayload response);

    void onAccountPhoneNumberCheckExists( BasePayload response);
}
