/*
 * Creates or edits a charity or UBI project. onCreate reads optional intent extras to choose the
 * mode and seed the form, initContent fills the form and wires its watchers and pickers, and
 * onNextClicked builds a JSON model that it hands to CharityProjectPresenter. The presenter
 * reports back through the CharityProjectView callbacks. After a successful create or update,
 * locally picked cover and gallery images are uploaded through ImageUploadService, and then the
 * activity finishes with RESULT_OK. Cover and gallery pictures share one picking path (permission,
 * requirements dialog, bottom sheet or camera), and galleryMode, set before each pick, decides
 * where the result goes.
 */
package com.alnovex.lite.modules.main.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.activities.ImageViewerActivity;
import com.alnovex.lite.modules.chat.dialogs.AttachmentsBottomDialog;
import com.alnovex.lite.modules.chat.models.ListTransformer;
import com.alnovex.lite.modules.main.adapters.PicRecyclerAdapter;
import com.alnovex.lite.modules.main.presenters.CharityProjectPresenter;
import com.alnovex.lite.modules.main.views.CharityProjectView;
import com.alnovex.lite.modules.main.views.OnPictureRecyclerItemClickListener;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.modules.profile.models.ImageFileInfo;
import com.alnovex.lite.modules.profile.views.OnAttachmentsItemClickListener;
import com.alnovex.lite.modules.transactions.PermissionHelper;
import com.alnovex.lite.storage.FetchPath;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.MediaInfo;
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

