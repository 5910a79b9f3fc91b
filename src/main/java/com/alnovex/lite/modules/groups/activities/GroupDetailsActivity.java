/*
 * Shows a chat group's details screen. It builds a fixed list of setting rows, asks the presenter
 * for the group, and fills the rows in when the presenter calls back onGetGroupDetails. Row clicks
 * open dialogs or child activities. Their OK results trigger either an invite or a fresh details
 * load through the same presenter. State is shared across callbacks: group stays null until the
 * first load, started and hasGrantToDeleteGroup change how later callbacks behave, and the
 * updatedDetails and isGroupDeleted flags are read by finish() to tell the calling screen what
 * happened.
 */
package com.alnovex.lite.modules.groups.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.groups.adapters.GroupDetailsNotificationsListAdapter;
import com.alnovex.lite.modules.groups.models.NotificationDialogItem;
import com.alnovex.lite.modules.groups.models.UserTransformObject;
import com.alnovex.lite.modules.groups.presenters.GroupDetailsPresenter;
import com.alnovex.lite.modules.groups.views.GroupDetailsView;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.modules.profile.adapters.ProfileSettingsAdapter;
import com.alnovex.lite.modules.profile.models.ProfileSettings;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.storage.models.ui.User;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Serves as the view the presenter reports to, and as the click listener the settings adapter
 * calls with the tapped row and its position.
 */
public class GroupDetailsActivity extends ChatBaseActivity implements GroupDetailsView, ItemClickListener<ProfileSettings> {

    /**
     * Request codes passed to startActivityForResult, so that onActivityResult can tell which
     * child screen returned; each must differ from the others.
     */
    private static final int REQUEST_GROUP_MEMBERS_LIST = 1004;
    private static final int REQUEST_EDIT_GROUP = 1005;
    private static final int REQUEST_ADD_MEMBER_TO_GROUP = 1001;

