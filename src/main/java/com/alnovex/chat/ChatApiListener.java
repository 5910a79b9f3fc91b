/*
 * Callback contract through which API calls report results keyed by the caller's request code. It
 * has one generic error hook taking an ERROR_TYPE code, typed hooks that also receive the parsed
 * ErrorResponse, and show/hide progress bar hooks, and it inherits NetworkState.
 */
package com.alnovex.chat;

import com.alnovex.chat.models.ErrorResponse;

public interface ChatApiListener extends NetworkState {
    /**
     * ERROR_TYPE values are distinct ints from 0 to 6, passed as errorType to onApiError.
     */
    int ERROR_TYPE_CONNECTION = 0;
    int ERROR_TYPE_TIMEOUT = 1;
    int ERROR_TYPE_BAD_REQUEST = 2;
    int ERROR_TYPE_AUTHORIZATION = 3;
    int ERROR_TYPE_PERMISSION = 4;
    int ERROR_TYPE_CRITICAL = 5;
    int ERROR_TYPE_PARSE_JSON = 6;

    void onApiError(int errorType, int requestCode);

    void onApiConnectionError(int requestCode);

    void onApiTimeoutError(int requestCode);

    void onApiCriticalError(ErrorResponse response, int requestCode);

    void onApiBadRequestError(ErrorResponse response, int requestCode);

    void onApiAuthorizationError(ErrorResponse response, int requestCode);

    void onApiPermissionsError(ErrorResponse response, int requestCode);

    void onApiJsonError(ErrorResponse response, int requestCode);

    void onApiShowProgressbar(int requestCode);

    void onApiHideProgressbar(int requestCode);
}