public class CharityProjectCreateActivity extends BaseToolbarActivity implements CharityProjectView,
        OnPictureRecyclerItemClickListener, OnAttachmentsItemClickListener {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_chat_charity_create;
    }

    /**
     * Returns null in edit mode, so no title string is supplied there. Otherwise the title depends
     * on isUbiProject, which onCreate assigns before it calls super.onCreate.
     */
    @Override
    public final String setToolbarTitle() {
        if (isEditMode) return null;
        else return getString(isUbiProject ? R.string.create_charity_ubi_project : R.string.create_charity_project_title);
    }

    @BindView(R.id.cover_image)
    ImageView coverImage;
    @BindView(R.id.project_name)
    EditText projectNameInput;
    @BindView(R.id.input_description)
    EditText descriptionInput;
    @BindView(R.id.input_short_description)
    EditText shortDescriptionInput;
    @BindView(R.id.project_type)
    TextView inputProjectType;
    @BindView(R.id.project_tags)
    TextView projectTagsView;
    @BindView(R.id.pics_recycler)
    RecyclerView picsRecycler;
    @BindView(R.id.toolbar_edit)
    View toolbarEdit;
    @BindView(R.id.create_charity_project)
    View button;
    @BindView(R.id.tags_progress)
    ProgressBar tagsProgress;
    @BindView(R.id.button_text)
    TextView buttonText;
    @BindView(R.id.update_message_alert)
    TextView updateMessageAlert;
    @BindView(R.id.goal_container)
    View goalContainer;
    @BindView(R.id.goal_header)
    View goalHeader;
    /**
     * The formatted value of this field has its spaces stripped before it is parsed into a
     * BigDecimal in onNextClicked.
     */
    @BindView(R.id.input_goal)
    AutoFormatEditText goalInput;
    @BindView(R.id.spinner)
    View spinner;
    @BindView(R.id.spinner_text)
    TextView spinnerText;
    @BindView(R.id.description_letter_counter)
    TextView descriptionLetterCounter;
    @BindView(R.id.short_description_letter_counter)
    TextView shortDescriptionLetterCounter;

    /**
     * Created in onCreate after super.onCreate. onResume, onPause and onDestroy forward the
     * lifecycle to it.
     */
    CharityProjectPresenter presenter;
    /**
     * Only created for non-UBI projects, so every use checks it for null.
     */
    ListPopupWindow currencyPopup;
    /**
     * Becomes true only when a CharityResponse arrives in the intent. It switches the button text,
     * shows the delete action and makes submit call update instead of create.
     */
    private boolean isEditMode = false;
    private boolean isUbiProject = false;

    private PicRecyclerAdapter picRecyclerAdapter;

    /**
     * Result code set after a successful delete. It differs from RESULT_OK, so the caller can tell
     * a deletion apart from a save.
     */
    public static final int CHARITY_PROJECT_DELETE_RESULT = 1004;
    /**
     * Matched in onActivityResult to handle the photo written by the camera app to avatarUri.
     */
    public static final int REQUEST_CAPTURE_IMAGE = 1003;
    /**
     * REQUEST_CAMERA_PERMISSION and REQUEST_READ_EXTERNAL_STORAGE_PERMISSION are matched in
     * onRequestPermissionsResult to resume the action that needed the permission.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 4001;
    public static final int REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 4002;

    /**
     * Starting width, replaced by the spinner's measured width once the spinner has been laid out.
     */
    int popupWidth = 300;
    /**
     * Snapshot of the values loaded from the project being edited. isFieldsChanged compares the
     * current inputs against these fields. They stay null in create mode, except projectCurrency,
     * which defaults to the first currency.
     */
    private String projectGoal;
    private String projectShortDescription;
    private String projectDescription;
    private String projectType;
    private String projectCurrency;
    private String projectName;
    /**
     * Non-null means edit mode. compareCategories reads its original category list.
     */
    private CharityResponse charityProject;
    /**
     * Content Uri from FileProvider for the file the latest camera capture writes into.
     * onActivityResult reads it back.
     */
    private Uri avatarUri;

    /**
     * Absolute path of the camera temp file. It is cleared when images come from the bottom sheet
     * instead.
     */
    private String capturedPhotoPath = null;
    private String coverImageUrl;
    /**
     * The cover image as a MediaInfo. A non-null local Uri marks it as picked on the device and
     * still to be uploaded. A remote url with a null local Uri means it is already stored.
     */
    private MediaInfo coverImageObject;
    /**
     * Categories offered by the tags picker. The list is empty until onGetCategoriesTags replaces
     * it.
     */
    private List<String> tagsFromBacked = new ArrayList<>();
    /**
     * Holds the chosen category. The tags picker clears it and adds one entry, so after any pick
     * it has exactly one item.
     */
    List<String> selectedCategories = new ArrayList<>();
    String selectedType;
    private static final String UNIVERSAL_BASIC_INCOME = "Universal Basic Income";

    /**
     * onCreate fills it with two codes. The first code is the default when the project has no
     * currency.
     */
    private List<String> currencyList = new ArrayList<>();

    /**
     * True while the categories request is in flight. onProjectTagsClicked ignores taps while it
     * is true.
     */
    private boolean tagsLoading = false;

    /**
     * The same list instance is passed to PicRecyclerAdapter, so every add or remove here must be
     * followed by the matching notify call.
     */
    List<MediaInfo> galleryImages = new ArrayList<>();

    /**
     * COVER_MODE and GALLERY_MODE route picked or captured images either to the cover or to the
     * gallery. The click handlers set the mode before they open the picker.
     */
    private static final int COVER_MODE = 0;
    private static final int GALLERY_MODE = 1;
    private int galleryMode = COVER_MODE;
    /**
     * Index of a remote gallery image whose server delete is pending, carried from onPictureRemove
     * to onCharityImageDeleted. A value of -1 means none.
     */
    private int removedImagePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode flags and seeded values are set before super.onCreate runs.
        if (getIntent() != null && getIntent().hasExtra("ubi_project")) {
            isUbiProject = getIntent().getBooleanExtra("ubi_project", false);
        }

        // If the extra is present but unwraps to null, finish() is requested. Execution still
        // continues, and charityProject stays null, so the screen builds in create mode while it
        // finishes.
        if (getIntent() != null && getIntent().hasExtra("charity_project")) {
            charityProject = Parcels.unwrap(getIntent().getParcelableExtra("charity_project"));
            if (charityProject == null) {
                finish();
            }
        }
        if (charityProject != null) {
            projectName = charityProject.getName();
            // The goal is formatted for display in goalInput. isFieldsChanged later compares this
            // text, with spaces stripped, against the input.
            projectGoal = WalletUtils.formatWithDecimal(charityProject.getGoal());
            projectCurrency = charityProject.getCurrency();
            projectDescription = charityProject.getDescription();
            projectShortDescription = charityProject.getShortDescription();
            projectType = charityProject.getType();
            // Categories are copied into a separate list, so later picks leave charityProject's
            // list unchanged for compareCategories.
            selectedCategories.addAll(charityProject.getCategories());
            selectedType = projectType;

            // An existing avatar is wrapped as a cover MediaInfo with a url and a null local Uri,
            // so uploadImages does not upload it again.
            if (!TextUtils.isEmpty(charityProject.getAvatar())) {
                coverImageUrl = charityProject.getAvatar();
                coverImageObject = new MediaInfo();
                coverImageObject.setType("cover");
                coverImageObject.setUrl(coverImageUrl);
                coverImageObject.setLocalUri(null);
            }

            if (charityProject.getMediaInfoList() != null && charityProject.getMediaInfoList().size() > 0) {
                galleryImages.addAll(charityProject.getMediaInfoList());
            }
            // Edit mode is set only after all fields have been seeded from the project.
            isEditMode = true;
        }

        super.onCreate(savedInstanceState);

        // HMQ is added first, so it becomes the default currency when none was loaded.
        currencyList.add("HMQ");
        currencyList.add("USD");
        if (TextUtils.isEmpty(projectCurrency)) {
            projectCurrency = currencyList.get(0);
        }

        presenter = new CharityProjectPresenter(this, this);

        if (isEditMode) {
            toolbarEdit.setVisibility(View.VISIBLE);
        }

        initContent();
    }

    @SuppressLint("SetTextI18n")
    private void initContent() {
        // The button starts disabled. The name watcher below enables it as soon as the name is
        // non-empty.
        button.setEnabled(false);

        // Loads an existing remote cover into the header. A newly picked cover replaces it in
        // onActivityResult or onAttachmentsArraySent.
        if (!TextUtils.isEmpty(coverImageUrl)) {
            Glide.with(this)
                    .asBitmap()
                    .load(coverImageUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .into(coverImage);
        }
        if (isEditMode) {
            buttonText.setText(getString(R.string.save));
            updateMessageAlert.setText(getString(R.string.moderation_text));
        }

        // Only non-UBI projects get a goal and a currency picker. UBI projects hide the goal
        // section and always submit USD.
        if (!isUbiProject) {
            // The spinner's width is known only after layout, so the popup width is applied in a
            // posted runnable. By the time it runs, currencyPopup has been created below.
            spinner.post(() -> {
                popupWidth = spinner.getWidth();
                if (currencyPopup != null) {
                    currencyPopup.setWidth(popupWidth);
                }
            });
            ArrayAdapter<String> textViewArrayAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, currencyList);

            currencyPopup = new ListPopupWindow(this);

            currencyPopup.setAdapter(textViewArrayAdapter);

            currencyPopup.setAnchorView(spinner);

            // Picking a currency only updates spinnerText. onNextClicked and isFieldsChanged read
            // the currency back from that text.
            currencyPopup.setOnItemClickListener((parent, view, position, id) -> {
                String selectedItem = (String) parent.getAdapter().getItem(position);
                spinnerText.setText(selectedItem);
                if (currencyPopup != null) {
                    currencyPopup.dismiss();
                }
            });

            spinner.setOnClickListener(v -> {
                if (currencyPopup != null) {
                    currencyPopup.show();
                }
            });

            // In create mode projectGoal is null, which leaves the field empty.
            goalInput.setText(projectGoal);
            goalInput.setSelection(goalInput.length());
            spinnerText.setText(projectCurrency);
        } else {
            goalHeader.setVisibility(View.GONE);
            goalContainer.setVisibility(View.GONE);

            projectNameInput.setHint("Your UBI project name");
        }

        // The counters start at zero. The watchers attached below update them when the seeded text
        // is set further down.
        shortDescriptionLetterCounter.setText(getString(R.string.short_input_max_length, "0", "140"));
        descriptionLetterCounter.setText(getString(R.string.input_max_length, "0", "10000"));

        // Enables the button only while the name field has at least one character. Whitespace-only
        // text counts here, but isAllowedToCreateBusinessChat later trims it.
        projectNameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });

        // The 10000-character cap matches the limit shown in the counter text.
        descriptionInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10000) });
        descriptionInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                descriptionLetterCounter.setText(getString(R.string.input_max_length, String.valueOf(s.length()), "10000"));
            }
        });

        // The 140-character cap matches the short description counter.
        shortDescriptionInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
        shortDescriptionInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shortDescriptionLetterCounter.setText(getString(R.string.short_input_max_length, String.valueOf(s.length()), "140"));
            }
        });

        // The seeded text is set after the watchers are attached, so in edit mode the button
        // becomes enabled and both counters show the loaded lengths.
        projectNameInput.setText(projectName);
        projectNameInput.setSelection(projectNameInput.length());
        descriptionInput.setText(projectDescription);
        shortDescriptionInput.setText(projectShortDescription);
        // An empty type shows a prompt. Otherwise the stored lowercase type is shown with its
        // first letter capitalised.
        inputProjectType.setText(TextUtils.isEmpty(projectType) ? getString(R.string.select_project_type) : Utils.capitaliseFirstLetter(projectType));
        // UBI projects always show the fixed category. Other projects show the first selected
        // category or a prompt.
        projectTagsView.setText(isUbiProject ? UNIVERSAL_BASIC_INCOME : (selectedCategories.isEmpty() ? getString(R.string.select_categories) : selectedCategories.get(0)));
        // onGetCategoriesTags or onGetCategoriesTagsError clears tagsLoading and reveals the tags
        // view. Until then the progress bar stays visible.
        if (!isUbiProject) {
            tagsLoading = true;
            presenter.getCharityCategories();
        } else {
            tagsProgress.setVisibility(View.GONE);
            projectTagsView.setVisibility(View.VISIBLE);
        }

        picRecyclerAdapter = new PicRecyclerAdapter(this, galleryImages, this);
        picsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        picsRecycler.setAdapter(picRecyclerAdapter);

        // Posted so that the scroll happens after the recycler has been laid out. This keeps the
        // newest images at the end in view.
        picsRecycler.post(() -> picsRecycler.scrollToPosition(galleryImages.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the form, builds the request model, then either creates, updates or simply closes
     * when nothing changed in edit mode. Validation failure shows a toast and sends nothing.
     */
    @OnClick(R.id.create_charity_project)
    protected void onNextClicked() {
        if (isAllowedToCreateBusinessChat()) {
            JsonObject model = new JsonObject();
            model.addProperty("Name", projectNameInput.getText().toString().trim());
            model.addProperty("Description", descriptionInput.getText().toString().trim());
            model.addProperty("ShortDescription", shortDescriptionInput.getText().toString().trim());
            // UBI projects always send USD. Other projects send the currency shown in the spinner
            // text.
            model.addProperty("Currency", isUbiProject ? "USD" : spinnerText.getText().toString().trim());
            // The type is sent in lower case, to match the lowercase value the project stores. An
            // empty string is sent when no type was chosen.
            model.addProperty("Type", !TextUtils.isEmpty(selectedType) ? selectedType.toLowerCase() : "");
            if (!isUbiProject) {
                // Spaces are removed before parsing because BigDecimal's constructor throws
                // NumberFormatException on them. For example, "1 500" becomes 1500.
                model.addProperty("Goal", new BigDecimal(WalletUtils.stripSpaces(goalInput.getFormattedValue())));
                // The category list is serialized to JSON text and parsed back as a JsonArray, so
                // it can be embedded in the JsonObject model.
                String obj = new Gson().toJson(selectedCategories, new TypeToken<List<String>>(){}.getType());
                JsonArray array = new Gson().fromJson(obj, JsonArray.class);
                model.add("Categories", array);
            } else {
                List<String> ubi = new ArrayList<>();
                ubi.add(UNIVERSAL_BASIC_INCOME);
                String obj = new Gson().toJson(ubi, new TypeToken<List<String>>(){}.getType());
                JsonArray array = new Gson().fromJson(obj, JsonArray.class);
                model.add("Categories", array);
            }

            // An unchanged form in edit mode just closes without a request. Otherwise the progress
            // dialog stays up until a presenter callback hides it.
            if (isEditMode) {
                if (isFieldsChanged()) {
                    showProgressDialog(getString(R.string.updating_creds));
                    presenter.updateCharityProject(model);
                } else {
                    finish();
                }
            } else {
                showProgressDialog(getString(R.string.uploading_creds));
                presenter.createCharityProject(model);
            }
        } else {
            CustomToast.showCustomToast(this, getString(R.string.all_fields_must_be_filled));
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied permission falls through to super and nothing else happens. The user has to tap
        // again to be asked again.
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
     * Starts the camera with a FileProvider Uri as output, so the full image is written to a temp
     * file. Without a camera app, or if the temp file cannot be created, it returns silently.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) return;

        File photoFile;
        try {
            photoFile = ImageTool.createTempImageFile(this);
            capturedPhotoPath = photoFile.getAbsolutePath();
        } catch (IOException ex) {
            return;
        }
        avatarUri = FileProvider.getUriForFile(this,
                "com.alnovex.fileprovider",
                photoFile);
        // From API 21 on, only the read grant flag is added to the intent. On older versions, read
        // and write are granted explicitly to each package that can handle the capture intent.
        if (Build.VERSION.SDK_INT >= 21) {
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            List<ResolveInfo> resolvedIntentActivities = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                grantUriPermission(packageName, avatarUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // With EXTRA_OUTPUT set, the photo is read from avatarUri in onActivityResult, and the
        // returned Intent is not used.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go straight to super without touching the cover or the
        // gallery.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                // The new MediaInfo has a local Uri and no url, which marks it for upload in
                // uploadImages.
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setLocalUri(avatarUri);
                mediaInfo.setUrl(null);
                mediaInfo.setPath(capturedPhotoPath);

                // The mode that was set when the picker opened decides the target. A cover capture
                // replaces coverImageObject, and a gallery capture is appended to the end of the
                // list.
                if (galleryMode == COVER_MODE) {
                    Glide.with(this)
                            .asBitmap()
                            .load(avatarUri)
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop())
                            .into(coverImage);

                    mediaInfo.setType("cover");
                    coverImageObject = mediaInfo;
                } else {
                    mediaInfo.setImageType("gallery");
                    galleryImages.add(mediaInfo);
                    picRecyclerAdapter.notifyItemInserted(galleryImages.size() - 1);
                    picsRecycler.scrollToPosition(galleryImages.size());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void showAttachmentsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // Shows the image requirements. The positive button opens the sheet with requirements
        // checking enabled, and the negative button opens it without.
        builder.setMessage(Html.fromHtml(getString(R.string.image_requirements_text, "1280", "720")));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.filter),
                (dialog, which) -> showAttachmentsBottomDialog(true));
        builder.setNegativeButton(getString(R.string.open),
                (dialog, which) -> showAttachmentsBottomDialog(false));
        builder.show();
    }

    /**
     * Limits how many images the sheet may return. The cover allows 1. The gallery allows 10 minus
     * the current count, floored at 0; for example, 7 images leave 3, and 12 images leave 0.
     */
    final void showAttachmentsBottomDialog(boolean imageRequirementsEnabled) {
        int allowedCount;
        if (galleryMode == COVER_MODE) {
            allowedCount = 1;
        } else {
            allowedCount = 10 - galleryImages.size();
            if (allowedCount < 0) {
                allowedCount = 0;
            }
        }
        AttachmentsBottomDialog bottomSheetFragment = new AttachmentsBottomDialog();
        bottomSheetFragment.setClickListener(this);
        bottomSheetFragment.setSelectedImagesLimit(allowedCount);
        bottomSheetFragment.setGroupDetails(true);
        bottomSheetFragment.setImageRequirementsEnabled(imageRequirementsEnabled);
        if (!bottomSheetFragment.isAdded()) {
            bottomSheetFragment.show(getSupportFragmentManager(), AttachmentsBottomDialog.class.getName());
        }
    }

    @Override
    public void onAttachmentsClicked(View itemView, ImageFileInfo modelObject, ImageView ivAttachmentLogo, ImageView btnVideoPlay) {

    }

    /**
     * Receives the images chosen in the sheet. The cover takes only the first attachment. The
     * gallery appends all of them after converting them to MediaInfo.
     */
    @Override
    public void onAttachmentsArraySent(List<ImageFileInfo> attachments) {
        capturedPhotoPath = null;
        if (galleryMode == COVER_MODE) {
            Glide.with(this)
                    .asBitmap()
                    .load(attachments.get(0).getUri())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop())
                    .into(coverImage);

            // An existing cover object is reused, so any fields not reset here keep their values.
            // Its url is cleared and its local Uri set, so it counts as a new upload.
            if (coverImageObject == null) {
                coverImageObject = new MediaInfo();
            }
            coverImageObject.setType("cover");
            coverImageObject.setLocalUri(attachments.get(0).getUri());
            coverImageObject.setUrl(null);
            coverImageObject.setPath(FetchPath.getPath(this, attachments.get(0).getUri()));
        } else {
            List<MediaInfo> addedImages = new ListTransformer<MediaInfo>().transformToPictures(this, attachments, "gallery");
            galleryImages.addAll(addedImages);
            // The range starts at the old size. For example, 3 existing images plus 2 added gives
            // start 3 and count 2.
            picRecyclerAdapter.notifyItemRangeInserted(galleryImages.size() - addedImages.size(), addedImages.size());
            picsRecycler.scrollToPosition(galleryImages.size());
        }
    }

    @Override
    public void onFileClicked() {
    }

    @Override
    public void onMusicClicked() {
    }

    /**
     * Opens the camera directly. The galleryMode left by the pick that opened the sheet decides
     * whether the photo becomes the cover or a gallery image.
     */
    @Override
    public void onCameraClicked() {
        openCamera();
    }

    /**
     * The progress dialog from onNextClicked is still showing. Image upload follows only when a
     * cover or gallery images exist; otherwise the activity closes with RESULT_OK.
     */
    @Override
    public void onCharityProjectCreated(Object object) {
        if (galleryImages.size() > 0 || coverImageObject != null) {
            uploadImages();
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Uploads every cover or gallery image that has a local Uri, with the cover placed first. When
     * the upload finishes it shows success and closes with RESULT_OK. On error it stays open after
     * a toast.
     */
    private void uploadImages() {
        List<MediaInfo> imagesToUpload = new ArrayList<>();
        List<MediaInfo> allImages = new ArrayList<>(galleryImages);
        if (coverImageObject != null) {
            allImages.add(0, coverImageObject);
        }
        // only images picked locally still need to be uploaded
        for (int i = 0; i < allImages.size(); i++) {
            if (allImages.get(i).getLocalUri() != null) {
                imagesToUpload.add(allImages.get(i));
            }
        }
        // When no image has a local Uri, only the dialog is hidden. The activity stays open, and
        // no result is set.
        if (imagesToUpload.size() == 0) {
            hideProgressDialog();
            return;
        }
        showProgressDialog(getString(R.string.uploading_images, "0", String.valueOf(imagesToUpload.size())));
        new ImageUploadService(this, imagesToUpload, new ImageUploadService.UploadProgressListener() {
            @Override
            public void progress(int value) {
                if (isFinishing()) return;
                // Callbacks are moved onto the UI thread before the dialog text changes. For
                // example, a value of 2 with 4 images shows progress as 2 of 4.
                runOnUiThread(() -> showProgressDialog(getString(R.string.uploading_images, String.valueOf(value), String.valueOf(imagesToUpload.size()))));
            }

            @Override
            public void onFinished(int total) {
                if (isFinishing()) return;
                runOnUiThread(() -> {
                    showProgressDialog(getString(R.string.uploading_images, String.valueOf(total), String.valueOf(imagesToUpload.size())));
                    // The 500 ms delay keeps the final count on screen briefly before the dialog
                    // closes and the activity finishes.
                    new Handler().postDelayed(() -> {
                        hideProgressDialog();
                        CustomToast.showCustomToast(CharityProjectCreateActivity.this, getString(R.string.success));
                        setResult(RESULT_OK);
                        finish();
                    }, 500);
                });
            }

            @Override
            public void onError(Throwable error) {
                if (isFinishing()) return;
                runOnUiThread(() -> {
                    hideProgressDialog();
                    CustomToast.showCustomToast(CharityProjectCreateActivity.this, getString(R.string.error));
                });
            }

            @Override
            public void onCancelled() {

            }
        }).startUploading();
    }

    /**
     * An HTTP 400 shows the server message in a cancelable dialog and keeps the form open for
     * correction. Any other HTTP code shows a non-cancelable dialog whose OK button closes the
     * screen. Errors that are not HTTP errors only hide the progress dialog.
     */
    @Override
    public void onCharityProjectCreateError(Throwable error) {
        if (isFinishing()) return;
        hideProgressDialog();
        if (error instanceof HttpException) {
            HttpException exception = (HttpException) error;
            ErrorResponse<?> errorResponse = new ErrorResponse<>(exception.response());
            if (errorResponse.getCode() == 400) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok,
                        null);
                builder.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok,
                        (dialog, id) -> finish());
                builder.show();
            }
        }
    }

    /**
     * After an update, images are uploaded only if some MediaInfo reports itself modified.
     * Otherwise the activity closes with RESULT_OK.
     */
    @Override
    public void onCharityProjectUpdated(Object object) {
        if (isGalleryModified()) {
            uploadImages();
        } else {
            hideProgressDialog();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCharityProjectUpdateError(Throwable error) {
        hideProgressDialog();
        CustomToast.showCustomToast(this, getString(R.string.error));
    }

    /**
     * Clears the stored project id before returning CHARITY_PROJECT_DELETE_RESULT to the caller.
     */
    @Override
    public void onCharityProjectDeleted(Object object) {
        hideProgressDialog();
        Prefs.saveCharityProjectID(null);
        setResult(CHARITY_PROJECT_DELETE_RESULT);
        finish();
    }

    @Override
    public void onCharityProjectDeleteError(Throwable error) {
        hideProgressDialog();
    }

    @Override
    public void onCharityProjectAvatarUploaded(Object object) {
        hideProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCharityProjectAvatarUploadError(Throwable error) {
        hideProgressDialog();
    }

    @Override
    public void onGetCategoriesTags(List<String> tags) {
        if (isFinishing()) return;
        tagsLoading = false;
        tagsProgress.setVisibility(View.GONE);
        projectTagsView.setVisibility(View.VISIBLE);
        // Replaces the picker options with the list from the presenter. On error the previous
        // list, which is empty at start, stays in place.
        this.tagsFromBacked = tags;
    }

    @Override
    public void onGetCategoriesTagsError(Throwable error) {
        if (isFinishing()) return;
        tagsLoading = false;
        tagsProgress.setVisibility(View.GONE);
        projectTagsView.setVisibility(View.VISIBLE);
    }

    /**
     * Deletion is only offered for an existing project. In create mode the tap does nothing.
     */
    @OnClick(R.id.toolbar_edit)
    protected void onDeleteProjectClicked() {
        if (isEditMode) {
            showRemoveDialog();
        }
    }

    private void showRemoveDialog() {
        if (isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(CharityProjectCreateActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(isUbiProject ? R.string.remove_ubi_project : R.string.remove_charity_project));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel,
                null);
        builder.setPositiveButton(R.string.yes,
                (dialog, which) -> {
                    showProgressDialog(getString(R.string.deleting_project));
                    // The progress dialog stays up until onCharityProjectDeleted or
                    // onCharityProjectDeleteError hides it.
                    presenter.deleteCharityProject();
                });
        builder.show();
    }

    /**
     * Called only from onNextClicked in edit mode, where the snapshot fields were seeded from the
     * project. Trimmed inputs are compared with the snapshot, and the goal is compared with spaces
     * stripped on both sides. The UBI branch skips currency and type. The first difference found
     * short-circuits to true.
     */
    public boolean isFieldsChanged() {
        if (isUbiProject) {
            return !projectName.equals(projectNameInput.getText().toString().trim()) ||
                    !WalletUtils.stripSpaces(projectGoal).equals(WalletUtils.stripSpaces(goalInput.getText().toString()))
                    || !projectDescription.equals(descriptionInput.getText().toString().trim())
                    || isGalleryModified() || !projectShortDescription.equals(shortDescriptionInput.getText().toString().trim())
                    || !compareCategories();
        } else {
            return !projectName.equals(projectNameInput.getText().toString().trim()) ||
                    !WalletUtils.stripSpaces(projectGoal).equals(WalletUtils.stripSpaces(goalInput.getText().toString()))
                    || !projectDescription.equals(descriptionInput.getText().toString().trim()) ||
                    !projectCurrency.equals(spinnerText.getText().toString().trim())
                    || isGalleryModified() || !projectShortDescription.equals(shortDescriptionInput.getText().toString().trim())
                    || !projectType.toLowerCase().equals(selectedType.toLowerCase()) || !compareCategories();
        }
    }

    /**
     * Includes the cover alongside the gallery. The result is true if any one MediaInfo reports
     * isModified.
     */
    private boolean isGalleryModified() {
        List<MediaInfo> allImages = new ArrayList<>(galleryImages);
        if (coverImageObject != null) {
            allImages.add(0, coverImageObject);
        }
        boolean isModified = false;
        for (int i = 0; i < allImages.size(); i++) {
            if (allImages.get(i).isModified()) {
                isModified = true;
            }
        }
        return isModified;
    }

    /**
     * The comparison is order-sensitive, so ["A","B"] against ["B","A"] counts as changed. The
     * strings are compared with equals.
     */
    private boolean compareCategories() {
        Object[] oldCategories = charityProject.getCategories().toArray();
        Object[] newCategories = selectedCategories.toArray();
        return Arrays.deepEquals(oldCategories, newCategories);
    }

    /**
     * UBI projects need a name and a description. Other projects also need a non-empty goal. The
     * short description, type and categories are not required.
     */
    public boolean isAllowedToCreateBusinessChat() {
        if (isUbiProject) {
            return !TextUtils.isEmpty(projectNameInput.getText().toString().trim())
                    && !TextUtils.isEmpty(descriptionInput.getText().toString().trim());
        } else {
            return !TextUtils.isEmpty(projectNameInput.getText().toString().trim())
                    && !TextUtils.isEmpty(goalInput.getText().toString())
                    && !TextUtils.isEmpty(descriptionInput.getText().toString().trim());
        }
    }

    @OnClick(R.id.project_type)
    protected void onProjectClicked() {
        // The chosen label is shown as is and lowercased on submit.
        String[] types = {"Individual", "Business"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        alertDialog.setItems(types, (dialog, which) -> {
            inputProjectType.setText(types[which]);
            selectedType = types[which];
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    @OnClick(R.id.project_tags)
    protected void onProjectTagsClicked() {
        // Taps are ignored while categories are still loading, so the picker never opens on a
        // partial list.
        if (tagsLoading) {
            return;
        }
        String[] types;
        if (!isUbiProject) {
            types = tagsFromBacked.toArray(new String[tagsFromBacked.size()]);
        } else {
            types = new String[] { UNIVERSAL_BASIC_INCOME };
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        // A pick replaces the whole selection, so only one category is ever sent from here.
        alertDialog.setItems(types, (dialog, which) -> {
            projectTagsView.setText(types[which]);
            selectedCategories.clear();
            selectedCategories.add(types[which]);
            dialog.dismiss();
        });
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    @Override
    public void onItemClicked(MediaInfo model, int position) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        // Only gallery images are passed, so the clicked position indexes galleryImages directly
        // and the cover is not included.
        intent.putStringArrayListExtra("image_urls", (ArrayList)new ListTransformer<MediaInfo>().transformPicturesToString(galleryImages));
        intent.putExtra("current_image", position);
        startActivity(intent);
    }

    @Override
    public void onPictureRemove(MediaInfo object, int position) {
        // A stored image, one that has a url, in edit mode is deleted on the server first, and its
        // list removal waits for onCharityImageDeleted. A local image is removed at once.
        if (isEditMode) {
            if (object.getUrl() != null) {
                showProgressDialog(getString(R.string.removing_image));
                presenter.deleteImage("gallery", object.getId());
                removedImagePosition = position;
            } else {
                galleryImages.remove(position);
                picRecyclerAdapter.notifyItemRemoved(position);
            }
        } else {
            galleryImages.remove(position);
            picRecyclerAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onAddImage() {
        // Gallery mode is set before the permission check. If permission has to be requested,
        // onRequestPermissionsResult opens the dialog after it is granted, and the mode is still
        // in place.
        galleryMode = GALLERY_MODE;
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hasPermission = PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
        }
        if (hasPermission) {
            showAttachmentsDialog();
        }
    }

    @Override
    public void onCharityImageDeleted(Object object) {
        // Removes the image at the index saved in onPictureRemove. An exception, such as an index
        // that no longer exists, is caught and printed so that the dialog is still hidden.
        if (removedImagePosition >= 0) {
            try {
                galleryImages.remove(removedImagePosition);
                picRecyclerAdapter.notifyItemRemoved(removedImagePosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        hideProgressDialog();
    }

    @Override
    public void onCharityImageDeleteError(Throwable error) {
        hideProgressDialog();
        // A failed delete leaves the image in the list and clears the pending index.
        removedImagePosition = -1;
    }

    @OnClick(R.id.cover_image)
    protected void onCoverImageClicked() {
        // Cover mode makes the next pick or capture replace coverImageObject instead of adding to
        // the gallery.
        galleryMode = COVER_MODE;
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hasPermission = PermissionHelper.grantPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE_PERMISSION);
        }
        if (hasPermission) {
            showAttachmentsDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        // Any progress dialog is hidden before teardown, and the presenter is told last.
        hideProgressDialog();
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * The loading and retry hooks from CharityProjectView are empty here. Progress is shown
     * through showProgressDialog instead.
     */
    @Override public void showLoading() {
    }

    @Override public void hideLoading() {
    }

    @Override
    public void hideRetryView() {
    }

    @Override
    public void showRetryView() {
    }
}
