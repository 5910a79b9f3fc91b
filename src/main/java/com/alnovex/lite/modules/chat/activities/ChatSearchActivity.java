/*
 * Lets the user search chats as they type and opens the result they tap. Each text change is
 * debounced by 300 ms, then three network searches run side by side through the presenter:
 * messages, stores and nicknames. Each answer adds its own header and rows to the one list the
 * adapter shows. A new keystroke removes pending runnables, cancels in-flight calls and clears the
 * list, and any answer for an older query is dropped by comparing it with the stored last query.
 * Tapping a row either opens a chat screen directly or goes through the presenter, whose callbacks
 * close the progress dialog and then navigate or show an alert.
 */
package com.alnovex.lite.modules.chat.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.chat.adapters.ChatRecyclerSearchAdapter;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.chat.presenters.ChatSearchPresenter;
import com.alnovex.lite.modules.chat.views.ChatSearchView;
import com.alnovex.lite.modules.main.dialog.BusinessChatPreviewBottomSheet;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.EmptyResponse;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.transformers.RoomTransformer;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implements ChatSearchView so the presenter can report search, dialog-creation and business-chat
 * results back here, and ItemClickListener so the adapter can report row taps to onItemClicked.
 */
public class ChatSearchActivity extends ChatBaseActivity implements ChatSearchView,
        ItemClickListener<ChatSearchItem> {

    /**
     * Created in onCreate with this activity as both context and view. It builds the three search
     * calls and runs the create-dialog and add-business-chat requests.
     */
    ChatSearchPresenter presenter;

    /**
     * The adapter gets this same list instance, so every change is made in place and followed by
     * notifyDataSetChanged. Sections appear in the order their responses arrive, not in a fixed
     * order.
     */
    private List<ChatSearchItem> rooms = new ArrayList<>();

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler)
    RecyclerEmptyView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.no_chats)
    TextView noChatsView;

    ChatRecyclerSearchAdapter recyclerSearchAdapter;

    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    /**
     * Bound to the main looper, so the debounced runnables, and the status and last-query fields
     * they touch, run on the UI thread.
     */
    private Handler handler;

    /**
     * A runnable is non-null from the moment a query is scheduled until the next keystroke.
     * processSearch and onDestroy treat non-null as a sign that a pending post or a live call may
     * need cancelling.
     */
    private Runnable simpleSearchRunnable;
    private Runnable storeSearchRunnable;
    private Runnable nicknameSearchRunnable;

    @BindView(R.id.charity_search_view)
    SearchView searchView;

    /**
     * Each field holds the query its search is expected to answer. Callbacks compare their
     * captured query against it, and processSearch nulls it so that late answers for an abandoned
     * query are ignored.
     */
    String nickSearchLastQuery;
    String simpleSearchLastQuery;
    String storeSearchLastQuery;

    /**
     * Kept only so processSearch and onDestroy can cancel a request that is still in flight.
     */
    Call<List<RoomResponse>> storeSearchCall;
    Call<List<MessageResponse>> simpleSearchCall;
    Call<BasePayload<List<NicknameResponse>>> nicknameSearchCall;

    // 1 while the matching request is in flight, -1 otherwise
    int simpleSearchStatus = -1;
    int storeSearchStatus = -1;
    int nicknameSearchStatus = -1;

    /**
     * Counts answers, successes and failures alike, for the current query. hideLoading compares it
     * with 3, and every new query resets it to 0.
     */
    int responseCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search);
        // Views must be bound before initToolbar and initContent run, because both use the
        // injected fields.
        unbinder = ButterKnife.bind(this);
        handler = new Handler(getMainLooper());
        presenter = new ChatSearchPresenter(this, this);
        initToolbar();
        initContent();
    }

    private void initContent() {
        // The swipe gesture is turned off, so the layout never starts a refresh by itself and only
        // serves as a loading spinner.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearchAdapter = new ChatRecyclerSearchAdapter(this, rooms, this);
        recyclerView.setAdapter(recyclerSearchAdapter);
        // The no-chats text is shown whenever the adapter has no rows, including right after a
        // clear.
        recyclerView.setEmptyView(noChatsView);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling. Searching is
                // driven only by text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every change goes through processSearch, including clearing the field, which is
                // how an empty query empties the list.
                processSearch(s);
                return true;
            }
        });

        recyclerSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels whatever the previous query started, then either clears the results for an empty
     * query or schedules the three searches for the new text.
     */
    private void processSearch(final String query) {

        // Removing the runnable stops a debounce that has not fired yet. The call is cancelled
        // only when the status says it is in flight, because before that it may not exist or may
        // belong to an earlier query.
        if (simpleSearchRunnable != null) {
            handler.removeCallbacks(simpleSearchRunnable);
            simpleSearchRunnable = null;
            simpleSearchLastQuery = null;
            responseCount = 0;
            if (simpleSearchStatus > 0) {
                if (simpleSearchCall != null) {
                    simpleSearchCall.cancel();
                }
            }
        }

        if (storeSearchRunnable != null) {
            handler.removeCallbacks(storeSearchRunnable);
            storeSearchRunnable = null;
            storeSearchLastQuery = null;
            responseCount = 0;
            if (storeSearchStatus > 0) {
                if (storeSearchCall != null) {
                    storeSearchCall.cancel();
                }
            }
        }

        if (nicknameSearchRunnable != null) {
            handler.removeCallbacks(nicknameSearchRunnable);
            nicknameSearchRunnable = null;
            nickSearchLastQuery = null;
            responseCount = 0;
            if (nicknameSearchStatus > 0) {
                if (nicknameSearchCall != null) {
                    nicknameSearchCall.cancel();
                }
            }
        }

        // An empty query stops the spinner and clears the list. No runnables are scheduled, so the
        // last-query fields stay null and any late answer is ignored.
        if (TextUtils.isEmpty(query)) {
            swipeRefreshLayout.setRefreshing(false);
            responseCount = 0;
            rooms.clear();
            recyclerSearchAdapter.notifyDataSetChanged();
        } else {
            // The list is cleared before scheduling so the new query's sections replace the old
            // results instead of adding to them.
            rooms.clear();
            recyclerSearchAdapter.notifyDataSetChanged();
            simpleSearchLastQuery = query;
            storeSearchLastQuery = query;
            nickSearchLastQuery = query;
            // The lambda captures the final query. Its callbacks later check it against
            // simpleSearchLastQuery to tell whether this answer is still wanted.
            simpleSearchRunnable = () -> {
                // Marks the request as in flight so a later keystroke or onDestroy cancels the
                // call made on the next line.
                simpleSearchStatus = 1;
                simpleSearchCall = presenter.simpleSearchCall(query);
                simpleSearchCall.enqueue(new Callback<List<MessageResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<MessageResponse>> call,
                                           @NonNull Response<List<MessageResponse>> response) {
                        simpleSearchStatus = -1;
                        // Only a live call for the current query counts. Example: the "a" calls
                        // are in flight when "ab" is typed, so they are cancelled and the count is
                        // reset. Their callbacks then see isCanceled or a different last query, so
                        // they add nothing toward the 3 that "ab" needs.
                        if (!call.isCanceled() && query.equals(simpleSearchLastQuery)) responseCount++;
                        if (simpleSearchLastQuery != null &&
                                simpleSearchLastQuery.equals(query)) {
                            if (response.isSuccessful() && response.body() != null) {
                                List<ChatSearchItem> items = new ArrayList<>();
                                // A header row is added only when the server returned results, so
                                // an empty answer adds no "messages" header.
                                if (!response.body().isEmpty()) {
                                    ChatSearchItem item = new ChatSearchItem();
                                    item.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                    item.setHeaderText(getString(R.string.messages));
                                    items.add(item);
                                }
                                items.addAll(new ListTransformer().
                                        transformList(response.body()));
                                // Appends to the shared list; the other two searches append their
                                // own sections independently.
                                onSearchResponse(items);
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<List<MessageResponse>> call,
                                          @NonNull Throwable t) {
                        if (!call.isCanceled() && query.equals(simpleSearchLastQuery)) responseCount++;
                        simpleSearchStatus = -1;
                        // A failure adds no rows; the refresh only redraws the current list, which
                        // may already hold the other sections.
                        recyclerSearchAdapter.notifyDataSetChanged();
                    }
                });
            };

            storeSearchRunnable = () -> {
                storeSearchStatus = 1;
                storeSearchCall = presenter.businessSearchCall(query);
                storeSearchCall.enqueue(new Callback<List<RoomResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<RoomResponse>> call,
                                           @NonNull Response<List<RoomResponse>> response) {
                        if (!call.isCanceled() && query.equals(storeSearchLastQuery)) responseCount++;
                        storeSearchStatus = -1;

                        if (storeSearchLastQuery != null &&
                                storeSearchLastQuery.equals(query)) {
                            if (response.isSuccessful() && response.body() != null) {
                                List<ChatSearchItem> items = new ArrayList<>();
                                if (!response.body().isEmpty()) {
                                    ChatSearchItem item = new ChatSearchItem();
                                    item.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                    item.setHeaderText(getString(R.string.stores));
                                    items.add(item);
                                }
                                // Store responses are first converted into Room UI models by
                                // RoomTransformer, then turned into search items.
                                items.addAll(new ListTransformer().
                                        transformList(new RoomTransformer().
                                                uiListFromResponse(response.body())));
                                onSearchResponse(items);
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<List<RoomResponse>> call,
                                          @NonNull Throwable t) {
                        if (!call.isCanceled() && query.equals(storeSearchLastQuery)) responseCount++;
                        storeSearchStatus = -1;
                        recyclerSearchAdapter.notifyDataSetChanged();
                    }
                });
            };

            nicknameSearchRunnable = () -> {
                nicknameSearchStatus = 1;
                nicknameSearchCall = presenter.searchNickCall(query);
                nicknameSearchCall.enqueue(new Callback<BasePayload<List<NicknameResponse>>>() {
                    @Override
                    public void onResponse(@NonNull Call<BasePayload<List<NicknameResponse>>> call,
                                           @NonNull Response<BasePayload<List<NicknameResponse>>> response) {
                        if (!call.isCanceled() && query.equals(nickSearchLastQuery)) responseCount++;
                        nicknameSearchStatus = -1;
                        if (nickSearchLastQuery != null && nickSearchLastQuery.equals(query)) {
                            if (response.isSuccessful() && response.body() != null) {
                                List<ChatSearchItem> items = new ArrayList<>();
                                // The nickname results are wrapped in BasePayload, so both the
                                // header check and the conversion read body().payload.
                                if (!response.body().payload.isEmpty()) {
                                    ChatSearchItem item = new ChatSearchItem();
                                    item.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                    item.setHeaderText(getString(R.string.nicknames));
                                    items.add(item);
                                }
                                items.addAll(new ListTransformer().transformList(response.body().payload));
                                onSearchResponse(items);
                            } else {
                                // An unsuccessful nickname answer for the current query adds
                                // nothing and only redraws the list.
                                recyclerSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<BasePayload<List<NicknameResponse>>> call,
                                          @NonNull Throwable t) {
                        if (!call.isCanceled() && query.equals(nickSearchLastQuery)) responseCount++;
                        nicknameSearchStatus = -1;
                        recyclerSearchAdapter.notifyDataSetChanged();
                    }
                });
            };

            // All three searches start together after 300 ms. Example: typing "a" then "b" 100 ms
            // apart removes the "a" runnables before they run, so only "ab" reaches the server,
            // three times.
            handler.postDelayed(simpleSearchRunnable, 300);
            handler.postDelayed(storeSearchRunnable, 300);
            handler.postDelayed(nicknameSearchRunnable, 300);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(null);
        }

        // Before Lollipop, toolbar elevation draws no shadow, so a separate shadow view is made
        // visible instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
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

        // Same cancellation as in processSearch, without resetting fields because the activity is
        // going away. Without it, a pending runnable could start a request after the views are
        // unbound.
        if (simpleSearchRunnable != null) {
            handler.removeCallbacks(simpleSearchRunnable);
            if (simpleSearchStatus > 0) {
                if (simpleSearchCall != null) {
                    simpleSearchCall.cancel();
                }
            }
        }

        if (storeSearchRunnable != null) {
            handler.removeCallbacks(storeSearchRunnable);
            if (storeSearchStatus > 0) {
                if (storeSearchCall != null) {
                    storeSearchCall.cancel();
                }
            }
        }

        if (nicknameSearchRunnable != null) {
            handler.removeCallbacks(nicknameSearchRunnable);
            if (nicknameSearchStatus > 0) {
                if (nicknameSearchCall != null) {
                    nicknameSearchCall.cancel();
                }
            }
        }

        // The progress dialog is dismissed before unbinding so no dialog outlives the activity's
        // window.
        hideProgressDialog();
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onSearchResponse(List<ChatSearchItem> items) {
        // Results arriving while the activity finishes are dropped. Otherwise each section is
        // appended, not replaced.
        if (isFinishing()) return;
        rooms.addAll(items);
        recyclerSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError(Throwable error) {
        NetworkError.processError(this, error);
    }

    @Override
    public void onAddBusinessChat(Object response) {
        // A successful add closes the search screen.
        if (isFinishing()) return;
        hideProgressDialog();
        finish();
    }

    @Override
    public void onAddBusinessChatError(Throwable error) {
        if (isFinishing()) return;
        NetworkError.processError(this, error);
        hideProgressDialog();

        // Only HTTP errors show an alert; ErrorResponse parses the failed response and its message
        // is shown. For other errors, only NetworkError.processError runs.
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            ErrorResponse errorResponse = new ErrorResponse(httpException.response());
            if (errorResponse.getCode() == 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            }
        }
    }

    @Override
    public void onNickNameSearch(List<ChatSearchItem> searchResponse) {
        // Unlike onSearchResponse, this replaces the whole list with a nicknames header followed
        // by the given items.
        if (isFinishing()) return;
        ChatSearchItem item = new ChatSearchItem();
        item.setType(ChatSearchItem.TYPE.CHAT_HEADER);
        item.setHeaderText(getString(R.string.nicknames));

        if (!rooms.isEmpty()) {
            rooms.clear();
        }

        rooms.add(item);
        rooms.addAll(searchResponse);
        recyclerSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNickNameSearchError(Throwable error) {
        NetworkError.processError(this, error);
    }

    @Override
    public void onDialogCreated(EmptyResponse response, NicknameResponse nicknameResponse) {
        // The new private chat is opened with the nickname's account id as the room id and status
        // set to offline. The search screen then closes.
        if (isFinishing()) return;
        hideProgressDialog();
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", nicknameResponse.getAccountId());
        bundle.putString("name", nicknameResponse.getFullName());
        bundle.putString("nick_name", nicknameResponse.getNickName());
        bundle.putString("avatar", nicknameResponse.getAvatar());
        bundle.putSerializable("chat_type", Room.TYPE.PM);
        bundle.putBoolean("status", false);
        bundle.putBoolean("is_group", false);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDialogCreateError(Throwable error) {
        if (isFinishing()) return;
        NetworkError.processError(this, error);
        hideProgressDialog();
    }

    @Override
    public void showLoading() {
        if (isFinishing()) return;
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Stops early while the activity is finishing, just as showLoading does.
        if (isFinishing()) return;
        // Clears the spinner only once all three searches have answered. Each success or failure
        // for the current query increments the count, so with one query in flight it reaches 3 after messages, stores
        // and nicknames have all come back. A new keystroke resets it to 0.
        if (responseCount != 3) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onItemClicked(ChatSearchItem item, int position) {
        switch (item.getType()) {
            case CHAT_NICKNAME:
                NicknameResponse nicknameResponse = item.getNicknameResponse();
                // The progress dialog cannot be cancelled and stays up until the presenter calls
                // onDialogCreated or onDialogCreateError.
                showProgressDialog(getString(R.string.creating_chat));
                presenter.createDialog(nicknameResponse.getAccountId(), nicknameResponse);
                break;

            case CHAT_DIALOG:
                Intent intent = new Intent(ChatSearchActivity.this, ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("room_id", item.getRoom().getRoomId());
                bundle.putString("name", item.getRoom().getName());
                bundle.putString("avatar", item.getRoom().getProfileAvatar());
                bundle.putSerializable("chat_type", item.getRoom().getType());
                bundle.putBoolean("status", item.getRoom().isOnline());
                bundle.putBoolean("is_group", item.getRoom().isGroup());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;

            case CHAT_BUSINESS:

                // Tapping a store owned by the signed-in account does nothing.
                if (item.getRoom().getBusinessInstance() != null &&
                        item.getRoom().getBusinessInstance().getOwnerId().equals(Prefs.getAccountId())) {
                    return;
                }

                BusinessChatPreviewBottomSheet sheet = new BusinessChatPreviewBottomSheet();
                sheet.setStore(item.getRoom());
                // Confirming in the sheet adds the chat by its business instance's room id. The
                // result arrives in onAddBusinessChat or onAddBusinessChatError.
                sheet.setOnDialogItemClickListener(() -> {
                    sheet.dismiss();
                    showProgressDialog(getString(R.string.creating_chat));
                    presenter.addBusinessChat(item.getRoom().getBusinessInstance().getRoomId());
                });

                sheet.show(getSupportFragmentManager(), BusinessChatPreviewBottomSheet.class.getSimpleName());
                break;

            case CHAT_MESSAGE:
                MessageResponse messageResponse = item.getMessageResponse();
                Intent messageIntent = new Intent(this, ChatActivity.class);
                Bundle messageBundle = new Bundle();
                // A message with a group name belongs to a group, so its group id is the room.
                // Otherwise the companion id is used. Example: empty groupName and companionId "x"
                // give room "x" of type PM.
                String roomId = TextUtils.isEmpty(messageResponse.groupName) ?
                        messageResponse.companionId : messageResponse.groupId;
                messageBundle.putString("room_id", roomId);
                // The name is the group name for groups. Otherwise it is the companion name,
                // falling back to the author's display name when the companion name is empty and
                // an author is present.
                messageBundle.putString("name", TextUtils.isEmpty(messageResponse.groupName) ?
                        TextUtils.isEmpty(messageResponse.companionName) && messageResponse.author != null ?
                                messageResponse.author.getDisplayName() : messageResponse.companionName :
                        messageResponse.groupName);
                messageBundle.putString("avatar", TextUtils.isEmpty(messageResponse.companionAvatar) && messageResponse.author != null
                        ? messageResponse.author.getAvatar() : messageResponse.companionAvatar);

                Room.TYPE type = Room.TYPE.PM;

                if (!TextUtils.isEmpty(messageResponse.groupName)) {
                    type = Room.TYPE.GROUP;
                } else {
                    // Three fixed non-group room ids are opened as bot chats instead of private
                    // messages.
                    if (roomId.equals("bot_assistant") ||
                            roomId.equals("feed_hmqstories") || roomId.equals("hmq_support_user")) {
                        type = Room.TYPE.BOT;
                    }
                }

                messageBundle.putSerializable("chat_type", type);
                // The chat shows as online only when the message author is present and has status
                // 1.
                messageBundle.putBoolean("status", messageResponse.author != null && messageResponse.author.getStatus() == 1);
                // Passes the matched message's id along with the room details.
                messageBundle.putLong("messageId", messageResponse.messageId);
                messageBundle.putBoolean("is_group", !TextUtils.isEmpty(messageResponse.groupName));
                messageIntent.putExtras(messageBundle);
                startActivity(messageIntent);
                finish();
                break;
        }
    }

    /**
     * Reuses one dialog instance across calls and only changes its message. It cannot be
     * cancelled, so the user cannot dismiss it while a request is pending.
     */
    public void showProgressDialog(String text) {
        if (isFinishing()) return;
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        progressDialog.setCancelable(false);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created, so onDestroy and the error callbacks can call
     * it unconditionally.
     */
    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
