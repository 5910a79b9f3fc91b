/*
 * Shows contacts found in the phone book as registered accounts, in one of three modes taken from
 * the "flag" argument, and offers chat, invite and edit actions on them. The view first shows rows
 * from ContactsCacheService. onResume then either asks for the contacts permission or, for
 * bio-verified users, has the presenter read the contact book, which calls back onSuccess.
 * executeContacts sorts the profiles and rebuilds the rows on a worker thread, refills the cache,
 * gives the list to both adapters on the main thread and asks for online statuses, which arrive in
 * onResponseSuccess. The contactsRequested flag keeps loads from overlapping, and the completion
 * and error callbacks clear it. updateViewState uses the mode, the host's wallet state and the
 * stored auth state to choose between the list and an onboarding panel with an optional bonus
 * line.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnovex.chat.ChatClient;
import com.alnovex.constants.Constants;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersDecoration;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.response.InviteResponse;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PhoneNumberDialogBottomSheet;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.authorization.views.PhoneNumberDialogCallBack;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.presenters.ChatCreateDialogPresenter;
import com.alnovex.lite.modules.chat.views.ChatCreateDialogView;
import com.alnovex.lite.modules.contacts.activities.ContactAddActivity;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.contacts.adapters.ContactsSearchStickyAdapter;
import com.alnovex.lite.modules.contacts.adapters.ContactsStickyAdapter;
import com.alnovex.lite.modules.contacts.dialogs.BottomSheetRequestCalcDialog;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.contacts.dialogs.ContactAlertDialog;
import com.alnovex.lite.modules.contacts.views.OnContactClickListener;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponseData;
import com.alnovex.lite.network.services.contactchecker.ContactList;
import com.alnovex.lite.receivers.BotInitReceiver;
import com.alnovex.lite.storage.ContactsCacheService;
import com.alnovex.lite.storage.ContactsConstants;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

/**
 * Serves as the presenter's view, receiving contact, status and invite results, and as the click
 * listener that both adapters are built with.
 */
public class ChatContactsFragment extends ContactsBaseFragment implements ChatCreateDialogView, OnContactClickListener {

    /**
     * Mode values stored under "flag". They pick the header row, whether an opened chat carries a
     * "send" or "ask" action, and which panel updateViewState shows. processContacts and the
     * AUTHORIZED_BIO branch compare against the literals 0, 1 and 2, so these numbers must not
     * change.
     */
    public static final int DEFAULT = 0;
    public static final int SEND = 1;
    public static final int ASK = 2;

    /**
     * An OK result with this code makes onActivityResult hand the data to the host activity and
     * finish it.
     */
    private static final int REQUEST_GROUP_SELECTION_LIST_ACTIVITY = 2001;

    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult. The request asks
     * for contacts and camera together.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 111;

