/*
 * Loads pages of charity projects for a CharityView, filtered by the FilterBundle passed at
 * construction. The ChatClient singleton is built only when none exists, then wrapped in a
 * ChatService. The replace flag in getCharityProjects decides whether a page goes to the view's
 * replacing callback, with a loading indicator, or to its separate callback for further pages.
 * Results pass through ListTransformer before reaching the view. Subscriptions are held in a
 * CompositeDisposable that onDestroy clears.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class CharityProjectsPresenter implements BasePresenter {
    private CompositeDisposable compositeDisposable;
    private CharityView charityView;
    private ChatService chatService;
    private FilterBundle filterBundle;

    public CharityProjectsPresenter(Context context, FilterBundle filterBundle, CharityView view) {
        if (ChatClient.getInstance() == null) {
            new ChatClient.Builder(context)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
        this.chatService = new ChatService(ChatClient.getInstance());
        this.charityView = view;
        this.filterBundle = filterBundle;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * offset and limit go straight to the service. For example, replace=true with offset 0 shows
     * the loading indicator and later calls getCharityProjects, while replace=false calls
     * getNewCharityProjects with no indicator.
     */
    public void getCharityProjects(int offset, int limit, final boolean replace) {
        if (replace) charityView.showLoading();
        // ownerId stays null for every owner value except USER, which passes the current account
        // id. The switch has no default branch.
        String ownerId = null;
        switch (filterBundle.getProject_OWNER()) {
            case USER:
                ownerId = Prefs.getAccountId();
                break;
        }
        Disposable disposable = chatService.getCharityProjectWithLimit(null, filterBundle, offset, limit, ownerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<List<Room>>() {
                    @Override
                    public void onNext(List<Room> charityProjectModels) {
                        // hideLoading runs on every emission, even when replace was false and
                        // showLoading was never called.
                        charityView.hideLoading();
                        if (replace) {
                            charityView.getCharityProjects(new ListTransformer<Room>().transformToStoreSearchItems(charityProjectModels));
                        } else {
                            charityView.getNewCharityProjects(new ListTransformer<Room>().transformToStoreSearchItems(charityProjectModels));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The indicator is hidden before the error is reported, so the view is not
                        // left showing a spinner after a failure.
                        charityView.hideLoading();
                        charityView.getCharityProjectsError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // The same clear() as in the other presenter cancels an in-flight page load.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
