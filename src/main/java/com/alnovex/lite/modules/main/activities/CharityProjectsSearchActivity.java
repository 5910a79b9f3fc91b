/*
 * Runs a charity project search screen with a search box, a right-hand drawer of four filter and
 * sort spinners, and a paged list with pull-to-refresh and load-on-scroll. Every request goes
 * through CharitySearchPresenter. Full reloads come back through getCharityProjects, which
 * replaces the list; scroll pages come back through getNewCharityProjects, which appends; failures
 * come back through getCharityProjectsError. Typed text travels a debounced Rx stream whose
 * results go to the presenter's subscriber. The stores list is shared with the adapter. Refresh,
 * filtering, the reload on return and paging each wait while loading is true, but a new search
 * does not wait and resets the paging state itself.
 */
package com.alnovex.lite.modules.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.chat.activities.CharityProjectDetailsActivity;
import com.alnovex.lite.modules.main.adapters.CharityProjectsAdapter;
import com.alnovex.lite.modules.main.fragments.CharityProjectsFragment;
import com.alnovex.lite.modules.main.presenters.CharitySearchPresenter;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.modules.main.views.CharityView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.ui.StoreSearch;
import com.alnovex.lite.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

/**
 * Serves as the click listener for list items and as the CharityView the presenter reports to;
 * both roles are handed over as this in onCreate and initContent.
 */
