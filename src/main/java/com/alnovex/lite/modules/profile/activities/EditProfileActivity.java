/*
 * Drives the profile-editing screen: it fills the form from the profile cached in Prefs, then asks
 * the presenter for a fresh copy and fills the form again when it arrives. Text watchers compare
 * each field with the stored profile and set one changed flag per field. The nickname goes through
 * local rules and then a delayed server availability check, and the result controls whether Done
 * is accepted. Done gathers the fields into a Person, sends it through the presenter, saves the
 * returned person to Prefs and finishes with RESULT_OK. Photo, phone and country edits start child
 * activities whose results come back through onActivityResult.
 */
package com.alnovex.lite.modules.profile.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.chat.models.BaseErrorResponse;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.activities.CountryCodeActivity;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.profile.presenters.ProfileEditPresenter;
import com.alnovex.lite.modules.profile.views.ProfileEditView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountAvatarResponse;
import com.alnovex.lite.storage.models.AccountPerson;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.Person;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.PhotoUtils;
import com.alnovex.lite.utils.ShortcutsManager;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as the ProfileEditView for ProfileEditPresenter, which reports profile loads and credential
 * uploads back through the on…Response and on…Error callbacks below.
 */
public class EditProfileActivity extends BaseToolbarActivity implements ProfileEditView {
    public static final String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * Request code shared by both photo flows, CameraBIOValidationActivity and CameraEditActivity,
     * so onActivityResult treats their results the same way.
     */
    public static final int CAMERA_EDIT_REQUEST = 20010;
    private static final int PHONE_NUMBER_CHANGE_REQUEST = 2006;
    /**
     * Request code for CountryCodeActivity; its result only fills the country field and does not
     * change the activity result.
     */
    public static final int COUNTRY_SELECT_REQUEST = 2007;
    /**
     * Labels offered by the gender dialog; the gender watcher and the upload lowercase them before
     * comparing or sending.
     */
    private static final String MALE = "Male", FEMALE = "Female";

