/*
 * Shows the stores found for a list of tags passed in the intent's "tags" extra.
 * StoreTagSearchPresenter does the loading and reports back through the view callbacks below. Each
 * result replaces the contents of the shared stores list that the adapter holds, and the list is
 * then redrawn with a fall-down layout animation. Tapping a store opens a preview bottom sheet,
 * and confirming there asks the presenter to add that chat. Success closes the screen with
 * RESULT_OK. Resume, pause and destroy are forwarded to the presenter.
 */
package com.alnovex.lite.modules.main.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.main.adapters.StoresSearchAdapter;
import com.alnovex.lite.modules.main.dialog.BusinessChatPreviewBottomSheet;
import com.alnovex.lite.modules.main.presenters.StoreTagSearchPresenter;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.main.views.OnDialogItemClickListener;
import com.alnovex.lite.modules.main.views.StoreSearchTagView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.StoreSearch;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class StoreTagSearchActivity extends BaseToolbarActivity implements ItemClickListener<Room>, StoreSearchTagView {

    /**
     * Keeps pull-to-refresh from starting a second search while one is pending. The refresh
     * listener sets it, and both the response and error callbacks clear it.
     */
    boolean searching;
    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.no_messages_text)
    TextView noMessagesText;
    /**
     * Only the first element drives the title, the empty-list text and the adapter category. The
     * whole array goes to the presenter.
     */
    String[] tags;
    StoreTagSearchPresenter presenter;
    private StoresSearchAdapter storesSearchAdapter;
    /**
     * The same list instance is handed to the adapter and changed in place, so new results show up
     * without creating a new adapter.
     */
    private List<StoreSearch> stores = new ArrayList<>();

    @Override
    public final String setToolbarTitle() {
        // Falls back to the store_chats string when tags is null, empty, or starts with null. For
        // example, {"food", "drinks"} gives the title "food".
        return tags != null && tags.length > 0 && tags[0] != null ? tags[0] : getString(R.string.store_chats);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tags are read before super.onCreate, so they are already set while the base class
        // setup runs.
        if (getIntent() != null && getIntent().hasExtra("tags")) {
            tags = getIntent().getStringArrayExtra("tags");
        }
        super.onCreate(savedInstanceState);
        presenter = new StoreTagSearchPresenter(this);
        // initContent uses the bound views and the presenter, so it must come after both are
        // ready.
        initContent();
    }

    @SuppressLint("SetTextI18n")
    private void initContent() {
        if (tags != null && tags.length > 0) {
            // The empty-state message names the first tag when there is one, otherwise it uses the
            // generic no_stores text.
            noMessagesText.setText(getString(R.string.no_stores_args, tags[0]));
        } else {
            noMessagesText.setText(getString(R.string.no_stores));
        }
        storesSearchAdapter = new StoresSearchAdapter(this, stores, this);
        if (tags != null && tags.length > 0) {
            storesSearchAdapter.setCategory(tags[0]);
        }
        recyclerView.setEmptyView(noMessagesText);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(storesSearchAdapter);
        // The initial load uses an empty query string together with all tags, the same call that
        // refresh makes.
        presenter.searchBusinessChatsByTags("", tags);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh while a search is still outstanding is ignored. The spinner itself is
                // driven by showLoading and hideLoading.
                if (!searching) {
                    searching = true;
                    presenter.searchBusinessChatsByTags("", tags);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_store_tag_search;
    }

    @Override
    public void onBusinessChatSearchResponse(List<StoreSearch> storeChats) {
        // Drops results that arrive after the activity has begun finishing, so views are not
        // touched on a closing screen.
        if (isFinishing()) {
            return;
        }
        searching = false;
        // Replaces the old rows with the new ones in the shared list, then notifies the adapter.
        if (storesSearchAdapter != null) {
            stores.clear();
            stores.addAll(storeChats);
            runLayoutAnimation();
        }
    }

    @Override
    public void onBusinessChatSearchError(Throwable throwable) {
        if (isFinishing()) {
            return;
        }
        searching = false;
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onAddBusinessChat(Object response) {
        if (isFinishing()) {
            return;
        }
        // Hides the progress dialog that onItemClicked showed before the add request.
        hideProgressDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAddBusinessChatError(Throwable throwable) {
        if (isFinishing()) {
            return;
        }
        hideProgressDialog();
        // HTTP errors have their body read into an ErrorResponse. Code 400 shows the message and
        // keeps the screen open, while any other code closes the screen when OK is pressed. Errors
        // that are not HTTP show no dialog here.
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            ErrorResponse response = new ErrorResponse(exception.response());
            if (response.getCode() == 400) {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                builderSingle.setMessage(response.getMessage());
                builderSingle.setCancelable(true);
                builderSingle.setPositiveButton(R.string.ok, null);
                builderSingle.show();
            } else {
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                builderSingle.setMessage(response.getMessage());
                builderSingle.setCancelable(true);
                builderSingle.setPositiveButton(R.string.ok, (dialog, which) -> {
                    finish();
                });
                builderSingle.show();
            }
        }
        // Runs for every error, including after one of the dialogs above has been shown.
        NetworkError.processError(this, throwable);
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

    private void runLayoutAnimation() {
        // The adapter is notified before the animation is scheduled, so the animation plays on the
        // new rows.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * This screen has no retry view, so both retry callbacks do nothing.
     */
    @Override
    public void showRetryView() {
    }

    @Override
    public void hideRetryView() {
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Opens a preview of the tapped store. Its add button dismisses the sheet, shows a progress
     * dialog and requests the chat by the business room id. The outcome arrives in
     * onAddBusinessChat or onAddBusinessChatError.
     */
    @Override
    public void onItemClicked(final Room room, int position) {
        BusinessChatPreviewBottomSheet bottomSheetDialogFragment = new BusinessChatPreviewBottomSheet();
        bottomSheetDialogFragment.setStore(room);
        bottomSheetDialogFragment.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onBusinessAddClicked() {
                bottomSheetDialogFragment.dismiss();
                showProgressDialog(getString(R.string.creating_chat));
                presenter.addBusinessChat(room.getBusinessInstance().getRoomId());
            }
        });
        bottomSheetDialogFragment.show(getSupportFragmentManager(), BusinessChatPreviewBottomSheet.class.getSimpleName());
    }
}
