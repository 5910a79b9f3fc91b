/*
 * Extends BaseView with callbacks for avatar upload, credential upload and profile fetch, each
 * with a success and an error callback, plus one success callback for validation.
 */
package com.alnovex.lite.modules.profile.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.AccountAvatarResponse;
import com.alnovex.lite.storage.models.AccountPerson;
import com.alnovex.lite.storage.models.AccountProfile;

public interface ProfileEditView extends BaseView {
    void onUploadAvatarResponse(BasePayload<AccountAvatarResponse> response);

    void onUploadAvatarError(Throwable t);

    /**
     * This callback has no matching error callback here, and it reuses the avatar response type
     * for its payload.
     */
    void onValidateBioResponse(BasePayload<AccountAvatarResponse> response);

    void onUploadCredsResponse(BasePayload<AccountPerson> response);

    void onUploadCredsError(Throwable t);

    void onGetProfileSuccess(BasePayload<AccountProfile> p);

    void onGetProfileError(Throwable t);
}
