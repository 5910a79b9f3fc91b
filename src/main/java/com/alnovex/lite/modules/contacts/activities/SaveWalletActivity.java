/*
 * Lets the user attach a name and an optional avatar to a wallet address and store it in the local
 * saved-wallet table, either as a new entry or by editing the one already stored for that address.
 * onCreate reads the address extra and looks it up through SavedWalletDao. That result sets
 * isEditMode, which decides the toolbar title, the prefilled fields and whether save updates or
 * inserts. The avatar comes either from the attachments bottom dialog or from a camera capture
 * into a FileProvider URI; both paths leave it in avatarUri, which onSendClicked writes only when
 * it is non-null. Permission and capture results come back through onRequestPermissionsResult and
 * onActivityResult, keyed by the request codes declared here.
 */
package com.alnovex.lite.modules.contacts.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.SavedWalletDao;
import com.alnovex.lite.storage.models.SavedWalletItem;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.animation.AnimationListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SaveWalletActivity extends ChatBaseActivity implements OnAttachmentsItemClickListener {

    /**
     * Request codes let onRequestPermissionsResult and onActivityResult tell which permission
     * prompt or launched activity a callback belongs to, so the two permission codes must differ
     * from each other.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 4001;
    private static final int REQUEST_CAPTURE_IMAGE = 1003;
    private static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 4002;
    /**
     * The stored entry for the address, or null when none exists; a non-null value switches the
     * screen into edit mode.
     */
    SavedWalletItem savedWalletItem = null;
    /**
     * Image picked or captured during this visit. Null means the stored avatar is left unchanged
     * on save, because onSendClicked writes the avatar only when this is set.
     */
    Uri avatarUri;
    /**
     * Target of the camera capture in progress; it becomes avatarUri only when the capture succeeds.
     */
    private Uri captureUri;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;
    @BindView(R.id.wallet_address)
    TextView walletAddress;
    @BindView(R.id.input)
    EditText textInputEditText;
    @BindView(R.id.save)
    View save;
    @BindView(R.id.under_line)
    View underLine;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.input_frame)
    View inputFrame;
    @BindView(R.id.image)
    ImageView image;
    private String address;
    private SavedWalletDao savedWalletDao;
    /**
     * True while the clear button is shown, so its show animation runs only once when the text
     * goes from empty to non-empty, not on every keystroke.
     */
    private boolean isAlreadyShown;
    private boolean isEditMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_wallet);
        ButterKnife.bind(this);
        // The address comes only from the "address" extra; without it, address stays null and is
        // passed as null to the lookup and to the formatter.
        if (getIntent() != null && getIntent().hasExtra("address")) {
            address = getIntent().getStringExtra("address");
        }
        savedWalletDao = AppDatabase.getAppDatabase(this).savedWalletDao();
        // The lookup must run before initToolbar and initContent, because both read isEditMode.
        savedWalletItem = savedWalletDao.getItemByAddress(address);
        isEditMode = savedWalletItem != null;

        initToolbar();
        initContent();
    }

    private void initContent() {
        // Save starts disabled, and the text watcher enables it once the name field holds at least
        // one character.
        save.setEnabled(false);
        walletAddress.setText(WalletUtils.formatWallet(address), TextView.BufferType.SPANNABLE);

        textInputEditText.addTextChangedListener(new EditTextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Example: typing "a" enables save and animates the clear button in. Typing "ab"
                // then does nothing, because isAlreadyShown is already true. Deleting back to ""
                // disables save, animates the button out and resets the flag.
                if (text.length() > 0) {
                    if (!isAlreadyShown) {
                        save.setEnabled(true);
                        showClearButton();
                        isAlreadyShown = true;
                    }
                }
                if (text.length() == 0) {
                    save.setEnabled(false);
                    hideClearButton();
                    isAlreadyShown = false;
                }
            }
        });
        textInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {

                // The surrounding frame is disabled while the input has focus and enabled again
                // when focus leaves.
                if (b) {
                    inputFrame.setEnabled(false);
                } else {
                    inputFrame.setEnabled(true);
                }
            }
        });

        if (isEditMode) {
            // Prefilling the name fires the text watcher, so in edit mode save becomes enabled and
            // the clear button appears at once; the selection then puts the cursor after the last
            // character.
            textInputEditText.setText(savedWalletItem.getName());
            textInputEditText.setSelection(textInputEditText.getText().length());
            // The stored avatar is a URI string; when it is empty or null, the image view is left
            // as laid out.
            if (!TextUtils.isEmpty(savedWalletItem.getAvatar())){
                Glide.with(this)
                        .asBitmap()
                        .load(Uri.parse(savedWalletItem.getAvatar()))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_avatar_placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop())
                        .into(image);
            }
        }
    }

    @OnClick(R.id.save)
    protected void onSaveClicked() {
        onSendClicked();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Any denied result, whatever its request code, goes straight to the superclass and
        // nothing is opened.
        if (!PermissionHelper.permissionGranted(grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: //success
                openCamera();
                break;
            case REQUEST_READ_EXTERNAL_STORAGE_PERMISSION:
                // A storage grant requested by onImageClicked opens the picker that the click was
                // aiming for.
                openAttachmentsDialog();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) == null) {
            // When no app can handle the capture, a cancel toast is shown and avatarUri is left as
            // it was.
            CustomToast.showCustomToast(this, "Canceled");

            return;
        }

        File imageFile;
        try {
            // The camera writes into this temporary file; if the file can't be created, the
            // capture is abandoned the same way as when no camera app exists.
            imageFile = ImageTool.createTempImageFile(this);
        } catch (IOException e) {
            CustomToast.showCustomToast(this, "Canceled");
            return;
        }

        // The file is exposed as a content URI under this FileProvider authority, so the camera
        // app can write to it; the authority must match the provider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, "com.alnovex.fileprovider", imageFile);
        // The URI is kept as the pending capture before the camera starts because the capture
        // result carries no image back; onActivityResult adopts it as the avatar only on success
        // and loads whatever was written to it.
        captureUri = uri;
        // From Lollipop on, the grant flag on the intent reaches the camera app. On older
        // versions, each activity that can handle the intent is explicitly granted read and write
        // access to the URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // EXTRA_OUTPUT makes the camera save the full image at the URI instead of returning a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results of any request go to the superclass, and the preview is not
        // touched.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                // The preview shows the placeholder until the file at avatarUri is decoded, then
                // shows the image cropped to fill the view.
                if (captureUri != null) {
                    avatarUri = captureUri;
                    Glide.with(this)
                            .asBitmap()
                            .load(avatarUri)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_avatar_placeholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop())
                            .into(image);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    private void onSendClicked() {
        // Edit mode changes the existing row: the name is always replaced, and the avatar only
        // when a new image was chosen. An avatar deleted through the image dialog was already
        // cleared on savedWalletItem, so this update stores that removal too.
        if (isEditMode){
            if (!TextUtils.isEmpty(textInputEditText.getText().toString())){
                savedWalletItem.setName(textInputEditText.getText().toString());
                if (avatarUri != null) savedWalletItem.setAvatar(String.valueOf(avatarUri));
                savedWalletDao.updateItem(savedWalletItem);
            }
        } else {
            // A new row gets the address from the intent, the current time in milliseconds as its
            // timestamp, and type 1.
            if (!TextUtils.isEmpty(textInputEditText.getText().toString())){
                SavedWalletItem item = new SavedWalletItem();
                item.setName(textInputEditText.getText().toString());
                item.setWalletAddress(address);
                item.setTimestamp(System.currentTimeMillis());
                item.setType(1);
                if (avatarUri != null) item.setAvatar(String.valueOf(avatarUri));
                savedWalletDao.saveWallet(item);
            }
        }

        // The toast, RESULT_OK and finish run after either branch; the save button is disabled
        // while the name is empty, so a click normally reaches here with a non-empty name.
        CustomToast.showCustomToast(this, getString(R.string.saved_success));
        setResult(RESULT_OK);
        finish();
    }

    private void hideClearButton() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from full size to nothing about the view's centre, lasting 200 ms after a 50 ms
        // delay, with a slight overshoot.
        ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new OvershootInterpolator(1f));
        animationSet.setDuration(200);
        animationSet.setStartOffset(50);
        animationSet.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button leaves the layout only when the shrink ends; otherwise it would
                // vanish before the animation could be seen.
                clear.setVisibility(View.GONE);
            }
        });
        clear.startAnimation(animationSet);
    }

    private void showClearButton() {
        // The button must be visible before the grow animation starts, or nothing would be drawn;
        // this is the reverse scale, from 0 to 1.
        clear.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);
        animationSet.setInterpolator(new OvershootInterpolator(1f));
        animationSet.setDuration(200);
        animationSet.setStartOffset(50);
        clear.startAnimation(animationSet);

    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeButtonEnabled(true);
            // The title depends on isEditMode, so this must run after the lookup in onCreate.
            ab.setTitle(getString(isEditMode ? R.string.edit_wallet : R.string.save_wallet_address));

        }
        // Before Lollipop the toolbar can't cast an elevation shadow, so a separate shadow view is
        // shown instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        // The up arrow closes the screen, and the item is still passed to the superclass
        // afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.edit_image)
    protected void onImageClicked() {
        // READ_EXTERNAL_STORAGE is checked only from Jelly Bean on. If grantPermission reports it
        // missing, the click stops here, and a later grant opens the picker through
        // onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE_PERMISSION))) {
            return;
        }
        // The replace-or-delete choice appears only in edit mode with an image showing; otherwise
        // the picker opens directly.
        if (isEditMode && image.getDrawable() != null) {
            final String[] items = {getString(R.string.choose_image), getString(R.string.delete_image)};
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
            dialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Item 0 opens the picker. Item 1 clears the pending image, the item's avatar
                    // and the preview; the removal is stored only when save is pressed.
                    if (which == 0) {
                        openAttachmentsDialog();
                    } else if (which == 1) {
                        avatarUri = null;
                        savedWalletItem.setAvatar(null);
                        image.setImageDrawable(null);
                    }
                }
            });
            dialogBuilder.show();

        } else {
            openAttachmentsDialog();
        }

    }

    @OnClick(R.id.clear)
    protected void onClearClicked() {
        if (textInputEditText != null) {
            // Emptying the text fires the watcher, which disables save and hides this button.
            textInputEditText.setText("");
        }
    }

    /**
     * Open attachments dialog
     */
    final void openAttachmentsDialog() {
        // The picker allows a single image and reports back to this activity through
        // onAttachmentsArraySent or onCameraClicked.
        AttachmentsBottomDialog attachmentsBottomDialog = new AttachmentsBottomDialog();
        attachmentsBottomDialog.setClickListener(this);
        attachmentsBottomDialog.setSelectedImagesLimit(1);
        attachmentsBottomDialog.setGroupDetails(true);
        attachmentsBottomDialog.show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
    }

    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> imagesToSend) {
        // Only the first entry is used, matching the limit of one set in openAttachmentsDialog; a
        // null entry leaves the current avatar in place.
        ImageFileInfo fileInfo = imagesToSend.get(0);
        if (fileInfo == null) {
            return;
        }
        avatarUri = fileInfo.getUri();
        Glide.with(this)
                .asBitmap()
                .load(fileInfo.getUri())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(image);
    }

    @Override
    public void onCameraClicked() {
        // The camera entry in the attachments dialog uses the same capture path as a granted
        // camera permission.
        openCamera();
    }

    /**
     * File, music and single-item clicks from the dialog have no effect on this screen.
     */
    @Override
    public void onFileClicked() {

    }

    @Override
    public void onMusicClicked() {

    }

    @Override
    public void onAttachmentsClicked(View view, ImageFileInfo clickedImage, ImageView imageView, ImageView favouriteImageView) {

    }
}
