/*
 * Sends a refer-a-friend request for the stored account and reports the server's answer to a
 * ReferAFriendView. referAFriend builds a JSON object from the request's facial image value and
 * the saved account id, calls the service off the main thread, and delivers either the payload or
 * the error back on the main thread.
 */
package com.alnovex.lite.modules.profile.presenters;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.ValidateRequest;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.profile.views.ReferAFriendView;
import com.alnovex.lite.network.services.hmqref.HMQRefService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.ProgressRequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddFriendPresenter {

    private ReferAFriendView view;
    private HMQRefService service;

    public AddFriendPresenter(ReferAFriendView mView, HMQRefService mService) {
        view = mView;
        service = mService;
    }

    public void referAFriend(File imageFile, ValidateRequest request,
                             final ProgressRequestBody.Listener l) {
        // Create RequestBody instance from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

        // wrap the body to report upload progress
        RequestBody requestFile1 = new ProgressRequestBody(requestFile, percent -> {
            // Each progress percent is logged under FILE_UPLOAD and passed on to l.
            HLog.d("FILE_UPLOAD", "progress: " + percent);
            l.onProgress(percent);
        });
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("facial_image", imageFile.getName(), requestFile1);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("facial_image", request.getFacialImage());
        // account_id comes from Prefs, so the account must be saved before this call.
        jsonObject.addProperty("account_id", Prefs.getAccountId());

        // subscribeOn(io) runs the request on a background thread and observeOn(mainThread) lets
        // the callbacks touch the view; onNext receives the payload, onError the failure, and
        // onComplete needs no work.
        service.referAFriend(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BasePayload>() {
                    @Override
                    public void onNext(BasePayload basepayload) {
                        view.onReferFacialImage(basepayload);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onErrorRefer(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
