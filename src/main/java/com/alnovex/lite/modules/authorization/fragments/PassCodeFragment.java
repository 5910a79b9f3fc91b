/*
 * Runs a pattern-lock passcode screen inside AuthorizationPagerActivity for login, PIN re-entry,
 * registration and password recovery, with the mode picked by the CODE argument. Finished patterns
 * arrive in the lock listener. In login and PIN modes one pattern goes straight to
 * authorizeAccount; in registration and recovery modes the pattern must be drawn twice and the two
 * must match. authorizeAccount attaches device and location metadata, and continueSilentAuth picks
 * the PassCodePresenter request. The presenter answers through the PassCodeView callbacks, which
 * either store credentials in Prefs and navigate or call resetPin. The listener, the callbacks and
 * resetPin share the fields isAuthorizing, firstAttempt, password and password_1.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.alnovex.constants.CodePrefs;
import com.alnovex.constants.Constants;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.google_pin.PatternLockUtils;
import com.alnovex.lite.custom_views.google_pin.PatternLockView;
import com.alnovex.lite.custom_views.google_pin.PatternLockViewListener;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.authorization.presenters.PassCodePresenter;
import com.alnovex.lite.modules.authorization.views.PassCodeView;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class PassCodeFragment extends BaseFragment implements PassCodeView {

    /**
     * Request code sent with the READ_PHONE_STATE permission request in initContent.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;
    PrivacyNoticeBottomSheet privacyNoticeSheet;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.question)
    ImageButton recoverButton;
    /**
     * Read from the arguments in onCreate. It sets the mode flags in initContent and chooses the
     * follow-up branch in onPasswordUpdated.
     */
    AuthorizationPagerActivity.CODE authCode;
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    private boolean resetPassword;
    private TapaTybeService tapatybeService;
    /**
     * Set to true by authorizeAccount and cleared by resetPin. While it is true, finished patterns
     * are ignored, so a second request cannot start while one is running.
     */
    private boolean isAuthorizing;
    /**
     * Counts failed login callbacks. The count goes back to zero each time it reaches 2.
     */
    private int loginAttempts;
    private boolean isRegistration;
    /**
     * password holds the string built from the latest pattern. password_1 keeps the first entry
     * while the user repeats it in registration or recovery.
     */
    private String password = "", password_1 = "", password_2;
    /**
     * While true in registration or recovery mode, the next valid pattern is treated as the first
     * of the two entries.
     */
    private boolean firstAttempt = true;
    private PassCodePresenter passCodePresenter;
    private boolean pinAuth;
    private AuthorizationAccount authorizationAccount;
    /**
     * Holds the profile subscriptions started in onPasswordUpdated. They are cleared when the view
     * is destroyed so their callbacks stop reaching it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the code under the CODE class name, the same key onCreate reads back. Fragments built
     * any other way have no arguments for onCreate to read.
     */
    public static PassCodeFragment newInstance(AuthorizationPagerActivity.CODE code) {
        Bundle b = new Bundle();
        b.putSerializable(AuthorizationPagerActivity.CODE.class.getName(), code);
        PassCodeFragment passCodeFragment = new PassCodeFragment();
        passCodeFragment.setArguments(b);
        return passCodeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false here only forwards to super. The content is set up later, when the page
        // becomes visible or from onViewCreated.
        setMenuVisibility(false);
        privacyNoticeSheet = new PrivacyNoticeBottomSheet();
        authCode = (AuthorizationPagerActivity.CODE) getArguments().getSerializable(AuthorizationPagerActivity.CODE.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. The caller attaches the returned root view.
        View root = inflater.inflate(R.layout.activity_passcode_pattern, null, false);
        ButterKnife.bind(this, root);
        patternLockView.setCorrectStateColor(ContextCompat.getColor(getContext(), R.color.dark_lime_green));
        patternLockView.setWrongStateColor(ContextCompat.getColor(getContext(), R.color.fire_engine_red));
        // Connects the lock view to mPatternLockViewListener, which drives the whole passcode
        // flow.
        patternLockView.addPatternLockListener(mPatternLockViewListener);
        patternLockView.setTactileFeedbackEnabled(false);
        return root;
    }

    /**
     * Opens a new AuthorizationPagerActivity in RECOVER_PASS mode. The button that triggers this
     * is revealed by onAccountAuthorizeError.
     */
    @OnClick(R.id.question)
    public void onQuestionClicked() {
        startActivity(new Intent(getActivity(), AuthorizationPagerActivity.class)
                .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.RECOVER_PASS));
    }

    /* Initializes the content once the page becomes visible */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // The pager can change visibility before the fragment is attached. Without an activity
            // there is no context for the permission check, so setup is skipped.
            if (getActivity() == null) return;
            initContent();
        }
    }

    /**
     * Device metadata is filled only when the phone-state permission is already granted; otherwise
     * the permission is requested. The mode switch runs either way. If metadata is still missing
     * later, authorizeAccount fills it in.
     */
    private void initContent() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);

        } else {

            authorizationAccount.setMetadata(new Metadata(Utils.getImei(getContext()),
                    Utils.getAndroidId(getContext())));
            // The device tag is the Android ID passed through CodePrefs.customCoding.
            authorizationAccount.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance())));
            // Location is attached only when a non-empty latitude is stored in Prefs.
            if (!TextUtils.isEmpty(Prefs.getLatitude())) {
                authorizationAccount.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
            }
        }
        // Sets at most one mode flag: PIN_AUTH sets pinAuth; FULL_REGISTRATION, REGISTRATION and
        // BIO set isRegistration; RECOVER_PASS sets resetPassword; LOGIN leaves all three false.
        switch (authCode) {
            case PIN_AUTH:
                isRegistration = false;
                resetPassword = false;
                pinAuth = true;
                break;

            case LOGIN:
                isRegistration = false;
                resetPassword = false;
                pinAuth = false;
                break;
            case FULL_REGISTRATION:
            case REGISTRATION:
            case BIO:

                TrackEventsUtils.appPasscodeOneTrack(AlnovexApp.getInstance());
                isRegistration = true;
                resetPassword = false;
                pinAuth = false;
                break;
            case RECOVER_PASS:
                TrackEventsUtils.appPasscodeOneTrack(AlnovexApp.getInstance());
                isRegistration = false;
                resetPassword = true;
                pinAuth = false;
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network builder is initialised each time the view is created, before the service and
        // presenter are taken from it.
        NetworkServiceBuilder.init(Constants.ROOT_URL_TO_BACKEND);
        tapatybeService = NetworkServiceBuilder.getTapatybeService();
        passCodePresenter = new PassCodePresenter(this, tapatybeService);
        // Created before the setMenuVisibility call below, because initContent writes metadata
        // into this object.
        authorizationAccount = new AuthorizationAccount();
        // Only REGISTRATION, LOGIN and PIN_AUTH set up their content right away. Other codes wait
        // for the pager to make the page visible.
        setMenuVisibility(authCode.equals(AuthorizationPagerActivity.CODE.REGISTRATION)
                || authCode.equals(AuthorizationPagerActivity.CODE.LOGIN)
                || authCode.equals(AuthorizationPagerActivity.CODE.PIN_AUTH));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, a registration or recovery flow starts again at the first
        // entry and the title asks the user to create a passcode.
        if (isRegistration || resetPassword) {
            firstAttempt = true;
            ((AuthorizationPagerActivity) getActivity()).setMessageTitle(R.string.create_your_passcode);
            ((AuthorizationPagerActivity) getActivity()).setMessageDescription(R.string.pass_description);
            password_1 = "";
            password = "";
        }
    }

    /**
     * Fills the metadata if it is still missing, shows progress and marks a request as running.
     * With no stored latitude it shows the GPS alert and calls resetPin, which clears
     * isAuthorizing and hides the progress bar. Otherwise it hands off to continueSilentAuth.
     */
    public void authorizeAccount() {
        if (authorizationAccount.getMetadata() == null) {
            authorizationAccount.setMetadata(new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
            authorizationAccount.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance())));
            if (!TextUtils.isEmpty(Prefs.getLatitude())) {
                authorizationAccount.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
            }
        }
        isAuthorizing = true;
        progress.setVisibility(View.VISIBLE);
        if (Prefs.getLatitude() == null || Prefs.getLatitude().isEmpty()) {
            Utils.buildAlertMessageNoGpsApprove(getContext());
            resetPin();
            progress.setVisibility(View.GONE);
        } else {
            continueSilentAuth();
        }
    }

    /**
     * Rebuilds the metadata on every call. The location is always attached here, because
     * authorizeAccount only reaches this method when a latitude is stored.
     */
    private void continueSilentAuth() {

        authorizationAccount.setMetadata(new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
        authorizationAccount.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance())));
        authorizationAccount.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));

        authorizationAccount.setPassword(password);

        // resetPassword sends passwordRecovery. isRegistration sends passwordUpdate. pinAuth sends
        // authorizeLightAccount. Anything else sends loginProfileAccount with the full account.
        // The answers arrive in the matching callbacks below.
        if (resetPassword) {
            TapaTybeMeta tapaTybeMeta = new TapaTybeMeta();
            tapaTybeMeta.setMetadata(authorizationAccount.getMetadata());
            tapaTybeMeta.password = password;
            passCodePresenter.passwordRecovery(tapaTybeMeta);

        } else if (isRegistration) {

            JsonObject jsonObject = new JsonObject();
            // Prefs.getAccountId must hold a numeric string here, or Long.parseLong throws
            // NumberFormatException.
            jsonObject.addProperty("account_id", Long.parseLong(Prefs.getAccountId()));
            jsonObject.addProperty("password", password);
            passCodePresenter.passwordUpdate(jsonObject);

        } else {

            if (pinAuth) {
                // No request is made when no account id is stored.
                if (Prefs.getAccountId() != null) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("account_id", Long.parseLong(Prefs.getAccountId()));
                    jsonObject.addProperty("password", password);
                    passCodePresenter.authorizeLightAccount(jsonObject);

                }
            } else {

                passCodePresenter.loginProfileAccount(authorizationAccount);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clears the profile subscriptions before the view goes away, so their onNext and onError
        // do not touch views or the activity afterwards.
        disposables.clear();
        super.onDestroyView();
    }


    /**
     * Stores the id, token and nickname from the login answer, then asks for the profile. The
     * profile answer leads to onProfileResponse and then processNavigate.
     */
    @Override
    public void onAccountAuthorized(AuthorizedAccount authorizedAccount) {
        Prefs.saveAccountId(authorizedAccount.getAccountId());
        Prefs.saveJwtToken(authorizedAccount.getToken());
        Prefs.saveNickName(authorizedAccount.getNickName());
        passCodePresenter.getProfile();
    }

    @Override
    public void onLightAccountAuthorized(BasePayload<Object> basePayload) {
        // Only a payload code of 2001 saves the password and closes the activity with RESULT_OK.
        // Any other code leaves the screen as it is.
        if (basePayload.code == 2001) {
            Prefs.savePassword(password);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onProfileResponse(BasePayload<AccountProfile> basePayload) {

        // When the profile has a person, its nickname replaces the one saved in
        // onAccountAuthorized.
        AccountProfile accountProfile = basePayload.payload;
        if (accountProfile.getPerson() != null)
            Prefs.saveNickName(accountProfile.getPerson().getNickname());
        Prefs.saveAccountProfile(accountProfile);
        processNavigate();
    }

    @Override
    public void onProfileError(Throwable throwable) {
        resetPin();
    }

    /**
     * Saves the password and the AUTHORIZED_BIO state, then starts MainActivity with a cleared
     * task. TRANSACTION_ITEM is passed on when present. A non-empty room_id switches the target to
     * ChatActivity and copies the chat extras with push set to true. The licence and registered
     * flags are saved after startActivity is called.
     */
    private void processNavigate() {
        Prefs.savePassword(password);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("TRANSACTION_ITEM")) {
            intent.putExtra("TRANSACTION_ITEM", getActivity().getIntent().getStringExtra("TRANSACTION_ITEM"));
        }

        if (getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("room_id"))) {
            intent.putExtra("room_id", getActivity().getIntent().getStringExtra("room_id"))
                    .putExtra("name", getActivity().getIntent().getStringExtra("name"))
                    .putExtra("description", getActivity().getIntent().getStringExtra("description"))
                    .putExtra("deleted_id", getActivity().getIntent().getStringExtra("deleted_id"))
                    .putExtra("avatar", getActivity().getIntent().getStringExtra("avatar"))
                    .putExtra("push", true)
                    .putExtra("chat_type", getActivity().getIntent().getSerializableExtra("chat_type"))
                    .putExtra("is_group", getActivity().getIntent().getBooleanExtra("is_group", false));
            if (getActivity().getIntent().hasExtra("nick_name"))
                intent.putExtra("nick_name", getActivity().getIntent().getStringExtra("nick_name"));
            intent.setClass(getContext(), ChatActivity.class);
        }
        startActivity(intent);
        Prefs.saveLicence(true);
        Prefs.saveRegistered(true);
    }

    @Override
    public void onAccountAuthorizeError(Throwable throwable) {
        // First failure: the count is 1 and only the pin resets. Second failure: the count is 2,
        // the recover button is animated in and the count goes back to 0. So the button is shown
        // again after every second failure.
        loginAttempts++;
        if (loginAttempts == 2) {
            AnimationSet set = new AnimationSet(true);
            // Scales the button from nothing to full size around its centre, with an overshoot
            // tension of 2, over 150 ms after a 50 ms delay.
            Animation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(animation);
            set.setInterpolator(new OvershootInterpolator(2));
            set.setDuration(150);
            set.setStartOffset(50);
            recoverButton.startAnimation(set);
            recoverButton.setVisibility(View.VISIBLE);
            loginAttempts = 0;
        }
        resetPin();
    }

    @Override
    public void onRecoverPasswordError(Throwable throwable) {
        resetPin();
    }

    @Override
    public void onUserPasswordReset(BasePayload<Object> basePayload) {
        // Only code 5006 goes on to log in with the stored account. Any other code resets the pin.
        if (basePayload.code == 5006) {
            passCodePresenter.loginProfileAccount(authorizationAccount);
        } else {
            resetPin();
        }
    }

    @Override
    public void onUserPasswordResetError(Throwable throwable) {
        resetPin();
    }

    @Override
    public void onPasswordRecovered(BasePayload<Object> basePayload) {
        // The password is set again before logging in. The login answer then follows the
        // onAccountAuthorized path.
        authorizationAccount.setPassword(password);
        passCodePresenter.loginProfileAccount(authorizationAccount);
    }

    @Override
    public void onPasswordUpdated(BasePayload<Object> basePayload) {
        // Password, auth state and the registered flag are saved before the profile is fetched, so
        // they are kept even if the fetch fails.
        Prefs.savePassword(password);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        Prefs.saveRegistered(true);
        // PIN_AUTH, LOGIN and FULL_REGISTRATION fetch the profile and then open MainActivity or
        // ChatActivity. REGISTRATION and BIO fetch the profile and then close the activity with
        // RESULT_OK.
        switch (authCode) {
            case PIN_AUTH:
            case LOGIN:
            case FULL_REGISTRATION:
                // The request runs on the io scheduler and the result is handled on the main
                // thread, where views and activities may be touched.
                disposables.add(tapatybeService.getAccountProfile(Prefs.getAccountId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<BasePayload<AccountProfile>>() {
                            @Override
                            public void onNext(BasePayload<AccountProfile> accountProfileBasePayload) {
                                AccountProfile accountProfile = accountProfileBasePayload.payload;
                                Prefs.saveAccountProfile(accountProfile);
                                if (accountProfile.getPerson() != null)
                                    Prefs.saveNickName(accountProfile.getPerson().getNickname());
                                Intent intent = new Intent(getContext(), MainActivity.class);

                                // Builds the same navigation as processNavigate, but the licence
                                // flag is not saved.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("TRANSACTION_ITEM")) {
                                    intent.putExtra("TRANSACTION_ITEM", getActivity().getIntent().getStringExtra("TRANSACTION_ITEM"));
                                }

                                if (getActivity().getIntent() != null && !TextUtils.isEmpty(getActivity().getIntent().getStringExtra("room_id"))) {
                                    intent.putExtra("room_id", getActivity().getIntent().getStringExtra("room_id"))
                                            .putExtra("name", getActivity().getIntent().getStringExtra("name"))
                                            .putExtra("description", getActivity().getIntent().getStringExtra("description"))
                                            .putExtra("deleted_id", getActivity().getIntent().getStringExtra("deleted_id"))
                                            .putExtra("avatar", getActivity().getIntent().getStringExtra("avatar"))
                                            .putExtra("push", true)
                                            .putExtra("chat_type", getActivity().getIntent().getSerializableExtra("chat_type"))
                                            .putExtra("is_group", getActivity().getIntent().getBooleanExtra("is_group", false));
                                    if (getActivity().getIntent().hasExtra("nick_name"))
                                        intent.putExtra("nick_name", getActivity().getIntent().getStringExtra("nick_name"));
                                    intent.setClass(getContext(), ChatActivity.class);
                                }
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable t) {
                                resetPin();
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
                break;
            case REGISTRATION:
            case BIO:
                disposables.add(tapatybeService.getAccountProfile(Prefs.getAccountId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ResourceSubscriber<BasePayload<AccountProfile>>() {
                            @Override
                            public void onNext(BasePayload<AccountProfile> accountProfileBasePayload) {
                                AccountProfile accountProfile = accountProfileBasePayload.payload;
                                if (accountProfile.getPerson() != null)
                                    Prefs.saveNickName(accountProfile.getPerson().getNickname());
                                Prefs.saveAccountProfile(accountProfile);
                                // The wallet address is saved only when the wallet response and
                                // its address are both present.
                                if (accountProfile.getWalletResponse() != null && accountProfile.getWalletResponse().getAddress() != null)
                                    Prefs.saveWalletAddress(accountProfile.getWalletResponse().getAddress());
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            public void onError(Throwable t) {
                                resetPin();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
                break;
        }
    }

    /**
     * Returns to a clean first-entry state. It hides progress, clears isAuthorizing, both
     * passwords and firstAttempt, and shows the pattern as wrong.
     */
    private void resetPin() {
        progress.setVisibility(View.GONE);
        isAuthorizing = false;
        password = "";
        password_1 = "";
        firstAttempt = true;
        // The title and description are set only when the host is an AuthorizationPagerActivity.
        if (getActivity() instanceof AuthorizationPagerActivity) {
            ((AuthorizationPagerActivity) getActivity()).setMessageTitle(R.string.enter_your_passcode);
            ((AuthorizationPagerActivity) getActivity()).setMessageDescription(R.string.pass_description);
        }
        // Records the first-entry event again, since the user starts over.
        TrackEventsUtils.appPasscodeOneTrack(AlnovexApp.getInstance());
        patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
        // The 400 ms delay keeps the wrong-state colours visible before the pattern is wiped.
        new Handler().postDelayed(() -> patternLockView.clearPattern(), 400);
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Patterns drawn while a request is running are dropped.
            if (isAuthorizing) return;
            password = PatternLockUtils.patternToString(patternLockView, pattern);
                // Only a pattern string of length 5 is accepted. A shorter or longer one is shown
                // as wrong and left on screen, with no state change other than password.
                if (password.length() != 5) {
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    return;
                }
                patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                 if (!isAuthorizing && password.length() == 5) {
                     // Second entry: if the first entry gave string A, drawing A again calls
                     // authorizeAccount. Drawing anything else clears both strings, sets
                     // firstAttempt back to true and flashes the pattern as wrong, so the user
                     // starts over.
                     if ((isRegistration || resetPassword) && !firstAttempt) {
                        if (password_1.equals(password)) {
                            authorizeAccount();
                        } else {
                            password_1 = "";
                            password = "";
                            ((AuthorizationPagerActivity) getActivity()).setMessageTitle(R.string.enter_your_passcode);
                            ((AuthorizationPagerActivity) getActivity()).setMessageDescription(R.string.pass_description);
                            firstAttempt = true;
                            patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                            TrackEventsUtils.appPasscodeOneTrack(AlnovexApp.getInstance());
                            new Handler().postDelayed(() -> patternLockView.clearPattern(), 400);
                        }
                    } else if (firstAttempt && (isRegistration || resetPassword)) {
                         firstAttempt = false;
                        ((AuthorizationPagerActivity) getActivity()).setMessageTitle(R.string.repeat_pass);
                        ((AuthorizationPagerActivity) getActivity()).setMessageDescription(R.string.pass_description);
                         password_1 = new String(password);
                         password = "";

                        TrackEventsUtils.appPasscodeTwoTrack(AlnovexApp.getInstance());
                        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                        new Handler().postDelayed(() -> patternLockView.clearPattern(), 400);
                        TrackEventsUtils.appSignUp(AlnovexApp.getInstance());
                    } else if (!isRegistration && !resetPassword){
                         authorizeAccount();
                    }
                }
        }

        @Override
        public void onCleared() {
        }
    };
}
