package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.storage.models.response.CaptchaResponse;

/**
 * Callback for passing the result of captcha validation or its error
 */

public interface OnCaptchaValidateListener {
    /**
     * Callback function which is called if server api signals that captcha is validated
     *
     * @param captchaResponse is {@link CaptchaResponse} returned by the server
     */
    void onCaptchaValidated(CaptchaResponse captchaResponse);

    /**
     * Callback function which is called if captcha is validated on the device with error
     *
     * @param e {@link Exception}
     */
    void onCaptchaMobileValidationError(Exception e);

    /**
     * Callback function which is called if Server Captcha is validated with error
     *
     * @param throwable is {@link Throwable}
     */
    void onCaptchaServerValidationError(Throwable throwable);

    /**
     * Callback function which is called if Server Captcha is validated with unknown error
     */
    void onCaptchaValidationUnknownError();
}
