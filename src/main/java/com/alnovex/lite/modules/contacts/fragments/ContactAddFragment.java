/*
 * A fragment that adds a person to the device address book or edits an existing entry there.
 * onCreateView binds the views and reads an optional wrapped "update_contact" argument, which
 * switches the screen to update mode. It then starts country detection on a background thread,
 * sets up phone formatting driven by the hint, and asks for contacts permissions. In add mode, a
 * tap on the button checks the local book for duplicates and then asks EnterContactPresenter
 * whether the number belongs to an account; onContactResponse either inserts the contact or hands
 * the entered data to AddContactRouter. In update mode, processUpdateContact looks up the row ID
 * and number, and updateContact writes the edit straight to the contacts provider.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnovex.chat.utils.ImageUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.modules.authorization.activities.CountryCodeActivity;
import com.alnovex.lite.modules.contacts.views.AddContactRouter;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.modules.profile.dialogs.SadRobotDialog;
import com.alnovex.lite.modules.transactions.presenters.EnterContactPresenter;
import com.alnovex.lite.modules.transactions.views.EnterContactView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.PhoneNumberRealm;
import com.alnovex.lite.storage.models.PhoneNumberRequest;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.EditTextWatcher;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

import static com.alnovex.lite.utils.WalletUtils.stripExceptNumbers;

public class ContactAddFragment extends BaseFragment implements EnterContactView {
    /**
     * Request code for the country picker; onActivityResult handles only this code.
     */
    private static final int COUNTRY_REQUEST_CODE = 120;
    /**
     * Request code that onRequestPermissionsResult checks; one request covers both contact
     * permissions.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_CONTACTS = 122;
    /**
     * Always requested as a pair, and checkPermissions needs both granted.
     */
    static final String[] contactPermissions = new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};

    @BindView(R.id.first_name)
    EditText firstName;

    @BindView(R.id.phone_input)
    HintEditText phone;

    @BindView(R.id.code)
    TextView code;

    @BindView(R.id.flag)
    ImageView flag;

    @BindView(R.id.country_code)
    View countryCode;

    @BindView(R.id.add_contact)
    CircularProgressButton addContactButton;

    /**
     * True while afterTextChanged rewrites the field itself, so its own setText does not start the
     * formatting again.
     */
    private boolean ignoreOnPhoneChange;

    private EnterContactPresenter presenter;

    @BindView(R.id.last_name)
    EditText lastName;

    /**
     * Filled by processCountries with every country read from the asset file, up to and including
     * the one matching the SIM.
     */
    private ArrayList<Country> dataOfAllCountries;

    private ProgressDialog progressDialog;

    private Unbinder unbinder;

    @BindView(R.id.content)
    View content;

    /**
     * Contact unwrapped from the "update_contact" argument; its phone is the key that
     * processUpdateContact looks up.
     */
    private AlnovexContact updateContact;
    /**
     * True only when the arguments carry a non-null wrapped contact.
     */
    private boolean updateMode;

    /**
     * Provider contact ID found by processUpdateContact; it stays null when no row matches, and
     * updateContact then returns at once.
     */
    private String contactId;
    /**
     * Number text read from the matched row; updateContact selects the phone row to overwrite by
     * this exact value.
     */
    private String contactNumber;

    /**
     * Target for the 4012 response. It is held in a field rather than in the arguments bundle, so
     * a fragment recreated from its arguments alone has it null; the 4012 branch checks for that.
     */
    AddContactRouter addContactRouter;

    public static ContactAddFragment newInstance(Bundle args, AddContactRouter addContactRouter) {
        ContactAddFragment fragment = new ContactAddFragment();
        fragment.setArguments(args);
        fragment.setAddContactRouter(addContactRouter);
        return fragment;
    }

    public void setAddContactRouter(AddContactRouter addContactRouter) {
        this.addContactRouter = addContactRouter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // Parcels.unwrap turns the parcelable back into an AlnovexContact; a missing key
            // leaves updateMode false.
            updateContact = Parcels.unwrap(getArguments().getParcelable("update_contact"));
            updateMode = updateContact != null;
        }

        if (updateMode) {
            addContactButton.setParamsText(getString(R.string.update_contact));
        }

        // Kept disabled until the phone watcher sees typed characters.
        addContactButton.setEnabled(false);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(getString(R.string.wait));

        // The presenter reports back through the EnterContactView callbacks below.
        presenter = new EnterContactPresenter(this, NetworkServiceBuilder.getTapatybeService());

        // Must run after binding and after updateMode is set, because it may fill the fields
        // through processUpdateContact.
        initContent();

        // Without permissions, the update-mode lookup is skipped in initContent and runs from
        // onRequestPermissionsResult once both are granted.
        if (!checkPermissions()) requestContactsPermission();

        return view;
    }

    /**
     * The fragment's own requestPermissions is used, so the result comes back to this fragment.
     * The rationale path shows an indefinite Snackbar and asks again only when OK is tapped.
     */
    final void requestContactsPermission() {
        boolean shouldProvideBorrowContactsRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)
            ||  ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS);
        if (shouldProvideBorrowContactsRationale) {
            Snackbar.make(content, R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, view -> requestPermissions(contactPermissions, PERMISSIONS_REQUEST_WRITE_CONTACTS))
                    .show();
        } else {
            requestPermissions(contactPermissions, PERMISSIONS_REQUEST_WRITE_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_WRITE_CONTACTS) {
            // An empty result array, as from an interrupted request, is ignored.
            if (grantResults.length > 0) {
                List<String> permissionsWasDenied = new ArrayList<>();
                // The permissions and grantResults arrays are parallel, so index i gives the name
                // of each denied entry.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permission = permissions[i];
                        permissionsWasDenied.add(permission);
                    }
                }

                if (permissionsWasDenied.size() > 0) {
                    // Tapping OK calls requestContactsPermission again, so the user is asked again
                    // for as long as any permission is denied.
                    new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.no_contacts_permissions)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                requestContactsPermission();
                            }).show();
                } else if (updateMode) {
                    processUpdateContact();
                }
            }
        }
    }

    public boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    private void initContent() {
        // enter phone
        phone.setHintText("XXXX XXXXXX");

        // processCountries() only builds the Callable. The Callable reads the asset on a new
        // thread, and onNext applies the country on the main thread.
        Flowable.fromCallable(
                processCountries())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<Country>() {
                    @Override
                    public void onNext(Country country) {
                        // Without a detected country, the default code, flag and hint stay in
                        // place.
                        if (country == null) return;
                        phone.requestFocus();
                        Utils.showKeyboard(phone);

                        code.setText(country.getCountryCodeStr());
                        phone.setHintText(country.getPhoneHint());
                        flag.setImageResource(country.getResId());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

        // The prefill needs both contact permissions; otherwise it waits for the permission
        // result.
        if (updateMode && checkPermissions()) processUpdateContact();

        phone.setLineWidth(2);
        phone.setLineColor(Color.parseColor("#B5B5B5"));

        phone.requestFocus();
        Utils.showKeyboard(phone);

        phone.setOnEditorActionListener((v, actionId, event) -> {
            // Either a hardware Enter or the IME Done action calls onSubmitClick; returning false
            // lets the default editor handling continue.
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                onSubmitClick(null);
            }
            return false;
        });

        phone.addTextChangedListener(new TextWatcher() {
            // Edit kind set before each change: 1 means one character typed, 2 one character
            // deleted, 3 a separator space deleted, and -1 any other edit, such as a paste or a
            // replacement.
            private int characterAction = -1;
            // For a deleted space, the index of the character just before it, which
            // afterTextChanged also removes.
            private int actionPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count == 0 && after == 1) {
                    characterAction = 1;
                } else if (count == 1 && after == 0) {
                    // Backspace over a separator also drops the digit before it, because
                    // reformatting would otherwise put the same space straight back. For "1234 5"
                    // with the space at 4 deleted, actionPosition is 3: "12345" becomes "1235",
                    // and the cursor moves from 4 to 3.
                    if (s.charAt(start) == ' ' && start > 0) {
                        characterAction = 3;
                        actionPosition = start - 1;
                    } else {
                        characterAction = 2;
                    }
                } else {
                    characterAction = -1;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone.setError(null);
                // The button follows the size of this edit, not the remaining text: count is the
                // number of characters inserted, so typing enables it and a pure deletion disables
                // it.
                if (count > 0) {
                    addContactButton.setEnabled(true);
                } else {
                    addContactButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns during the setText below, which would otherwise run this formatting
                // recursively.
                if (ignoreOnPhoneChange) {
                    return;
                }
                // Cursor position is kept so it can be moved past inserted spaces and restored
                // after setText.
                int start = phone.getSelectionStart();
                String phoneChars = "0123456789";
                String str = phone.getText().toString();
                if (characterAction == 3) {
                    str = str.substring(0, actionPosition) + str.substring(actionPosition + 1, str.length());
                    start--;
                }
                // Keeps only the ASCII digits; the spaces are rebuilt from the hint below.
                StringBuilder builder = new StringBuilder(str.length());
                for (int i = 0; i < str.length(); i++) {
                    String ch = str.substring(i, i + 1);
                    if (phoneChars.contains(ch)) {
                        builder.append(ch);
                    }
                }
                // Must be set before setText, because setText fires this watcher again.
                ignoreOnPhoneChange = true;
                String hint = phone.getHintText();
                if (hint != null) {
                    // A space is inserted wherever the hint has one. For hint "XXXX XXXXXX" and
                    // typed digits "12345" with the cursor at 5, a space goes in at index 4,
                    // giving "1234 5", and the cursor moves to 6.
                    for (int i = 0; i < builder.length(); i++) {
                        if (i < hint.length()) {
                            if (hint.charAt(i) == ' ') {
                                builder.insert(i, ' ');
                                i++;
                                // The cursor moves over an inserted space only while typing, so
                                // after a deletion it stays where the user left it.
                                if (start == i && characterAction != 2 && characterAction != 3) {
                                    start++;
                                }
                            }
                        } else {
                            // Digits beyond the hint get one extra space and then stop: with the
                            // 11-character hint, a 12th character gives "1234 567890 1".
                            builder.insert(i, ' ');
                            if (start == i + 1 && characterAction != 2 && characterAction != 3) {
                                start++;
                            }
                            break;
                        }
                    }
                }
                phone.setText(builder);
                // start may be -1 or may point past the rebuilt text, so it is clamped to the
                // length.
                if (start >= 0) {
                    phone.setSelection(start > phone.length() ? phone.length() : start);
                }
                phone.onTextChange();
                ignoreOnPhoneChange = false;
            }
        });

        firstName.addTextChangedListener(new EditTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                firstName.setError(null);
            }
        });
    }

    /**
     * Uses PhoneLookup on the stored phone. Only the first match is used: its display name goes
     * wholly into firstName, and its number into the phone field and contactNumber. lastName is
     * left as it was.
     */
    private void processUpdateContact() {
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(updateContact.getPhone()));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup._ID};
        Cursor cur = getActivity().getContentResolver().query(contactUri, projection, null, null, null);

        try {
            if (cur != null && cur.moveToFirst()) {
                firstName.setText(cur.getString(0));
                // This setText runs through the phone watcher, so the number shown is reformatted
                // to the current hint.
                phone.setText(cur.getString(1));
                contactNumber = cur.getString(1);
                contactId = cur.getString(2);
            }
        } finally {
            // Closed in finally, so the cursor is released whether or not a row matched.
            if (cur != null) cur.close();
        }
    }

    /**
     * Updates the looked-up phone row and every name row of the contact in a single batch, so
     * other numbers of the contact are kept. The display name joins the first and last name with
     * a space, so "Ann" and "Lee" become "Ann Lee". Failures are only logged.
     */
    public void updateContact(String id, String phoneNumber) {
        // Without an ID from processUpdateContact, nothing is written.
        if (TextUtils.isEmpty(id)) return;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        String phoneWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        String[] phoneParams = new String[]{id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contactNumber};
        operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(phoneWhere, phoneParams).withValue(ContactsContract.CommonDataKinds.Phone.DATA1, phoneNumber).build());

        String nameWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] nameParams = new String[]{id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
        operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(nameWhere, nameParams).withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, (firstName.getText().toString() + " " + lastName.getText().toString()).trim()).build());

        try {
            // Both updates go to the provider as one batch.
            getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add_contact)
    protected void onAddContactClicked() {
        if (!checkPermissions()) {
            requestContactsPermission();
            return;
        }

        if (updateMode) {
            // Update mode skips the server check and the duplicate check. The number is "+", then
            // the code without its plus, then the national digits, so "+44" and "7911 123456"
            // become "+447911123456". The activity then finishes without a result code.
            updateContact(contactId, "+" + code.getText().toString().replace("+", "") + stripExceptNumbers(phone.getText().toString(), false));
            getActivity().finish();
            return;
        }

        // Add mode needs both a first name and at least one phone digit; otherwise each empty
        // field gets its own error.
        if (!TextUtils.isEmpty(WalletUtils.stripExceptNumbers(phone.getText().toString(), false)) && !TextUtils.isEmpty(firstName.getText().toString())) {
            // The duplicate lookup uses only the national digits, without the country code.
            if (isContactAlreadyExist(stripExceptNumbers(phone.getText().toString(), false))) {
                showAlertDialog();
                return;
            }
            PhoneNumberRequest phoneNumberRequest = new PhoneNumberRequest();
            // The country code goes in without its plus and the national number as bare digits, as
            // the server request expects.
            phoneNumberRequest.setPhoneNumber(new PhoneNumberRealm(code.getText().toString().replace("+", ""), stripExceptNumbers(phone.getText().toString(), false), false));
            // The presenter callbacks end this loading animation: onContactResponse,
            // onContactError or onContactEmptyResponse.
            addContactButton.startAnimation();
            presenter.checkAccountPhoneNumberExists(phoneNumberRequest);
        } else {
            if (TextUtils.isEmpty(firstName.getText())) {
                firstName.setError(getString(R.string.name_cannot_be_empty));
            }

            if (TextUtils.isEmpty(stripExceptNumbers(phone.getText().toString(), false))) {
                phone.setError(getString(R.string.phone_empty));
            }
        }
    }

    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.contact_already_exist));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.show();
    }

    /**
     * Returns true when PhoneLookup finds any row for the number; a null cursor counts as not
     * found.
     */
    private boolean isContactAlreadyExist(String phoneNumber) {
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cur = getActivity().getContentResolver().query(contactUri, projection, null, null, null);

        if (cur == null) return false;
        try {
            if (cur.moveToFirst()) {
                return true;
            }
        } finally {
            cur.close();
        }

        return false;
    }

    /**
     * Inserts a raw contact with no account, then a name row and a phone row that point back to it
     * through back-reference index 0. Returns the number of results: 3 when the batch succeeds, or
     * 0 when it throws, because images stays the empty array.
     */
    private long addToPhoneBook() {
        ContentProviderResult[] images = new ContentProviderResult[0];
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName.getText().toString())
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName.getText().toString())
                .build());

        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.DATA1, "+" + code.getText().toString().replace("+", "") + stripExceptNumbers(phone.getText().toString(), false))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                .build());

        try {
            images = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return images.length;
    }

    public void onSubmitClick(View view) {
    }

    @Override
    public void onContactResponse(BasePayload payload) {
        // Dismissed whatever code the payload carries.
        progressDialog.dismiss();

        // 4011 saves the contact to the phone book and finishes with result 3002. If the insert
        // fails, the error view is shown. 4012 shows the server message and passes
        // the entered data to the router's next page. Any other code does nothing except dismiss
        // the dialog.
        if (payload.code == 4011) {
            if (addToPhoneBook() > 0) {
                Utils.hideKeyboard(phone);
                showSuccessAnimation();
                // The finish waits for the revert animation to end. getActivity is checked because
                // the fragment may already be detached by then.
                addContactButton.revertAnimationWithListener(() -> {
                    if (getActivity() != null) {
                        getActivity().setResult(3002);
                        getActivity().finish();
                    }
                });
            } else {
                onErrorView();
            }
        } else if (payload.code == 4012) {
            // This is delayed by 300 ms and does nothing if the fragment has been detached or
            // its views unbound by then.
            new Handler().postDelayed(() -> {
                if (getContext() == null || addContactButton == null) return;
                CustomToast.showCustomToast(getContext(), payload.message);
                showSuccessAnimation();
                addContactButton.revertAnimationWithListener(() -> {
                    if (addContactRouter != null) {
                        Bundle args = new Bundle();
                        args.putString("name", firstName.getText().toString());
                        args.putString("lastName", lastName.getText().toString());
                        // The phone is passed as displayed: the code text followed by the
                        // formatted number, spaces included.
                        args.putString("phone", code.getText().toString() + phone.getText().toString());
                        addContactRouter.nextPage(args);
                    }
                });
            }, 300);

            // Runs at once, before the delayed block.
            Utils.hideKeyboard(phone);
        }
    }

    /**
     * Shown for both a network error and an empty response, always with the contact_not_found
     * message.
     */
    private void showSadDialog() {
        SadRobotDialog dialog = new SadRobotDialog();
        Bundle args = new Bundle();
        args.putInt("RESOURCE", R.drawable.ic_sad_face);
        args.putString("MESSAGE", getString(R.string.contact_not_found));
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "sadBot");
    }

    @Override
    public void onContactError(Throwable e) {
        onErrorView();
        showSadDialog();
    }

    @Override
    public void onContactEmptyResponse() {
        onErrorView();
        showSadDialog();
    }

    private void onErrorView() {
        // A red cross icon, after which the button reverts to its normal state.
        addContactButton.doneLoadingAnimation(Color.parseColor("#E81F38"),
                ImageUtils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_close_white_134));
        addContactButton.revertAnimation();
    }

    final void showSuccessAnimation() {
        // Blue tick icon; the callers revert afterwards themselves.
        addContactButton.doneLoadingAnimation(Color.parseColor("#01a2ff"),
                ImageUtils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_white_done_134));
    }

    /**
     * Returns a Callable that reads codes.txt line by line, builds a Country from each line with
     * its index, and stops at the first ISO code that matches the SIM ISO, ignoring case. It
     * returns null without reading the file when there is no SIM ISO, including when
     * TelephonyManager throws. It also returns null when no line matches or reading fails.
     */
    private Callable<Country> processCountries() {
        return () -> {
            // Initial capacity only; the list holds just the countries read before the match.
            dataOfAllCountries = new ArrayList<>(233);
            String simCountryIso = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                simCountryIso = telephonyManager.getSimCountryIso();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }

            BufferedReader reader = null;
            Country country = null;
            try {
                reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("codes.txt"), "UTF-8"));
                String line;
                int ii = 0;
                if (!TextUtils.isEmpty(simCountryIso)) {
                    while ((line = reader.readLine()) != null) {
                        final Country c = new Country(getActivity(), line, ii);
                        dataOfAllCountries.add(c);

                        // Both sides are lower-cased, so "US" from the file matches "us" from
                        // TelephonyManager.
                        if (c.getCountryISO().toLowerCase().equals(simCountryIso.toLowerCase())) {
                            country = c;
                            break;
                        }
                        ii++;
                    }
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally, even on the early null return.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return country;
        };
    }

    @OnClick(R.id.country_code)
    protected void onCountryCodeClicked() {
        // The result returns with COUNTRY_REQUEST_CODE in onActivityResult.
        startActivityForResult(new Intent(getContext(), CountryCodeActivity.class), COUNTRY_REQUEST_CODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the views are unbound.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's resume and pause follow the fragment's lifecycle.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case COUNTRY_REQUEST_CODE:
                // A cancelled picker leaves the current country unchanged.
                if (resultCode != Activity.RESULT_OK) return;

                // The picker returns the chosen Country wrapped under "COUNTRY_CODE". Setting the
                // new hint changes the grouping for the next edit.
                Country country = Parcels.unwrap(data.getParcelableExtra("COUNTRY_CODE"));
                code.setText(country.getCountryCodeStr());
                flag.setImageResource(country.getResId());
                phone.setHintText(country.getPhoneHint());
                break;
        }
    }
}
