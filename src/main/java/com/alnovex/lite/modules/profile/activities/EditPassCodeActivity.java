/*
 * Runs a pass code change on a pattern lock. Each finished pattern becomes a string, and only
 * five-character strings are acted on. Without a transaction token, the step field moves from 0 to
 * 1 to 2. Step 0 checks the old code, against the stored one or, when none is stored, against the
 * server through the presenter. Step 1 takes the new code and step 2 confirms it, then uploads an
 * AccountPassword and saves the new code when the upload succeeds. With a "TOKEN" extra, a step-0
 * pattern is sent as a login with device metadata instead, and the presenter's callbacks finish
 * the activity.
 */
package com.alnovex.lite.modules.profile.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.constants.Constants;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.google_pin.PatternLockUtils;
import com.alnovex.lite.custom_views.google_pin.PatternLockView;
import com.alnovex.lite.custom_views.google_pin.PatternLockViewListener;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.request.trash.profile.AccountPassword;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.dialogs.AnimationDialog;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.profile.presenters.EditPassCodePresenter;
import com.alnovex.lite.modules.profile.views.EditPassCodeView;
import com.alnovex.lite.modules.profile.views.LightAccountAuthCallback;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;

import java.util.List;

public class EditPassCodeActivity extends BaseActivity implements EditPassCodeView {

    @BindView(R.id.steps)
    TextView steps;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;

    private AuthorizationAccount authorizationAccount;

    /**
     * The string of the latest finished pattern. resetPin sets it to "", so the equals checks
     * below only ever compare freshly drawn input.
     */
    private String password = "";
    /**
     * The code entered at step 1, checked against the step-2 pattern. resetPin blanks it, so a
     * failed confirmation means the new code must be drawn again.
     */
    private String newPassword;
    /**
     * When this is non-empty, onComplete switches to login mode and skips the change flow
     * entirely.
     */
    private String transactionToken;
    /**
     * Set while a login or upload is pending, and cleared by resetPin. While it is true,
     * onComplete ignores patterns, so a second request cannot start.
     */
    private boolean isAuthorizing;
    private int step = 0;
    /**
     * Counts failed old-code checks on both the local and the server path and is never reset.
     * Because of the == test, only the fifth failure calls NetworkError.processError(403).
     */
    private int attempts = 0;
    private EditPassCodePresenter editPassCodePresenter;
    /**
     * Created lazily by showProgressDialog and reused on later calls.
     */
    private ProgressDialog progressDialog;

    // View modes passed to setViewMode: 0 = correct, 2 = wrong
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            HLog.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            HLog.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            if (isAuthorizing)
                return;

