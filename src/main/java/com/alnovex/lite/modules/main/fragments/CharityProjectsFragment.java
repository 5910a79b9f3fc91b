/*
 * Lists charity projects in pages of up to limit items, fetched through the presenter with the
 * filter from newInstance, and acts as the presenter's view. A full load (first show,
 * pull-to-refresh, or return from the details screen with RESULT_OK) starts at offset 0 and
 * replaces the list in getCharityProjects. Scrolling near the end appends an extra row and
 * requests the next page, which getNewCharityProjects appends after removing that row. isLoading
 * blocks overlapping requests, and isLastPage, set by an empty page, stops further paging.
 */
package com.alnovex.lite.modules.main.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.chat.activities.CharityProjectDetailsActivity;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.modules.main.adapters.CharityProjectsAdapter;
import com.alnovex.lite.modules.main.presenters.CharityProjectsPresenter;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.modules.main.views.CharityView;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.models.FilterBundle;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class CharityProjectsFragment extends BaseFragment implements BaseClickListener<CharityResponse>, CharityView {
    public static final int CHARITY_CHANGES_REQUEST = 10001;
    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_messages_text)
    TextView noMessagesText;
    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private FilterBundle filterBundle;
    private CharityProjectsAdapter charityProjectsAdapter;
    CharityProjectsPresenter presenter;
    boolean isLastPage;

    boolean isLoading;

    /**
     * The same list instance is handed to the adapter, so changes here are what the adapter shows
     * once notified.
     */
    private List<StoreSearch> stores = new ArrayList<>();
    /**
     * Number of projects already loaded; the next page is requested from this position.
     */
    int offset = 0;

    int limit = 30;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // When nothing is laid out, NO_POSITION gives 0 visible items and paging is skipped;
            // for example, first 25 and last 29 visible gives 5.
            int visibleItemCount = firstVisibleItem == RecyclerView.NO_POSITION ? 0 :
                    Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItem) + 1;

            if (visibleItemCount > 0) {
                int totalItemCount = charityProjectsAdapter.getItemCount();
                // Подгрузка
                if (!isLastPage && !isLoading && stores.size() > 3 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    // Read before the extra row is added, so the offset counts only the loaded
                    // projects.
                    offset = stores.size();
                    charityProjectsAdapter.addItem(new StoreSearch(2));
                    // Passes false, while the first load and each refresh pass true.
                    presenter.getCharityProjects(limit, offset, false);

                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments rebuild the filter when the fragment is re-created and the field set by
        // newInstance is gone.
        if (filterBundle == null && getArguments() != null)
            filterBundle = new FilterBundle(
                    (FilterBundle.PROJECT_STATUS) getArguments().getSerializable("project_status"),
                    (FilterBundle.PROJECT_OWNER) getArguments().getSerializable("project_owner"));
        // Created here so that onCreateView can issue the first request through it.
        presenter = new CharityProjectsPresenter(getContext(), filterBundle, this);
    }


    public void setFilterBundle(FilterBundle filterBundle) {
        this.filterBundle = filterBundle;


    }

    /**
     * filterBundle must be non-null: its status and owner are read here and stored as arguments
     * for onCreate.
     */
    public static CharityProjectsFragment newInstance(FilterBundle filterBundle) {
        CharityProjectsFragment fragmentMain = new CharityProjectsFragment();
        fragmentMain.setFilterBundle(filterBundle);
        Bundle args = new Bundle();
        args.putSerializable("project_status", filterBundle.getProject_status());
        args.putSerializable("project_owner", filterBundle.getProject_OWNER());
        fragmentMain.setArguments(args);
        return fragmentMain;
    }

    private void runLayoutAnimation() {
        // Does nothing before onCreateView has built the adapter.
        if (charityProjectsAdapter != null) {
            charityProjectsAdapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charity_projects, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Relies on filterBundle having a status; a null filter or status fails here.
        noMessagesText.setText(getString(R.string.no_charity_projects, filterBundle.getProject_status().toString()));
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        charityProjectsAdapter = new CharityProjectsAdapter(stores, getContext(), this);
        recyclerView.setEmptyView(noMessagesText);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down));
        recyclerView.setAdapter(charityProjectsAdapter);
        recyclerView.setHasFixedSize(true);
        // Requests from the current offset, which is 0 on first creation.
        presenter.getCharityProjects(limit, offset, true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during any load is ignored, so a refresh never overlaps a page request;
                // otherwise the paging state is reset first.
                if (!isLoading) {
                    offset = 0;
                    isLastPage = false;
                    isLoading = true;
                    presenter.getCharityProjects(limit, offset, true);
                }

            }
        });
        recyclerView.addOnScrollListener(scrollListener);

        return rootView;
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
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDestroy();
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getCharityProjects(List<StoreSearch> results) {
        // Results that arrive after the activity is gone or finishing are dropped.
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        // A full load replaces everything shown, then replays the layout animation.
        stores.clear();
        stores.addAll(results);
        runLayoutAnimation();
        isLoading = false;
    }

    @Override
    public void getNewCharityProjects(List<StoreSearch> results) {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        // Removes the row added by the scroll listener; an empty list has nothing to remove.
        if (stores.size() > 0)
            charityProjectsAdapter.removeLastItem();

        // An empty page ends paging. For example, offset 30 and 12 results give offset 42; the
        // next scroll sets offset to stores.size() again anyway.
        isLastPage = results.size() == 0;
        offset += results.size();
        // start is taken before addAll, so the inserted range runs from start to start +
        // results.size() - 1.
        int start = stores.size();
        stores.addAll(results);
        charityProjectsAdapter.notifyItemRangeInserted(start, results.size());
        isLoading = false;
    }

    @Override
    public void getCharityProjectsError(Throwable throwable) {
        if (getActivity() == null) return;
        // A failed page load leaves its placeholder row as the one item past the offset.
        if (offset > 0 && stores.size() == offset + 1)
            charityProjectsAdapter.removeLastItem();
        isLoading = false;
        // The host activity must be a BaseMixpanelActivity, or this cast throws.
        NetworkError.processError(((BaseMixpanelActivity) getActivity()), throwable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page after the details screen returns RESULT_OK, unless a load is
        // already running.
        if (requestCode == CHARITY_CHANGES_REQUEST && resultCode == Activity.RESULT_OK) {
            if (!isLoading) {
                offset = 0;
                isLastPage = false;
                isLoading = true;
                presenter.getCharityProjects(limit, offset, true);
            }
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) return;
        // The layout may already be unbound, hence the null check.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (getActivity() == null) return;
        if (getActivity().isFinishing()) return;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Retry view calls have no effect on this screen.
     */
    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onItemClicked(CharityResponse item, int position) {
        Intent i = new Intent(getContext(), CharityProjectDetailsActivity.class);
        i.putExtra("charity_project", Parcels.wrap(item));
        // Started for result so that onActivityResult can reload after the details screen closes.
        startActivityForResult(i, CHARITY_CHANGES_REQUEST);
    }

    @Override
    public void onItemLongClicked(CharityResponse item, int position) {

    }

}
