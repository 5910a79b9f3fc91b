/*
 * Drives a store chat screen: it runs business chat searches, adds a business chat and loads
 * category tags through ChatService. The work runs on an IO thread, and results and errors reach
 * StoreChatView on the Android main thread. The constructor creates the shared ChatClient when
 * none exists yet, so it must run before any request method. Subscriptions made by the request
 * methods are collected in one CompositeDisposable, which onDestroy clears. The stream and
 * observer handed out by getStoresFlowable and getStoresSubscriber are not added to it.
 */
package com.alnovex.lite.modules.main.presenters;

import android.content.Context;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.StoreChatView;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class StoreChatPresenter implements BasePresenter {

    private StoreChatView storeChatView;
    private CompositeDisposable compositeDisposable;
    private ChatService chatService;


    public StoreChatPresenter(Context context, StoreChatView storeChatView) {
        // The ChatClient is built only when no instance exists, using the REST endpoint, the API
        // version, and the account id and JWT token saved in Prefs. An existing client is reused
        // without checking its settings.
        if (ChatClient.getInstance() == null)
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();

        // getInstance is read again after the build step, so the service wraps either the client
        // just built or the one already present.
        chatService = new ChatService(ChatClient.getInstance());
        this.storeChatView = storeChatView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Returns the search stream with no schedulers and no subscription applied, so the caller
     * chooses the threads and must dispose whatever it subscribes.
     */
    public Flowable<List<Room>> getStoresFlowable(String query) {
        return chatService.searchBusinessChatsByQuery(Prefs.getAccountId(), query);
    }

    /**
     * Builds a new observer on each call. It hides loading before passing on results or errors,
     * and each list is converted to store search items before it reaches the view.
     */
    public DisposableObserver<List<Room>> getStoresSubscriber() {
        return new DisposableObserver<List<Room>>() {
            @Override
            public void onNext(List<Room> response) {
                storeChatView.hideLoading();
                storeChatView.onBusinessChatSearchResponse(new ListTransformer<>().transformToStoreSearchItems(response));
            }

            @Override
            public void onError(Throwable e) {
                storeChatView.hideLoading();
                storeChatView.onBusinessChatSearchError(e);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Shows loading, then runs the same service search as getStoresFlowable with an empty query
     * string. The view receives the converted list first, and loading is hidden after each item or
     * error.
     */
    public void getAllBusinessChats() {
        storeChatView.showLoading();
        // The order of observeOn and subscribeOn here does not change the threads: the request is
        // subscribed on IO and the callbacks run on the main thread.
        Disposable disposable = chatService.searchBusinessChatsByQuery(Prefs.getAccountId(), "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<List<Room>>() {
                    @Override
                    public void onNext(List<Room> response) {
                        storeChatView.onGetAllBusinessChats(new ListTransformer<>().transformToStoreSearchItems(response));
                        storeChatView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        storeChatView.onGetAllBusinessChatsError(t);
                        storeChatView.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The new chat and any error go straight to the view's add callbacks on the main thread, with
     * no loading state shown.
     */
    public void addBusinessChat(String businessId) {
        Disposable disposable = chatService.addBusinessChat(businessId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(storeChatView::onAddBusinessChat, storeChatView::onAddBusinessChatError);
        compositeDisposable.add(disposable);
    }

    /**
     * Unlike the search methods, this shows or hides no loading indicator; the view's tag
     * callbacks receive both outcomes.
     */
    public void obtainCategoryTags() {
        Disposable disposable = chatService.getBizCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(storeChatView::onGetCategoriesTags, storeChatView::onGetCategoriesTagsError);
        compositeDisposable.add(disposable);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // clear disposes every held subscription but leaves the container usable, so requests made
        // after onDestroy are still tracked.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
