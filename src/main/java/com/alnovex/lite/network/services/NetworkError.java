/*
 * Wraps a network Throwable and turns it into user-facing results: a display message, the server's
 * JSON error payload parsed as BasePayload, an update-app dialog when that payload is flagged
 * deprecated, and a forced logout on 401 or 403. Static helpers take the raw Throwable from a
 * failed request along with the activity or fragment that made it. The logout path shares one
 * static flag across all callers, so only the first auth failure resets the app until
 * set403Processed clears it.
 */
package com.alnovex.lite.network.services;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.authorization.activities.BaseRegActivity;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.modules.main.activities.SplashActivity;
import com.alnovex.lite.modules.profile.dialogs.UpdateAppDialog;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;

import java.io.IOException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

public class NetworkError extends Throwable {

    private static UpdateAppDialog appUpdateDialog;
    /*
     * Several requests may fail with 401/403 at the same time,
     * so we must guard against multiple redirects.
     */
    private static volatile boolean is403Called = false;

    /**
     * Reopens the logout guard; until this runs, further 401 or 403 errors passed to processError
     * do nothing.
     */
    public static void set403Processed() {
        is403Called = false;
    }

    public static boolean isIs403Called() {
        return is403Called;
    }

    /**
     * Logging tag
     */
    private static final String LOG_TAG = "NetworkError";

    /**
     * Header name for server error message
     */
    private static final String ERROR_MESSAGE_HEADER = "Error-Message";

    /**
     * The default message which is set to errors
     */
    public static final String DEFAULT_ERROR_MESSAGE = "Something went wrong! Please try again.";

    /**
     * The error message which used when user is not connected to the Internet
     */
    public static final String NETWORK_ERROR_MESSAGE = "No Internet Connection!";

    /**
     * Kept separately from the cause; equals and hashCode accept a null value here.
     */
    private final Throwable error;

    public NetworkError(Throwable error) {
        super(error);
        this.error = error;
    }

    @Override
    public String getMessage() {
        return error.getMessage();
    }

    /**
     * For simplicity purposes, does the nice cast for you
     *
     * @return true if the error is an HttpException with status code 401
     */
    public boolean isAuthFailure() {
        return error instanceof HttpException && ((HttpException) error).code() == 401;
    }

    public boolean isResponseNull() {
        // True only for an HTTP error that carries no Response object.
        return error instanceof HttpException && ((HttpException) error).response() == null;
    }

    /**
     * @return the app error message which corresponds to the server error message
     */
    public String getAppErrorMessage() {
        // IOException covers connection failures such as timeouts and unknown hosts, which all map
        // to the no-connection text.
        if (error instanceof IOException) {
            return NETWORK_ERROR_MESSAGE;
        } else if (error instanceof HttpException) {
            Response response = ((HttpException) error).response();
            // For an HTTP error with a response, the message parsed from the server's error body
            // is shown instead of the default text.
            return response != null ? getPayloadStringFromResponse(response) : DEFAULT_ERROR_MESSAGE;
        }

        return DEFAULT_ERROR_MESSAGE;
    }

    public static String getPayloadStringFromResponse(Response<?> response) {
        BasePayload payload = new BasePayload();
        try {
            Gson gson = new Gson();
            // An error body can be read only once, so a second call on the same response fails
            // here and returns the default message; a missing body or malformed JSON lands in the
            // same catch.
            payload = gson.fromJson(response.errorBody().string(), BasePayload.class);
        } catch (Exception e) {
            HLog.e(LOG_TAG, "Exception getPayloadStringFromResponse = " + e);
            return DEFAULT_ERROR_MESSAGE;
        }
        return payload != null ? payload.message : DEFAULT_ERROR_MESSAGE;
    }

