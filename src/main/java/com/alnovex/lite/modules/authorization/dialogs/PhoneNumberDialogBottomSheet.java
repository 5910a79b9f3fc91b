package com.alnovex.lite.modules.authorization.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.request.tapatybe.AuthorizationAccount;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.activities.CountryCodeActivity;
import com.alnovex.lite.modules.authorization.presenters.PhoneAddPresenter;
import com.alnovex.lite.modules.authorization.views.OnCaptchaValidateListener;
import com.alnovex.lite.modules.authorization.views.PhoneAddView;
import com.alnovex.lite.modules.authorization.views.PhoneNumberDialogCallBack;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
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
import com.sinch.verification.PhoneNumberUtils;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.VerificationListener;
import com.sinch.verification.InitiationResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.parceler.Parcels;

/**
 * Phone sign-in in one bottom sheet: the number is typed on the keypad and saved, verified by a
 * flash call, then the account is registered (after reCAPTCHA) or logged in, and the callback is
 * told.
 */
public class PhoneNumberDialogBottomSheet extends BaseCameraBottomSheetDialogFragment implements PhoneAddView {

    private static final int COUNTRY_REQUEST_CODE = 120;

    @BindView(R.id.progress)
    LottieAnimationView progress;
    @BindView(R.id.submitButton)
    ImageButton submitButton;
    @BindView(R.id.phone_input)
    HintEditText phone;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.timer)
    TextView timerTv;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.flag)
    ImageView flag;
    @BindView(R.id.verification_view)
    View verificationView;
    @BindView(R.id.phone_view)
    View phoneView;
    @BindView(R.id.refresh)
    View tryAgain;
    @BindView(R.id.button_progress)
    ProgressBar submitProgress;

    private final StringBuilder phoneNumberBuilder = new StringBuilder();
    private PhoneAddPresenter presenter;
    private PhoneNumberRequest phoneNumberRequest;
    private PhoneNumberDialogCallBack callBack;
    private CountDownTimer timeoutTimer;

    public void setOnClickListener(PhoneNumberDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_phone_number_bottom_sheet;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        presenter = new PhoneAddPresenter(this, NetworkServiceBuilder.getTapatybeService());
        phone.setHintText("XXX XXXX");
        showCountry(simCountry());
    }

    /** The country of codes.txt whose ISO is the SIM's, or null. */
    private Country simCountry() {
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager.getSimCountryIso();
        if (TextUtils.isEmpty(iso))
            return null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getContext().getAssets().open("codes.txt"), "UTF-8"))) {
            String line;
            int index = 0;
            while ((line = in.readLine()) != null) {
                Country country = new Country(getContext(), line, index++);
                if (country.getCountryISO().equalsIgnoreCase(iso))
                    return country;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showCountry(Country country) {
        if (country == null)
            return;
        code.setText(country.getCountryCodeStr());
        flag.setImageResource(country.getResId());
        phone.setHintText(country.getPhoneHint());
    }

    public void onKeyBoardClicked(View view) {
        switch (view.getId()) {
            case R.id.remove:
                if (phoneNumberBuilder.length() > 0)
                    phoneNumberBuilder.deleteCharAt(phoneNumberBuilder.length() - 1);
                break;
            default:
                if (phoneNumberBuilder.length() < 14)
                    phoneNumberBuilder.append(((TextView) view).getText());
                break;
        }
        phone.setText(phoneNumberBuilder.toString());
        phone.onTextChange();
    }

    void onCountryChooserClicked(View view) {
        startActivityForResult(new Intent(getContext(), CountryCodeActivity.class), COUNTRY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COUNTRY_REQUEST_CODE && resultCode == Activity.RESULT_OK)
            showCountry(Parcels.unwrap(data.getParcelableExtra("COUNTRY_CODE")));
    }

    public void onSubmitClick() {
        if (phoneNumberBuilder.length() < 5 || code.getText().length() == 0) {
            CustomToast.showCustomToast(getContext(), getString(R.string.empty_phone_field));
            return;
        }
        submitProgress.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        PhoneNumberRealm phoneNumber = new PhoneNumberRealm();
        phoneNumber.setCountryCode(code.getText().toString().replace("+", ""));
        phoneNumber.setPhoneNumber(phoneNumberBuilder.toString());
        phoneNumberRequest = new PhoneNumberRequest();
        phoneNumberRequest.setPhoneNumber(phoneNumber);
        phoneNumberRequest.setMetadata(createMetadata());
        if (Prefs.getAccountId() != null)
            phoneNumberRequest.setAccountId(Prefs.getAccountId());
        Prefs.savePhoneNumberRequest(phoneNumberRequest);
        presenter.saveAccountPhoneNumber(phoneNumberRequest);
    }

    private Metadata createMetadata() {
        Metadata metadata = new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext()));
        metadata.getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(getContext())));
        if (!TextUtils.isEmpty(Prefs.getLatitude()))
            metadata.setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
        return metadata;
    }

    public void onTryAgainClicked() {
        stopTimer();
        tryAgain.setVisibility(View.INVISIBLE);
        verificationView.setVisibility(View.GONE);
        phoneView.setVisibility(View.VISIBLE);
        submitButton.setEnabled(true);
    }

    @Override
    public void saveAccountPhoneNumber(BasePayload response) {
        submitProgress.setVisibility(View.GONE);
        phoneView.setVisibility(View.GONE);
        verificationView.setVisibility(View.VISIBLE);
        String fullPhoneNumber = "+" + phoneNumberRequest.getPhoneNumber().getCountryCode()
                + phoneNumberRequest.getPhoneNumber().getPhoneNumber();
        userPhone.setText(android.telephony.PhoneNumberUtils.formatNumber(fullPhoneNumber, "US"));
        progress.setVisibility(View.VISIBLE);
        setTimeoutTimer();
        String countryIso = PhoneNumberUtils.getDefaultCountryIso(getContext());
        String e164 = Build.VERSION.SDK_INT >= 28
                ? android.telephony.PhoneNumberUtils.formatNumberToE164(fullPhoneNumber, countryIso)
                : PhoneNumberUtils.formatNumberToE164(fullPhoneNumber, countryIso);
        SinchVerification.createFlashCallVerification(
                SinchVerification.config().applicationKey("YOUR_SINCH_APPLICATION_KEY").context(getContext().getApplicationContext()).build(),
                e164, new FlashCallListener(), true).initiate();
    }

    @Override
    public void onPhoneNumberError(Throwable throwable) {
        if (getContext() == null)
            return;
        submitProgress.setVisibility(View.GONE);
        submitButton.setEnabled(true);
        onTryAgainClicked();
        BasePayload response = NetworkError.getErrorResponse((BaseMixpanelActivity) getActivity(), throwable);
        if (response == null)
            return;
        switch (response.code) {
            case 4012:
                DialogsUtils.setDialogs(getString(R.string.phone_error_response), getContext(), null);
                break;
            case 4019:
            case 9005:
                DialogsUtils.setDialogs(getString(R.string.suspicious_msg, response.code), getContext(), null);
                break;
            default:
                DialogsUtils.setDialogs(response.message, getContext(), null);
                break;
        }
    }

    /** 6003: the number has no account yet, so one is registered after reCAPTCHA; else login. */
    @Override
    public void onPhoneValidated(BasePayload response) {
        if (getContext() == null)
            return;
        AuthorizationAccount account = new AuthorizationAccount();
        account.setMetadata(createMetadata());
        if (Prefs.getAccountId() != null)
            account.setAccountId(Prefs.getAccountId());
        if (response.code != 6003) {
            presenter.loginProfileAccount(account);
            return;
        }
        presenter.requestReCaptchaValidation(getActivity(), new OnCaptchaValidateListener() {
            @Override
            public void onCaptchaValidated(CaptchaResponse captchaResponse) {
                if (captchaResponse != null && captchaResponse.getCode() == 9006)
                    presenter.registerProfileAccount(account);
                else
                    onAccountCreateError(null);
            }

            @Override
            public void onCaptchaMobileValidationError(Exception e) {
                onAccountCreateError(e);
            }

            @Override
            public void onCaptchaServerValidationError(Throwable throwable) {
                onAccountCreateError(throwable);
            }

            @Override
            public void onCaptchaValidationUnknownError() {
                onAccountCreateError(null);
            }
        });
    }

    @Override
    public void onAccountCreated(BasePayload<RegisteredAccount> payload) {
        Prefs.saveAccountId(payload.payload.getAccountInformation().getAccountId());
        Prefs.saveJwtToken(payload.payload.getToken());
        AccountProfile accountProfile = Prefs.getAccountProfile();
        if (accountProfile == null) accountProfile = new AccountProfile();
        accountProfile.setPhoneNumber(payload.payload.getAccountInformation().getPhoneNumber());
        accountProfile.setAccountId(payload.payload.getAccountInformation().getAccountId());
        Prefs.saveAccountProfile(accountProfile);
        Prefs.savePhoneNumber(payload.payload.getAccountInformation().getPhoneNumber().getCountryCode()
                + payload.payload.getAccountInformation().getPhoneNumber().getPhoneNumber());
        Prefs.saveRegistered(true);
        onPhoneAuthorized();
    }

    @Override
    public void onAccountCreateError(Throwable throwable) {
        if (getContext() == null)
            return;
        onTryAgainClicked();
        CustomToast.showCustomToast(getContext(), getString(R.string.try_again_please));
    }

    /** The presenter has stored the token, account id and phone already. */
    @Override
    public void onAccountAuthorized(AuthorizedAccount response) {
        onPhoneAuthorized();
    }

    @Override
    public void onAccountAuthorizeError(Throwable throwable) {
        onAccountCreateError(throwable);
    }

    private void onPhoneAuthorized() {
        stopTimer();
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        if (callBack != null)
            callBack.onAccountCreated();
        dismiss();
    }

    @Override
    public void onAccountPhoneNumberCheck(BasePayload response) {
    }

    @Override
    public void onAccountPhoneNumberCheckExists(BasePayload response) {
    }

    private void setTimeoutTimer() {
        stopTimer();
        timerTv.setVisibility(View.VISIBLE);
        timeoutTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secs = millisUntilFinished / 1000;
                if (isAdded())
                    timerTv.setText(getString(R.string.resend_sms_code_after, secs / 60, (int) (secs % 60)));
            }

            @Override
            public void onFinish() {
                if (isAdded())
                    onVerificationStopped();
            }
        };
        timeoutTimer.start();
    }

    private void stopTimer() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();
    }

    private void onVerificationStopped() {
        stopTimer();
        progress.setVisibility(View.GONE);
        timerTv.setVisibility(View.INVISIBLE);
        tryAgain.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (presenter != null)
            presenter.onDestroy();
    }

    private class FlashCallListener implements VerificationListener {
        @Override
        public void onInitiated(InitiationResult result) {
        }

        @Override
        public void onInitiationFailed(Exception exception) {
            if (isAdded())
                onVerificationStopped();
        }

        @Override
        public void onVerified() {
            if (!isAdded())
                return;
            stopTimer();
            presenter.validatePhoneNumber(phoneNumberRequest);
        }

        @Override
        public void onVerificationFailed(Exception exception) {
            if (isAdded())
                onVerificationStopped();
        }

        @Override
        public void onVerificationFallback() {
        }
    }
}
