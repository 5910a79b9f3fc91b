/*
 * Drives a form screen that creates a business chat listing, or edits one when the launching
 * intent carries a "product" extra. onCreate copies that product into plain fields, then
 * initContent fills the inputs, wires the currency popup, length counters and avatar picker, and
 * asks the presenter for category suggestions. On submit, onNextClicked builds one JSON body and
 * hands it to ChatBusinessPresenter; the presenter answers through the ChatBusinessView callbacks.
 * After a successful create or update, a chosen avatar is uploaded as a second step, and the
 * screen closes only when that chain ends. The avatar comes from the attachments dialog or the
 * camera and is held in avatarUri and capturedPhotoPath until upload.
 */
package com.alnovex.lite.modules.chat.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.djuraev.chipsinput.chips.RecipientEditTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AutoFormatEditText;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.adapters.SuggestionsAdapter;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.chat.presenters.ChatBusinessPresenter;
import com.alnovex.lite.modules.chat.views.ChatBusinessView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import retrofit2.HttpException;

/**
 * Chat create business activity class
 *
 */
public class ChatBusinessCreateActivity extends BaseToolbarActivity implements ChatBusinessView,
        OnAttachmentsItemClickListener {

    /**
     * Request code for the camera intent, matched in onActivityResult; the three constants after
     * it are a result code returned to the caller after deletion and the permission request codes
     * matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 1003;
    public static final int CHAT_BUSINESS_DELETE_RESULT = 1004;
    public static final int REQUEST_CAMERA_PERMISSION = 4001;
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 4002;

    /**
     * Set only in onCreate, when a product extra is present; it selects update versus create on
     * submit, the Save label, the edit toolbar, the null title and whether delete is allowed.
     */
    private boolean isEditMode = false;

    ChatBusinessPresenter presenter;
    @BindView(R.id.chat_group_name) EditText chatNameInput;
    @BindView(R.id.input_price) AutoFormatEditText priceInput;
    @BindView(R.id.input_description) EditText descriptionInput;
    @BindView(R.id.input_short_description) EditText shortDescriptionInput;
    @BindView(R.id.input_delivery) EditText inputDelivery;
    @BindView(R.id.clear) ImageView priceInputCler;
    @BindView(R.id.desc_clear) ImageView descriptionInputCler;
    @BindView(R.id.tags_progress) ProgressBar tagsProgress;
    @BindView(R.id.create_business_chat) View button;
    @BindView(R.id.image) ImageView image;
    @BindView(R.id.edit_image) View editImage;
    /**
     * Avatar chosen in this session, from the gallery or a completed camera capture; non-null
     * means an upload follows the create or update and also counts as a change in isFieldsChanged.
     */
    private Uri avatarUri;
    private ProgressDialog progressDialog;
    @BindView(R.id.button_text) TextView buttonText;
    @BindView(R.id.spinner_text) TextView spinnerText;
    @BindView(R.id.description_letter_counter) TextView descriptionLetterCounter;
    @BindView(R.id.short_description_letter_counter) TextView shortDescriptionLetterCounter;
    @BindView(R.id.input_description_container) View inputDescriptionContainer;
    @BindView(R.id.input_price_container) View inputPriceContainer;

    @BindView(R.id.input_tags) RecipientEditTextView chipsInput;

    @BindView(R.id.toolbar_edit) View toolbarEdit;

    @BindView(R.id.spinner) View spinner;
    ListPopupWindow currencyPopup;
    /**
     * Fallback popup width, replaced by the spinner's measured width once layout has run.
     */
    int spinnerWidth = 300;

    /**
     * Absolute file of the last successful camera capture; when set, onChatCreated and
     * onChatUpdated upload it directly instead of resolving avatarUri through FetchPath, and a
     * gallery pick clears it.
     */
    private String capturedPhotoPath = null;
    /**
     * Camera target prepared by openCamera; it becomes avatarUri and capturedPhotoPath only when
     * the capture returns RESULT_OK.
     */
    private Uri pendingCameraUri = null;
    private String pendingCameraPath = null;

    /**
     * Tags the product had when opened, or empty on create; the chips input is seeded from it and
     * compareCategories tests against it.
     */
    private List<String> productTags = new ArrayList<>();

    private BusinessResponse product;
    private String productName;
    private String productPrice;
    private String productCurrency;
    private String productDescription;
    private String productShortDescription;
    private String productDeliveryType;
    private String productAvatar;
    /**
     * Offered currencies; the first entry is the default currency when no product is being edited.
     */
    private List<String> currencyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The defaults are set up before the product check so that an edited product's own
        // currency overwrites the first entry.
        currencyList.add("HMQ");
        currencyList.add("USD");
        productCurrency = currencyList.get(0);
        // isEditMode and the product fields are settled before super.onCreate, so any override
        // called during it, such as setToolbarTitle, sees the final values; bound views like
        // toolbarEdit are touched only after it.
        if (getIntent() != null && getIntent().hasExtra("product")) {
            product = Parcels.unwrap(getIntent().getParcelableExtra("product"));
            productName = product.getName();
            productPrice = WalletUtils.formatWithDecimal(product.getPrice());
            productCurrency = product.getCurrency();
            productDescription = product.getDescription();
            productAvatar = product.getAvatar();
            productShortDescription = product.getShortDescription();
            productDeliveryType = product.getDeliveryType();
            productTags = product.getCategories();
            isEditMode = true;
        }
        super.onCreate(savedInstanceState);
        presenter = new ChatBusinessPresenter(this);
        if (isEditMode) {
            toolbarEdit.setVisibility(View.VISIBLE);
        }
        initContent();
    }

    /**
     * Fills the bound views from the product fields, which are null on create, and attaches every
     * listener; it runs once, from onCreate after the presenter exists, because it ends by calling
     * the presenter.
     */
    private void initContent() {
        // Starts disabled; the chat name watcher below enables it, and setText on the name later
        // in this method fires that watcher, so an edited product with a name starts enabled.
        button.setEnabled(false);
        if (isEditMode) {
            buttonText.setText(getString(R.string.save));
        }
        // Shows the product's stored avatar URL when editing; on create both sources are null, so
        // nothing is loaded until the user picks an image.
        Glide
                .with(this)
                .asBitmap()
                .load(productAvatar != null ? productAvatar : avatarUri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(image);

        // The spinner's width is only known after layout, so it is read in a posted runnable and
        // pushed into the popup built below; until then the popup keeps the 300 default.
        spinner.post(() -> {
            spinnerWidth = spinner.getWidth();
            if (currencyPopup != null) {
                currencyPopup.setWidth(spinnerWidth);
            }
        });

        //Currency dropdown
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,
                currencyList);
        currencyPopup = new ListPopupWindow(this);
        currencyPopup.setAdapter(spinnerAdapter);
        currencyPopup.setAnchorView(spinner);
        // Picking a currency only changes spinnerText; that label is what onNextClicked sends as
        // Currency and isFieldsChanged compares.
        currencyPopup.setOnItemClickListener((parent, view, position, id) -> {
            String item = (String) parent.getAdapter().getItem(position);
            spinnerText.setText(item);
            if (currencyPopup != null) {
                currencyPopup.dismiss();
            }
        });
        spinner.setOnClickListener((view) -> {
            if (currencyPopup != null) {
                currencyPopup.show();
            }
        });

        // Counters start at zero and are rewritten by the watchers below on every edit; setText on
        // the inputs at the end of this method makes them show the prefilled lengths.
        shortDescriptionLetterCounter.setText(getString(R.string.short_input_max_length, "0", "40"));
        descriptionLetterCounter.setText(getString(R.string.input_max_length, "0", "250"));

        chatNameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });
        // The hard length filters use the same limits, 250 and 40, that the counters display, so a
        // counter never goes past its maximum.
        descriptionInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(250)
        });
        descriptionInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                descriptionLetterCounter.setText(getString(R.string.input_max_length, String.valueOf(s.length()), "250"));
            }
        });
        shortDescriptionInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(40)
        });
        shortDescriptionInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shortDescriptionLetterCounter.setText(getString(R.string.short_input_max_length, String.valueOf(s.length()), "40"));
            }
        });
        // From Jelly Bean on, READ_EXTERNAL_STORAGE is checked through PermissionHelper; if it is
        // not yet granted, the dialog opens later from onRequestPermissionsResult once the user
        // grants it.
        editImage.setOnClickListener(v -> {
            boolean permissionAvailable = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                permissionAvailable = PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
            }

            if (permissionAvailable) {
                showAttachmentsDialog();
            }
        });
        chatNameInput.setText(productName);
        chatNameInput.setSelection(chatNameInput.length());
        priceInput.setText(productPrice);
        priceInput.setSelection(priceInput.length());
        descriptionInput.setText(productDescription);
        spinnerText.setText(productCurrency);
        shortDescriptionInput.setText(productShortDescription);
        inputDelivery.setText(productDeliveryType);
        //categories
        chipsInput.setThreshold(1);
        // Pre-fills the chips with the product's tags; with setThreshold(1), suggestions appear
        // after one typed character once onGetCategoriesTags has set the adapter.
        chipsInput.setChipsList(productTags);
        // Asynchronous; the result arrives in onGetCategoriesTags or onGetCategoriesTagsError,
        // both of which reveal the chips input.
        presenter.obtainCategoryTags();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.create_business_chat)
    protected void onNextClicked() {
        if (isAllowedToCreateBusinessChat()) {
            JsonObject jsonBody = new JsonObject();
            jsonBody.addProperty("Name", chatNameInput.getText().toString().trim());
            jsonBody.addProperty("Description", descriptionInput.getText().toString().trim());
            // BigDecimal(String) rejects spaces, so spaces are stripped both before and after
            // formatWithDecimal; for example an input shown as "1 250" reaches the parser as
            // "1250", and text that still is not numeric throws NumberFormatException here.
            BigDecimal btmPrice = new BigDecimal(
                    WalletUtils.stripSpaces(
                            WalletUtils.formatWithDecimal(
                                    WalletUtils.stripSpaces(
                                            priceInput.getText().toString()
                                    )
                            )
                    )
            );
            jsonBody.addProperty("Price", btmPrice);

            jsonBody.addProperty("Currency", spinnerText.getText().toString().trim());
            jsonBody.addProperty("ShortDescription", shortDescriptionInput.getText().toString().trim());
            jsonBody.addProperty("Delivery", inputDelivery.getText().toString().trim());
            // The chip values are serialized to a JSON string and parsed back as a JsonArray,
            // because JsonObject.add takes a JsonElement, not a List.
            String json = new Gson().toJson(chipsInput.getAllChipsValue(), new TypeToken<List<String>>() {}.getType());
            jsonBody.add("Categories", new Gson().fromJson(json, JsonArray.class));
            // In edit mode with nothing changed the screen simply closes without a request and
            // without setResult, so the caller gets RESULT_CANCELED.
            if (isEditMode) {
                if (isFieldsChanged()) {
                    showProgressDialog(getString(R.string.updating_creds));
                    presenter.updateBusinessChat(jsonBody);
                } else {
                    finish();
                }
            } else {
                showProgressDialog(getString(R.string.uploading_creds));
                presenter.createBusinessChat(jsonBody);
            }
        } else {
            CustomToast.showCustomToast(this, getString(R.string.all_fields_must_be_filled));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denial is handed to the superclass and nothing opens; on a grant the pending action
        // is resumed by request code.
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

    /**
     * Prepares a temporary image file, exposes it through FileProvider and starts the capture; any
     * failure along the way returns silently, leaving the current avatar and pending fields
     * untouched.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No installed app handles image capture, so there is nothing to start.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        String imagePath;
        File photoFile;
        try {
            photoFile = ImageTool.createTempImageFile(this);
            imagePath = photoFile.getAbsolutePath();
            // The absolute file path is kept because the avatar upload later prefers it over
            // resolving the FileProvider URI; it is adopted only once the capture succeeds.
            pendingCameraPath = imagePath;
        } catch (IOException ex) {
            return;
        }
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.alnovex.fileprovider",
                photoFile);
        pendingCameraUri = photoURI;
        // From Lollipop on, the intent flag is enough; on older releases the URI is granted
        // explicitly, read and write, to every package able to handle the capture, since the
        // camera app must write into the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            List<ResolveInfo> resInfoList =
                    getPackageManager()
                            .queryIntentActivities(takePictureIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture keeps the previous avatar; the camera target is adopted only on
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The pending URI and path are copied only here, so the upload uses the file the camera
        // just wrote; updateAvatar also stores the URI in avatarUri.
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                capturedPhotoPath = pendingCameraPath;
                updateAvatar(pendingCameraUri);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Limits selection to one image and routes picks to onAttachmentsArraySent and the camera
     * entry to onCameraClicked.
     */
    final void showAttachmentsDialog() {
        AttachmentsBottomDialog attachmentsBottomDialog = new AttachmentsBottomDialog();
        attachmentsBottomDialog.setClickListener(this);
        attachmentsBottomDialog.setSelectedImagesLimit(1);
        attachmentsBottomDialog.setGroupDetails(true);
        attachmentsBottomDialog
                .show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
    }

    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> attachmentsList) {
        // A gallery pick replaces any earlier camera file, so the path is cleared and the upload
        // resolves avatarUri instead.
        capturedPhotoPath = null;
        ImageFileInfo attachment = attachmentsList.get(0);
        if (attachment == null) {
            return;
        }
        avatarUri = attachment.getUri();
        updateAvatar(avatarUri);
    }

    @Override
    public void onAttachmentsClicked(View view, ImageFileInfo image, ImageView imageView, ImageView checkedOverlay) {

    }

    @Override
    public void onFileClicked() {
    }

    @Override
    public void onCameraClicked() {
        openCamera();
    }

    @Override
    public void onMusicClicked() {
    }

    @Override
    public void onChatCreated(Object response) {
        if (avatarUri != null) {
            progressDialog.setMessage(getString(R.string.uploading_avatar));
            final String groupAvatarPath = capturedPhotoPath != null ? capturedPhotoPath : FetchPath.getPath(this, avatarUri);
            presenter.uploadAvatar(this, groupAvatarPath);
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreateChatError(Throwable throwable) {
        hideProgressDialog();
        // An HTTP 400 shows the server's message in a dismissable dialog so the user can correct
        // the form; any other HTTP status shows a fixed message whose OK closes the screen.
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            final ErrorResponse errorResponse = new ErrorResponse(error.response());
            if (errorResponse.getCode() == 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);

                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.cannot_create_business_chat));
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    finish();
                });
                builder.show();
            }
        }
        // Runs for every error, including the HTTP cases above.
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onChatUpdated(Object response) {
        if (avatarUri != null) {
            progressDialog.setMessage(getString(R.string.updating_avatar));
            final String groupAvatarPath = capturedPhotoPath != null ? capturedPhotoPath : FetchPath.getPath(this, avatarUri);
            presenter.uploadAvatar(this, groupAvatarPath);
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUpdateChatError(Throwable throwable) {
        hideProgressDialog();
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onChatDeleted(Object response) {
        hideProgressDialog();
        // The stored business ID is cleared and the distinct result code 1004 lets the caller tell
        // a deletion from an ordinary save.
        Prefs.saveBusinessID(null);
        setResult(CHAT_BUSINESS_DELETE_RESULT);
        finish();
    }

    @Override
    public void onDeleteChatError(Throwable throwable) {
        hideProgressDialog();
        NetworkError.processError(this, throwable);
    }

    @Override
    public void onChatAvatarUploaded(Object response) {
        hideProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUploadChatAvatarError(Throwable throwable) {
        hideProgressDialog();
        NetworkError.processError(this, throwable);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showProgressDialog(String message) {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.delete_business_chat)
    protected void onDeleteGroupClicked() {
        if (isEditMode) {
            showRemoveDialog();
        }
    }

    /**
     * Deletion starts only after the user confirms; the result arrives in onChatDeleted or
     * onDeleteChatError.
     */
    private void showRemoveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.remove_business_chat_text));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            showProgressDialog(getString(R.string.deleting_chat));
            presenter.deleteBusinessChat();
        });
        builder.show();
    }

    @Override
    public void showRetryView() {
    }

    @Override
    public void hideRetryView() {
    }

    @Override
    public void onGetCategoriesTags(List<String> tags) {
        chipsInput.setVisibility(View.VISIBLE);
        tagsProgress.setVisibility(View.GONE);
        SuggestionsAdapter adapter = new SuggestionsAdapter(this, new ListTransformer<String>().transformToChipList(tags));
        chipsInput.setAdapter(adapter);
    }

    @Override
    public void onGetCategoriesTagsError(Throwable throwable) {
        tagsProgress.setVisibility(View.GONE);
        chipsInput.setVisibility(View.VISIBLE);
        NetworkError.processError(this, throwable);
    }

    /**
     * Edit-mode test against the values captured in onCreate: text fields are trimmed, price is
     * compared with spaces stripped on both sides, and any chosen avatar counts as a change.
     */
    public boolean isFieldsChanged() {
        return !productName.equals(chatNameInput.getText().toString().trim())
                || !WalletUtils.stripSpaces(productPrice).equals(WalletUtils.stripSpaces(priceInput.getText().toString()))
                || !productDescription.equals(descriptionInput.getText().toString().trim())
                || !productCurrency.equals(spinnerText.getText().toString().trim())
                || avatarUri != null
                || !productShortDescription.equals(shortDescriptionInput.getText().toString().trim())
                || !productDeliveryType.equals(inputDelivery.getText().toString().trim())
                || !compareCategories();
    }

    /**
     * Order-sensitive, so reordered chips count as a change; for example ["a","b"] against
     * ["b","a"] returns false.
     */
    private boolean compareCategories() {
        return Arrays.deepEquals(productTags.toArray(), chipsInput.getAllChipsValue().toArray());
    }

    /**
     * Name and description must hold more than whitespace; price is only checked for emptiness,
     * without trimming.
     */
    public boolean isAllowedToCreateBusinessChat() {
        return !TextUtils.isEmpty(chatNameInput.getText().toString().trim())
                && !TextUtils.isEmpty(priceInput.getText().toString())
                && !TextUtils.isEmpty(descriptionInput.getText().toString().trim());
    }

    /**
     * A null URI is ignored and the current image kept; otherwise it becomes the upload source and
     * is shown at once, with a "#" placeholder of 68 dp while loading.
     */
    public void updateAvatar(Uri avatarUri) {
        if (avatarUri == null) return;
        this.avatarUri = avatarUri;
        Glide
                .with(this)
                .asBitmap()
                .load(this.avatarUri)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(68), "#"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(image);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is torn down so it does not outlive its
        // window.
        hideProgressDialog();
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat_create_business;
    }

    @Override
    public final String setToolbarTitle() {
        // Returns null in edit mode, where toolbarEdit is shown instead; the create-mode title
        // comes from resources.
        if (isEditMode) return null;
        return getString(R.string.create_business_chat);
    }
}
