/*
 * Base chat activity that answers the chat API callbacks by handing each one to a
 * DefaultApiListener built in onCreate with this activity. Every callback delegates directly on
 * the calling thread, except the timeout error, which is routed through runOnUiThread.
 * networkIsOnline likewise just returns the listener's answer.
 */
package com.alnovex.lite.modules.chat.activities;

import android.os.Bundle;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.modules.chat.DefaultApiListener;
import com.alnovex.lite.modules.main.activities.BaseActivity;

public class ChatBaseActivity extends BaseActivity implements ChatApiListener {
    public static final int CAMERA_VALIDATE_REQUEST = 1111;
    public static final int PIN_VALIDATE_WITH_BIO_REQUEST = 1222;
    public static final int PIN_VALIDATE_WITHOUT_BIO_REQUEST = 1223;
    /**
     * Created in onCreate, and every callback below goes through it, so they rely on onCreate
     * having run.
     */
    DefaultApiListener apiListener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.apiListener = new DefaultApiListener(this);
    }

    public void onApiConnectionError(int requestCode) {
        this.apiListener.onApiConnectionError(requestCode);
    }

    /**
     * runOnUiThread runs the forwarding at once when already on the UI thread, or posts it there
     * from any other thread.
     */
    public void onApiTimeoutError(int requestCode) {
        runOnUiThread(new ChatBaseActivity$$Lambda$0(this, requestCode));
    }

    public void onApiBadRequestError(ErrorResponse errorResponse, int requestCode) {
        this.apiListener.onApiBadRequestError(errorResponse, requestCode);
    }

    public void onApiAuthorizationError(ErrorResponse errorResponse, int requestCode) {
        this.apiListener.onApiAuthorizationError(errorResponse, requestCode);
    }

    public void onApiPermissionsError(ErrorResponse errorResponse, int requestCode) {
        this.apiListener.onApiPermissionsError(errorResponse, requestCode);
    }

    public void onApiCriticalError(ErrorResponse errorResponse, int requestCode) {
        this.apiListener.onApiCriticalError(errorResponse, requestCode);
    }

    public void onApiJsonError(ErrorResponse errorResponse, int requestCode) {
        this.apiListener.onApiJsonError(errorResponse, requestCode);
    }

    public void onApiShowProgressbar(int requestCode) {
        this.apiListener.onApiShowProgressbar(requestCode);
    }

    public void onApiHideProgressbar(int requestCode) {
        this.apiListener.onApiHideProgressbar(requestCode);
    }

    public void onApiError(int requestCode, int errorCode) {
        this.apiListener.onApiError(requestCode, errorCode);
    }

    public boolean networkIsOnline() {
        return this.apiListener.networkIsOnline();
    }
}
