/*
 * Callbacks that report a light account authorization as either a payload response or a throwable.
 */
package com.alnovex.lite.modules.profile.views;

import com.alnovex.lite.models.response.BasePayload;

public interface LightAccountAuthCallback {
        void onLightAccountAuthorized(BasePayload<Object> response);

        void onLightAccountAuthorizeError(Throwable throwable);
}
