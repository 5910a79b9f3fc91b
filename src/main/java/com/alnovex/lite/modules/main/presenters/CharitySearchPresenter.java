/*
 * Loads charity project rooms for a view, filtered by search text, an offset and limit, and a
 * filter bundle whose owner setting can restrict results to the current account. The constructor
 * builds the shared ChatClient from the stored account id and JWT if none exists yet, then wraps
 * it in a ChatService. getCharityProjects runs the query on the io scheduler and delivers results
 * on the main thread. It converts rooms with ListTransformer and either replaces or appends the
 * view's list. Its subscriptions are kept in a CompositeDisposable that onDestroy clears.
 * getCharityObservable and getCharitySubscriber expose the same query and handling for callers
 * that subscribe themselves.
 */
package com.alnovex.lite.modules.main.presenters;

import android.content.Context;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.CharityView;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class CharitySearchPresenter implements BasePresenter {

    private ChatService chatService;
    private CharityView charityView;
    /**
     * Holds every subscription started by getCharityProjects so that onDestroy can cancel them
     * together.
     */
    private CompositeDisposable compositeDisposable;

    public CharitySearchPresenter(Context context, CharityView charityView) {
        // The client is a shared singleton built only when no instance exists, so an existing
        // client keeps the host and credentials it was built with; the next line reads it back
        // through getInstance rather than from the builder.
        if (ChatClient.getInstance() == null)
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        chatService = new ChatService(ChatClient.getInstance());
        this.charityView = charityView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns the query without schedulers and without subscribing, so the caller picks threads
     * and owns the subscription.
     */
    public Flowable<List<Room>> getCharityObservable(String search, int from, int limit, FilterBundle filterBundle) {
        // Only projects owned by the user are restricted to the current account
        String accountId = null;
        switch (filterBundle.getProject_OWNER()) {
            case USER:
                accountId = Prefs.getAccountId();
                break;
        }
        return chatService.getCharityProjectWithLimit(search, filterBundle, from, limit, accountId);
    }

    /**
     * The returned observer always uses the replacing view callback, never the appending one, and
     * is not added to compositeDisposable, so disposing it is left to the caller.
     */
    public DisposableObserver<List<Room>> getCharitySubscriber() {
        return new DisposableObserver<List<Room>>() {
            @Override
            public void onNext(List<Room> searchHits) {
                charityView.hideLoading();
                charityView.getCharityProjects(new ListTransformer<>().transformToStoreSearchItems(searchHits));
            }

            @Override
            public void onError(Throwable e) {
                charityView.hideLoading();
                charityView.getCharityProjectsError(e);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * With replace true a loading indicator is shown and results replace the list; with false no
     * indicator is shown here and results go to getNewCharityProjects so the view can append them.
     */
    public void getCharityProjects(String name, int from, int limit, FilterBundle filterBundle, boolean replace) {
        if (replace)
            charityView.showLoading();
        String accountId = null;
        switch (filterBundle.getProject_OWNER()) {
            case USER:
                accountId = Prefs.getAccountId();
                break;
        }
        // subscribeOn affects the upstream wherever it sits in the chain, so the request runs on
        // the io thread while observeOn moves the callbacks to the main thread where the view is
        // touched.
        Disposable disposable = chatService.getCharityProjectWithLimit(name, filterBundle, from, limit, accountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<List<Room>>() {
                    @Override
                    public void onNext(List<Room> rooms) {
                        // hideLoading runs even when replace is false and showLoading was never
                        // called for this request.
                        charityView.hideLoading();
                        if (replace)
                            charityView.getCharityProjects(new ListTransformer<>().transformToStoreSearchItems(rooms));
                        else
                            charityView.getNewCharityProjects(new ListTransformer<>().transformToStoreSearchItems(rooms));
                    }

                    @Override
                    public void onError(Throwable t) {
                        charityView.hideLoading();
                        charityView.getCharityProjectsError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Tracking the subscription lets onDestroy cancel a request still in flight, so its
        // callbacks no longer reach the view.
        compositeDisposable.add(disposable);
    }

    /**
     * Fetches a further batch with the same filters and appends it instead of replacing the list.
     */
    public void getNewCharityProjects(String name, int from, int limit, FilterBundle filterBundle) {
        getCharityProjects(name, from, limit, filterBundle, false);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable, so later requests can still be tracked.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

    @Override
    public void onPause() {

    }
}
