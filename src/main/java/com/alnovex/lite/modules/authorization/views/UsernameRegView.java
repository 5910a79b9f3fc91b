/*
 * Callbacks for UsernameRegistrationPresenter: checkNick delivers its result or error to the check
 * methods and createNicknameRegistration to the creation methods, both on the Android main thread,
 * so implementations may update the UI.
 */
package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.main.BaseView;
import com.alnovex.lite.storage.models.RegisteredAccount;

/**
 * <p> A {@link UsernameRegView} providing callback functions for
 * {@link com.alnovex.lite.modules.authorization.presenters.UsernameRegistrationPresenter}.</p>
 *
 * @see com.alnovex.lite.modules.authorization.presenters.UsernameRegistrationPresenter
 */

public interface UsernameRegView extends BaseView {

    void onNickNameChecked(BaseResponse response);

    void onNickNameCheckError(Throwable e);

    /**
     * Gets the registered account wrapped in a BasePayload from the creation request.
     */
    void onNickNameCreated( BasePayload<RegisteredAccount> payload);

    void onNickNameCreationError(Throwable e);

    void showErrorView(Throwable e);

    void showSuccessView(BaseResponse response);
}
