/*
 * Drives one chat room screen. The constructor picks message, media, MQTT, group, notification and
 * transaction services by room type, and the public methods call those services and pass each
 * result or error to the ChatRoomView. Message history uses two cursors: firstMessageId for older
 * pages and lastMessageId for newer ones. getMessages seeds them, nextMessagesPage and
 * getNewMessages move them, and live MQTT broadcasts also move lastMessageId forward. Lifecycle
 * calls must come in Android order: onStart loads the first page, onResume registers the broadcast
 * receiver and on later resumes fetches new messages, and onPause unregisters it.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MQTTBroadcastReceiver;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.services.ChatService;
import com.alnovex.chat.services.IMediaPublisher;
import com.alnovex.chat.services.IMqttPublisher;
import com.alnovex.chat.services.MediaPublisher;
import com.alnovex.chat.services.MqttPahoGroupPublisher;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.chat.services.NotificationService;
import com.alnovex.chat.services.NotificationServiceHttp;
import com.alnovex.chat.services.contacts.ContactsServiceImplHttp;
import com.alnovex.chat.services.groups.GroupsService;
import com.alnovex.chat.services.groups.GroupsServiceHttp;
import com.alnovex.chat.services.messages.MessagesService;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.fcm.AlnovexFirebaseMessagingService;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.services.ChatTransactionService;
import com.alnovex.lite.modules.chat.services.ChatTransactionServiceHttp;
import com.alnovex.lite.modules.chat.services.GroupingMessagesService;
import com.alnovex.lite.modules.chat.services.MediaBusinessPublisher;
import com.alnovex.lite.modules.chat.services.MessagesServiceCache;
import com.alnovex.lite.modules.chat.services.MqttPahoDealPublisher;
import com.alnovex.lite.modules.chat.views.ChatRoomView;
import com.alnovex.lite.network.services.upload.FileUploadService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.RoomDaoService;
import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.response.DataMessageResponse;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.response.UserResponse;
import com.alnovex.lite.storage.models.transformers.MessageTransformer;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.MqttConnectionUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xiph.vorbis.recorder.VorbisRecorder;

/**
 * Receives MQTT broadcasts through onMessageReceived, because messageReceiver is built with this
 * instance as its listener.
 */
public class ChatPresenter implements MQTTBroadcastReceiver.OnMessageReceiveListener {
    public static final String TAG = "ChatPresenter";
    /**
     * Number of messages requested per page. onScrolled also uses it as the minimum loaded count
     * before any scroll-driven loading starts.
     */
    public static final int PAGE_SIZE = 30;

    /**
     * Request codes passed to the services and to ChatClient.defaultApiErrorHandler so each
     * response or error can be matched to its call. onApiError and onActivityResult switch on some
     * of them.
     */
    public static final int REQUEST_GET_MESSAGES = 2001;
    public static final int REQUEST_GET_NEW_MESSAGES = 2002;
    public static final int REQUEST_GET_OLD_MESSAGES = 2003;
    public static final int REQUEST_SEND_MESSAGE = 2004;
    public static final int REQUEST_SEND_IMAGE = 2005;
    public static final int REQUEST_MQTT_MESSAGE = 2006;
    public static final int REQUEST_GET_PROFILE = 2007;
    public static final int REQUEST_GET_GROUP_DETAILS = 2008;
    public static final int REQUEST_SEND_FILE = 2009;
    public static final int REQUEST_NOTIFICATIONS_TURN_ON = 2010;
    public static final int REQUEST_NOTIFICATIONS_TURN_OFF = 2011;
    public static final int REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES = 2012;
    public static final int REQEST_SEND_TRANSACTION = 2013;
    public static final int REQUEST_ASK_TRANSACTION = 2014;

    ChatRoomView chatView;
    private Context context;

    /**
     * Ref id of the first item of the first page. nextMessagesPage pages from it, and it is reset
     * to null when an older page comes back empty, which stops further paging.
     */
    Long firstMessageId = null;
    /**
     * Ref id of the newest message known here. getNewMessages fetches after it, and incoming
     * broadcasts and onActivityResult only ever raise it. While it is null, getNewMessages falls
     * back to a full getMessages.
     */
    Long lastMessageId = null;
    /**
     * Set by getSearchedMessages when the list opens around a searched message. onScrolled uses it
     * to fetch newer messages once the bottom is reached, then clears it.
     */
    private Long middleId = null;
    /**
     * Total count of loaded messages. onScrolled ignores scrolling until this reaches PAGE_SIZE.
     */
    long loadedMessagesCount = 0;
    String roomId;

    private MessagesService<com.alnovex.lite.storage.models.ui.Message> messagesService = null;
    private GroupsService<Group, Room> groupsService = null;
    private NotificationService notificationService = null;
    private ChatTransactionService transactionService = null;
    private IMediaPublisher mediaPublisher;