    public static BasePayload getErrorResponse(BaseMixpanelActivity activity, Throwable e) {
        BasePayload payload = null;
        try {
            // An unresolved host is treated as a lost connection: the dialog is shown and null is
            // returned without parsing.
            if (e instanceof UnknownHostException) {
                activity.showLostConnectionDialog();
                return payload;
            }

            // Any non-HTTP throwable fails this cast, is caught below, and yields null.
            HttpException error = (HttpException) e;
            Response<?> response = error.response();
            if (response == null) return null;

            Gson gson = new Gson();
            // Consumes the error body, so later reads of the same response cannot parse it again.
            payload = gson.fromJson(response.errorBody().string(), BasePayload.class);
        } catch (Exception ex) {
            HLog.e(LOG_TAG, "Exception getPayloadStringFromResponse = " + ex);
        }

        return payload;
    }

    public Throwable getError() {
        return error;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NetworkError that = (NetworkError) o;
        if (error != null) return error.equals(that.error);
        else return that.error == null;
    }

    @Override
    public int hashCode() {
        return error != null ? error.hashCode() : 0;
    }


    public static void showDeprecatedDialog(Fragment fragment, Throwable e) {
        // The fragment's host activity must be a BaseMixpanelActivity, or this cast throws.
        BaseMixpanelActivity activity = (BaseMixpanelActivity) fragment.getActivity();
        BasePayload payload = getErrorResponse(activity, e);
        if (payload == null) return;
        // Nothing is shown unless a payload was parsed and it is marked deprecated; a new dialog
        // is created on each call, and nothing checks for one already showing under this tag.
        if (payload.deprecated) {
            try {
                // show can throw if the fragment manager has already saved its state; the
                // exception is printed and ignored.
                new UpdateAppDialog().show(fragment.getFragmentManager(), "deprecated_dialog");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public static void showDeprecatedDialog(BaseActivity activity, Throwable e) {
        BasePayload payload = getErrorResponse(activity, e);
        if (payload == null) return;
        if (payload.deprecated) {
            try {
                new UpdateAppDialog().show(activity.getSupportFragmentManager(), "deprecated_dialog");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void showDeprecatedDialog(BaseRegActivity activity, Throwable e) {
        BasePayload payload = getErrorResponse(activity, e);
        HLog.d("errorrrrrr", payload == null ? "payload is null" : "is not null");
        if (payload == null) return;
        HLog.d("errorrrrrr", payload.deprecated + "");
        if (payload.deprecated) {
            try {
                new UpdateAppDialog().show(activity.getSupportFragmentManager(), "deprecated_dialog");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Takes a payload that has already been parsed, which must be non-null.
     */
    public static void showDeprecatedDialog(BaseRegActivity activity, BasePayload payload) {
        if (payload.deprecated) {
            try {
                new UpdateAppDialog().show(activity.getSupportFragmentManager(), "deprecated_dialog");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void processError(BaseMixpanelActivity activity, Throwable e) {
        // A lost connection is reported the same way as in getErrorResponse and ends handling
        // here.
        if (e instanceof UnknownHostException) {
            activity.showLostConnectionDialog();
            return;
        }

        try {
            // A non-HTTP error fails the cast, and an HTTP error without a response fails on
            // code(); both are caught and printed.
            final int statusCode = ((HttpException) e).response().code();

            // Only 401 and 403 trigger the logout; other status codes are ignored here.
            if (statusCode == 401 || statusCode == 403) {
                processError(statusCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void processError(int statusCode) {
        try {
            if (statusCode == 401 || statusCode == 403) {
                // Example: two requests fail with 403 at once; the first sets the flag and logs
                // out, the second finds it true and returns.
                if (!is403Called) {
                    is403Called = true;
                    // Clears stored credentials, resets the registration step to -1 and drops
                    // every database table before restarting.
                    Prefs.clearCredentials();
                    Prefs.saveRegStep(-1);
                    AppDatabase.dropAllTables(AlnovexApp.getInstance());
                    // NEW_TASK is required to start an activity from the application context, and
                    // CLEAR_TASK removes the existing back stack, so the user lands on a fresh
                    // SplashActivity with LAUNCH_MODE set.
                    AlnovexApp.getInstance().startActivity(new Intent(AlnovexApp.getInstance(), SplashActivity.class).putExtra("LAUNCH_MODE", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
