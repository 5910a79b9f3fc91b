/*
 * Runs tag-based business chat searches and adds business chats for StoreSearchTagView, doing the
 * network work on an IO thread and delivering results on the main thread. It uses whatever
 * ChatClient.getInstance returns and builds no client itself, so a client must already exist, as
 * StoreChatPresenter's constructor can create. Every subscription goes into one
 * CompositeDisposable, which onDestroy clears.
 */
package com.alnovex.lite.modules.main.presenters;

import android.annotation.SuppressLint;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.StoreSearchTagView;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class StoreTagSearchPresenter implements BasePresenter {
    private StoreSearchTagView storeChatView;
    private CompositeDisposable compositeDisposable;
    private ChatService chatService;

    public StoreTagSearchPresenter(StoreSearchTagView storeChatView) {
        chatService = new ChatService(ChatClient.getInstance());
        this.storeChatView = storeChatView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * The result and any error go straight to the view's add callbacks, and no loading state is
     * shown.
     */
    @SuppressLint("CheckResult")
    public void addBusinessChat(String businessId) {

        Disposable disposable = chatService.addBusinessChat(businessId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(storeChatView::onAddBusinessChat, storeChatView::onAddBusinessChatError);
        compositeDisposable.add(disposable);
    }

    /**
     * Loading is shown before the null check, so both branches must hide it again. The account id
     * comes from the caller rather than from Prefs.
     */
    @SuppressLint("CheckResult")
    public void searchBusinessChatsByTags(String accountId, String... tags) {
        storeChatView.showLoading();

        // tags is null only when a caller explicitly passes a null array; a call with no tags
        // gives a zero-length array, which still goes on to the search. A null array reports a
        // bare Throwable with no message and makes no request.
        if (tags == null) {
            storeChatView.onBusinessChatSearchError(new Throwable());
            storeChatView.hideLoading();
        } else {
            Disposable disposable = chatService.searchBusinessChatsByTags(accountId, tags)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableSubscriber<List<Room>>() {
                        // Each emitted list is converted to store search items, and loading is
                        // hidden after the view has received them.
                        @Override
                        public void onNext(List<Room> response) {
                            storeChatView.onBusinessChatSearchResponse(new ListTransformer<>().transformToStoreSearchItems(response));
                            storeChatView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable t) {
                            storeChatView.onBusinessChatSearchError(t);
                            storeChatView.hideLoading();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onDestroy() {
        // Clearing rather than disposing keeps the container usable for requests made after
        // onDestroy.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
