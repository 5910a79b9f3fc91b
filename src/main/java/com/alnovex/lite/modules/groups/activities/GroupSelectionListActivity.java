/*
 * Lets the user pick registered contacts, either to create a new group or, when started with the
 * add-member flag, to return the chosen account ids to the caller. Rows come first from the local
 * contacts cache. Once READ_CONTACTS is granted, ChatCreateDialogPresenter extracts phone-book
 * numbers and calls back onSuccess with account profiles. These are turned into AlnovexContact
 * rows off the main thread, written back to the cache, handed to the sticky-letter adapter, and
 * followed by an online-status request. alnovexContacts, selectedContacts and
 * selectedContactsCount are shared by the list adapters, the selected-contacts strip and the
 * create bar. Creating a group goes through GroupPreviewPresenter, then an optional avatar upload,
 * and ends by returning the new room's details as the activity result.
 */
package com.alnovex.lite.modules.groups.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersDecoration;
import com.alnovex.lite.models.response.InviteResponse;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.chat.presenters.ChatCreateDialogPresenter;
import com.alnovex.lite.modules.chat.views.ChatCreateDialogView;
import com.alnovex.lite.modules.contacts.adapters.GroupSelectionStickyLettersRecyclerAdapter;
import com.alnovex.lite.modules.contacts.adapters.GroupSelectionStickyLettersSearchRecyclerAdapter;
import com.alnovex.lite.modules.contacts.views.OnGroupSelectionClickListener;
import com.alnovex.lite.modules.groups.presenters.GroupPreviewPresenter;
import com.alnovex.lite.modules.groups.views.GroupPreviewView;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponseData;
import com.alnovex.lite.network.services.contactchecker.ContactList;
import com.alnovex.lite.storage.ContactsCacheService;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Serves as the view for both presenters, as the row-tap listener for both list adapters, and as
 * the listener for the attachments dialog, so most of its public methods are callbacks rather than
 * entry points.
 */