public class CharityProjectsSearchActivity extends BaseToolbarActivity implements BaseClickListener<CharityResponse>, CharityView {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.charity_search_view)
    SearchView searchView;
    @BindView(R.id.no_messages_text)
    TextView noMessagesText;
    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in onCreate with this activity passed twice; onResume, onPause and onDestroy are
     * forwarded to it.
     */
    CharitySearchPresenter presenter;

    private LinearLayoutManager layoutManager;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here changes what the
     * list shows and must be followed by a notify call, as the callbacks do.
     */
    private List<StoreSearch> stores = new ArrayList<>();
    private CharityProjectsAdapter charityProjectsAdapter;

    /**
     * Start index of the next request: 0 for every full reload, set to stores.size() when a scroll
     * load starts, then raised by the number of items received, e.g. 20 plus 20 gives 40.
     */
    int offset = 0;
    int pageSize = 20;
    /**
     * Updated on every keystroke, so refresh, filter and paging query the current text even when
     * it is empty; it stays null until the user types.
     */
    String searchQuery = null;
    /**
     * Built in onCreate with all statuses, all owners and newest-created first, then changed in
     * place by the apply button; every request reads this one object.
     */
    FilterBundle filterBundle;

    @BindView(R.id.status_spinner)
    AppCompatSpinner statusSpinner;
    @BindView(R.id.owner_spinner)
    AppCompatSpinner ownerSpinner;
    @BindView(R.id.sort_params_spinner)
    AppCompatSpinner sortParamsSpinner;
    @BindView(R.id.sort_type_spinner)
    AppCompatSpinner sortTypeSpinner;


    /**
     * Set before each request is issued and cleared by a success or error callback;
     * pull-to-refresh, the apply button, the reload on return and scroll paging do nothing while
     * it is true.
     */
    boolean loading;
    /**
     * Set when a scroll page comes back empty, which stops further paging until a full reload
     * clears it.
     */
    boolean reachedEnd;
    /**
     * True while a scroll load is running. A search clears it so a late page is dropped.
     */
    boolean pageLoading;

    @Override
    public final String setToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CharitySearchPresenter(this, this);
        // filterBundle is assigned before initContent so the listeners installed there never read
        // a null filter.
        filterBundle = new FilterBundle(FilterBundle.PROJECT_STATUS.ALL, FilterBundle.PROJECT_OWNER.ALL, FilterBundle.PROJECT_SORT_PARAMS.TS_CREATED, FilterBundle.PROJECT_SORT_TYPE.DESC);
        initContent();
    }

    private void initContent() {
        // The empty-list message is formatted with an empty string as its argument.
        noMessagesText.setText(getString(R.string.no_charity_projects, ""));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        charityProjectsAdapter = new CharityProjectsAdapter(stores, this, this);
        recyclerView.setAdapter(charityProjectsAdapter);
        recyclerView.setEmptyView(noMessagesText);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        // Declares that item changes never resize the RecyclerView itself, so updates need not
        // re-measure it.
        recyclerView.setHasFixedSize(true);
        // Pull-to-refresh reloads from the first item and re-enables paging; a pull during a
        // running load is ignored.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!loading) {
                offset = 0;
                reachedEnd = false;
                loading = true;
                presenter.getCharityProjects(searchQuery, pageSize, offset, filterBundle, true);
            }
        });
        recyclerView.addOnScrollListener(scrollListener);
        // Bridges SearchView text changes into the debounced Rx chain below, whose results are
        // subscribed with the presenter's subscriber.
        final PublishSubject<String> subject = PublishSubject.create();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // searchQuery is set before the debounce, so other reloads use the newest text at
                // once while the stream carries it on to the delayed search.
                searchQuery = newText;
                subject.onNext(newText);
                return true;
            }
        });

        // Empty text never starts a search. A burst of typing sends one request 300 ms after the
        // last keystroke, a repeat of the same text is skipped unless the box was cleared in
        // between, and switchMap drops the result of a superseded query.
        subject.debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .filter(input -> !TextUtils.isEmpty(input))
                .switchMap(input -> {
                    // These resets run on the main thread, and loading is set before the request
                    // even starts.
                    pageLoading = false;
                    offset = 0;
                    reachedEnd = false;
                    loading = true;
                    // The indicator is shown only when pull-to-refresh has not already started it.
                    runOnUiThread(() -> {
                        if (!swipeRefreshLayout.isRefreshing()) showLoading();
                    });
                    // offset is 0 here, so a search always fetches the first page. The request
                    // runs on the io scheduler. On failure the indicator is hidden, the error goes
                    // to getCharityProjectsError, and the error is swapped for an empty stream, so
                    // the outer chain is not terminated and later keystrokes still search.
                    return presenter.getCharityObservable(input, pageSize, offset, filterBundle)
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(throwable -> {
                                hideLoading();
                                getCharityProjectsError(throwable);
                            })
                            .onErrorResumeNext(Observable.empty());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(presenter.getCharitySubscriber());

        // Each spinner lists FilterBundle's display strings; onApplyFilterClicked casts the
        // selected item back to String and maps it to a slug, so these lists must hold strings.
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FilterBundle.statusList);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusAdapter);

        ArrayAdapter<String> ownerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FilterBundle.ownerList);
        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ownerSpinner.setAdapter(ownerAdapter);

        ArrayAdapter<String> sortParamsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FilterBundle.sortParametersList);
        sortParamsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortParamsSpinner.setAdapter(sortParamsAdapter);

        ArrayAdapter<String> sortTypesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, FilterBundle.sortTypesList);
        sortTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortTypeSpinner.setAdapter(sortTypesAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back closes the filter drawer first and leaves the screen only when the drawer is
        // already shut.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_project_search_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the filter item toggles the end drawer, hiding the
        // keyboard before it opens; super is called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.filter) {
            if (!drawer.isDrawerOpen(GravityCompat.END)) {
                Utils.hideKeyboard(getCurrentFocus());
                drawer.openDrawer(GravityCompat.END);
            } else {
                drawer.closeDrawer(GravityCompat.END);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_charity_projects_search;
    }

    /**
     * Starts a scroll page when the last item comes into view.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // Counts visible rows from the first and last visible positions, e.g. 15 to 19 gives
            // 5; a first position of -1 means nothing is laid out, which gives 0 and skips the
            // check below.
            int visibleItemCount = firstVisiblePosition == -1 ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisiblePosition) + 1;
            if (visibleItemCount > 0) {
                final int totalItemCount = layoutManager.getItemCount();
                // Paging needs the end not yet reached, no load running, more than 3 items, and
                // the view reaching the last item: with 20 items, first visible 15 and 5 visible,
                // 15 + 5 >= 20 triggers.
                if (!reachedEnd && !loading && stores.size() > 3 && (firstVisiblePosition + visibleItemCount) >= totalItemCount) {
                    // offset is read before the footer is added, so the footer is not counted: 20
                    // items request from index 20.
                    offset = stores.size();
                    loading = true;
                    pageLoading = true;
                    // item type 2 is the progress footer
                    charityProjectsAdapter.addItem(new StoreSearch(2));
                    // The page comes back through getNewCharityProjects or
                    // getCharityProjectsError, both of which remove the footer.
                    presenter.getNewCharityProjects(searchQuery, pageSize, offset, filterBundle);
                }
            }
        }
    };

    @Override
    public void getCharityProjects(List<StoreSearch> data) {
        if (isFinishing()) {
            return;
        }
        stores.clear();
        stores.addAll(data);
        runLayoutAnimation();
        loading = false;
    }

    @Override
    public void getNewCharityProjects(List<StoreSearch> data) {
        if (isFinishing() || !pageLoading) {
            return;
        }
        pageLoading = false;
        final int curSize = stores.size();
        // Removes the progress footer added when the scroll load began; the size check skips
        // removal on an empty list.
        if (curSize > 0) {
            charityProjectsAdapter.removeLastItem();
        }
        // An empty page marks the end, e.g. offset 40 with no items stays 40 and paging stops.
        reachedEnd = data.size() == 0;
        offset += data.size();
        // The count is taken after the footer is gone, so a page of 20 after 20 items is announced
        // as inserted at positions 20 to 39.
        int previousItemCount = stores.size();
        stores.addAll(data);
        charityProjectsAdapter.notifyItemRangeInserted(previousItemCount, data.size());
        loading = false;
    }

    @Override
    public void getCharityProjectsError(Throwable throwable) {
        if (isFinishing()) {
            return;
        }
        // Clears loading so the user can retry with refresh or scroll. The progress footer of a
        // failed scroll load is removed.
        if (pageLoading) {
            pageLoading = false;
            charityProjectsAdapter.removeLastItem();
        }
        loading = false;
        NetworkError.processError(this, throwable);
    }

    @OnClick(R.id.apply_filter)
    protected void onApplyFilterClicked() {
        // Ignored while a load runs, and the drawer then stays open. Otherwise the four spinner
        // choices are written into the shared filterBundle as slugs, and the list reloads from the
        // start with the current search text.
        if (!loading) {
            filterBundle.setProject_status(FilterBundle.getSlugForStatus((String) statusSpinner.getSelectedItem()));
            filterBundle.setProject_OWNER(FilterBundle.getSlugForOwner((String) ownerSpinner.getSelectedItem()));
            filterBundle.setProject_sort_params(FilterBundle.getSlugForSortParams((String) sortParamsSpinner.getSelectedItem()));
            filterBundle.setProject_sort_type(FilterBundle.getSlugForSortType((String) sortTypeSpinner.getSelectedItem()));
            offset = 0;
            reachedEnd = false;
            loading = true;
            presenter.getCharityProjects(searchQuery, pageSize, offset, filterBundle, true);
            drawer.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the details screen with RESULT_OK reloads the list from the start unless a
        // load is running.
        if (requestCode == CharityProjectsFragment.CHARITY_CHANGES_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (!loading) {
                    offset = 0;
                    reachedEnd = false;
                    loading = true;
                    presenter.getCharityProjects(searchQuery, pageSize, offset, filterBundle, true);
                }
            }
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
        // The scroll listener is detached before the base teardown, and the presenter's onDestroy
        // runs last.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroy();
        presenter.onDestroy();
    }

    private void runLayoutAnimation() {
        // notifyDataSetChanged rebinds every row, then the fall-down layout animation set in
        // initContent is replayed on the next layout.
        if (charityProjectsAdapter != null) {
            charityProjectsAdapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void showLoading() {
        // Both indicator methods leave the view alone once the activity is finishing.
        if (!isFinishing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onItemClicked(CharityResponse item, int position) {
        Intent intentOpenBusinessChat = new Intent(CharityProjectsSearchActivity.this, CharityProjectDetailsActivity.class);
        intentOpenBusinessChat.putExtra("charity_project", Parcels.wrap(item));
        startActivityForResult(intentOpenBusinessChat, CharityProjectsFragment.CHARITY_CHANGES_REQUEST);
    }

    @Override
    public void onItemLongClicked(CharityResponse item, int position) {

    }
}