    /**
     * Guards that stop overlapping page requests. Each is set before a request and cleared on
     * success or by onApiError for the matching request code.
     */
    boolean isLoadingOlderMessages = false;
    boolean isLoadingNewMessages = false;
    /**
     * Stays false until the first onScrolled call finishes, so the first scroll event can never
     * trigger the load-newer branch.
     */
    boolean hasScrolled;
    private boolean isGroup;


    /**
     * Lets the first onResume skip loading, because onStart has already called getMessages at that
     * point.
     */
    private boolean started = false;
    /**
     * Becomes true once the first page arrives, even if it is empty. Until then onResume does not
     * call getNewMessages.
     */
    boolean initialPageLoaded = false;

    /**
     * Set by onPause and cleared by onResume. While it is true, sendAudio and sendFile skip their
     * success callbacks to the view.
     */
    public boolean isOnPause;
    /**
     * Ensures initBot runs at most once per resume for bot rooms. onPause clears it, so the next
     * resume sends the init again.
     */
    private boolean isInitAlready = false;
    /**
     * Read inside initBot when the init send succeeds, not when initBot is called.
     */
    boolean triggerQuestions = false;

    public void setInitAlready(boolean initAlready) {
        isInitAlready = initAlready;
    }

    public boolean isTriggerQuestions() {
        return triggerQuestions;
    }

    /**
     * Chosen by room type in the constructor. It sends text, typing, all-seen and raw JSON
     * messages for this room.
     */
    private IMqttPublisher mqttPublisher;

    public void setTriggerQuestions(boolean triggerQuestions) {
        this.triggerQuestions = triggerQuestions;
    }

    private Room.TYPE type;

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause and onDestroy.
     * It forwards MQTT broadcasts to onMessageReceived.
     */
    private MQTTBroadcastReceiver messageReceiver;

    private VorbisRecorder vorbisRecorder;
    private File soundFile;
    private final RoomDaoService roomDaoService;

