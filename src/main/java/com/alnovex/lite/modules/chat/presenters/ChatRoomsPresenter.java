/*
 * Presenter for the chat-room list screen: it fetches the room list, keeps the latest message of
 * each row current from broadcast chat messages and send errors, and runs searches, version
 * checks, push-token upload and group delete or leave actions. Network calls run through the chat
 * services on the io scheduler, and results are usually handed back to the ChatRoomsView on the
 * Android main thread. The room and group services exist only once an account id is stored, so
 * those calls may do nothing before login. onResume registers the two broadcast receivers and
 * onPause unregisters them, and the receiversRegistered flag keeps these calls paired.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MQTTBroadcastReceiver;
import com.alnovex.chat.services.ChatService;
import com.alnovex.chat.services.fcm.FcmPushService;
import com.alnovex.chat.services.fcm.FcmPushServiceImplHttp;
import com.alnovex.chat.services.groups.GroupsService;
import com.alnovex.chat.services.groups.GroupsServiceHttp;
import com.alnovex.chat.services.rooms.RoomsService;
import com.alnovex.chat.services.rooms.RoomsServiceHttpWithCache;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.SendMessageErrorReceiver;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.chat.views.ChatRoomsView;
import com.alnovex.lite.storage.ChatRoomDao;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.ChatVersion;
import com.alnovex.lite.storage.models.response.DataMessageResponse;
import com.alnovex.lite.storage.models.transformers.MessageTransformer;
import com.alnovex.lite.storage.models.transformers.RoomTransformer;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives parsed MQTT broadcasts through onMessageReceived and failed-send notices through
 * onSendErrorMessageReceived, once onResume has registered the receivers.
 */
