/*
 * Handles chat API callbacks for screens that may or may not show a progress bar. Each error
 * handler first gives feedback (a lost-connection dialog on the hosting activity, a user-facing
 * message for bad requests, or a diagnostic alert) and then reports a fixed number to onApiError,
 * 0 through 6 in the order the handlers appear. onApiError is empty here, so those numbers only
 * matter to a subclass that overrides it.
 */
package com.alnovex.lite.modules.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.utils.DialogsUtils;

public class DefaultApiListener implements ChatApiListener {

    /**
     * Stays null with the single-argument constructor, and both progress callbacks then do
     * nothing.
     */
    @Nullable
    private ProgressBar progressBar = null;
    private Context context;

    public DefaultApiListener(Context context) {
        this.context = context;
    }

    public DefaultApiListener(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    /**
     * The body is the label alone without a response, or the label, a colon, a newline and the
     * response text with one.
     */
    private void debugErrorAlert(ErrorResponse errorResponse, String error, DialogInterface.OnClickListener onClickListener){
        if (errorResponse != null) {
            DialogsUtils.alert(context,
                    "Error",
                    error + ":\n" + errorResponse.toString(),
                    onClickListener);

        } else
            DialogsUtils.alert(context,
                    "Error",
                    error,
                    onClickListener);
    }

    private void debugErrorAlert(ErrorResponse errorResponse, String error) {
        debugErrorAlert(errorResponse, error, null);
    }

    /**
     * The context must be a BaseMixpanelActivity here and in onApiTimeoutError, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onApiConnectionError(int requestID) {
        ((BaseMixpanelActivity)context).showLostConnectionDialog();
        onApiError(0, requestID);
    }

    @Override
    public void onApiTimeoutError(int requestID) {
        ((BaseMixpanelActivity)context).showLostConnectionDialog();
        onApiError(1, requestID);
    }

    @Override
    public void onApiBadRequestError(ErrorResponse response, int requestID) {
        String title = context.getString(R.string.error);
        // The response goes to a @NonNull parameter; known codes become localized text and any
        // other code falls back to the server's message.
        String error = Errors.getUserErrorMessageForResponse(response, context);
        DialogsUtils.alert(context, title, error);
        onApiError(2, requestID);
    }

    @Override
    public void onApiAuthorizationError(ErrorResponse response, int requestID) {
        debugErrorAlert(response, "Authorization error");
        onApiError(3, requestID);
    }

    @Override
    public void onApiPermissionsError(ErrorResponse response, int requestID) {
        debugErrorAlert(response, "Permission denied");
        onApiError(4, requestID);
    }

    @Override
    public void onApiCriticalError(ErrorResponse response, int requestID) {
        // Shows nothing to the user; only the type number is reported.
        onApiError(5, requestID);
    }

    @Override
    public void onApiJsonError(ErrorResponse response, int requestID) {
        debugErrorAlert(response, "Response error");
        onApiError(6, requestID);
    }

    @Override
    public void onApiError(int errorType, int requestID) {

    }

    @Override
    public void onApiShowProgressbar(int requestID) {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiHideProgressbar(int requestID) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean networkIsOnline() {
        return Utils.isOnline(context);
    }
}
