/*
 * Screen for editing a group's name, description and avatar. onCreate reads the room id, group id,
 * name, avatar, description and admin id from intent extras, builds a GroupDetailsPresenter for
 * the room and then fills the form. Text watchers keep two dirty flags current, so the Done item
 * either sends updateGroupInfo or just closes. A new avatar comes from the camera (permission
 * request, capture into a FileProvider file, then onActivityResult) or from the attachments bottom
 * dialog. Both routes preview the image with Glide and call updateAvatar under a blocking progress
 * dialog, and the presenter answers through the GroupDetailsView callbacks, of which only
 * onGroupRenamed, onAvatarUpdated and onApiError do any work here.
 */
package com.alnovex.lite.modules.groups.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.groups.presenters.GroupDetailsPresenter;
import com.alnovex.lite.modules.groups.views.GroupDetailsView;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Group;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DialogsUtils;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class EditGroupActivity extends ChatBaseActivity implements GroupDetailsView, OnAttachmentsItemClickListener {
    private static final String TAG = EditGroupActivity.class.getSimpleName();

    /**
     * Request codes for the permission requests and for startActivityForResult. The two permission
     * codes are 4001 and 4002, so onRequestPermissionsResult can tell them apart from each other
     * and from the capture code 1003.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 4001;
    private static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = REQUEST_CAMERA_PERMISSION + 1;
    private static final int REQUEST_CAPTURE_IMAGE = 1003;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.name_input)
    EditText groupNameInput;
    @BindView(R.id.description_input)
    EditText groupDescriptionInput;
    @BindView(R.id.user_image)
    ImageView groupImage;
    @BindView(R.id.edit_photo)
    ImageView editPhoto;

    private GroupDetailsPresenter presenter;
    private Unbinder unbinder;
    private String roomId;
    private String groupId;
    private String groupName;
    /**
     * Name restored by onRenameCancelClick. It is set from groupName in initContent and replaced
     * after a successful rename.
     */
    private String oldGroupName;
    private String groupAvatar;
    private String groupDescription;
    /**
     * True only when the group_admin_id extra equals the signed-in account id from Prefs.
     * Non-admins get a disabled description field.
     */
    private boolean isAdmin = false;
    /**
     * Dirty flags written by the text watchers. Done sends an update only when at least one of
     * them is true.
     */
    private boolean isNameChanged = false;
    private boolean isDescriptionChanged = false;

    private ProgressDialog progressDialog;
    /**
     * Absolute path of the camera temp file, which is handed to updateAvatar. savedUri is the
     * content URI of the same file and is used only for the preview.
     */
    private String capturedPhotoPath;
    private Uri savedUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        unbinder = ButterKnife.bind(this);
        if (savedInstanceState != null) {
            capturedPhotoPath = savedInstanceState.getString("captured_photo_path");
            savedUri = savedInstanceState.getParcelable("saved_uri");
        }

        // "GROUP_ID" and "group_id" are separate extras: the first is the room id passed to the
        // presenter, the second is stored in groupId. Every extra is optional, and a missing one
        // leaves its field null.
        if (getIntent() != null && getIntent().hasExtra("GROUP_ID")) {
            roomId = getIntent().getStringExtra("GROUP_ID");
        }
        if (getIntent() != null && getIntent().hasExtra("group_id")) {
            groupId = getIntent().getStringExtra("group_id");
        }
        if (getIntent() != null && getIntent().hasExtra("group_name")) {
            groupName = getIntent().getStringExtra("group_name");
        }
        if (getIntent() != null && getIntent().hasExtra("group_avatar")) {
            groupAvatar = getIntent().getStringExtra("group_avatar");
        }
        if (getIntent() != null && getIntent().hasExtra("group_description")) {
            groupDescription = getIntent().getStringExtra("group_description");
        }
        if (getIntent() != null && getIntent().hasExtra("group_admin_id")) {
            String admin = getIntent().getStringExtra("group_admin_id");
            isAdmin = Prefs.getAccountId().equals(admin);
        }

        // The presenter is created before initContent, so it already exists when any watcher, menu
        // item or click can reach it.
        presenter = new GroupDetailsPresenter(this, this, roomId);
        initToolbar();
        initContent();
    }

    private void initContent() {
        oldGroupName = groupName;

        // The placeholder draws from groupName at 88 dp and is shown while the avatar URL loads.
        // The same options are rebuilt for each later preview.
        RequestOptions avatarOptions = new RequestOptions()
                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(88.0F), groupName))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();

        Glide.with(this)
                .load(groupAvatar)
                .apply(avatarOptions)
                .into(groupImage);

        // The name is capped at 40 characters and the description at 250. The text is set before
        // each watcher is attached, so filling the form does not mark a field as changed, and the
        // cursor is placed at the end.
        groupNameInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(40)});
        groupNameInput.setText(groupName);
        groupNameInput.setSelection(groupNameInput.getText().length());
        groupNameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // Both sides are trimmed, so whitespace-only edits don't count. For example, with
                // the original "Team", typing "Team  " leaves isNameChanged false. With an empty
                // original, any non-blank text counts as a change.
                if (!TextUtils.isEmpty(groupName)) {
                    isNameChanged = !groupName.trim().equals(text.toString().trim());
                } else {
                    isNameChanged = !text.toString().trim().equals("");
                }
            }
        });
        groupDescriptionInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(250)});
        groupDescriptionInput.setText(groupDescription);
        groupDescriptionInput.setSelection(groupDescriptionInput.getText().length());
        groupDescriptionInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(groupDescription)) {
                    isDescriptionChanged = !groupDescription.trim().equals(text.toString().trim());
                } else {
                    isDescriptionChanged = !text.toString().trim().equals("");
                }
            }
        });
        // For non-admins the description is greyed out and cannot be focused or edited. The name
        // field stays editable for everyone.
        if (!isAdmin) {
            groupDescriptionInput.setTextColor(Color.parseColor("#ADB9C0"));
            groupDescriptionInput.setClickable(false);
            groupDescriptionInput.setFocusable(false);
            groupDescriptionInput.setFocusableInTouchMode(false);
            groupDescriptionInput.setEnabled(false);
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.edit_group));
        }
        // Before Lollipop, the separate shadow view is shown because toolbar elevation is not
        // drawn on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_group_details_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private boolean checkIfAnyFieldsIsChanged() {
        return isNameChanged || isDescriptionChanged;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // With no changes, Done closes the screen without a request. With changes,
            // uploadCredentials validates the name and sends both fields.
            case R.id.done:
                if (checkIfAnyFieldsIsChanged()) {
                    uploadCredentials();
                } else {
                    finish();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.edit_photo)
    protected void onImageFabClicked() {
        // Below Jelly Bean no runtime grant is asked for, so the dialog opens at once. Otherwise
        // it opens here only when grantPermission returns true; the other route is
        // onRequestPermissionsResult with code 4002.
        boolean grantExternalStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);

        if (grantExternalStorage) {
            showAttachmentsDialog();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied result for any code goes straight to super, and neither the camera nor the
        // dialog opens.
        if (!PermissionHelper.permissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                openCamera();
                break;
            case REQUEST_READ_EXTERNAL_STORAGE_PERMISSION:
                showAttachmentsDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void openCamera() {
        HLog.d(TAG, "Do open camera");
        CustomToast.showCustomToast(this, "Open camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing is started when no activity can handle the capture intent; a toast is shown
        // instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                // If the temp file cannot be created, a toast is shown and no capture starts, so
                // capturedPhotoPath keeps its previous value.
                file = ImageTool.createTempImageFile(this);
                capturedPhotoPath = file.getAbsolutePath();
                HLog.d(TAG, capturedPhotoPath);
            } catch (IOException ignored) {
                CustomToast.showCustomToast(this, "Open camera");
                return;
            }

            // The camera app receives a content URI for the app-owned temp file rather than a raw
            // path. The URI is kept so the preview in onActivityResult can load it.
            Uri outputFileUri = FileProvider.getUriForFile(this, "com.alnovex.fileprovider", file);
            savedUri = outputFileUri;

            // On Lollipop and later the read flag is added to the intent. Older versions
            // explicitly grant read and write on the URI to every package whose activity resolves
            // the capture intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                List<ResolveInfo> resInfoList = getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, outputFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } else {
            CustomToast.showCustomToast(this, "Canceled");
        }
    }

    private void showAttachmentsDialog() {
        AttachmentsBottomDialog dialog = new AttachmentsBottomDialog();
        dialog.setClickListener(this);
        // A limit of one selected image matches onAttachmentsArraySent, which reads only the first
        // item.
        dialog.setSelectedImagesLimit(1);
        dialog.setGroupDetails(true);
        dialog.show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results for any code are passed to super untouched.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                // The captured file is previewed from its content URI while the upload runs.
                Glide.with(this)
                        .asBitmap()
                        .load(savedUri != null ? (Object) savedUri : "")
                        .apply(new RequestOptions()
                                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(88.0F), groupName))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop())
                        .into(groupImage);

                showProgressDialog();
                // The upload uses the absolute file path recorded in openCamera, not the content
                // URI.
                presenter.updateAvatar(capturedPhotoPath);

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> attachments) {
        // The camera path is cleared because this selection replaces any earlier capture. A null
        // list returns silently, while a null first item shows a toast.
        capturedPhotoPath = null;
        if (attachments == null) return;
        ImageFileInfo imageFileInfo = attachments.get(0);
        if (imageFileInfo == null) {
            CustomToast.showCustomToast(this, "Canceled");
            return;
        }
        // FetchPath turns the picked content URI into a file path for the presenter, while Glide
        // previews the URI directly.
        String avatarPath = FetchPath.getPath(this, imageFileInfo.getUri());
        Glide.with(this)
                .asBitmap()
                .load(imageFileInfo.getUri())
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(88.0F), groupName))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(groupImage);

        showProgressDialog();
        presenter.updateAvatar(avatarPath);
    }

    public void uploadCredentials() {
        // The local name shadows the groupName field and is trimmed. A blank name is rejected with
        // an alert before any request is made. The name input stays disabled until the presenter
        // answers. The description is sent trimmed even when it has not changed.
        String groupName = groupNameInput.getText().toString().trim();
        if (groupName.trim().isEmpty()) {
            DialogsUtils.alert(this, R.string.error, R.string.error_empty_group_name);
            return;
        }
        groupNameInput.setEnabled(false);
        showProgressDialog();
        presenter.updateGroupInfo(groupName, groupDescriptionInput.getText().toString().trim());
    }

    /**
     * Puts oldGroupName back in the name field and disables the field.
     */
    public void onRenameCancelClick() {
        groupNameInput.setEnabled(false);
        groupNameInput.setText(oldGroupName);
    }

    @Override
    public void onApiError(int code, int state) {
        // Only state 2004 re-enables the name input so the user can retry. Every other error is
        // handled by ChatBaseActivity.
        if (state == 2004) {
            hideProgressDialog();
            groupNameInput.setEnabled(true);
        } else {
            super.onApiError(code, state);
        }
    }

    /**
     * This and the other empty callbacks are presenter or dialog events that this screen ignores.
     */
    @Override
    public void onGetGroupDetails(Group group) {

    }


    @Override
    public void onAttachmentsClicked(View view, ImageFileInfo info, ImageView closeIcon, ImageView selectedIcon) {

    }

    @Override
    public void onCameraClicked() {
        if (PermissionHelper.grantPermissions(this,
                new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_CAMERA_PERMISSION)) {
            openCamera();
        }
    }

    @Override
    public void onMemberRemoved(String accountId) {

    }

    @Override
    public void onMemberInvited(Boolean success) {

    }

    @Override
    public void onMusicClicked() {

    }

    @Override
    public void onFileClicked() {

    }

    @Override
    public void onNotificationsTurnedOff(Boolean success) {

    }

    @Override
    public void onNotificationsMutedForMinutes(Boolean success) {

    }

    @Override
    public void onNotificationsTurnedOn(Boolean success) {

    }

    @Override
    public void onGroupDeleted(Boolean success) {

    }

    @Override
    public void onGroupLeft(Boolean success) {

    }

    /**
     * On success the current text becomes oldGroupName, so onRenameCancelClick rewrites the same
     * text and leaves the input disabled. Whether or not the rename succeeded, the result is
     * RESULT_OK and the screen closes.
     */
    @Override
    public void onGroupRenamed(Boolean success) {
        hideProgressDialog();
        if (success) {
            oldGroupName = groupNameInput.getText().toString();
            groupNameInput.setEnabled(true);
            onRenameCancelClick();
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Unlike a rename, an avatar update leaves the screen open. The result is set to RESULT_OK
     * either way, so the caller sees a change when the screen later closes.
     */
    @Override
    public void onAvatarUpdated(Boolean success) {
        hideProgressDialog();
        if (success) capturedPhotoPath = null;
        setResult(RESULT_OK);
    }

    /**
     * One dialog is reused across requests, and nothing is shown once the activity is finishing.
     * Making it non-cancelable blocks input until hideProgressDialog runs from a presenter
     * callback.
     */
    public void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The override only delegates to Activity.finish.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("captured_photo_path", capturedPhotoPath);
        outState.putParcelable("saved_uri", savedUri);
    }

    /**
     * Unbinding clears the bound view fields and the edit_photo click listener.
     */
    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
        unbinder.unbind();
    }
}