public class ChatRoomsPresenter implements MQTTBroadcastReceiver.OnMessageReceiveListener,
        SendMessageErrorReceiver.OnMessageErrorReceiveListener {

    public static final String TAG = "ChatRoomsPresenter";

    /**
     * Request codes passed to the services and to the default error handler so a response or error
     * can be matched to the call that made it.
     */
    private static final int REQUEST_GET_ROOMS              = 2001;
    private static final int REQUEST_LEAVE_FROM_ROOM        = 2003;
    public static final int REQUEST_DELETE_GROUP            = 2006;

    /**
     * Code used for leaving a group when the current account is not its admin.
     */
    public static final int REQUEST_LEAVE                   = 20001;

    /**
     * Replaced by a new instance on each saveFCMKey call.
     */
    private FcmPushService fcmPushService;


    private ChatRoomsView view;
    /**
     * Stays null until an account id is stored, and getRooms checks for that before use.
     */
    private RoomsService<Room> roomsService          = null;
    private ChatService chatService;
    private GroupsService<Group, Room> groupsService = null;

    Context context;

    private final RoomTransformer roomTransformer;
    private MQTTBroadcastReceiver messageReceiver;
    private SendMessageErrorReceiver sendMessageErrorReceiver;
    private View rootView;
    private ChatRoomDao chatRoomDao;
    /**
     * Tracks whether onResume registered the receivers, because it skips registration when
     * unauthorized.
     */
    private boolean receiversRegistered;

    public ChatRoomsPresenter(ChatRoomsView view, Context context, ChatRoomDao chatRoomDao) {
        this.view = view;
        this.context = context;
        chatService = new ChatService(ChatClient.getInstance());
        messageReceiver = new MQTTBroadcastReceiver(this);
        sendMessageErrorReceiver = new SendMessageErrorReceiver(this);
        roomTransformer = new RoomTransformer();
        // Runs after context is assigned because RoomsServiceHttpWithCache receives the context.
        initAuthorizedServices();
        this.chatRoomDao = chatRoomDao;
    }

    /**
     * Creates the room and group services at most once, and only once Prefs holds a non-empty
     * account id. Calling it again after login creates them lazily, and further calls return at
     * once.
     */
    private void initAuthorizedServices() {
        if (roomsService != null) {
            return;
        }
        if (TextUtils.isEmpty(Prefs.getAccountId())) {
            return;
        }
        HLog.d(TAG, Prefs.getAccountId());

        roomsService = new RoomsServiceHttpWithCache(ChatClient.getInstance(), context, view);
        groupsService = new GroupsServiceHttp(ChatClient.getInstance(), view);
    }


    /**
     * Loads all rooms through the cached HTTP rooms service and passes the list to view.onGetRooms
     * on the main thread. When the user is unauthorized or no account id exists yet, it only hides
     * the progress bar, so the screen is not left loading.
     */
    public void getRooms() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            view.onApiHideProgressbar(0);
            return;
        }
        initAuthorizedServices();
        if (roomsService == null) {
            view.onApiHideProgressbar(0);
            return;
        }
        Flowable<List<Room>> flowable = roomsService
                .getAll(REQUEST_GET_ROOMS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        flowable.subscribe(
                view::onGetRooms,
                ChatClient.defaultApiErrorHandler(view, REQUEST_GET_ROOMS)
        );
    }

    /**
     * Registers both receivers on the app-local broadcast bus and then refreshes the list. When
     * unauthorized, neither happens, and the flag stays false so onPause skips unregistering.
     */
    public void onResume() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver,
                new IntentFilter("com.alnovex.chat.background.MQTTService.BROADCAST"));
        LocalBroadcastManager.getInstance(context).registerReceiver(sendMessageErrorReceiver,
                new IntentFilter("ChatActivity.SEND_MESSAGE_ERROR_BROADCAST"));
        receiversRegistered = true;

        getRooms();
    }

    /**
     * Unregisters the receivers only when onResume registered them, whatever the current auth
     * state.
     */
    public void onPause() {
        if (!receiversRegistered) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(sendMessageErrorReceiver);
        receiversRegistered = false;

    }

    /**
     * Only logs, and only when the user is not unauthorized.
     */
    public void onDestroy() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        HLog.d(TAG, "Destroyed");
    }

    /**
     * Parses the broadcast JSON into a DataMessageResponse and picks a case. Callback and
     * notification messages can refresh the list or update a transaction row, while other messages
     * are routed by topic path.
     */
    @Override
    public void onMessageReceived(String path, String json) {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        Gson gson = new Gson();
        DataMessageResponse message = gson.fromJson(json, DataMessageResponse.class);
        if (message.isCallback() || message.isNotification()) {
            if (message.isNotification()) {
                // A group-membership notification reloads the whole list, then still falls through
                // to the transaction checks below.
                if (message.isMessageTypeOf("groupmembers")) {
                    getRooms();
                }
                // The type and the text are compared in lower case, so a text holding, for
                // example, TransferApproved also matches.
                if ("hidden".equals(message.getMessageType().toLowerCase()) ||
                        "notification".equals(message.getMessageType().toLowerCase()))
                    if (message.getText().toLowerCase().contains("transfercancelled") ||
                            message.getText().toLowerCase().contains("transferrejected") ||
                            message.getText().toLowerCase().contains("transferapproved") ||
                            message.getText().toLowerCase().contains("transactiondone") ||
                            message.getText().toLowerCase().contains("transactionerror")) {
                        String roomId;
                        // The row id is the group id when the message carries one, otherwise the
                        // author's user id, as in the chat-path case below.
                        if (message.getData().getGroupId() != null) {
                            roomId = message.getData().getGroupId();
                        } else {
                            roomId = message.getAuthor().getUserId();
                        }
                        // The last-message row is updated only when no DAO is set or the DAO holds
                        // no room with that id.
                        if (chatRoomDao == null || chatRoomDao.getRoomById(roomId) == null) {
                            // The log line reads the first and, when present, the second
                            // ":"-separated parts of the text.
                            String[] textParts = message.getText().split(":");
                            // For the text "transferapproved:42" the parts are "transferapproved"
                            // and "42", and the log reads "transferapproved42". A text with no
                            // colon logs only itself.
                            HLog.d("transaction_statuses", textParts[0] + (textParts.length > 1 ? textParts[1] : ""));
                            // The final true marks the update as a transaction message.
                            view.updateRoomLastMessage(roomId, new MessageTransformer(Prefs.getAccountId()).uiFromDataResponse(message), true);
                        }
                        // Any transaction-status notification ends here, whether or not the row
                        // was updated.
                        return;
                    }
            }
        } else {
            // Messages on other topic paths are ignored.
            if (path.startsWith("/chat/") ||
                    path.startsWith("/group/")) {
                // A removal-from-group membership message leaves the list unchanged.
                if ("groupmembers".equals(message.getMessageType().toLowerCase()) &&
                        message.getText().toLowerCase().startsWith("removedfromgroup")
                        ) {
                    return;
                }

                // Group traffic reloads the full list instead of patching one row.
                if (path.startsWith("/group/")) {
                    getRooms();
                    return;
                }

                String roomId;
                if (message.getData().getGroupId() != null) {
                    roomId = message.getData().getGroupId();
                } else {
                    roomId = message.getAuthor().getUserId();
                }
                // When the DAO holds a room with this id, the row is not updated.
                if (chatRoomDao != null) {
                    if (chatRoomDao.getRoomById(roomId) != null) {
                        return;
                    }
                }

                Message msg = new MessageTransformer(Prefs.getAccountId()).uiFromDataResponse(message);
                // True for both TRANSACTION_TYPE and TRANSACTION_TYPE_BOT content, and passed to
                // the view as the transaction flag.
                boolean isTransActionCB = msg.getContent().getContentType().equals(MessageContentType.TRANSACTION_TYPE) || msg.getContent().getContentType().equals(MessageContentType.TRANSACTION_TYPE_BOT);

                view.updateRoomLastMessage(roomId, msg, isTransActionCB);
            }
        }

    }

    /**
     * Shows the newest undelivered message for the room as its last message, reading the room's
     * list from ChatActivity's undelivered-message map.
     */
    @Override
    public void onSendErrorMessageReceived(String roomId) {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            return;
        }
        List<Message> list = ChatActivity.getUndeliveredMessages().get(roomId);
        // Takes the last entry of the list as the most recent one.
        Message message = list.get(list.size() - 1);
        view.updateRoomLastMessage(roomId, message, false);
    }

    /**
     * Requests the chat version and sends the result or the error to the view. The subscribeOn
     * position in the chain does not change where the request runs, and observeOn delivers on the
     * main thread.
     */
    public void requestChatVersion() {
        Flowable<ChatVersion> response = chatService.getChatVersion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        response.subscribe(
                view::onVersionResponse,
                view::onVersionError
        );
    }

    /**
     * Uploads the stored FCM token with device type Android when a chat client exists and the user
     * is not unauthorized. The subscriber callbacks are empty, so the view hears nothing about
     * success or failure.
     */
    public void saveFCMKey() {
        if (ChatClient.getInstance() != null && !Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {

            fcmPushService = new FcmPushServiceImplHttp(ChatClient.getInstance());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DeviceUDID", Prefs.getFCMToken());
            jsonObject.addProperty("DeviceType", "Android");
            fcmPushService.saveFcmKey(jsonObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ResourceSubscriber<Object>() {
                        @Override
                        public void onNext(Object object) {
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Shows the snackbar only when the auth state is AUTHORIZED_BIO.
     */
    public void checkClipBoard() {
        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            return;
        }
        view.onSnackBarShow();
    }

    public void setView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Adds a business chat for the given user and reports success or failure to the view on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public void addBusinessChat(String userId) {
        Flowable<Object> response = chatService.addBusinessChat(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        response.subscribe(
                view::onAddBusinessChat,
                view::onAddBusinessChatError
        );
    }

    /**
     * Runs the message search and the business-chat search together, and zip emits once both have
     * answered. An error from either source goes to onSearchError.
     */
    @SuppressLint("CheckResult")
    public void chatSearch(String query) {
        Flowable<List<ChatSearchItem>> response = Flowable.zip(
                chatService.searchMessagesByQuery(Prefs.getAccountId(), query)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()),
                chatService.searchBusinessChatsByQuery(Prefs.getAccountId(), query)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()),
                (messages, businessChats) -> {
                    // Builds one flat list: a Messages header with its results, then a Stores
                    // header with its results. A section is left out when its list is null or
                    // empty. For example, 2 messages and 0 business chats give 3 items, one header
                    // and the 2 messages.
                    List<ChatSearchItem> items = new ArrayList<>();

                    if (messages != null && !messages.isEmpty()) {
                        ChatSearchItem messagesHeader = new ChatSearchItem();
                        messagesHeader.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                        messagesHeader.setHeaderText(context.getString(R.string.messages));
                        items.add(messagesHeader);

                        items.addAll(new ListTransformer().transformList(messages));
                    }

                    if (businessChats != null && !businessChats.isEmpty()) {
                        ChatSearchItem businessChatsHeader = new ChatSearchItem();
                        businessChatsHeader.setType(ChatSearchItem.TYPE.CHAT_HEADER);
                        businessChatsHeader.setHeaderText(context.getString(R.string.stores));
                        items.add(businessChatsHeader);

                        items.addAll(new ListTransformer().transformList(businessChats));
                    }
                    return items;
                });
        response.subscribe(
                view::onSearchResponse,
                view::onSearchError
        );
    }

    /**
     * Does nothing while the group service has not been created.
     */
    @SuppressLint("CheckResult")
    public void deleteGroup(Room item) {
        if (groupsService == null) {
            return;
        }
        // A group row's room id is used as the group id for both calls.
        String groupId = item.getRoomId();
        // The group is deleted when the current account is its admin, and otherwise the account
        // leaves it. Both paths report through onGroupDeleted and onGroupDeleteError.
        if (Prefs.getAccountId().equals(item.getGroupInstance().getAdminId())) {
            this.groupsService
                    .delete(REQUEST_DELETE_GROUP, groupId)
                    .subscribe(new ResourceSubscriber<Boolean>() {

                        @Override
                        public void onNext(Boolean result) {
                            view.onGroupDeleted(result);
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.onGroupDeleteError(t);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Leaving uses REQUEST_LEAVE rather than REQUEST_DELETE_GROUP, so the two requests can
            // be told apart.
            this.groupsService
                    .leave(REQUEST_LEAVE, groupId)
                    .subscribe(new ResourceSubscriber<Boolean>() {

                        @Override
                        public void onNext(Boolean result) {
                            view.onGroupDeleted(result);
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.onGroupDeleteError(t);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }
}
