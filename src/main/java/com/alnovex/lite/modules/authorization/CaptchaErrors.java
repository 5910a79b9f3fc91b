/*
 * Maps an integer error code to a localized message through one switch, which picks a string
 * resource and resolves it with the given Context. Only the constants below are compared. Any
 * other value, including each RECAPTCHA_BACKEND_ code, takes the default branch and yields the
 * general error text.
 */
package com.alnovex.lite.modules.authorization;

import android.content.Context;

import com.alnovex.lite.R;

/**
 * Error codes of the reCAPTCHA / SafetyNet flow and their user-facing messages.
 */

public class CaptchaErrors {
    /**
     * Each of these client-side codes has its own case in getErrorMessageForResponse.
     * RECAPTCHA_GENERAL_ERROR shares its text with the default branch.
     */
    public static final int RECAPTCHA_GENERAL_ERROR = 13;
    public static final int RECAPTCHA_NETWORK_ERROR = 7;
    public static final int RECAPTCHA_TIMEOUT = 15;
    public static final int SAFE_BROWSING_UNSUPPORTED_THREAT_TYPES = 12000;
    public static final int SAFE_BROWSING_MISSING_API_KEY = 12001;
    public static final int SAFE_BROWSING_API_NOT_AVAILABLE = 12002;
    public static final int VERIFY_APPS_NOT_AVAILABLE = 12003;
    public static final int VERIFY_APPS_INTERNAL_ERROR = 12004;
    public static final int VERIFY_APPS_NOT_ENABLED = 12005;
    public static final int UNSUPPORTED_SDK_VERSION = 12006;
    public static final int RECAPTCHA_INVALID_SITEKEY = 12007;
    public static final int RECAPTCHA_INVALID_KEYTYPE = 12008;
    public static final int SAFE_BROWSING_API_NOT_INITIALIZED = 12009;
    public static final int RECAPTCHA_INVALID_PACKAGE_NAME = 12013;

    /**
     * Backend codes in the 9006 to 9012 range. None has a case in the switch, so even
     * RECAPTCHA_BACKEND_REQUEST_SUCCESS maps to the general error message.
     */
    public static final int RECAPTCHA_BACKEND_REQUEST_SUCCESS = 9006;
    public static final int RECAPTCHA_BACKEND_REQUEST_FAILED = 9007;
    public static final int RECAPTCHA_BACKEND_SECRET_PARAM_MISSING = 9008;
    public static final int RECAPTCHA_BACKEND_SECRET_PARAM_INVALID = 9009;
    public static final int RECAPTCHA_BACKEND_RESPONSE_PARAM_MISSING = 9010;
    public static final int RECAPTCHA_BACKEND_RESPONSE_PARAM_INVALID = 9011;
    public static final int RECAPTCHA_BACKEND_REQUEST_INVALID = 9012;

    /**
     * Needs a non-null Context, because the text is read from its resources at the end. Example:
     * 12007 matches RECAPTCHA_INVALID_SITEKEY and returns recaptcha_invalid_site_key, while 9007
     * matches no case and returns recaptcha_general_error. A new code needs both a constant and a
     * case; without the case it falls to default.
     */
    public static String getErrorMessageForResponse(Context context, int errorCode) {
        int id;
        switch (errorCode) {
            case RECAPTCHA_INVALID_SITEKEY:
                id = R.string.recaptcha_invalid_site_key;
                break;
            case RECAPTCHA_NETWORK_ERROR:
                id = R.string.recaptcha_network_error;
                break;
            case RECAPTCHA_TIMEOUT:
                id = R.string.recaptcha_time_out;
                break;
            case SAFE_BROWSING_UNSUPPORTED_THREAT_TYPES:
                id = R.string.recaptcha_safe_browsing_unssuported_types;
                break;
            case RECAPTCHA_INVALID_KEYTYPE:
                id = R.string.recaptcha_invalid_keytype;
                break;
            case UNSUPPORTED_SDK_VERSION:
                id = R.string.recaptcha_unssuported_sdk_version;
                break;
            case RECAPTCHA_INVALID_PACKAGE_NAME:
                id = R.string.recaptcha_invalid_package_name;
                break;
            case RECAPTCHA_GENERAL_ERROR:
                id = R.string.recaptcha_general_error;
                break;
            case SAFE_BROWSING_MISSING_API_KEY:
                id = R.string.recaptcha_safe_browsing_api_missing;
                break;
            case SAFE_BROWSING_API_NOT_AVAILABLE:
                id = R.string.recaptcha_safe_browsing_api_not_available;
                break;
            case SAFE_BROWSING_API_NOT_INITIALIZED:
                id = R.string.recaptcha_safe_browsing_api_not_initialized;
                break;
            case VERIFY_APPS_NOT_AVAILABLE:
                id = R.string.recaptcha_verify_apps_not_available;
                break;
            case VERIFY_APPS_INTERNAL_ERROR:
                id = R.string.recaptcha_verify_apps_internal_error;
                break;
            case VERIFY_APPS_NOT_ENABLED:
                id = R.string.recaptcha_verify_apps_not_enabled;
                break;
            default:
                id = R.string.recaptcha_general_error;
                break;
        }
        // Resolves the chosen resource id against the context's current configuration, so the text
        // follows the device language.
        return context.getResources().getString(id);
    }
}
