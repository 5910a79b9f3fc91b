/*
 * Shows a list of store chats that can be searched, refreshed and joined, with StoreChatPresenter
 * doing the network work and calling back through the StoreChatView methods. The full list from
 * onGetAllBusinessChats is kept in storesOriginal, while stores is the list the adapter shows,
 * swapped for search results while the search action view is expanded. Typed queries go through
 * querysubject, which is filtered, debounced and switch-mapped onto the presenter's search stream,
 * with results sent to the presenter's subscriber. Choosing a store opens a preview sheet and asks
 * the presenter to add the chat. Success, or a RESULT_OK from a child activity, finishes this
 * screen with RESULT_OK.
 */
package com.alnovex.lite.modules.main.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.chat.activities.ChatBusinessInfoActivity;
import com.alnovex.lite.modules.main.adapters.StoresSearchAdapter;
import com.alnovex.lite.modules.main.dialog.BusinessChatPreviewBottomSheet;
import com.alnovex.lite.modules.main.presenters.StoreChatPresenter;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.main.views.StoreChatView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class StoreChatsActivity extends BaseToolbarActivity implements
        ItemClickListener<Room>, StoreChatView {

    /**
     * Request code matched in onActivityResult; it is public so it can be used outside this class.
     */
    public static final int REQUEST_SEARCH_TAG = 2004;
    private static final int REQUEST_BUSINESS_CHAT_CREATE = 2002;

    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;
    @BindView(R.id.create_business_chat)
    FloatingActionButton createBusinessChat;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_messages_text)
    View noStoresView;

    /**
     * Last full list from onGetAllBusinessChats, used to restore stores when the search view
     * collapses.
     */
    private List<StoreSearch> storesOriginal = new ArrayList<>();
    /**
     * Handed to the adapter at construction and then cleared and refilled in place rather than
     * reassigned.
     */
    List<StoreSearch> stores = new ArrayList<>();
    private List<String> categories = new ArrayList<>();

    /**
     * Set by the swipe refresh listener and cleared by every response callback, so a second pull
     * does not start overlapping requests.
     */
    boolean loading;
    /**
     * True while the latest query is empty; it makes onBusinessChatSearchResponse drop late
     * results for an earlier non-empty query.
     */
    boolean emptyQuery = false;
    /**
     * True only while the search action view is expanded; queries and search responses are ignored
     * otherwise.
     */
    boolean searchActive = false;

    /**
     * Receives every query text change from the SearchView and feeds the search pipeline built in
     * initContent.
     */
    final PublishSubject<String> querysubject = PublishSubject.create();
    StoreChatPresenter presenter;

    StoresSearchAdapter adapter;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_store_chats;
    }

    @Override
    public final String setToolbarTitle() {
        return getString(R.string.store_chats);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StoreChatPresenter(this, this);
        initContent();
    }

    private void initContent() {
        adapter = new StoresSearchAdapter(this, stores, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(noStoresView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        recyclerView.setAdapter(adapter);
        // The create button shows only when the auth state is AUTHORIZED_BIO and no business ID is
        // stored.
        createBusinessChat.setVisibility(Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO) && Prefs.getBusinessID() == null ? View.VISIBLE : View.GONE);
        presenter.getAllBusinessChats();
        presenter.obtainCategoryTags();
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Skips the refresh while a load is in progress; loading is reset in each success or
            // error callback.
            if (!loading) {
                loading = true;
                presenter.getAllBusinessChats();
                presenter.obtainCategoryTags();
            }
        });

        // The filter runs before debounce, so an empty query is never searched: it immediately
        // resets the list to a single StoreSearch(0) entry instead.
        querysubject.filter(query -> {
            if (!searchActive) return TextUtils.isEmpty(query);
            if (!TextUtils.isEmpty(query)) {
                emptyQuery = false;
                return true;
            } else {
                emptyQuery = true;
                runOnUiThread(() -> {
                    stores.clear();
                    stores.add(new StoreSearch(0));
                    adapter.setStores(stores);
                });
                return true;
            }
        }).debounce(300, TimeUnit.MILLISECONDS).
                distinctUntilChanged().
                filter(query -> !TextUtils.isEmpty(query)).
                switchMap(s -> {
                    // The debounce operator emits on its own scheduler thread, so the refresh
                    // spinner is shown through runOnUiThread.
                    runOnUiThread(() -> {
                        if (!swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(true);
                    });
                    // After a 300 ms pause, typing "a" then "ab" searches only "ab", and
                    // distinctUntilChanged skips a repeat of the last text unless the box was
                    // cleared in between. switchMap
                    // drops a search still running when a newer query arrives, and
                    // onErrorResumeNext turns a failed search into an empty one so later queries
                    // still get through.
                    return presenter.getStoresFlowable(s).toObservable().onErrorResumeNext(Observable.empty());
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter.getStoresSubscriber());
    }

    /**
     * Refreshes every row and replays the fall-down layout animation; it is called only after a
     * full list load.
     */
    private void runLayoutAnimation() {
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    private MenuItem searchMenuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_chat_select, menu);

        searchMenuItem = menu.findItem(R.id.search_item);
        SearchView searchView = ((SearchView) searchMenuItem.getActionView());
        searchView.setQueryHint(getString(R.string.search_stores));
        // Reaches the SearchView's inner text field by its support library id to style its hint
        // color and typeface.
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.darkerGray));
        searchAutoComplete.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Entering search disables pull-to-refresh and replaces the list with the same
                // single StoreSearch(0) entry used for an empty query.
                searchActive = true;
                swipeRefreshLayout.setEnabled(false);
                stores.clear();
                stores.add(new StoreSearch(0));
                adapter.setStores(stores);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Leaving search scrolls to the top, re-enables refresh and restores the full list
                // saved in storesOriginal.
                searchActive = false;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                swipeRefreshLayout.setEnabled(true);
                stores.clear();
                stores.addAll(storesOriginal);
                adapter.setStores(storesOriginal);
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                querysubject.onNext(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.create_business_chat)
    protected void onCreateBusinessChatClick() {
        startActivityForResult(new Intent(StoreChatsActivity.this, ChatBusinessInfoActivity.class), REQUEST_BUSINESS_CHAT_CREATE);
    }

    @Override
    public void showLoading() {
        // The isFinishing guard, repeated in every callback, keeps late presenter results from
        // touching views once the activity is closing.
        if (isFinishing()) return;
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void hideLoading() {
        if (isFinishing()) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBusinessChatSearchResponse(List<StoreSearch> searchList) {
        if (isFinishing()) return;
        // Cleared for any response, even one that is then ignored.
        loading = false;
        // Once the box has been cleared, a response for an older non-empty query is dropped, so
        // the single StoreSearch(0) entry stays.
        if (emptyQuery) {
            return;
        }
        // Results arriving after search has been closed are ignored so they do not replace the
        // restored full list.
        if (adapter != null && searchActive) {
            stores.clear();
            stores.addAll(searchList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBusinessChatSearchError(Throwable throwable) {
        if (isFinishing()) return;
        loading = false;
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onGetAllBusinessChats(List<StoreSearch> searchList) {
        if (isFinishing()) return;
        loading = false;
        if (adapter != null) {
            // storesOriginal is always updated. The visible list is replaced and animated only
            // when search is not active, so a refresh that finishes during a search shows up on
            // collapse.
            storesOriginal.clear();
            storesOriginal.addAll(searchList);
            if (!searchActive) {
                stores.clear();
                stores.addAll(searchList);
                runLayoutAnimation();
            }
        }
    }

    @Override
    public void onGetAllBusinessChatsError(Throwable throwable) {
        if (isFinishing()) return;
        loading = false;
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onAddBusinessChat(Object object) {
        if (isFinishing()) return;
        hideProgressDialog();
        // Collapses search before finishing with RESULT_OK so the caller learns the chat was
        // added.
        searchMenuItem.collapseActionView();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAddBusinessChatError(Throwable throwable) {
        if (isFinishing()) return;
        hideProgressDialog();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ErrorResponse errorResponse = new ErrorResponse(httpException.response());
            // For a code other than 400, pressing OK also closes the screen; for 400 the dialog
            // only dismisses and the user stays on the list.
            if (errorResponse.getCode() != 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(StoreChatsActivity.this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, (dialog, i) -> {
                    finish();
                });
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(StoreChatsActivity.this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            }
        }
        // Runs for every error, including HTTP errors that already showed a dialog above.
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onGetCategoriesTags(List<String> tags) {
        if (isFinishing()) return;
        categories.clear();
        categories.addAll(tags);
        adapter.setCategories(categories);
    }

    @Override
    public void onGetCategoriesTagsError(Throwable throwable) {
        if (isFinishing()) return;
        // Empties the local tag list without calling adapter.setCategories.
        categories.clear();
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from chat creation or tag search is passed on to this activity's caller by
        // finishing with RESULT_OK too; other results leave the screen open.
        if ((requestCode == REQUEST_BUSINESS_CHAT_CREATE || requestCode == REQUEST_SEARCH_TAG) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Confirming the preview sheet dismisses it, shows a progress dialog and asks the presenter to
     * add the chat by the business instance's room id. onAddBusinessChat and
     * onAddBusinessChatError both hide that dialog.
     */
    @Override
    public void onItemClicked(Room item, int position) {
        BusinessChatPreviewBottomSheet sheet = new BusinessChatPreviewBottomSheet();
        sheet.setStore(item);
        sheet.setOnDialogItemClickListener(() -> {
            sheet.dismiss();
            showProgressDialog(getString(R.string.creating_chat));
            presenter.addBusinessChat(item.getBusinessInstance().getRoomId());
        });
        sheet.show(getSupportFragmentManager(), BusinessChatPreviewBottomSheet.class.getSimpleName());

    }
}
