package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;

/**
 * Responsible for providing signature of callback functions through which the guide logic reports its results
 */

public interface GuideView {

    void onAccountAuthorized(AuthorizedAccount account);

    void onAccountAuthorizeError(Throwable e);

    void onErrorResponse(Throwable e);

    void onUserIdentified();

    /**
     * Called when the identified user's password was reset; carries that account's id.
     */
    void onUserPasswordReset(int accountId);

    /**
     * The flag lets the receiver decide whether a pin code still has to be set up.
     */
    void onUserAuthorizedWithoutPassword(int accountId, boolean isPinCodeSet);

    void onUserAuthorized(int accountId);

    void onUserRegistration();
}
