/*
 * Runs the phone-number step of the authorization pager: the user picks a country and enters
 * digits with an on-screen keypad or the keyboard, while a TextWatcher re-spaces the field to the
 * country's hint. A background task reads the SIM's country and line number to prefill the
 * country, flag, code and number. Submitting builds a PhoneNumberRequest with device metadata and,
 * depending on the flow code from newInstance, either saves it directly or first has the presenter
 * check the number. Presenter callbacks then show dialogs for specific response codes or advance
 * the pager. phoneNumberRequest and ignoreOnPhoneChange are shared by submit, the callbacks and
 * the watcher.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.constants.CodePrefs;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.tapatybe.AuthorizedAccount;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.activities.CountryCodeActivity;
import com.alnovex.lite.modules.authorization.presenters.PhoneAddPresenter;
import com.alnovex.lite.modules.authorization.views.PhoneAddView;
import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.GeoInfo;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.PhoneNumberRealm;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.storage.models.RegisteredAccount;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DialogsUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.parceler.Parcels;

public class PhoneNumberFragment extends BaseFragment implements PhoneAddView {

    /**
     * Request code for the country chooser; onActivityResult reacts only to results that carry it.
     */
    private static final int COUNTRY_REQUEST_CODE = 120;

    /**
     * Reused keypad buffer, allocated once in onCreate and cleared with setLength(0) rather than
     * reallocated.
     */
    private StringBuilder phoneNumberBuilder;
    /**
     * Built in onSubmitClick and read again by the presenter callbacks, which save this same
     * instance.
     */
    private PhoneNumberRequest phoneNumberRequest;
    private PhoneAddPresenter phoneAddPresenter;
    private AuthorizationPagerActivity.CODE flowCode;
    /**
     * Set while afterTextChanged rewrites the field, so the setText it performs does not re-enter
     * the formatter.
     */
    private boolean ignoreOnPhoneChange;

    @BindView(R.id.phone_input)
    HintEditText phone;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.flag)
    ImageView flag;
    @BindView(R.id.numpad)
    LinearLayout numpad;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.submitButton)
    ImageButton submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts hidden; setMenuVisibility(false) only reaches super, because the override acts
        // only on true.
        setUserVisibleHint(false);
        setMenuVisibility(false);
        phoneNumberBuilder = new StringBuilder();
        // The AUTH_CODE key must match the one newInstance writes, and the value picks the branch
        // taken in onSubmitClick and in the callbacks.
        if (getArguments() != null)
            flowCode = (AuthorizationPagerActivity.CODE) getArguments().getSerializable("AUTH_CODE");
        TrackEventsUtils.appPhoneAddTrack(AlnovexApp.getInstance());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records registration step 1 each time the view is inflated, including when the
        // fragment's view is recreated.
        Prefs.saveRegStep(1);
        View view = inflater.inflate(R.layout.activity_phone_add, container, false);
        // Binding fills the @BindView fields and wires the @OnClick methods, so they can be used
        // only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only a change to visible recolors the status bar, and only on API 21 and later, where
        // setStatusBarColor exists; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the color to
        // take effect. onViewCreated also calls this, so the color is applied once the view
        // exists.
        if (menuVisible && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (getActivity() != null) {
                Window flags = getActivity().getWindow();
                flags.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                flags.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.dark_sky_blue));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMenuVisibility(true);
        // The presenter is built with the network service, and its results come back to this
        // fragment through the PhoneAddView callbacks.
        phoneAddPresenter = new PhoneAddPresenter(this, NetworkServiceBuilder.getTapatybeService());
        // Default grouping until a country is known: three digits, a space and four digits, which
        // the watcher below uses to place spaces.
        phone.setHintText("XXX XXXX");
        phone.setOnEditorActionListener((v, actionId, event) -> {
            // Either an Enter key press or the IME Done action submits; returning false leaves the
            // default editor handling in place.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmitClick(null);
            }
            return false;
        });
        // Stays disabled until the formatted text reaches five characters, as set at the end of
        // afterTextChanged.
        submitButton.setEnabled(false);
        phone.addTextChangedListener(new TextWatcher() {
            // Classifies the last edit: 1 means one character inserted, 2 one character deleted, 3
            // a space deleted after position 0, and -1 anything else, such as a paste or a
            // whole-text replace.
            private int characterAction = -1;
            private int actionPosition;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (i2 == 0 && i3 == 1) {
                    characterAction = 1;
                } else if (i2 == 1 && i3 == 0) {
                    // When a single space is deleted, actionPosition points at the digit before it
                    // so afterTextChanged can delete that digit too; otherwise the reformatting
                    // below would put the deleted space straight back.
                    if (charSequence.charAt(i) == ' ' && i > 0) {
                        characterAction = 3;
                        actionPosition = i - 1;
                    } else
                        characterAction = 2;
                } else
                    characterAction = -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreOnPhoneChange)
                    return;

                // The cursor position is read before the text is rebuilt so it can be restored and
                // adjusted afterwards.
                int startPosition = phone.getSelectionStart();
                String inputText = phone.getText().toString();

                // Example: with "123 4" and the cursor after the space, backspace leaves "1234"
                // with the cursor at 3; removing index 2 gives "124" and moves the cursor to 2, so
                // the 3 goes along with the space.
                if (characterAction == 3) {
                    inputText = inputText.substring(0, actionPosition) + inputText.substring(actionPosition + 1,
                            inputText.length());
                    startPosition--;
                }

                // Keeps only ASCII digits, dropping the old spaces and any other characters,
                // before the spaces are laid out again.
                StringBuilder inputNumber = new StringBuilder(inputText.length());
                for (int i = 0; i < inputText.length(); i++) {
                    String str = inputText.substring(i, i + 1);
                    if ("0123456789".contains(str)) {
                        inputNumber.append(str);
                    }
                }
                ignoreOnPhoneChange = true;
                String hint = phone.getHintText();
                if (hint != null) {
                    // Walks the digits and inserts a space wherever the hint has one, stepping
                    // past it; once the digits run past the hint, a single space goes in at that
                    // point and the loop stops. Example with hint "XXX XXXX": digits 12345678
                    // become "123 45678" at i=3, then at i=8 a space is added, giving "123 4567
                    // 8".
                    for (int i = 0; i < inputNumber.length(); i++) {
                        if (i < hint.length()) {
                            if (hint.charAt(i) == ' ') {
                                inputNumber.insert(i, ' ');
                                i++;
                                // After an insertion, a cursor that sits where a space was just
                                // added is pushed past it; after deletions it stays put. Example:
                                // typing 4 after "123" leaves the cursor at 4, the space goes in
                                // at 3, and the cursor moves to 5, right after the 4.
                                if (startPosition == i && characterAction != 2 && characterAction != 3) {
                                    startPosition++;
                                }
                            }
                        } else {
                            inputNumber.insert(i, ' ');
                            if (startPosition == i + 1 && characterAction != 2 && characterAction != 3) {
                                startPosition++;
                            }
                            break;
                        }
                    }
                }

                phone.setText(inputNumber);
                // Clamped because reformatting can make the text shorter than the saved cursor
                // position, and setSelection throws past the end.
                if (startPosition >= 0)
                    phone.setSelection(startPosition > phone.length() ? phone.length() : startPosition);
                phone.onTextChange();
                ignoreOnPhoneChange = false;

                // The length counts the inserted spaces, so under the default hint four digits
                // ("123 4") already enable submit while three do not.
                if (phone.getText().length() >= 5 && !submitButton.isEnabled()) {
                    submitButton.setEnabled(true);
                } else if (phone.getText().length() < 5 && submitButton.isEnabled()) {
                    submitButton.setEnabled(false);
                }
            }
        });
        // Runs on the thread pool so the SIM lookup and the asset read stay off the main thread
        // and do not wait behind other AsyncTasks on the default serial executor.
        new AsyncPhoneInitTask(getContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @OnClick({R.id.zero_num, R.id.seven_num, R.id.eight_num, R.id.nine_num, R.id.four_num, R.id.five_num, R.id.six_num, R.id.one_num,
            R.id.two_num, R.id.three_num, R.id.remove})
    public void onKeyBoardClicked(View view) {
        phoneNumberBuilder.setLength(0);
        phoneNumberBuilder.append(phone.getText().toString().replace(" ", ""));
        switch (view.getId()) {
            case R.id.one_num:
                // Caps the number at 14 digits, counted without spaces; presses beyond the cap
                // still rewrite the field but add nothing, and remove on an empty field changes
                // nothing.
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("1");
                }
                break;
            case R.id.two_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("2");
                }
                break;
            case R.id.three_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("3");
                }
                break;
            case R.id.four_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("4");
                }
                break;
            case R.id.five_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("5");
                }
                break;
            case R.id.six_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("6");
                }
                break;
            case R.id.seven_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("7");
                }
                break;
            case R.id.eight_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("8");
                }
                break;
            case R.id.nine_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("9");
                }
                break;
            case R.id.zero_num:
                if (phoneNumberBuilder.length() < 14) {
                    phoneNumberBuilder.append("0");
                }
                break;
            case R.id.remove:
                if (phoneNumberBuilder.toString().length() > 0)
                    phoneNumberBuilder.deleteCharAt(phoneNumberBuilder.toString().length() - 1);
                break;
        }
        // Setting the text fires the TextWatcher, which applies the hint-based spacing. The buffer
        // is loaded from the field's digits before each key is applied.
        phone.setText(phoneNumberBuilder.toString());
    }

    @OnClick(2131231384)
    void onCountryChooserClicked() {
        // Opens the country list; the choice comes back through onActivityResult under
        // COUNTRY_REQUEST_CODE.
        startActivityForResult(new Intent(getContext(), CountryCodeActivity.class), COUNTRY_REQUEST_CODE);
    }

    /**
     * Success callback for saveAccountPhoneNumber, reached from the default submit path and from
     * the check callbacks when they allow saving. The request is stored again and the host, which
     * must be an AuthorizationPagerActivity for the cast, moves to the next page; the number-added
     * event is tracked except in the change-number flow.
     */
    @Override
    public void saveAccountPhoneNumber(BasePayload basePayload) {
        progress.setVisibility(View.GONE);
        if (!flowCode.equals(AuthorizationPagerActivity.CODE.CHANGE_NUMBER)) {
            TrackEventsUtils.appPhoneNumberAddedTrack(AlnovexApp.getInstance());
        }
        Prefs.savePhoneNumberRequest(phoneNumberRequest);
        ((AuthorizationPagerActivity) getActivity()).nextPage();
    }

    @Override
    public void onPhoneNumberError(Throwable e) {
        // Returns early when the fragment is detached, since the dialogs and strings below need a
        // context.
        if (getContext() == null)
            return;
        progress.setVisibility(View.GONE);
        // When no response can be parsed, no dialog is shown and only the progress bar is hidden.
        BasePayload response = NetworkError.getErrorResponse((BaseMixpanelActivity) getActivity(), e);
        if (response != null) {
            // Three codes get local messages, with 4019 and 9005 inserted into the same
            // suspicious_msg text, and 9005 also stores the phone as verified. Any other code
            // shows the server's own message.
            switch (response.code) {
                case 4012:
                    DialogsUtils.setDialogs(getString(R.string.phone_error_response), getContext(), null);
                    return;
                case 4019:
                    DialogsUtils.setDialogs(getString(R.string.suspicious_msg, 4019), getContext(), null);
                    return;
                case 9005:
                    DialogsUtils.setDialogs(getString(R.string.suspicious_msg, 9005), getContext(), null);
                    Prefs.savePhoneVerified(true);
                    return;
            }
            DialogsUtils.setDialogs(response.message, getContext(), null);
        }
    }

    @Override
    public void onAccountPhoneNumberCheck(BasePayload basePayload) {
        switch (basePayload.code) {
            case 4015:
                if (flowCode != AuthorizationPagerActivity.CODE.CHANGE_NUMBER) {
                    progress.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setPositiveButton(R.string.ok, null);
                    builder.setMessage(R.string.number_is_not_linked_to_your_account);
                    builder.show();
                    return;
                }
                break;
            case 4016:
                if (flowCode == AuthorizationPagerActivity.CODE.CHANGE_NUMBER) {
                    progress.setVisibility(View.GONE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setPositiveButton(R.string.ok, null);
                    builder.setMessage(R.string.this_number_is_linked_for_account);
                    builder.show();
                    return;
                }
                break;
            default:
                return;
        }
        phoneAddPresenter.saveAccountPhoneNumber(phoneNumberRequest);
    }

    @Override
    public void onAccountPhoneNumberCheckExists(BasePayload basePayload) {
        switch (basePayload.code) {
            case 4012:
                phoneAddPresenter.saveAccountPhoneNumber(phoneNumberRequest);
                break;
            case 4011:
                progress.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setPositiveButton(R.string.ok, null);
                builder.setMessage(R.string.number_already_exists);
                builder.show();
                break;
        }
    }


    @OnClick(R.id.submitButton)
    public void onSubmitClick(View view) {
        // The six-character minimum counts the spaces added by formatting, so under the default
        // hint five digits ("123 45") pass.
        if (phone.getText().toString().isEmpty() || phone.getText().toString().length() < 6) {
            CustomToast.showCustomToast(getContext(), getContext().getString(R.string.empty_phone_field));
        } else {
            progress.setVisibility(View.VISIBLE);
            String codeTemp = code.getText().toString();
            phoneNumberRequest = new PhoneNumberRequest();
            PhoneNumberRealm phoneNumber = new PhoneNumberRealm();
            // The '+' is removed from the displayed country code and the spaces from the number,
            // so the request carries both without those characters.
            phoneNumber.setCountryCode(codeTemp.replace("+", ""));
            phoneNumber.setPhoneNumber(phone.getText().toString().replace(" ", ""));
            phoneNumberRequest.setPhoneNumber(phoneNumber);
            phoneNumberRequest
                    .setMetadata(new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
            phoneNumberRequest.getMetadata().getDeviceInfo().setTag(CodePrefs.customCoding(Utils.getAndroidId(getContext())));
            // Geo info is attached only when a latitude has been stored.
            if (!TextUtils.isEmpty(Prefs.getLatitude()))
                phoneNumberRequest.getMetadata()
                        .setGeoInfo(new GeoInfo(Prefs.getLatitude(), Prefs.getLongitude()));
            // Stored before any network call; the success callback stores it again.
            Prefs.savePhoneNumberRequest(phoneNumberRequest);
            // Country code and local digits are joined for comparison, e.g. code "44" and number
            // "1234567890" give "441234567890", which is rejected as unchanged when it equals the
            // stored phone string.
            String newPhone = phoneNumberRequest.getPhoneNumber().getCountryCode() + phoneNumberRequest.getPhoneNumber().getPhoneNumber();
            switch (flowCode) {
                case CHANGE_NUMBER:
                    if (newPhone.equals(Prefs.getStringPhoneNumber())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setPositiveButton(R.string.ok, null);
                        builder.setMessage(R.string.this_number_is_linked_for_account);
                        builder.show();
                        // Choosing the same number ends here with a dialog and no network call.
                        progress.setVisibility(View.GONE);
                        return;
                    }
                    // A different number is first checked for existing use, and
                    // onAccountPhoneNumberCheckExists decides whether to save.
                    phoneAddPresenter.checkAccountPhoneNumberExists(phoneNumberRequest);
                    break;
                case RECOVER_PASS:
                    // Recovery only checks the number here; saving happens in
                    // onAccountPhoneNumberCheck when the code allows it.
                    phoneAddPresenter.checkAccountPhoneNumber(phoneNumberRequest);
                    break;
                default:
                    // In the default flow a stored account id, when present, is attached to the
                    // request before saving.
                    if (Prefs.getAccountId() != null) {
                        phoneNumberRequest.setAccountId(Prefs.getAccountId());
                    }
                    phoneAddPresenter.saveAccountPhoneNumber(phoneNumberRequest);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case COUNTRY_REQUEST_CODE:
                // A cancelled pick leaves the current country, flag and hint unchanged.
                if (resultCode == getActivity().RESULT_OK) {
                    Country country = Parcels.unwrap(data.getParcelableExtra("COUNTRY_CODE"));
                    // The chosen Country arrives parceled under COUNTRY_CODE and is unwrapped with
                    // Parceler.
                    code.setText(country.getCountryCodeStr());
                    flag.setImageResource(country.getResId());
                    phone.setHintText(country.getPhoneHint());
                    TrackEventsUtils.appPhoneAddCountyTrack(AlnovexApp.getInstance(), country.getName(), country.getCountryCode());
                }
                break;
        }
    }

    /**
     * Background lookup of the SIM's country: doInBackground builds Country objects from the
     * codes.txt asset, stops at the first whose ISO matches, and keeps it with the line number in
     * fields that onPostExecute then applies on the main thread.
     */
    protected class AsyncPhoneInitTask extends AsyncTask {

        String line1Number;
        private Context mContext;
        private Country country;

        public AsyncPhoneInitTask(Context context) {
            this.mContext = context;
        }

        private ArrayList<Country> loadCountries() {
            ArrayList<Country> countries = new ArrayList<>(233);
            BufferedReader in = null;
            String countryIso = "";

            // Each TelephonyManager call is wrapped on its own, so a failure in one, such as a
            // missing permission, does not stop the other.
            TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                countryIso = manager.getSimCountryIso();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                line1Number = manager.getLine1Number();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no SIM country there is nothing to match, so no asset is read and country stays
            // null, which leaves the defaults in place.
            if (TextUtils.isEmpty(countryIso)) {
                return null;
            }

            try {
                in = new BufferedReader(new InputStreamReader(mContext.getApplicationContext().getAssets().open("codes.txt"), "UTF-8"));
                String str;
                int index = 0;
                while ((str = in.readLine()) != null) {
                    final Country country = new Country(mContext, str, index++);
                    countries.add(country);
                    // Matching ignores case on both sides, and reading stops at the first match.
                    if (country.getCountryISO().toLowerCase().equals(countryIso.toLowerCase())) {
                        this.country = country;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return countries;
        }

        private void showCountry() {
            if (country == null) {
                return;
            }
            phone.setHintText(country.getPhoneHint());
            flag.setImageResource(country.getResId());
            phone.setHintText(country.getPhoneHint());
            code.setText(country.getCountryCodeStr());
            if (!TextUtils.isEmpty(line1Number))
                phone.setText(line1Number.replaceFirst("^\\+?" + String.valueOf(country.getCountryCode()), ""));
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadCountries();
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread, so the views can be updated; the number is prefilled only
            // when the SIM reported one. A leading '+' and the country's code are stripped, e.g.
            // "+441234567890" with code 44 becomes "1234567890", and setText then passes it
            // through the formatting watcher.
            if (country != null) {
                phone.setHintText(country.getPhoneHint());
                flag.setImageResource(country.getResId());
                phone.setHintText(country.getPhoneHint());
                code.setText(country.getCountryCodeStr());
                if (!TextUtils.isEmpty(line1Number))
                    phone.setText(line1Number.replaceFirst("^\\+?" + String.valueOf(country.getCountryCode()), ""));
            }
        }
    }

    public static PhoneNumberFragment newInstance(AuthorizationPagerActivity.CODE code) {
        // Stores the flow code under the AUTH_CODE key that onCreate reads back.
        Bundle args = new Bundle();
        args.putSerializable("AUTH_CODE", code);
        PhoneNumberFragment fragment = new PhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter exists only once onViewCreated has run.
        if (phoneAddPresenter != null)
            phoneAddPresenter.onDestroy();
    }

    /**
     * The remaining PhoneAddView callbacks have empty bodies, so results delivered to them leave
     * this screen unchanged.
     */
    @Override
    public void onAccountCreated(BasePayload<RegisteredAccount> account) {

    }

    @Override
    public void onAccountCreateError(Throwable t) {

    }

    @Override
    public void onAccountAuthorized(AuthorizedAccount authorizedAccount) {

    }

    @Override
    public void onAccountAuthorizeError(Throwable t) {

    }

    @Override
    public void onPhoneValidated(BasePayload basePayload) {

    }
}
