/*
 * Runs one chat conversation screen: it reads the room, chat type and flags from the launching
 * intent, builds a ChatPresenter, and turns the presenter's callbacks into rows of one
 * RecyclerView. Every row lives in messageItems, together with the date headers, the unread
 * separator, the typing bubble and the loading placeholders. Each insert or removal is reported to
 * positionObservable and then to the adapter, so subscribed items can keep their getPositionInList
 * up to date. Outgoing text, image, audio and file messages are added locally first and then
 * handed to the presenter, which answers through onSentMessage or onSendMessageError. Process-wide
 * static maps keyed by room id hold drafts and undelivered, uploading and downloading messages, so
 * a reopened chat can restore them after a reload.
 */
package com.alnovex.lite.modules.chat.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.ChatRecyclerItemsList;
import com.alnovex.chat.ListPositionObservable;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.constants.Constants;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.models.request.ErrorWalletResponse;
import com.alnovex.lite.modules.authorization.activities.PinCodeActivity;
import com.alnovex.lite.modules.chat.ChatImageMessageUploadListener;
import com.alnovex.lite.modules.chat.Errors;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.MessagesArchivingHelper;
import com.alnovex.lite.modules.chat.adapters.BotActionOptionsAdapter;
import com.alnovex.lite.modules.chat.adapters.ChatMessageRecyclerAdapter;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.chat.dialogs.ConvertTextAudioDialog;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.chat.holders.ChatMessageHolder;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.presenters.ChatPresenter;
import com.alnovex.lite.modules.chat.services.MessagesHandler;
import com.alnovex.lite.modules.chat.views.ChatRoomView;
import com.alnovex.lite.modules.chat.views.OnMessageOptionsClickListener;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.groups.activities.GroupDetailsActivity;
import com.alnovex.lite.modules.groups.adapters.GroupDetailsNotificationsListAdapter;
import com.alnovex.lite.modules.groups.models.NotificationDialogItem;
import com.alnovex.lite.modules.main.activities.CharityProjectCreateActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.profile.activities.CameraEditActivity;
import com.alnovex.lite.modules.profile.dialogs.SadRobotDialog;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.modules.transactions.dialogs.BioIdFailedDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.receivers.BotInitReceiver;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.FilePathCacheService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.response.DataMessageResponse;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.response.PublishImageResponse;
import com.alnovex.lite.storage.models.transformers.MessageGroupRemovedContent;
import com.alnovex.lite.storage.models.transformers.MessageRemovedFromGroupContent;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageAudioContent;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.storage.models.ui.MessageCharityContent;
import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessageFileContent;
import com.alnovex.lite.storage.models.ui.MessageImageContent;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionBotContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.storage.models.ui.MessageTypingContent;
import com.alnovex.lite.storage.models.ui.MessagesArchiveTopPatchContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.User;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.MediaUtils;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.alnovex.lite.utils.ReverseListIterator;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.alnovex.lite.utils.animation.AnimationListener;
import com.alnovex.lite.utils.animation.AnimationUtils;
import com.alnovex.lite.view.voice.InputPanel;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The presenter's view callbacks, message option taps, message click and long-click events and
 * attachment dialog callbacks all arrive on this one activity, so each handler below must leave
 * messageItems, positionObservable and the adapter in step with each other.
 */
