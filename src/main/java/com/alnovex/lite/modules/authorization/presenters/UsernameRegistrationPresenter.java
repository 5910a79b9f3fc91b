package com.alnovex.lite.modules.authorization.presenters;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.authorization.views.UsernameRegView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.models.RegisteredAccount;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

/**
 * <p>A {@link UsernameRegistrationPresenter} used to handle logic from {@link UsernameRegView} and interact with
 * {@link TapaTybeService}. It also handles {@link CompositeDisposable} from RxJava and is responsible for clearing RxJava
 * subscriptions.</p>
 *
 * @see UsernameRegView
 * @see TapaTybeService
 * @see BaseResponse
 */
public class UsernameRegistrationPresenter implements BasePresenter {

    /**
     * Every service call below goes through this instance, which is fetched once in the
     * constructor.
     */
    private TapaTybeService service;
    /**
     * Holds every subscription this presenter starts so that onDestroy can drop them all together.
     */
    private CompositeDisposable compositeDisposable;
    private UsernameRegView usernameRegView;

    public UsernameRegistrationPresenter(UsernameRegView usernameRegView) {
        this.usernameRegView = usernameRegView;
        // Fetching the service here makes it ready before any check or create method can be
        // called.
        service = NetworkServiceBuilder.getTapatybeService();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Check nickname with {@link TapaTybeService#checkName(JsonObject)} service
     *
     * @param nickName is a {@link String} which represents nickname
     * @return call of the service, to be executed by the caller
     */
    public Call<BaseResponse> checkNickName(String nickName) {
        // The request body is a single JSON object with one "nickname" field; a null nickName is
        // passed through unchanged.
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nickName);
        // Nothing is sent here; the caller decides whether to execute or enqueue the returned
        // call, and owns its cancellation.
        return service.checkName(body);
    }

    /**
     * Create nickname with service {@link TapaTybeService#createNicknameRegistration(AuthorizationAccount)} with
     * results handled by the view
     *
     * @param account is {@link AuthorizationAccount}
     */
    @SuppressLint("CheckResult")
    public void createNicknameRegistration(AuthorizationAccount account) {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the view callbacks may touch UI.
        Flowable<BasePayload<RegisteredAccount>> createNickname = service
                .createNicknameRegistration(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Errors go to onNickNameCreationError rather than being thrown, so a failed request
        // cannot crash the subscriber.
        Disposable disposable = createNickname.subscribe(usernameRegView::onNickNameCreated,
                usernameRegView::onNickNameCreationError);
        // Without adding it here, a response arriving after onDestroy would still call into the
        // view.
        compositeDisposable.add(disposable);
    }

    /**
     * Used to check nickname with service {@link TapaTybeService#checkNickName(JsonObject)} with results handled
     * by the view
     */
    @SuppressLint("CheckResult")
    public void checkNick(String nickName) {
        JsonObject body = new JsonObject();
        body.addProperty("nickname", nickName);

        // Unlike checkNickName, this subscribes at once and reports through the view instead of
        // returning a call.
        Flowable<BaseResponse> nicknameCheck = service.checkNickName(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = nicknameCheck
                .subscribe(usernameRegView::onNickNameChecked, usernameRegView::onNickNameCheckError);
        // Adding it to the container lets onDestroy cancel a check that is still in flight.
        compositeDisposable.add(disposable);
    }

    @Override public void onPause() {

    }

    @Override public void onResume() {

    }

    /**
     * Using clear rather than dispose leaves the container usable, so subscriptions added later
     * are still tracked.
     */
    @Override public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.clear();
    }
}
