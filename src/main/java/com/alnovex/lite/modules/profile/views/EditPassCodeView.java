/*
 * Callbacks that deliver the result of saving a pass code and of authorizing an account, each as
 * either a response or an error.
 */
package com.alnovex.lite.modules.profile.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;

public interface EditPassCodeView {
    void onSavePassCodeFail(Throwable throwable);

    void onSavePassCodeResponse(BasePayload<Object> response);

    void onAccountAuthorized(AuthorizedAccount account);

    void onAccountAuthorizeError(Throwable t);
}
