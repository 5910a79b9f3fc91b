/*
 * Shows the members of one group in a list and lets a user holding the owner grant remove members.
 * Intent extras supply the member list, the grant flag and the room id, and the room id is used to
 * build the presenter. The toolbar edit item switches an edit mode in the adapter on and off.
 * Tapping a member shows a blocking progress dialog and asks the presenter to remove that user.
 * The onMemberRemoved callback prunes the local list and sets RESULT_OK, while most other
 * GroupDetailsView callbacks are left empty here.
 */
package com.alnovex.lite.modules.groups.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.groups.adapters.GroupMembersAdapter;
import com.alnovex.lite.modules.groups.models.UserTransformObject;
import com.alnovex.lite.modules.groups.presenters.GroupDetailsPresenter;
import com.alnovex.lite.modules.groups.views.GroupDetailsView;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.models.ui.Group;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class GroupMembersListActivity extends ChatBaseActivity implements GroupDetailsView, ItemClickListener<UserTransformObject> {
    @BindView(R.id.toolbar_shadow)
    View                              toolbarShadow;
    @BindView(R.id.toolbar)
    Toolbar                           toolbar;
    @BindView(R.id.group_members_recycler)
    RecyclerView                      groupMembersRecycler;

    private GroupDetailsPresenter     presenter;
    private GroupMembersAdapter       groupMembersAdapter;
    private MenuItem                  editMenu;

    private ProgressDialog            progressDialog;
    /**
     * Starts empty so the adapter still gets a list when no "users" extra is passed. It is
     * replaced wholesale in onCreate when the extra exists.
     */
    private List<UserTransformObject> userList = new ArrayList<>();

    private String                    roomId;
    /**
     * Mirrors the adapter's edit state. The Up button, the back key and the edit item all branch
     * on it.
     */
    private boolean                   isEditMode;
    /**
     * Read from "owner_grant". When it is false or absent, the edit item is hidden in
     * onCreateOptionsMenu.
     */
    private boolean                   hasGrantToDeleteGroup;
    private Unbinder                  unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members_list);
        // Binding must follow setContentView because the binding searches the window's decor view.
        unbinder = ButterKnife.bind(this);

        // Each extra is read only if present, so a missing extra leaves its default: an empty
        // list, a false grant or a null roomId.
        if (getIntent() != null && getIntent().hasExtra("users"))
            userList = Parcels.unwrap(getIntent().getParcelableExtra("users"));
        if (getIntent() != null && getIntent().hasExtra("owner_grant"))
            hasGrantToDeleteGroup = getIntent().getBooleanExtra("owner_grant", false);
        if (getIntent() != null && getIntent().hasExtra("room_id"))
            roomId = getIntent().getStringExtra("room_id");

        // Built before initContent, with roomId still null if the extra was absent.
        presenter = new GroupDetailsPresenter(this, this, roomId);

        initToolbar();
        initContent();
    }

    private void initContent() {
        groupMembersAdapter = new GroupMembersAdapter(this, userList, this);
        groupMembersRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupMembersRecycler.setAdapter(groupMembersAdapter);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.members));
        }

        // Devices below API 21 have no view elevation, so the separate shadow view is made visible
        // under the toolbar instead.
        if (Build.VERSION.SDK_INT < 21)
            toolbarShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_group_details, menu);
        // editMenu is assigned only here, so showEditMode and hideEditMode depend on the options
        // menu having been created.
        editMenu = menu.findItem(R.id.edit);
        if (!hasGrantToDeleteGroup)
            editMenu.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // In edit mode, Up leaves edit mode instead of closing the screen, the same as
                // onBackPressed does.
                if (!isEditMode)
                    finish();
                else {
                    if (groupMembersAdapter != null) {
                        hideEditMode();
                        groupMembersAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case R.id.edit:
                if (groupMembersAdapter == null)
                    return true;
                if (isEditMode)
                    hideEditMode();
                else
                    showEditMode();
                // The adapter is redrawn after each toggle so every row reflects the new mode.
                groupMembersAdapter.notifyDataSetChanged();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isEditMode) {
            if (groupMembersAdapter != null) {
                hideEditMode();
                groupMembersAdapter.notifyDataSetChanged();
            }
        } else
            super.onBackPressed();
    }
    /**
     * Sets the adapter flag, the local flag and the edit item's label together so the three never
     * disagree. The item reads Cancel while edit mode is on.
     */
    private void showEditMode() {
        groupMembersAdapter.setShowEditModeWithAnimation(true);
        isEditMode = true;
        editMenu.setTitle(getString(R.string.cancel));
    }

    private void hideEditMode() {
        groupMembersAdapter.setShowEditModeWithAnimation(false);
        isEditMode = false;
        editMenu.setTitle(getString(R.string.edit));
    }

    public void showProgressDialog() {
        // Skipping the dialog while finishing avoids attaching it to a window that is going away.
        if (isFinishing())
            return;
        // One dialog is reused across calls. It is non-cancelable, so the user must wait until
        // onApiHideProgressbar dismisses it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onApiBadRequestError(ErrorResponse errorResponse, int code) {
        // Only error code 2010 with a non-null response shows a dialog, which contains the server
        // message and code. Every other bad request is ignored here.
        if (code == 2010 && errorResponse != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true).setPositiveButton(
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setMessage(this.getString(R.string.error_message_with_code, errorResponse.getMessage(), errorResponse.getCode()));
            builder.show();
        }
    }

    @Override
    public void onGetGroupDetails(Group group) {

    }

    @Override
    public void onGroupRenamed(Boolean isSuccess) {

    }

    @Override
    public void onGroupDeleted(Boolean isSuccess) {

    }

    @Override
    public void onMemberInvited(Boolean result) {

    }

    @Override
    public void onMemberRemoved(String id) {
        // The result is set before the search, so the calling screen receives RESULT_OK even if no
        // member matches the id.
        setResult(RESULT_OK);
        // Linear scan by user id. The first match is removed, the adapter is redrawn and the
        // method returns; with no match the list is untouched. For example, with list [a, b, c]
        // and id "b", index 1 is removed, leaving [a, c].
        for (int count = 0; count < userList.size(); count++) {
            if (userList.get(count).getUserId().equals(id)) {
                userList.remove(count);
                groupMembersAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onAvatarUpdated(Boolean isSuccess) {

    }

    @Override
    public void onNotificationsMutedForMinutes(Boolean isSuccess) {

    }

    @Override
    public void onNotificationsTurnedOn(Boolean isSuccess) {

    }

    @Override
    public void onNotificationsTurnedOff(Boolean isSuccess) {

    }

    @Override
    public void onGroupLeft(Boolean isSuccess) {

    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        // Clears the bound view fields after the activity is destroyed. A second call would throw
        // from the binding.
        unbinder.unbind();
    }

    @Override
    public void onApiHideProgressbar(int method) {
        super.onApiHideProgressbar(method);
        // Runs when an API call finishes and closes the dialog opened by onItemClicked.
        hideProgressDialog();
    }

    @Override
    public void onItemClicked(UserTransformObject object, int position) {
        // Shows the blocking dialog first, then passes the tapped member's id to the presenter.
        showProgressDialog();
        presenter.removeUser(object.getUserId());
    }
}