    /**
     * Row tags. getSettingsItemByTag and onItemClicked find rows by these strings, so a row reacts
     * to clicks or updates only if its tag equals one of them.
     */
    private static final String TAG_NOTIFICATIONS = "notifications";
    private static final String TAG_SHARED_FILES = "shared_files";
    private static final String TAG_GROUP_MEMBERS = "group_members";
    private static final String TAG_LEAVE_GROUP = "leave_group";
    private static final String TAG_INVITE_FRIEND = "invite_friend";
    private static final String TAG_INVITATION_LINK = "invitation_link";
    private static final String TAG_DESCRIPTION = "description";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.account_name)
    TextView groupName;

    @BindView(R.id.avatar)
    CircleImageView avatar;

    @BindView(R.id.settings_recycler)
    RecyclerView settingsRecycler;

    /**
     * Backing list shared with profileSettingsAdapter. Rows are changed in place and then
     * announced with notifyDataSetChanged instead of rebuilding the list.
     */
    private List<ProfileSettings> settings = new ArrayList<>();
    GroupDetailsPresenter presenter;
    private Unbinder unbinder;
    private String roomId;
    private ProfileSettingsAdapter profileSettingsAdapter;
    /**
     * Stays null until the first onGetGroupDetails. The edit action, row clicks and the leave and
     * remove dialogs all read it.
     */
    Group group = null;
    private ProgressDialog progressDialog;
    /**
     * Name from the latest details load, reused for the avatar placeholder and the leave and
     * remove dialog texts.
     */
    private String oldGroupName;
    /**
     * Both flags are read only by finish(), which turns them into result extras for the caller.
     */
    private boolean updatedDetails = false;
    private boolean isGroupDeleted = false;
    /**
     * Set after the first details load. From then on, progress callbacks for request id 2002 are
     * ignored.
     */
    private boolean started = false;
    private boolean isNotificationsOn = true;
    /**
     * True when the group's admin id equals the current account. It turns the leave row into a
     * remove row and is passed on to the members list.
     */
    private boolean hasGrantToDeleteGroup = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        // Views must be bound before initToolbar and initContent run, because both touch bound
        // fields.
        unbinder = ButterKnife.bind(this);
        roomId = getIntent().getStringExtra("GROUP_ID");
        initToolbar();
        initContent();
        // The presenter is built with the room id from the launching intent. getGroupDetails
        // answers through onGetGroupDetails, which also hides the progress dialog shown just
        // after.
        presenter = new GroupDetailsPresenter(this, this, roomId);
        presenter.getGroupDetails();
        showProgressDialog();
    }

    private void initContent() {
        title.setVisibility(View.GONE);

        // The order of these adds sets the display order. Later updates find rows by tag, not by
        // position, so rows can be reordered without touching the update code.
        settings.add(new ProfileSettings(getString(R.string.description), R.drawable.ic_info_gray, "", 10, TAG_DESCRIPTION, getString(R.string.not_defined)));
        settings.add(new ProfileSettings(14));
        settings.add(new ProfileSettings(getString(R.string.notifications), R.drawable.ic_notif_on_blue, isNotificationsOn ? getString(R.string.on) : getString(R.string.off), 12, TAG_NOTIFICATIONS));
        settings.add(new ProfileSettings(getString(R.string.add_members), R.drawable.ic_add_contact_blue, "", 11, TAG_INVITE_FRIEND, getString(R.string.tap_to_add_members)));
        settings.add(new ProfileSettings(14));
        settings.add(new ProfileSettings(getString(R.string.share_link), R.drawable.ic_share_blue, "", 11, TAG_INVITATION_LINK, getString(R.string.group_link, roomId)));
        // The member count starts at "0" and is replaced by updateDetails with the real
        // participant count.
        settings.add(new ProfileSettings(getString(R.string.members), R.drawable.ic_create_group_blue, "0", 12, TAG_GROUP_MEMBERS));
        settings.add(new ProfileSettings(14));
        // The title of this row becomes remove_group in onGetGroupDetails when the current user is
        // the admin.
        settings.add(new ProfileSettings(getString(R.string.leave_group), R.drawable.ic_exit_black, "", 15, TAG_LEAVE_GROUP));

        profileSettingsAdapter = new ProfileSettingsAdapter(this, settings, this);
        settingsRecycler.setLayoutManager(new LinearLayoutManager(this));
        settingsRecycler.setAdapter(profileSettingsAdapter);

        // An empty load means only the placeholder drawable is shown until onGetGroupDetails loads
        // the real avatar.
        Glide.with(this)
                .load("")
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(64), oldGroupName))
                )
                .into(avatar);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The toolbar title is cleared because the group name appears in the groupName view
            // instead.
            actionBar.setTitle(null);
        }
        // Below Lollipop the separate shadow view is made visible. From Lollipop on it keeps its
        // layout visibility.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onApiConnectionError(int reqId) {
        // No dialog is shown on a finishing activity. The dialog cannot be cancelled, so OK, which
        // closes the screen, is the only way out.
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_connection)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    public void onApiTimeoutError(int reqId) {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.error_timeout)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .show();
    }

    @Override
    public void onAvatarUpdated(Boolean result) {

    }

    @Override
    public void onGroupRenamed(Boolean result) {
    }

    /**
     * Changes only the on/off text of the notifications row, not its icon. It does nothing if no
     * row has that tag.
     */
    private void updateNotificationIcon(boolean isOn) {
        ProfileSettings item = getSettingsItemByTag(TAG_NOTIFICATIONS);
        if (item != null) {
            item.setPreIconText(isOn ? getString(R.string.on) : getString(R.string.off));
            profileSettingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_group_details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the overridden finish(), so the flags still reach the caller. The
        // super result is returned for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.edit:
                // Copies the loaded group's fields into extras for the edit screen. An OK result
                // reloads the details in onActivityResult.
                if (group == null) break;
                Intent intent = new Intent(this, EditGroupActivity.class);
                intent.putExtra("GROUP_ID", roomId);
                intent.putExtra("group_id", group.getId());
                intent.putExtra("group_name", group.getName());
                intent.putExtra("group_avatar", group.getAvatarUrl());
                intent.putExtra("group_description", group.getDescription());
                intent.putExtra("group_admin_id", group.getAdminId());
                startActivityForResult(intent, REQUEST_EDIT_GROUP);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(ProfileSettings data, int position) {
        // Dispatch on the row tag. The shared files tag is matched but does nothing.
        switch (data.getTag()) {
            case TAG_NOTIFICATIONS:
                showNotificationsDialog();
                break;
            case TAG_SHARED_FILES:
                break;
            case TAG_INVITE_FRIEND:
                // Collects every participant except the current account and passes them as
                // group_members to the selection screen. The chosen ids come back under
                // REQUEST_ADD_MEMBER_TO_GROUP.
                if (group == null) break;
                Intent intent = new Intent(this, GroupSelectionListActivity.class);
                intent.putExtra("add_member_to_group", true);
                ArrayList<String> array = new ArrayList<>();
                for (User item: group.getParticipants()) {
                    if (!item.getUserId().equals(Prefs.getAccountId())) {
                        array.add(item.getUserId());
                    }
                }

                intent.putStringArrayListExtra("group_members", array);
                startActivityForResult(intent, REQUEST_ADD_MEMBER_TO_GROUP);
                break;
            case TAG_INVITATION_LINK:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Shares the same group_link text that the share row shows as its subtitle.
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.group_link, roomId));
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share with"));
                break;
            case TAG_GROUP_MEMBERS:
                // The members screen gets the participants with owner flags, the admin grant and
                // the room id. An OK result triggers a details reload.
                if (group == null) break;
                Intent i = new Intent(this, GroupMembersListActivity.class);
                i.putExtra("users",  Parcels.wrap(getTransformedList()));
                i.putExtra("owner_grant", hasGrantToDeleteGroup);
                i.putExtra("room_id", roomId);
                startActivityForResult(i, REQUEST_GROUP_MEMBERS_LIST);
                break;
            case TAG_LEAVE_GROUP:
                // The admin is offered deletion of the whole group. Everyone else is offered
                // leaving it.
                if (hasGrantToDeleteGroup) {
                    showRemoveDialog();
                } else {
                    showLeaveDialog();
                }
                break;
            case TAG_DESCRIPTION:
                // With no description there is nothing to copy, so no dialog opens. Otherwise a
                // single Copy item puts the description on the clipboard and confirms with a
                // toast.
                if (group == null || TextUtils.isEmpty(group.getDescription())) return;

                String[] itemsAlert = new String[]{getString(R.string.copy)};
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
                builder.setItems(itemsAlert, (dialogInterface, i1) -> {
                    Utils.copyToClipboard(this, group.getDescription(), false);
                    CustomToast.showCustomToast(this, getString(R.string.copied_to_clipboard));
                });
                builder.setCancelable(true);
                builder.show();
                break;
        }
    }

    private void showNotificationsDialog() {
        // The array order must match the index switch in the click handler below: 0 turns on, 1
        // mutes for an hour, 2 mutes for two days, 3 turns off.
        NotificationDialogItem[] items = new NotificationDialogItem[] {
                new NotificationDialogItem(R.drawable.ic_bell_ring_outline, R.string.notification_turn_on),
                new NotificationDialogItem(R.drawable.ic_1_hour, R.string.notification_mute_for_one_hour),
                new NotificationDialogItem(R.drawable.ic_2_d, R.string.notification_mute_for_two_days),
                new NotificationDialogItem(R.drawable.ic_bell_off_outline, R.string.notification_turn_off)
        };
        GroupDetailsNotificationsListAdapter adapter = new GroupDetailsNotificationsListAdapter(this, R.layout.select_dialog_group_details_notification_item, R.id.text, items);
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.notifications)
                .setAdapter(adapter, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            presenter.notificationsTurnOn();
                            break;
                        case 1:
                            presenter.notificationsMuteForMinutes(60);
                            break;
                        case 2:
                            // 2880 minutes is 48 × 60, so the mute lasts two days. The presenter
                            // reports back through onNotificationsMutedForMinutes.
                            presenter.notificationsMuteForMinutes(2880); //2 days
                            break;
                        case 3:
                            presenter.notificationsTurnOff();
                            break;
                    }
                })
                .show();
    }

    private void showLeaveDialog() {
        // Returns quietly before the first details load, since oldGroupName is not set yet.
        if (group == null) return;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        // Html.fromHtml renders markup in the string resource after the group name is inserted
        // into it.
        builder.setMessage(Html.fromHtml(getString(R.string.leave_group_text, oldGroupName)));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            // The presenter answers through onGroupLeft, which closes the screen.
            presenter.leave();
        });

        builder.show();
    }

    @Override
    public void onApiShowProgressbar(int reqId) {
        // Request id 2002 never opens the dialog here. Before the first load its hide callback
        // still dismisses the dialog; after started is set, both callbacks for 2002 are skipped.
        if (started && reqId == 2002) return;
        if (isFinishing()) return;
        if (reqId != 2002) {
            showProgressDialog();
        }
    }

    @Override
    public void onApiHideProgressbar(int reqId) {
        // Example: after the first load, a 2002 hide returns at once, while any other id dismisses
        // the current dialog.
        if (started && reqId == 2002) return;
        if (isFinishing()) return;
        hideProgressDialog();
    }

    @Override
    public void onGroupLeft(Boolean result) {
        // Marks the group as gone so that finish() also puts left_from_group on the result it
        // sends.
        Intent intent = new Intent();
        intent.putExtra("left_from_group", true);
        setResult(RESULT_OK, intent);
        isGroupDeleted = true;
        finish();
    }

    @Override
    public void onGetGroupDetails(Group object) {
        // The notification text and the detail rows are refreshed from the incoming object before
        // group is replaced with it.
        isNotificationsOn = object.isNotificationsOn();
        updateNotificationIcon(isNotificationsOn);

        updateDetails(object);

        // Setting started here makes later progress callbacks for request 2002 get ignored.
        started = true;
        group = object;
        // A missing admin id counts as not admin. Otherwise the admin id is compared with the
        // stored account id.
        hasGrantToDeleteGroup = object.getAdminId() != null && object.getAdminId().equals(Prefs.getAccountId());

        // Only renames the leave row for the admin. The click handler reads the same flag to pick
        // the remove dialog.
        if (hasGrantToDeleteGroup) {
            ProfileSettings item = getSettingsItemByTag(TAG_LEAVE_GROUP);
            if (item != null) {
                item.setTitle(getString(R.string.remove_group));
                profileSettingsAdapter.notifyDataSetChanged();
            }
        }

        groupName.setText(object.getName());
        // Stored after the name is shown so that the placeholder below and both confirmation
        // dialogs use the new name.
        oldGroupName = object.getName();
        // The name-based placeholder shows while the avatar URL loads. The image is cached on disk
        // and cropped to fill the circular view.
        Glide.with(this)
                .load(object.getAvatarUrl())
                .apply(new RequestOptions()
                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(64), oldGroupName))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop())
                .into(avatar);
        // Closes the dialog opened in onCreate or in onActivityResult before this reload.
        hideProgressDialog();
    }

    /**
     * Fills two rows from the group. Example: three participants give the text "3", and an empty
     * description falls back to not_defined.
     */
    private void updateDetails(Group object) {
        ProfileSettings groupMembersItem = getSettingsItemByTag(TAG_GROUP_MEMBERS);
        ProfileSettings descriptionItem = getSettingsItemByTag(TAG_DESCRIPTION);
        if (groupMembersItem != null) {
            groupMembersItem.setPreIconText(String.valueOf(object.getParticipants().size()));
        }
        if (descriptionItem != null){
            descriptionItem.setSubTitle(!TextUtils.isEmpty(object.getDescription()) ? object.getDescription() : getString(R.string.not_defined));
        }
        profileSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupDeleted(Boolean result) {
        // Same result as leaving, so the caller treats a deleted group like a left one.
        Intent intent = new Intent();
        intent.putExtra("left_from_group", true);
        setResult(RESULT_OK, intent);
        isGroupDeleted = true;
        finish();
    }

    @Override
    public void onMemberRemoved(String removed) {

    }

    /**
     * The three notification callbacks update only the row text. A timed mute shows as off, just
     * like turning notifications off.
     */
    @Override
    public void onNotificationsTurnedOn(Boolean result) {
        updateNotificationIcon(true);
    }

    @Override
    public void onNotificationsTurnedOff(Boolean result) {
        updateNotificationIcon(false);
    }

    @Override
    public void onNotificationsMutedForMinutes(Boolean result) {
        updateNotificationIcon(false);
    }

    @Override
    public void onMemberInvited(Boolean member) {
        // A false result does nothing. On true, a confirmation dialog opens and the details are
        // reloaded so the member count updates.
        if (!member) return;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.member_was_invited_to_the_group));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
        presenter.getGroupDetails();
    }

    private void inviteMembers(Intent data) {
        // Reads the ids picked on the selection screen. The presenter reports the outcome through
        // onMemberInvited.
        ArrayList<String> members = data.getStringArrayListExtra("members");
        presenter.inviteMembers(members);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go straight to super and never set updatedDetails, so a cancelled child
        // screen is not reported to the caller.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_MEMBER_TO_GROUP:
                inviteMembers(data);
                // The caller is told to refresh even before the invite result arrives.
                updatedDetails = true;
                break;
            case REQUEST_GROUP_MEMBERS_LIST:
                // Both members-list and edit returns reload the details behind a blocking progress
                // dialog.
                showProgressDialog();
                presenter.getGroupDetails();
                updatedDetails = true;
                 break;
            case REQUEST_EDIT_GROUP:
                showProgressDialog();
                presenter.getGroupDetails();
                updatedDetails = true;
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Builds a fresh result intent. When both flags are set, both extras are sent. When
        // neither is set, the result set earlier, if any, stays.
        Intent intent = new Intent();
        if (updatedDetails) {
            intent.putExtra("update_group_details", true);
            setResult(RESULT_OK, intent);
        }
        if (isGroupDeleted) {
            intent.putExtra("left_from_group", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    private void showRemoveDialog() {
        // Needs a loaded group. Confirming calls deleteGroup, which answers through
        // onGroupDeleted.
        if (group == null) return;
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(Html.fromHtml(getString(R.string.remove_group_text, oldGroupName)));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, (dialogInterface, i) -> {
            presenter.deleteGroup();
        });

        builder.show();
    }

    /**
     * Copies each participant's display fields into a new object, keeping the participants' order.
     * The one whose id equals the admin id is marked as owner, so the members list can show it.
     */
    private List<UserTransformObject> getTransformedList() {
        List<UserTransformObject> array = new ArrayList<>();
        UserTransformObject user;
        for (int i = 0; i < group.getParticipants().size(); i++) {
            user = new UserTransformObject();
            user.setUserId(group.getParticipants().get(i).getUserId());
            user.setProfileAvatar(group.getParticipants().get(i).getProfileAvatar());
            user.setOnline(group.getParticipants().get(i).getOnline());
            user.setFirstName(group.getParticipants().get(i).getFirstName());
            user.setLastName(group.getParticipants().get(i).getLastName());
            user.setPhoneNumber(group.getParticipants().get(i).getPhoneNumber());
            user.setNickName(group.getParticipants().get(i).getNickName());

            if (group.getParticipants().get(i).getUserId().equals(group.getAdminId())) {
                user.setOwner(true);
            }

            array.add(user);
        }
        return array;
    }

    /**
     * Linear search that returns the first row with a matching tag, or null. The tag argument must
     * not be null, since equals is called on it.
     */
    private ProfileSettings getSettingsItemByTag(String tag) {
        for (int i = 0; i < settings.size(); i++) {
            if (tag.equals(settings.get(i).getTag())) return settings.get(i);
        }
        return null;
    }

    /**
     * Reuses one dialog instance and reapplies its settings on every call. It is skipped while
     * finishing, so no window opens on a closing activity.
     */
    public void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created. Otherwise it dismisses the single shared
     * instance.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
