/*
 * Shows the chat room list. The presenter loads rooms and reports back through the view callbacks,
 * onGetRooms filters and decorates them on a background thread, and the result replaces the shared
 * rooms list that the adapter renders. A finished list is held back while the user is dragging it,
 * using a subject fed by the scroll listener. Apart from the grouped types, rooms that have a
 * saved row in the chat room database are left out, which is how the long-press hide action takes
 * effect. The fragment also opens chats picked on the contacts screen, offers clipboard wallet
 * addresses in a snackbar, and subscribes or unsubscribes messaging topics as rooms appear or are
 * hidden.
 */
package com.alnovex.lite.modules.chat.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.constants.Constants;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.adapters.ChatRoomsRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.chat.presenters.ChatRoomsPresenter;
import com.alnovex.lite.modules.chat.views.ChatRoomsView;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.modules.profile.dialogs.UpdateAppDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoom;
import com.alnovex.lite.storage.ChatRoomDao;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.response.ChatVersion;
import com.alnovex.lite.storage.models.response.FeaturesResponse;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

import retrofit2.HttpException;

public class ChatRoomsFragment extends ChatBaseFragment implements ChatRoomsView, BaseClickListener<Room> {

    /**
     * Request code for the contacts screen; only a RESULT_OK reply with this code is handled here,
     * and every other result goes to the superclass.
     */
    public static final int REQUEST_CREATE_CHAT = 2001;
    /**
     * Static, so it is shared by every instance of this fragment. processRooms removes the entry
     * of each room it prepares for display.
     */
    public static Map<String, Boolean> isNotificationsOn_roomsMap = new HashMap();
    /**
     * Static avatar cache shared across instances. It is loaded from Prefs in onCreateView and
     * written back after each non-empty room pass.
     */
    static Map<String, AvatarCache> avatarsMap = null;
    /**
     * Set true when a drag starts and false only at SCROLL_STATE_IDLE, so it stays true through a
     * fling's settling phase.
     */
    private Boolean isListScrolling = false;
    /**
     * Emits every change of isListScrolling. A PublishSubject does not replay, so a subscriber
     * only sees changes made after it subscribes.
     */
    PublishSubject<Boolean> listScrollingSubject = PublishSubject.create();
    ChatRoomsPresenter presenter;
    /**
     * The same list instance is handed to the adapter in initRecyclerView, so updates clear and
     * refill it in place rather than replace it.
     */
    List<Room> rooms = new ArrayList();
    /**
     * Rooms of type ordinals 2 to 4 from the last non-empty pass, without duplicate room ids. They
     * go to the adapter as group items and never into the main list.
     */
    List<Room> groupRooms = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * processRooms uses it to skip saved rooms, and the hide action stores rows in it. When it is
     * null, processRooms skips no room.
     */
    ChatRoomDao chatRoomDao;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    ChatRoomsRecyclerAdapter roomsAdapter;
    private Unbinder unbinder;
    /**
     * One dialog reused by every showProgressDialog call; it is created on first use.
     */
    private ProgressDialog progressDialog;

    public static void setAvatarsMap(Map<String, AvatarCache> _map) {
        avatarsMap = _map;
    }

    public ChatRoomsPresenter getPresenter() {
        return presenter;
    }

    public static Map<String, AvatarCache> getAvatarsMap() {
        return avatarsMap;
    }

    /**
     * The state is stored by its enum name under the AuthStates class name as the key.
     */
    public static ChatRoomsFragment newInstance(AuthStates type) {
        Bundle bundle = new Bundle();
        bundle.putString(AuthStates.class.getName(), type.name());
        ChatRoomsFragment fragment = new ChatRoomsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The DAO is fetched first because the presenter takes it in its constructor. The chat
        // client is set up before the presenter is created and the version request goes out.
        this.chatRoomDao = AppDatabase.getAppDatabase(getContext()).chatRoomDao();
        initChatRetrofitClient();
        this.presenter = new ChatRoomsPresenter(this, getContext(), chatRoomDao);
        this.presenter.requestChatVersion();
    }

