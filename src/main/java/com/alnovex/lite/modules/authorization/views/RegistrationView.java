/*
 * Callback contract for registration by facial image: registering the image, validating it and
 * creating an emission each report a result or a Throwable, and one validation failure comes back
 * as a typed FacialValidationError instead.
 */
package com.alnovex.lite.modules.authorization.views;

import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.FacialValidationError;
import com.alnovex.lite.models.response.tapatybe.FacialImage;
import com.alnovex.lite.models.response.tapatybe.FacialImageValidation;
import com.alnovex.lite.models.response.tapatybe.ValidationResponse;

/**
 * Responsible for providing signature of callback functions through which the registration logic reports its results
 */

public interface RegistrationView {

    void onRegisterFacialResponse(BasePayload<FacialImage> response);

    void onValidateFacialImage(ValidationResponse userInfo);

    /**
     * Receives the parsed FacialValidationError body rather than a Throwable, unlike the other
     * error callbacks.
     */
    void onErrorValidateRetryAgain(FacialValidationError body);

    void onErrorValidate(Throwable t);

    void onEmissionCreated( BasePayload<Object> body);

    void onErrorEmissionCreate(Throwable t);

    void onFacialRecognitionError(Throwable throwable);

    void onValidationResponse( BasePayload<FacialImageValidation> body);

    void onErrorValidation(Throwable t);
}
