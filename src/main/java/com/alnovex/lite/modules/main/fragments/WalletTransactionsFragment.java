/*
 * Shows the user's wallet transactions as a paged list that loads more rows as the user scrolls.
 * onCreateView binds the views, attaches the adapter to the shared userTransactions list and asks
 * WalletPresenter for the first page. The presenter answers through the WalletView callbacks,
 * which either replace the list or append a page. The scroll listener requests each next page and
 * shows a loading row while it waits. The isLoading flag stops the scroll listener and the
 * broadcast receiver from starting a second request while one is pending. While the fragment is
 * resumed, a local ACTION_UPDATE_BALANCE broadcast restarts loading from offset zero.
 */
package com.alnovex.lite.modules.main.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.fragments.ChatBaseFragment;
import com.alnovex.lite.modules.main.activities.UserTransactionDetailsActivity;
import com.alnovex.lite.modules.main.adapters.WalletTransactionsAdapter;
import com.alnovex.lite.modules.main.presenters.WalletPresenter;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.main.views.WalletView;
import com.alnovex.lite.storage.Prefs;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class WalletTransactionsFragment extends ChatBaseFragment implements ItemClickListener<UserTransaction>, WalletView {
    @BindView(R.id.list)
    RecyclerEmptyView list;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    private Unbinder unbinder;
    private LinearLayoutManager layoutManager;
    private WalletPresenter walletPresenter;
    private WalletTransactionsAdapter walletTransactionsAdapter;
    /**
     * Backing list handed to the adapter in onCreateView; the page callbacks clear or extend it
     * and then notify the adapter.
     */
    private List<UserTransaction> userTransactions = new ArrayList<>();
    private boolean isLoading = false;
    private boolean endReached = false;
    /**
     * True while the type-3 loading row sits at the end of the list, so onError knows to remove
     * it.
     */
    private boolean placeholderShown = false;

    /**
     * Start of the page last requested by the scroll listener, taken from the list size; each
     * appended page also advances it, and the broadcast resets it to zero.
     */
    private int offset = 0;
    /**
     * Page size sent with every request.
     */
    private int limit = 30;

    public static WalletTransactionsFragment newInstance() {
        return new WalletTransactionsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance with this fragment as its view, before onCreateView
        // issues the first request.
        walletPresenter = new WalletPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_transactions, container, false);
        unbinder = ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());

        walletTransactionsAdapter = new WalletTransactionsAdapter(getContext(), userTransactions, this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(walletTransactionsAdapter);
        list.setEmptyView(emptyText);
        list.addOnScrollListener(scrollListener);
        // Set before the first request so the scroll listener and broadcast receiver cannot start
        // another load until a callback clears it.
        isLoading = true;
        // The first page always starts at offset 0 and uses the account id and last stored
        // coordinates from Prefs.
        walletPresenter.getUserTransactions(Prefs.getAccountId(), 0, limit, Prefs.getLatitude(), Prefs.getLongitude());
        return view;
    }

    @Override
    public void onDestroy() {
        // Detaches the scroll listener first so no page load starts during teardown, then releases
        // the presenter and clears the ButterKnife bindings.
        list.removeOnScrollListener(scrollListener);
        super.onDestroy();
        walletPresenter.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onGetInitialUserTransactions(List<UserTransaction> initialUserTransactions) {
        // Drops results that arrive after the fragment has lost its context.
        if (getContext() == null) return;
        // Replaces the whole list rather than appending, then redraws every row.
        userTransactions.clear();
        userTransactions.addAll(initialUserTransactions);
        walletTransactionsAdapter.notifyDataSetChanged();
        isLoading = false;
    }

    @Override
    public void onGetNextUserTransactions(List<UserTransaction> nextUserTransactions) {
        if (getContext() == null) return;
        // Takes the last row off before appending; when the page was requested by the scroll
        // listener, this is the type-3 loading row. The insert position is read afterwards, so the
        // new range starts at the list's size at that point.
        if (userTransactions.size() > 0) {
            walletTransactionsAdapter.removeLastItem();
        }
        placeholderShown = false;
        // An empty page marks the end, which stops scroll-triggered loads until the broadcast
        // resets it. For example, with 60 rows loaded, a page of 30 is inserted at index 60, and a
        // page of 0 sets endReached.
        endReached = nextUserTransactions.size() == 0;
        offset += nextUserTransactions.size();
        int insertIndex = userTransactions.size();
        userTransactions.addAll(nextUserTransactions);
        walletTransactionsAdapter.notifyItemRangeInserted(insertIndex, nextUserTransactions.size());
        isLoading = false;
    }


    @Override
    public void onError(Throwable throwable) {
        // Clearing the flag lets the next scroll or broadcast retry; a placeholder row added
        // before the failed request is removed here.
        if (placeholderShown) {
            walletTransactionsAdapter.removeLastItem();
            placeholderShown = false;
        }
        isLoading = false;
    }

    @Override
    public void showLoading() {
        // Null before the views are bound or after they are unbound, so presenter calls outside
        // that window are ignored.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(UserTransaction object, int pos) {
        Intent intent = new Intent(getActivity(), UserTransactionDetailsActivity.class);
        // The transaction reaches the details activity wrapped by Parceler under the key
        // transaction.
        intent.putExtra("transaction", Parcels.wrap(object));
        startActivity(intent);
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);


    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast while any load is pending; otherwise it clears the end marker
            // and requests the first page again with the same arguments onCreateView uses.
            if (isLoading) return;
            offset = 0;
            endReached = false;
            isLoading = true;
            walletPresenter.getUserTransactions(Prefs.getAccountId(), 0, limit, Prefs.getLatitude(), Prefs.getLongitude());
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // The receiver is registered in onResume and unregistered here, so updates arrive only
        // while the fragment is resumed.
        if (getContext() != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null && broadcastReceiver != null) {
            IntentFilter myFilter = new IntentFilter("ACTION_UPDATE_BALANCE");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, myFilter);
        }

    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Counts visible rows from the first and last visible positions, or 0 when nothing is
            // laid out.
            int visibleItemCount = (firstVisibleItem == RecyclerView.NO_POSITION ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItem) + 1);
            if (visibleItemCount > 0) {
                int totalItemCount = layoutManager.getItemCount();
                // Loads the next page when the last visible row reaches the end of the adapter,
                // more than 10 rows are loaded, no load is pending and the end has not been
                // reached. Example: first visible 20 and last visible 29 give 10 visible rows;
                // with 30 items, 20 + 10 >= 30, so offset becomes 30 and a request goes out with
                // offset 30 and limit 30.
                if (!endReached && !isLoading && userTransactions.size() > 10 && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                    offset = userTransactions.size();
                    isLoading = true;
                    // type 3 marks the loading row at the end of the list
                    walletTransactionsAdapter.addLastItem(new UserTransaction(3));
                    placeholderShown = true;
                    walletPresenter.getUserTransactions(Prefs.getAccountId(), offset, limit, Prefs.getLatitude(), Prefs.getLongitude());
                }
            }
        }

    };
}