public class ChatActivity extends ChatBaseActivity
        implements MessagesHandler,
        ChatRoomView, OnMessageOptionsClickListener, OnMessagesClickListener, OnAttachmentsItemClickListener {
    private static final String TAG = ChatActivity.class.getName();

    /**
     * Codes for startActivityForResult, handled in onActivityResult, which also handles the
     * literal codes 1111, 1222, 1223, 2003, 502 and 503. A new code must not clash with any of
     * them.
     */
    public static final int REQUEST_GROUP_DETAILS = 3001;
    public final static int REQUEST_CHARITY_EDIT = 3002;

    /**
     * Codes for runtime permission requests, routed through onRequestPermissionsResult, which acts
     * only on the storage and camera codes.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 4002;
    public static final int REQUEST_CODE_WEB_VIEW = 4003;
    /**
     * No case in onRequestPermissionsResult handles this code, so after the user grants audio
     * access, recording begins only on the next press of the record button.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1003;
    private static final int REQUEST_CAPTURE_IMAGE = 1002;
    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_CAMERA_PERMISSION = 4001;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.root_view) View rootView;
    @BindView(R.id.textInput) EmojiconEditText textInput;
    @BindView(R.id.send_button) View sendButton;
    @BindView(R.id.emoji_button) ImageButton emojiButton;
    @BindView(R.id.attach_button) ImageButton attachButton;
    @BindView(R.id.toolbar_shadow) View toolbarShadow;
    @BindView(R.id.title) TextView userName;
    @BindView(R.id.status_text) TextView userStatusText;
    @BindView(R.id.action_mode_toolbar) Toolbar actionModeToolbar;
    @BindView(R.id.action_mode_close) ImageButton actionModeClose;
    @BindView(R.id.action_mode_copy) ImageButton actionModeCopy;
    @BindView(R.id.action_mode_delete) ImageButton actionModeDelete;
    @BindView(R.id.action_mode_convert_audio_to_text) ImageButton actionModeConvertAudioToText;
    @BindView(R.id.action_mode_convert_text_to_audio) ImageButton actionModeConvertTextToAudio;
    @BindView(R.id.action_options_list) RecyclerView botActionOptionsList;
    @BindView(R.id.bottom_panel) InputPanel inputPanel;
    @BindView(R.id.record_button) View recordButton;
    @BindView(R.id.input_container) View inputContainer;
    /**
     * This view collapses and expands with the typed text only while fabsContainerVisible is true.
     * Group, bot, complain and support chats, and users without bio authorization or a wallet,
     * keep it hidden.
     */
    @BindView(R.id.transaction_fabs_container) TextView transactionFabsContainer;

    /**
     * Shown in place of the list and input panel when the server answers with error code 1005 or a
     * join attempt fails.
     */
    @BindView(R.id.join_view) View joinBtn;

    // Charity
    @BindView(R.id.charity_block) View charityBlock;
    @BindView(R.id.currency) TextView currency;
    @BindView(R.id.current_amount) TextView currentAmount;
    @BindView(R.id.full_amount) TextView fullAmount;
    @BindView(R.id.linear_progress) NumberProgressBar linearCharityProgress;
    /**
     * Comes first from the "charity_project" intent extra and is replaced by onGetCharityResponse
     * on every resume. The details and edit menu actions do nothing while it is null.
     */
    private CharityResponse charityResponse;

    /**
     * Null until onCreateOptionsMenu has run; disableUi dereferences it.
     */
    private MenuItem editMenuItem;
    /**
     * Set by openCamera before the camera app starts and read back when REQUEST_CAPTURE_IMAGE
     * returns RESULT_OK, because the capture result carries no data of its own when EXTRA_OUTPUT
     * is used.
     */
    private String capturedPhotoPath;
    /**
     * Static, so drafts outlive this activity instance and are shared by every chat screen in the
     * process. Keys are presenter room ids. handleSaveDraft stores only trimmed non-empty text.
     */
    private static Map<String, MessageContent> drafts = new HashMap<>();
    /**
     * Messages whose send failed, per room. onSendMessageError fills it, and
     * putUndeliveredMessages re-adds them after each reload so they stay visible with a resend or
     * delete dialog.
     */
    private static Map<String, List<Message>> undeliveredMessages = new HashMap<>();
    /**
     * Uploads still in flight, per room, each with its progress listener and Disposable, so a
     * reopened chat can rebuild their rows with live progress.
     */
    private static Map<String, List<UploadingMessage>> uploadingMessages = new HashMap<>();
    /**
     * Rows whose attachments are downloading, per room. onGetMessages matches them to freshly
     * loaded messages by refId to carry over the download observable.
     */
    private static Map<String, List<ChatMessageRecyclerItem>> downloadingMessages = new HashMap<>();
    /**
     * Taken from the "room_id" extra. It is also the suffix of the MQTT group topic and the id
     * compared against incoming sender, group and typing events.
     */
    String roomId;
    /**
     * The adapter's backing list. Any code that inserts or removes here must also call
     * positionObservable.notifyInsert or notifyRemove and then the matching adapter notify, in
     * that order, or stored positions and views drift apart.
     */
    ChatRecyclerItemsList<ChatMessageRecyclerItem> messageItems = new ChatRecyclerItemsList<>();
    /**
     * Date header rows only, in display order: putDateGroup appends for newer days, and
     * putDateGroupToTop prepends for older history. needInsertDateGroupFromBottom compares against
     * its bottom() element.
     */
    ChatRecyclerItemsList<ChatMessageRecyclerItem> dateGroupItems = new ChatRecyclerItemsList<>();
    User currentUser = null;
    /**
     * Told of every insert and removal in messageItems. Items subscribed to it are the ones whose
     * getPositionInList later methods rely on: sent messages, separators, the typing bubble and
     * archive headers.
     */
    ListPositionObservable positionObservable = new ListPositionObservable();
    @BindView(R.id.list) RecyclerEmptyView recyclerView;
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.newBottomMessagesCountBadge) TextView newBottomMessagesCountBadge;
    @BindView(R.id.no_messages_text) TextView noMessagesText;
    @BindView(R.id.floating_datetime) TextView floatingDateTime;
    @BindView(R.id.bottom_panel_container) View bottomPanel;

    /**
     * Updated by addMessageItem and putMessageWithProgressListener to the row they just created.
     */
    ChatMessageRecyclerItem lastInsertedItem = null;
    /**
     * Guards onCreate so that only one of getSearchedMessages and presenter.onStart begins the
     * first load.
     */
    boolean initialLoadStarted = false;
    /**
     * At most one separator exists at a time. needInsertNewMessagesSeparator returns false while
     * this is set, and removeNewMessagesSeparator clears it.
     */
    ChatMessageRecyclerItem newMessagesSeparatorItem = null;
    /**
     * Non-null while the typing bubble is in the list. addMessageItem and
     * putMessageWithProgressListener insert before it, so it stays the last row.
     */
    ChatMessageRecyclerItem typingMessageItem = null;
    /**
     * Counts messages received while the list was scrolled away from the bottom. It feeds the
     * badge and is reset to zero by hideScrollDownButton.
     */
    private int bottomNewMessageCount = 0;
    /**
     * Recomputed on every scroll. When false, incoming messages bump the badge instead of
     * scrolling the list.
     */
    private boolean nowAtBottom = true;
    /**
     * True once typing has collapsed the transaction container, so the collapse animation runs
     * only on the first typed character.
     */
    private boolean inputFocused;
    LinearLayoutManager layoutManager;
    public ChatMessageRecyclerAdapter recyclerAdapter;
    public ChatPresenter presenter;
    private String companionNickName;
    private String user_name;
    /**
     * Chooses the branches in onCreate, onTextChanged, the menu actions and the bot-only
     * callbacks. "is_business" in the extras forces BUSINESS and ignores "chat_type".
     */
    private Room.TYPE chatType;
    /**
     * True when the screen was opened from a notification. Back and Up then restart MainActivity
     * in a fresh task before this screen finishes.
     */
    private boolean isPush;
    private boolean isChannel;
    private boolean isGroup;
    private boolean isCharity;
    private boolean isBot;
    private boolean isSupport;
    private boolean avatarIsSet = false;
    /**
     * Starts from the "is_notifications_on" extra (default true) and is updated by the
     * notification callbacks. updateNotificationIcon reads it.
     */
    private boolean isNotificationsOn;
    private MenuItem notificationsMenuItem = null;

    /**
     * Created lazily the first time createActionMode runs. deselectMessages and the click handlers
     * use it afterwards, so they depend on action mode having been opened once.
     */
    private TextSwitcher selectedCopiedMessagesTextCount;
    private int selectedMessagesCounter = 0;
    int pageSize = 200;
    /**
     * Upper bound on selected messages. onMessageClicked stops adding once the list already holds
     * maxSelectedMessages entries.
     */
    int maxSelectedMessages = 100;
    /**
     * Kept in selection order; processCopyMessages joins the copied texts in this order.
     */
    private List<ChatMessageRecyclerItem> selectedMessagesList = new ArrayList<>();
    /**
     * Work queued until the first full history load. onGetMessages runs the actions once and then
     * sets this list to null.
     */
    private List<Runnable> postLoadingEvents = new ArrayList<>();
    /**
     * The transaction row currently being confirmed, set through setTemporaryTransactionData. The
     * 1222 result uses it to compute the amount, and the 1111 and 1223 results pass it to
     * confirmTransactionRequest.
     */
    private ChatMessageRecyclerItem transactionData;
    /**
     * isActionModeShowed is true from createActionMode until the closing fade ends.
     * isActionModeFinishing is true only during that fade and makes onActionModeItemsClicked
     * ignore taps.
     */
    private boolean isActionModeShowed;
    private boolean isActionModeFinishing;
    /**
     * Taken from the "messageId" extra with -1 meaning no search. onGetMessages resets it to -1
     * after highlighting the match, so later reloads do not scroll again.
     */
    private long searchMessageId;
    /**
     * Token taken from a 1010 confirm error and passed on to the bio step and to
     * confirmTransactionRequest.
     */
    private String transactionToken;

    /**
     * These getters return the static maps themselves, so whatever a caller changes is seen by
     * every chat screen in the process.
     */
    public static Map<String, MessageContent> getDrafts() {
        return drafts;
    }

    public static Map<String, List<Message>> getUndeliveredMessages() {
        return undeliveredMessages;
    }

    public static Map<String, List<UploadingMessage>> getUploadingMessages() {
        return uploadingMessages;
    }

    /**
     * Queues an action for onGetMessages. It must be called before the first history load
     * completes, since that load replaces the list with null.
     */
    private void addOnPostLoading(Runnable action) {
        postLoadingEvents.add(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration step and registered flag are saved before super.onCreate, so opening a
        // chat always leaves the stored registration state marked as finished.
        Prefs.saveRegStep(-1);
        Prefs.saveRegistered(true);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // overridePendingTransition runs before super.onCreate so the enter and exit animations
        // apply to this launch. Below Android O the screen is locked to portrait.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The chat REST client must exist, with current credentials, before the presenter is
        // created, because the presenter's calls go through ChatClient.
        initChatRetrofitClient();
        setContentView(R.layout.activity_chat_room);
        ButterKnife.bind(this);

        // A missing extras bundle aborts with AssertionError, because room id, chat type and the
        // other launch settings come only from the intent.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            throw new AssertionError("intent BUNDLE can't be null");
        }

        Prefs.saveSenderAvatar(extras.getString("avatar"));

        // triggerQuestions is passed to the presenter right after it is created.
        triggerQuestions = extras.getBoolean("trigger_questions", false);
        roomId = extras.getString("room_id");
        isGroup = extras.getBoolean("is_group", false);
        companionNickName = extras.getString("nick_name", null);

        // A business chat is marked only by the boolean extra. Every other type comes from the
        // serialized "chat_type" enum.
        if (extras.getBoolean("is_business")) {
            chatType = Room.TYPE.BUSINESS;
        } else {
            chatType = ((Room.TYPE)extras.getSerializable("chat_type"));
        }

        // The presenter is created once per instance with the room id and chat type read above. It
        // calls back into this activity as its view.
        if (presenter == null) {
            presenter = new ChatPresenter(this, this, roomId, chatType, null);
        }

        presenter.setTriggerQuestions(triggerQuestions);
        progress.setVisibility(View.VISIBLE);
        // Sets the down-arrow icon below the badge text of the scroll-down button.
        newBottomMessagesCountBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, AppCompatResources.getDrawable(this, R.drawable.ic_amountdown));
        user_name = extras.getString("name");
        userName.setText(extras.getString("name"));
        // The online flag from the launcher is only a starting value. MQTT status events,
        // onAllMessagesSeen and recipient status replies update it later.
        isFriendOnline = extras.getBoolean("status");

        isPush = extras.getBoolean("push", false);
        isNotificationsOn = extras.getBoolean("is_notifications_on", true);
        // -1 means no message search. Any other value makes the first load go through
        // getSearchedMessages instead of onStart.
        searchMessageId = extras.getLong("messageId", -1);

        // When opened from a notification, a private chat asks the server for the partner's
        // status, since the launcher may not have provided it.
        if(isPush && !isGroup) {
            presenter.getStatus(roomId);
        }

        // A private chat shows the transaction container and builds currentUser from the extras,
        // to be used as sender of the typing bubble. A group hides the container, loads group
        // details and subscribes to the group's MQTT topic.
        if (!isGroup) {
            // Private chat
            fabsContainerVisible = true;
            setOnOffStatus(isFriendOnline);

            currentUser = new User.Builder().setProfileAvatar(extras.getString("avatar")).setFirstName(extras.getString("name")).build();
        } else {
            // Groups
            fabsContainerVisible = false;
            transactionFabsContainer.setVisibility(View.GONE);

            presenter.getGroupDetails();

            // Topic "/group/" + roomId. It is unsubscribed when the member is removed, the group
            // is deleted or the user leaves via group details.
            MqttConnectionUtils.subscribeToTopic("/group/" + roomId);
        }

        initEmojiKeyboard();

        TrackEventsUtils.appOpenChatWindow(AlnovexApp.getInstance(), roomId);

        // The shared image is queued instead of sent now, so its row is added after the history
        // rows that onGetMessages builds. The stored URI is then cleared so it is sent only once.
        String imageUri = Prefs.getIncomingImageUri();
        if (imageUri != null) {
            addOnPostLoading(() -> sendImageByUrl(imageUri));
            Prefs.revokeIncomingImageUri();
        }

        // Incoming files are only announced with a toast and then forgotten.
        String fileUri = Prefs.getIncomingFileUri();
        if (fileUri != null) {
            CustomToast.showCustomToast(this, "Received file: " + fileUri);
            Prefs.revokeIncomingFileUri();
        }

        // Per-type UI setup. Types with no case keep the defaults set above.
        switch (chatType) {
            case PM:
                if(TextUtils.isEmpty(user_name)) {
                    userName.setText("@" + companionNickName);
                }
                break;
            // Bot chats use text only: the attach, emoji and record controls are hidden, the send
            // button stays visible, the left padding replaces the emoji button's space, and the
            // bot counts as always online.
            case BOT:
                fabsContainerVisible = false;
                transactionFabsContainer.setVisibility(View.GONE);
                attachButton.setVisibility(View.GONE);
                emojiButton.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
                textInput.setPadding(Utils.dpToPx(16), textInput.getPaddingTop(), textInput.getPaddingRight(), textInput.getPaddingBottom());

                isFriendOnline = true;
                isBot = true;
                setOnOffStatus(isFriendOnline);

                // Asks for write storage access with request code 3000, which
                // onRequestPermissionsResult passes to the base class.
                PermissionHelper.grantPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3000);

                botActionOptionsList.setVisibility(View.VISIBLE);
                // The bot session starts here. setInitAlready(true) tells the presenter it does
                // not need to start it again.
                presenter.initBot(roomId);
                presenter.setInitAlready(true);
                break;
            case COMPLAIN:
                fabsContainerVisible = false;
                transactionFabsContainer.setVisibility(View.GONE);
                break;
            case SUPPORT:
                fabsContainerVisible = false;
                transactionFabsContainer.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);

                isSupport = true;
                break;
            // Channels and charity chats hide the whole input panel, so they only read messages.
            case CHANNEL:
                isChannel = true;
                inputPanel.setVisibility(View.GONE);
                break;
            case CHARITY:
                isCharity = true;
                inputPanel.setVisibility(View.GONE);
                // Parceler unwraps the project from the intent. If it is null, the charity block
                // stays hidden until onGetCharityResponse supplies one.
                charityResponse = Parcels.unwrap(extras.getParcelable("charity_project"));
                if (charityResponse != null) {
                    charityBlock.setVisibility(View.VISIBLE);
                    currency.setText(WalletUtils.getCurrencySymbol(charityResponse.getCurrency()));
                    currentAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoalProgress())));
                    fullAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoal())));
                    // Progress is computed by Utils.calculateProgress from the collected amount
                    // and the goal.
                    linearCharityProgress.setProgress(Utils.calculateProgress(String.valueOf(charityResponse.getGoalProgress()), charityResponse.getGoal()));
                }
                break;
        }

        // Without bio authorization and a wallet, the transaction container is hidden whatever the
        // chat type set before.
        if (!AuthStates.AUTHORIZED_BIO.equals(Prefs.getAuthState()) || !Prefs.isWalletAvaible()) {
            fabsContainerVisible = false;
            transactionFabsContainer.setVisibility(View.GONE);
        }

        // initRecyclerView must run before anything that uses recyclerAdapter or
        // messagesArchivingHelper, including the channel and bot listener set below and the first
        // load.
        initRecyclerView();
        hideUnreadMessagesCount();
        hideScrollDownButton();
        initToolbar();
        initAudioRecorder();
        if (isChannel || isBot) {
            recyclerAdapter.setListener(this);
        }

        // An "action" extra opens the amount dialog after 500 ms, giving the layout time to
        // settle, and only for bio-authorized users.
        if (getIntent().hasExtra("action")) {
            if (Prefs.getAuthState() == AuthStates.AUTHORIZED_BIO) {
                new Handler().postDelayed(() -> onTransactionsButtonsClicked(null), 500);
            } else {
                CustomToast.showCustomToast(this, "Create the wallet in order to send or receive funds");
            }
        }
        // A search launch loads the page around the searched message. Otherwise the normal first
        // load starts, once.
        if(searchMessageId != -1) {
            initialLoadStarted = true;
            presenter.getSearchedMessages(searchMessageId);
        } else if (!initialLoadStarted) {
            initialLoadStarted = true;
            presenter.onStart();
        }
    }

    /**
     * Only hides the charity summary. The next onGetCharityResponse, on resume, shows it again.
     */
    @OnClick(R.id.close_charity_block)
    protected void onCharityBlockClose() {
        charityBlock.setVisibility(View.GONE);
    }

    /**
     * The label changes 2000 ms later, not at once, so a quick sequence of status updates shows
     * only the states left after the delays.
     */
    private void showOnlineText(boolean isOnline) {
        new Handler().postDelayed(() -> userStatusText.setText(isOnline ? R.string.online : R.string.offline), 2000);
    }

    /**
     * Builds the shared ChatClient when it or its Retrofit instance is missing. Otherwise it
     * refreshes the user name and password on the existing client with the current account id and
     * JWT, so a token saved since the last build is used.
     */
    private void initChatRetrofitClient() {
        if (ChatClient.getInstance() == null || ChatClient.getInstance().getRetrofit() == null) {
            new ChatClient.Builder(this)
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        } else {
            ChatClient.getInstance().setPassword(Prefs.getJwtToken());
            ChatClient.getInstance().setUserName(Prefs.getAccountId());
        }
    }

    /**
     * Wires the voice input panel. A press-and-hold starts recording, release sends the file, and
     * cancel throws it away. All three callbacks first check RECORD_AUDIO permission.
     */
    private void initAudioRecorder() {
        inputPanel.setListener(new InputPanel.Listener() {
            @Override
            public void onRecorderStarted() {
                // Without permission the start only asks for it and returns. Recording does not
                // begin, and the finish and cancel callbacks also return at once, so no stop is
                // issued for a recording that never started.
                if (ContextCompat.checkSelfPermission(ChatActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, PERMISSIONS_REQUEST_RECORD_AUDIO);
                    return;
                }
                // While recording, the text field and emoji button are hidden and the attach
                // button shows a red close icon.
                textInput.setVisibility(View.INVISIBLE);
                emojiButton.setVisibility(View.GONE);
                int red = ContextCompat.getColor(ChatActivity.this, R.color.fire_engine_red);
                setImageDrawableRes(attachButton, R.drawable.ic_close_red);

                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                presenter.startRecording();
            }

            @Override
            public void onRecorderFinished() {
                if (ContextCompat.checkSelfPermission(ChatActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Restores the text field, the emoji button and the grey attach icon that
                // onRecorderStarted replaced.
                emojiButton.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.VISIBLE);
                int grey = Color.parseColor("#9E9E9E");
                setImageDrawableRes(attachButton, R.drawable.ic_attach_greus);

                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                presenter.stopRecording();
                // The recording is sent only when the presenter is not paused. A release that
                // happens while the activity is pausing stops the recorder without sending.
                if (!presenter.isOnPause) {
                    sendAudioMessage(presenter.getSoundFile().getAbsolutePath());
                }
            }

            @Override
            public void onRecorderCanceled() {
                // Cancel stops the recorder, restores the input UI and sends nothing. It gives a
                // longer 50 ms vibration than start and finish.
                if (ContextCompat.checkSelfPermission(ChatActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                presenter.stopRecording();
                emojiButton.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.VISIBLE);
                int grey = Color.parseColor("#9E9E9E");
                setImageDrawableRes(attachButton, R.drawable.ic_attach_greus);

                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            @Override
            public void onEmojiToggle() {

            }
        });
    }

    /**
     * Creates the emoji popup anchored to the root view and sized to match the soft keyboard, and
     * hooks it to the emoji button, the text field and the keyboard.
     */
    private void initEmojiKeyboard() {
        EmojiconsPopup emojiPopup = new EmojiconsPopup(rootView, ChatActivity.this);
        // The BitmapDrawable background gives the popup window a background drawable, which
        // PopupWindow needs to handle outside touches and dismissal on older Android versions.
        emojiPopup.setSizeForSoftKeyboard();
        emojiPopup.setBackgroundDrawable(new BitmapDrawable());
        // When the popup is dismissed, the soft keyboard is brought back, so the input area never
        // ends up with neither the keyboard nor the emoji panel.
        emojiPopup.setOnDismissListener(this::showKeyboard);
        emojiPopup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {
            }

            @Override
            public void onKeyboardClose() {
                // Closing the soft keyboard also dismisses the popup, since the popup is placed
                // where the keyboard was.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                }
            }

        });
        emojiPopup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                // The emoji replaces the current selection, whichever direction it was made in.
                // For example, a selection from 5 back to 2 replaces characters 2 to 5. With no
                // selection (start < 0) the emoji is appended.
                if (textInput == null || emojicon == null) {
                    return;
                }
                int start = textInput.getSelectionStart();
                int end = textInput.getSelectionEnd();
                if (start < 0) {
                    textInput.append(emojicon.getEmoji());
                } else {
                    textInput.getText().replace(Math.min(start, end), Math.max(start, end),
                            emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }
        });
        // Backspace in the emoji panel sends a DEL key-down event to the text field, so deletion
        // follows the field's own rules, including removal of multi-char emoji.
        emojiPopup.setOnEmojiconBackspaceClickedListener(v -> textInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        // The button toggles between the emoji popup and the keyboard and swaps its icon to show
        // the other choice. Opening the popup hides the soft keyboard through InputMethodManager.
        emojiButton.setOnClickListener(view ->
                {
                    if (emojiPopup.isShowing()) {
                        emojiButton.setImageResource(R.drawable.ic_emoji);
                        emojiPopup.dismiss();
                    } else {
                        emojiButton.setImageResource(R.drawable.ic_keyboard);
                        emojiPopup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) ChatActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                    }
                }
        );
    }

    /**
     * Static helper that sets the drawable resource of the given view.
     */
    static void setImageDrawableRes(ImageView imageView, @DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Inflates the chat menu and keeps the edit and notifications items for later changes. The
     * icon is refreshed here because onResume may already have run while the item was still null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_chat_room_activity_menu, menu);

        editMenuItem = menu.findItem(R.id.edit);
        notificationsMenuItem = menu.findItem(R.id.notifications);
        updateNotificationIcon();

        // Private chats hide edit, and groups hide the notifications bell.
        if (!isGroup) {
            editMenuItem.setVisible(false);
        } else {
            notificationsMenuItem.setVisible(false);
        }

        // Charity chats show both edit and details, overriding the hiding above.
        if (isCharity) {
            editMenuItem.setVisible(true);
            menu.findItem(R.id.details).setVisible(true);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back first closes an open action mode and stops there. Otherwise a push-launched screen
     * starts MainActivity in a cleared task before super.onBackPressed finishes this one.
     */
    @Override
    public void onBackPressed() {
        if (isActionModeShowed) {
            closeActionModeToolbar();
            return;
        }
        if (isPush) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * Up behaves like back without the action mode check. Details and edit act only for the chat
     * types listed, and only when their data exists.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (isPush) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            // Details applies only to charity chats and needs a loaded charityResponse.
            case R.id.details:
                switch (chatType) {
                    case CHARITY:
                        if (charityResponse != null) {
                            Intent intent = new Intent(this, CharityProjectDetailsActivity.class);
                            intent.putExtra("charity_project", Parcels.wrap(charityResponse));
                            startActivity(intent);
                        }
                        break;
                }

                break;
            // Editing a charity project returns via REQUEST_CHARITY_EDIT, where result 1004 closes
            // the chat. Editing a group returns via REQUEST_GROUP_DETAILS, where leaving or
            // renaming the group is handled.
            case R.id.edit:
                switch (chatType) {
                    case CHARITY:
                        if (charityResponse != null) {
                            Intent intent = new Intent(this, CharityProjectCreateActivity.class);
                            intent.putExtra("charity_project", Parcels.wrap(charityResponse));
                            intent.putExtra("ubi_project", charityResponse.isUbiProject());
                            startActivityForResult(intent, REQUEST_CHARITY_EDIT);
                        }
                        break;
                    case GROUP:
                        Intent intent = new Intent(this, GroupDetailsActivity.class);
                        intent.putExtra("GROUP_ID", roomId);
                        startActivityForResult(intent, REQUEST_GROUP_DETAILS);
                        break;
                }

                break;
            // The chosen option goes to the presenter, and the result arrives through
            // onNotificationsTurnedOn, onNotificationsTurnedOff or onNotificationsMutedForMinutes.
            case R.id.notifications:
                showNotificationsDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation and then has the presenter delete the chat. onChatDeleted finishes the
     * screen when that succeeds.
     */
    private void showRemoveDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage(Html.fromHtml(getString(R.string.sure_to_delete_chat_note)));
        dialog.setNegativeButton(getString(R.string.cancel), null);
        dialog.setPositiveButton(getString(R.string.yes), (dialog1, which) -> presenter.deleteChat(roomId));
        dialog.show();
    }

    /**
     * The order of the items array must match the indices in the click switch: 0 turns on, 1 mutes
     * for an hour, 2 mutes for two days, 3 turns off. Reordering one without the other would
     * trigger the wrong action.
     */
    private void showNotificationsDialog() {
        NotificationDialogItem[] items = {
                new NotificationDialogItem(R.drawable.ic_bell_ring_outline, R.string.notification_turn_on),
                new NotificationDialogItem(R.drawable.ic_1_hour, R.string.notification_mute_for_one_hour),
                new NotificationDialogItem(R.drawable.ic_2_d, R.string.notification_mute_for_two_days),
                new NotificationDialogItem(R.drawable.ic_bell_off_outline, R.string.notification_turn_off)
        };

        GroupDetailsNotificationsListAdapter adapter = new GroupDetailsNotificationsListAdapter(this, R.layout.select_dialog_group_details_notification_item, R.id.text, items);

        new AlertDialog.Builder(this)
                .setTitle(R.string.notifications)
                .setAdapter(adapter, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            presenter.notificationsTurnOn();
                            break;
                        case 1:
                            presenter.notificationsMuteForMinutes(60);
                            break;
                        case 2:
                            presenter.notificationsMuteForMinutes(2 * 24 * 60);
                            break;
                        case 3:
                            presenter.notificationsTurnOff();
                            break;
                    }
                }).show();
    }

    /**
     * From Jelly Bean on, the storage permission is checked first. If it has to be requested, the
     * dialog opens later from onRequestPermissionsResult with
     * REQUEST_READ_EXTERNAL_STORAGE_PERMISSION.
     */
    @OnClick(R.id.attach_button)
    protected void onAttachmentsClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean granted = PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
            if (granted) {
                showAttachmentsDialog();
            }
        } else {
            showAttachmentsDialog();
        }
    }

    /**
     * The dialog reports picked images, files, music and camera choices back through the
     * OnAttachmentsItemClickListener methods of this activity.
     */
    private void showAttachmentsDialog() {
        AttachmentsBottomDialog dialog = new AttachmentsBottomDialog();
        dialog.setClickListener(this);
        dialog.show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
    }

    /**
     * The ActionBar title is set to null because the chat name is shown in its own bound TextView.
     * Before Lollipop a separate shadow view stands in for toolbar elevation.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(null);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter is destroyed after super.onDestroy, so it is released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * On each resume the presenter resumes, the bell icon and text draft are restored, a leftover
     * typing bubble is cleared, and charity data is reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        updateNotificationIcon();

        if (drafts.containsKey(presenter.getRoomId())) {
            MessageContent draft = drafts.get(presenter.getRoomId());
            handleLoadDraft(draft);
        }

        // userTypingOn is still true if onPause cancelled the typing timer before onFinish could
        // remove the bubble, so the bubble is removed here instead.
        if (userTypingOn) {
            removeTypingMessage();
        }

        // Charity data is fetched again on every resume, so the totals reflect donations made in
        // other screens.
        if (chatType.equals(Room.TYPE.CHARITY)) {
            presenter.getCharityObject(roomId);
        }
    }

    /**
     * Only text drafts can be restored into the input. A draft of any other type is dropped from
     * the map instead.
     */
    private void handleLoadDraft(MessageContent messageContent) {
        switch (messageContent.getContentType()) {
            case TEXT_CONTENT_TYPE:
                MessageTextContent messageTextContent = (MessageTextContent) messageContent;
                textInput.setText(messageTextContent.getText());
                break;
            default:
                drafts.remove(presenter.getRoomId());
        }
    }

    /**
     * Saves the trimmed input as the room's draft, or removes the draft when the input is blank.
     * For example, "  hi " is stored as "hi", and "   " clears it.
     */
    private void handleSaveDraft() {
        String draft = textInput.getText().toString().trim();
        if (!draft.equals("")) {
            MessageContent messageContent = new MessageTextContent.Builder()
                    .setText(draft)
                    .build();
            drafts.put(presenter.getRoomId(), messageContent);
        } else {
            drafts.remove(presenter.getRoomId());
        }
    }

    /**
     * The draft is saved on every pause. Cancelling the typing timer here leaves userTypingOn
     * true, which onResume uses to remove the stale bubble.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        handleSaveDraft();
        if(lastTimeTypingCounter != null) {
            lastTimeTypingCounter.cancel();
        }
    }


    /**
     * Smooth-scrolls to the last row, then hides the badge and resets the unread-at-bottom count.
     */
    @OnClick(R.id.scroll_down_button)
    protected void onScrollDownButtonClick() {
        recyclerView.smoothScrollToPosition(layoutManager.getItemCount() - 1);
        hideScrollDownButton();
    }

    /**
     * Runs on every text change. It collapses the transaction container on the first character and
     * expands it again when the field is cleared, and it switches between the send and record
     * buttons.
     */
    @OnTextChanged(value = R.id.textInput, callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onTextChanged(Editable s) {
        // inputFocused makes the collapse happen once per non-empty period, not on every
        // keystroke.
        if (s.length() > 0 && !inputFocused && fabsContainerVisible) {
            inputFocused = true;
            AnimationUtils.collapseWidth(transactionFabsContainer);
        }
        if (s.length() == 0 && fabsContainerVisible) {
            inputFocused = false;
            AnimationUtils.expandWidth(transactionFabsContainer);
        }
        // While text is present, the voice panel is disabled so a hold cannot start recording, and
        // send replaces record.
        if (s.length() > 0) {
            inputPanel.setEnabled(false);
            sendButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
        }
        // When the field is empty again, bot and support chats still show send (they have no voice
        // input), while other chats go back to the record button.
        if (s.length() == 0) {
            inputPanel.setEnabled(true);
            switch (chatType) {
                case BOT:
                case SUPPORT:
                    sendButton.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    break;
                default:
                    sendButton.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Ignores blank input and builds an outgoing text message: direction 1, refId 0, the current
     * account as sender, status 4.
     */
    @OnClick(R.id.send_button)
    protected void onSendClick() {
        if (textInput.getText().toString().trim().isEmpty()) {
            return;
        }

        MessageTextContent messageContent = null;
        // Re-decoding the platform-default bytes as UTF-8 leaves the text unchanged on Android,
        // where the default charset is UTF-8. If the charset name throws, the message is dropped
        // without a send.
        try {
            messageContent = new MessageTextContent.Builder()
                    .setText(new String(textInput.getText().toString().trim().getBytes(), "UTF-8"))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (messageContent == null) {
            return;
        }

        Message message = new Message.Builder()
                .setDirection(1)
                .setRefId(0L)
                .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                .setContent(messageContent)
                .setDatetime(new Date())
                .setStatus(4)
                .build();

        // Clearing the input after sending runs onTextChanged with an empty field, which brings
        // back the record button and the transaction container.
        sendMessage(message);
        textInput.setText("");
    }

    /**
     * Used for new text and for text resends. It adds the row at the bottom, registers it with
     * positionObservable, scrolls down and hands the row to the presenter, whose answer arrives in
     * onSentMessage or onSendMessageError.
     */
    private void sendMessage(Message message) {
        TrackEventsUtils.appSentMessage(AlnovexApp.getInstance(), "text", roomId, isGroup);
        // The casts to MessageTextContent assume a text message, which holds for both callers:
        // onSendClick and the TEXT_CONTENT_TYPE branch of resendMessage.
        HLog.d(TAG, ((MessageTextContent) message.getContent()).getText() + ", " + message.getDirection());
        // A resent message arrives with status 5 from onSendMessageError, so it is rebuilt with
        // status 4, the status every new outgoing message starts with here.
        if (message.getStatus() != Message.STATUS_PENDING) {
            final Message createdMessage = Message.Builder.from(message)
                    .setStatus(4)
                    .build();
            HLog.d(TAG, ((MessageTextContent) message.getContent()).getText() + ", status was pending and direction now " + message.getDirection());
            message = createdMessage;
        }

        int newRow = addMessageItem(message);
        ChatMessageRecyclerItem item = messageItems.get(newRow);
        // Subscribing lets the row's stored position follow later inserts and removals, so the
        // presenter's callbacks can use getPositionInList when they update it.
        positionObservable.subscribe(item);

        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(messageItems.size() - 1);

        presenter.sendMessage(item);
    }

    /**
     * The layout manager stacks from the end, so a short history sits at the bottom and new rows
     * appear above the input. The item animator is turned off, so inserts and removals redraw at
     * once.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(ChatActivity.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        recyclerAdapter = new ChatMessageRecyclerAdapter(ChatActivity.this, recyclerView, messageItems,
                this, isGroup, isBot, isSupport, userName.getText().toString(), this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setEmptyView(noMessagesText);
        // The archiving helper shares messageItems and the adapter and changes both directly, so
        // it has to be created after the adapter.
        messagesArchivingHelper = new MessagesArchivingHelper(messageItems, recyclerAdapter, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The presenter sees each scroll first, then the floating date label is updated.
                presenter.onScrolled(rv, dx, dy);

                updateCurrentDateGroup();
                // Only a top row in state 0 hides the unread counter. States 1 and 2 leave it as
                // it is.
                if (getTopVisibleMessageState() == 0) {
                    hideUnreadMessagesCount();
                }

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // At the bottom when the first visible index plus the visible count reaches the
                // total. For example, 90 + 10 >= 100 is true, and 85 + 10 >= 100 is false.
                // Reaching the bottom also hides the badge and resets its count.
                nowAtBottom = ((pastVisibleItems + visibleItemCount) >= totalItemCount);
                if (nowAtBottom) {
                    hideScrollDownButton();
                }
            }
        });
    }

    /**
     * Updates the floating date label from the first visible row. An item of view type 9 supplies
     * getGroupDatetime: if it is the next row or the top row itself, the label text is set to that
     * date and the label is hidden.
     */
    private void updateCurrentDateGroup() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            hideCurrentDateGroup();
            return;
        }
        // Looking one row ahead hides the floating label while a row of view type 9 is about to
        // reach the top, so the two do not overlap.
        if (firstVisibleItem != messageItems.size() - 1) {
            ChatMessageRecyclerItem nextItem = messageItems.get(firstVisibleItem + 1);
            if (nextItem.getViewType() == ChatMessageRecyclerItem.VIEW_TYPE_GROUP_DATE) {
                floatingDateTime.setText(DateTool.getDate(nextItem.getGroupDatetime()));
                hideCurrentDateGroup();
                return;
            }
        }

        ChatMessageRecyclerItem firstVisibleRow = messageItems.get(firstVisibleItem);
        if (firstVisibleRow.getViewType() == ChatMessageRecyclerItem.VIEW_TYPE_GROUP_DATE) {
            floatingDateTime.setText(DateTool.getDate(firstVisibleRow.getGroupDatetime()));
            hideCurrentDateGroup();
            return;
        }

        // For ordinary rows, the label shows the date of the top row's message. Rows without a
        // message leave the label's text as it was.
        showCurrentDateGroup();
        Message message = messageItems.get(firstVisibleItem).getMessage();
        if (message == null) {
            return;
        }
        // The text is set in a post, which runs after the current layout pass.
        floatingDateTime.post(() -> {
            floatingDateTime.setText(DateTool.getDate(message.getDatetime()));
        });
    }

    /**
     * Returns 0 when nothing is visible, or when the top message has direction 1 or a status other
     * than 2. Returns 2 when the top row has no message, and 1 otherwise. Only the 0 result is
     * checked by its caller.
     */
    final int getTopVisibleMessageState() {
        int firstVisibleMessagePos = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleMessagePos == RecyclerView.NO_POSITION) {
            return 0;
        }
        Message message = messageItems.get(firstVisibleMessagePos).getMessage();
        if (message == null) {
            return 2;
        }
        boolean isUndelivered = message.getDirection() == Message.DIRECTION_OUT;
        boolean isUnread = message.getStatus() != Message.STATUS_SENT;

        if (isUnread || isUndelivered) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * True when there is no date header yet, or when the newest header's day text from
     * DateTool.getDate differs from the message's. For example, a newest header for Monday and a
     * Tuesday message gives true.
     */
    private boolean needInsertDateGroupFromBottom(Message message) {
        if (dateGroupItems.isEmpty()) {
            return true;
        }
        return !DateTool.getDate(dateGroupItems.bottom().getGroupDatetime()).equals(DateTool.getDate(message.getDatetime()));
    }

    /**
     * Same day comparison as the bottom check, but against the header passed in, which
     * onGetOldMessages tracks while it walks backwards through older history.
     */
    private boolean needInsertDateGroupFromTop(ChatMessageRecyclerItem topGroup, Message message) {
        if (dateGroupItems.isEmpty()) {
            return true;
        }
        return !DateTool.getDate(topGroup.getGroupDatetime()).equals(DateTool.getDate(message.getDatetime()));
    }

    /**
     * A separator is needed only when none exists yet and the message has status 2 and direction
     * 0. Written as !(A || !B || !C), which equals !A && B && C.
     */
    private boolean needInsertNewMessagesSeparator(Message message) {
        boolean messageIsUnread = message.getStatus() == Message.STATUS_SENT;
        boolean messageIsIncoming = message.getDirection() == Message.DIRECTION_IN;
        return !(newMessagesSeparatorItem != null || !messageIsUnread || !messageIsIncoming);
    }

    /**
     * Out-of-range positions are ignored. The caller must notify the adapter itself, after this
     * call has updated the list and positionObservable.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < messageItems.size()) {
            messageItems.remove(position);
            positionObservable.notifyRemove(position);
        }
    }

    /**
     * Writes the item back at the index it records in getPositionInList. Any exception from the
     * list is printed and swallowed.
     */
    private void replaceItem(int position, ChatMessageRecyclerItem item) {
        try {
            messageItems.set(item.getPositionInList(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the typing bubble only if none is shown. It is built with currentUser as sender, status
     * 6 and direction 0, and inserted through addMessageItem like any row.
     */
    private void putTypingMessage() {
        if (typingMessageItem != null) {
            return;
        }
        Message.Builder messageBuilder = new Message.Builder();
        messageBuilder.setSender(currentUser).setContent(new MessageTypingContent())
                .setRefId(0L)
                .setDatetime(new Date())
                .setStatus(6)
                .setDirection(0);
        int rowID = addMessageItem(messageBuilder.build());
        typingMessageItem = messageItems.get(rowID);
        positionObservable.subscribe(typingMessageItem);
        recyclerAdapter.notifyItemInserted(typingMessageItem.getPositionInList());

        // Scrolls to the bubble only when the user was already at the bottom, so reading older
        // messages is not interrupted.
        if (nowAtBottom) {
            recyclerView.scrollToPosition(typingMessageItem.getPositionInList());
        }
    }

    /**
     * Reads the bubble's position before unsubscribing it, then removes that row and clears the
     * field so putTypingMessage can add a new one later.
     */
    private void removeTypingMessage() {
        if (typingMessageItem == null) {
            return;
        }
        int typingMessageListPosition = typingMessageItem.getPositionInList();
        positionObservable.unsubscribe(typingMessageItem);
        removeItem(typingMessageListPosition);
        recyclerAdapter.notifyItemRemoved(typingMessageListPosition);
        typingMessageItem = null;
    }

    /**
     * Unsubscribes first, then reads the position, removes the row and notifies the adapter.
     * Clearing the field allows needInsertNewMessagesSeparator to place a new separator.
     */
    private void removeNewMessagesSeparator() {
        if (newMessagesSeparatorItem == null) {
            return;
        }
        positionObservable.unsubscribe(newMessagesSeparatorItem);
        int newMessagesListPosition = newMessagesSeparatorItem.getPositionInList();
        removeItem(newMessagesListPosition);
        recyclerAdapter.notifyItemRemoved(newMessagesListPosition);
        newMessagesSeparatorItem = null;
    }

    /**
     * Wraps the message in a row and appends it, or places it just before the typing bubble so the
     * bubble stays last. For example, with 10 rows and the bubble at 9, the new row takes 9 and
     * the bubble moves to 10. Returns the new row's index.
     */
    final int addMessageItem(Message message) {
        ChatMessageRecyclerItem item = new ChatMessageRecyclerItem(presenter.getRoomId(), message, isGroup);

        if (typingMessageItem == null) {
            item.setPositionInList(messageItems.size());
            messageItems.add(item);
        } else {
            item.setPositionInList(messageItems.size() - 1);
            messageItems.add(messageItems.size() - 1, item);
        }

        positionObservable.notifyInsert(item.getPositionInList());
        lastInsertedItem = item;
        return item.getPositionInList();
    }

    /**
     * Convenience overload that attaches a fresh upload listener and no Disposable.
     */
    private int putMessageWithProgressListener(Message message) {
        return putMessageWithProgressListener(message, null, null);
    }

    /**
     * Like addMessageItem, but the row also gets an upload progress listener and optionally the
     * Disposable of its upload. putUploadingMessages passes both in from an UploadingMessage to
     * restore an upload that was already in progress.
     */
    private int putMessageWithProgressListener(Message message, ChatImageMessageUploadListener uploadListener, Disposable disposable) {
        ChatMessageRecyclerItem item = new ChatMessageRecyclerItem(presenter.getRoomId(), message, isGroup);
        if (uploadListener == null) {
            item.setUploadListener(new ChatImageMessageUploadListener());
        } else {
            item.setUploadListener(uploadListener);
        }
        if (disposable != null) {
            item.setDisposable(disposable);
        }

        if (typingMessageItem == null) {
            item.setPositionInList(messageItems.size());
            messageItems.add(item);
        } else {
            item.setPositionInList(messageItems.size() - 1);
            messageItems.add(messageItems.size() - 1, item);
        }

        positionObservable.notifyInsert(item.getPositionInList());
        lastInsertedItem = item;
        return item.getPositionInList();
    }

    /**
     * Appends the separator at the bottom, registers it with positionObservable and counts it as a
     * meta row in the archive header, so the archive keeps its counts correct.
     */
    private int putNewMessagesSeparator() {
        newMessagesSeparatorItem = ChatMessageRecyclerItem.newMessageSeparator(presenter.getRoomId());
        newMessagesSeparatorItem.setPositionInList(messageItems.size());
        messageItems.add(newMessagesSeparatorItem);
        positionObservable.notifyInsert(newMessagesSeparatorItem.getPositionInList());
        positionObservable.subscribe(newMessagesSeparatorItem);
        messagesArchivingHelper.incMetaMessagesCountInArchiveHeader(newMessagesSeparatorItem);
        return newMessagesSeparatorItem.getPositionInList();
    }

    /**
     * Same as the appending overload, but inserts at the given index. onGetOldMessages uses it to
     * place the separator above the oldest message with status 2.
     */
    private int putNewMessagesSeparator(int position) {
        newMessagesSeparatorItem = ChatMessageRecyclerItem.newMessageSeparator(presenter.getRoomId());
        newMessagesSeparatorItem.setPositionInList(position);
        messageItems.add(position, newMessagesSeparatorItem);
        positionObservable.notifyInsert(newMessagesSeparatorItem.getPositionInList());
        positionObservable.subscribe(newMessagesSeparatorItem);
        messagesArchivingHelper.incMetaMessagesCountInArchiveHeader(newMessagesSeparatorItem);
        return newMessagesSeparatorItem.getPositionInList();
    }

    /**
     * Appends a date header to both messageItems and dateGroupItems and counts it as a meta row in
     * the archive header.
     */
    private int putDateGroup(Date datetime) {
        ChatMessageRecyclerItem item = ChatMessageRecyclerItem.dateGroup(presenter.getRoomId(), datetime);
        item.setPositionInList(messageItems.size());
        messageItems.add(item);
        // The position overload used by onSentMessage also adds its header to the end of
        // dateGroupItems, so the day comparison treats it as the newest header.
        dateGroupItems.add(item);
        positionObservable.notifyInsert(item.getPositionInList());
        messagesArchivingHelper.incMetaMessagesCountInArchiveHeader(item);
        return item.getPositionInList();
    }

    private int putDateGroup(int position, Date datetime) {
        ChatMessageRecyclerItem item = ChatMessageRecyclerItem.dateGroup(presenter.getRoomId(), datetime);
        item.setPositionInList(position);
        messageItems.add(position, item);
        dateGroupItems.add(item);
        positionObservable.notifyInsert(item.getPositionInList());
        messagesArchivingHelper.incMetaMessagesCountInArchiveHeader(item);
        return item.getPositionInList();
    }

    /**
     * Prepends a header to both lists for older history. It is not counted in the archive header
     * here; onGetOldMessages counts it itself when an archive patch is present.
     */
    private int putDateGroupToTop(Date datetime) {
        ChatMessageRecyclerItem item = ChatMessageRecyclerItem.dateGroup(presenter.getRoomId(), datetime);
        item.setPositionInList(0);
        messageItems.addToTop(item);
        dateGroupItems.addToTop(item);
        positionObservable.notifyInsert(0);
        return 0;
    }

    /**
     * Prepends one history row and reports the insert at index 0. It does not notify the adapter;
     * onGetOldMessages does that once for the whole batch.
     */
    private int putMessageToTop(Message message) {
        ChatMessageRecyclerItem item = new ChatMessageRecyclerItem(presenter.getRoomId(), message, isGroup);
        messageItems.add(0, item);
        positionObservable.notifyInsert(0);
        return 0;
    }

    /**
     * Re-adds this room's failed messages at the bottom. Each gets a click handler that opens the
     * resend or delete dialog, and is subscribed so its position stays current for that dialog.
     */
    public void putUndeliveredMessages() {
        if (!undeliveredMessages.containsKey(presenter.getRoomId())) {
            return;
        }
        for (Message message : undeliveredMessages.get(presenter.getRoomId())) {
            int row = addMessageItem(message);
            ChatMessageRecyclerItem item = messageItems.get(row);
            item.setOnClickListener(option -> showResendOrDeleteDialog(item));
            positionObservable.subscribe(item);
        }
    }

    /**
     * Rebuilds rows for uploads still running in this room, passing their saved listener and
     * Disposable, so the progress shown continues from the running upload.
     */
    public void putUploadingMessages() {
        if (!uploadingMessages.containsKey(presenter.getRoomId())) {
            return;
        }
        for (UploadingMessage uploadingMessage : uploadingMessages.get(presenter.getRoomId())) {
            int row = putMessageWithProgressListener(
                    uploadingMessage.getMessage(),
                    uploadingMessage.getUploadListener(),
                    uploadingMessage.getDisposable());
            ChatMessageRecyclerItem item = messageItems.get(row);
            item.setOnClickListener(option -> showResendOrDeleteDialog(item));
            positionObservable.subscribe(item);
        }

    }

    /**
     * Called when the server confirms a message. Undelivered entries with the same text are
     * dropped from the static map, and status-5 rows with the same text are changed to status 2
     * and redrawn. Every exception inside is printed and swallowed.
     */
    public void replaceUndeliveredMessage(Message confirmedMessage) {
        try {
            if (!undeliveredMessages.containsKey(presenter.getRoomId())) {
                return;
            }

            // Matching is by text only, so every undelivered message with identical text counts as
            // confirmed by one confirmation.
            for (Message undeliveredMessage : new ArrayList<>(undeliveredMessages.get(presenter.getRoomId()))) {
                if (((MessageTextContent) undeliveredMessage.getContent()).getText()
                        .equals(((MessageTextContent) confirmedMessage.getContent()).getText())) {
                    removeUndeliveredMessage(undeliveredMessage);
                }
            }

            // Rows without a message, such as headers and separators, are skipped before the text
            // cast.
            for (ChatMessageRecyclerItem chatMessage : messageItems) {
                if (chatMessage.getMessage() == null) continue;
                if (chatMessage.getMessage().getStatus() != Message.STATUS_ERROR) continue;
                if (!((MessageTextContent) chatMessage.getMessage().getContent()).getText()
                        .equals(((MessageTextContent) confirmedMessage.getContent()).getText())) {
                    continue;
                }
                chatMessage.setMessage(Message.Builder.from(chatMessage.getMessage())
                        .setStatus(2).build());
                recyclerAdapter.notifyItemChanged(chatMessage.getPositionInList());
                HLog.d(TAG, "undelivered message replaced: " + ((MessageTextContent) confirmedMessage.getContent()).getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one failed message from this room's list and drops the room's entry once the list is
     * empty, so containsKey checks elsewhere stay meaningful.
     */
    public void removeUndeliveredMessage(Message message) {
        List<Message> roomUndeliveredMessages = undeliveredMessages.get(presenter.getRoomId());
        if (roomUndeliveredMessages == null) {
            return;
        }
        roomUndeliveredMessages.remove(message);
        if (roomUndeliveredMessages.isEmpty()) {
            undeliveredMessages.remove(presenter.getRoomId());
        }
    }

    final void readNewMessagesCount() {
        this.getString(R.string.new_messages_count);
    }

    private void showCurrentDateGroup() {
        floatingDateTime.setVisibility(View.VISIBLE);
    }

    private void hideCurrentDateGroup() {
        floatingDateTime.setVisibility(View.GONE);
    }

    private void hideUnreadMessagesCount() {
    }

    /**
     * Shows the badge with the number of messages that arrived while the list was scrolled up.
     */
    private void showScrollDownButton(int count) {
        newBottomMessagesCountBadge.setVisibility(View.VISIBLE);
        newBottomMessagesCountBadge.setText(String.valueOf(count));
    }

    /**
     * Hiding also zeroes the count, so the next arrival away from the bottom starts again at 1.
     */
    private void hideScrollDownButton() {
        newBottomMessagesCountBadge.setVisibility(View.GONE);
        bottomNewMessageCount = 0;
    }

    /**
     * Codes 2001 and 2002 use the base class progress UI. Code 2003 puts a loading row at the top,
     * which onApiHideProgressbar and onGetOldMessages remove again at index 0. All other codes
     * show nothing.
     */
    @Override
    public void onApiShowProgressbar(int requestCode) {
        switch (requestCode) {
            case ChatPresenter.REQUEST_GET_MESSAGES:
            case ChatPresenter.REQUEST_GET_NEW_MESSAGES:
                super.onApiShowProgressbar(requestCode);
                return;
            case ChatPresenter.REQUEST_GET_OLD_MESSAGES:
                messageItems.add(0, ChatMessageRecyclerItem.loading(presenter.getRoomId()));
                // The adapter is notified in a post because this callback can come in the middle
                // of a scroll, when RecyclerView does not accept structural notifications.
                recyclerView.post(() -> recyclerAdapter.notifyItemInserted(0));
                break;
            default:
                return;
        }
    }

    /**
     * The central spinner is always hidden. Code 2003 also removes the top loading row. Codes 2010
     * to 2012 skip the base class handling.
     */
    @Override
    public void onApiHideProgressbar(int requestCode) {
        progress.setVisibility(View.GONE);
        switch (requestCode) {
            case ChatPresenter.REQUEST_GET_OLD_MESSAGES:
                messageItems.remove(0);
                recyclerAdapter.notifyItemRemoved(0);
                break;
            case ChatPresenter.REQUEST_NOTIFICATIONS_TURN_ON:
            case ChatPresenter.REQUEST_NOTIFICATIONS_TURN_OFF:
            case ChatPresenter.REQUEST_NOTIFICATIONS_MUTE_FOR_MINUTES:
                return;
            default:
                super.onApiHideProgressbar(requestCode);
                break;
        }
    }

    /**
     * Error code 1005 swaps the conversation for the join view and hides the list, the input and
     * the status line. Any other code goes to the base class. Nothing is changed once the activity
     * is finishing.
     */
    @Override
    public void onApiBadRequestError(ErrorResponse error, int requestCode) {
        if (error.getCode() != 1005) {
            super.onApiBadRequestError(error, requestCode);
            return;
        }

        if (isFinishing()) return;

        recyclerView.setVisibility(View.GONE);
        joinBtn.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        userStatusText.setVisibility(View.GONE);
    }

    /**
     * Appends newer messages in order. Each may be preceded by a date header and the unread
     * separator, and the list scrolls to each row as it is added.
     */
    @Override
    public void onGetNewMessages(List<Message> messages) {
        HLog.d(TAG, "onGetNewMessages: " + messages.size());
        for (Message message : messages) {
            if (needInsertDateGroupFromBottom(message)) {
                recyclerAdapter.notifyItemInserted(putDateGroup(message.getDatetime()));
            }

            if (needInsertNewMessagesSeparator(message)) {
                recyclerAdapter.notifyItemInserted(putNewMessagesSeparator());
            }

            int messagePosition = addMessageItem(message);
            recyclerAdapter.notifyItemInserted(messagePosition);
            recyclerView.scrollToPosition(messagePosition);
        }
        updateCurrentDateGroup();

        // The typing bubble is removed on the next frame, after the new rows have been laid out,
        // since a new message replaces the typing hint.
        recyclerView.post(()->{
            removeTypingMessage();
        });
    }

    /**
     * Created in initRecyclerView over messageItems and the adapter. It merges archived history,
     * counts meta rows and collapses archived groups.
     */
    private MessagesArchivingHelper messagesArchivingHelper;

    /**
     * Prepends a page of older history, which arrives oldest first, so the loop walks it backwards
     * and each message goes in at index 0.
     */
    @Override
    public void onGetOldMessages(List<Message> messages) {
        HLog.d(TAG, "onGetOldMessages: " + messages.size());
        // onApiHideProgressbar has already taken out the loading row of code 2003, so index 0 is
        // the top date header; it is removed here and put back above the older messages below.
        removeItem(0);
        recyclerAdapter.notifyItemRemoved(0);

        // May return archive header content. When it does, every date header inserted here is
        // counted in it and marked archived.
        MessagesArchiveTopPatchContent archiveHeaderContent = messagesArchivingHelper.tryMergeArchivedMessages(messages);
        ChatMessageRecyclerItem lastGroupItem = dateGroupItems.top();
        int insertedCount = 0;
        boolean isTopDateDayGroup = false;
        ChatMessageRecyclerItem newMessagesSeparatorItem = null;
        ChatMessageRecyclerItem archiveHeaderItem = null;
        Message lastMessage = null;
        // lastGroupItem starts as the oldest header already shown. When the day changes, a header
        // for lastGroupItem's date is prepended, closing the newer day, and lastGroupItem becomes
        // an unlisted header for the older message's day.
        for (Message message : new ReverseListIterator<>(messages)) {
            if (needInsertDateGroupFromTop(lastGroupItem, message)) {
                int dateBarPosition = putDateGroupToTop(lastGroupItem.getGroupDatetime());
                if (archiveHeaderContent != null) {
                    archiveHeaderContent.incArchivedMetaMessagesCount();
                    messageItems.top().setArchived(true);
                }
                recyclerAdapter.notifyItemInserted(dateBarPosition);
                // This header is not in either list. It only records the day of the group now
                // being filled, and the final header for it is added after the loop.
                lastGroupItem = ChatMessageRecyclerItem.dateGroup(presenter.getRoomId(), message.getDatetime());
                // isTopDateDayGroup is true when the first message handled starts a new day at
                // once, which suppresses the floating label later.
                if (insertedCount == 0) {
                    isTopDateDayGroup = true;
                }
            }
            // Archive top patch rows are subscribed so their positions stay valid for the collapse
            // step at the end.
            int newMessagePosition = putMessageToTop(message);
            ChatMessageRecyclerItem newMessageItem = messageItems.get(newMessagePosition);
            if (message.getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE) {
                archiveHeaderItem = newMessageItem;
                positionObservable.subscribe(archiveHeaderItem);
            }
            // Walking newest to oldest, the last message with status 2 that is met is the oldest
            // one, and it ends up marking where the separator goes.
            boolean isNewMessage = message.getStatus() == Message.STATUS_SENT;
            if (isNewMessage) {
                if (newMessagesSeparatorItem != null) {
                    positionObservable.unsubscribe(newMessagesSeparatorItem);
                }
                newMessagesSeparatorItem = messageItems.top();
                positionObservable.subscribe(newMessagesSeparatorItem);
            }
            lastMessage = message;
            ++insertedCount;
        }

        recyclerAdapter.notifyItemRangeInserted(0, insertedCount);

        // The local variable shadows the field of the same name. removeNewMessagesSeparator
        // removes the separator the field still holds, and a new one is then inserted at the
        // tracked row's position, above that row.
        if (newMessagesSeparatorItem != null) {
            removeNewMessagesSeparator();
            putNewMessagesSeparator(newMessagesSeparatorItem.getPositionInList());
            recyclerAdapter.notifyItemInserted(newMessagesSeparatorItem.getPositionInList());
        }

        // After the loop, the oldest group has no header yet, so one is prepended for the oldest
        // message's date unless row 0 already has view type 2.
        if (lastMessage != null && messageItems.get(0).getViewType() != 2) {
            int dateBarPosition = putDateGroupToTop(lastMessage.getDatetime());
            recyclerAdapter.notifyItemInserted(dateBarPosition);
        }

        if (messages.size() > 0 && !isTopDateDayGroup) {
            showCurrentDateGroup();
        }

        // If the merged archive header was collapsed, its row is collapsed again, because the rows
        // under it were just inserted expanded.
        if (archiveHeaderContent != null && archiveHeaderItem != null && archiveHeaderContent.isCollapsed()) {
            MessagesArchivingHelper.collapse(archiveHeaderItem, recyclerAdapter);
        }

        // Collapses the archived groups among the newly inserted rows, leaving the last header
        // open.
        messagesArchivingHelper.collapseGroupsInRangeExceptLastHeader(0, messages.size() - 1, archiveHeaderContent);
    }

    /**
     * Rebuilds the whole list from a full history load. It adds date headers and the separator,
     * highlights a searched message, reattaches running downloads, appends pending uploads and
     * failures, and finally runs the queued post-load actions.
     */
    @Override
    public void onGetMessages(List<Message> messages) {
        HLog.d(TAG, "onGetMessages: " + messages.size());
        progress.setVisibility(View.GONE);
        messageItems.clear();
        dateGroupItems.clear();
        if (newMessagesSeparatorItem != null) {
            positionObservable.unsubscribe(newMessagesSeparatorItem);
            newMessagesSeparatorItem = null;
        }
        if (typingMessageItem != null) {
            positionObservable.unsubscribe(typingMessageItem);
            typingMessageItem = null;
        }
        // Clears this room's system notification; the id passed is the room id's hashCode.
        presenter.cancelNotification(roomId.hashCode());

        for (Message message : messages) {
            if (needInsertDateGroupFromBottom(message)) {
                putDateGroup(message.getDatetime());
            }

            if (needInsertNewMessagesSeparator(message)) {
                putNewMessagesSeparator();
            }
            int messagePosition = addMessageItem(message);

            ChatMessageRecyclerItem item = messageItems.get(messagePosition);
            // scroll to and highlight the searched message
            if (searchMessageId != -1 && searchMessageId == message.getRefId()) {
                recyclerView.scrollToPosition(item.getPositionInList());
                item.setSelected(true);
                searchMessageId = -1;
            }

            // A row whose refId matches a held download takes over that download's observable and
            // message, so its progress continues after the reload.
            if (downloadingMessages.containsKey(presenter.getRoomId())) {
                for (ChatMessageRecyclerItem di : downloadingMessages.get(presenter.getRoomId())) {
                    if (!di.getMessage().getRefId().equals(message.getRefId())) {
                        continue;
                    }
                    item.setDownloadObservable(di.getDownloadObservable());
                    item.setMessage(di.getMessage());
                    break;
                }
            }

            // Archive top patch rows are subscribed because the archiving helper later works with
            // their positions.
            if (message.getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE) {
                positionObservable.subscribe(item);
            }

        }
        // Uploads go in before failed messages, and both after the history, so local unsent rows
        // always appear at the bottom.
        putUploadingMessages();
        putUndeliveredMessages();

        // A full data set change is used because the list was cleared and refilled. requestLayout
        // forces the new content to be measured at once.
        recyclerAdapter.notifyDataSetChanged();
        recyclerView.requestLayout();
        updateCurrentDateGroup();
        recyclerView.post(() -> {
            removeTypingMessage();
            if (messages.size() > 0) showCurrentDateGroup();

        });

        // The post-load actions run once, in the order queued, for example sending a shared image.
        // Setting the list to null marks them as done.
        if (postLoadingEvents != null) {
            for (Runnable action : postLoadingEvents) {
                action.run();
            }
            postLoadingEvents = null;
        }

        // Collapses every archived group in the freshly built list.
        messagesArchivingHelper.collapseGroupsInRange(0, messageItems.size() - 1);
    }

    /**
     * Even when the server returns no history, this room's pending uploads and failed messages are
     * shown, and the spinner is hidden.
     */
    @Override
    public void onEmptyMessages() {
        putUploadingMessages();
        putUndeliveredMessages();

        progress.setVisibility(View.GONE);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * A transaction message was sent: the upload record is dropped, the bot is pinged, and the row
     * is written back and redrawn.
     */
    @Override
    public void onSentTransactionMessage(ChatMessageRecyclerItem sentMessageRecyclerItem) {
        unholdUploadingMessage(sentMessageRecyclerItem.getMessage());
        sendPingToBot();
        int listPosition = sentMessageRecyclerItem.getPositionInList();
        replaceItem(listPosition, sentMessageRecyclerItem);
        recyclerAdapter.notifyItemChanged(listPosition);
    }

    /**
     * Finishes an outgoing message: its upload record is dropped, and the row gets a copy of the
     * message with status 2, the current time and the same refId. A date header is added first if
     * the day has changed since the newest header.
     */
    @Override
    public void onSentMessage(ChatMessageRecyclerItem sentMessageRecyclerItem) {
        unholdUploadingMessage(sentMessageRecyclerItem.getMessage());
        final Message sentMessage = Message.Builder.from(sentMessageRecyclerItem.getMessage())
                .setStatus(2)
                .setDatetime(new Date())
                .setRefId(sentMessageRecyclerItem.getMessage().getRefId()).build();

        // The Disposable is cleared because the upload it belonged to has finished.
        sentMessageRecyclerItem.setDisposable(null);

        // The bottom index is captured before any header insert, so the final scroll uses the list
        // size from before this send.
        int bottomListPosition = messageItems.size() - 1;
        int listPosition = sentMessageRecyclerItem.getPositionInList();
        // The header goes in at the message's own index, which pushes the message down one row.
        // Its position is read again afterwards, which relies on the row being subscribed to
        // positionObservable.
        if (needInsertDateGroupFromBottom(sentMessage)) {
            int insertPosition = putDateGroup(listPosition, sentMessage.getDatetime());
            recyclerAdapter.notifyItemInserted(insertPosition);
            listPosition = sentMessageRecyclerItem.getPositionInList();
        }
        sentMessageRecyclerItem.setMessage(sentMessage);
        sentMessageRecyclerItem.setUploadListener(null);
        replaceItem(listPosition, sentMessageRecyclerItem);
        recyclerAdapter.notifyItemChanged(listPosition);
        recyclerView.scrollToPosition(bottomListPosition);
    }

    /**
     * After the normal sent handling, the server URL is cut before "extension" and its last
     * character dropped. For example "files/a.jpg?extension=jpg" becomes "files/a.jpg". That
     * remote URL is then cached against the local path under the account id, so the file need not
     * be downloaded again.
     */
    @Override
    public void onSentFileMessage(ChatMessageRecyclerItem sentMessageRecyclerItem, PublishImageResponse response) {
        this.onSentMessage(sentMessageRecyclerItem);
        String fullURL = response.getUrl().split("/?extension")[0];
        fullURL = fullURL.substring(0, fullURL.length() - 1);

        FilePathCacheService cacheService = new FilePathCacheService(getApplicationContext());
        cacheService.putLRUValue(Prefs.getAccountId(), fullURL, ((MessageFileContent) sentMessageRecyclerItem.getMessage().getContent()).getUrl());
    }

    /**
     * Handles a live incoming message. It skips duplicates and messages for other rooms, marks the
     * room seen, then appends the row with a date header if needed. It either scrolls or bumps the
     * badge, pings the bot for transactions, and refreshes bot options.
     */
    @Override
    public void onMessageReceived(Message message, DataMessageResponse messageResponse, String keyboardType) {
        // Outside bot chats, a message whose refId equals the bottom row's refId is treated as
        // already shown and dropped.
        if (chatType != Room.TYPE.BOT && messageItems.bottom() != null && messageItems.bottom().getMessage() != null && messageItems.bottom().getMessage().getRefId() != null) {
            if (message.getRefId().equals(messageItems.bottom().getMessage().getRefId())) {
                return;
            }
        }

        // Groups drop messages tagged with a different group id; untagged group messages pass.
        // Private chats drop messages whose sender id is not this room id.
        if (isGroup) {
            if (messageResponse.getData() != null && !TextUtils.isEmpty(messageResponse.getData().getGroupId())) {
                if (!roomId.equals(messageResponse.getData().getGroupId())) {
                    return;
                }
            }
        } else {
            if (message.getSender() != null && !roomId.equals(message.getSender().getUserId())) {
                return;
            }
        }

        // Every accepted message marks the whole room as seen on the server and refreshes the
        // status label.
        presenter.sendAllSeenMessage(roomId);
        setOnOffStatus(isFriendOnline);

        if (needInsertDateGroupFromBottom(message)) {
            int insertPosition = putDateGroup(message.getDatetime());
            recyclerAdapter.notifyItemInserted(insertPosition);
        }


        int messagePosition = addMessageItem(message);
        recyclerAdapter.notifyItemInserted(messagePosition);

        // At the bottom the list follows the new row. Otherwise the list stays where it is and the
        // badge counts the arrival.
        if (nowAtBottom) {
            recyclerView.scrollToPosition(messagePosition);
        } else {
            bottomNewMessageCount++;
            showScrollDownButton(bottomNewMessageCount);
        }



        // A transaction message triggers a hidden ping to the bot. If the ping flag is not set
        // yet, the bot is initialized first through BotInitReceiver, which then sends the ping.
        if (MessageContentType.TRANSACTION_TYPE.equals(message.getContent().getContentType())) {
            if (!Prefs.getPingFlag()) {
                BotInitReceiver.sendBotInit(this, success -> sendPingToBot());
            } else {
                sendPingToBot();
            }
        }

        // In bot chats, a bot message replaces the option buttons (an empty list clears them). The
        // text input is shown only when keyboardType is "textInput" or "numericalInput".
        boolean showInput;
        switch (chatType) {
            case BOT:
                if (message.getContent() instanceof MessageBankerBotContent) {
                    MessageBankerBotContent botButtonOptions = (MessageBankerBotContent) message.getContent();
                    if (botButtonOptions.getActionOptions() != null) {
                        initActionOptionsAdapter(botButtonOptions.getActionOptions(), message);
                    } else {
                        initActionOptionsAdapter(new ArrayList<>(), message);
                    }
                    showInput = "textInput".equals(keyboardType) || "numericalInput".equals(keyboardType);
                    hideOrShowInput(!showInput);
                }
                break;
        }

    }

    /**
     * Hiding also closes the soft keyboard, and showing also opens it, so the keyboard matches the
     * input panel.
     */
    private void hideOrShowInput(boolean hide) {
        if (hide) {
            inputPanel.setVisibility(View.GONE);
            Utils.hideKeyboard(textInput);
        } else {
            inputPanel.setVisibility(View.VISIBLE);
            showKeyboard();
        }
    }


    /**
     * Sends a hidden text to the bot through ChatClient and ignores the result. Errors are
     * swallowed, so a failed ping has no visible effect.
     */
    static void sendPingToBot() {
        NotificationUtils.sendHiddenMessagetoBot(ChatClient.getInstance(), new NotificationMessage("Hidden", "AssistantBot:Ping"))
                .subscribe(data -> {

                }, throwable -> {

                });
    }

    /**
     * Marks every outgoing-state row as status 3 and redraws it. Rows with status 5 or already 3
     * are left alone. Since the partner has read the messages, the partner is also shown as
     * online.
     */
    @Override
    public void onAllMessagesSeen() {

        for (ChatMessageRecyclerItem item : messageItems) {
            if (item.getMessage() == null) continue;
            if (item.getMessage().getStatus() == Message.STATUS_ERROR) continue;
            if (item.getMessage().getStatus() == Message.STATUS_READ) continue;
            item.setMessage(Message.Builder.from(item.getMessage()).setStatus(3).build());
            recyclerAdapter.notifyItemChanged(item.getPositionInList());
        }

        if (!isFriendOnline) {
            isFriendOnline = true;
            setOnOffStatus(isFriendOnline);
        }
    }

    /**
     * topic[1] carries the room id of the typing event. Each matching event restarts the 2 s timer
     * and adds the bubble if it is not shown yet.
     */
    @Override
    public void onFriendTyping(String[] topic) {
        if (roomId.equals(topic[1])) {
            startFriendTypingCounter();
            putTypingMessage();
        }
    }

    /**
     * userTypingOn stays true from the first typing event until the timer finishes. onResume
     * checks it to remove a bubble left behind when the timer was cancelled by onPause.
     */
    private boolean userTypingOn;
    private CountDownTimer lastTimeTypingCounter;

    /**
     * Each event cancels the previous timer, so the bubble disappears 2 s after the last event.
     * For example, events at 0 s and 1.5 s remove it at 3.5 s.
     */
    private void startFriendTypingCounter() {
        userTypingOn = true;
        if (lastTimeTypingCounter != null) {
            lastTimeTypingCounter.cancel();
        }
        lastTimeTypingCounter = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                removeTypingMessage();
                userTypingOn = false;
            }
        }.start();

    }

    /**
     * topic[1] is the room id and topic[0] the status text. The partner counts as online only when
     * topic[0] equals this app's localized "online" string.
     */
    @Override
    public void onUserStatusChanged(String[] topic) {
        if (roomId.equals(topic[1])) {
            isFriendOnline = getString(R.string.online).equals(topic[0]);
            setOnOffStatus(isFriendOnline);
        }
    }

    /**
     * Handles the server's answer to a sent message. Matching failed messages are confirmed by
     * text first. In bot chats, the options row with the same refId is then updated and the option
     * buttons and input visibility refreshed.
     */
    @Override
    public void onCallbackMessageReceived(Message message, String keyboardType) {
        replaceUndeliveredMessage(message);

        boolean showInput;
        int listPosition;
        ChatMessageRecyclerItem chatMessageRecyclerItem;
        switch (chatType) {
            case BOT:
                // If no options-selection row matches the refId, nothing further happens.
                chatMessageRecyclerItem = findItem(message);
                if (chatMessageRecyclerItem == null) return;
                listPosition = chatMessageRecyclerItem.getPositionInList();
                chatMessageRecyclerItem.setMessage(message);
                replaceItem(listPosition, chatMessageRecyclerItem);
                recyclerAdapter.notifyItemChanged(listPosition);

                if (message.getContent() instanceof MessageBankerBotContent) {
                    MessageBankerBotContent botButtonOptions = (MessageBankerBotContent) message.getContent();
                    if (botButtonOptions.getActionOptions() != null) {
                        initActionOptionsAdapter(botButtonOptions.getActionOptions(), message);
                    } else {
                        initActionOptionsAdapter(new ArrayList<>(), message);
                    }
                    showInput = "textInput".equals(keyboardType) || "numericalInput".equals(keyboardType);
                    hideOrShowInput(!showInput);
                }
                break;
        }
    }

    /**
     * Makes the field focusable in touch mode and focuses it before asking the input method to
     * show, since showSoftInput acts on the focused view. Exceptions are printed and ignored.
     */
    private void showKeyboard() {
        textInput.setFocusableInTouchMode(true);
        textInput.requestFocus();

        try {

            InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bot's option buttons in a two-column grid. A single option (or none) spans both
     * columns. With three options each takes one column, giving rows of two and one.
     */
    private void initActionOptionsAdapter(List<MessageOption> optionList, Message message) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (optionList.size() < 2) {
                    return 2;
                }
                return 1;
            }
        });
        // Tapping an option sends it to the bot, adds its trimmed name to the list as an outgoing
        // text row with status 3, subscribes it and scrolls to the bottom.
        BotActionOptionsAdapter adapter = new BotActionOptionsAdapter(this, optionList, (option, optionView, optionPosition) -> {
            // The choice goes to the bot as a user action on its message.
            JsonObject action = new JsonObject();
            JsonObject payload = new JsonObject();
            action.addProperty("MessageId", message.getRefId());
            action.addProperty("MessageType", "UserAction");
            payload.addProperty("action", option.action);
            payload.addProperty("item_id", option.id);
            payload.addProperty("display", true);
            payload.addProperty("text", option.name);
            action.add("Payload", payload);
            presenter.sendActionButton(roomId, action);
            MessageTextContent content = null;
            try {
                content = new MessageTextContent.Builder()
                        .setText(new String(option.name.trim().getBytes(), "UTF-8"))
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Message messageItem = new Message.Builder()
                    .setDirection(1)
                    .setRefId(0L)
                    .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                    .setContent(content)
                    .setDatetime(new Date())
                    .setStatus(3)
                    .build();
            int row = addMessageItem(messageItem);
            ChatMessageRecyclerItem chatMessageRecyclerItem = messageItems.get(row);
            positionObservable.subscribe(chatMessageRecyclerItem);

            recyclerAdapter.notifyItemInserted(chatMessageRecyclerItem.getPositionInList());
            recyclerView.scrollToPosition(messageItems.size() - 1);
        });

        botActionOptionsList.setLayoutManager(layoutManager);
        botActionOptionsList.setAdapter(adapter);
    }

    /**
     * Searches from the bottom for the newest row that holds a BANKER_BOT_OPTIONS_SELECTION
     * message with the same refId. Returns null when none is found.
     */
    private ChatMessageRecyclerItem findItem(Message message) {
        int i = messageItems.size() - 1;
        while (i > 0) {

            if (messageItems.get(i).getMessage() != null &&
                    messageItems.get(i).getMessage().getContent() != null &&
                    messageItems.get(i).getMessage().getContent().getContentType().equals(MessageContentType.BANKER_BOT_OPTIONS_SELECTION) &&
                    messageItems.get(i).getMessage().getRefId().equals(message.getRefId())) {

                return messageItems.get(i);
            }
            --i;
        }
        return null;
    }

    /**
     * Shows the group name at once. The participant list is built on a new thread, shown on the
     * main thread, and the status line is revealed 1 s later if it was hidden. On error the line
     * is revealed with its old text.
     */
    @Override
    public void onGetGroupDetails(Group group) {
        avatarIsSet = true;
        userName.setText(group.getName());

        List<User> participants = group.getParticipants();
        Flowable.fromCallable(processUsers(participants))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        userStatusText.setText(s);
                        if (userStatusText.getVisibility() != View.VISIBLE) {
                            new Handler().postDelayed(() -> userStatusText.setVisibility(View.VISIBLE), 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        new Handler().postDelayed(() -> userStatusText.setVisibility(View.VISIBLE), 1000);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joins participant nicknames with ", ", for example two users give "a, b". The StringBuilder
     * is created outside the lambda, so each call of the returned Callable appends to the same
     * text.
     */
    private Callable<String> processUsers(List<User> participants) {
        StringBuilder participantNicknames = new StringBuilder();
        return () -> {
            for (int i = 0; i < participants.size(); i++) {
                User user = participants.get(i);
                participantNicknames.append(user.getNickName());
                if (i != participants.size() - 1) {
                    participantNicknames.append(", ");
                }
            }
            return participantNicknames.toString();

        };
    }

    /**
     * Blocks sending, voice, emoji and text entry, dims the input panel, and hides the edit menu
     * item. editMenuItem must already exist.
     */
    private void disableUi() {
        sendButton.setEnabled(false);
        inputPanel.setEnabled(false);
        emojiButton.setEnabled(false);
        inputPanel.setAlpha(0.5f);
        textInput.setEnabled(false);
        editMenuItem.setVisible(false);
    }

    /**
     * After removal from the group, MQTT updates for it stop, input is disabled, and a local
     * notice row is appended with status 6 and direction 0, then shown and scrolled to.
     */
    @Override
    public void onMemberDeletedFromGroup() {
        MqttConnectionUtils.unsubscribeToTopic("/group/" + roomId);
        disableUi();

        // The notice's sender is built from the stored phone number only; the message is never
        // sent to the server.
        Message.Builder messageBuilder = new Message.Builder();
        messageBuilder.setContent(new MessageRemovedFromGroupContent.Builder().build())
                .setRefId(0L)
                .setSender(new User.Builder().setPhoneNumber(Prefs.getPhoneNumber()).build())
                .setDatetime(new Date())
                .setStatus(6)
                .setDirection(0);
        int rowID = addMessageItem(messageBuilder.build());
        ChatMessageRecyclerItem item = messageItems.get(rowID);
        positionObservable.subscribe(item);
        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(item.getPositionInList());
    }

    /**
     * Same as the member-removed case, but the notice row is not subscribed to positionObservable
     * and has no sender.
     */
    @Override
    public void onGroupDeleted() {
        MqttConnectionUtils.unsubscribeToTopic("/group/" + roomId);
        disableUi();

        Message.Builder messageBuilder = new Message.Builder();
        messageBuilder.setContent(new MessageGroupRemovedContent.Builder().build())
                .setRefId(0L)
                .setDatetime(new Date())
                .setStatus(6)
                .setDirection(0);
        int rowID = addMessageItem(messageBuilder.build());
        ChatMessageRecyclerItem item = messageItems.get(rowID);
        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(item.getPositionInList());
    }

    @Override
    public void onChatDeleteError(Throwable t) {

    }

    /**
     * Reached after the delete confirmed in showRemoveDialog succeeds.
     */
    @Override
    public void onChatDeleted() {
        finish();
    }


    /**
     * The first status entry decides the label, which changes after the 2 s delay in
     * showOnlineText. An empty response changes nothing.
     */
    @Override
    public void onRecipientStatusSuccess(List<ContactStatusResponse> response) {
        if (response.size() > 0) {
            showOnlineText(response.get(0).isOnline());
            isFriendOnline = response.get(0).isOnline();
        }
    }

    @Override
    public void onRecipientStatusError(Throwable t) {

    }

    /**
     * Records the state in the rooms list's shared per-room map, so that list shows the same
     * state, and updates the bell icon.
     */
    private void updateNotificationState(boolean isOn) {
        ChatRoomsFragment.isNotificationsOn_roomsMap.put(roomId, isOn);

        isNotificationsOn = isOn;
        updateNotificationIcon();
    }

    private void updateNotificationIcon() {
        if (notificationsMenuItem != null) {
            notificationsMenuItem.setIcon(isNotificationsOn? R.drawable.ic_bell_ring_outline : R.drawable.ic_bell_off_outline);
        }
    }

    @Override
    public void onNotificationsTurnedOn(Boolean isOn) {
        updateNotificationState(true);
    }

    @Override
    public void onNotificationsTurnedOff(Boolean isOff) {
        updateNotificationState(false);
    }

    /**
     * Muting is shown the same as turning notifications off.
     */
    @Override
    public void onNotificationsMutedForMinutes(Boolean isMuted) {
        updateNotificationState(false);
    }

    /**
     * Replaces the cached project, shows the summary block again (even if it was closed), and
     * refreshes the title, currency, amounts and progress bar.
     */
    @Override
    public void onGetCharityResponse(Room room) {
        if (room != null && room.getCharityResponse() != null) {
            charityResponse = room.getCharityResponse();

            charityBlock.setVisibility(View.VISIBLE);
            userName.setText(charityResponse.getName());
            currency.setText(WalletUtils.getCurrencySymbol(charityResponse.getCurrency()));
            currentAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoalProgress())));
            fullAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoal())));
            linearCharityProgress.setProgress(Utils.calculateProgress(String.valueOf(charityResponse.getGoalProgress()), charityResponse.getGoal()));
        }
    }

    @Override
    public void onGetCharityResponseError(Throwable t) {
    }

    /**
     * Searches from the bottom for the row whose message refId equals transactionRefId and
     * rebuilds its transaction content from the status string. Each known string sets confirmed
     * and, for some, status. An unknown string stops the search with no change.
     */
    @Override
    public void onTransactionStatusChanged(String transactionStatus, long transactionRefId) {
        ChatMessageRecyclerItem item;

        int i = messageItems.size() - 1;
        while (i >= 0) {
            if (messageItems.get(i).getMessage() == null) {
                --i;
                continue;
            }
            if (messageItems.get(i).getMessage().getRefId() != transactionRefId) {
                --i;
                continue;
            }

            MessageTransactionContent transactionContent = null;
            try {
                // The cast inside each case assumes the matched row holds
                // MessageTransactionContent. Any exception is printed and leaves
                // transactionContent null, which ends the search.
                switch (transactionStatus) {
                    case "transfercancelled":
                        transactionContent = MessageTransactionContent.Builder
                                .from((MessageTransactionContent) messageItems.get(i).getMessage().getContent())
                                .setconfirmed(3).build();
                        break;
                    case "transferrejected":
                        transactionContent = MessageTransactionContent.Builder
                                .from((MessageTransactionContent) messageItems.get(i).getMessage().getContent())
                                .setconfirmed(2).setstatus(0).build();
                        break;
                    case "transferapproved":
                        transactionContent = MessageTransactionContent.Builder
                                .from((MessageTransactionContent) messageItems.get(i).getMessage().getContent())
                                .setconfirmed(1).build();
                        break;
                    case "transactiondone":
                        transactionContent = MessageTransactionContent.Builder
                                .from((MessageTransactionContent) messageItems.get(i).getMessage().getContent())
                                .setconfirmed(1).setstatus(1).build();
                        break;
                    case "transactionerror":
                        transactionContent = MessageTransactionContent.Builder
                                .from((MessageTransactionContent) messageItems.get(i).getMessage().getContent())
                                .setconfirmed(1).setstatus(2).build();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The rebuilt content replaces the row's message and the row is redrawn. Only the
            // newest matching row is updated.
            if (transactionContent != null) {
                item = messageItems.get(i);
                Message transactionMessage = Message.Builder.from(item.getMessage())
                        .setContent(transactionContent).build();
                item.setMessage(transactionMessage);

                replaceItem(0, item);
                recyclerAdapter.notifyItemChanged(item.getPositionInList());
                return;
            } else break;
        }
    }


    /**
     * Only HTTP errors are handled; any other Throwable is ignored. The wallet error code chooses
     * between the PIN flow, a dialog showing the server's message, and a generic error dialog.
     */
    @Override
    public void onConfirmError(Throwable t) {
        if (t instanceof HttpException) {
            Response response = ((HttpException) t).response();

            ErrorWalletResponse errorWalletResponse = new ErrorWalletResponse(response);

            SadRobotDialog dialog = new SadRobotDialog();
            Bundle bundle = new Bundle();
            switch (errorWalletResponse.getCode()) {
                // 1010 stores the returned token and starts the PIN check with code 1222. On
                // success, onActivityResult continues to the bio step (1111) and then confirms the
                // transaction.
                case Errors.ADDITIONAL_AUTH_REQUIRED:
                    transactionToken = errorWalletResponse.getData().token;
                    startActivityForResult(new Intent(this, PinCodeActivity.class), PIN_VALIDATE_WITH_BIO_REQUEST);
                    break;
                // 1011 shows the server's own message in the error dialog.
                case Errors.SENDER_HAS_ACTIVE_DEALS:
                    bundle.putString("MESSAGE", errorWalletResponse.getMessage());
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "sender_has_active_deals");
                    break;
                // 4001 starts the PIN check with code 1223, after which the transaction is
                // confirmed directly without the bio step.
                case Errors.PIN_AUTH_REQUIRED_ONLY:
                    startActivityForResult(new Intent(this, PinCodeActivity.class), PIN_VALIDATE_WITHOUT_BIO_REQUEST);
                    break;
                default:
                    bundle.putString("MESSAGE", getString(R.string.smth_went_wrong));
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "smth_went_wrong");
            }
        }
    }

    /**
     * Only bot chats switch the keyboard type. Both branches move the caret to the end of the text
     * and keep the field at four lines at most.
     */
    @Override
    public void onKeyboardChangeToNumerical(Boolean isNumerical) {
        switch (chatType) {
            case BOT:
                if (isNumerical) {
                    //8194 = decimal and number
                    textInput.setInputType(8194);
                    textInput.setSelection(textInput.getText().length());
                    textInput.setMaxLines(4);
                } else {
                    //147457 = text
                    textInput.setInputType(147457);
                    textInput.setSelection(textInput.getText().length());
                    textInput.setMaxLines(4);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onVoiceMessageUploaded(Object response) {
    }

    @Override
    public void onVoiceMessageUploadError(Throwable t, ChatMessageRecyclerItem item) {

    }

    /**
     * Resolves every picked image to a file path first and only then sends them, one image message
     * each, in list order. Null entries are skipped, and a null or empty list sends nothing.
     */
    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> files) {
        List<Runnable> actions = new ArrayList<>();
        if (files == null || files.isEmpty()) {
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            ImageFileInfo imageFileInfo = files.get(i);
            if (imageFileInfo == null) {
                continue;
            }
            // FetchPath turns each content Uri into a file path. The path is captured in the
            // action, so sending happens after all paths are resolved.
            String path = FetchPath.getPath(this, imageFileInfo.getUri());
            actions.add(() -> sendImageByUrl(path));
        }

        for (Runnable action : actions) {
            action.run();
        }
    }

    @Override
    public void onFileClicked() {
        openFile();
    }

    /**
     * Picked audio comes back with code 2003 and is sent as a file message, the same way as
     * documents.
     */
    @Override
    public void onMusicClicked() {
        Intent pickAudioIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickAudioIntent, 2003);
    }

    /**
     * Camera, write and read storage are requested together. If any has to be asked for,
     * openCamera is called later from onRequestPermissionsResult with REQUEST_CAMERA_PERMISSION.
     */
    @Override
    public void onCameraClicked() {
        boolean granted = PermissionHelper.grantPermissions(
                this,
                new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CAMERA_PERMISSION
        );
        if (granted) {
            openCamera();
        }
    }

    /**
     * Opens the document picker limited to local content and the listed MIME types. The result
     * comes back with code 2003 and is sent as a file.
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "audio/*", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "application/vnd.openxmlformats-officedocument.presentationml.presentation"});

        // The action is set again here: KitKat and later use ACTION_OPEN_DOCUMENT, and older
        // versions fall back to ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            startActivityForResult(intent, 2003);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 2003);
        }
    }

    /**
     * Opens a chooser that offers both content pickers and the media store image picker, with
     * REQUEST_PICK_IMAGE as the result code.
     */
    private void openGallery() {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/*");

        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent chooserIntent = Intent.createChooser(getIntent, "Select Image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

        startActivityForResult(chooserIntent, REQUEST_PICK_IMAGE);

    }

    /**
     * The most recent file Uri from a 2003 result. sendFileMessage(String) reads the display name
     * and size from it.
     */
    private Uri fileUri;

    /**
     * Starts the camera writing to a new temporary file exposed through FileProvider. Without a
     * camera app, or if the file cannot be created, it shows "Canceled" and returns.
     */
    private void openCamera() {
        HLog.d(TAG, "Do open camera");

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            CustomToast.showCustomToast(this, "Canceled");
            return;
        }
        File photoFile;
        try {
            // The absolute path is saved before the camera starts, because the capture result
            // returns no image data when EXTRA_OUTPUT is set.
            photoFile = ImageTool.createTempImageFile(this);
            capturedPhotoPath = photoFile.getAbsolutePath();
            HLog.d(TAG, capturedPhotoPath);

        } catch (IOException ex) {
            CustomToast.showCustomToast(this, "Canceled");
            return;

        }
        Uri photoUri = FileProvider.getUriForFile(this, "com.alnovex.fileprovider", photoFile);

        // From Lollipop on, the read grant on the intent is carried over to the content URI in
        // EXTRA_OUTPUT. Older versions grant read and write to every activity that can handle the
        // capture intent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * A denied result always goes to the base class. Granted storage and camera requests resume
     * the action that requested them. Any other grant also goes to the base class.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (!PermissionHelper.permissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case REQUEST_READ_EXTERNAL_STORAGE_PERMISSION:
                showAttachmentsDialog();
                break;
            case REQUEST_CAMERA_PERMISSION:
                openCamera();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }


    /**
     * Shows the new name from the result at once and fetches the full group details again.
     */
    private void updateGroupDetailsView(Intent data) {
        userName.setText(data.getStringExtra("name"));
        presenter.getGroupDetails();
    }


    /**
     * The presenter sees every result first, and then each code is handled here. Codes 502, 503
     * and REQUEST_CODE_WEB_VIEW are consumed with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 502:
                if (resultCode == RESULT_OK && data != null) {
                    break;
                }
                break;
            case 503:
                if (resultCode == RESULT_OK && data != null) {
                    break;
                }
                break;
            // A picked image is resolved to a file path and sent. A RESULT_OK with no Uri shows
            // "Canceled".
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        String path = FetchPath.getPath(this, selectedImageUri);
                        sendImageByUrl(path);
                    } else {
                        CustomToast.showCustomToast(this, "Canceled");
                    }
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    sendImageByUrl(capturedPhotoPath);
                }
                break;
            // Code 2003 covers both the document picker and the music picker. The Uri is stored in
            // fileUri before sendFileMessage reads its name and size, and an empty resolved path
            // sends nothing.
            case 2003:
                if (resultCode == RESULT_OK) {
                    fileUri = data.getData();
                    String path = FetchPath.getPath(this, fileUri);

                    if (!TextUtils.isEmpty(path)) {
                        sendFileMessage(path);
                    }

                }
                break;
            // After a successful PIN check from a 1010 error, the bio check opens with the token
            // and an amount derived from the held transaction row, with result code 1111.
            case PIN_VALIDATE_WITH_BIO_REQUEST:
                if (resultCode == RESULT_OK) {
                    //Find the sender amount of currency
                    MessageTransactionContent messageTransactionContent = null;

                    if (transactionData != null) {
                        messageTransactionContent = (MessageTransactionContent) transactionData.getMessage().getContent();
                    }

                    Intent i = new Intent(this, CameraEditActivity.class);
                    i.putExtra("BIO", true);
                    // amountHmq() is divided by 1000 × 1000 × 100 = 10^8. For example 250000000
                    // becomes "2.5". Without a held transaction the amount is "0".
                    i.putExtra("amount", messageTransactionContent != null ? String.valueOf(messageTransactionContent.amountHmq() / 1000f / 1000f / 100f) : "0");
                    i.putExtra("TOKEN", transactionToken);

                    startActivityForResult(i, CAMERA_VALIDATE_REQUEST);
                }
                break;
            // A passed bio check confirms the held transaction with the stored token. A failed one
            // shows a failure dialog that also carries the token.
            case CAMERA_VALIDATE_REQUEST:
                if (resultCode == RESULT_OK) {
                    presenter.confirmTransactionRequest(transactionData, transactionToken);
                } else {
                    BioIdFailedDialog dialog = new BioIdFailedDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", getString(R.string.transaction_failed));
                    bundle.putString("MESSAGE", getString(R.string.contact_support));
                    bundle.putBoolean("PASSCODE", false);
                    bundle.putString("TOKEN", transactionToken);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "transaction_failed");
                }
                break;
            // After the PIN check for error 4001, the held transaction is confirmed directly.
            case PIN_VALIDATE_WITHOUT_BIO_REQUEST:
                if (resultCode == RESULT_OK) {
                    presenter.confirmTransactionRequest(transactionData, transactionToken);
                }
                break;
            // Leaving the group unsubscribes its MQTT topic and closes the chat. A details update
            // refreshes the title and group details. With no data, nothing happens.
            case REQUEST_GROUP_DETAILS:
                if (data != null) {
                    if (data.getBooleanExtra("left_from_group", false)) {
                        MqttConnectionUtils.unsubscribeToTopic("/group/" + roomId);
                        finish();
                        break;
                    }

                    if (data.getBooleanExtra("update_group_details", false)) {
                        updateGroupDetailsView(data);
                        break;
                    }
                }
                break;
            // Result 1004 from the charity editor closes this chat. RESULT_OK and other results
            // leave it open.
            case REQUEST_CHARITY_EDIT:
                if (resultCode == RESULT_OK) {
                    break;
                } else if (resultCode == CharityProjectCreateActivity.CHARITY_PROJECT_DELETE_RESULT) {
                    finish();
                }
                break;
            case REQUEST_CODE_WEB_VIEW:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resend path for file messages: it checks the type with an AssertionError and re-sends from
     * the stored URL.
     */
    private void sendFileMessage(Message message) {
        if (!message.getContent().getContentType().equals(MessageContentType.FILE_CONTENT_TYPE)) {
            throw new AssertionError("Message type is not file");
        }
        String url = ((MessageFileContent) message.getContent()).getUrl();
        File file = new File(url);
        sendFileMessage(url, file.getName(), file.length());
    }

    /**
     * Builds and sends a file message for a local path. The row is added with a progress listener
     * and status 4, and the upload starts in a post.
     */
    private void sendFileMessage(String uri) {
        // The display name and size are read from the fileUri field, set by the last picker
        // result; only the extension comes from the uri argument.
        sendFileMessage(uri, MediaUtils.getFileName(fileUri, this), MediaUtils.getFileSize(fileUri, this));
    }

    private void sendFileMessage(String uri, String fileName, long sizeInBytes) {
        String ext = MediaUtils.getFileExtension(uri);
        // The remote name is the room id, an underscore, the current epoch milliseconds, then
        // whatever getFileExtension returned. For example, room "r1" gives "r1_<millis>" plus that
        // extension, so names stay unique per send.
        String remoteFileName = roomId + "_" + System.currentTimeMillis() + ext;
        MessageFileContent messageContent = new MessageFileContent.Builder().setUrl(uri)
                .setSizeInBytes(sizeInBytes).setFileName(fileName).setExt(ext).build();

        Message message = new Message.Builder()
                .setDirection(1)
                .setRefId(0L)
                .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                .setContent(messageContent)
                .setDatetime(new Date())
                .setStatus(4)
                .build();

        int row = putMessageWithProgressListener(message);

        ChatMessageRecyclerItem item = messageItems.get(row);

        positionObservable.subscribe(item);

        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(item.getPositionInList());

        // The upload starts in a post, on a later main-thread pass, after the row insertion has
        // been sent to the adapter. Its result arrives in onSentFileMessage or onSendMessageError.
        recyclerView.post(() -> {
            presenter.sendFile(Uri.parse(uri), fileName, remoteFileName, item);
        });
    }

    /**
     * Static, so an adapter or holder can register a download without an activity instance. The
     * list for a room is created on first use.
     */
    public static void holdDownloadingMessage(String roomId, ChatMessageRecyclerItem item) {

        if (downloadingMessages.containsKey(roomId)) {
            downloadingMessages.get(roomId).add(item);
        } else {
            List<ChatMessageRecyclerItem> roomDownloadingMessages = new ArrayList<>();
            roomDownloadingMessages.add(item);
            downloadingMessages.put(roomId, roomDownloadingMessages);
        }

    }

    /**
     * Removes the first held entry whose message is the same object, compared with ==, as the
     * given item's. It returns right after removing, so the loop never continues after a change.
     */
    public static void unholdDownloadingMessage(String roomId, ChatMessageRecyclerItem item) {
        if (!downloadingMessages.containsKey(roomId)) {
            return;
        }

        for (ChatMessageRecyclerItem di : downloadingMessages.get(roomId)) {
            if (di.getMessage() == item.getMessage()) {
                downloadingMessages.get(roomId).remove(di);
                return;
            }
        }
    }

    /**
     * Records an upload for this room, creating the room's list on first use. putUploadingMessages
     * restores it after a reload, and unholdUploadingMessage removes it when the send ends.
     */
    final void holdUploadingMessage(UploadingMessage uploadingMessage) {
        if (uploadingMessages.containsKey(presenter.getRoomId())) {
            uploadingMessages.get(presenter.getRoomId()).add(uploadingMessage);
        } else {
            List<UploadingMessage> roomUploadingMessages = new ArrayList<>();
            roomUploadingMessages.add(uploadingMessage);
            uploadingMessages.put(presenter.getRoomId(), roomUploadingMessages);
        }
    }

    /**
     * The match is by object identity, so only the exact Message instance that was held is
     * released. It returns right after removing.
     */
    public void unholdUploadingMessage(Message message) {
        if (!uploadingMessages.containsKey(presenter.getRoomId())) {
            return;
        }
        for (UploadingMessage um : uploadingMessages.get(presenter.getRoomId())) {
            if (um.getMessage() == message) {
                uploadingMessages.get(presenter.getRoomId()).remove(um);
                return;
            }
        }
    }

    /**
     * Resend path for image messages: it checks the type and re-sends from the stored URL.
     */
    private void sendImageMessage(Message message) {
        if (!message.getContent().getContentType().equals(MessageContentType.IMAGE_CONTENT_TYPE)) {
            throw new AssertionError("Message type is not image");
        }
        sendImageByUrl(((MessageImageContent) message.getContent()).getUrl());
    }

    /**
     * Builds an outgoing image message for a local path or URI, adds it with a progress listener,
     * and scrolls to the bottom. Also used for shared, picked and captured images.
     */
    final void sendImageByUrl(String uri) {
        TrackEventsUtils.appSentMessage(AlnovexApp.getInstance(), "image", roomId, isGroup);
        MessageImageContent messageContent = new MessageImageContent.Builder().setUrl(uri).build();

        Message message = new Message.Builder()
                .setDirection(1)
                .setRefId(0L)
                .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                .setContent(messageContent)
                .setDatetime(new Date())
                .setStatus(4)
                .build();

        int row = putMessageWithProgressListener(message);

        ChatMessageRecyclerItem item = messageItems.get(row);

        positionObservable.subscribe(item);

        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(messageItems.size() - 1);

        // Deferred with post like the file upload. The presenter reports progress through the
        // row's upload listener and the result through the sent or error callbacks.
        recyclerView.post(() -> {
            presenter.sendImage(Uri.parse(uri), item);
        });
    }

    /**
     * Resend path for voice messages: it checks the type and re-sends from the stored path.
     */
    private void sendAudioMessage(Message message) {
        if (!message.getContent().getContentType().equals(MessageContentType.AUDIO_CONTENT_TYPE)) {
            throw new AssertionError("Message type is not audio");
        }
        TrackEventsUtils.appSentMessage(AlnovexApp.getInstance(), "audio", roomId, false);
        sendAudioMessage(((MessageAudioContent) message.getContent()).getUrl());
    }

    /**
     * The size is read with File.length, which is 0 for a missing file. The message is built with
     * the usual outgoing fields, and the upload is deferred with post.
     */
    private void sendAudioMessage(String voiceMessageLocalPath) {

        TrackEventsUtils.appSentMessage(AlnovexApp.getInstance(), "audio", roomId, isGroup);
        MessageAudioContent messageContent = new MessageAudioContent.Builder()
                .setUrl(voiceMessageLocalPath)
                .setSizeInBytes(new File(voiceMessageLocalPath).length())
                .build();

        Message message = new Message.Builder()
                .setDirection(1)
                .setRefId(0L)
                .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                .setContent(messageContent)
                .setDatetime(new Date())
                .setStatus(4)
                .build();

        int row = putMessageWithProgressListener(message);


        ChatMessageRecyclerItem item = messageItems.get(row);

        positionObservable.subscribe(item);
        recyclerAdapter.notifyItemInserted(item.getPositionInList());
        recyclerView.scrollToPosition(messageItems.size() - 1);
        recyclerView.post(() -> {
            presenter.sendAudio(Uri.parse(voiceMessageLocalPath), item);
        });
    }

    /**
     * The base class handles the error first, then the presenter receives the error code.
     */
    @Override
    public void onApiError(int requestCode, int error) {
        super.onApiError(requestCode, error);
        presenter.onApiError(error);
    }

    /**
     * Sends a failed message again through the send method for its content type. Other types are
     * only logged.
     */
    @Override
    public void resendMessage(Message message) {
        switch (message.getContent().getContentType()) {
            case TEXT_CONTENT_TYPE:
                sendMessage(message);
                break;
            case IMAGE_CONTENT_TYPE:
                sendImageMessage(message);
                break;
            case AUDIO_CONTENT_TYPE:
                sendAudioMessage(message);
                break;
            case FILE_CONTENT_TYPE:
                sendFileMessage(message);
                break;
            default:
                HLog.e(TAG, "Unspecified content type");
                break;
        }
    }

    /**
     * Forgets the message in both static maps, then removes its row using the position the row has
     * stored.
     */
    @Override
    public void removeMessage(ChatMessageRecyclerItem item) {
        removeUndeliveredMessage(item.getMessage());
        unholdUploadingMessage(item.getMessage());

        removeItem(item.getPositionInList());
        recyclerAdapter.notifyItemRemoved(item.getPositionInList());
    }

    /**
     * The position is captured when the dialog is built, and both choices remove the row at that
     * index. Resending first appends a new row at the bottom, so the old row keeps its index.
     */
    final void showResendOrDeleteDialog(ChatMessageRecyclerItem item) {
        Message message = item.getMessage();
        String resendMessageTitle = getResources().getString(R.string.resend_message);
        String deleteMessageTitle = getResources().getString(R.string.delete_message);
        String menuTitle = getResources().getString(R.string.chat_message_was_not_sent_menu_title);
        int listPosition = item.getPositionInList();

        final CharSequence[] items = {resendMessageTitle, deleteMessageTitle};
        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
        builder.setTitle(menuTitle);
        builder.setItems(items, (dialog, position) -> {
            switch (position) {
                // Resend builds a new row, status 4 again, through the send path, then drops the
                // failed row. The undelivered entry stays in the map until a confirmation with the
                // same text removes it.
                case 0:
                    resendMessage(message);
                    removeItem(listPosition);
                    recyclerAdapter.notifyItemRemoved(listPosition);
                    break;
                case 1:
                    removeUndeliveredMessage(message);
                    unholdUploadingMessage(message);
                    removeItem(listPosition);
                    recyclerAdapter.notifyItemRemoved(listPosition);
                    break;
            }
        });
        builder.show();
    }

    /**
     * Marks the message failed with status 5, adds it to this room's undelivered list and drops
     * its upload record. The row then opens the resend or delete dialog when tapped, and a local
     * broadcast with the room id announces the failure.
     */
    @Override
    public void onSendMessageError(Throwable error, ChatMessageRecyclerItem chatMessageRecyclerItem) {
        CustomToast.showCustomToast(this, getString(R.string.message_was_not_sent));
        error.printStackTrace();

        Message message = chatMessageRecyclerItem.getMessage();

        // The status goes through Builder.update and the builder result is not used; the same
        // message object is then stored and set on the row.
        Message.Builder.from(message).setStatus(5).update();
        if (undeliveredMessages.containsKey(presenter.getRoomId())) {
            undeliveredMessages.get(presenter.getRoomId()).add(message);
        } else {
            List<Message> roomUndeliveredMessages = new ArrayList<>();
            roomUndeliveredMessages.add(message);
            undeliveredMessages.put(presenter.getRoomId(), roomUndeliveredMessages);
        }
        unholdUploadingMessage(message);

        chatMessageRecyclerItem.setMessage(message);

        chatMessageRecyclerItem.setOnClickListener(option -> showResendOrDeleteDialog(chatMessageRecyclerItem));
        recyclerAdapter.notifyItemChanged(chatMessageRecyclerItem.getPositionInList());

        // Receivers registered through LocalBroadcastManager for this action get the failing
        // room's id in "room_id".
        Intent intent = new Intent("ChatActivity.SEND_MESSAGE_ERROR_BROADCAST");
        intent.putExtra("room_id", roomId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Holds what is needed to restore an upload row after the screen is rebuilt: the message, its
     * progress listener and the Disposable of the running upload.
     */
    public static class UploadingMessage {
        private Message message;
        private ChatImageMessageUploadListener uploadListener = null;
        private Disposable disposable;

        /**
         * Reads the listener and Disposable from the row when constructed. Changes made to the row
         * later do not reach this record.
         */
        public UploadingMessage(Message message, ChatMessageRecyclerItem chatMessageRecyclerItem) {
            this.message = message;
            this.uploadListener = chatMessageRecyclerItem.getUploadListener();
            this.disposable = chatMessageRecyclerItem.getDisposable();
        }

        public Message getMessage() {
            return message;
        }

        public ChatImageMessageUploadListener getUploadListener() {
            return uploadListener;
        }

        public Disposable getDisposable() {
            return disposable;
        }
    }

    /**
     * The transaction container and a delayed "action" launch both open the amount dialog without
     * a preset currency.
     */
    @OnClick(R.id.transaction_fabs_container)
    protected void onTransactionsButtonsClicked(View v) {
        showCalculateAmountDialog(null);
    }

    /**
     * Holds the transaction row that a later PIN and bio confirmation will act on.
     */
    public void setTemporaryTransactionData(ChatMessageRecyclerItem transactionData) {
        this.transactionData = transactionData;
    }

    /**
     * Opens the send/receive amount sheet for this room, passing the given currency under "NAME"
     * along with the partner's display name.
     */
    final void showCalculateAmountDialog(String currency) {
        final CalculateAmountBottomSheetDialog dialog = new CalculateAmountBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("ROOM_ID", roomId);
        args.putString("NAME", currency);
        args.putString("user_name", user_name);
        dialog.setArguments(args);

        // Business chats add a BUSINESS flag to the same arguments bundle.
        if (chatType.equals(Room.TYPE.BUSINESS)) {
            dialog.getArguments().putBoolean("BUSINESS", true);
        }

        // After a successful transfer the presenter is resumed, which makes it refresh the chat;
        // errors are ignored.
        dialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
            @Override
            public void onSentTransactionSuccess(TransactionBundle transactionBundle) {
                presenter.onResume();
            }

            @Override
            public void onSentTransactionError() {
            }
        });

        // Shown only if not already added, so a repeated trigger does not stack dialogs.
        if (getSupportFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
            dialog.show(getSupportFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void onAttachmentsClicked(View sender, @Nullable ImageFileInfo info, ImageView fullScreenImage, ImageView sharedImage) {
    }

    // Content type ordinals: 0 text, 2 audio, 23 transaction bot, 30 charity
    private void createActionMode(MessageContentType contentType) {

        // A second long-press while the toolbar is open does not rebuild it; onMessageLongClicked
        // sends that case to onMessageClicked instead.
        if (isActionModeShowed) {
            return;
        }

        isActionModeShowed = true;
        actionModeToolbar.setVisibility(View.VISIBLE);

        AnimationUtils.animateOpacityIn(actionModeToolbar, 120);
        AnimationUtils.animateButtonIn(actionModeClose, 150);

        // Audio (ordinal 2) gets only the audio-to-text button. Every other type, including
        // ordinals 0, 23 and 30, gets only the copy button.
        switch (contentType.ordinal()) {
            case 2:
                actionModeConvertAudioToText.setVisibility(View.VISIBLE);
                actionModeConvertTextToAudio.setVisibility(View.GONE);
                actionModeCopy.setVisibility(View.GONE);
                AnimationUtils.animateButtonIn(actionModeConvertAudioToText, 150);
                break;
            case 23:
            case 30:
            case 0:
                actionModeConvertAudioToText.setVisibility(View.GONE);
                actionModeConvertTextToAudio.setVisibility(View.GONE);
                actionModeCopy.setVisibility(View.VISIBLE);
                AnimationUtils.animateButtonIn(actionModeCopy, 150);
                break;
            default:
                actionModeConvertAudioToText.setVisibility(View.GONE);
                actionModeConvertTextToAudio.setVisibility(View.GONE);
                actionModeCopy.setVisibility(View.VISIBLE);
                AnimationUtils.animateButtonIn(actionModeCopy, 150);
                break;
        }

        // The counter switcher is looked up and configured once, with a TextView factory and slide
        // animations, and reused for every later action mode.
        if (selectedCopiedMessagesTextCount == null) {
            selectedCopiedMessagesTextCount = (TextSwitcher) findViewById(R.id.selected_copied_messages_text);
            selectedCopiedMessagesTextCount.setFactory(() -> {
                TextView textView = new TextView(ChatActivity.this);
                textView.setTextAppearance(ChatActivity.this, R.style.ChatActionModeToolbarMessage);
                return textView;
            });

            selectedCopiedMessagesTextCount.setInAnimation(this, R.anim.slide_in_left);
            selectedCopiedMessagesTextCount.setOutAnimation(this, R.anim.slide_out_right);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.chat_action_mode_status_bar_color));
        }

    }

    /**
     * Builds the tap menu for a message from its content type ordinal and the text it would copy.
     * Text and charity messages offer wallet extraction only when TextFormatUtils.hasWallets finds
     * one.
     */
    private void showMessagePropertiesDialog(ChatMessageRecyclerItem item) {
        int contentTypeOrdinal = item.getMessage().getContent().getContentType().ordinal();
        String text = null;
        String[] items;
        // Transaction bot content copies its address. Charity content copies its text followed by
        // the two formatted amounts, each with its currency suffix, one per line. Unlisted types
        // still get a copy item.
        switch (contentTypeOrdinal) {
            case 23:
                MessageTransactionBotContent transactionBotContent = (MessageTransactionBotContent) item.getMessage().getContent();
                text = transactionBotContent.address();
                items = new String[]{getString(R.string.copy_address)};
                break;
            case 0:
                MessageTextContent messageContent = (MessageTextContent) item.getMessage().getContent();
                text = messageContent.getText();
                items = TextFormatUtils.hasWallets(text)
                        ? new String[]{getString(R.string.copy), getString(R.string.extract_wallets)}
                        : new String[]{getString(R.string.copy)};
                break;
            case 2:
                item.getMessage().getContent();
                items = new String[]{getString(R.string.audio_to_text)};
                break;
            case 30:
                MessageCharityContent charityContent = (MessageCharityContent) item.getMessage().getContent();
                text = charityContent.getText();
                text += "\n";
                text += WalletUtils.formatWithDecimal(charityContent.getAmountHMQ());
                text += " HMQ";
                text += "\n";
                text += WalletUtils.formatWithDecimal(charityContent.getAmountUSD());
                text += " USD";
                items = TextFormatUtils.hasWallets(text)
                        ? new String[]{getString(R.string.copy), getString(R.string.extract_wallets)}
                        : new String[]{getString(R.string.copy)};
                break;
            default:
                items = new String[]{getString(R.string.copy)};
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.message));
        // rawText is an effectively final copy of text, so the click lambda can capture it.
        String rawText = text;
        builder.setItems(items, (dialogInterface, position) -> {
            switch (contentTypeOrdinal) {
                case 0:
                    switch (position) {
                        case 0:
                            Utils.copyToClipboard(ChatActivity.this, rawText, false);
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            break;
                    }
                    break;
                case 23:
                    switch (position) {
                        case 0:
                            Utils.copyToClipboard(ChatActivity.this, rawText, false);
                            break;
                    }
                    break;
                case 2:
                    switch (position) {
                        case 0:
                            dialogInterface.dismiss();
                            convertAudioToText(item);
                            break;
                    }
                    break;
                case 30:
                    switch (position) {
                        case 0:
                            Utils.copyToClipboard(ChatActivity.this, rawText, false);
                            break;
                        case 1:
                            dialogInterface.dismiss();
                            break;
                    }
                    break;
            }
        });
        builder.show();
    }

    /**
     * Only close and copy are bound here, so the other cases are never reached through this
     * binding. Taps during the closing fade are ignored.
     */
    @OnClick({R.id.action_mode_close, R.id.action_mode_copy})
    protected void onActionModeItemsClicked(View v) {
        if (isActionModeFinishing) {
            return;
        }
        switch (v.getId()) {
            case R.id.action_mode_close:
                closeActionModeToolbar();
                return;
            case R.id.action_mode_convert_audio_to_text:
                convertAudioToText(selectedMessagesList.get(0));
                return;
            case R.id.action_mode_convert_text_to_audio:
                convertTextToSpeech(selectedMessagesList.get(0));
                return;
            case R.id.action_mode_copy:
                processCopyMessages();
                break;
            case R.id.action_mode_delete:
                return;
            default:
                break;
        }
        closeActionModeToolbar();
    }

    /**
     * Starts a 250 ms fade. The visibility and both flags are reset only when it ends, so clicks
     * during the fade are blocked. Selection is cleared and the status bar color restored
     * immediately.
     */
    public void closeActionModeToolbar() {
        isActionModeFinishing = true;
        AnimationUtils.animateOpacityOut(actionModeToolbar, 250, new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                actionModeToolbar.setVisibility(View.GONE);

                isActionModeShowed = false;
                isActionModeFinishing = false;
            }
        });
        deselectMessages();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }
    }

    static void convertAudioToText(ChatMessageRecyclerItem item) {
        if (item == null) {
            return;
        }
        item.getMessage().getContent().getContentType();
    }

    /**
     * Only text messages open the text-to-audio dialog; other types do nothing.
     */
    private void convertTextToSpeech(ChatMessageRecyclerItem item) {
        if (item == null) {
            return;
        }
        switch (item.getMessage().getContent().getContentType()) {
            case TEXT_CONTENT_TYPE:
                ConvertTextAudioDialog dialog = new ConvertTextAudioDialog();
                dialog.show(getSupportFragmentManager(), ConvertTextAudioDialog.class.getSimpleName());
                break;
        }
    }

    /**
     * Joins the copy text of the selected messages in selection order, separated by newlines, and
     * puts it on the clipboard. Code blocks are removed from text and charity content. For
     * example, text messages "a" and "b" give "a\nb".
     */
    private void processCopyMessages() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < selectedMessagesList.size(); i++) {
            switch (selectedMessagesList.get(i).getMessage().getContent().getContentType().ordinal()) {
                case 0:
                    builder.append(TextFormatUtils.removeCodeBlocks(((MessageTextContent) selectedMessagesList.get(i).getMessage().getContent()).getText()));
                    break;
                case 23:
                    builder.append(((MessageTransactionBotContent) selectedMessagesList.get(i).getMessage().getContent()).address());
                    break;
                case 30:
                    MessageCharityContent charityContent = (MessageCharityContent) selectedMessagesList.get(i).getMessage().getContent();
                    builder.append(TextFormatUtils.removeCodeBlocks(charityContent.getText()));
                    builder.append("\n");
                    builder.append(WalletUtils.formatWithDecimal(charityContent.getAmountHMQ()));
                    builder.append(" HMQ");
                    builder.append("\n");
                    builder.append(WalletUtils.formatWithDecimal(charityContent.getAmountUSD()));
                    builder.append(" USD");
                    break;
            }
            // The separator is added after every entry except the last, even after an entry of a
            // type that contributed no text.
            if (i != selectedMessagesList.size() - 1) {
                builder.append("\n");
            }
        }
        Utils.copyToClipboard(this, builder.toString(), false);
    }

    /**
     * Clears the selection flags on every row, resets the counter and list, and redraws all rows.
     * It needs the counter switcher created by createActionMode.
     */
    private void deselectMessages() {
        selectedMessagesCounter = 0;
        selectedCopiedMessagesTextCount.setText("");
        for (int i = 0; i < messageItems.size(); i++) {
            if (messageItems.get(i).isSelected()) {
                messageItems.get(i).setSelected(false);
                messageItems.get(i).setActivated(false);
            }
        }
        selectedMessagesList.clear();
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Without action mode, a tap opens the properties menu. In action mode, it toggles the row's
     * selection, matching rows by refId.
     */
    @Override
    public void onMessageClicked(View itemView, @Nullable ChatMessageHolder mainView, ChatMessageRecyclerItem item, int position, View messageView) {
        if (!isActionModeShowed) {

            showMessagePropertiesDialog(item);

            return;
        }

        // A row found in the list by refId is deselected only if its own selected flag is set.
        // contains then stops it from being added again below.
        boolean contains = false;
        for (int i = 0; i < selectedMessagesList.size(); i++) {
            ChatMessageRecyclerItem recyclerItem = selectedMessagesList.get(i);
            if (recyclerItem.getMessage().getRefId().equals(item.getMessage().getRefId())) {
                if (item.isSelected()) {
                    --selectedMessagesCounter;

                    item.setSelected(false);
                    item.setActivated(false);
                    messageView.setActivated(false);
                    itemView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

                    selectedMessagesList.remove(i);
                    contains = true;
                    break;
                }
            }
        }

        // Once maxSelectedMessages rows are selected (100 by default), taps that would add a row
        // are ignored.
        if (selectedMessagesList.size() > maxSelectedMessages - 1) {
            return;
        }

        if (!contains) {
            selectedMessagesList.add(item);
            ++selectedMessagesCounter;

            item.setSelected(true);
            item.setActivated(true);
            messageView.setActivated(true);
            itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.chat_message_selected_color));
        }

        // When the last row is deselected, the toolbar fades out as in closeActionModeToolbar but
        // without redrawing all rows, since the tapped row was already reset above.
        if (selectedMessagesList.isEmpty()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
            }
            isActionModeFinishing = true;
            AnimationUtils.animateOpacityOut(actionModeToolbar, 250, new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    actionModeToolbar.setVisibility(View.GONE);
                    isActionModeFinishing = false;
                    isActionModeShowed = false;
                }
            });
            selectedMessagesCounter = 0;
            selectedCopiedMessagesTextCount.setText("");
            selectedMessagesList.clear();
            return;
        }

        updateSelectedMessagesCounter();
    }

    /**
     * A long-press opens action mode with buttons for this message's type and selects it as the
     * first entry. During action mode it acts like a tap.
     */
    @Override
    public void onMessageLongClicked(View itemView, @Nullable ChatMessageHolder mainView, ChatMessageRecyclerItem item, int position, View messageView) {
        if (isActionModeShowed) {
            onMessageClicked(itemView, mainView, item, position, messageView);
            return;
        }

        createActionMode(item.getMessage().getContent().getContentType());

        item.setSelected(true);
        item.setActivated(true);
        messageView.setActivated(true);
        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.chat_message_selected_color));

        selectedMessagesList.add(item);
        ++selectedMessagesCounter;

        updateSelectedMessagesCounter();
    }

    /**
     * Shows the selected count in the action toolbar's switcher.
     */
    private void updateSelectedMessagesCounter() {
        selectedCopiedMessagesTextCount.setText(String.valueOf(selectedMessagesCounter));
    }

    /**
     * Re-applies the current online flag to the status label when run.
     */
    Runnable onlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            setOnOffStatus(isFriendOnline);
        }
    };

    private boolean isFriendOnline;
    private boolean fabsContainerVisible;
    private boolean triggerQuestions;

    /**
     * Only private chats show a partner status. Each update also removes the typing bubble, and
     * the label text changes after the 2 s delay in showOnlineText.
     */
    private void setOnOffStatus(boolean online) {
        if (!isGroup) {
            removeTypingMessage();
            showOnlineText(online);
        }
    }

    /**
     * Tapping an option inside a message adds the option's trimmed name as an outgoing text row
     * with status 3, subscribes it and scrolls to the bottom, as the option grid does.
     */
    @Override
    public void onMessageOptionDidPressed(ChatMessageRecyclerItem cell, TextView optionView, int position, MessageOption data) {
        MessageTextContent messageContent = null;
        try {
            messageContent = new MessageTextContent.Builder().setText(new String(data.name.trim().getBytes(), "UTF-8")).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = new Message.Builder()
                .setDirection(1)
                .setRefId(0L)
                .setSender(new User.Builder().setUserId(Prefs.getAccountId()).build())
                .setContent(messageContent)
                .setDatetime(new Date())
                .setStatus(3)
                .build();

        int row = addMessageItem(message);
        ChatMessageRecyclerItem chatMessageRecyclerItem = messageItems.get(row);
        positionObservable.subscribe(chatMessageRecyclerItem);
        recyclerAdapter.notifyItemInserted(chatMessageRecyclerItem.getPositionInList());
        recyclerView.scrollToPosition(messageItems.size() - 1);
    }

    /**
     * Sends the join request, shows the spinner and disables the join button so the request is not
     * sent twice. The result arrives in onGroupJoined or onJoinGroupError.
     */
    @OnClick(R.id.join_view)
    public void onJoinGroupClicked() {
        presenter.joinToGroup(roomId);
        progress.setVisibility(View.VISIBLE);
        joinBtn.setEnabled(false);
    }

    /**
     * Keeps the join view, re-enables the button and hides the spinner so the user can try again,
     * and shows a connection-error toast.
     */
    @Override
    public void onJoinGroupError(Throwable e) {
        recyclerView.setVisibility(View.GONE);
        joinBtn.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        joinBtn.setEnabled(true);
        CustomToast.showCustomToast(getApplicationContext(), getString(R.string.no_connection_text2));
    }

    /**
     * After joining, the history is loaded and group details fetched again, and the list and input
     * panel replace the join view.
     */
    @Override
    public void onGroupJoined() {
        progress.setVisibility(View.VISIBLE);
        presenter.getMessages();

        if (isGroup) presenter.getGroupDetails();

        recyclerView.setVisibility(View.VISIBLE);
        joinBtn.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
    }
}