            // Any length other than five is marked wrong and returns early, leaving step and
            // attempts unchanged.
            password = PatternLockUtils.patternToString(patternLockView, pattern);
            if (password.length() != 5) {
                patternLockView.setViewMode(2);
                return;
            }
            // This branch returns before any change to step, so step stays 0 in token mode and
            // every five-character pattern starts a login.
            if (!TextUtils.isEmpty(transactionToken)) {
                if (step == 0 && password.length() == 5) {
                    authorizeAccount();
                }
                return;
            }
            if (step == 0 && password.length() == 5) {
                String oldPassword = Prefs.getPassword();
                // With no code stored locally, the server checks the entered pattern. On success
                // it is stored, so the step-2 upload can read it back through Prefs.getPassword()
                // as the old code.
                if (oldPassword == null) {
                    showProgressDialog();
                    editPassCodePresenter.authorizeLightAccount(password, new LightAccountAuthCallback() {
                        @Override
                        public void onLightAccountAuthorized( BasePayload<Object> body) {
                            // This save must come before resetPin, because resetPin empties
                            // password.
                            Prefs.savePassword(password);
                            step = 1;
                            steps.setText(getResources().getString(R.string.new_pass_code));
                            patternLockView.setViewMode(0);
                            resetPin();
                            hideProgressDialog();
                        }

                        @Override
                        public void onLightAccountAuthorizeError(Throwable e) {
                            hideProgressDialog();
                            step = 0;
                            patternLockView.setViewMode(2);
                            steps.setText(getResources().getString(R.string.old_pass_code));
                            resetPin();
                            if (++attempts == 5) {
                                NetworkError.processError(403);
                            }
                        }
                    });
                } else {
                    // The entered pattern is compared with the locally stored code. A mismatch
                    // keeps step at 0 and counts toward attempts, the same as a server rejection.
                    if (password.equals(oldPassword)) {
                        step = 1;
                        steps.setText(getResources().getString(R.string.new_pass_code));
                        patternLockView.setViewMode(0);
                        resetPin();
                    } else {
                        step = 0;
                        patternLockView.setViewMode(2);
                        steps.setText(getResources().getString(R.string.old_pass_code));

                        resetPin();
                        if (++attempts == 5) {
                            NetworkError.processError(403);
                        }
                    }
                }
            } else if (step == 1 && password.length() == 5) {
                // resetPin is not used here because it would blank newPassword. The pattern is
                // cleared directly after 200 ms instead, and password is emptied by hand.
                steps.setText(getResources().getString(R.string.confirm_pass_code));
                patternLockView.setViewMode(0);
                new Handler().postDelayed(() -> patternLockView.clearPattern(), 200);
                newPassword = password;
                step = 2;
                password = "";
            } else if (step == 2 && password.length() == 5) {
                // If the two codes match, the old code comes from Prefs and isAuthorizing blocks
                // input until onSavePassCodeResponse or onSavePassCodeFail. If they differ, step
                // goes back to 1 and resetPin wipes newPassword. For example, "12345" followed by
                // "12354" marks the pattern wrong and asks for the new code again.
                if (password.equals(newPassword)) {
                    AccountPassword accountPassword = new AccountPassword();
                    accountPassword.setAccountId(Prefs.getAccountId());
                    accountPassword.setOldPassword(Prefs.getPassword());
                    accountPassword.setNewPassword(password);

                    editPassCodePresenter.uploadUserPassCode(accountPassword);
                    progress.setVisibility(View.VISIBLE);
                    isAuthorizing = true;
                } else {
                    patternLockView.setViewMode(2);
                    steps.setText(getResources().getString(R.string.new_pass_code));
                    resetPin();
                    password = "";
                    isAuthorizing = false;
                    step = 1;
                }
            }
            HLog.d(getClass().getName(), "Pattern complete");
        }

        @Override
        public void onCleared() {
            HLog.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_edit_pattern);
        ButterKnife.bind(this);
        // The builder is initialised with the backend root before its service is fetched for the
        // presenter.
        NetworkServiceBuilder.init(Constants.ROOT_URL_TO_BACKEND);
        Prefs.getAccountProfile();
        editPassCodePresenter = new EditPassCodePresenter(this, NetworkServiceBuilder.getTapatybeService());

        // The token comes only from this extra. Without it, transactionToken stays null and the
        // normal change flow runs.
        if (getIntent() != null && getIntent().hasExtra("TOKEN")){
             transactionToken = getIntent().getStringExtra("TOKEN");
        }

        steps.setVisibility(View.VISIBLE);
        description.setVisibility(View.GONE);
        patternLockView.setCorrectStateColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_lime_green));
        patternLockView.setWrongStateColor(ContextCompat.getColor(getApplicationContext(), R.color.fire_engine_red));
        // The listener is added last, after the colours for the correct and wrong states are set.
        patternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    /**
     * Builds the login from the current pattern, the IMEI, the Android ID and the token. Geo info
     * is attached only when a latitude is stored, and the longitude is not checked. The result
     * comes back through onAccountAuthorized or onAccountAuthorizeError.
     */
    public void authorizeAccount(){
                progress.setVisibility(View.VISIBLE);
                authorizationAccount = new AuthorizationAccount();
                authorizationAccount.setPassword(this.password);
                authorizationAccount.setMetadata(new Metadata(Utils.getImei(this), Utils.getAndroidId(this),transactionToken));
                if (!TextUtils.isEmpty(Prefs.getLatitude()))
                    authorizationAccount.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
                isAuthorizing = true;
                editPassCodePresenter.loginProfileAccount(authorizationAccount);
    }


    @Override
    public void onAccountAuthorized(AuthorizedAccount body) {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Counts failed logins. The third failure finishes with RESULT_CANCELED, but the wrong mode
     * and resetPin still run for that call.
     */
    int authorizeFailures = 0;
    @Override
    public void onAccountAuthorizeError(Throwable e) {
        if (++ authorizeFailures == 3){
            setResult(RESULT_CANCELED);
            finish();
        }
        patternLockView.setViewMode(2);
        resetPin();
    }


    /**
     * Hides the progress bar, clears the pending flag and both entered codes, and clears the drawn
     * pattern 400 ms later. Until then the current view mode stays on screen.
     */
    private void resetPin() {
        progress.setVisibility(View.GONE);
        isAuthorizing = false;
        password = "";
        newPassword = "";
        new Handler().postDelayed(() -> patternLockView.clearPattern(), 400);
    }


    @OnClick(R.id.question)
    public void onQuestionClicked(){
        AnimationDialog dialog = AnimationDialog.newInstance(3);
        dialog.show(getSupportFragmentManager(), "password");
    }


    @Override
    public void onSavePassCodeResponse(BasePayload<Object> body) {
        progress.setVisibility(View.GONE);
        CustomToast.showCustomToast(this, getString(R.string.passcode_updated));
        // At this point password holds the confirmed new code. It must be saved before resetPin
        // empties it.
        Prefs.savePassword(password);
        finish();
        isAuthorizing = false;
        resetPin();
    }

    @Override
    public void onSavePassCodeFail(Throwable e) {
        // On failure the activity finishes without saving, so the locally stored code stays the
        // old one.
        progress.setVisibility(View.GONE);
        CustomToast.showCustomToast(this, getString(R.string.fail));
        finish();
        resetPin();
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it shows one reused dialog that
     * cannot be cancelled.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sync));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
