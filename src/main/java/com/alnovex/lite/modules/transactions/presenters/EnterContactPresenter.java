/*
 * Asks the service whether a phone number belongs to an account. It builds a nested JSON body,
 * runs the call off the main thread and delivers the payload or the error to the view on the
 * Android main thread. Each subscription is added to a CompositeDisposable. onDestroy clears it,
 * which drops callbacks still pending, while onResume and onPause do nothing.
 */
package com.alnovex.lite.modules.transactions.presenters;

import com.google.gson.JsonObject;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.transactions.views.EnterContactView;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.models.PhoneNumberRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EnterContactPresenter implements BasePresenter {
    private EnterContactView view;
    private TapaTybeService newTapatybeService;
    private CompositeDisposable compositeDisposable;

    public EnterContactPresenter(EnterContactView view, TapaTybeService newTapatybeService) {
        this.view = view;
        this.newTapatybeService = newTapatybeService;
        // Made once per presenter, and it holds the subscription from every check call.
        compositeDisposable = new CompositeDisposable();
    }

    public void checkAccountPhoneNumberExists(PhoneNumberRequest request){
        // Resulting body shape: {"phone_number": {"country_code": ..., "phone_number": ...}}.
        JsonObject req = new JsonObject();
        JsonObject jphone = new JsonObject();
        jphone.addProperty("country_code", request.getPhoneNumber().getCountryCode());
        jphone.addProperty("phone_number", request.getPhoneNumber().getPhoneNumber());
        req.add("phone_number", jphone);
        // Each call runs on a new thread, and the results are observed on the main thread so the
        // view callbacks can update the UI.
        Flowable<BasePayload> api = newTapatybeService.checkAccountPhoneNumberExists(req).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        compositeDisposable.add(api.subscribe(view::onContactResponse, view::onContactError));
    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onDestroy() {
        // clear disposes the held subscriptions but keeps the container usable, so a check made
        // after onDestroy still subscribes.
        if(compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }
}