public class GroupSelectionListActivity
        extends ChatBaseActivity
        implements ChatCreateDialogView,
        OnGroupSelectionClickListener,
        GroupPreviewView,
        OnAttachmentsItemClickListener {

    /**
     * Request code for the contacts prompt; when it comes back granted, onRequestPermissionsResult
     * starts contact extraction.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 111;
    /**
     * Matched only in onActivityResult, where an OK result is passed through unchanged to this
     * activity's caller.
     */
    private static final int REQUEST_GROUP_PREVIEW_ACTIVITY = 2001;

    /**
     * The camera and storage codes route permission results to openCamera and
     * showAttachmentsDialog; the capture code routes the camera result to the avatar update.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 4001;
    public static final int REQUEST_CAPTURE_IMAGE = 1003;
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 4002;

    @BindView(R.id.selection_contacts_list)
    RecyclerView stickyRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.choose_title)
    TextView chooseTitle;
    @BindView(R.id.create_bar)
    View bottomBar;
    @BindView(R.id.create)
    View createGroup;
    @BindView(R.id.create_group_text)
    TextView createGroupText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.selected_contacts_recycler)
    RecyclerView selectedContactsRecycler;
    @BindView(R.id.selected_contacts_count)
    TextSwitcher memberCountText;

    ChatCreateDialogPresenter chatCreatePresenter;
    private GroupPreviewPresenter presenter;

    private ProgressDialog progressDialog;
    /**
     * Chosen group avatar. A successful camera capture or the attachments dialog sets it; when it
     * is non-null, onGroupCreated uploads it after the group exists.
     */
    private Uri avatarUri = null;
    /**
     * Camera target prepared by openCamera; it becomes avatarUri and capturedPhotoPath only when
     * the capture returns RESULT_OK.
     */
    private Uri pendingCameraUri = null;
    private String pendingCameraPath = null;
    private ResourceSubscriber<List<AlnovexContact>> contactsSubscriber;

    /**
     * sortedContacts and contacts are handed to the sticky-letter adapter in onCreate and are
     * filled by its convertToMap; searchResult is shared with the search adapter in the same way.
     */
    private ArrayList<String> sortedContacts = new ArrayList<>();
    private LinkedHashMap<String, ArrayList<AlnovexContact>> contacts = new LinkedHashMap<>();
    /**
     * All rows, including the extra entries placed before and after the contacts. executeContacts
     * replaces this reference with a new list and then passes it on through convertToMap and
     * updateList.
     */
    private List<AlnovexContact> alnovexContacts;
    /**
     * Contacts the user has ticked, in tap order. The selected-contacts strip shows this same list
     * object, and its account ids become the new members or the returned result.
     */
    List<AlnovexContact> selectedContacts;
    private List<AlnovexContact> searchResult = new ArrayList<>();

    public StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;
    private GroupSelectionStickyLettersRecyclerAdapter stickyLettersRecyclerAdapter;
    private GroupSelectionStickyLettersSearchRecyclerAdapter searchAdapter;
    private SelectedContactsAdapter selectedContactsAdapter;

    private Group group;

    /**
     * Set while a phone-book extraction runs, so that pull-to-refresh and onCreate do not start a
     * second one; every success, empty and error path clears it.
     */
    boolean extractingContacts;

    /**
     * While true, search typing is ignored; every path that ends loading clears it.
     */
    private boolean isLoading;
    private boolean searching;
    ContactsCacheService contactsCacheService;

    /**
     * Kept equal to selectedContacts.size() by onGroupItemClick and deselectContacts, and shown in
     * the member counter.
     */
    private int selectedContactsCount = 0;

    /**
     * True while the selected-contacts strip is shown; it lets updateToolbar build the strip only
     * on the step from zero selections to one.
     */
    private boolean isSelectionMode;
    /**
     * Set from onSuccess until the background conversion ends, so taps on rows that are about to
     * be replaced are ignored.
     */
    private boolean blockSelecting;
    boolean addMemberMode = false;
    /**
     * Account ids of the group's current members, used to mark rows as already in the group; stays
     * empty outside add-member mode.
     */
    List<String> existingGroupMemberIds = new ArrayList<>();

    /**
     * Absolute path of the camera's temporary file. The upload prefers it over resolving
     * avatarUri, and it is reset when an image comes from the attachments dialog instead.
     */
    private String capturedPhotoPath = null;

    /**
     * Binds views and builds both presenters and both adapters around the shared lists. It then
     * shows cached contacts at once and either starts a fresh phone-book extraction or asks for
     * permission.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_selection_list);
        ButterKnife.bind(this);
        alnovexContacts = new ArrayList<>();
        selectedContacts = new ArrayList<>();
        contactsCacheService = new ContactsCacheService(getApplicationContext());

        chatCreatePresenter = new ChatCreateDialogPresenter(
                this,
                this,
                this,
                NetworkServiceBuilder.getContactCheckerService(),
                NetworkServiceBuilder.getTapatybeService(),
                Prefs.getAuthState()
        );
        presenter = new GroupPreviewPresenter(this);

        // Add-member mode changes the toolbar texts, leaves out the leading row, and makes the
        // create button return ids instead of creating a group.
        addMemberMode = getIntent().getBooleanExtra("add_member_to_group", false);
        if (addMemberMode) {
            existingGroupMemberIds = getIntent().getStringArrayListExtra("group_members");
        }

        // initToolbar reads addMemberMode, so the flag must be read from the intent first.
        initToolbar();
        stickyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters share alnovexContacts; the sticky adapter also fills contacts and
        // sortedContacts from it.
        stickyLettersRecyclerAdapter = new GroupSelectionStickyLettersRecyclerAdapter(this, alnovexContacts, contacts, sortedContacts, this);
        searchAdapter = new GroupSelectionStickyLettersSearchRecyclerAdapter(this, alnovexContacts, this, searchResult);

        // This decoration is removed while search is open and added back on collapse.
        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(stickyLettersRecyclerAdapter);

        stickyRecyclerView.setAdapter(stickyLettersRecyclerAdapter);
        stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);

        // Starts inactive; updateToolbar activates it once at least one contact is selected.
        createGroup.setActivated(false);

        // Every view the switcher creates starts at "0"; updateToolbar later sets the real count,
        // animated by the slide animations set below.
        memberCountText.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView myText = new TextView(GroupSelectionListActivity.this);
                myText.setTextColor(Color.parseColor("#A9A9A9"));
                myText.setTextSize(16);
                Typeface regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
                myText.setTypeface(regularTypeface);
                myText.setText("0");
                return myText;
            }
        });
        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        memberCountText.setInAnimation(in);
        memberCountText.setOutAnimation(out);

        // Cached rows are shown so the list has content while the network extraction runs; this
        // must come after the adapter exists, because getFromCache calls convertToMap.
        getFromCache();


        // A pull starts a new extraction only if none is running and the permission is held;
        // otherwise the spinner stops at once.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!extractingContacts && checkPermissions()) {
                    chatCreatePresenter.extractPhoneNumbersFromContactBook();
                } else {
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });

        // Without the permission, extraction waits for onRequestPermissionsResult; with it,
        // extraction starts here and extractingContacts blocks a second start.
        if (!checkPermissions()) {
            requestContactPermissions();
        } else {
            if (!extractingContacts) {
                extractingContacts = true;
                // Only the framing rows from getFromCache (the trailer, plus the leading row
                // outside add-member mode) mean nothing is cached yet.
                if (alnovexContacts.size() <= (addMemberMode ? 1 : 2)) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                chatCreatePresenter.extractPhoneNumbersFromContactBook();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        if (contactsSubscriber != null) {
            contactsSubscriber.dispose();
        }
        chatCreatePresenter.compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Appends rows from the cached registered contacts: a leading AlnovexContact(7) outside
     * add-member mode, each cached contact marked if it is already in the group, then a
     * AlnovexContact(11, count) trailer holding the number of contacts added. For example, three
     * cached contacts in create mode give five rows, with count 3.
     */
    private void getFromCache() {
        swipeRefreshLayout.setRefreshing(false);
        int count = 0;
        if (!addMemberMode)
            alnovexContacts.add(new AlnovexContact(7));
        if (!contactsCacheService.getRegisteredListIsEmpty()) {
            for (AlnovexContact contact : contactsCacheService.getRegisteredList()) {
                // Compares each contact against every member id, so the cost is contacts times
                // members.
                for (int i = 0; i < existingGroupMemberIds.size(); ++i) {
                    if (contact.getAccountId().equals(existingGroupMemberIds.get(i))) {
                        contact.setAlreadyInGroup(true);
                    }
                }
                alnovexContacts.add(contact);
                count++;
            }
        }
        alnovexContacts.add(new AlnovexContact(11, count));
        stickyLettersRecyclerAdapter.convertToMap(alnovexContacts);
    }

    /**
     * A denied result goes straight to the superclass, so each case below runs only when
     * PermissionHelper reports a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PermissionHelper.permissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                openCamera();
                break;
            }

            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // Checks the first result again before showing the spinner and starting
                // extraction.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    swipeRefreshLayout.setRefreshing(true);
                    extractingContacts = true;
                    chatCreatePresenter.extractPhoneNumbersFromContactBook();
                }
                break;
            }
            case REQUEST_READ_EXTERNAL_STORAGE_PERMISSION: {
                showAttachmentsDialog();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Opens the attachment picker limited to one image; a picked image comes back in
     * onAttachmentsArraySent, and a camera tap comes back in onCameraClicked.
     */
    private void showAttachmentsDialog() {
        AttachmentsBottomDialog dialog = new AttachmentsBottomDialog();
        dialog.setClickListener(this);
        dialog.setSelectedImagesLimit(1);
        dialog.setGroupDetails(true);
        dialog.show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
    }

    /**
     * The action bar's own title is cleared, so the screen title comes from the title view, whose
     * text is replaced in add-member mode.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(null);
        }
        if (addMemberMode) {
            title.setText(getString(R.string.add_members));
            createGroupText.setText(getString(R.string.add_to_group));
            chooseTitle.setText(getString(R.string.choose_some_friends_to_add));
        }

        // Before Lollipop the toolbar gets a separate shadow view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the search action. Opening it swaps the list to the search adapter without sticky
     * headers and turns off pull-to-refresh; closing it restores both.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_contacts_selection_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search_item);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_contacts));
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.darkerGray));
        searchAutoComplete.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                swipeRefreshLayout.setEnabled(false);
                searching = true;
                stickyRecyclerView.removeItemDecoration(stickyRecyclerHeadersDecoration);
                stickyRecyclerView.setAdapter(searchAdapter);
                // The search adapter gets the current rows each time search opens, because
                // executeContacts may have replaced the list.
                searchAdapter.updateList(alnovexContacts);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                swipeRefreshLayout.setEnabled(true);
                searching = false;
                stickyRecyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
                stickyRecyclerView.setAdapter(stickyLettersRecyclerAdapter);
                // Ticks made while searching change the same AlnovexContact objects, so redrawing
                // the sticky list shows them.
                stickyLettersRecyclerAdapter.notifyDataSetChanged();
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Results follow each keystroke and are skipped while loading; submitting the
                // query is not handled.
                if (isLoading) {
                    return false;
                }
                searchAdapter.search(s);

                return false;
            }
        });

        return true;
    }

    /**
     * Up navigation first clears any selection and finishes only when nothing is selected; the
     * superclass is still called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (selectedContacts.isEmpty()) {
                    finish();
                } else {
                    deselectContacts();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With nothing selected, the hint title shakes. In add-member mode the ids are returned.
     * Otherwise the name and description from the sticky adapter's input row are used, and a toast
     * appears when the adapter does not allow creation.
     */
    @OnClick(R.id.create)
    protected void onCreateGroupClicked() {
        if (selectedContacts.isEmpty()) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            chooseTitle.startAnimation(shake);
        } else {
            if (addMemberMode) {
                resultForAddMemberToGroup();
            } else {
                if (stickyLettersRecyclerAdapter.isAllowedToCreateGroup()) {
                    createGroup(stickyLettersRecyclerAdapter.getInputValue(),
                            stickyLettersRecyclerAdapter.getDescription());
                } else {
                    CustomToast.showCustomToast(this, getString(R.string.group_name_empty));
                }
            }
        }
    }

    /**
     * Returns the selected account ids under "members" with RESULT_OK and closes; no network call
     * happens here.
     */
    private void resultForAddMemberToGroup() {
        ArrayList<String> arrayList = new ArrayList<>();
        for (AlnovexContact contact : selectedContacts) {
            arrayList.add(contact.getAccountId());
        }
        Intent result = new Intent();
        result.putStringArrayListExtra("members", arrayList);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Unticks every selectable row, empties the selection, redraws whichever list is showing, and
     * resets the counter so updateToolbar hides the strip.
     */
    private void deselectContacts() {
        for (int i = 0; i < alnovexContacts.size(); i++) {
            if (alnovexContacts.get(i).getContactType() == 1 && alnovexContacts.get(i).getIsSelected()) {
                alnovexContacts.get(i).setIsSelected(false);
            }
        }
        selectedContacts.clear();
        if (!searching) {
            stickyLettersRecyclerAdapter.notifyDataSetChanged();
        } else {
            searchAdapter.notifyDataSetChanged();
        }
        selectedContactsCount = 0;
        updateToolbar();
    }

    @Override
    public void onCreateDialog(AlnovexContact profile) {

    }

    @Override
    public void onInviteByPhoneSuccess(InviteResponse inviteResponse) {

    }

    /**
     * Runs after the avatar upload; the group details are returned whether or not the upload
     * succeeded, since onAvatarUpdateError does the same.
     */
    @Override
    public void onAvatarUpdated(Boolean response) {
        hideProgressDialog();
        if (group == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("is_group", true);
        result.putExtra("room_id", group.getId());
        result.putExtra("name", group.getName());
        result.putExtra("avatar", group.getAvatarUrl());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onAvatarUpdateError(Throwable error) {
        hideProgressDialog();
        if (group == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("is_group", true);
        result.putExtra("room_id", group.getId());
        result.putExtra("name", group.getName());
        result.putExtra("avatar", group.getAvatarUrl());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * On extraction failure, clears the loading flags so a later pull can try again.
     */
    @Override
    public void onError(Throwable error) {
        extractingContacts = false;
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onInviteByPhoneError(Throwable error) {

    }

    @Override
    public void onCameraClicked() {
        openCamera();
    }

    @Override
    public void onMusicClicked() {

    }

    @Override
    public void onFileClicked() {

    }

    public boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If the system says a rationale is due, the spinner stops and an indefinite Snackbar asks
     * again only after OK is tapped. Otherwise the system prompt opens directly. Either way the
     * answer arrives under PERMISSIONS_REQUEST_READ_CONTACTS.
     */
    private void requestContactPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_CONTACTS)) {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar.make(stickyRecyclerView, R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(GroupSelectionListActivity.this,
                                    new String[]{Manifest.permission.READ_CONTACTS},
                                    PERMISSIONS_REQUEST_READ_CONTACTS);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    /**
     * Storage permission is checked only on Jelly Bean and later. When PermissionHelper reports
     * false, the dialog is not opened here; a later granted storage result opens it from
     * onRequestPermissionsResult.
     */
    @Override
    public void onAddImageClicked() {
        boolean permissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissionGranted = PermissionHelper.grantPermission(
                    GroupSelectionListActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
        }
        if (permissionGranted) {
            showAttachmentsDialog();
        }
    }

    @Override
    public void onRegisteredListEmpty(boolean showListSearchHint, ContactList contactList) {

    }

    /**
     * Copies each online flag onto the type-1 row with the same account id, then redraws the
     * visible list; the nested loops cost rows times statuses.
     */
    @Override
    public void onResponseSuccess(List<ContactStatusResponse> response) {
        for (AlnovexContact contact : alnovexContacts) {
            if (contact.getContactType() == 1) {
                for (ContactStatusResponse status : response) {
                    if (contact.getAccountId().equals(status.getAccountId())) {
                        contact.setIsOnline(status.isOnline());
                    }
                }
            }
        }
        if (searching) {
            searchAdapter.notifyDataSetChanged();
        } else {
            stickyLettersRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseError(Throwable error) {

    }

    @Override
    public void onEmptyList(boolean isSearchList) {
        showEmptyProfilesView(getString(R.string.empty_contacts));
    }

    /**
     * Toggles one row. If its account id is already in selectedContacts and the row is marked
     * selected, it is removed; in every other case it is added and marked. Rows whose type is not
     * 1 are ignored, as are taps while blockSelecting is set.
     */
    @Override
    public void onGroupItemClick(RadioButton radioButton, AlnovexContact friendsProfile, int pos) {
        if (blockSelecting) {
            return;
        }
        if (getCurrentFocus() != null) {
            Utils.hideKeyboard(getCurrentFocus());
        }
        if (friendsProfile.getContactType() != 1) {
            return;
        }

        // Stays false when the contact is not yet selected, which leads to the add branch below.
        boolean removed = false;
        for (int i = 0; i < selectedContacts.size(); i++) {
            if (selectedContacts.get(i).getAccountId().equals(friendsProfile.getAccountId())) {
                if (friendsProfile.getIsSelected()) {
                    selectedContactsCount--;
                    radioButton.setChecked(false);
                    friendsProfile.setIsSelected(false);
                    selectedContacts.remove(i);
                    removed = true;
                    break;
                }
            }
        }
        if (!removed) {
            radioButton.setChecked(true);
            friendsProfile.setIsSelected(true);
            selectedContacts.add(friendsProfile);
            selectedContactsCount++;
        }
        updateToolbar();
    }

    /**
     * A null or empty result ends loading. Otherwise row taps are blocked and the profiles are
     * converted in the background.
     */
    @Override
    public void onSuccess(List<AccountProfile> contacts, ContactGroupResponseData responseData) {
        if (contacts == null || contacts.isEmpty()) {
            showEmptyProfilesView(getString(R.string.empty_profiles));
        } else {
            emptyText.setVisibility(View.GONE);
            stickyRecyclerView.setVisibility(View.VISIBLE);
            blockSelecting = true;
            executeContacts(contacts);
        }


    }

    /**
     * Resets the loading state and unblocks selection, so refresh and taps work again.
     */
    private void showEmptyProfilesView(String message) {
        isLoading = false;
        extractingContacts = false;
        swipeRefreshLayout.setRefreshing(false);
        blockSelecting = false;
    }

    /**
     * Runs processContacts on a new thread and applies its result on the main thread. The row list
     * is replaced, headers are invalidated before regrouping so old letters are not drawn, an open
     * search is refreshed, and online statuses are requested for the same profiles. All three
     * callbacks clear the loading flags, so selection is unblocked even on failure.
     */
    private void executeContacts(List<AccountProfile> list) {
        contactsSubscriber = Flowable.fromCallable(processContacts(list))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<List<AlnovexContact>>() {
                    @Override
                    public void onNext(List<AlnovexContact> value) {
                        alnovexContacts = value;
                        stickyRecyclerHeadersDecoration.invalidateHeaders();
                        stickyLettersRecyclerAdapter.convertToMap(alnovexContacts);
                        if (searching) {
                            searchAdapter.updateList(alnovexContacts);
                        }
                        if (list != null) {
                            chatCreatePresenter.getStatuses(list);
                        }
                        isLoading = false;
                        extractingContacts = false;
                        swipeRefreshLayout.setRefreshing(false);
                        blockSelecting = false;
                        createGroup.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        isLoading = false;
                        extractingContacts = false;
                        swipeRefreshLayout.setRefreshing(false);
                        blockSelecting = false;
                    }

                    @Override
                    public void onComplete() {
                        isLoading = false;
                        extractingContacts = false;
                        swipeRefreshLayout.setRefreshing(false);
                        blockSelecting = false;
                    }
                });
    }

    /**
     * Clears the cache at once on the calling thread, before the Callable runs. The Callable then
     * sorts the profiles, builds one type-1 row per profile while keeping member and selection
     * marks, writes each row back to the cache, and ends with the count trailer.
     */
    private Callable<List<AlnovexContact>> processContacts(List<AccountProfile> list) {
        contactsCacheService.clear();
        ArrayList<AlnovexContact> result = new ArrayList<>();
        List<AlnovexContact> selectedSnapshot = new ArrayList<>(selectedContacts);
        return new Callable<List<AlnovexContact>>() {
            @Override
            public List<AlnovexContact> call() {
                if (!addMemberMode)
                    result.add(new AlnovexContact(7));
                int count = 0;
                if (list != null && !list.isEmpty()) {
                    // Sorts the caller's list in place by name or number, so the later status
                    // request receives the profiles in the same order.
                    Collections.sort(list, (left, right) -> left.getNameOrNumber().replaceFirst("^\\s*", "").compareTo(right.getNameOrNumber().replaceFirst("^\\s*", "")));
                    for (AccountProfile profile : list) {
                        AlnovexContact contact = new AlnovexContact();
                        contact.setContactType(1);
                        contact.setName(profile.getFullName());
                        contact.setAvatar(profile.getAvatar().getUrl());
                        contact.setAccountId(profile.getAccountId());
                        contact.setPhone(profile.getNormalPhoneNumber());
                        contact.setNickName(profile.getNickName());
                        for (int i = 0; i < existingGroupMemberIds.size(); ++i) {
                            if (profile.getAccountId().equals(existingGroupMemberIds.get(i))) {
                                contact.setAlreadyInGroup(true);
                            }
                        }
                        // A selection carries over a refresh: the new row is marked when a
                        // selected entry in a copy of selectedContacts, taken on the calling
                        // thread, has the same account id.
                        // selectedContacts itself keeps the earlier objects.
                        for (int j = 0; j < selectedSnapshot.size(); ++j) {
                            if (profile.getAccountId().equals(selectedSnapshot.get(j).getAccountId())) {
                                if (selectedSnapshot.get(j).getIsSelected())
                                    contact.setIsSelected(selectedSnapshot.get(j).getIsSelected());
                            }
                        }
                        result.add(contact);
                        contactsCacheService.insertOrUpdate(contact);
                        count++;
                    }
                }
                // The trailer holds the number of profiles added; for example, four profiles in
                // create mode give six rows.
                result.add(new AlnovexContact(11, count));
                return result;
            }
        };
    }

    /**
     * Only RESULT_OK is handled here. A preview result is passed through to the caller and the
     * activity closes; a camera capture makes the file prepared in openCamera the avatar and
     * hands avatarUri to the adapter's avatar view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_GROUP_PREVIEW_ACTIVITY:
                setResult(RESULT_OK, data);
                finish();
                break;
            case REQUEST_CAPTURE_IMAGE:
                avatarUri = pendingCameraUri;
                capturedPhotoPath = pendingCameraPath;
                if (stickyLettersRecyclerAdapter != null)
                    stickyLettersRecyclerAdapter.updateAvatar(avatarUri);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the count, then handles the changes of state. On the first selection the create button
     * activates and the strip is built; at zero both are undone. Otherwise the strip scrolls to
     * the newest entry and redraws. Nothing happens without an action bar.
     */
    private void updateToolbar() {
        if (getSupportActionBar() != null) {
            memberCountText.setText(String.valueOf(selectedContactsCount));
            if (selectedContactsCount > 0 && !isSelectionMode) {
                createGroup.setActivated(true);
                isSelectionMode = true;
                showSelectedContactsRecyclerView();
            }
            if (selectedContactsCount == 0) {
                createGroup.setActivated(false);
                isSelectionMode = false;
                hideSelectedContactsRecyclerView();
                return;
            } else {
                if (selectedContactsAdapter != null) {
                    // Additions append, so the last index is the contact just added.
                    selectedContactsRecycler.smoothScrollToPosition(selectedContacts.size() - 1);
                    selectedContactsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Dropping the adapter makes the next showSelectedContactsRecyclerView build a fresh one.
     */
    private void hideSelectedContactsRecyclerView() {
        chooseTitle.setVisibility(View.VISIBLE);
        selectedContactsRecycler.setVisibility(View.GONE);
        selectedContactsAdapter = null;
    }

    private void showSelectedContactsRecyclerView() {
        chooseTitle.setVisibility(View.GONE);
        selectedContactsRecycler.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        selectedContactsRecycler.setLayoutManager(layoutManager);

        // The strip shares selectedContacts, so changes only need notifyDataSetChanged; taps on
        // its chips do nothing.
        selectedContactsAdapter = new SelectedContactsAdapter(this, selectedContacts, (contact, position) -> {
        });

        selectedContactsRecycler.setAdapter(selectedContactsAdapter);
    }

    /**
     * Like Up, back clears a selection first and leaves only when nothing is selected.
     */
    @Override
    public void onBackPressed() {
        if (selectedContacts.isEmpty()) {
            super.onBackPressed();
        } else {
            deselectContacts();
        }
    }

    @Override
    public void onAttachmentsClicked(View selectButton, ImageFileInfo image, ImageView signatureImage, ImageView plusIcon) {

    }

    /**
     * Takes only the first attachment, matching the dialog's limit of one. Clearing
     * capturedPhotoPath makes the upload resolve its path from this URI.
     */
    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> attachments) {
        capturedPhotoPath = null;
        ImageFileInfo info = attachments.get(0);
        if (info == null) {
            return;
        }
        avatarUri = info.getUri();
        if (stickyLettersRecyclerAdapter != null)
            stickyLettersRecyclerAdapter.updateAvatar(avatarUri);
    }

    /**
     * Keeps the group for the avatar callbacks. With an avatar chosen, the progress text changes
     * and the upload starts; otherwise the room id, name and avatar URL are returned at once with
     * is_group set.
     */
    @Override
    public void onGroupCreated(Group group) {
        this.group = group;
        if (avatarUri != null) {
            progressDialog.setMessage(getString(R.string.uploading_avatar));
            // The camera file path is used as it is; a picked URI is turned into a path through
            // FetchPath.
            String path = capturedPhotoPath != null ? capturedPhotoPath : FetchPath.getPath(this, avatarUri);
            presenter.updateAvatar(this, path, group.getId());
        } else {
            hideProgressDialog();
            Intent result = new Intent();
            result.putExtra("is_group", true);
            result.putExtra("room_id", group.getId());
            result.putExtra("name", group.getName());
            result.putExtra("avatar", group.getAvatarUrl());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Reuses one non-cancelable dialog, created on first use, and does nothing while the activity
     * is finishing.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows progress and sends the name, description and selected account ids; the reply comes
     * back through onGroupCreated.
     */
    private void createGroup(String chatName, String groupDescription) {
        showProgressDialog(getString(R.string.creating_group));
        List<String> ids = new ArrayList<>();
        for (AlnovexContact contact : selectedContacts) {
            ids.add(contact.getAccountId());
        }
        presenter.createGroup(chatName, groupDescription, ids);
    }

    /**
     * Creates a temporary file, exposes it through a FileProvider URI, and asks a camera app to
     * write the photo there; the result returns under REQUEST_CAPTURE_IMAGE.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no camera app handles the intent, or the temporary file cannot be made, a toast is
        // shown and the method returns early.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            CustomToast.showCustomToast(this, "Canceled");
            return;
        }
        File photoFile;

        try {
            photoFile = ImageTool.createTempImageFile(this);
            pendingCameraPath = photoFile.getAbsolutePath();
        } catch (IOException ex) {
            CustomToast.showCustomToast(this, "Canceled");
            return;
        }
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.alnovex.fileprovider",
                photoFile);
        // Both pending fields now point at the temporary file; a successful capture makes them
        // the avatar that a later group creation uploads.
        pendingCameraUri = photoURI;
        // From Lollipop the flag on the intent gives the camera access to the URI; earlier
        // versions need an explicit read and write grant to each matching camera package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * Callback for taps on the strip's chips, giving the contact and its position at bind time.
     */
    public interface OnSelectedContactClickListener {
        void onClicked(AlnovexContact contact, int pos);
    }

    /**
     * Horizontal strip of the chosen contacts; it reads the activity's selectedContacts list
     * itself rather than a copy.
     */
    public class SelectedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater layoutInflater;
        private Context context;
        private List<AlnovexContact> selected;
        OnSelectedContactClickListener clickListener;

        SelectedContactsAdapter(Context context, List<AlnovexContact> selected,
                                OnSelectedContactClickListener clickListener) {
            this.context = context;
            this.selected = selected;
            this.clickListener = clickListener;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = layoutInflater.inflate(R.layout.selected_contacts_item, parent, false);

            return new SelectedContactsHolder(itemView);
        }

        /**
         * Looks up the avatar URL in ChatRoomsFragment's shared map. An expired entry is replaced
         * with the contact's own URL, good for ten more minutes; a fresh entry's URL is used
         * instead of the contact's; a missing entry is added with a ten-minute expiry. For
         * example, an entry stored at 10:00 expires at 10:10, and a bind at 10:11 stores the
         * current URL until 10:21.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SelectedContactsHolder holder = (SelectedContactsHolder) viewHolder;

            AlnovexContact contact = selected.get(position);
            String cache = contact.getAvatar();
            String accountId = contact.getAccountId();
            Map<String, AvatarCache> cacheMap = ChatRoomsFragment.getAvatarsMap();
            // With no shared map, a local map is used for this bind only, so nothing is kept
            // between binds.
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            if (cacheMap.containsKey(accountId)) {
                AvatarCache avatarCache = cacheMap.get(accountId);
                if (avatarCache.getExpired() < new Date().getTime()) {
                    cacheMap.remove(accountId);
                    Date currentDate = DateTool.addMinutesToDate(new Date(), (10));
                    long expired = currentDate.getTime();
                    cacheMap.put(accountId, new AvatarCache(accountId, cache, expired));
                } else {
                    cache = avatarCache.getAvatar();
                }
            } else {
                Date currentDate = DateTool.addMinutesToDate(new Date(), (10));
                long expired = currentDate.getTime();
                cacheMap.put(accountId, new AvatarCache(accountId, cache, expired));
            }

            // Glide shows a placeholder built from a 32dp size and the contact's name or phone
            // until the bitmap loads, and caches both source and result on disk.
            Glide.with(context).asBitmap()
                    .load(cache)
                    .apply(new RequestOptions()
                            .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(32), contact.getFullNameOrNormalizedPhone()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()).into(holder.selectedContactAvatar);
            holder.selectedContactName.setText(contact.getFullNameOrFormattedPhone());
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Uses the position captured at bind time, not the holder's current
                        // position.
                        clickListener.onClicked(contact, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }

        class SelectedContactsHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.selected_contact_avatar)
            ImageView selectedContactAvatar;
            @BindView(R.id.selected_contact_name)
            TextView selectedContactName;
            @BindView(R.id.content)
            View content;

            SelectedContactsHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
