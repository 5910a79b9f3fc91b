/*
 * Forwards each ChatApiListener callback to a DefaultApiListener created when the fragment
 * attaches, and drops the callback while the fragment is not added. Subclasses inherit this
 * handling of API errors and progress events.
 */
package com.alnovex.lite.modules.chat.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.modules.chat.DefaultApiListener;

public class ChatBaseFragment extends Fragment implements ChatApiListener{

    /**
     * Built from the attaching context and replaced on each new attach.
     */
    DefaultApiListener apiListener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        apiListener = new DefaultApiListener(context);
    }

    /**
     * Ready only while added and after onAttach has created the listener.
     */
    private boolean isReady(){
        return isAdded() && apiListener != null;
    }

    @Override
    public void onApiConnectionError(final int actionRes) {
       if(isReady())
           apiListener.onApiConnectionError(actionRes);
    }
    @Override
    public void onApiTimeoutError(final int actionRes) {
        // The timeout callback is posted to the UI thread; the other callbacks run on whatever
        // thread calls them.
        if(isReady())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    apiListener.onApiTimeoutError(actionRes);

                }
            });
    }
    @Override
    public void onApiBadRequestError(final ErrorResponse errorResponse, int actionRes) {
        if(isReady())
            apiListener.onApiBadRequestError(errorResponse,actionRes);
    }

    @Override
    public void onApiAuthorizationError(final ErrorResponse errorResponse, int actionRes) {
        if(isReady())
            apiListener.onApiAuthorizationError(errorResponse,actionRes);
    }

    @Override
    public void onApiPermissionsError(final ErrorResponse errorResponse, int actionRes) {
        if(isReady())
            apiListener.onApiPermissionsError(errorResponse,actionRes);
    }

    @Override
    public void onApiCriticalError(final ErrorResponse errorResponse, int actionRes) {
        if(isReady())
            apiListener.onApiCriticalError(errorResponse,actionRes);
    }

    @Override
    public void onApiJsonError(final ErrorResponse errorResponse, int actionRes) {
        if(isReady())
            apiListener.onApiJsonError(errorResponse,actionRes);
    }

    @Override
    public void onApiShowProgressbar(int progressResId) {
        if(isReady())
            apiListener.onApiShowProgressbar(progressResId);
    }

    @Override
    public void onApiHideProgressbar(int progressResId) {
        if(isReady())
            apiListener.onApiHideProgressbar(progressResId);
    }

    @Override
    public void onApiError(int errorCode, int actionRes){
        if(isReady())
            apiListener.onApiError(errorCode,actionRes);

    }

    /**
     * When not ready this reports online (true), so callers are not told the network is down just
     * because the fragment is detached.
     */
    @Override
    public boolean networkIsOnline() {
        return !isReady() || apiListener.networkIsOnline();
    }
}
