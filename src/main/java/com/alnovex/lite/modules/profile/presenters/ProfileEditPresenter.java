/*
 * Sends profile-editing requests to the remote service and passes each result back to the edit
 * view. Each request runs on the RxJava IO scheduler and delivers its result or error on the
 * Android main thread to a matching view callback. Its subscription goes into one shared
 * container, so onDestroy can cancel work still in flight. The avatar and biometric uploads send
 * nothing when the constructor-supplied state is UNAUTHORIZED or the state stored in Prefs is
 * AUTHORIZED_NICKNAME.
 */
package com.alnovex.lite.modules.profile.presenters;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.profile.views.ProfileEditView;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountAvatarResponse;
import com.alnovex.lite.storage.models.AccountPerson;
import com.alnovex.lite.storage.models.AccountProfile;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ProfileEditPresenter implements BasePresenter {

    private ProfileEditView profileEditView;
    private TapaTybeService tapatybeService;
    private AuthStates authState;

    private CompositeDisposable compositeDisposable;

    public ProfileEditPresenter(ProfileEditView profileEditView, TapaTybeService tapatybeService, AuthStates authState) {
        this.profileEditView = profileEditView;
        this.tapatybeService = tapatybeService;
        this.authState = authState;
        compositeDisposable = new CompositeDisposable();
    }


    /**
     * Sends the image as a multipart part named "facial_image", using the file's own name, with
     * the account id as a plain-text part.
     */
    public void updateAvatar(String accountId, File file) {
        // Returning here means no view callback fires, so the view gets no response at all for a
        // blocked upload.
        if (authState.equals(AuthStates.UNAUTHORIZED) || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            return;
        }

        RequestBody accountIdRequestBody = RequestBody.create(MediaType.parse("text/plain"), accountId);
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part avatarMultiPartBody = MultipartBody.Part.createFormData("facial_image", file.getName(), fileRequestBody);
        Flowable<BasePayload<AccountAvatarResponse>> observable = tapatybeService.updateAccountAvatar(avatarMultiPartBody, accountIdRequestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = observable.subscribe(profileEditView::onUploadAvatarResponse, profileEditView::onUploadAvatarError);
        compositeDisposable.add(disposable);

    }

    /**
     * Builds the image part the same way as updateAvatar and adds two plain-text parts: the
     * liveUrl body goes as the service's second argument and the accountId body as the third.
     * Success goes to onValidateBioResponse, and errors share onUploadAvatarError with the avatar
     * upload.
     */
    public void validateBIO(String liveUrl, String accountId, File imageFile) {
        if (authState.equals(AuthStates.UNAUTHORIZED) || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            return;
        }
        RequestBody accountIdRequestBody = RequestBody.create(MediaType.parse("text/plain"), liveUrl);
        RequestBody liveUrlBody = RequestBody.create(MediaType.parse("text/plain"), accountId);

        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part avatarMultiPartBody = MultipartBody.Part.createFormData("facial_image", imageFile.getName(), fileRequestBody);

        Flowable<BasePayload<AccountAvatarResponse>> observable = tapatybeService.validateBIO(avatarMultiPartBody, accountIdRequestBody, liveUrlBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = observable.subscribe(profileEditView::onValidateBioResponse, profileEditView::onUploadAvatarError);
        compositeDisposable.add(disposable);

    }


    /**
     * Unlike the two uploads, this call and getProfile are sent whatever the auth state is.
     */
    public void updateCreds(AccountPerson accountPerson) {
        Flowable<BasePayload<AccountPerson>> observable = tapatybeService.updateAccountPerson(accountPerson)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = observable.subscribe(profileEditView::onUploadCredsResponse, profileEditView::onUploadCredsError);
        compositeDisposable.add(disposable);
    }

    /**
     * The profile is looked up by the account id stored in Prefs, not by a parameter.
     */
    public void getProfile() {
        Flowable<BasePayload<AccountProfile>> observable = tapatybeService.getAccountProfile(Prefs.getAccountId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = observable.subscribe(profileEditView::onGetProfileSuccess, profileEditView::onGetProfileError);
        compositeDisposable.add(disposable);
    }

    /**
     * Builds a JSON body with account_id and nickname and returns the Retrofit call without
     * running it. The caller must execute or enqueue it, and onDestroy does not cancel it because
     * it is not tracked.
     */
    public Call<BaseResponse> checkRegisteredNickName(String nickName, String accountId) {
        JsonObject json = new JsonObject();
        json.addProperty("account_id", accountId);
        json.addProperty("nickname", nickName);
        return tapatybeService.checkRegisteredNickName(json);
    }

    @Override
    public void onDestroy() {
        // clear() disposes the tracked subscriptions but leaves the container usable, so requests
        // started later can still be added.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
