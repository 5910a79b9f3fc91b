/*
 * Runs chat search for a ChatSearchView and starts the actions a user can take from the results.
 * chatSearch fires a message search, a business-chat search and a nickname search in parallel,
 * then merges them into one list of ChatSearchItem rows, with each non-empty section led by a
 * header row. The three *Call methods return unexecuted Retrofit calls for the message, store and
 * nickname searches. addBusinessChat and createDialog start server requests at once and report
 * their outcome to the view on the main thread. The account id is read from Prefs on every call
 * rather than kept in a field.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.lite.R;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.chat.views.ChatSearchView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.EmptyResponse;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChatSearchPresenter implements BasePresenter {

    /**
     * Used only to resolve the localized header texts for the search sections.
     */
    Context context;
    private ChatService chatService;
    private TapaTybeService tapaTybeService;
    private ChatSearchView chatSearchView;

    public ChatSearchPresenter(Context context, ChatSearchView chatSearchView) {
        this.context = context;
        this.chatService = new ChatService(ChatClient.getInstance());
        this.tapaTybeService = NetworkServiceBuilder.getTapatybeService();
        this.chatSearchView = chatSearchView;
    }

    /**
     * Returns the call without executing it, so the caller must execute or enqueue it. The request
     * body is built the same way as in chatSearch.
     */
    public Call<BasePayload<List<NicknameResponse>>> searchNickCall(String query) {
        JsonObject jsonObject = new JsonObject();
        // When no account id is stored, the key is left out of the body and only the nickname is
        // sent.
        if (Prefs.getAccountId() != null) jsonObject.addProperty("account_id", Prefs.getAccountId());
        jsonObject.addProperty("nickname", query);
        return tapaTybeService.searchNickname(jsonObject);
    }

    /**
     * Returns an unexecuted Retrofit call, like the other *Call methods.
     */
    public Call<List<MessageResponse>> simpleSearchCall(String query) {
        return chatService.searchMessagesCall(query);
    }

    public Call<List<RoomResponse>> businessSearchCall(String query) {
        return chatService.searchStoresCall(query);
    }

    /**
     * Nothing runs until the caller subscribes to the returned Flowable. zip emits only once every
     * source has emitted, so one slow search holds back the whole result, and an error from any
     * source ends the stream with that error.
     */
    @SuppressLint("CheckResult")
    public Flowable<List<ChatSearchItem>> chatSearch(String query) {
        // Body for the nickname search, built as in searchNickCall.
        JsonObject jsonObject = new JsonObject();
        if (Prefs.getAccountId() != null) jsonObject.addProperty("account_id", Prefs.getAccountId());
        jsonObject.addProperty("nickname", query);
        // Each source gets its own subscribeOn(io), so the three requests run at the same time
        // rather than one after another. The account id, which may be null, is passed unchanged to
        // the two chat searches.
        return Flowable.zip(
                        chatService.searchMessagesByQuery(Prefs.getAccountId(), query).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        chatService.searchBusinessChatsByQuery(Prefs.getAccountId(), query).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        tapaTybeService.searchByNickname(jsonObject).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io()),
                        (messages, stores, nicknames) -> {

                            // Sections are added in a fixed order: messages, stores, then
                            // nicknames. For example, two messages, no stores and one nickname
                            // give a messages header and its rows, then a nicknames header and its
                            // row, with no stores header.
                            List<ChatSearchItem> chatSearchItemList = new ArrayList<>();
                            // A section and its header are added only when that source returned a
                            // non-null, non-empty list.
                            if (messages != null && !messages.isEmpty()) {
                                ChatSearchItem chatHeader = new ChatSearchItem();
                                chatHeader.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                chatHeader.setHeaderText(context.getString(R.string.messages));
                                chatSearchItemList.add(chatHeader);
                                chatSearchItemList.addAll(new ListTransformer().transformList(messages));
                            }

                            if (stores != null && !stores.isEmpty()) {
                                ChatSearchItem storesHeader = new ChatSearchItem();
                                storesHeader.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                storesHeader.setHeaderText(context.getString(R.string.stores));
                                chatSearchItemList.add(storesHeader);
                                chatSearchItemList.addAll(new ListTransformer().transformList(stores));
                            }


                            // The nickname result is wrapped in BasePayload, so its payload list
                            // is the part that must be non-null and non-empty.
                            if (nicknames != null && nicknames.payload != null && !nicknames.payload.isEmpty()) {
                                ChatSearchItem nickNamesHeader = new ChatSearchItem();
                                nickNamesHeader.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                                nickNamesHeader.setHeaderText(context.getString(R.string.nicknames));
                                chatSearchItemList.add(nickNamesHeader);
                                chatSearchItemList.addAll(new ListTransformer().transformList(nicknames.payload));
                            }

                            // If all three sections are empty, the result is an empty list, not an
                            // error.
                            return chatSearchItemList;
                        }

                );
    }

    /**
     * Subscribes immediately and does not keep the subscription, so the request runs to its end
     * whatever lifecycle method is called later.
     */
    @SuppressLint("CheckResult")
    public void addBusinessChat(String businessId) {
        chatService.addBusinessChat(businessId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(chatSearchView::onAddBusinessChat, chatSearchView::onAddBusinessChatError);
    }

    /**
     * The nicknameResponse is captured by the subscriber and handed back with the server reply, so
     * the view knows which nickname the new dialog belongs to.
     */
    @SuppressLint("CheckResult")
    public void createDialog(String userId, NicknameResponse nicknameResponse) {
        chatService.createDialog(userId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResourceSubscriber<EmptyResponse>() {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        chatSearchView.onDialogCreated(emptyResponse, nicknameResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        chatSearchView.onDialogCreateError(t);
                    }

                    // Completion needs no handling because the view is told in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The lifecycle hooks of BasePresenter do no work here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
