/*
 * Verifies the user's phone number with a Sinch flash call and then carries on the authorization
 * flow selected by the pager page code. When the fragment becomes visible, setMenuVisibility
 * builds fullPhoneNumber from the saved phone request and checks runtime permissions. Once every
 * permission is granted, createVerification starts the call and a 60-second countdown.
 * MyVerificationListener reacts to the result: on success it rebuilds and saves a
 * PhoneNumberRequest, then hands off to a presenter or the pager according to pageCode. The
 * presenter callbacks either register the account after reCAPTCHA or log in, store the account id,
 * token and auth state in Prefs, and then finish the activity or advance the pager.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.gson.Gson;
import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.models.response.tapatybe.CaptchaErrorResponse;
import com.alnovex.lite.modules.authorization.CaptchaErrors;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.presenters.PassCodePresenter;
import com.alnovex.lite.modules.authorization.presenters.SmsCodeValidationPresenter;
import com.alnovex.lite.modules.authorization.views.OnCaptchaValidateListener;
import com.alnovex.lite.modules.authorization.views.PassCodeView;
import com.alnovex.lite.modules.authorization.views.SmsCodeValidationView;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.PhoneNumberRealm;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.storage.models.response.CaptchaResponse;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DialogsUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.sinch.verification.Config;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.PhoneNumberUtils;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;
import retrofit2.Response;

public class FlashCallFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback,
        PassCodeView, SmsCodeValidationView {
    private static final String TAG = FlashCallFragment.class.getSimpleName();
    /**
     * Tag used only by onAccountAuthorizeError when it logs a parse failure; the other log calls
     * use TAG.
     */
    private static final String LOG_TAG = "SmsCodeValidationAct";
    @BindView(R.id.progress)
    LottieAnimationView progress;
    @BindView(R.id.refresh)
    View tryAgain;
    @BindView(R.id.timer)
    TextView timerTv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    /**
     * Request code passed to Fragment.requestPermissions; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 21;
    /**
     * Holds the country code and number joined without a separator, for example "1" + "2025550123"
     * gives "12025550123". onVerified later reassigns it to the number part alone.
     */
    String fullPhoneNumber;

    private SmsCodeValidationPresenter presenter;
    private PassCodePresenter passCodePresenter;

    /**
     * Chooses the branch taken after verification, account creation and authorization. It is read
     * from the arguments in onCreate.
     */
    private AuthorizationPagerActivity.CODE pageCode;
    private AuthorizationAccount authorizationAccount;
    /**
     * Keeps its value between onCodeValidated calls, because a payload code not listed in the
     * switch leaves it unchanged.
     */
    private boolean isRegistration;
    CountDownTimer timeoutTimer;
    /**
     * Set from Prefs when the page becomes visible and replaced in onVerified.
     * onPhoneNumberChanged reads whichever value was set last.
     */
    private PhoneNumberRequest phoneNumberRequest;

    /**
     * ISO country used as the region hint when the number is formatted to E.164.
     */
    private String mCountryIso;

    public static FlashCallFragment newInstance(
            AuthorizationPagerActivity.CODE pageCode) {
        // The page code is stored under the CODE class name, which is the same key onCreate reads
        // back.
        FlashCallFragment fragment = new FlashCallFragment();
        Bundle args = new Bundle();
        args.putSerializable(AuthorizationPagerActivity.CODE.class.getName(), pageCode);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String[] FLASH_CALL_PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_NETWORK_STATE,
    };

    /**
     * Returns true as soon as any one of the missing permissions calls for a rationale. An empty
     * list returns false.
     */
    private boolean needPermissionsRationale(List<String> permissions) {
        for (String permission : permissions)
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return true;
        return false;
    }

    /**
     * Keeps only the permissions that are not granted, in the order of the input array. An empty
     * result means the verification can start straight away.
     */
    private List<String> getMissingPermissions(String[] permissions) {
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), permission);
            if (result != PackageManager.PERMISSION_GRANTED)
                missingPermissions.add(permission);
        }
        return missingPermissions;
    }

    private void initiateFlashCall() {
        // Must run before getE164Number and the phone label read fullPhoneNumber. The saved
        // request must exist, because it is read without a null check.
        fullPhoneNumber = Prefs.getPhoneNumberRequest().getPhoneNumber().getCountryCode()
                + Prefs.getPhoneNumberRequest().getPhoneNumber().getPhoneNumber();
        requestPermissions();
    }

    /**
     * This public no-argument method sits beside the inherited
     * Fragment.requestPermissions(String[], int), which the last statement calls. It is re-entered
     * from onRequestPermissionsResult and from the verification fallback. Each time, it either
     * starts a new verification or asks again for whatever is still missing.
     */
    public void requestPermissions() {
        List<String> missingPermissions = getMissingPermissions(FLASH_CALL_PERMISSIONS);
        if (missingPermissions.isEmpty()) {
            createVerification();
            return;
        } else if (needPermissionsRationale(missingPermissions)) {
            String permissionList = "read your " + "calls";
            CustomToast.showCustomToast(FacebookSdk.getApplicationContext(), "This application needs permissions to " +
                    permissionList + " to automatically verify your phone, you may disable the permissions once you have been verified.");
        }
        this.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]),
                REQUEST_CODE_ASK_PERMISSIONS);
    }

    /**
     * Starts the call, shows the progress animation and restarts the countdown, in that order.
     * Calling it again starts a fresh verification and resets the timer.
     */
    private void createVerification() {
        Config config = SinchVerification.config().applicationKey("YOUR_SINCH_APPLICATION_KEY").context(FacebookSdk.getApplicationContext()).build();

        VerificationListener listener = new MyVerificationListener();

        // The listener is an inner class, so its callbacks can reach this fragment's views and
        // fields.
        Verification verification = SinchVerification.createFlashCallVerification(config, getE164Number(), listener, true);
        verification.initiate();
        progress.setVisibility(View.VISIBLE);
        setTimeoutTimer();

        HLog.d(TAG, "Initializing..." + getE164Number());
    }

    /**
     * Prefixes "+" and formats the number with the platform formatter on API 28 and above, and
     * with the Sinch helper below that. For example, "12025550123" with ISO "US" is formatted from
     * "+12025550123".
     */
    private String getE164Number() {
        if (Build.VERSION.SDK_INT >= 28) {
            return android.telephony.PhoneNumberUtils.formatNumberToE164("+" + fullPhoneNumber, mCountryIso);
        } else {
            return PhoneNumberUtils.formatNumberToE164("+" + fullPhoneNumber, mCountryIso);
        }
    }

    static {
        // Runs once when the class loads and sends the Sinch SDK log output to
        // android.util.Log.println.
        SinchVerification.setLogger(Log::println);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The false branch of setMenuVisibility only calls super, so it is safe to call here
        // before the fields and views exist.
        super.onCreate(savedInstanceState);
        setMenuVisibility(false);
        mCountryIso = PhoneNumberUtils.getDefaultCountryIso(FacebookSdk.getApplicationContext());
        // Reads the same key that newInstance wrote. The arguments must be present, because they
        // are dereferenced directly.
        pageCode = (AuthorizationPagerActivity.CODE) getArguments()
                .getSerializable(AuthorizationPagerActivity.CODE.class.getName());
        authorizationAccount = new AuthorizationAccount();
        passCodePresenter = new PassCodePresenter(this, NetworkServiceBuilder.getTapatybeService());
        presenter = new SmsCodeValidationPresenter(this, NetworkServiceBuilder.getTapatybeService());
    }

    /**
     * Returns the pager to the previous page and hides the button. The button is shown again by a
     * timeout, a failed verification or a denied permission.
     */
    @OnClick(R.id.refresh)
    public void onTryAgainClicked() {
        ((AuthorizationPagerActivity) getActivity()).prevPage();
        tryAgain.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flash_call_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * With true, this starts the whole flow: it reloads the request, starts the verification,
     * shows the number and records registration step 2. It returns early when the fragment has no
     * context, and the views must already be bound because userPhone is written.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            if (getContext() == null) return;
            phoneNumberRequest = Prefs.getPhoneNumberRequest();
            // Must precede the setText below, which formats fullPhoneNumber as set by this call.
            initiateFlashCall();
            userPhone.setText(
                    android.telephony.PhoneNumberUtils.formatNumber(
                            "+" + fullPhoneNumber, Locale.US.getCountry()
                    )
            );
            Prefs.saveRegStep(2);
            TrackEventsUtils.appWaitingSmsTrack(AlnovexApp.getInstance());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The account metadata is built here, once the view exists. onCodeValidated and onVerified
        // later send this same authorizationAccount to the presenters.
        authorizationAccount.setMetadata(new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
        authorizationAccount.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(AlnovexApp.getInstance())));
        // Geo info is attached only when a latitude has been saved. The longitude is not checked
        // separately.
        if (!TextUtils.isEmpty(Prefs.getLatitude()))
            authorizationAccount.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
        // For the SMS page the flash call starts as soon as the view is ready. Other page codes
        // only start it when setMenuVisibility(true) is called later.
        setMenuVisibility(pageCode.equals(AuthorizationPagerActivity.CODE.SMS));
    }

    @Override
    public void onCodeValidated(BasePayload payload) {
        TrackEventsUtils.appLoginTrack(AlnovexApp.getInstance());
        switch (payload.code) {
            case 6003:
                isRegistration = true;
                break;
            case 6002:
                isRegistration = false;
                break;
            case 6004:
                isRegistration = false;
                break;
            case -1:
                isRegistration = false;
                break;
            case 6007:
                isRegistration = false;
                break;
        }
        if (isRegistration) {
            // The registration path runs reCAPTCHA first. The listener below decides whether the
            // account is registered, the pager steps back, or the activity closes.
            presenter.requestReCaptchaValidation(getActivity(), new OnCaptchaValidateListener() {
                @Override
                public void onCaptchaValidated(CaptchaResponse captchaResponse) {
                    // Registers only when the response is non-null and its code is 9006. Any other
                    // response does nothing, so the screen stays as it is.
                    if (captchaResponse != null && captchaResponse.getCode() == 9006) {
                        // A saved account id is copied into the request when present. Otherwise
                        // the request goes out without one.
                        if (Prefs.getAccountId() != null) {
                            authorizationAccount.setAccountId(Prefs.getAccountId());
                        }
                        presenter.registerProfileAccount(authorizationAccount);
                    }
                }

                @Override
                public void onCaptchaMobileValidationError(Exception error) {
                    // Network, generic and timeout status codes ask the user to retry on the
                    // previous page. Any other ApiException status shows its mapped message in a
                    // dialog that closes the activity. Non-ApiException errors show a generic
                    // dialog that also closes the activity.
                    if (error instanceof ApiException) {
                        ApiException apiException = (ApiException) error;
                        switch (apiException.getStatusCode()) {
                            case CommonStatusCodes.NETWORK_ERROR:
                            case CommonStatusCodes.ERROR:
                            case CommonStatusCodes.TIMEOUT:
                                CustomToast.showCustomToast(getActivity(), getString(R.string.try_again_please));
                                ((AuthorizationPagerActivity) getActivity()).prevPage();
                                break;
                            default:
                                DialogsUtils.setDialogs(CaptchaErrors.getErrorMessageForResponse(getActivity(),
                                        apiException.getStatusCode()), getActivity(), (dialogInterface, i) -> getActivity().finish());
                                break;
                        }
                    } else {
                        DialogsUtils.setDialogs(getString(R.string.smth_went_wrong), getActivity(),
                                (dialogInterface, i) -> getActivity().finish());
                    }
                }

                @Override
                public void onCaptchaServerValidationError(Throwable error) {
                    // HTTP errors show the server message; other throwables show a generic
                    // message. Both close the activity.
                    if (error instanceof retrofit2.HttpException) {
                        retrofit2.HttpException httpException = (retrofit2.HttpException) error;
                        // The message shown comes from the error body of the HTTP response wrapped
                        // by CaptchaErrorResponse.
                        final CaptchaErrorResponse errorResponse = new CaptchaErrorResponse(httpException.response());
                        DialogsUtils.setDialogs(errorResponse.getMessage(), getContext(), (dialogInterface, i) ->
                                getActivity().finish());
                    } else {
                        DialogsUtils.setDialogs(getString(R.string.smth_went_wrong), getActivity(),
                                (dialogInterface, i) -> getActivity().finish());
                    }
                }

                @Override
                public void onCaptchaValidationUnknownError() {
                    CustomToast.showCustomToast(getActivity(), getString(R.string.try_again_please));
                    ((AuthorizationPagerActivity) getActivity()).prevPage();
                }
            });
        } else {
            // Login uses the same authorizationAccount whose metadata was filled in onViewCreated.
            passCodePresenter.loginProfileAccount(authorizationAccount);
        }
    }

    @Override
    public void onCodeErrorValidation(Throwable error) {
        // Converts the throwable into a payload. Null means there is nothing to show. Only code
        // 4018 shows a dialog, and all other codes are ignored.
        BasePayload basePayload = NetworkError.getErrorResponse((BaseMixpanelActivity) getActivity(), error);
        if (basePayload == null) return;
        switch (basePayload.code) {
            case 4018:
                DialogsUtils.setDialogs(getString(R.string.number_is_suspicious), getContext(), null);
                break;
        }
    }

    /**
     * When every permission is granted, requestPermissions is re-entered and creates the
     * verification. A denial shows the try-again button instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // Starts false for an empty result array, which arrives when the request is cancelled,
            // so a cancelled request counts as a denial.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults)
                if (grantResult != PackageManager.PERMISSION_GRANTED) allGranted = false;
            if (allGranted) {
                // Checks the permissions again instead of creating the verification directly. If
                // anything is still missing, the request runs once more.
                requestPermissions();
            } else if (tryAgain != null) {
                tryAgain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAccountCreated(BasePayload<RegisteredAccount> basePayload) {
        // Stores the account id first, then the token, auth state, profile, phone number and
        // registered flag. Analytics identify runs after the profile has been saved.
        Prefs.saveAccountId(basePayload.payload.getAccountInformation().getAccountId());
        // The token is stored when none is saved yet or when it differs from the new one.
        if (Prefs.getJwtToken() == null || !Prefs.getJwtToken().equals(basePayload.payload.getToken()))
            Prefs.saveJwtToken(basePayload.payload.getToken());
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        AccountProfile accountProfile = Prefs.getAccountProfile();
        // Creates a new profile when none is stored, so the phone number and id can always be set.
        if (accountProfile == null) accountProfile = new AccountProfile();
        accountProfile.setPhoneNumber(basePayload.payload.getAccountInformation().getPhoneNumber());
        accountProfile.setAccountId(basePayload.payload.getAccountInformation().getAccountId());
        Prefs.saveAccountProfile(accountProfile);
        TrackEventsUtils.identify();
        TrackEventsUtils.appConfirmedCodeTrack(AlnovexApp.getInstance());
        Prefs.savePhoneNumber(basePayload.payload.getAccountInformation().getPhoneNumber().getCountryCode()
                + basePayload.payload.getAccountInformation().getPhoneNumber().getPhoneNumber());
        Prefs.saveRegistered(true);
        // PHONE and SMS return RESULT_OK and close the activity, and FULL_REGISTRATION advances
        // the pager. Any other page code leaves the screen unchanged.
        switch (pageCode) {
            case PHONE:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case SMS:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case FULL_REGISTRATION:
                ((AuthorizationPagerActivity) getActivity()).nextPage();
                break;
        }
    }

    @Override
    public void onAccountCreateError(Throwable error) {

    }

    @Override
    public void onAccountAuthorized(AuthorizedAccount authorizedAccount) {
        // Returns without saving anything if the fragment is no longer attached, because the
        // switch below needs the activity.
        if (getActivity() == null || !isAdded()) return;
        Prefs.saveAccountId(authorizedAccount.getAccountId());
        // Unlike onAccountCreated, the token is overwritten unconditionally here.
        Prefs.saveJwtToken(authorizedAccount.getToken());
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        Prefs.savePhoneNumber(authorizedAccount.getPhoneNumber().getCountryCode() + authorizedAccount.getPhoneNumber().getPhoneNumber());
        // RECOVER_PASS advances the pager here as FULL_REGISTRATION does. PHONE and SMS finish
        // with RESULT_OK.
        switch (pageCode) {
            case PHONE:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case SMS:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case FULL_REGISTRATION:
            case RECOVER_PASS:
                ((AuthorizationPagerActivity) getActivity()).nextPage();
                break;
        }
    }

    @Override
    public void onLightAccountAuthorized(BasePayload<Object> basePayload) {

    }

    @Override
    public void onCodeErrorValidationLight(Throwable error) {
    }

    @Override
    public void onPasswordUpdated(BasePayload<Object> basePayload) {

    }

    @Override
    public void onProfileError(Throwable error) {

    }

    @Override
    public void onProfileResponse(BasePayload<AccountProfile> basePayload) {

    }

    @Override
    public void onPhoneNumberChangeError(Throwable error) {
        // Only code 4011 produces feedback, a dialog with a single OK button. A null payload or
        // any other code is ignored.
        BasePayload basePayload = NetworkError.getErrorResponse((BaseMixpanelActivity) getActivity(), error);
        if (basePayload == null) return;
        if (basePayload.code == 4011) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setPositiveButton(R.string.ok, null);
            dialog.setMessage(R.string.number_already_exists);
            dialog.show();
        }
    }

    @Override
    public void onPhoneNumberChanged(BasePayload<Object> basePayload) {
        // Copies the number from the request saved in onVerified into the stored profile. A
        // profile must already be saved, since it is used without a null check.
        AccountProfile accountProfile = Prefs.getAccountProfile();
        accountProfile.setPhoneNumber(phoneNumberRequest.getPhoneNumber());
        Prefs.saveAccountProfile(accountProfile);
        Prefs.savePhoneNumber(phoneNumberRequest.getPhoneNumber().getCountryCode() + phoneNumberRequest.getPhoneNumber().getPhoneNumber());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onRecoverPasswordError(Throwable error) {

    }

    @Override
    public void onPasswordRecovered(BasePayload<Object> basePayload) {

    }

    @Override
    public void onSmsRequested(Object basePayload) {

    }

    @Override
    public void onUserPasswordReset(BasePayload<Object> basePayload) {

    }

    @Override
    public void onUserPasswordResetError(Throwable throwable) {

    }

    @Override
    public void onPhoneCallError(Throwable error) {

    }

    @Override
    public void onPhoneCallRequested(Object basePayload) {

    }

    @Override
    public void onSmsRequestError(Throwable error) {

    }

    @Override
    public void onAccountAuthorizeError(Throwable error) {
        // A non-HTTP error fails the cast, and a bad body fails the Gson parse. Both are caught
        // below and only logged, so the user sees nothing.
        try {
            Response response = ((HttpException) error).response();
            if (response == null) return;
            BasePayload basePayload = new Gson().fromJson((response.errorBody().string()), BasePayload.class);
            // Code 2002 restarts AuthorizationPagerActivity in LOGIN mode. NEW_TASK together with
            // CLEAR_TASK drops the current task's activities.
            if (basePayload.code == 2002) {
                Intent intent = new Intent(getContext(), AuthorizationPagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.LOGIN);
                startActivity(intent);
            }
        } catch (Exception e) {
            HLog.e(LOG_TAG, "Exception getPayloadStringFromResponse = " + e);
        }

    }

    /**
     * Cancels any running countdown first, so only one timer updates the label. It then shows the
     * label and counts down 60 seconds in 1-second ticks.
     */
    public void setTimeoutTimer() {
        stopTimer();
        timerTv.setVisibility(View.VISIBLE);
        timeoutTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds. For example, 59999 ms gives
                // 59 seconds and 0 minutes, and 60000 ms gives 1 minute and 0 seconds.
                long secs = millisUntilFinished / 1000;
                long mins = secs / 60;
                secs = secs % 60;
                try {
                    // Ticks can arrive after the fragment is detached, so the label is updated
                    // only while it is added. Any exception from formatting is printed and the
                    // countdown continues.
                    if (isAdded()) {
                        timerTv.setText(getString(R.string.resend_sms_code_after, mins, (int) secs));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // When the time runs out, the try-again button is shown and the progress animation
                // and label are hidden, provided the fragment is still added.
                if (isAdded()) {
                    tryAgain.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    timerTv.setVisibility(View.INVISIBLE);
                }
            }
        };
        timeoutTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (passCodePresenter != null) {
            passCodePresenter.onDestroy();
        }
    }

    /**
     * Cancels the current countdown if one exists. The reference is kept, so calling this again is
     * harmless.
     */
    private void stopTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Every callback returns at once when the fragment has no context, which guards against
     * results that arrive after it is detached.
     */
    class MyVerificationListener implements VerificationListener {
        @Override
        public void onInitiated(InitiationResult result) {
            if (getContext() == null) return;
            HLog.d(TAG, "Initialized!");
        }

        @Override
        public void onInitiationFailed(Exception exception) {
            if (getContext() == null) return;
            progress.setVisibility(View.GONE);
            tryAgain.setVisibility(View.VISIBLE);
            stopTimer();
            HLog.e(TAG, "Verification initialization failed: " + exception.getMessage());
        }

        @Override
        public void onVerified() {
            if (getContext() == null) return;
            stopTimer();
            // Builds a new request from the saved one. The "+" is stripped from the country code,
            // and fullPhoneNumber is set to the number part only.
            String countryCode = Prefs.getPhoneNumberRequest().getPhoneNumber().getCountryCode();
            phoneNumberRequest = new PhoneNumberRequest();
            PhoneNumberRealm phoneNumberRealm = new PhoneNumberRealm();
            phoneNumberRealm.setCountryCode(countryCode.replace("+", ""));
            fullPhoneNumber = Prefs.getPhoneNumberRequest().getPhoneNumber().getPhoneNumber();
            phoneNumberRealm.setPhoneNumber(fullPhoneNumber);
            phoneNumberRequest.setPhoneNumber(phoneNumberRealm);
            phoneNumberRequest.setMetadata(new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
            // The combined country code and number are saved before the request itself is stored
            // below.
            Prefs.savePhoneNumber(phoneNumberRequest.getPhoneNumber().getCountryCode() + phoneNumberRequest.getPhoneNumber().getPhoneNumber());
            phoneNumberRequest.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(getContext())));
            if (!TextUtils.isEmpty(Prefs.getLatitude()))
                phoneNumberRequest.getMetadata().setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
            Prefs.savePhoneNumberRequest(phoneNumberRequest);
            // CHANGE_NUMBER asks the presenter to change the number, and FULL_REGISTRATION logs
            // in. RECOVER_PASS tracks the event and advances the pager. Every other code validates
            // the number, adding the saved account id when there is one.
            switch (pageCode) {
                case CHANGE_NUMBER:
                    presenter.changePhoneNumber();
                    break;
                case FULL_REGISTRATION:
                    passCodePresenter.loginProfileAccount(authorizationAccount);
                    break;
                case RECOVER_PASS:
                    TrackEventsUtils.appConfirmedCodeForLoginTrack(AlnovexApp.getInstance());
                    ((AuthorizationPagerActivity) getActivity()).nextPage();
                    break;
                default:
                    if (Prefs.getAccountId() != null) {
                        phoneNumberRequest.setAccountId(Prefs.getAccountId());
                    }
                    presenter.validatePhoneNumber(phoneNumberRequest);
                    break;
            }
            HLog.d(TAG, "Verified!");
        }

        /**
         * Re-runs the permission check, which starts a new flash-call verification and timer once
         * all permissions are granted.
         */
        private void fallbackIfNecessary() {
            HLog.i(TAG, "Falling back to flashcall verification.");
            FlashCallFragment.this.requestPermissions();
        }

        @Override
        public void onVerificationFallback() {
            if (getContext() == null) return;
            fallbackIfNecessary();
        }

        @Override
        public void onVerificationFailed(Exception exception) {
            if (getContext() == null) return;
            stopTimer();
            tryAgain.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            HLog.e(TAG, "Verification failed: " + exception.getMessage());
        }
    }
}
