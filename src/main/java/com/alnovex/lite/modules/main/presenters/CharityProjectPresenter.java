/*
 * Sends charity-project requests to the server through a ChatService and reports each outcome to a
 * CharityProjectView. The constructor builds the shared ChatClient singleton only when none exists
 * yet, then wraps it. Every request runs on the io scheduler and delivers its success or error
 * callback on the Android main thread. Each subscription's Disposable goes into one
 * CompositeDisposable, which onDestroy clears so pending results stop reaching the view.
 */
package com.alnovex.lite.modules.main.presenters;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.CharityProjectView;
import com.alnovex.lite.storage.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CharityProjectPresenter implements BasePresenter {
    private CompositeDisposable compositeDisposable;
    private CharityProjectView view;
    private ChatService chatService;

    public CharityProjectPresenter(Context context, CharityProjectView view) {
        this.view = view;
        // When a client already exists it is reused as is, so its account id and JWT stay whatever
        // they were when it was built, even if Prefs has changed since.
        if (ChatClient.getInstance() == null) {
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
        // Each presenter gets its own ChatService, but all of them share the one ChatClient
        // instance.
        this.chatService = new ChatService(ChatClient.getInstance());
        compositeDisposable = new CompositeDisposable();
    }

    public void createCharityProject(JsonObject params) {
        // subscribeOn affects the source wherever it sits in the chain, so the call runs on io
        // while observeOn moves both view callbacks to the main thread.
        Disposable disposable = chatService.createCharityProject(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onCharityProjectCreated, view::onCharityProjectCreateError);
        // Tracking the subscription lets onDestroy cancel it. Without this, a late result could
        // call into a destroyed view.
        compositeDisposable.add(disposable);
    }

    public void updateCharityProject(JsonObject params) {
        Disposable disposable = chatService.updateCharityProject(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onCharityProjectUpdated, view::onCharityProjectUpdateError);
        compositeDisposable.add(disposable);
    }

    public void deleteCharityProject() {
        Disposable disposable = chatService.deleteCharityProject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onCharityProjectDeleted, view::onCharityProjectDeleteError);
        compositeDisposable.add(disposable);
    }

    /**
     * path goes through Uri.parse, so it must already be in Uri string form.
     */
    public void uploadAvatar(Context context, String path, String imageType) {
        Disposable disposable = chatService.uploadCharityImage(context, Uri.parse(path), imageType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onCharityProjectAvatarUploaded, view::onCharityProjectAvatarUploadError);
        compositeDisposable.add(disposable);
    }

    public void deleteImage(String url, long id) {
        Disposable disposable = chatService.deleteImage(url, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onCharityImageDeleted, view::onCharityImageDeleteError);
        compositeDisposable.add(disposable);
    }

    public void getCharityCategories(){
        Disposable disposable = chatService.getCharityCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(view::onGetCategoriesTags, view::onGetCategoriesTagsError);
        compositeDisposable.add(disposable);
    }

    /**
     * The lifecycle hooks do nothing, so requests keep running while the screen is paused.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // clear() disposes the tracked subscriptions but keeps the container usable, unlike
        // dispose(). A request started after this point would still be tracked.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.clear();
        }
    }
}