    @BindView(R.id.contacts_list)
    public RecyclerView stickyRecyclerView;

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.unaut_btn)
    public View unauthButton;

    @BindView(R.id.unauth_icon)
    public ImageView unauthIcon;

    @BindView(R.id.unauth_title)
    public TextView unauthTitle;

    @BindView(R.id.unauth_desc)
    public TextView unauthDesc;

    @BindView(R.id.unauth_btn_text)
    public TextView unauthBtnText;

    @BindView(R.id.view_unauth)
    public View viewUnauth;

    @BindView(R.id.unauth_bonus_text)
    public TextView unauthBonusText;

    /**
     * Built on contactsAdapter. Its headers are invalidated before each network list is applied,
     * so sticky headers are recomputed for the new rows.
     */
    public StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;

    ContactsCacheService contactsCache;
    ChatCreateDialogPresenter chatPresenter;

    /**
     * Both adapters are first built on the same list instance. After a network load, the field
     * gets a new list, which is pushed to both of them.
     */
    public ContactsStickyAdapter contactsAdapter;
    public ContactsSearchStickyAdapter searchRecyclerAdapter;

    private OnContactClickListener onContactClickListener;
    /**
     * Static, so all instances of the fragment share it. It is reloaded from Prefs in
     * onCreateView, becoming an empty map if nothing was saved, and written back after each
     * network list is applied.
     */
    static Map<String, AvatarCache> roomAvatars;
    private ContactAlertDialog contactAlertDialog;

    /**
     * Handed to ContactsStickyAdapter together with the flat list. Nothing in this class writes
     * these two fields directly.
     */
    private LinkedHashMap<String, ArrayList<AlnovexContact>> contacts = new LinkedHashMap<>();
    private ArrayList<String> sortedContacts = new ArrayList<>();

    private List<AlnovexContact> alnovexContacts;
    private List<AlnovexContact> searchResult = new ArrayList<>();

    /**
     * Maps an account id to its last reported online flag. onResponseSuccess overwrites entries,
     * and nothing here removes them.
     */
    private Map<String, Boolean> onlineMap;

    /**
     * When true, status updates refresh the search adapter instead of the main one. Nothing in
     * this class sets it.
     */
    public boolean searching;
    /**
     * Keeps a second contact-book load from starting while one is pending. onResume, a granted
     * permission and onInviteByPhoneSuccess set it. onEmptyList, onError and the subscriber's end
     * callbacks clear it. The refresh listener only reads it.
     */
    boolean contactsRequested;

    private BroadcastReceiver botInitReceiver;
    private ContactsActivity.PermissionsGrantCallBack permissionsGrantCallBack;

    /**
     * onCreate and onCreateView both read "flag" through getArguments(), so the fragment must be
     * created here, or getArguments() returns null there.
     */
    public static ChatContactsFragment newInstance(int flag) {
        ChatContactsFragment fragment = new ChatContactsFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cleared on every path that ends a load. Nothing in this class sets it to true.
     */
    public boolean isLoading;

    /**
     * Replaced in onCreate by the argument value, so SEND only holds until then.
     */
    int contactsType = SEND;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the presenter is built. A client is created only when none exists or it has
        // no Retrofit, so a later fragment reuses the first client's host, version and
        // credentials, which were read from Prefs at build time.
        initChatRetrofitClient();

        contactsType = getArguments().getInt("flag");
        onlineMap = new HashMap<>();
        alnovexContacts = new ArrayList<>();
        botInitReceiver = new BotInitReceiver();
        // The cast needs a BaseActivity host. The auth state given to the presenter is read once,
        // here.
        chatPresenter = new ChatCreateDialogPresenter(getContext(), this, ((BaseActivity) getActivity()),
                NetworkServiceBuilder.getContactCheckerService(), NetworkServiceBuilder.getTapatybeService(), Prefs.getAuthState());
    }

    private void initChatRetrofitClient() {
        if (ChatClient.getInstance() == null || ChatClient.getInstance().getRetrofit() == null) {
            new ChatClient.Builder(getContext())
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
    }

    @OnClick(R.id.unaut_btn)
    public void OnUnauthButtonClicked() {
        // The first tap shows the privacy notice. Accepting it saves the flag and goes on to
        // handleAuthState, so later taps go straight there.
        if (!Prefs.isNoticeDisplayed()) {
            final PrivacyNoticeBottomSheet sheet = new PrivacyNoticeBottomSheet();
            sheet.setOnPrivacyNoticeClickListener(new PrivacyNoticeBottomSheet.OnPrivacyNoticeClickListener() {
                @Override
                public void onPNClicked() {
                    Prefs.saveNoticeDisplayed(true);
                    handleAuthState();
                    sheet.dismiss();
                }
            });
            final Bundle bundle = new Bundle();
            bundle.putBoolean("new", false);
            sheet.setArguments(bundle);
            // The tag lookup and executePendingTransactions work together: the show is committed
            // at once, so a fast second tap finds the sheet and does not add another.
            if (getChildFragmentManager().findFragmentByTag(PrivacyNoticeBottomSheet.class.getName()) == null) {
                sheet.show(getChildFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
                getChildFragmentManager().executePendingTransactions();
            }
        } else {
            handleAuthState();
        }
    }

    /**
     * Starts the next onboarding step for the stored auth state: the phone sheet for unauthorized
     * or nickname-only users, camera bio validation after phone, and referral sharing after bio.
     * Other states do nothing.
     */
    final void handleAuthState(){
        switch (Prefs.getAuthState()) {
            case UNAUTHORIZED:
            case AUTHORIZED_NICKNAME:
                final PhoneNumberDialogBottomSheet sheet = new PhoneNumberDialogBottomSheet();
                sheet.setOnClickListener(new PhoneNumberDialogCallBack() {
                    @Override
                    public void onAccountCreated() {
                        // The host header is refreshed only if the sheet really reached
                        // AUTHORIZED_PHONE and the fragment is still attached. The cast needs a
                        // MainActivity host. updateViewState runs either way.
                        if (getActivity() != null && Prefs.getAuthState().equals(AuthStates.AUTHORIZED_PHONE)) {
                            ((MainActivity) getActivity()).showProfileHeader();
                            ((MainActivity) getActivity()).updateChildFragments();
                        }
                        updateViewState();
                    }
                });
                // Uses the fragment's own FragmentManager, not the child manager, and looks for
                // the simple class name that show uses below.
                if (getFragmentManager().findFragmentByTag(PhoneNumberDialogBottomSheet.class.getSimpleName()) == null) {
                    sheet.show(getFragmentManager(), PhoneNumberDialogBottomSheet.class.getSimpleName());
                    getFragmentManager().executePendingTransactions();
                }
                break;
            case AUTHORIZED_PHONE:
                startActivity(new Intent(getActivity(), CameraBIOValidationActivity.class));
                break;
            case AUTHORIZED_BIO:
                startActivity(new Intent(getActivity(), ShareReferralActivity.class));
                break;
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Recomputes the list or panel each time the fragment becomes menu-visible. Hiding it
        // changes nothing.
        if (menuVisible) {
            updateViewState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_contacts_new, container, false);

        // Views must be bound before anything below, because getFromCache and the refresh listener
        // use swipeRefreshLayout.
        ButterKnife.bind(this, layout);

        contactsCache = new ContactsCacheService(getContext());

        // Read again here as well as in onCreate, from the same argument.
        contactsType = getArguments().getInt("flag");

        stickyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapters must exist before getFromCache below, which calls
        // contactsAdapter.convertToMap.
        contactsAdapter = new ContactsStickyAdapter(getContext(), alnovexContacts, contacts, sortedContacts, this);
        // Built but not attached. Only contactsAdapter is set on the RecyclerView in this class.
        searchRecyclerAdapter = new ContactsSearchStickyAdapter(getContext(), alnovexContacts, this, searchResult);

        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(contactsAdapter);
        stickyRecyclerView.setAdapter(contactsAdapter);
        stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);

        stickyRecyclerView.setVerticalScrollBarEnabled(false);

        getFromCache();

        // Pull to refresh updates the host balance in SEND and ASK modes, casting it to
        // MainActivity. It then loads the contact book only when no load is pending and the
        // permission is held; otherwise the spinner stops at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (contactsType == SEND || contactsType == ASK) {
                    ((MainActivity) getActivity()).updateBalance();
                }
                if (!contactsRequested && checkPermissions()) {
                    if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
                        chatPresenter.extractPhoneNumbersFromContactBook();
                    } else {
                        // Users without bio verification get no contact-book read. onEmptyList
                        // just stops the spinner and clears the flags.
                        onEmptyList(true);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The static map is reloaded from Prefs each time the view is created.
        roomAvatars = Prefs.getRoomAvatars();
        if (roomAvatars == null)
            roomAvatars = new HashMap<>();

        return layout;
    }

    /**
     * Returns early while views are unbound. DEFAULT mode looks only at the auth state and returns
     * before the wallet state is checked. Other modes need an attached MainActivity host, then
     * branch on wallet state and, when it is AVAILABLE, on auth state.
     */
    final void updateViewState() {

        if (viewUnauth == null)
            return;

        switch (contactsType){
            case DEFAULT:
                if(Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) ||
                        Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)){
                    // Pins the panel to the bottom edge, full width and with no margins. These
                    // params stay on the view afterward.
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    params.gravity = Gravity.BOTTOM;
                    viewUnauth.setLayoutParams(params);
                    showUnregisteredButtonView(R.string.register_to_chat, R.string.validate_number);
                    return;
                }
                else {
                    stickyRecyclerView.setVisibility(View.VISIBLE);
                    viewUnauth.setVisibility(View.GONE);
                }
                return;
        }

        // The later branches use the refresh layout and cast the host to MainActivity for wallet
        // state and country.
        if (swipeRefreshLayout == null || getActivity() == null)
            return;

        switch (((MainActivity) getActivity()).getWalletStates()) {
            case UNAVAILABLE: {
                stickyRecyclerView.setVisibility(View.GONE);
                viewUnauth.setVisibility(View.VISIBLE);
                unauthButton.setVisibility(View.INVISIBLE);
                unauthDesc.setText(R.string.unavailable_in_your_country);
                // With no known country, the title is cleared and a red alert icon replaces the
                // flag.
                final Country country = ((MainActivity) getActivity()).getCountry();
                if (country != null) {
                    unauthTitle.setText(country.getName());
                    Glide.with(getActivity()).load(country.getResId()).into(unauthIcon);
                } else {
                    unauthTitle.setText("");
                    unauthIcon.setImageResource(R.drawable.ic_alert_red);
                }
                break;
            }
            case BLOCKED:
                stickyRecyclerView.setVisibility(View.GONE);
                viewUnauth.setVisibility(View.VISIBLE);
                unauthIcon.setImageResource(R.drawable.ic_alert_red);
                unauthButton.setVisibility(View.INVISIBLE);
                unauthDesc.setText(R.string.your_wallet_is_blocked);
                unauthTitle.setText(R.string.please_contact_support);
                break;
            case AVAILABLE: {
                // Refresh is disabled for unregistered users, so pulling cannot start a load. It
                // is enabled again once the phone step is done.
                switch (Prefs.getAuthState()) {
                    case UNAUTHORIZED:
                    case AUTHORIZED_NICKNAME:
                        swipeRefreshLayout.setEnabled(false);
                        showUnregisteredButtonView(R.string.register_in_app, R.string.register_desc);
                        break;
                    case AUTHORIZED_PHONE:
                        swipeRefreshLayout.setEnabled(true);
                        // Only SEND and ASK change the views here. Any other mode value leaves
                        // them as they were.
                        switch (contactsType) {
                            case SEND:
                            case ASK:
                                stickyRecyclerView.setVisibility(View.GONE);
                                viewUnauth.setVisibility(View.VISIBLE);
                                unauthIcon.setImageResource(R.drawable.ic_transactions_request_tab);
                                unauthBtnText.setText(R.string.pass_bio_id);
                                unauthDesc.setText(R.string.protect_your_money_desc);
                                unauthTitle.setText(R.string.protect_your_money);
                                // If several "bioidentification" entries match, the last one's
                                // text and amount are used. A USD entry shows "$" before the
                                // amount, and any other currency shows the amount, a space, then
                                // the currency. Type and currency are compared lower-cased, so
                                // case does not matter.
                                double bonus = 0;
                                String formatAmount = null;
                                final RewardsResponse rewardsResponse = Prefs.getRewardsInfo();
                                if (rewardsResponse != null) {
                                    for (RewardsResponseItem item : rewardsResponse.data) {
                                        if ("bioidentification".equals(item.type.toLowerCase())) {
                                            if ("usd".equals(item.currency.toLowerCase())) {
                                                formatAmount = "$" + item.amount;
                                            } else {
                                                formatAmount = item.amount + " " + item.currency;
                                            }
                                            bonus = item.amount;
                                        }
                                    }
                                }
                                // A zero bonus hides the text, and a non-zero bonus shows it
                                // again.
                                if (TextUtils.isEmpty(formatAmount) || bonus == 0) {
                                    unauthBonusText.setVisibility(View.GONE);
                                } else {
                                    unauthBonusText.setText(getString(R.string.bonus_text, formatAmount));
                                    unauthBonusText.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                        break;
                    case AUTHORIZED_BIO:
                        swipeRefreshLayout.setEnabled(true);
                        // A size of 2 means only the header row and the count row, so no
                        // registered contacts. SEND then shows the invite footer over the list,
                        // and ASK just shows the list.
                        if (alnovexContacts.size() == 2) {
                            switch (contactsType) {
                                case 1:
                                    showInviteFooter();
                                    break;
                                case 2:
                                    stickyRecyclerView.setVisibility(View.VISIBLE);
                                    viewUnauth.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            stickyRecyclerView.setVisibility(View.VISIBLE);
                            viewUnauth.setVisibility(View.GONE);
                        }
                        break;
                }
            }

        }

    }

    /**
     * Used both for DEFAULT mode and for unregistered users with an available wallet; only the
     * title and description strings differ. The bonus comes from the last "registration" entry,
     * formatted like the bio bonus.
     */
    private void showUnregisteredButtonView(@StringRes int titleRes, @StringRes int badRes) {
        stickyRecyclerView.setVisibility(View.GONE);
        viewUnauth.setVisibility(View.VISIBLE);
        unauthIcon.setImageResource(R.drawable.ic_protect_send_tab);
        unauthBtnText.setText(R.string.register);
        unauthTitle.setText(titleRes);
        unauthDesc.setText(badRes);

        double bonus = 0;
        String formatted = null;
        final RewardsResponse rewards = Prefs.getRewardsInfo();
        if (rewards != null) {
            for (RewardsResponseItem item : rewards.data) {
                if ("registration".equals(item.type.toLowerCase())) {
                    if ("usd".equals(item.currency.toLowerCase())) {
                        formatted = "$" + item.amount;
                    } else {
                        formatted = item.amount + " " + item.currency;
                    }
                    bonus = item.amount;
                }
            }
        }
        if (TextUtils.isEmpty(formatted) || bonus == 0) {
            unauthBonusText.setVisibility(View.GONE);
        } else {
            unauthBonusText.setText(getString(R.string.bonus_text, formatted));
            unauthBonusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other panel states, this one keeps the list visible and shows only the button and
     * bonus line, hiding the icon, title and description. The bonus comes from the last "invite"
     * entry.
     */
    private void showInviteFooter() {
        stickyRecyclerView.setVisibility(View.VISIBLE);
        viewUnauth.setVisibility(View.VISIBLE);
        unauthIcon.setVisibility(View.GONE);
        unauthBtnText.setText(R.string.invite_friends);
        unauthDesc.setVisibility(View.GONE);
        unauthTitle.setVisibility(View.GONE);

        double bonus = 0;
        String formatted = null;
        final RewardsResponse rewards = Prefs.getRewardsInfo();
        if (rewards != null) {
            for (RewardsResponseItem item : rewards.data) {
                if ("invite".equals(item.type.toLowerCase())) {
                    if ("usd".equals(item.currency.toLowerCase())) {
                        formatted = "$" + item.amount;
                    } else {
                        formatted = item.amount + " " + item.currency;
                    }
                    bonus = item.amount;
                }
            }
        }

        if (TextUtils.isEmpty(formatted) || bonus == 0) {
            unauthBonusText.setVisibility(View.GONE);
        } else {
            unauthBonusText.setText(getString(R.string.bonus_text, formatted));
            unauthBonusText.setVisibility(View.VISIBLE);
        }
    }

    // handle results from permissions request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
            // Only the first result decides. That is READ_CONTACTS, by its place in the request
            // array, so the camera outcome is ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                swipeRefreshLayout.setRefreshing(true);

                // Marked pending before the load starts, so onResume or a refresh will not start
                // another one until a completion callback clears it.
                contactsRequested = true;

                if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO))
                    chatPresenter.extractPhoneNumbersFromContactBook();
                else onEmptyList(true);

                // The callback hears only about a grant, never about a denial.
                if(permissionsGrantCallBack!=null)
                    permissionsGrantCallBack.finallyGranted(true);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * This builds the first list from the cache, before any network result. It runs from
     * onCreateView, so the adapters must already exist. It clears alnovexContacts first, so running
     * it again on the same instance rebuilds the rows rather than adding them again.
     */
    private void getFromCache() {
        // Stops any spinner, since cached rows are shown at once.
        swipeRefreshLayout.setRefreshing(false);
        alnovexContacts.clear();
        switch (contactsType) {
            case DEFAULT:
                alnovexContacts.add(new AlnovexContact(ContactsConstants.ADD_CONTACT_HEADER));
                break;
            case SEND:
                alnovexContacts.add(new AlnovexContact(ContactsConstants.CONTACTS_SEND_HEADER));
                break;
            case ASK:
                alnovexContacts.add(new AlnovexContact(ContactsConstants.CONTACTS_ASK_HEADER));
                break;
        }
        // The count row holds the cached registered total and is added even when the cache is
        // empty. For modes 0 to 2, the list therefore has two rows before any contacts.
        alnovexContacts.add(new AlnovexContact(11, contactsCache.getRegisteredList().size()));
        if (!contactsCache.getRegisteredListIsEmpty()) {
            alnovexContacts.addAll(contactsCache.getRegisteredList());
        }
        // The list is changed in place, so it is still the instance the adapters were given; only
        // regrouping is needed.
        contactsAdapter.convertToMap(alnovexContacts);
    }

     @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the group selection request passes the data to the host activity
        // and closes it. Every other case goes to super.
        if (resultCode== Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GROUP_SELECTION_LIST_ACTIVITY:
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Clears both load flags so that the next onResume or refresh can start a load, then
        // passes the error to NetworkError.showDeprecatedDialog.
        contactsRequested = false;
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        checkIsDeprecated(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so each resume and pause cycle adds and removes
        // the receiver once.
        if (getActivity() != null && botInitReceiver != null)
            getActivity().unregisterReceiver(botInitReceiver);
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's subscriptions. The executeContacts subscriber is not in that
        // composite, so it checks getActivity() itself.
        chatPresenter.compositeDisposable.clear();
        super.onDestroy();
    }

    public boolean checkPermissions() {
        // Checks only READ_CONTACTS, though the request also asks for CAMERA.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestContactPermissions() {
        if (getActivity() == null) return;
        // hasPermission holds the rationale flag, not a grant. When it is true, a Snackbar
        // explains the request and stops the spinner, and only its OK action asks again. Otherwise
        // the system dialog is shown straight away.
        boolean hasPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS);

        final String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};

        if (hasPermission) {

            swipeRefreshLayout.setRefreshing(false);

            Snackbar.make(stickyRecyclerView, R.string.permission_denied_explanation,
                    Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS);
                }
            }).show();

        } else requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS);
    }

    @Override
    public void onSuccess(List<AccountProfile> profiles, ContactGroupResponseData contactGroup) {
        // The profiles are saved and the action that onResume's receiver listens for is broadcast.
        // A null list skips both but still builds the header rows. contactGroup must not be null,
        // because its phoneNumbers field is read.
        if (getActivity() == null) return;
        if (profiles != null) {
            Prefs.saveFriendsContacts(profiles);
            getActivity().sendBroadcast(new Intent("com.alnovex.lite.init.assistant.bot"));
        }
        executeContacts(profiles, contactGroup.phoneNumbers);
    }

    @Override
    public void onRegisteredListEmpty(boolean isSuccess, ContactList phoneList) {

    }

    private void executeContacts(final List<AccountProfile> profiles, final ContactList phoneNumbers) {
        // processContacts runs on this calling thread and clears the cache there. The Callable it
        // returns runs on a new thread, and the result comes back on the main thread. fromCallable
        // emits one list and then completes, so onComplete clears the flags after onNext.
        Flowable.fromCallable(processContacts(profiles, phoneNumbers))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<List<AlnovexContact>>() {
                    @Override
                    public void onNext(List<AlnovexContact> list) {
                        if (getActivity() == null) return;
                        // The field now points at a new list. Both adapters get it explicitly,
                        // because they still hold the old one.
                        alnovexContacts = list;
                        stickyRecyclerHeadersDecoration.invalidateHeaders();
                        contactsAdapter.convertToMap(alnovexContacts);
                        searchRecyclerAdapter.setContacts(alnovexContacts);
                        if (profiles != null) {
                            // Statuses are requested only for a real profile list, and they return
                            // in onResponseSuccess.
                            chatPresenter.getStatuses(profiles);
                            // Posted to the view's queue, so the avatar map is saved after the
                            // current main-thread work instead of inside onNext.
                            stickyRecyclerView.post(() -> Prefs.setRoomAvatars(roomAvatars));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) return;
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        contactsRequested = false;
                    }

                    @Override
                    public void onComplete() {
                        if (getActivity() == null) return;
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        contactsRequested = false;
                    }
                });
    }

    private Callable<List<AlnovexContact>> processContacts(final List<AccountProfile> profiles, final ContactList phoneNumbers) {
        // The old registered rows are removed from the cache now, on the caller's thread, before
        // the Callable runs.
        contactsCache.clearUsers(contactsCache.getRegisteredList()); // clear old list
        final List<AlnovexContact> result = new ArrayList<>();
        return new Callable<List<AlnovexContact>>() {
            @Override
            public List<AlnovexContact> call() {
                switch (contactsType) {
                    case 0:
                        result.add(new AlnovexContact(ContactsConstants.ADD_CONTACT_HEADER));
                        break;
                    case 1:
                        result.add(new AlnovexContact(ContactsConstants.CONTACTS_SEND_HEADER));
                        break;
                    case 2:
                        result.add(new AlnovexContact(ContactsConstants.CONTACTS_ASK_HEADER));
                        break;
                }
                // The count row holds the number of profiles, or 0 when the list is null.
                result.add(new AlnovexContact(11, profiles != null ? profiles.size() : 0));
                if (profiles != null && !profiles.isEmpty()) {
                    // Sorts the caller's list in place, so the list later passed to getStatuses
                    // has this order too. The comparison is case-sensitive after leading
                    // whitespace is removed: " alice" against "Bob" compares "alice" with "Bob",
                    // and "Bob" comes first because uppercase letters sort before lowercase.
                    Collections.sort(profiles, (left, right) -> {
                        return left.getFullNameOrPhone().replaceFirst("^\\s*", "")
                                .compareTo(right.getFullNameOrPhone().replaceFirst("^\\s*", ""));
                    });
                    for (int i = 0; i < profiles.size(); i++) {
                        AlnovexContact alnovexContact = new AlnovexContact();
                        alnovexContact.setContactType(ContactsConstants.REGISTERED_CONTACT);
                        alnovexContact.setName(profiles.get(i).getFullName());
                        // getAvatar() is dereferenced, so each profile needs an avatar object.
                        alnovexContact.setAvatar(profiles.get(i).getAvatar().getUrl());
                        alnovexContact.setAccountId(profiles.get(i).getAccountId());
                        alnovexContact.setPhone(profiles.get(i).getNormalPhoneNumber());
                        alnovexContact.setNickName(profiles.get(i).getNickName());
                        // Each row is written to the cache on the worker thread as it is built.
                        contactsCache.insertOrUpdate(alnovexContact);
                        result.add(alnovexContact);

                    }
                }
                return result;
            }
        };
    }

    @Override
    public void onEmptyList(boolean nothingFound) {
        // Shared reset for the end of a load, also called directly when the user is not
        // bio-verified. The parameter is not used.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        contactsRequested = false;
    }

    @Override
    public void onResponseError(Throwable error) {

    }

    @Override
    public void onResponseSuccess(List<ContactStatusResponse> statusList) {
        // Registered rows are matched against every status by account id. A row with no matching
        // status keeps its old online flag, and each registered row needs a non-null account id.
        for (AlnovexContact alnovexContact : alnovexContacts) {
            if (alnovexContact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
                for (ContactStatusResponse response : statusList) {
                    if (alnovexContact.getAccountId().equals(response.getAccountId())) {
                        alnovexContact.setIsOnline(response.isOnline());
                        onlineMap.put(response.getAccountId(), response.isOnline());
                    }
                }
            }
        }
        // Only the adapter currently in use is notified.
        if (searching) {
            searchRecyclerAdapter.notifyDataSetChanged();
        } else contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInviteByPhoneSuccess(InviteResponse result) {
        if (getActivity() == null) return;
        // After a successful invite, the contact book is reloaded unless a load is already
        // pending, with the same bio check as onResume.
        if (!contactsRequested) {
            contactsRequested = true;
            if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
                chatPresenter.extractPhoneNumbersFromContactBook();
            } else {
                onEmptyList(true);
            }
        }
    }

    @Override
    public void onInviteByPhoneError(Throwable error) {
        checkIsDeprecated(error);
    }

    @Override public void onCreateDialog(AlnovexContact contact) {
        if (getActivity() == null) return;
        // Opens a private-message chat whose room id is the contact's account id. In non-DEFAULT
        // modes, SEND adds the action "send" and any other mode adds "ask".
        Intent intent = new Intent(getContext(), ChatActivity.class);

        Bundle bundle = new Bundle();

        bundle.putString("room_id", contact.getAccountId());

        bundle.putString("name", contact.getFullNameOrFormattedPhone());
        bundle.putString("avatar", contact.getAvatar());
        bundle.putBoolean("status", contact.getIsOnline());

        if(contactsType!=DEFAULT)
            bundle.putString("action", (contactsType == SEND) ? "send" : "ask");// send or ask

        bundle.putSerializable("chat_type", Room.TYPE.PM);

        intent.putExtras(bundle);

        // Started through the Context rather than the fragment, so no result comes back to
        // onActivityResult.
        getContext().startActivity(intent);
    }

    private void updateContact(AlnovexContact contact) {
            Bundle bundle = new Bundle();
            final Intent intent = new Intent(getActivity(), ContactAddActivity.class);
            // Parcels.wrap lets the contact travel in the bundle under "update_contact" for the
            // edit screen.
            bundle.putParcelable("update_contact", Parcels.wrap(contact));
            intent.putExtras(bundle);
            startActivity(intent);
    }

    private void checkIsDeprecated(Throwable e) {
        NetworkError.showDeprecatedDialog(this, e);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view state is computed first, so the panel is right before any load or permission
        // prompt starts.
        updateViewState();

        // Paired with the unregister call in onPause, using the same action that onSuccess
        // broadcasts.
        getActivity().registerReceiver(botInitReceiver, new IntentFilter("com.alnovex.lite.init.assistant.bot"));
        // Without the contacts permission, the spinner is shown while the request runs. If the
        // user then denies it, the permission result handler stops the spinner.
        if (!checkPermissions()) {
            swipeRefreshLayout.setRefreshing(true);
            requestContactPermissions();
        } else {
            if (!contactsRequested) {
                contactsRequested = true;

                // The spinner is shown only when the list holds just its two header rows. If
                // cached contacts exist, they stay visible without a spinner while the load runs.
                if (alnovexContacts.size() <= 2) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO))
                    chatPresenter.extractPhoneNumbersFromContactBook();
                else onEmptyList(true);
            }
        }
    }

    @Override public void onItemClick(AlnovexContact contact, int position) {
        // Registered rows go to the presenter to create a chat. Unregistered rows show the alert
        // to users who are not bio-verified; bio-verified users get an SMS draft with the referral
        // message when the invitation status is 0, and other statuses do nothing. Invalid rows
        // open the edit screen.
        if (contact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
            chatPresenter.createDialog(contact);
        } else if (contact.getContactType() == ContactsConstants.UNREGISTERED_CONTACT) {
            if(!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)){
                // One dialog instance is created on first need and shown again on later taps.
                if(contactAlertDialog==null)
                    contactAlertDialog = new ContactAlertDialog();
                contactAlertDialog.show(getFragmentManager(), ContactAlertDialog.class.getSimpleName());
            }
            else if(contact.getInvitationStatus() == 0){
                // Failures to start the SMS activity, such as an ActivityNotFoundException when no
                // app handles sms: URIs, are caught and only printed.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contact.getPhone(), null));
                    intent.putExtra("sms_body", Prefs.getRefferalMessage());
                    startActivityForResult(intent, 500);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if(contact.getContactType() == ContactsConstants.INVALID_CONTACT ) {
            updateContact(contact);
        }
    }

    @Override
    public void onCreateGroupChat(AlnovexContact mAlnovexContact, int position) {
        // Forwarded only from the add-contact header row in DEFAULT mode, and only when a listener
        // is set.
        if (contactsType == DEFAULT && mAlnovexContact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER
                && onContactClickListener != null)
            onContactClickListener.onCreateGroupChat(mAlnovexContact,position);

    }

    @Override
    public void onAddContact(AlnovexContact mAlnovexContact, int position) {
        if (contactsType == DEFAULT && mAlnovexContact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER
                && onContactClickListener != null) {
            onContactClickListener.onAddContact(mAlnovexContact,position);
        }
    }

    @Override
    public void onBusinessChatCreate(AlnovexContact contact, int position) {
        // Unlike the two methods above, this one does not check the mode, only the header row type
        // and the listener.
        if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER && onContactClickListener != null)
            onContactClickListener.onBusinessChatCreate(contact,position);
    }


    @Override public void onRequestAmountClicked() {
        // Without a stored wallet address, the tap is ignored.
        if (TextUtils.isEmpty(Prefs.getWalletAddress())) return;
        final BottomSheetRequestCalcDialog dialog = new BottomSheetRequestCalcDialog();
        final Bundle bundle = new Bundle();
        bundle.putString("WALLET_ADDRESS", Prefs.getWalletAddress());
        dialog.setArguments(bundle);
        // A successful send recomputes the panel, and a failed send changes nothing.
        dialog.setOnWalletOperationsCallback(new BottomSheetRequestCalcDialog.OnWalletOperationsCallback() {
            @Override
            public void onSentTransactionSuccess(TransactionBundle transactionBundle) {
                updateViewState();
            }

            @Override
            public void onSentTransactionError() {
            }
        });
        // The lookup and show use the same tag, so a second tap while the sheet is open adds
        // nothing.
        if (getChildFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
            dialog.show(getChildFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
            getChildFragmentManager().executePendingTransactions();
        }
    }
}