    @BindView(R.id.user_image)
    ImageView userImage;
    @BindView(R.id.nick_name_input)
    EditText nickNameInput;
    @BindView(R.id.nick_name_description)
    TextView nickNameDescription;
    @BindView(R.id.checking_text)
    TextView checkingText;
    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.last_name_input)
    EditText lastNameInput;
    @BindView(R.id.phone_input)
    EditText phoneNumber;
    @BindView(R.id.email_input)
    EditText emailInput;
    @BindView(R.id.date)
    EditText dateInput;
    @BindView(R.id.gender)
    EditText gender;
    @BindView(R.id.country)
    EditText country;
    @BindView(R.id.city)
    EditText city;
    @BindView(R.id.occupation_input)
    EditText occupation;
    @BindView(R.id.edit_photo)
    ImageView editPhoto;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Bound to the main looper, so the delayed nickname check runs on the UI thread.
     */
    private Handler handler;

    /**
     * The pending delayed nickname check; non-null from the moment it is posted until the next
     * keystroke or onDestroy removes it.
     */
    private Runnable checkNickNameRunnable;
    /**
     * The nickname whose server check is pending or in flight; a response counts only when its
     * captured name still equals this field.
     */
    String lastCheckName;
    Call<BaseResponse> nickNameCall;
    /**
     * Holds -1 while idle and 1 once the check request is enqueued; only a positive value lets a
     * later keystroke or onDestroy cancel nickNameCall.
     */
    int nickNameRequestState = -1;
    /**
     * While true, the Done menu item is ignored; it is set during nickname validation and cleared
     * only when the nickname is valid or the server check has answered.
     */
    private boolean blockUpdating = false;

    /**
     * Shared with the date picker callback, so after a pick it keeps the last chosen date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Display format with Locale.US, so month names always parse back in English; for example, the
     * server date 1990-05-04 is shown as "04 May 1990".
     */
    SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Wire format for birth dates, both when reading the stored profile and when sending the
     * update.
     */
    private SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Per-field dirty flags; Done uploads when any of them is true and otherwise just closes the
     * screen.
     */
    private boolean isNickNameChanged;
    private boolean isFirstNameChanged;
    private boolean isLastNameChanged;
    private boolean isEmailChanged;
    private boolean isBirthDateChanged;
    private boolean isGenderChanged;
    private boolean isCountryChanged;
    private boolean isCityChanged;
    private boolean isOccupationChanged;

    ProfileEditPresenter profilePresenter;

    /**
     * The profile the form is compared against; it is replaced when a fresh profile or an upload
     * result arrives.
     */
    private AccountProfile accountProfile;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected final String setToolbarTitle() {
        return getString(R.string.edit_profile);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(getMainLooper());
        // The presenter gets the network service and the current auth state at construction, so it
        // is created before any request is made.
        profilePresenter = new ProfileEditPresenter(this, NetworkServiceBuilder.getTapatybeService(), Prefs.getAuthState());
        // Loading the cached profile before initContent lets the watchers it installs compare
        // against this profile at once.
        accountProfile = Prefs.getAccountProfile();
        initContent();
        // The progress dialog stays up until onGetProfileSuccess or onGetProfileError hides it.
        showProgressDialog(getString(R.string.loading));
        profilePresenter.getProfile();
    }

    /**
     * Fills the form from accountProfile and installs the watchers and focus listeners; it runs
     * once from onCreate and again after each successful profile fetch.
     */
    private void initContent() {
        // With no cached profile the form stays empty and no watchers are attached until a fetched
        // profile arrives.
        if (accountProfile == null)
            return;
        phoneNumber.setText(accountProfile.getFullPhoneNumber());
        Person person = accountProfile.getPerson();

        if(person!=null){
        // setText fires the watchers installed below once they exist; on the second run the
        // nickname watcher calls checkText, which finds the stored nickname and clears
        // isNickNameChanged.
        nickNameInput.setText(person.getNickname());
        // Places the cursor after the restored nickname instead of at position 0.
        nickNameInput.setSelection(nickNameInput.getText().length());

        nameInput.setText(person.getFirstName());
        lastNameInput.setText(person.getLastName());

        if (!TextUtils.isEmpty(person.getEmail()))
            emailInput.setText(person.getEmail());

        if (!TextUtils.isEmpty(person.getBirthDate())) {
            try {
                // Converts the server date to the display format, for example 1990-05-04 into 04
                // May 1990; if parsing fails the field is left empty.
                Date timeStamp = serverFormat.parse(person.getBirthDate());
                dateInput.setText(displayDateFormat.format(timeStamp.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The stored gender is compared in lowercase, so a stored male is shown as Male and still
        // counts as unchanged.
        if (!TextUtils.isEmpty(person.getGender()))
            gender.setText(Utils.capitaliseFirstLetter(person.getGender()));
        if (!TextUtils.isEmpty(person.getCountry()))
            country.setText(person.getCountry());
        if (!TextUtils.isEmpty(person.getCity()))
            city.setText(person.getCity());
        if (!TextUtils.isEmpty(person.getOccupationType()))
            occupation.setText(person.getOccupationType());
        }
        // Without an avatar an empty URL is loaded, so the placeholder drawn from the name or
        // phone stays visible at 88dp.
        Glide
                .with(this)
                .asBitmap()
                .load(accountProfile.getAvatar() != null ? accountProfile.getAvatar().getUrl() : "")
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(88), accountProfile.getFullNameOrPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(userImage);

        // The description string holds HTML markup, which is rendered as styled text.
        nickNameDescription.setText(Html.fromHtml(getString(R.string.nick_name_description)));

        // Each nickname edit reruns all validation and restarts the debounced server check.
        nickNameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkText(nickNameInput.getText().toString());
            }
        });

        // Each text watcher trims both sides before comparing, so adding only spaces does not mark
        // a field as changed; when the profile has no stored value, any non-blank text counts as a
        // change.
        nameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getFirstName() != null)
                    isFirstNameChanged = !accountProfile.getPerson().getFirstName().trim().equals(s.toString().trim());
                else
                    isFirstNameChanged = !s.toString().trim().equals("");
            }
        });

        lastNameInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getLastName() != null)
                    isLastNameChanged = !accountProfile.getPerson().getLastName().trim().equals(s.toString().trim());
                else
                    isLastNameChanged = !s.toString().trim().equals("");
            }
        });

        emailInput.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getEmail() != null)
                    isEmailChanged = !s.toString().trim().equals(accountProfile.getPerson().getEmail().trim());
                else
                    isEmailChanged = !s.toString().trim().equals("");
            }
        });

        gender.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getGender() != null) {
                    // Both sides are lowercased, so the capitalised picker labels match the
                    // lowercase stored value.
                    isGenderChanged = !s.toString().toLowerCase().trim().equals(accountProfile.getPerson().getGender().toLowerCase().trim());
                } else {
                    isGenderChanged = !s.toString().trim().equals("");
                }

            }
        });

        // Fires when onActivityResult fills the field from CountryCodeActivity, as well as when
        // the user types.
        country.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getCountry() != null)
                    isCountryChanged = !s.toString().trim().equals(accountProfile.getPerson().getCountry().trim());
                else
                    isCountryChanged = !s.toString().trim().equals("");
            }
        });

        city.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getCity() != null)
                    isCityChanged = !s.toString().trim().equals(accountProfile.getPerson().getCity().trim());
                else
                    isCityChanged = !s.toString().trim().equals("");
            }
        });

        occupation.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getOccupationType() != null)
                    isOccupationChanged = !s.toString().trim().equals(accountProfile.getPerson().getOccupationType().trim());
                else
                    isOccupationChanged = !s.toString().trim().equals("");
            }
        });

        // These focus listeners move the cursor to the end of the text when a field gains focus.
        nickNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                nickNameInput.setSelection(nickNameInput.getText().length());
            }
        });
        nameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                nameInput.setSelection(nameInput.getText().length());
            }
        });
        lastNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastNameInput.setSelection(lastNameInput.getText().length());
            }
        });
    }

    /**
     * Validates a nickname in order: allowed characters, then length 3 to 29, then equality with
     * the stored nickname; only a different valid name is sent to the server 300 ms after the last
     * keystroke, for example "ab" fails length, "a-b" fails characters and "a_b" passes.
     */
    @SuppressLint("SetTextI18n")
    private void checkText(final String lastCheckName) {
        // Assumed changed until it proves equal to the stored nickname further down.
        isNickNameChanged = true;

        // Done stays blocked from the first keystroke until validation or the server answer clears
        // it.
        blockUpdating = true;

        // An empty name hides the status label and unblocks Done here, but the length rule below
        // blocks it again.
        if (lastCheckName != null && lastCheckName.length() > 0) {
            checkingText.setVisibility(View.VISIBLE);
        } else {
            checkingText.setVisibility(View.GONE);
            blockUpdating = false;
        }
        // Debounce: any previous pending check is removed, and a request already in flight is
        // cancelled, so only the latest text can produce an answer.
        if (checkNickNameRunnable != null) {
            handler.removeCallbacks(checkNickNameRunnable);
            checkNickNameRunnable = null;
            // Clearing the field makes a late response to the old name fail the stale-name check
            // in onResponse.
            this.lastCheckName = null;
            if (nickNameRequestState > 0) {
                if (this.nickNameCall != null) {
                    this.nickNameCall.cancel();
                    HLog.d(TAG, "request canceled");
                }
            }
        }

        if(lastCheckName != null){
            for (int i = 0; i < lastCheckName.length(); i++) {
                final char ch = lastCheckName.charAt(i);
                // Only ASCII letters, digits and underscore are allowed; the first other character
                // stops validation and blocks Done.
                if (!((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_')) {
                    checkingText.setText(getString(R.string.nick_name_invalid));
                    checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
                    blockUpdating = true;
                    hideLoading();
                    return;
                }
            }
        }

        // Lengths 0 to 2 are rejected here, and 30 or more below, so accepted names are 3 to 29
        // characters long.
        if (lastCheckName == null || lastCheckName.length() < 3) {
            checkingText.setText(getString(R.string.field_length_rule));
            checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
            blockUpdating = true;
            hideLoading();
            return;
        } else if (lastCheckName.length() >= 30) {
            checkingText.setText(getString(R.string.field_max_length_rule));
            checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
            blockUpdating = true;
            hideLoading();
            return;
        } else {
            // Keeping the current nickname needs no server round trip, so it is reported as
            // available and is not counted as a change.
            if (lastCheckName.equals(accountProfile != null && accountProfile.getPerson() != null ? accountProfile.getPerson().getNickname() : "")) {
                checkingText.setVisibility(View.VISIBLE);
                checkingText.setTextColor(ContextCompat.getColor(this, R.color.sent_money));
                checkingText.setText(getString(R.string.nickname_available));
                isNickNameChanged = false;
                blockUpdating = false;
                hideLoading();
            } else {
                showLoading();
                checkingText.setText(getString(R.string.checking_nickname));
                checkingText.setTextColor(ContextCompat.getColor(this, R.color.fab_light_blue));
                // Recorded before posting so the response handler can tell whether this name is
                // still the latest one.
                this.lastCheckName = lastCheckName;
                checkNickNameRunnable = () -> {
                    nickNameRequestState = 1;
                    // The presenter only builds the Call here; the request starts when it is
                    // enqueued below.
                    nickNameCall = profilePresenter.checkRegisteredNickName(lastCheckName, Prefs.getAccountId());

                    nickNameCall.enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                            // The request is marked finished before the staleness check, so a
                            // later keystroke will not try to cancel a call that has already
                            // completed.
                            nickNameRequestState = -1;
                            hideLoading();
                            // ignore answers for a nickname that is no longer the one being checked
                            if (EditProfileActivity.this.lastCheckName != null && EditProfileActivity.this.lastCheckName.equals(lastCheckName)) {
                                if (response != null) {
                                    if (response.isSuccessful()) {
                                        showSuccessView(response.body());
                                    } else if (response.code() == 400) {
                                        HttpException exception = new HttpException(response);
                                        showErrorView(exception);
                                    } else {
                                        showErrorView(null);
                                    }
                                } else
                                    showErrorView(null);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                            // A network failure or a cancelled call resets the request state; for
                            // the nickname still being checked it also hides the spinner and allows
                            // Done, while the label keeps showing the checking text.
                            nickNameRequestState = -1;
                            if (EditProfileActivity.this.lastCheckName != null && EditProfileActivity.this.lastCheckName.equals(lastCheckName)) {
                                hideLoading();
                                blockUpdating = false;
                            }
                        }
                    });
                };
                // The check runs 300 ms after the last keystroke; typing faster than that restarts
                // the timer each time.
                handler.postDelayed(checkNickNameRunnable, 300);
            }
        }


    }

    /**
     * Skips work once the activity is finishing and posts the visibility change through
     * runOnUiThread, so callers on any thread end up changing the view on the UI thread.
     */
    @Override
    public void hideLoading() {
        if (isFinishing())
            return;
        if (progressBar != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing())
            return;
        if (progressBar != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void showRetryView() {

    }

    /**
     * Shows a nickname error: the default text says the name is taken, server codes 5011 or 5013
     * replace it with the server message, and a throwable that is not an HttpException leaves the
     * label unchanged.
     */
    public void showErrorView(Throwable throwable) {
        if (isFinishing())
            return;
        if (checkingText == null)
            return;
        String message = getString(R.string.nickname_already_exist);
        if (throwable != null) {
            if (throwable instanceof HttpException) {
                HttpException exception = (HttpException) throwable;
                BaseErrorResponse errorResponse = new BaseErrorResponse(exception.response());
                if (errorResponse.getCode() == 5011 || errorResponse.getCode() == 5013) {
                    message = errorResponse.getMessage();
                }
            } else {
                return;
            }
        }

        // The availability answer unblocks Done even when it is an error; the upload's own error
        // handler covers nickname rejections again.
        blockUpdating = false;
        checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
        checkingText.setText(message);
    }

    /**
     * Reports a server-approved nickname in the success colour and allows Done again.
     */
    final void showSuccessView(BaseResponse model) {
        if (isFinishing()) return;
        if (checkingText == null) return;
        String message = getString(R.string.nickname_available);

        blockUpdating = false;
        checkingText.setVisibility(View.VISIBLE);
        checkingText.setTextColor(ContextCompat.getColor(this, R.color.sent_money));
        checkingText.setText(message);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_profile_settings_lite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Done does nothing while nickname validation is pending or failed; otherwise it computes the
     * birth date flag and uploads only if something changed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                if (!blockUpdating) {
                    // Birth date has no watcher, so its flag is computed here, right before the
                    // changed-fields check reads it.
                    checkIfFieldChanged();
                    if (checkIfAnyFieldsIsChanged()) {
                        uploadCredentials();
                    } else
                        finish();
                }
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when any per-field dirty flag is set.
     */
    private boolean checkIfAnyFieldsIsChanged() {
        return isNickNameChanged || isFirstNameChanged || isLastNameChanged || isEmailChanged || isBirthDateChanged || isGenderChanged || isCountryChanged || isCityChanged || isOccupationChanged;
    }

    /**
     * Compares birth dates as parsed instants because the stored and displayed formats differ;
     * "1990-05-04" and "04 May 1990" both parse to the same midnight and count as equal.
     */
    private void checkIfFieldChanged() {
        if (accountProfile != null && accountProfile.getPerson() != null && accountProfile.getPerson().getBirthDate() != null) {
            try {
                Date date1 = serverFormat.parse(accountProfile.getPerson().getBirthDate());
                Date date2 = displayDateFormat.parse(dateInput.getText().toString());
                isBirthDateChanged = date1.getTime() != date2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // A date that cannot be parsed on either side counts as unchanged.
                isBirthDateChanged = false;
            }
        } else {
            // With no stored birth date, any non-empty display text counts as a change.
            if (dateInput.getText().toString().equals(""))
                isBirthDateChanged = false;
            else
                isBirthDateChanged = true;
        }

    }

    /**
     * Builds the update from the form; an invalid email or nickname returns early with an error on
     * that field, before the progress dialog appears and before anything is sent.
     */
    private void uploadCredentials() {
        AccountPerson params = new AccountPerson();
        Person person = new Person();
        // First and last name are always sent, even when empty; the optional fields below are set
        // only when their field has text.
        person.setFirstName(nameInput.getText().toString().trim());
        person.setLastName(lastNameInput.getText().toString().trim());

        if (!TextUtils.isEmpty(emailInput.getText().toString())) {
            if (!Utils.isEmailValid(emailInput.getText().toString().trim())) {
                emailInput.setError(getString(R.string.email_error));
                return;
            }
            emailInput.setError(null);
            person.setEmail(emailInput.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(nickNameInput.getText().toString())) {
            // Checks the untrimmed length, while the value sent below is trimmed.
            if (nickNameInput.getText().length() < 3) {
                nickNameInput.setError(getString(R.string.field_length_rule));
                return;
            }
            nickNameInput.setError(null);
            person.setNickname(nickNameInput.getText().toString().trim());
        } else {
            nickNameInput.setError(getString(R.string.field_cannot_be_empty));
            return;
        }
        if (!TextUtils.isEmpty(dateInput.getText().toString())) {
            try {
                // Converts the displayed date back to server form, for example "04 May 1990" into
                // "1990-05-04"; on a parse failure the birth date is simply not sent.
                Date date = displayDateFormat.parse(dateInput.getText().toString());
                person.setBirthDate(serverFormat.format(date.getTime()));
                dateInput.setText(displayDateFormat.format(date.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Gender is sent in lowercase, matching how it is compared when loaded.
        if (!TextUtils.isEmpty(gender.getText().toString()))
            person.setGender(gender.getText().toString().toLowerCase().trim());


        if (!TextUtils.isEmpty(country.getText().toString()))
            person.setCountry(country.getText().toString().trim());


        if (!TextUtils.isEmpty(city.getText().toString()))
            person.setCity(city.getText().toString().trim());


        if (!TextUtils.isEmpty(occupation.getText().toString()))
            person.setOccupationType(occupation.getText().toString().trim());


        // The account id comes from Prefs, which onGetProfileSuccess refreshes.
        params.setAccountId(Prefs.getAccountId());
        params.setPerson(person);

        showProgressDialog(getString(R.string.uploading));
        // The presenter answers through onUploadCredsResponse or onUploadCredsError, and both hide
        // the progress dialog.
        profilePresenter.updateCreds(params);
    }

    /**
     * Passes every failure to NetworkError first; a server error with code 5011 or 5013 is shown
     * on the nickname field, and any other HTTP error opens a dialog whose OK button closes the
     * screen.
     */
    @Override
    public void onUploadCredsError(Throwable throwable) {
        if (isFinishing())
            return;
        NetworkError.processError(this, throwable);
        hideProgressDialog();

        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            BaseErrorResponse errorResponse = new BaseErrorResponse(exception.response());
            if (errorResponse.getCode() == 5011 || errorResponse.getCode() == 5013) {
                nickNameInput.setError(errorResponse.getMessage());
                nickNameInput.requestFocus();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(errorResponse.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> finish());
                builder.show();
            }
        }
    }

    /**
     * Merges the returned person into the profile cached in Prefs, stores the nickname on its own,
     * refreshes the app shortcuts, and closes with RESULT_OK so the caller can reload.
     */
    @Override
    public void onUploadCredsResponse(BasePayload<AccountPerson> model) {
        hideProgressDialog();
        accountProfile = Prefs.getAccountProfile();
        accountProfile.setPerson(model.payload.getPerson());
        Prefs.saveNickName(model.payload.getPerson().getNickname());
        Prefs.saveAccountProfile(accountProfile);
        ShortcutsManager.updateShortcuts(this);
        CustomToast.showCustomToast(this, getString(R.string.success_message));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUploadAvatarError(Throwable throwable) {

    }

    @Override
    public void onUploadAvatarResponse(BasePayload<AccountAvatarResponse> model) {

    }

    @Override
    public void onValidateBioResponse(BasePayload<AccountAvatarResponse> model) {

    }

    /**
     * Saves the nickname, account id and whole profile to Prefs, then fills the form again from
     * the fresh profile unless the user has unsaved edits in it; the progress dialog is hidden
     * whether or not a payload arrived.
     */
    @Override
    public void onGetProfileSuccess(BasePayload<com.alnovex.lite.storage.models.AccountProfile> payload) {
        if (payload != null && payload.payload != null) {
            AccountProfile profile = payload.payload;
            if (profile.getPerson() != null)
                Prefs.saveNickName(profile.getPerson().getNickname());
            Prefs.saveAccountId(profile.getAccountId());
            Prefs.saveAccountProfile(profile);
            checkIfFieldChanged();
            boolean edited = checkIfAnyFieldsIsChanged();
            accountProfile = profile;
            if (!edited) initContent();
        }
        hideProgressDialog();
    }

    /**
     * On failure the form keeps whatever the cached profile provided.
     */
    @Override
    public void onGetProfileError(Throwable throwable) {
        hideProgressDialog();
    }

    /**
     * Which photo flow opens depends on the auth state: a phone-only account goes through the
     * biometric camera check, a bio-verified account goes straight to the camera editor, and the
     * others are sent to phone registration.
     */
    @OnClick(R.id.edit_photo)
    protected void onEditPhotoClicked() {
        switch (Prefs.getAuthState()) {
            case AUTHORIZED_PHONE:
                Utils.hideKeyboard(getCurrentFocus());
                startActivityForResult(new Intent(EditProfileActivity.this, CameraBIOValidationActivity.class), CAMERA_EDIT_REQUEST);
                break;
            case AUTHORIZED_BIO:
                Utils.hideKeyboard(getCurrentFocus());
                startActivityForResult(new Intent(EditProfileActivity.this, CameraEditActivity.class), CAMERA_EDIT_REQUEST);
                break;
            case AUTHORIZED_NICKNAME:
            case UNAUTHORIZED:
                goToPhoneRegistration();
                break;
        }
    }

    /**
     * Opens the authorization pager on its phone step and closes this screen, so the user does not
     * come back to it afterwards.
     */
    private void goToPhoneRegistration() {
        startActivity(new Intent(EditProfileActivity.this, AuthorizationPagerActivity.class)
                .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE));
        finish();
    }

    /**
     * Accounts without a verified phone are sent to registration; the others open the
     * change-number flow and wait for its result.
     */
    @OnClick({R.id.phone_input, R.id.number_edit_icon})
    protected void onNumberEditClicked() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            goToPhoneRegistration();
        } else {
            Intent intent = new Intent(this, AuthorizationPagerActivity.class);
            intent.putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.CHANGE_NUMBER);
            startActivityForResult(intent, PHONE_NUMBER_CHANGE_REQUEST);
        }
    }

    /**
     * Handles the three child flows; only the camera and phone results set RESULT_OK, so the
     * caller knows the profile changed even if Done is never pressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_EDIT_REQUEST:
                if (resultCode == RESULT_OK) {
                    // The edited photo is read from the file whose name is stored in Prefs, so the
                    // new avatar appears before the profile reload finishes.
                    if(!TextUtils.isEmpty(Prefs.getEditedFileName())){
                        Glide
                        .with(this)
                        .asBitmap()
                        .load(PhotoUtils.getFile(this,Prefs.getEditedFileName()))
                        .apply(new RequestOptions()
                                .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(88), accountProfile != null ? accountProfile.getFullNameOrPhone() : "#"))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop())
                        .into(userImage);
                        TrackEventsUtils.appEditProfilePhotoTrack(AlnovexApp.getInstance());
                    }
                    setResult(RESULT_OK);
                    showProgressDialog(getString(R.string.loading));
                    // The profile is fetched again so the cached avatar and other data match the
                    // server after the photo change.
                    profilePresenter.getProfile();
                }
                break;
            case PHONE_NUMBER_CHANGE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    if (Prefs.getAccountProfile() != null) {
                        // The change-number flow leaves the new number in the cached profile,
                        // which is read back here.
                        phoneNumber.setText(Prefs.getAccountProfile().getFullPhoneNumber());
                    }
                    setResult(Activity.RESULT_OK);
                }
                break;
            case COUNTRY_SELECT_REQUEST:
                // Only the presence of data is checked, not the result code; the picker returns
                // the choice as a Parcels-wrapped Country under COUNTRY_CODE.
                if (data != null) {
                    final Country countryCodeModel = Parcels.unwrap(data.getParcelableExtra("COUNTRY_CODE"));
                    country.setText(countryCodeModel.getName());
                }
                break;
        }
    }

    /**
     * Opens the picker at the date in the field when it parses, otherwise at the shared calendar,
     * which starts at today; the picked date is written back in display format.
     */
    public void showDatePickerDialog() {
        DatePickerDialog datePicker = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);
            dateInput.setText(displayDateFormat.format(calendar.getTimeInMillis()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(dateInput.getText().toString())) {
            try {
                Date date = displayDateFormat.parse(dateInput.getText().toString());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar and DatePicker both count months from zero, so the values pass through
                // without adjustment.
                datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        datePicker.show();
    }

    /**
     * Offers the two gender labels; the chosen label goes into the field, and its watcher decides
     * whether that counts as a change.
     */
    private void showChooseGenderDialog() {
        String[] strings = new String[]{MALE, FEMALE};
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strings);

        new AlertDialog.Builder(this)
                .setAdapter(adapter, (dialog, which) -> gender.setText(adapter.getItem(which)))
                .show();
    }

    @OnClick(R.id.date)
    protected void onDateInputClicked() {
        showDatePickerDialog();
    }

    @OnClick(R.id.gender)
    protected void onGenderInputClicked() {
        showChooseGenderDialog();
    }

    /**
     * The picker is told to hide dialing codes, since only the country name is wanted here.
     */
    @OnClick(R.id.country)
    protected void onCountryInputClicked() {
        Intent intent = new Intent(this, CountryCodeActivity.class);
        intent.putExtra("show_country_code", false);
        startActivityForResult(intent, COUNTRY_SELECT_REQUEST);
    }

    /**
     * Forwards the activity lifecycle to the presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        profilePresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        profilePresenter.onPause();
    }

    /**
     * Removes the pending nickname check and cancels its request before teardown, so no callback
     * reaches the destroyed views.
     */
    @Override
    public void onDestroy() {
        if (checkNickNameRunnable != null) {
            handler.removeCallbacks(checkNickNameRunnable);
            if (nickNameRequestState > 0) {
                if (nickNameCall != null)
                    nickNameCall.cancel();
            }
        }
        super.onDestroy();
        profilePresenter.onDestroy();
    }
}
