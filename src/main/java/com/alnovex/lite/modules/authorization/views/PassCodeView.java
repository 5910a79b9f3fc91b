/*
 * Callback contract for the pass code step; authorization, profile loading and password update,
 * recovery and reset each report success with a server payload and failure with a Throwable.
 */
package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.storage.models.AccountProfile;

/**
 * Responsible for providing signature of callback functions through which the pass code logic reports its results
 */

public interface PassCodeView {

    void onAccountAuthorized(AuthorizedAccount payload);

    /**
     * Takes the raw payload with an untyped Object body instead of an AuthorizedAccount.
     */
    void onLightAccountAuthorized(BasePayload<Object> payload);

    void onAccountAuthorizeError(Throwable e);

    void onProfileResponse(BasePayload<AccountProfile> payload);

    void onProfileError(Throwable e);

    void onPasswordUpdated(BasePayload<Object> payload);

    void onRecoverPasswordError(Throwable e);

    void onPasswordRecovered(BasePayload<Object> payload);

    void onUserPasswordReset(BasePayload<Object> payload);

    void onUserPasswordResetError(Throwable e);
}
