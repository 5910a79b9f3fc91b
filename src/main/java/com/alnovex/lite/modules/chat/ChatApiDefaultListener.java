/*
 * Routes chat API callbacks to simple on-screen feedback: connection and timeout failures become
 * toasts, server-side failures become alert dialogs built by errorAlert, and the two progress
 * callbacks toggle the given bar's visibility. The progress bar and context are fixed at
 * construction and shared by every callback.
 */
package com.alnovex.lite.modules.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DialogsUtils;

public class ChatApiDefaultListener implements ChatApiListener {

    /**
     * Dereferenced without a null check in both progress callbacks, so callers must pass a real
     * bar.
     */
    private ProgressBar progressBar;
    private Context context;

    public ChatApiDefaultListener(ProgressBar progressBar, Context context) {
        this.progressBar = progressBar;
        this.context = context;
    }


    /**
     * The dialog body is the label alone when no response arrived. When one did, it is the label,
     * a colon, a newline and the response's toString, for example "Bad request:" followed by the
     * response text on the next line. The click listener goes to the dialog.
     */
    private void errorAlert(ErrorResponse errorResponse, String error, DialogInterface.OnClickListener onClickListener){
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

    /**
     * For callers that need no reaction to the dialog button.
     */
    private void errorAlert(ErrorResponse errorResponse, String error) {
        errorAlert(errorResponse, error, null);
    }

    @Override
    public void onApiConnectionError(int requestID) {
        CustomToast.showCustomToast(context, "Connection error, go to offline mode");
    }

    @Override
    public void onApiTimeoutError(int requestID) {
        CustomToast.showCustomToast(context, "Timeout error");
    }

    @Override
    public void onApiBadRequestError(ErrorResponse response, int requestID) {
        errorAlert(response, "Bad request");
    }

    @Override
    public void onApiAuthorizationError(ErrorResponse response, int requestID) {
        errorAlert(response, "Authorization error");
    }

    @Override
    public void onApiPermissionsError(ErrorResponse response, int requestID) {
        errorAlert(response, "Permission denied");
    }

    @Override
    public void onApiCriticalError(ErrorResponse response, int requestID) {
        errorAlert(response, "Something went wrong");
    }

    @Override
    public void onApiJsonError(ErrorResponse response, int requestID) {
        errorAlert(response, "Response error");
    }

    /**
     * Left empty, and none of this class's other handlers call it.
     */
    @Override
    public void onApiError(int errorType, int requestID) {

    }

    @Override
    public void onApiShowProgressbar(int requestID) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiHideProgressbar(int requestID) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Delegates to the chat library's connectivity check using the stored context.
     */
    @Override
    public boolean networkIsOnline() {
        return Utils.isOnline(context);
    }
}
