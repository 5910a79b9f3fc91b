/*
 * Lets a user pick a nickname by checking it locally as they type, then asking the server whether
 * it is free once typing has paused for 300 ms, and registers the account when the user confirms.
 * Each edit cancels any pending delayed check and any request already sent. The lastCheckName
 * field records which name the newest check is for, so answers for older names are dropped.
 * Confirming calls presenter.checkNick; its success callback onNickNameChecked calls
 * createNicknameRegistration, and onNickNameCreated stores the account in Prefs, fetches the full
 * profile and finishes with RESULT_OK.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnovex.chat.models.BaseErrorResponse;
import com.alnovex.chat.utils.ImageUtils;
import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.authorization.presenters.UsernameRegistrationPresenter;
import com.alnovex.lite.modules.authorization.views.UsernameRegView;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.ProfileUtils;
import com.alnovex.lite.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UsernameRegistrationActivity extends BaseActivity implements UsernameRegView {
    public static final String TAG = "UsernameRegistrationActivity";
    /**
     * Result code sent to the caller when the already-registered button is pressed; it differs
     * from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int USER_HAS_ACCOUNT_RESPONSE_CODE = 100;
    /**
     * Holds the profile fetch subscription so onDestroy can clear it if the activity goes away
     * first.
     */
    private CompositeDisposable compositeDisposable;

    @BindView(R.id.welcome_text)
    TextView welcomeText;

    @BindView(R.id.username)
    TextInputEditText inputEditText;

    @BindView(R.id.nick_name_description)
    TextView nickNameDescription;

    @BindView(R.id.nick_registration_button)
    CircularProgressButton registrationButton;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.checking_text)
    TextView checkingText;

    @BindView(R.id.already_registered_button)
    AppCompatButton alreadyRegisteredButton;

    UsernameRegistrationPresenter presenter;

    /**
     * Request body prepared in onCreate with device metadata and an optional location; the
     * nickname is filled in only in onNickNameChecked, just before registration.
     */
    private AuthorizationAccount authorizationAccount;

    private Unbinder unbinder;
    private Handler handler;
    /**
     * Pending delayed availability check. It is not cleared after it runs, so the next edit and
     * onDestroy still see it and can cancel its request.
     */
    private Runnable checkNickNameRunnable;
    /**
     * Latest availability request, kept so it can be cancelled while nickCheckState marks it as
     * sent.
     */
    Call<BaseResponse> checkNickCall;
    /**
     * Name of the most recently scheduled check; a response for any other name is ignored, and
     * null means no check is current.
     */
    String lastCheckName;
    /**
     * Set to 1 when the delayed runnable sends its request and back to -1 when a callback arrives;
     * only a positive value allows checkNickCall to be cancelled.
     */
    int nickCheckState = -1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username_registration);
        unbinder = ButterKnife.bind(this);

        compositeDisposable = new CompositeDisposable();

        // Any exit other than the two explicit paths leaves the caller with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        presenter = new UsernameRegistrationPresenter(this);
        // Bound to the main looper, so the delayed check runs on the UI thread and can touch views
        // directly.
        handler = new Handler(this.getMainLooper());

        authorizationAccount = new AuthorizationAccount();
        // Metadata carries the IMEI and Android ID; the device tag is the Android ID passed
        // through CodePrefs.customCoding.
        authorizationAccount.setMetadata(new Metadata(Utils.getImei(this), Utils.getAndroidId(this)));
        authorizationAccount.getMetadata().getDeviceInfo()
            .setTag(CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance())));
        // Location is attached only when a latitude has been stored; with an empty latitude the
        // metadata carries no geo info.
        if (!TextUtils.isEmpty(Prefs.getLatitude())) {
            authorizationAccount.getMetadata()
                .setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
        }

        initContent();
    }

    private void initContent() {
        // Registration stays disabled until a server check reports the typed name as available.
        registrationButton.setEnabled(false);
        nickNameDescription.setText(Html.fromHtml(getString(R.string.nick_name_description)));
        inputEditText.addTextChangedListener(new EditTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text from the field rather than the callback arguments,
                // so every change re-checks the full name.
                checkNickNameIfValidOrExist(inputEditText.getText().toString());
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The parameter shadows the lastCheckName field, and the field is set only when a server check
     * is scheduled. Local rules run in order: allowed characters, then at least 3 characters, then
     * fewer than 30. For example "ab-c" stops at the character rule, "ab" stops at the length
     * rule, and "alice_1" schedules a check.
     */
    private void checkNickNameIfValidOrExist(final String lastCheckName) {
        // Any edit invalidates an earlier "available" result, so the button is disabled before
        // anything else.
        registrationButton.setEnabled(false);
        if (lastCheckName != null && lastCheckName.length() > 0) {
            checkingText.setVisibility(View.VISIBLE);
        } else {
            checkingText.setVisibility(View.GONE);
        }


        // Removes the check scheduled by the previous keystroke and clears the field, so a
        // response already on its way fails the name comparison in onResponse.
        if (checkNickNameRunnable != null) {
            handler.removeCallbacks(checkNickNameRunnable);
            checkNickNameRunnable = null;
            this.lastCheckName = null;
            // A request exists only after the delayed runnable has started it, so cancelling is
            // tied to nickCheckState being 1.
            if (nickCheckState > 0 && checkNickCall != null) {
                checkNickCall.cancel();
                HLog.d(TAG, "request canceled");
            }
        }

        // Only ASCII letters, digits and underscore pass. Any other character, such as a space or
        // a non-Latin letter, shows the invalid-name message and hides the progress bar without
        // scheduling a check.
        if (lastCheckName != null) {
            for (int i = 0; i < lastCheckName.length(); i++) {
                char ch = lastCheckName.charAt(i);
                if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || ch >= 'A' && ch <= 'Z' || ch == '_') {

                } else {
                    checkingText.setText(getString(R.string.nick_name_invalid));
                    checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
                    hideLoading();
                    return;
                }
            }
        }

        if (lastCheckName == null || lastCheckName.length() < 3) {
            checkingText.setText(getString(R.string.field_length_rule));
            checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
            hideLoading();
            return;
        }

        // A name of 30 or more characters is rejected, so the longest accepted name has 29
        // characters.
        if (lastCheckName.length() >= 30) {
            checkingText.setText(getString(R.string.field_max_length_rule));
            checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
            hideLoading();
            return;
        }

        showLoading();
        checkingText.setText(getString(R.string.checking_nickname));
        checkingText.setTextColor(ContextCompat.getColor(this, R.color.fab_light_blue));

        // Storing the name here lets onResponse tell whether its answer is still for the newest
        // name.
        this.lastCheckName = lastCheckName;
        // The runnable captures the parameter, so both the request and the staleness check use the
        // name as it was when scheduled.
        checkNickNameRunnable = new Runnable() {
            @Override public void run() {
                nickCheckState = 1;
                checkNickCall = presenter.checkNickName(lastCheckName);
                checkNickCall.enqueue(new Callback<BaseResponse>() {
                    @Override public void onResponse(@NonNull Call<BaseResponse> call,
                        @NonNull Response<BaseResponse> response) {
                        nickCheckState = -1;
                        hideLoading();
                        // Loading state is reset first. A response whose name no longer matches
                        // lastCheckName belongs to an older keystroke and changes nothing else.
                        if (UsernameRegistrationActivity.this.lastCheckName == null
                            || !UsernameRegistrationActivity.this.lastCheckName.equals(lastCheckName)) {
                            return;
                        }
                        if (response != null) {
                            if (response.isSuccessful()) {
                                showSuccessView(response.body());
                            } else {
                                // Only a 400 status is parsed for a server message; other
                                // unsuccessful statuses fall back to the default already-exists
                                // text in showErrorView.
                                if (response.code() == 400) {
                                    HttpException exception = new HttpException(response);
                                    showErrorView(exception);
                                } else {
                                    showErrorView(null);
                                }
                            }
                        } else {
                            showErrorView(null);
                        }
                    }

                    // Cancellation by a newer keystroke, or a failure for an older name, only
                    // resets the request state; other failures stop loading and ask to retry.
                    @Override public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                        nickCheckState = -1;
                        if (call.isCanceled() || isFinishing() || checkingText == null
                            || UsernameRegistrationActivity.this.lastCheckName == null
                            || !UsernameRegistrationActivity.this.lastCheckName.equals(lastCheckName)) {
                            return;
                        }
                        hideLoading();
                        checkingText.setText(getString(R.string.try_again_please));
                        checkingText.setTextColor(ContextCompat.getColor(UsernameRegistrationActivity.this, R.color.red_400));
                    }
                });
            }
        };

        // A 300 ms delay: typing "alice" quickly replaces four pending checks, and only "alice" is
        // sent to the server.
        handler.postDelayed(checkNickNameRunnable, 300L);

    }

    /**
     * Locks the inputs and starts the button animation; the flow continues in onNickNameChecked or
     * onNickNameCheckError.
     */
    @OnClick(R.id.nick_registration_button) protected void onRegistrationButtonClicked() {
        Utils.hideKeyboard(getCurrentFocus());
        inputEditText.setEnabled(false);
        alreadyRegisteredButton.setEnabled(false);
        registrationButton.startAnimation();
        presenter.checkNick(inputEditText.getText().toString());
    }

    @OnClick(R.id.already_registered_button) protected void onAlreadyRegisteredButtonClicked() {
        // Tells the caller the user wants to use an existing account instead of registering.
        setResult(USER_HAS_ACCOUNT_RESPONSE_CODE);
        this.finish();
    }

    /**
     * A null throwable shows the default already-exists text, a non-HTTP throwable changes
     * nothing, and an HttpException shows the message parsed from its error body. The early
     * returns cover callbacks that arrive after finish() or after unbind has nulled the views.
     */
    @Override public void showErrorView(Throwable t) {
        if (isFinishing()) {
            return;
        }
        if (registrationButton == null || checkingText == null) {
            return;
        }

        String providedNickExist = getString(R.string.nickname_already_exist);
        if (t != null) {
            if (!(t instanceof HttpException)) {
                return;
            }
            HttpException exception = (HttpException) t;
            BaseErrorResponse response = new BaseErrorResponse<>(exception.response());
            switch (response.getCode()) {
                case 5011:
                case 5013:
                    providedNickExist = response.getMessage();
                default:
                    providedNickExist = response.getMessage();
                    break;
            }
        }
        registrationButton.setEnabled(false);
        checkingText.setTextColor(ContextCompat.getColor(this, R.color.red_400));
        checkingText.setText(providedNickExist);
    }

    /**
     * Enables registration for the name just confirmed and shows the available message in the
     * success colour.
     */
    @Override public void showSuccessView(BaseResponse response) {
        if (isFinishing()) {
            return;
        }
        if (registrationButton == null || checkingText == null) {
            return;
        }

        String checkedSuccessNick = getString(R.string.nickname_available);
        registrationButton.setEnabled(true);
        checkingText.setVisibility(View.VISIBLE);
        checkingText.setTextColor(ContextCompat.getColor(this, R.color.sent_money));
        checkingText.setText(checkedSuccessNick);
    }

    @Override public void onNickNameCreated(BasePayload<RegisteredAccount> account) {
        // The nickname, account id, JWT and auth state are saved before the profile fetch, so they
        // persist even if that fetch fails.
        Prefs.saveNickName(inputEditText.getText().toString());
        Prefs.saveAccountId(account.payload.getAccountInformation().getAccountId());
        Prefs.saveJwtToken(account.payload.getToken());
        Prefs.saveAuthState(AuthStates.AUTHORIZED_NICKNAME);
        AccountProfile profile = new AccountProfile();
        profile.setPhoneNumber(account.payload.getAccountInformation().getPhoneNumber());
        profile.setAccountId(account.payload.getAccountInformation().getAccountId());
        Prefs.saveAccountProfile(profile);
        // Stored as country code followed directly by the number, with no separator; for example
        // "+1" and "5550100" become "+15550100".
        Prefs.savePhoneNumber(account.payload.getAccountInformation().getPhoneNumber().getCountryCode()
            + account.payload.getAccountInformation().getPhoneNumber().getPhoneNumber());

        // Both outcomes play the same done animation and finish with RESULT_OK after 500 ms. On
        // success, the basic profile saved above is replaced by the server's profile.
        Disposable d = ProfileUtils.getProfileFromServer(account.payload.getAccountInformation().getAccountId())
            .subscribe(new Consumer<BasePayload<AccountProfile>>() {
                @Override public void accept(BasePayload<AccountProfile> profileBasePayload) throws Exception {
                    Prefs.saveAccountProfile(profileBasePayload.payload);
                    registrationButton.doneLoadingAnimation(Color.parseColor("#01a2ff"),
                        ImageUtils.getBitmapFromVectorDrawable(UsernameRegistrationActivity.this, R.drawable.ic_white_done_134));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 500);
                }
            }, new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    registrationButton.doneLoadingAnimation(Color.parseColor("#01a2ff"),
                        ImageUtils.getBitmapFromVectorDrawable(UsernameRegistrationActivity.this, R.drawable.ic_white_done_134));
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 500);
                }
            });
        // Added to the composite so onDestroy disposes it if the activity is destroyed before the
        // fetch completes.
        compositeDisposable.add(d);
    }

    /**
     * Re-enables the inputs and turns the button back into a retry button; an HttpException also
     * shows the server's message in a dismissible dialog.
     */
    @Override public void onNickNameCreationError(Throwable t) {
        if (isFinishing()) {
            return;
        } else {
            inputEditText.setEnabled(true);
            alreadyRegisteredButton.setEnabled(true);

            registrationButton.doneLoadingAnimation(Color.parseColor("#E81F38"),
                ImageUtils.getBitmapFromVectorDrawable(this, R.drawable.ic_close_white_134));
            registrationButton.setParamsText(getString(R.string.try_again_please));
            registrationButton.revertAnimation();
            registrationButton.setEnabled(true);
            if (t != null && t instanceof HttpException) {
                HttpException exception = (HttpException) t;
                BaseErrorResponse response = new BaseErrorResponse<>(exception.response());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(response.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            }
        }
    }

    /**
     * The nickname is copied into the prepared request only at this point, so registration sends
     * the text in the field when the check succeeds.
     */
    @Override public void onNickNameChecked(BaseResponse checked) {
        authorizationAccount.setNickName(inputEditText.getText().toString());
        presenter.createNicknameRegistration(authorizationAccount);
    }

    /**
     * Same recovery as onNickNameCreationError, used when the check made at submit time fails.
     */
    @Override public void onNickNameCheckError(Throwable t) {
        if (isFinishing()) {
            return;
        } else {
            inputEditText.setEnabled(true);
            alreadyRegisteredButton.setEnabled(true);
            registrationButton.doneLoadingAnimation(Color.parseColor("#E81F38"),
                ImageUtils.getBitmapFromVectorDrawable(this, R.drawable.ic_close_white_134));
            registrationButton.setParamsText(getString(R.string.try_again_please));
            registrationButton.revertAnimation();
            registrationButton.setEnabled(true);
            if (t != null && t instanceof HttpException) {
                HttpException exception = (HttpException) t;
                BaseErrorResponse response = new BaseErrorResponse<>(exception.response());

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(response.getMessage());
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok, null);
                builder.show();
            }
        }
    }

    @Override public void showRetryView() {

    }

    @Override public void hideRetryView() {

    }

    /**
     * Goes through runOnUiThread so callers on other threads can use it, and does nothing once the
     * activity is finishing or the view is unbound.
     */
    @Override public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (progressBar != null) {
            this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        if (progressBar != null) {
            this.runOnUiThread(new Runnable() {
                @Override public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stops the pending check and any request in flight, and clears the profile subscription,
     * before the rest of the teardown. Unbinding comes last; it nulls the view fields that the
     * null checks in the view callbacks rely on.
     */
    @Override public void onDestroy() {
        if (checkNickNameRunnable != null) {
            handler.removeCallbacks(checkNickNameRunnable);
            if (nickCheckState > 0 && checkNickCall != null) {
                checkNickCall.cancel();
            }
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        super.onDestroy();
        presenter.onDestroy();
        registrationButton.dispose();
        unbinder.unbind();
    }
}
