/*
 * Shows the user's contacts as one sticky-header list, with registered accounts first and, when
 * enabled, unregistered phone numbers after them. onCreateView fills the list from the local
 * cache, and onResume either asks for READ_CONTACTS or starts the presenter's contact-book
 * extraction. The presenter reports back through the view callbacks. onSuccess hands the data to
 * executeContacts, which rebuilds the cache and the rows on a background thread and then asks for
 * online statuses; onResponseSuccess applies them. The alnovexContacts list feeds both adapters,
 * and the isExtractingContacts flag stops a second extraction from starting while one is running.
 * expandSearch and collapseSearch swap the grouped adapter for the search adapter and back.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.chat.ChatClient;
import com.alnovex.constants.Constants;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersDecoration;
import com.alnovex.lite.models.response.InviteResponse;
import com.alnovex.lite.models.response.contactchecker.Contact;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.presenters.ChatCreateDialogPresenter;
import com.alnovex.lite.modules.chat.views.ChatCreateDialogView;
import com.alnovex.lite.modules.contacts.activities.ContactAddActivity;
import com.alnovex.lite.modules.contacts.adapters.ContactsSearchStickyAdapter;
import com.alnovex.lite.modules.contacts.adapters.ContactsStickyAdapter;
import com.alnovex.lite.modules.contacts.dialogs.ChooseInviteMethodBottomSheet;
import com.alnovex.lite.modules.contacts.dialogs.ContactAlertDialog;
import com.alnovex.lite.modules.contacts.views.OnContactClickListener;
import com.alnovex.lite.modules.contacts.views.OnMethodsClickedListener;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponseData;
import com.alnovex.lite.network.services.contactchecker.ContactList;
import com.alnovex.lite.storage.ContactsCacheService;
import com.alnovex.lite.storage.ContactsConstants;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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

public class ContactsFragment extends ContactsBaseFragment implements ChatCreateDialogView, OnContactClickListener {

    /**
     * Rows for both adapters: a header row, then registered contacts, then optionally an
     * unregistered header with its rows, then a footer. executeContacts replaces this reference
     * with a newly built list.
     */
    private List<AlnovexContact> alnovexContacts;
    /**
     * Request code used to match the permission result in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 111;
    /**
     * Request code whose OK result is passed up to the host activity, which then finishes.
     */
    private static final int REQUEST_GROUP_SELECTION_LIST_ACTIVITY = 2001;

    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Online flag per account id, filled by onResponseSuccess.
     */
    private Map<String, Boolean> onlineMap;
    ContactsCacheService contactsCacheService;
    private ContactAlertDialog contactAlertDialog;
    /**
     * Shared across instances; loaded from Prefs in onCreateView and written back after each
     * successful load of registered contacts.
     */
    static Map<String, AvatarCache> roomAvatars;
    public ContactsStickyAdapter contactsAdapter;
    public ContactsSearchStickyAdapter searchRecyclerAdapter;
    @BindView(R.id.contacts_list)
    public RecyclerView stickyRecyclerView;
    /**
     * Passed with sortedContacts to ContactsStickyAdapter when it is built in onCreateView; this
     * class never reads either of them itself.
     */
    private LinkedHashMap<String, ArrayList<AlnovexContact>> contacts = new LinkedHashMap<>();
    private ArrayList<String> sortedContacts = new ArrayList<>();
    public StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;
    /**
     * Result list handed to the search adapter at construction.
     */
    private List<AlnovexContact> searchResult = new ArrayList<>();
    public boolean searching;
    /**
     * True from the start of an extraction until onError, onEmptyList or the processing subscriber
     * ends; onResume, the swipe listener and onInviteByPhoneSuccess check it so they do not start
     * a second run.
     */
    boolean isExtractingContacts;
    public boolean isLoading;
    private OnContactClickListener onContactClickListener;
    ChatCreateDialogPresenter chatCreateDialogPresenter;
    /**
     * Copied from the "show_contacts" argument in onCreate; when false, unregistered phone numbers
     * are neither cached afresh nor shown.
     */
    boolean showContacts = false;
    /**
     * Holds the processing subscription so onDestroy can stop a run that is still in progress.
     */
    private Disposable contactsDisposable;

    /**
     * Receives the header-row actions that onCreateGroupChat, onAddContact and
     * onBusinessChatCreate pass on; it may stay null, and those methods check for that.
     */
    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        this.onContactClickListener = onContactClickListener;
    }

    /**
     * Stores the flag under "show_contacts", which onCreate reads back; onCreate calls
     * getArguments() without a null check, so the fragment needs these arguments.
     */
    public static ContactsFragment newInstance(boolean showContacts) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_contacts", showContacts);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the presenter is built, so the chat client is set up before any chat request
        // can be made.
        initChatRetrofitClient();

        showContacts = getArguments().getBoolean("show_contacts");
        onlineMap = new HashMap<>();
        alnovexContacts = new ArrayList<>();
        // The host activity is cast to BaseActivity, so this fragment can only be attached to a
        // BaseActivity subclass; any other host fails here with a ClassCastException.
        chatCreateDialogPresenter = new ChatCreateDialogPresenter(this.getActivity(), this, (BaseActivity) this.getActivity(),
                NetworkServiceBuilder.getContactCheckerService(), NetworkServiceBuilder.getTapatybeService(),
                Prefs.getAuthState());
        contactsCacheService = new ContactsCacheService(getContext());
    }

    /**
     * Builds the chat client's Retrofit setup from the chat endpoint constants and the stored
     * account id and JWT. It only does so when there is no instance or the instance has no
     * Retrofit, so an existing client is left in place.
     */
    private void initChatRetrofitClient(){
        if(ChatClient.getInstance() == null || ChatClient.getInstance().getRetrofit() == null){
            new ChatClient.Builder(getContext())
                    .setRESTHost(Constants.CHAT_URL_REST_ENDPOINT)
                    .setRESTVersion(Constants.CHAT_API_CLIENT_VERSION)
                    .setAuth(Prefs.getAccountId(), Prefs.getJwtToken())
                    .buildRetrofit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        stickyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both adapters are created before getFromCache runs below, because getFromCache calls
        // contactsAdapter.convertToMap.
        contactsAdapter = new ContactsStickyAdapter(getActivity(), alnovexContacts, contacts, sortedContacts, this);
        searchRecyclerAdapter = new ContactsSearchStickyAdapter(getActivity(), alnovexContacts, this, searchResult);
        // The header decoration reads from the grouped adapter; expandSearch removes it while the
        // search adapter is shown.
        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(contactsAdapter);
        stickyRecyclerView.setAdapter(contactsAdapter);
        stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
        stickyRecyclerView.setVerticalScrollBarEnabled(false);
        getFromCache();

        // A pull ends at once if an extraction is already running or READ_CONTACTS is not granted;
        // otherwise it starts a new extraction through the presenter.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (isExtractingContacts || !checkPermissions())
                swipeRefreshLayout.setRefreshing(false);
            else
                chatCreateDialogPresenter.extractPhoneNumbersFromContactBook();
        });

        roomAvatars = Prefs.getRoomAvatars();

        if (roomAvatars == null) {
            roomAvatars = new HashMap<>();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, and 0 is PackageManager.PERMISSION_GRANTED.
        // READ_CONTACTS comes first in the array built by requestContactPermissions, so a granted
        // CAMERA alone does not start an extraction.
        if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0 && grantResults[0] == 0) {
            swipeRefreshLayout.setRefreshing(true);
            isExtractingContacts = true;
            chatCreateDialogPresenter.extractPhoneNumbersFromContactBook();
        }
    }


    /**
     * Shows cached data without waiting for the network. For example, with three cached registered
     * users and showContacts false, the list becomes header, three users, and a footer carrying 3,
     * which is five rows.
     */
    private void getFromCache() {
        swipeRefreshLayout.setRefreshing(false);
        alnovexContacts.clear();
        // The header and footer rows are always present, so a list with no contacts still has two
        // rows; onResume relies on that count.
        alnovexContacts.add(new AlnovexContact(ContactsConstants.ADD_CONTACT_HEADER));
        int registeredAmount = 0;
        if (!contactsCacheService.getRegisteredListIsEmpty()) {
            alnovexContacts.addAll(contactsCacheService.getRegisteredList());
            registeredAmount = contactsCacheService.getRegisteredList().size();
        }
        if (showContacts && !contactsCacheService.getAllUnregisteredListIsEmpty()) {
            alnovexContacts.add(new AlnovexContact(ContactsConstants.UNREGISTERED_HEADER));
            alnovexContacts.addAll(contactsCacheService.getAllUnregisteredList());
        }
        alnovexContacts.add(new AlnovexContact(ContactsConstants.CONTACTS_FOOTER, registeredAmount));
        contactsAdapter.convertToMap(alnovexContacts);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, and any OK result other than the group selection, go to the default
        // handling. That includes request code 500 from the SMS invite.
        if (resultCode != Activity.RESULT_OK)
            super.onActivityResult(requestCode, resultCode, data);
        else {
            switch (requestCode) {
                case REQUEST_GROUP_SELECTION_LIST_ACTIVITY:
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Error callback for the presenter's extraction: it clears both busy flags, stops the spinner,
     * and passes the error to the deprecated-version dialog helper.
     */
    @Override
    public void onError(Throwable e) {
        isExtractingContacts = false;
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        checkIsDeprecated(e);
    }

    public boolean checkPermissions() {
        // Checks READ_CONTACTS only, though the request also asks for CAMERA.
        final int locationPermissionStatus = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS);
        return locationPermissionStatus == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns early without an activity. When the system says a rationale should be shown, the
     * spinner stops and an indefinite snackbar waits for OK before asking again; otherwise it asks
     * straight away.
     */
    private void requestContactPermissions() {
        if (getActivity() == null) {
            return;
        }
        boolean shouldRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.READ_CONTACTS);
        final String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA};

        if (shouldRequestPermission) {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar.make(stickyRecyclerView, R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, v -> requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS)).show();
        } else {
            requestPermissions(permissions, PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    /**
     * Profiles are saved to Prefs before processing starts. The method returns without clearing
     * isExtractingContacts if the fragment is no longer attached.
     */
    @Override
    public void onSuccess(List<AccountProfile> accountProfiles, ContactGroupResponseData responseData) {
        if (getActivity() == null) return;
        if (accountProfiles!=null) Prefs.saveFriendsContacts(accountProfiles);
        executeContacts(accountProfiles, responseData.phoneNumbers);
    }

    /**
     * The Callable is built on the calling thread, so its cache clearing and content-resolver
     * lookup happen there. Only the returned lambda runs on a new thread, and its single result is
     * delivered on the main thread.
     */
    private void executeContacts(List<AccountProfile> accountProfiles, ContactList contacts) {
        contactsDisposable = Flowable.fromCallable(processContacts(accountProfiles, contacts))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<List<AlnovexContact>>() {
                    @Override
                    public void onNext(List<AlnovexContact> contacts) {
                        // The adapters are given the new list explicitly below, since they were
                        // built around the earlier list object.
                        alnovexContacts = contacts;
                        stickyRecyclerHeadersDecoration.invalidateHeaders();
                        contactsAdapter.convertToMap(alnovexContacts);
                        searchRecyclerAdapter.setContacts(alnovexContacts);
                        // Statuses are requested only when profiles came back. Saving the avatars
                        // is posted to the view's queue so it runs after the current frame's work.
                        if (accountProfiles != null) {
                            chatCreateDialogPresenter.getStatuses(accountProfiles);
                            stickyRecyclerView.post(() -> Prefs.setRoomAvatars(roomAvatars));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The busy flags are reset on both error and completion, so a failed run
                        // does not block later refreshes.
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        isExtractingContacts = false;
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        isExtractingContacts = false;
                    }
                });
    }

    @NonNull
    private Callable<List<AlnovexContact>> processContacts(List<AccountProfile> accountsToInsert, ContactList contactList) {
        if (showContacts) {
            contactsCacheService.clear();
        } else {
            contactsCacheService.clearUsers(contactsCacheService.getRegisteredList());
        }
        final List<AlnovexContact> list = new ArrayList<>();
        final List<AlnovexContact> notRegisteredPhones = new ArrayList<>();
        // Both lists are read here on every call, but they are only used when showContacts is
        // true.
        List<Contact> invitedContacts = contactList.invitedContacts;
        List<Contact> notRegisteredContacts = contactList.notRegisteredContacts;
        final ContentResolver contentResolver = getActivity().getContentResolver();
        return () -> {
            list.add(new AlnovexContact(ContactsConstants.ADD_CONTACT_HEADER));
            int registeredContactsSize = 0;
            if (accountsToInsert != null && !accountsToInsert.isEmpty()) {
                // Sorts the caller's profile list in place, so the order is set before the rows
                // are built.
                Collections.sort(accountsToInsert, ContactsFragment::compareAccountProfiles);
                for (int i = 0; i < accountsToInsert.size(); i++) {
                    final AlnovexContact alnovexContact = new AlnovexContact();
                    alnovexContact.setContactType(ContactsConstants.REGISTERED_CONTACT);
                    alnovexContact.setName(accountsToInsert.get(i).getFullName());
                    // getAvatar() is called without a null check, so each profile must carry an
                    // avatar object.
                    alnovexContact.setAvatar(accountsToInsert.get(i).getAvatar().getUrl());
                    alnovexContact.setAccountId(accountsToInsert.get(i).getAccountId());
                    alnovexContact.setPhone(accountsToInsert.get(i).getNormalPhoneNumber());
                    alnovexContact.setNickName(accountsToInsert.get(i).getNickName());
                    contactsCacheService.insertOrUpdate(alnovexContact);
                    list.add(alnovexContact);
                    registeredContactsSize++;
                }
            }
            if (showContacts) {
                if (!invitedContacts.isEmpty()) {
                    for (int i = 0; i < invitedContacts.size(); i++) {
                        final AlnovexContact contact = new AlnovexContact();
                        contact.setPhone(invitedContacts.get(i).getPhoneNumber());
                        contact.setContactType(ContactsConstants.UNREGISTERED_CONTACT);
                        // Invitation status 2 marks numbers already invited; onItemClick offers
                        // the invite sheet only for status 0.
                        contact.setInvitationStatus(2);
                        notRegisteredPhones.add(contact);
                    }
                }
                if (!notRegisteredContacts.isEmpty()) {
                    for (int i = 0; i < notRegisteredContacts.size(); i++) {
                        final AlnovexContact contact = new AlnovexContact();
                        contact.setPhone(notRegisteredContacts.get(i).getPhoneNumber());
                        contact.setContactType(ContactsConstants.UNREGISTERED_CONTACT);
                        contact.setInvitationStatus(0);
                        notRegisteredPhones.add(contact);
                    }
                }

                // Resolve display names of unregistered phones from the device contact book
                for (int i = 0; i < notRegisteredPhones.size(); i++) {
                    AlnovexContact usr = notRegisteredPhones.get(i);
                    Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(usr.getPhone()));
                    final String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
                    // The content resolver is obtained on the calling thread before this runs.
                    final Cursor c = contentResolver.query(contactUri, projection, null, null, null);
                    try {
                        // A number with no matching device contact keeps no name and is not
                        // written to the cache, but it is still shown in the list.
                        if (c != null && c.moveToFirst()) {
                            usr.setName(c.getString(0));
                            contactsCacheService.insertOrUpdate(usr);
                            notRegisteredPhones.set(i, usr);
                        }
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }
                // Sorted after the name lookup, so resolved display names decide the order.
                Collections.sort(notRegisteredPhones, ContactsFragment::compareAlnovexContacts);
                if (!notRegisteredPhones.isEmpty()) {
                    // The unregistered header is added only when there is at least one such row,
                    // which matches getFromCache.
                    list.add(new AlnovexContact(ContactsConstants.UNREGISTERED_HEADER));
                    list.addAll(notRegisteredPhones);
                }
            }
            list.add(new AlnovexContact(ContactsConstants.CONTACTS_FOOTER, registeredContactsSize));
            return list;
        };
    }

    /**
     * Strips leading whitespace before comparing, so "  Bob" is compared as "Bob". The comparison
     * is String.compareTo, which is case-sensitive, so "anna" sorts after "Bob".
     */
    static int compareAccountProfiles(AccountProfile accountProfile, AccountProfile accountProfile1) {
        return accountProfile.getFullNameOrPhone().replaceFirst("^\\s*", "").compareTo(accountProfile1.getFullNameOrPhone().replaceFirst("^\\s*", ""));
    }

    /**
     * Unlike the profile comparator, this one does not strip leading whitespace.
     */
    static int compareAlnovexContacts(AlnovexContact o1, AlnovexContact o2) {
        return o1.getFullNameOrPhone().compareTo(o2.getFullNameOrPhone());
    }


    @Override
    public void onEmptyList(boolean isEmpty) {
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        isExtractingContacts = false;
    }

    @Override
    public void onResponseSuccess(List<ContactStatusResponse> result) {
        for (AlnovexContact contact : alnovexContacts) {
            if (contact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
                for (ContactStatusResponse status : result) {
                    if (contact.getAccountId().equals(status.getAccountId())) {
                        contact.setIsOnline(status.isOnline());
                        onlineMap.put(status.getAccountId(), status.isOnline());
                    }
                }
            }
        }
        // Refreshes only the adapter attached at the moment, which depends on whether search is
        // open.
        if (searching) {
            searchRecyclerAdapter.notifyDataSetChanged();
        } else {
            contactsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInviteByPhoneSuccess(InviteResponse inviteResponse) {
        if (getActivity() == null) return;
        if (!isExtractingContacts) {
            isExtractingContacts = true;
            chatCreateDialogPresenter.extractPhoneNumbersFromContactBook();
        }
    }

    @Override
    public void onInviteByPhoneError(Throwable throwable) {
        checkIsDeprecated(throwable);
    }

    @Override
    public void onCreateDialog(AlnovexContact alnovexContact) {
        if (getActivity() == null) return;
        final Intent intent = new Intent(getContext(), ChatActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("room_id", alnovexContact.getAccountId());
        bundle.putString("name", alnovexContact.getFullNameOrFormattedPhone());
        bundle.putString("avatar", alnovexContact.getAvatar());
        bundle.putBoolean("status", alnovexContact.getIsOnline());
        bundle.putSerializable("chat_type", Room.TYPE.PM);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onRegisteredListEmpty(boolean listEmpty, ContactList contactList) {

    }

    @Override
    public void onResponseError(Throwable throwable) {

    }

    /**
     * Opens the add-contact screen in edit mode, with the contact wrapped by Parceler under
     * "update_contact".
     */
    private void updateContact(AlnovexContact contact) {
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent(getActivity(), ContactAddActivity.class);
        bundle.putParcelable("update_contact", Parcels.wrap(contact));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void checkIsDeprecated(Throwable throwable) {
        NetworkError.showDeprecatedDialog(this, throwable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!checkPermissions()) {
            swipeRefreshLayout.setRefreshing(true);
            requestContactPermissions();
        } else if (!isExtractingContacts) {
            isExtractingContacts = true;
            if (alnovexContacts.size() <= 2){
                swipeRefreshLayout.setRefreshing(true);
            }
            chatCreateDialogPresenter.extractPhoneNumbersFromContactBook();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a processing run that is still going so its callbacks do not touch a destroyed
        // view, and clears the presenter's own subscriptions for the same reason.
        if (contactsDisposable != null) {
            contactsDisposable.dispose();
        }
        chatCreateDialogPresenter.compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onRequestAmountClicked() {

    }

    @Override
    public void onItemClick(final AlnovexContact contact, final int position) {
        if (contact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
            chatCreateDialogPresenter.createDialog(contact);
        } else if (contact.getContactType() == ContactsConstants.UNREGISTERED_CONTACT) {
            if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
                // Built once and reused on later clicks.
                if (contactAlertDialog == null) {
                    contactAlertDialog = new ContactAlertDialog();
                }
                contactAlertDialog.show(getFragmentManager(), ContactAlertDialog.class.getSimpleName());
            } else if (contact.getInvitationStatus() == 0) {
                final ChooseInviteMethodBottomSheet bottomSheet = new ChooseInviteMethodBottomSheet();
                bottomSheet.setOnMethodsClickedListener(new OnMethodsClickedListener() {
                    @Override
                    public void onViaSocialsMethodClicked() {
                        // Both invite actions return if the fragment is detached, and they close
                        // the sheet before launching.
                        if (getActivity() == null) return;
                        bottomSheet.dismiss();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Alnovex App\n");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, Prefs.getRefferalMessage());
                        startActivity(Intent.createChooser(sendIntent, "Share"));
                    }

                    @Override
                    public void onViaSmsMethodClicked() {
                        if (getActivity() == null) return;
                        bottomSheet.dismiss();
                        try {
                            // Opens an SMS draft to the contact's number with the stored message
                            // as the body. Any launch failure is caught and printed instead of
                            // crashing.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.fromParts("sms", contact.getPhone(), null));
                            intent.putExtra("sms_body", Prefs.getRefferalMessage());
                            startActivityForResult(intent, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bottomSheet.show(getFragmentManager(), ChooseInviteMethodBottomSheet.class.getSimpleName());
            }
        } else if (contact.getContactType() == ContactsConstants.INVALID_CONTACT) {
            updateContact(contact);
        }
    }

    @Override
    public void onCreateGroupChat(AlnovexContact contact, int position) {
        if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER){
            if (onContactClickListener != null) onContactClickListener.onCreateGroupChat(contact, position);
        }
    }

    @Override
    public void onAddContact(AlnovexContact contact, int position) {
        if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER && onContactClickListener != null)
            onContactClickListener.onAddContact(contact, position);
    }

    @Override
    public void onBusinessChatCreate(AlnovexContact contact, int position) {
        if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER && onContactClickListener != null)
            onContactClickListener.onBusinessChatCreate(contact, position);
    }

    public void expandSearch() {
        // Pull-to-refresh is turned off while searching, and the sticky headers are removed
        // because the search adapter is shown without them. The null checks allow a call before
        // the view exists.
        searching = true;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
        }
        if (stickyRecyclerView != null) {
            stickyRecyclerView.removeItemDecoration(stickyRecyclerHeadersDecoration);
            stickyRecyclerView.setAdapter(searchRecyclerAdapter);
            searchRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void collapseSearch() {
        searching = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
        if (stickyRecyclerView != null) {
            // Removing before adding keeps a single header decoration, so repeated collapses do
            // not stack copies.
            stickyRecyclerView.removeItemDecoration(stickyRecyclerHeadersDecoration);
            stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
            stickyRecyclerView.setAdapter(contactsAdapter);
            contactsAdapter.notifyDataSetChanged();
        }
    }

    public void search(String text) {
        // Returns without doing anything until onCreateView has built the adapter. Empty text is
        // still passed to the adapter's search, but no refresh is triggered here for it.
        if (searchRecyclerAdapter == null) return;
        searchRecyclerAdapter.search(text);
        if (text.length() == 0) {
            return;
        }
        searchRecyclerAdapter.notifyDataSetChanged();
    }
}