    private void initChatRetrofitClient() {
        // Reads the account id and JWT from Prefs. Since this runs only in onCreate, a token saved
        // later is not picked up by this instance.
        new ChatClient.Builder(getContext())
                .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                .buildRetrofit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_chats, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, view);
        // The empty-map fallback lets later code put and read entries without checking for null.
        avatarsMap = Prefs.getRoomAvatars();
        if (avatarsMap == null) {
            avatarsMap = new HashMap();
        }
        initRecyclerView();
        // A pull refresh reloads balance, version and rooms. The activity is cast to MainActivity,
        // so the host must be one.
        this.swipeRefreshLayout.setOnRefreshListener(() -> {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).updateBalance();
                this.presenter.requestChatVersion();
                this.presenter.getRooms();
            }
        });
        // The spinner starts for any state other than UNAUTHORIZED. It is stopped by an applied
        // room update, a processing error, onApiHideProgressbar or onApiError.
        if (!Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.presenter.setView(view);
        if (getActivity() != null
                && getActivity().getIntent() != null
                && getActivity().getIntent().hasExtra("TRANSACTION_ITEM")) {
            String title = getActivity().getIntent().getStringExtra("TRANSACTION_ITEM");
            int action = -1;
            // Each hash check is followed by an exact equals check, so only the three titles set
            // an action: COMPLETE_BIO gives 0, INVITE_FRIENDS gives 1, BONUS_REMINDER gives 2, and
            // any other title leaves -1.
            int hashCode = title.hashCode();
            if (hashCode != -785349057) {
                if (hashCode != -425834318) {
                    if (hashCode == 1908542690 && title.equals("COMPLETE_BIO")) {
                        action = 0;
                    }
                } else if (title.equals("BONUS_REMINDER")) {
                    action = 2;
                }
            } else if (title.equals("INVITE_FRIENDS")) {
                action = 1;
            }
            // Only action 1 has an effect; 0, 2 and -1 fall through without doing anything.
            switch (action) {
                case 0:
                    break;
                case 1:
                    // Request code 1 is not REQUEST_CREATE_CHAT, so the result of this screen is
                    // passed to the superclass in onActivityResult.
                    startActivityForResult(new Intent(getActivity(), ShareReferralActivity.class), 1);
                    break;
                default:
                    break;
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.scrollToPosition(0);
        // The adapter receives this.rooms itself, which is why list updates mutate that list and
        // then notify the adapter.
        this.roomsAdapter = new ChatRoomsRecyclerAdapter((BaseActivity) getActivity(), this.rooms, this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.roomsAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_SETTLING lands in the default branch and emits nothing, so the
                // previous value stays in force.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        isListScrolling = false;
                        listScrollingSubject.onNext(isListScrolling);
                        return;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isListScrolling = true;
                        listScrollingSubject.onNext(isListScrolling);
                        return;
                    default:
                }
            }
        });
    }


    public void onContactsClicked() {
        if (getContext() != null) {
            Intent intent = new Intent(getContext(), ContactsActivity.class);
            startActivityForResult(intent, REQUEST_CREATE_CHAT);
        }
    }

    /**
     * The spinner is stopped only while views are bound, since the field is null after unbind.
     */
    public void onApiHideProgressbar(int loadingType) {
        super.onApiHideProgressbar(loadingType);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rooms are processed on the io scheduler and delivered on the main thread. An empty result
     * clears the shown rooms and stops the refresh spinner.
     */
    @Override
    public void onGetRooms(List<Room> roomList) {
        // processRooms only builds the callable. The room filtering runs when this chain is
        // subscribed, on the io scheduler, and onNext runs on the main thread.
        Flowable.fromCallable(processRooms(roomList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<List<Room>>() {
                    @Override
                    public void onNext(List<Room> list) {
                        // The one-slot array lets the lambda reach its own Disposable. The
                        // subscription is made before the direct call, so a list that arrives
                        // mid-drag is applied on the next idle emission. Example: while dragging,
                        // isListScrolling is true, the direct call returns early, and a later idle
                        // emission of false applies the list and disposes the subscription.
                        final Disposable[] disposables = new Disposable[1];
                        disposables[0] = listScrollingSubject.subscribe(aBoolean -> {
                            // This isDisposed belongs to the ResourceSubscriber, not to the scroll
                            // subscription.
                            if (!isDisposed()) {
                                HLog.d(ChatRoomsFragment.class.getName(), "isListScrollingSubject: " + aBoolean);
                                updateListAfterScrolling(aBoolean, list, disposables[0]);
                            }
                        });
                        updateListAfterScrolling(isListScrolling, list, disposables[0]);
                        // The progress dialog is dismissed whether the list was applied now or
                        // deferred.
                        hideProgressDialog();
                    }

                    // A failure during processing stops the spinner and dismisses the dialog, but
                    // leaves the shown rooms unchanged.
                    public void onError(Throwable th) {
                        HLog.d(ChatRoomsFragment.class.getName(), "rooms processing failed: " + th);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        hideProgressDialog();
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns early while scrolling or when the activity is gone or finishing. In those cases the
     * subscription stays alive, so a later idle emission retries with the same list. The
     * subscription is disposed only when swipeRefreshLayout is non-null, that is, while views are
     * bound.
     */
    final void updateListAfterScrolling(Boolean aBoolean, List<Room> list, Disposable disposable) {
        if (aBoolean) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        this.rooms.clear();
        this.rooms.addAll(list);
        if (this.swipeRefreshLayout != null) {
            this.roomsAdapter.setOriginalRooms(this.rooms);
            this.roomsAdapter.notifyDataSetChanged();
            this.swipeRefreshLayout.setRefreshing(false);
            disposable.dispose();
        }
        // Both broadcasts are sent after each applied update, including updates applied while
        // views are unbound.
        getActivity().sendBroadcast(new Intent("ACTION_UPDATE_BOTS"));
        getActivity().sendBroadcast(new Intent("ACTION_UPDATE_BUSINESS"));
        HLog.d(ChatRoomsFragment.class.getName(), "list updated");
    }


    private Callable<List<Room>> processRooms(List<Room> list) {
        // A new result list is made for each call, so each callable fills only its own list.
        ArrayList arrayList = new ArrayList();
        return () -> {
            // Empty input returns an empty list and leaves groupRooms, Prefs and the adapter
            // untouched.
            if (!list.isEmpty()) {
                this.groupRooms.clear();
                HLog.d(ChatRoomsFragment.class.getName(), Prefs.getAuthState().name());

                // The short banner of type 3 goes first, and only for AUTHORIZED_BIO with the
                // banner setting on.
                if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)
                        && Prefs.getChatBannerState()) {
                    arrayList.add(new Room.Builder()
                            .setType(Room.TYPE.SHORT_BANNER)
                            .setBannerType(3)
                            .build());
                }

                // The grouping entry with room id "bots" is added on every non-empty pass, after
                // the optional banner and before any room.
                arrayList.add(new Room.Builder()
                        .setType(Room.TYPE.GROUPING_BOT)
                        .setRoomId("bots")
                        .build());

                // These flags record whether a business or charity room was seen. A missing one
                // clears its stored ID after the loop. Example: if the last pass saved a business
                // ID and this pass has no ordinal-9 room, saveBusinessID(null) runs.
                boolean isAllCharityUpdated = false;
                boolean isBusinessRoomExists = false;

                for (Room room : list) {
                    // room types are matched by their enum ordinal
                    switch (room.getType().ordinal()) {
                        // There is no continue here, so these rooms still go through the filtering
                        // below.
                        case 9:
                            Prefs.saveBusinessID(room.getRoomId());
                            isBusinessRoomExists = true;
                            break;
                        case 11: {
                            isAllCharityUpdated = true;
                            Prefs.saveCharityProjectID(room.getRoomId());
                            break;
                        }
                    }

                    switch (room.getType().ordinal()) {
                        // Ordinals 2 to 4 are kept apart and deduplicated by room id. Example: two
                        // rooms with id r1 give one group item, and neither reaches the returned
                        // list.
                        case 2:
                        case 3:
                        case 4: {
                            boolean isMatched = false;
                            for (int i = 0; i < groupRooms.size(); i++) {
                                if (groupRooms.get(i).getRoomId().equals(room.getRoomId())) {
                                    isMatched = true;
                                    break;
                                }
                            }
                            if (!isMatched) {
                                this.groupRooms.add(room);
                            }
                            continue;
                        }
                    }


                    // A room with a saved row is skipped entirely; the long-press hide action
                    // stores such rows.
                    if (this.chatRoomDao == null || this.chatRoomDao.getRoomById(room.getRoomId()) == null) {
                        isNotificationsOn_roomsMap.remove(room.getRoomId());
                        if (room.isGroup()) {
                            // Topics are subscribed for group rooms and for the chat room of a
                            // business instance.
                            MqttConnectionUtils.subscribeToTopic("/group/" + room.getRoomId());
                            Room.Builder.from(room).update();
                        }
                        if (room.getBusinessInstance() != null) {
                            MqttConnectionUtils.subscribeToTopic("/chat/" + room.getBusinessInstance().getRoomId());
                            Room.Builder.from(room).update();
                        }

                        Message message = room.getLastMessage();

                        // If the last message is one the account sent itself, its sender name is
                        // replaced. This assumes any last message has a sender with a user id.
                        if (message != null
                                && message.getSender().getUserId().equals(Prefs.getAccountId())) {
                            Message.Builder.from(room.getLastMessage())
                                    .setFromName("You")
                                    .update();
                        }

                        // The first map holding the room id decides: undelivered, then draft, then
                        // uploading, then the plain rule.
                        if (ChatActivity.getUndeliveredMessages().containsKey(room.getRoomId())) {
                            List<Message> _list = ChatActivity.getUndeliveredMessages().get(room.getRoomId());
                            Message _msg = null;
                            int size = _list.size();
                            // The newest pending item becomes the last message. Example: with
                            // three undelivered messages, index 2 is shown. An empty list drops
                            // the map entry, and the room is kept only if it has a server last
                            // message.
                            if (size > 0) {
                                _msg = _list.get(size - 1);
                                Room.Builder.from(room).setLastMessage(_msg).update();
                                arrayList.add(room);
                            } else {
                                ChatActivity.getUndeliveredMessages().remove(room.getRoomId());
                                if (message != null) {
                                    arrayList.add(room);
                                }
                            }
                        } else if (ChatActivity.getDrafts().containsKey(room.getRoomId())) {

                            // A draft makes a room visible even without a server message, by
                            // building a draft-flagged last message.
                            if (message == null) {
                                message = new Message.Builder()
                                        .setContent(ChatActivity.getDrafts().get(room.getRoomId()))
                                        .setDraft(true)
                                        .build();

                                Room.Builder.from(room).setLastMessage(message).update();

                            } else {
                                Message.Builder.from(message)
                                        .setContent(ChatActivity.getDrafts().get(room.getRoomId()))
                                        .setDraft(true)
                                        .update();
                            }
                            arrayList.add(room);
                        } else if (ChatActivity.getUploadingMessages().containsKey(room.getRoomId())) {
                            List<ChatActivity.UploadingMessage> _list = ChatActivity.getUploadingMessages().get(room.getRoomId());
                            Message _msg = null;
                            int size = _list.size();
                            // Same rule as the undelivered branch, using the message held by the
                            // last uploading entry.
                            if (size > 0) {
                                _msg = _list.get(size - 1).getMessage();
                                Room.Builder.from(room).setLastMessage(_msg).update();
                                arrayList.add(room);
                            } else {
                                ChatActivity.getUploadingMessages().remove(room.getRoomId());
                                if (message != null) {
                                    arrayList.add(room);
                                }
                            }
                        } else if (message != null || room.isGroup()) {
                            arrayList.add(room);
                        }
                    }
                }
                if (!isAllCharityUpdated) {
                    Prefs.saveCharityProjectID(null);
                }
                if (!isBusinessRoomExists) {
                    Prefs.saveBusinessID(null);
                }
                // The group items go to the adapter and the avatar cache is saved after each
                // non-empty pass.
                this.roomsAdapter.setGroupItems(this.groupRooms);
                Prefs.setRoomAvatars(avatarsMap);
            }
            return arrayList;
        };
    }


    /**
     * The arguments are not used. After a one-second delay it reloads the rooms and the balance.
     * new Handler() binds to the calling thread's looper, so the caller needs one, such as the
     * main thread.
     */
    public void updateRoomLastMessage(String str, Message message, boolean z) {
        new Handler().postDelayed(() -> {
            presenter.getRooms();

            final MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.updateBalance();
            }
        }, 1000);
    }

    /**
     * The topic is dropped before the reload, so messages for the left group stop arriving.
     */
    public void onRoomLeft(String roomId) {
        MqttConnectionUtils.unsubscribeToTopic("/group/" + roomId);
        this.presenter.getRooms();
    }

    @Override
    public void onVersionResponse(ChatVersion chatVersion) {
        // Mobile payment is on when the features carry a mobile top-up entry. Both flags turn off
        // when no features came back.
        FeaturesResponse featuresResponse = chatVersion.getFeaturesResponse();
        if (featuresResponse != null) {
            Prefs.saveMobilePaymentFeatureState(chatVersion.getFeaturesResponse().getMobileTopUp() != null);
            Prefs.saveShowContactsFeatureState(chatVersion.getFeaturesResponse().getShowContactsState());
        } else {
            Prefs.saveMobilePaymentFeatureState(false);
            Prefs.saveShowContactsFeatureState(false);
        }
        // Example: a server major of 3 against a built-in major of 2 shows the update dialog,
        // while equal majors do not.
        if (chatVersion.getMajor() > Constants.CHAT_MAJOR_VERSION) {
            new UpdateAppDialog().show(getChildFragmentManager(), "update_chat_dialog");
        }
    }


    /**
     * The spinner stops even though no room list was delivered.
     */
    public void onApiError(int i, int i2) {
        super.onApiError(i, i2);
        if (this.swipeRefreshLayout != null) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * The error code is also passed to NetworkError after the base handling.
     */
    public void onApiPermissionsError(ErrorResponse errorResponse, int i) {
        super.onApiPermissionsError(errorResponse, i);
        NetworkError.processError(errorResponse.getCode());
    }

    @Override
    public void onVersionError(Throwable th) {

    }

    /**
     * The clipboard is checked only when wallet auto-detect is on. The FCM key is saved on every
     * resume.
     */
    public void onResume() {
        super.onResume();
        this.presenter.onResume();
        if (Prefs.getWalletAutoDetectState()) {
            this.presenter.checkClipBoard();
        }
        this.presenter.saveFCMKey();
    }

    public void onPause() {
        super.onPause();
        this.presenter.onPause();
    }

    /**
     * ButterKnife's unbind clears the bound view fields, which is why several callbacks check
     * swipeRefreshLayout for null.
     */
    public void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
        this.unbinder.unbind();
    }

    /**
     * data is read only for a RESULT_OK reply to REQUEST_CREATE_CHAT and must be non-null there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CREATE_CHAT) {
                if (data.getBooleanExtra("is_group", false)) {
                    openGroupChat(data);
                } else {
                    openOneToOneChat(data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The group topic is subscribed before the chat opens. chat_type is put on the incoming intent
     * before all its extras are copied, so room_id and the contact screen's other extras reach
     * ChatActivity.
     */
    private void openGroupChat(Intent intent) {
        String roomId = intent.getStringExtra("room_id");
        MqttConnectionUtils.subscribeToTopic("/group/" + roomId);

        final Intent topicIntent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("chat_type", Room.TYPE.GROUP);
        topicIntent.putExtras(intent);
        getContext().startActivity(topicIntent);
    }

    private void openOneToOneChat(Intent intent) {
        // Needs the ACCOUNT extra. The contact's account id doubles as the room id of the
        // one-to-one chat.
        final AlnovexContact alnovexAccount = Parcels.unwrap(intent.getParcelableExtra("ACCOUNT"));
        final Intent chatIntent = new Intent(getContext(), ChatActivity.class);
        final Bundle bundle = new Bundle();

        bundle.putString("room_id", alnovexAccount.getAccountId());
        bundle.putString("name", alnovexAccount.getFullNameOrFormattedPhone());
        bundle.putString("avatar", alnovexAccount.getAvatar());
        bundle.putBoolean("status", alnovexAccount.getIsOnline());
        bundle.putSerializable("chat_type", Room.TYPE.PM);
        chatIntent.putExtras(bundle);
        getContext().startActivity(chatIntent);
    }

    /**
     * Banners are appended to the current rooms without clearing them. Repeated calls add more
     * banners until the next applied room update refills the list.
     */
    public void showUnauthorizedBanner() {
        if (Prefs.getChatBannerState()) {
            rooms.add(new Room.Builder()
                    .setType(Room.TYPE.SHORT_BANNER)
                    .setBannerType(1)
                    .build());
        }
        updateList();
    }

    /**
     * The full banner of type 2 goes before the short banner of type 3.
     */
    public void showAuthorizedPhoneBanner() {
        if (Prefs.getChatBannerState()) {
            rooms.add(new Room.Builder()
                    .setType(Room.TYPE.FULL_BANNER)
                    .setBannerType(2)
                    .build());
            rooms.add(new Room.Builder()
                    .setType(Room.TYPE.SHORT_BANNER)
                    .setBannerType(3)
                    .build());
        }
        updateList();
    }

    /**
     * Calling onApiHideProgressbar(0) stops the spinner through this class's override. The list is
     * made visible only while views are bound.
     */
    private void updateList() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        onApiHideProgressbar(0);

        if (this.swipeRefreshLayout != null) {
            this.roomsAdapter.setOriginalRooms(this.rooms);
            this.roomsAdapter.notifyDataSetChanged();
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setAdapter() {
        recyclerView.setAdapter(roomsAdapter);
    }

    @Override
    public void onSearchResponse(List<ChatSearchItem> members) {

    }

    @Override
    public void onSearchError(Throwable throwable) {

    }

    /**
     * Does nothing while the fragment is being removed or the activity is gone. The dialog is not
     * cancelable, so it stays until hideProgressDialog.
     */
    public void showProgressDialog(String text) {
        if (isRemoving()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * After a business chat is added, the presenter's resume work runs again.
     */
    @Override
    public void onAddBusinessChat(Object o) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        hideProgressDialog();
        presenter.onResume();
    }

    @Override
    public void onAddBusinessChatError(Throwable throwable) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        hideProgressDialog();
        // A non-HTTP failure only dismisses the dialog. An HTTP failure shows the message parsed
        // from the response in a cancelable alert with one OK button.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ErrorResponse response = new ErrorResponse(httpException.response());
            if (response.getCode() == 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setMessage(response.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
                builder.setMessage(response.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            }

        }
    }

    @Override
    public void onGroupDeleted(Boolean aBoolean) {
        hideProgressDialog();
        presenter.getRooms();
    }

    @Override
    public void onGroupDeleteError(Throwable throwable) {
        hideProgressDialog();
    }

    @Override
    public void onSnackBarShow() {
        // The host must be a MainActivity. Its floating menu is moved up while the snackbar shows.
        View v = ((MainActivity) getActivity()).getFloatingActionMenu();
        final ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Runs only when the clipboard has text and the account has its own wallet address stored.
        if (clipboard.getText() != null && !TextUtils.isEmpty(Prefs.getWalletAddress())) {
            String clip = "";
            final List<String> foundHmqAccounts = TextFormatUtils.extractWallets(clipboard.getText());

            // Only the first address found in the clipboard is considered.
            if (foundHmqAccounts.size() > 0) {
                clip = foundHmqAccounts.get(0);
            }

            if (WalletUtils.isWalletValid(clip) && !clip.equals(Prefs.getWalletAddress())) {
                // Shows the last five characters. Example: for a 34-character address,
                // subSequence(29, 34) is used.
                final Object[] variables = new Object[]{clip.subSequence(clip.length() - 5, clip.length()).toString()};
                final String address = clip;
                final Snackbar snackbar = Snackbar.make(getView(), getString(R.string.send_money_to_text_address, variables), Snackbar.LENGTH_LONG)
                        .setAction(getString(R.string.send), view -> {
                            TrackEventsUtils.appEnteredHmqAddress(AlnovexApp.getInstance());
                            CalculateAmountBottomSheetDialog dialog = new CalculateAmountBottomSheetDialog();
                            Bundle bundle = dialog.getArguments();
                            bundle.putString("WALLET_ADDRESS", address);
                            dialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
                                @Override
                                public void onSentTransactionSuccess(TransactionBundle _bundle) {
                                    Intent chatIntent = new Intent(getContext(), ChatActivity.class);
                                    Bundle bundle = new Bundle();

                                    bundle.putString("room_id", "bot_assistant");
                                    bundle.putString("name", "Nia");
                                    bundle.putBoolean("status", true);
                                    bundle.putSerializable("chat_type", Room.TYPE.BOT);
                                    chatIntent.putExtras(bundle);
                                    startActivity(chatIntent);
                                }

                                @Override
                                public void onSentTransactionError() {
                                }
                            });
                            // The tag check keeps repeated taps from opening a second sheet.
                            // executePendingTransactions makes the new tag findable at once.
                            if (getFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
                                dialog.show(getFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
                                getFragmentManager().executePendingTransactions();
                            }
                            // Clearing the clipboard means a later call of this method finds no
                            // address to offer.
                            clipboard.setText("");
                        })
                        .setActionTextColor(getResources().getColor(R.color.boundary_border_color));
                View snackbarView = snackbar.getView();
                snackbarView.setBackgroundColor(getResources().getColor(R.color.snack_bar_background));
                snackbar.addCallback(new Snackbar.Callback() {

                    @Override
                    public void onDismissed(Snackbar snackbar, final int event) {
                        super.onDismissed(snackbar, event);
                        // A timeout animates the floating menu back over 300 ms. Any other dismiss
                        // event moves it back at once with a duration of 0.
                        int duration = 0;
                        switch (event) {
                            case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                duration = 300;
                                break;
                        }
                        if (v != null) {
                            final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", Utils.dpToPx(0.0F));
                            animator.setDuration(duration);
                            animator.setInterpolator(new AccelerateDecelerateInterpolator());
                            animator.start();
                        }

                        // The callback removes itself so it runs only once for this snackbar.
                        snackbar.removeCallback(this);
                    }

                    @Override
                    public void onShown(final Snackbar snackbar) {
                        super.onShown(snackbar);
                    }
                });
                // This replaces the LENGTH_LONG passed to make with 10000 ms.
                snackbar.setDuration(10000);
                snackbar.show();
                if (v != null) {
                    // Posting waits for layout, so the snackbar's height is known before the menu
                    // is moved up by that amount.
                    snackbar.getView().post(() -> {
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", -snackbar.getView().getHeight());
                        animator.setDuration(300);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.start();
                    });
                }
            }
        }
    }


    @Override
    public void onItemClicked(Room item, int position) {

    }

    @Override
    public void onItemLongClicked(Room item, int position) {
        // The menu depends on the type. A group gets hide and delete, the bot-like types get no
        // menu, and PM or any unlisted type gets hide only. So index 1 exists only for groups.
        String[] operationTypes = {};
        switch (item.getType()) {
            case GROUP:
                operationTypes = new String[]{
                        getString(R.string.hide_chat),
                        getString(R.string.delete_and_exit)
                };
                break;
            case BOT:
            case SUPPORT:
            case BUSINESS:
            case CHANNEL:
            case GROUPING_BOT:
                return;
            case PM:
            default:
                operationTypes = new String[]{
                        getString(R.string.hide_chat)
                };
                break;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);

        builder.setItems(operationTypes, (dialogInterface, i) -> {
            switch (i) {
                case 0:
                    final AlertDialog.Builder hiddenAlertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                    hiddenAlertDialog.setTitle(getString(R.string.app_name));
                    hiddenAlertDialog.setMessage(Html.fromHtml(getString(R.string.hide_chat_message)));
                    hiddenAlertDialog.setCancelable(true);
                    hiddenAlertDialog.setNegativeButton(R.string.cancel, null);
                    hiddenAlertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The DAO is fetched again here if the field is null.
                        if (chatRoomDao == null) {
                            chatRoomDao = AppDatabase.getAppDatabase(getContext()).chatRoomDao();
                        }
                        // The saved row makes processRooms skip this room on later loads, which
                        // keeps it hidden after a refresh.
                        ChatRoom chatRoom = new ChatRoom(item.getRoomId(), item.getProfileAvatar(), item.getName(), "", item.getNickName());
                        chatRoomDao.saveRoom(chatRoom);
                        // The rows are removed by room id, so a list reloaded since the long
                        // press still loses the right row.
                        for (int j = rooms.size() - 1; j >= 0; j--) {
                            if (item.getRoomId().equals(rooms.get(j).getRoomId())) {
                                rooms.remove(j);
                            }
                        }
                        // The prefix matches how topics are subscribed: group rooms under /group/,
                        // others under /chat/.
                        final String prefix = (item.isGroup()) ? "/group/" : "/chat/";
                        MqttConnectionUtils.unsubscribeToTopic(prefix + item.getRoomId());
                        roomsAdapter.notifyDataSetChanged();
                    });
                    hiddenAlertDialog.show();
                    break;
                case 1:
                    final AlertDialog.Builder deleteAlertDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
                    deleteAlertDialog.setTitle(getString(R.string.app_name));
                    deleteAlertDialog.setMessage(item.getType().equals(Room.TYPE.GROUP) ? Html.fromHtml(getString(R.string.remove_group_text, item.getName())) : Html.fromHtml(getString(R.string.sure_to_delete_chat_note)));
                    deleteAlertDialog.setCancelable(true);
                    deleteAlertDialog.setNegativeButton(R.string.cancel, null);
                    deleteAlertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
                        // The dialog shown here is dismissed by onGroupDeleted or
                        // onGroupDeleteError.
                        showProgressDialog(getString(R.string.deleting_chat));
                        if (item.getType().equals(Room.TYPE.GROUP)) {
                            presenter.deleteGroup(item);
                        } else if (item.getType().equals(Room.TYPE.PM)) {
                            // deleting one-to-one chats is not handled
                        }
                    });
                    deleteAlertDialog.show();
                    break;
            }
        });
        builder.setCancelable(true);
        builder.show();
    }
}
