/*
 * Fragment base class that implements the chat API listener with defaults: it reports the network
 * as always online and ignores every error and progress-bar callback. A subclass has to override a
 * callback to react to failures or show loading.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.v4.app.Fragment;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;

public class ContactsBaseFragment extends Fragment implements ChatApiListener {
    /**
     * Reports online no matter the device's connection state.
     */
    @Override
    public boolean networkIsOnline() {
        return true;
    }

    /**
     * Authorization failures are dropped here, along with every other error kind below.
     */
    @Override
    public void onApiAuthorizationError(ErrorResponse error, final int requestId) {
    }

    @Override
    public void onApiBadRequestError(ErrorResponse error, final int requestId) {
    }

    @Override
    public void onApiCriticalError(ErrorResponse error, final int requestId) {
    }

    @Override
    public void onApiError(final int errorCode, final int requestId) {
    }

    @Override
    public void onApiJsonError(ErrorResponse error, final int requestId) {
    }

    @Override
    public void onApiTimeoutError(final int requestId) {
    }

    @Override
    public void onApiConnectionError(final int requestId) {
    }

    @Override
    public void onApiPermissionsError(ErrorResponse error, final int requestId) {
    }

    /**
     * The progress show and hide callbacks do nothing by default either, so no loading indicator
     * appears unless a subclass overrides them.
     */
    @Override
    public void onApiShowProgressbar(final int requestId) {
    }

    @Override
    public void onApiHideProgressbar(final int requestId) {
    }
}
