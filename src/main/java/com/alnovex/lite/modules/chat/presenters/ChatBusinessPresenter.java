/*
 * Drives the business-chat screen. Each public action starts one ChatService request, runs it on
 * the IO scheduler and hands the result or error to the matching ChatBusinessView callback on the
 * main thread. All subscriptions share one CompositeDisposable, which onDestroy clears.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.modules.chat.views.ChatBusinessView;
import com.alnovex.lite.modules.main.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChatBusinessPresenter implements BasePresenter {
    private ChatBusinessView view;
    /**
     * Holds every in-flight request from this presenter so that onDestroy can cancel them
     * together.
     */
    private CompositeDisposable compositeDisposable;
    private ChatService chatService;

    public ChatBusinessPresenter(ChatBusinessView view) {
        this.view = view;
        this.chatService = new ChatService(ChatClient.getInstance());
        this.compositeDisposable = new CompositeDisposable();
    }

    public void createBusinessChat(JsonObject body) {
        // subscribeOn acts on the upstream subscription wherever it sits in the chain, so the
        // request still runs on Schedulers.io(). observeOn moves only the two callbacks onto the
        // main thread, where view updates are allowed.
        Disposable subscribe = chatService.createBusinessChat(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> view.onChatCreated(response), error -> view.onCreateChatError(error));
        // Without tracking, a response arriving after onDestroy would still call into the view.
        compositeDisposable.add(subscribe);
    }

    public void updateBusinessChat(JsonObject body) {
        Disposable subscribe = chatService.updateBusinessChat(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> view.onChatUpdated(response), error -> view.onUpdateChatError(error));
        compositeDisposable.add(subscribe);
    }

    public void deleteBusinessChat() {
        Disposable subscribe = chatService.deleteBusinessChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> view.onChatDeleted(response), error -> view.onDeleteChatError(error));
        compositeDisposable.add(subscribe);
    }

    public void uploadAvatar(Context context, String path) {
        // Uri.parse does not wrap the string as a file, so a plain filesystem path gives a Uri
        // with no scheme.
        Disposable subscribe = chatService.uploadAvatar(context, Uri.parse(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> view.onChatAvatarUploaded(response), error -> view.onUploadChatAvatarError(error));
        compositeDisposable.add(subscribe);
    }
    
    public void obtainCategoryTags() {
        Disposable subscribe = chatService.getBizCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> view.onGetCategoriesTags(response), error -> view.onGetCategoriesTagsError(error));
        compositeDisposable.add(subscribe);
    }

    /**
     * Requests keep running while paused and are cancelled only in onDestroy.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // clear() disposes each tracked request but leaves the container able to accept new ones.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
    }

}