    /**
     * Passed to each VorbisRecorder. Its handleMessage reads msg.what and takes no other action.
     */
    @SuppressLint("HandlerLeak")
    Handler recorderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
        }
    };
    private FileUploadService fileUploadService;
    private ContactsServiceImplHttp contactsService;
    private ChatService chatService;

    /**
     * Requires a non-null type, because type.equals is called on it here and in onResume.
     */
    public ChatPresenter(ChatRoomView chatView, Context context, String roomId, Room.TYPE type, Long lastMessageId) {
        this.chatView = chatView;
        this.context = context;
        this.roomId = roomId;
        this.type = type;
        this.lastMessageId = lastMessageId;
        roomDaoService = new RoomDaoService(context);
        chatService = new ChatService(ChatClient.getInstance());

        // Account id of the logged-in user. It is passed to each message cache except the business
        // one, which gets the business id instead.
        final String currentUserId = Prefs.getAccountId();
        ChatClient client = ChatClient.getInstance();
        // Only group rooms set isGroup and get a groupsService. Only non-group rooms get
        // notificationService and transactionService, so those stay null for groups.
        if(type.equals(Room.TYPE.GROUP)){
            isGroup = true;
            messagesService = new MessagesServiceCache(context, type,client, chatView, currentUserId);
            groupsService = new GroupsServiceHttp(client, chatView);
            mediaPublisher = new MediaPublisher(isGroup, client, chatView);
            mqttPublisher = new MqttPahoGroupPublisher();
        } else {
            // isGroup is still false on this path, so MediaPublisher is built for direct chats.
            // The default cache is reused by several cases below.
            MessagesServiceCache defaultCache = new MessagesServiceCache(context, type, client, chatView, currentUserId);
            mediaPublisher = new MediaPublisher(isGroup, client, chatView);
            mqttPublisher = new MqttPahoPublisher();
            // mqttPublisher defaults to MqttPahoPublisher, and the CHARITY, BUSINESS and COMPLAIN
            // cases replace it.
            switch (type){
                case CHARITY:
                    messagesService = new MessagesServiceCache(context, type, client, chatView, currentUserId);
                    mqttPublisher = new MqttPahoCharityPublisher();
                    break;
                case BUSINESS:
                    // Business rooms key their cache by Prefs.getBusinessID() rather than the
                    // account id, and use a business-specific media publisher.
                    MessagesServiceCache messagesCache = new MessagesServiceCache(context, type, client, chatView, Prefs.getBusinessID());
                    mediaPublisher = new MediaBusinessPublisher(client, chatView);
                    mqttPublisher = new MqttPahoBusinessPublisher();
                    messagesService = messagesCache;
                    break;
                case COMPLAIN:
                    mqttPublisher = new MqttPahoDealPublisher();
                    messagesService = defaultCache;
                    break;
                case BOT:
                case SUPPORT:
                case CHANNEL:
                    messagesService = defaultCache;
                    break;
                // Every other type wraps the default cache in GroupingMessagesService instead of
                // using it directly.
                default:
                    messagesService = new GroupingMessagesService(defaultCache);
                    break;
            }
            notificationService = new NotificationServiceHttp(isGroup, client, chatView);
            transactionService = new ChatTransactionServiceHttp(roomId, client, chatView);
        }
        // The receiver is only created here. Nothing listens until onResume registers it.
        messageReceiver = new MQTTBroadcastReceiver(this);
        fileUploadService = client.getRetrofit().create(FileUploadService.class);
        contactsService = new ContactsServiceImplHttp(client);
    }

    @SuppressLint("CheckResult")
    public void getMessages() {
        // Loads the first page. The result is subscribed directly, so threading depends on what
        // messagesService returns.
        messagesService.getMessages(REQUEST_GET_MESSAGES, roomId, PAGE_SIZE).subscribe(list -> {
            // An empty room still counts as loaded, so later resumes will poll for new messages.
            if (list.size() == 0) {
                ChatPresenter.this.initialPageLoaded = true;
                ChatPresenter.this.chatView.onEmptyMessages();
                return;
            }
            // lastMessageId is updated on every call. firstMessageId and the count are updated
            // only on the first page. For example, 30 items with ref ids 101 first and 130 last
            // give firstMessageId 101, lastMessageId 130 and a count of 30.
            ChatPresenter.this.lastMessageId = list.get(list.size() - 1).getRefId();
            if (!ChatPresenter.this.initialPageLoaded) {
                ChatPresenter.this.initialPageLoaded = true;
                ChatPresenter.this.loadedMessagesCount += list.size();
                ChatPresenter.this.firstMessageId = list.get(0).getRefId();

            }
            ChatPresenter.this.chatView.onGetMessages(list);
        }, ChatClient.defaultApiErrorHandler(this.chatView, REQUEST_GET_MESSAGES));
    }


    @SuppressLint("CheckResult")
    public void getSearchedMessages(long messageId) {
        // Recorded so that onScrolled can fetch newer messages after the searched position once
        // the user reaches the bottom.
        middleId = messageId;
        // Same cursor handling as getMessages, but the page is centred on messageId and errors are
        // reported under REQUEST_GET_NEW_MESSAGES.
        messagesService.getSearchedMessages(REQUEST_GET_NEW_MESSAGES,roomId, messageId, PAGE_SIZE).subscribe(list -> {
            if (list.size() == 0) {
                ChatPresenter.this.initialPageLoaded = true;
                ChatPresenter.this.chatView.onEmptyMessages();
                return;
            }
            ChatPresenter.this.lastMessageId = list.get(list.size() - 1).getRefId();
            if (!ChatPresenter.this.initialPageLoaded) {
                ChatPresenter.this.initialPageLoaded = true;
                ChatPresenter.this.loadedMessagesCount += list.size();
                ChatPresenter.this.firstMessageId = list.get(0).getRefId();

            }
            ChatPresenter.this.chatView.onGetMessages(list);
        }, ChatClient.defaultApiErrorHandler(this.chatView, REQUEST_GET_NEW_MESSAGES));
    }

    public String getRoomId() {
        return roomId;
    }

    @SuppressLint("CheckResult")
    public void nextMessagesPage() {
        // Nothing is requested while another older-page request is in flight, or once paging has
        // ended because firstMessageId is null.
        if (isLoadingOlderMessages) return;
        if (firstMessageId == null) return;

        isLoadingOlderMessages = true;
        messagesService.getOldMessages(REQUEST_GET_OLD_MESSAGES, roomId, firstMessageId, PAGE_SIZE).subscribe(list -> {
            // Clearing the cursor here makes every later call return at the null check above.
            if (list.size() == 0) {
                ChatPresenter.this.firstMessageId = null;
                return;
            }

            // A page whose first id equals the current cursor adds nothing to loadedMessagesCount.
            // In either case the cursor then moves to the first id returned.
            if (ChatPresenter.this.firstMessageId != null && ChatPresenter.this.firstMessageId.equals(list.get(0).getRefId())) {
                ChatPresenter.this.firstMessageId = firstMessageId + 0;
            } else {
                ChatPresenter.this.loadedMessagesCount += list.size();
            }
            ChatPresenter.this.firstMessageId = list.get(0).getRefId();

            // The flag is cleared only after a non-empty page, just before the view is updated.
            ChatPresenter.this.isLoadingOlderMessages = false;
            ChatPresenter.this.chatView.onGetOldMessages(list);
        }, ChatClient.defaultApiErrorHandler(this.chatView, REQUEST_GET_OLD_MESSAGES));
    }

    @SuppressLint("CheckResult")
    public void getNewMessages() {
        // Offline devices skip polling entirely, and the in-flight flag stays untouched.
        if(!Utils.isOnline(context)) return;
        if (isLoadingNewMessages) return;
        // Without a cursor there is nothing to fetch after, so the full first page is loaded
        // instead.
        if (lastMessageId == null) {
            getMessages();
            return;
        }

        isLoadingNewMessages = true;

        messagesService.getNewMessages(REQUEST_GET_NEW_MESSAGES, roomId, lastMessageId, PAGE_SIZE).subscribe(list -> {
            // Cleared first so that an empty result also ends the request.
            ChatPresenter.this.isLoadingNewMessages = false;
            if (list.isEmpty()) return;
            long lastId = list.get(list.size() - 1).getRefId();
            // lastMessageId is unboxed for the comparison. A page ending at the id already known
            // is dropped without updating the view.
            if (ChatPresenter.this.lastMessageId != lastId) {
                ChatPresenter.this.loadedMessagesCount += list.size();
                ChatPresenter.this.lastMessageId = lastId;

                ChatPresenter.this.chatView.onGetNewMessages(list);
            }
        }, ChatClient.defaultApiErrorHandler(this.chatView, REQUEST_GET_NEW_MESSAGES));
    }

    public void onResume() {
        isOnPause = false;
        // Registers on every resume, matching the unregister in onPause.
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, new IntentFilter("com.alnovex.chat.background.MQTTService.BROADCAST"));
        // The first resume only marks the presenter as started, since onStart has just requested
        // the first page.
        if (!started) {
            started = true;
            return;
        }
        // Bot rooms send their init action again on each resume after a pause, because onPause
        // clears isInitAlready.
        if (!isInitAlready && type.equals(Room.TYPE.BOT)) {
            initBot(roomId);
            isInitAlready = true;
        }

        // New messages are polled only after the first page has arrived.
        if (initialPageLoaded)
            getNewMessages();
    }

    public void onPause() {
        // Reset so the next onResume re-initialises a bot room.
        isInitAlready = false;
        isOnPause = true;
        HLog.d(TAG, "onPause");
        // Clears the stored push room id while this screen is not in the foreground.
        Prefs.savePushRoomId(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
    }

    public void onStop() {
        HLog.d(TAG, "onStop");
    }

    public void onStart() {
        getMessages();
    }

    /**
     * The receiver was already unregistered in onPause, and it is unregistered again here.
     */
    public void onDestroy() {
        HLog.d(TAG, "Destroyed");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
    }

    @SuppressLint("CheckResult")
    public void sendMessage(ChatMessageRecyclerItem item) {
        // Starts a reconnect when the client is down. The publish below runs right after in the
        // same call, without waiting for the connection.
        if(!ChatClient.getInstance().isConnected()){
            MqttConnectionUtils.initChatClient(context);
        }
        // The view gets the same item back on success or failure, so it can update that row's
        // state.
        mqttPublisher.publishTextMessage(ChatClient.getInstance(), item.getMessage(), roomId)
                .subscribe(result -> chatView.onSentMessage(item),
                        error -> chatView.onSendMessageError(error, item));
    }

    @SuppressLint("CheckResult")
    public void sendAllSeenMessage(String roomId){
        // Results and errors are discarded. The static no-op methods below serve as the subscriber
        // bodies.
        mqttPublisher.publishAllSeenNotification(ChatClient.getInstance(), roomId)
                .subscribe(ignore -> ignoreSeenResult(), ignore -> ignoreSeenError());
    }

    static final void ignoreSeenError() throws Exception {}

    static final void ignoreSeenResult() throws Exception {}

    @SuppressLint("CheckResult")
    public void sendIsTypingNotification(String roomId){
        mqttPublisher.publishTypingNotification(ChatClient.getInstance(), roomId)
                .subscribe(ignore -> ignoreTypingResult(), ignore -> ignoreTypingError());
    }

    static final void ignoreTypingError() throws Exception {}

    static final void ignoreTypingResult() throws Exception {}

    /**
     * Publishes the given JSON as-is to this room and ignores both the outcome and any error.
     */
    @SuppressLint("CheckResult")
    public void sendActionButton(String roomId, JsonObject json){
        mqttPublisher.publishMessage(ChatClient.getInstance(), json, roomId)
                .subscribe(ignore -> ignoreActionResult(), ignore -> ignoreActionError());
    }

    static final void ignoreActionError() throws Exception {}

    static final void ignoreActionResult() throws Exception {}


    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With fewer than PAGE_SIZE messages loaded, scrolling triggers no loading at all. For
        // example, a room with 12 messages never pages.
        if (loadedMessagesCount < PAGE_SIZE) return;

        // Pixel offset from the top of the list. A value of 2 or less is treated as reaching the
        // top, which requests the older page.
        int offset =  recyclerView.computeVerticalScrollOffset();
        if(firstMessageId != null && offset <= 2){
            HLog.d(TAG, "Load new page");
            nextMessagesPage();
        }else if(!recyclerView.canScrollVertically(1) && middleId != null && hasScrolled){
            getNewMessages();
            middleId = null;
        }
        hasScrolled = true;
    }

    /**
     * Clears the loading flag for the failed request so paging or polling can be tried again.
     * Other request codes are ignored.
     */
    public void onApiError(int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_NEW_MESSAGES:
                isLoadingNewMessages = false;
                break;
            case REQUEST_GET_OLD_MESSAGES:
                isLoadingOlderMessages = false;
                break;
        }
    }

    @Override
    public void onMessageReceived(String topic, String msg) {
        try {
            // Only chat and group topics are handled. Anything else is dropped without notifying
            // the view.
            if(topic.startsWith("/chat/") || topic.startsWith("/group/")){
                HLog.d(TAG, "Topic: " + topic);
                HLog.d(TAG, "Room ID: " + roomId);
                HLog.d(TAG, "Received message: " + msg);
                // A malformed body throws JsonSyntaxException, which the outer catch reports to
                // the view.
                DataMessageResponse x = new Gson().fromJson(msg, DataMessageResponse.class);
                UserResponse from=x.getAuthor();
                String dialogType = "";
                // The payload is a JSON string. A non-null dialogType switches the keyboard to
                // numeric only when it equals "numericalInput". Invalid payload JSON is printed
                // and otherwise ignored, leaving the keyboard as it was.
                if(!TextUtils.isEmpty(x.getPayload())) {
                    try {
                        JSONObject obj = new JSONObject(x.getPayload());
                        if(!obj.isNull("dialogType")) {
                            dialogType = obj.getString("dialogType");
                            chatView.onKeyboardChangeToNumerical("numericalInput".equals(dialogType));
                        }else{
                            chatView.onKeyboardChangeToNumerical(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    chatView.onKeyboardChangeToNumerical(false);
                }

                // Callback messages are always shown to the view first. The check below decides
                // whether lastMessageId moves.
                if (x.isCallback()) {
                    com.alnovex.lite.storage.models.ui.Message callback = new MessageTransformer(Prefs.getAccountId()).uiFromDataResponse(x);
                    HLog.d(TAG, "callBack: " + x.getText() + ", id: " + lastMessageId);
                    chatView.onCallbackMessageReceived(callback, dialogType);
                    // && binds tighter than ||. lastMessageId is updated when the callback is not
                    // a transaction, or when it is a transaction whose ref id is no newer than
                    // lastMessageId. A newer transaction callback, or any transaction callback
                    // while lastMessageId is null, leaves it unchanged.
                    if(lastMessageId != null &&
                            lastMessageId >= callback.getRefId() ||
                            callback.getContent().getContentType() != MessageContentType.TRANSACTION_TYPE ) {
                        // The cursor only moves forward. For example, at 120 an incoming id 118
                        // leaves it at 120, and 125 raises it to 125.
                        if (lastMessageId == null || x.getMessageId() > lastMessageId) {
                            lastMessageId = x.getMessageId();
                        }
                        return;
                    }

                } else {
                    HLog.d(TAG, x.getText() + ", id: " + lastMessageId);
                    // && binds tighter than ||, so the status branch in the else is reached only
                    // by hidden or notification messages whose text contains one of the five
                    // transfer or transaction keywords. Every other message is handled here.
                    if (!"hidden".equals(x.getMessageType().toLowerCase()) &&
                            !"notification".equals(x.getMessageType().toLowerCase()) ||
                            !x.getText().toLowerCase().contains("transfercancelled") &&
                                    !x.getText().toLowerCase().contains("transferrejected") &&
                                    !x.getText().toLowerCase().contains("transferapproved") &&
                                    !x.getText().toLowerCase().contains("transactiondone") &&
                                    !x.getText().toLowerCase().contains("transactionerror")) {

                        // Notification messages are never shown as chat messages. Each one is
                        // routed to a control callback or dropped, and the method then returns.
                        if ("notification".equals(x.getMessageType().toLowerCase())) {
                            if (x.getText().toLowerCase().contains("groupinfo")) {
                                getGroupDetails();
                            } else if (x.getText().toLowerCase().contains("allseen")) {
                                String recipient;
                                if(isGroup){
                                    recipient = x.getData().getGroupId();
                                }else{
                                    // For direct chats the text is taken to look like
                                    // "allseen:<roomId>". Text without a colon matches no room.
                                    String[] parts = x.getText().split(":");
                                    recipient = parts.length > 1 ? parts[1] : "";
                                }
                                // The view is told only when the recipient is this room. For group
                                // rooms the recipient comes from the group id in the message data.
                                if(recipient.equals(roomId)) {
                                    chatView.onAllMessagesSeen();
                                }
                            } else if (x.getText().toLowerCase().contains("typing")) {
                                // All colon-separated parts are passed on, and the view decides
                                // which of them it needs.
                                String[] parts = x.getText().split(":");
                                chatView.onFriendTyping(parts);
                            } else if (x.getText().contains("online") || x.getText().contains("offline")) {
                                String[] parts = x.getText().split(":");
                                chatView.onUserStatusChanged(parts);
                            }
                            return;
                        }

                        // Member events apply only to group rooms. Removal is reported only when
                        // the id after the first colon is this room. Other groupmembers text falls
                        // through to normal display.
                        if ("groupmembers".equals(x.getMessageType().toLowerCase())) {
                            if (!isGroup) return;
                            if (x.getText().toLowerCase().contains("removedfromgroup")) {
                                String[] parts = x.getText().split(":");
                                if (parts.length > 1 && parts[1].equals(roomId))
                                    chatView.onMemberDeletedFromGroup();
                                return;
                            } else if (x.getText().toLowerCase().contains("roomdeleted")) {
                                if (x.getData().getGroupId().equals(roomId))
                                    chatView.onGroupDeleted();
                                return;
                            }
                        }

                        // Echoes of the user's own messages end here, before lastMessageId is
                        // updated.
                        if (from != null) {
                            if (from.getUserId().equals(Prefs.getAccountId())) {
                                return;
                            }
                        }

                        // The cursor moves forward before display, so a later getNewMessages
                        // starts after this message.
                        if (lastMessageId == null || x.getMessageId() > lastMessageId) {
                            lastMessageId = x.getMessageId();
                        }
                        // The current account id is passed in so the transformer can work out the
                        // message's relation to the local user.
                        com.alnovex.lite.storage.models.ui.Message message = new MessageTransformer(Prefs.getAccountId()).uiFromDataResponse(x);

                        chatView.onMessageReceived(message, x, dialogType);

                    } else {
                        // Status text is taken to look like "<type>:<statusId>", for example
                        // "transferApproved:42" gives type "transferapproved" and id 42. Text
                        // without a colon is ignored. A non-numeric id throws
                        // NumberFormatException, which is not caught.
                        String[] parts = x.getText().split(":");
                        if (parts.length < 2) return;
                        String transactionType = parts[0];
                        String statusId = parts[1];
                        HLog.d("transaction_statuses", transactionType + statusId);
                        // The view receives the type in lower case, for example
                        // "transferapproved", along with the parsed numeric id.
                        chatView.onTransactionStatusChanged(transactionType.toLowerCase(), Long.parseLong(statusId));
                    }
                }

            }
        } catch (JsonSyntaxException e) {
            // Parse failures are reported with code 0 and REQUEST_MQTT_MESSAGE, so the view can
            // tell them apart from API errors.
            e.printStackTrace();
            chatView.onApiJsonError(new ErrorResponse<>(0, "Parse json error"), REQUEST_MQTT_MESSAGE);
        }
    }


    public void sendImage(Uri fileUri, ChatMessageRecyclerItem item) {
        // The item's upload listener is passed through so the view can follow progress. The view
        // gets the same item back on success or error.
        mediaPublisher
                .publishImage(
                        context,
                        REQUEST_SEND_IMAGE, roomId, fileUri, 1920, 1280, item.getUploadListener()
                ).subscribe(result -> {
                    chatView.onSentMessage(item);
                }, error -> {
                    chatView.onSendMessageError(error, item);
                });
    }

    @SuppressLint("CheckResult")
    public void getGroupDetails() {
        if(groupsService == null) return;
        groupsService.getGroupDetails(REQUEST_GET_GROUP_DETAILS, roomId).subscribe( result -> {
            chatView.onGetGroupDetails(result);
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_GET_GROUP_DETAILS));
    }

    public void sendAudio(Uri fileUri, ChatMessageRecyclerItem item) {
        mediaPublisher.publishAudio(
                REQUEST_SEND_IMAGE, roomId, fileUri, item.getUploadListener()
        ).subscribe(result -> {
            // A success that arrives while paused is not passed to the view. Errors are always
            // passed on.
            if(!isOnPause)
                chatView.onSentMessage(item);
        }, error -> {
            chatView.onSendMessageError(error, item);
        });
    }

    public void sendFile(Uri fileUri, String contentType, String ext, ChatMessageRecyclerItem item) {
        // The subscription is stored on the item, where it can be disposed. As with audio,
        // successes that arrive while paused are not passed to the view.
        item.setDisposable(mediaPublisher.
                publishFile(REQUEST_SEND_FILE, roomId, fileUri, contentType, ext, item.getUploadListener())
                .subscribe(result -> {
                    if(!isOnPause)
                        chatView.onSentFileMessage(item, result);
                }, error -> {
                    chatView.onSendMessageError(error, item);
                }));
    }

    public void startRecording() {
        // A new recorder and file are created only when none exists or the previous one has
        // stopped, so a call during recording is ignored.
        if (vorbisRecorder == null || vorbisRecorder.isStopped()) {
            // Each recording gets a new file named with the current time in milliseconds, in the
            // app's external music directory.
            soundFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                    "encodedSound" + System.currentTimeMillis() + ".ogg");

            vorbisRecorder = new VorbisRecorder(soundFile, recorderHandler);
            vorbisRecorder.start(11025L, 1L, -0.1f);
        }
    }

    public void stopRecording() {
        // Calling this when nothing is recording has no effect.
        if (vorbisRecorder != null)
            if (vorbisRecorder.isRecording())
                vorbisRecorder.stop();
    }

    /**
     * Returns the file of the most recent recording, or null if none has started.
     */
    public File getSoundFile() {
        return soundFile;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave state unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_GET_MESSAGES) {
            // set "load messages" offset to the last message we watched
            long returnedMessageId = data.getLongExtra("callbackMessageId", -1);
            // As with broadcasts, the cursor only moves forward. With a missing extra the value is
            // -1, which is used only when lastMessageId is still null.
            if (lastMessageId == null || returnedMessageId > lastMessageId) {
                lastMessageId = returnedMessageId;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void getStatus(String contactId) {
        // The status API takes a list, so the single id is wrapped in one.
        List<String> contacts = new ArrayList<>();
        contacts.add(contactId);

        // Unlike the service calls above, this one sets its own threads: the request runs on io
        // and the view callbacks run on the main thread.
        contactsService.getContactsStatus(new ContactIDListRequest(contacts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatView::onRecipientStatusSuccess,
                        chatView::onRecipientStatusError);
    }

    @SuppressLint("CheckResult")
    public void notificationsTurnOn() {
        // Once the server confirms, any locally stored mute for this room is removed.
        notificationService.notificationsTurnOn(REQUEST_NOTIFICATIONS_TURN_ON, roomId).subscribe( result -> {
            chatView.onNotificationsTurnedOn(result);
            Prefs.revokeChatNotificationsMutes(roomId);
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_NOTIFICATIONS_TURN_ON));
    }

    @SuppressLint("CheckResult")
    public void notificationsTurnOff() {
        notificationService.notificationsTurnOff(REQUEST_NOTIFICATIONS_TURN_OFF, roomId).subscribe( result -> {
            chatView.onNotificationsTurnedOff(result);
            // A stored expiry of 0 marks notifications as switched off for this room.
            Prefs.saveChatNotificationsMutes(roomId, 0L);
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_NOTIFICATIONS_TURN_OFF));
    }

    @SuppressLint("CheckResult")
    public void notificationsMuteForMinutes(int minutes) {
        notificationService.notificationsMuteForMinutes(REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES, roomId, minutes).subscribe( result -> {
            chatView.onNotificationsMutedForMinutes(result);
            // The expiry is stored in epoch milliseconds. For example, 15 minutes stores the
            // current time plus 900000 ms.
            Date curr = DateTool.now();
            Date expires = DateTool.addMinutesToDate(curr, minutes);
            Prefs.saveChatNotificationsMutes(roomId, expires.getTime());
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES));
    }

    public void confirmTransactionRequest(ChatMessageRecyclerItem item, String password) {
        // message_id is sent as a string. The confirmed value encodes the action: 1 to confirm, 2
        // to decline and 3 to cancel, matching the methods below.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_id", String.valueOf(item.getMessage().getRefId()));
        obj.addProperty("confirmed", 1);
        // A token is added only for a non-empty password, so null and "" both send no token.
        if(!TextUtils.isEmpty(password)){
            obj.addProperty("token", password);
        }
        // A ResourceSubscriber is used here so failures go to onConfirmError instead of the
        // default API error handler.
        transactionService.confirmTransaction(REQUEST_ASK_TRANSACTION, obj).subscribe(new ResourceSubscriber<MessageResponse>() {
            @Override
            public void onNext(MessageResponse messageResponse) {
                // The item must hold MessageTransactionContent, or this cast throws. The local
                // copy is rebuilt with the new confirmed value and an empty JSON payload.
                MessageTransactionContent contentTransact = MessageTransactionContent.Builder.from((MessageTransactionContent) item.getMessage().getContent())
                        .setconfirmed(1)
                        .setPayload("{}")
                        .build();

                // The local message gets status 2 and the current time before the view refreshes
                // the row.
                com.alnovex.lite.storage.models.ui.Message transaction = com.alnovex.lite.storage.models.ui.Message.Builder.from(item.getMessage())
                        .setStatus(2)
                        .setDatetime(new Date())
                        .setContent(contentTransact)
                        .build();
                item.setMessage(transaction);
                chatView.onSentTransactionMessage(item);
                HLog.d("transaction", messageResponse.toString());
            }

            @Override
            public void onError(Throwable t) {
                chatView.onConfirmError(t);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @SuppressLint("CheckResult")
    public void declineTransactionRequest(ChatMessageRecyclerItem item) {
        // Same request and local update as confirmTransactionRequest, with confirmed 2 and no
        // token. Errors use the default API error handler.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_id", String.valueOf(item.getMessage().getRefId()));
        obj.addProperty("confirmed", 2);
        transactionService.confirmTransaction(REQUEST_ASK_TRANSACTION, obj).subscribe( result -> {
            MessageTransactionContent contentTransact = MessageTransactionContent.Builder.from((MessageTransactionContent) item.getMessage().getContent())
                    .setconfirmed(2)
                    .setPayload("{}")
                    .build();

            com.alnovex.lite.storage.models.ui.Message transaction = com.alnovex.lite.storage.models.ui.Message.Builder.from(item.getMessage())
                    .setStatus(2)
                    .setContent(contentTransact)
                    .setDatetime(new Date())
                    .build();
            item.setMessage(transaction);

            chatView.onSentTransactionMessage(item);
            HLog.d("transaction", result.toString());
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_ASK_TRANSACTION));
    }

    @SuppressLint("CheckResult")
    public void cancelTransactionRequest(ChatMessageRecyclerItem item) {
        // Same as decline, but with confirmed 3 for a cancelled request.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_id", String.valueOf(item.getMessage().getRefId()));
        obj.addProperty("confirmed", 3);
        transactionService.confirmTransaction(REQUEST_ASK_TRANSACTION, obj).subscribe( result -> {
            MessageTransactionContent contentTransact = MessageTransactionContent.Builder.from((MessageTransactionContent) item.getMessage().getContent())
                    .setconfirmed(3)
                    .setPayload("{}")
                    .build();

            com.alnovex.lite.storage.models.ui.Message transaction = com.alnovex.lite.storage.models.ui.Message.Builder.from(item.getMessage())
                    .setStatus(2)
                    .setDatetime(new Date())
                    .setContent(contentTransact)
                    .build();

            item.setMessage(transaction);
            chatView.onSentTransactionMessage(item);
            HLog.d("transaction", result.toString());
        }, ChatClient.defaultApiErrorHandler(chatView, REQUEST_ASK_TRANSACTION));
    }


    public void cancelNotification(int notificationId) {
        // Removes the system notification with this id for the current context.
        AlnovexFirebaseMessagingService.cancelById(context, notificationId);
    }



    // Sends the init action to the bot chat after a short delay.
    public void initBot(String roomId) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread in onResume. The send runs 2000 ms later.
        new Handler().postDelayed(() -> {
            JsonObject obj = new JsonObject();
            JsonObject payload = new JsonObject();
            // The init action is wrapped in a Payload object under the UserAction message type.
            obj.addProperty("MessageType", "UserAction");
            payload.addProperty("action", "init");
            obj.add("Payload", payload);
            NotificationUtils.sendMessage(obj, roomId).subscribe(result -> {
                        // The hidden questions message goes out only if triggerQuestions is true
                        // when the init send succeeds. Its result is only logged, and its error is
                        // ignored.
                        if(triggerQuestions) {
                            NotificationUtils.sendHiddenMessagetoBot(ChatClient.getInstance(), new NotificationMessage("Hidden", "AssistantBot:InitQuestions:")).subscribe(res -> {
                                logQuestionsTriggered();
                            }, error -> {
                               ignoreBotInitError();
                            });
                            HLog.d("questions_TEST", "triggered");
                        }
                    },
                    ignore -> ignoreBotInitResult());
        }, 2000);
    }

    private static void logQuestionsTriggered() throws Exception {
        HLog.d("questions_TEST", "triggered success");
    }

    private static void ignoreBotInitError() throws Exception {
    }

    private static void ignoreBotInitResult() throws Exception {
    }

    public Flowable<RoomResponse> getRoomById(String roomId) {
        // Each cached row holds the room as JSON, which is parsed into a RoomResponse on every
        // emission.
        return roomDaoService.getById(roomId).map(cache ->
                new Gson().fromJson(cache.getJson(), RoomResponse.class)
        );
    }

    @SuppressLint("CheckResult")
    public void joinToGroup(String roomId) {
        // Direct rooms have no groupsService from the constructor, so one is created on demand. It
        // then stays set, which also lets getGroupDetails run afterwards.
        if(groupsService == null)
            groupsService = new GroupsServiceHttp(ChatClient.getInstance(), chatView);
        // Errors go straight to onJoinGroupError, not through the default API error handler, so
        // onApiError is not involved.
        groupsService.join(REQUEST_GET_GROUP_DETAILS, roomId).subscribe(result -> {
            chatView.onGroupJoined();
        }, chatView::onJoinGroupError);
    }

    public void deleteChat(String roomId) {
        // Only notifies the view. No request is made here.
        chatView.onChatDeleted();
    }

    @SuppressLint("CheckResult")
    public void getCharityObject(String charityId) {
        // The request runs on io, and both callbacks are delivered on the main thread.
        if(chatService != null){
            chatService.getCharityById(charityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chatView::onGetCharityResponse,
                            chatView::onGetCharityResponseError);
        }
    }
}
