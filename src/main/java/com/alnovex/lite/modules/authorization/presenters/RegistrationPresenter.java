/*
 * Sends facial-image uploads and an emission request to the service returned by
 * NetworkServiceBuilder, and reports each outcome back to the RegistrationView. Each public
 * request method builds its multipart parts, runs the call on the io scheduler and delivers
 * results on the Android main thread. Every resulting Disposable goes into one shared
 * CompositeDisposable. onDestroy clears that container, which cancels any request still in flight
 * so no callback reaches the view afterwards.
 */
package com.alnovex.lite.modules.authorization.presenters;

import com.alnovex.lite.models.request.tapatybe.FacialImageReq;
import com.alnovex.lite.models.request.tapatybe.ValidateRequest;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.FacialImageValidation;
import com.alnovex.lite.models.response.tapatybe.ValidationResponse;
import com.alnovex.lite.modules.authorization.views.RegistrationView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.utils.ProgressRequestBody;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegistrationPresenter implements BasePresenter {

    private RegistrationView registrationView;

    private TapaTybeService tapatybeService;
    /**
     * Collects every request subscription so onDestroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable;

    public RegistrationPresenter(RegistrationView v) {
        registrationView = v;
        tapatybeService = NetworkServiceBuilder.getTapatybeService();
        compositeDisposable = new CompositeDisposable();
    }


    /**
     * Uploads the image as the "facial_image" part, with the device IMEI and Android ID as
     * plain-text parts. Upload progress goes to listener through ProgressRequestBody, and the
     * payload or error goes to onValidationResponse or onErrorValidation. req must carry metadata
     * with both nested objects, because each getter chain is dereferenced directly.
     */
    public void createFacialImageValidation(File file, FacialImageReq req, ProgressRequestBody.Listener listener) {
        RequestBody deviceImei = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getReactNativeImei().getDeviceImei());
        RequestBody androidId = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getDeviceInfo().getAndroidId());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Wrapping the file body lets the listener see bytes written while the request streams.
        ProgressRequestBody requestBody = new ProgressRequestBody(requestFile, listener);
        MultipartBody.Part body = MultipartBody.Part.createFormData("facial_image", file.getName(), requestBody);
        // subscribeOn moves the network call off the main thread, and observeOn returns the
        // callbacks to it so the view can touch its widgets.
        Flowable<BasePayload<FacialImageValidation>> f = tapatybeService.createFacialImageValidation(body, deviceImei, androidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = f.subscribe(registrationView::onValidationResponse, registrationView::onErrorValidation);
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the same parts and uses the same callbacks as createFacialImageValidation, but goes
     * through the service's update call.
     */
    public void updateFacialImageValidation(File file, FacialImageReq req, ProgressRequestBody.Listener listener) {
        RequestBody deviceImei = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getReactNativeImei().getDeviceImei());
        RequestBody androidId = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getDeviceInfo().getAndroidId());

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        ProgressRequestBody requestBody = new ProgressRequestBody(requestFile, listener);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("facial_image", file.getName(), requestBody);
        Flowable<BasePayload<FacialImageValidation>> f = tapatybeService.updateFacialImageValidation(body, deviceImei, androidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = f.subscribe(registrationView::onValidationResponse, registrationView::onErrorValidation);
        compositeDisposable.add(disposable);
    }

    /**
     * Adds the facialImageId text part to the device parts. Only the payload field of the response
     * is passed to onValidateFacialImage, and errors go to onErrorValidate.
     */
    public void validateFacialImage(File file, ValidateRequest req, ProgressRequestBody.Listener listener) {
        RequestBody facialImageId = RequestBody.create(MediaType.parse("text/plain"),
                req.getFacialImageId());
        RequestBody deviceImei = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getReactNativeImei().getDeviceImei());
        RequestBody androidId = RequestBody.create(MediaType.parse("text/plain"),
                req.getMetadata().getDeviceInfo().getAndroidId());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Progress values are logged under the FILE_UPLOAD tag before being passed on to the
        // caller's listener.
        ProgressRequestBody requestBody = new ProgressRequestBody(requestFile, p -> {
            HLog.d("FILE_UPLOAD", "progress: " + p);
            listener.onProgress(p);
        });
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("facial_image", file == null ? "name" : file.getName(), requestBody);

        // subscribeWith returns the subscriber itself, which is a Disposable, so it can be tracked
        // like the other requests.
        Disposable disposable = tapatybeService.validateFacialImage(body, facialImageId, deviceImei, androidId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<BasePayload<ValidationResponse>>() {

                    @Override
                    public void onNext(BasePayload<ValidationResponse> initResponse) {
                        registrationView.onValidateFacialImage(initResponse.payload);
                    }

                    @Override
                    public void onError(Throwable t) {
                        registrationView.onErrorValidate(t);
                    }

                    // Completion needs no action because the result arrives in onNext.
                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Posts meta and reports the raw Object payload to onEmissionCreated, or a failure to
     * onErrorEmissionCreate.
     */
    public void createEmission(TapaTybeMeta meta) {
        // Fetches the service again if it is absent, so this call does not dereference null.
        if (tapatybeService == null) {
            tapatybeService = NetworkServiceBuilder.getTapatybeService();
        }
        Flowable<BasePayload<Object>> f = tapatybeService.createEmission(meta)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = f.subscribe(registrationView::onEmissionCreated, registrationView::onErrorEmissionCreate);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * clear() disposes every tracked subscription but, unlike dispose(), leaves the container able
     * to accept new ones, so the presenter can still issue requests after this. The isDisposed
     * check skips a container that is already disposed.
     */
    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
