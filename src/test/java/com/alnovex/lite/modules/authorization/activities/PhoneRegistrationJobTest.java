package com.alnovex.lite.modules.authorization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.contacts.fragments.ChatContactsFragment;
import com.alnovex.lite.modules.main.dialog.WalletDialog;
import com.alnovex.lite.modules.main.fragments.WalletFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.testing.TestBackend;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegistrationJobTest {

    private static final int[] KEYS = {R.id.zero_num, R.id.one_num, R.id.two_num, R.id.three_num, R.id.four_num,
            R.id.five_num, R.id.six_num, R.id.seven_num, R.id.eight_num, R.id.nine_num};

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** As the platform does at start from the manifest (Robolectric installs no content providers). */
    @Before
    public void facebookSdk() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** A pager for the given flow on a device whose SIM is Kenyan, once the country is shown. */
    private static AuthorizationPagerActivity pager(AuthorizationPagerActivity.CODE code) {
        return pager(new Intent().putExtra(AuthorizationPagerActivity.CODE.class.getName(), code));
    }

    private static AuthorizationPagerActivity pager(Intent intent) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("ke");
        AuthorizationPagerActivity activity = Robolectric.buildActivity(AuthorizationPagerActivity.class, intent).setup().get();
        TextView country = activity.findViewById(R.id.code);
        AuthJobs.waitUntil(() -> "+254".equals(country.getText().toString()));
        return activity;
    }

    /** Types the number on the screen's keypad and submits it. */
    private static void enter(Activity activity, String number) {
        for (char c : number.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
            AuthJobs.idle(100);
        }
        activity.findViewById(R.id.submitButton).performClick();
        AuthJobs.idle(100);
    }

    /** A signed-in user adds a phone: number typed, flash call verified on the device, the stand-in validates it, the screen closes (or, with a passcode, asks for it). */
    @Test
    public void phoneIsVerifiedByFlashCallAndRegistered() {
        String device = AuthJobs.signedIn(null, AuthStates.AUTHORIZED_NICKNAME);
        String number = "71" + device.substring(3, 10).replaceAll("\\D", "1");
        AuthorizationPagerActivity activity = pager(AuthorizationPagerActivity.CODE.PHONE);
        enter(activity, number);
        AuthJobs.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject account = AuthJobs.account(device);
        assertTrue(account.get("phoneValidated").getAsBoolean());
        assertEquals("254", account.get("countryCode").getAsString());
        assertEquals(number, account.get("phone").getAsString());
        assertEquals("254" + number, Prefs.getStringPhoneNumber());
        assertEquals(AuthStates.AUTHORIZED_PHONE, Prefs.getAuthState());

        // with a passcode set, the phone is validated and the passcode is asked for again
        String withPasscode = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        String other = "74" + withPasscode.substring(3, 10).replaceAll("\\D", "1");
        AuthorizationPagerActivity again = pager(AuthorizationPagerActivity.CODE.PHONE);
        enter(again, other);
        AuthJobs.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(other, AuthJobs.account(withPasscode).get("phone").getAsString());
        assertEquals(AuthorizationPagerActivity.CODE.LOGIN, shadowOf(again).getNextStartedActivity()
                .getSerializableExtra(AuthorizationPagerActivity.CODE.class.getName()));
    }

    /** Change of number: the same number is refused on the device; a new one is checked free, verified by flash call and changed on the stand-in. */
    @Test
    public void numberIsChangedAfterFlashCall() {
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        String old = "71" + device.substring(3, 10).replaceAll("\\D", "2"), number = "72" + old.substring(2);
        AuthJobs.validatedPhone(device, old);
        Prefs.savePhoneNumber("254" + old);
        Prefs.saveAccountProfile(new AccountProfile());

        AuthorizationPagerActivity activity = pager(AuthorizationPagerActivity.CODE.CHANGE_NUMBER);
        enter(activity, old);
        assertEquals(activity.getString(R.string.this_number_is_linked_for_account),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        for (int i = 0; i < old.length(); i++) {
            activity.findViewById(R.id.remove).performClick();
            AuthJobs.idle(100);
        }
        enter(activity, number);
        AuthJobs.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(number, AuthJobs.account(device).get("phone").getAsString());
        assertEquals("254" + number, Prefs.getStringPhoneNumber());
        assertEquals(number, Prefs.getAccountProfile().getPhoneNumber().getPhoneNumber());
    }

    /** The country comes from the SIM (codes.txt line of its ISO, the SIM's own number without the code), else from the picker. */
    @Test
    public void countryComesFromSimOrPicker() {
        AuthJobs.signedIn(null, AuthStates.AUTHORIZED_NICKNAME);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+254712345678");
        AuthorizationPagerActivity activity = pager(AuthorizationPagerActivity.CODE.PHONE);
        TextView phone = activity.findViewById(R.id.phone_input);
        assertEquals("712 345 678", phone.getText().toString());
        // the keypad edits the number in the field
        activity.findViewById(R.id.remove).performClick();
        AuthJobs.idle(100);
        assertEquals("71234567", phone.getText().toString().replace(" ", ""));

        activity.findViewById(R.id.spinner).performClick();
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(CountryCodeActivity.class.getName(), pick.getComponent().getClassName());
        CountryCodeActivity picker = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        AuthJobs.waitUntil(() -> list.getChildCount() > 1);
        View row = null;
        for (int i = 0; row == null; i++) row = list.getChildAt(i).findViewById(R.id.country_container);
        String code = ((TextView) row.findViewById(R.id.country_code)).getText().toString();
        row.performClick();
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(code, ((TextView) activity.findViewById(R.id.code)).getText().toString());
        assertEquals("+213", code);
    }

    /** Registration on a new device: number, flash call and device login, face photo and reward, passcode, then the main screen. */
    @Test
    public void newDeviceRegistersByPhoneFaceAndPasscode() {
        String device = AuthJobs.newDevice();
        Prefs.saveLatitude(1.0);
        Prefs.saveLongitude(2.0);
        Prefs.saveBioHintDialogState(true);
        AuthJobs.frontCamera();
        String number = "79" + device.substring(3, 10).replaceAll("\\D", "3");
        AuthorizationPagerActivity activity = pager(AuthorizationPagerActivity.CODE.FULL_REGISTRATION);
        enter(activity, number);
        AuthJobs.waitUntil(() -> activity.pager.getCurrentItem() == 2);
        JsonObject account = AuthJobs.account(device);
        assertTrue(account.get("phoneValidated").getAsBoolean());
        assertEquals(number, account.get("phone").getAsString());
        assertEquals("254" + number, Prefs.getStringPhoneNumber());

        AuthJobs.previewShown(activity);
        View confirm = activity.findViewById(R.id.confirm), repeat = activity.findViewById(R.id.repeat);
        confirm.performClick();
        AuthJobs.waitUntil(() -> repeat.getVisibility() == View.VISIBLE && confirm.isEnabled());
        confirm.performClick();
        AuthJobs.waitUntil(() -> activity.pager.getCurrentItem() == 3);
        assertEquals(AuthStates.AUTHORIZED_BIO, Prefs.getAuthState());

        View pattern = activity.findViewById(R.id.pattern_lock_view);
        AuthJobs.waitUntil(() -> pattern.getHeight() > 0);
        AuthJobs.draw(pattern, 0, 4, 8, 5, 2);
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 0, 4, 8, 5, 2);
        AuthJobs.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        account = AuthJobs.account(device);
        assertTrue(account.get("faceValidated").getAsBoolean());
        assertTrue(account.get("rewarded").getAsBoolean());
        assertEquals("04852", account.get("password").getAsString());
    }

    /**
     * A new user from the main screen's wallet button: privacy notice and phone; the wallet stays shut
     * (the stand-in refuses the balance) until the face check and the passcode that the same button
     * leads to, then the balance shows and the Wallet tab's Send and Ask pages list contacts.
     */
    @Test
    public void aNewUsersWalletOpensAfterPhoneFaceCheckAndPasscode() {
        String device = AuthJobs.signedIn(null, AuthStates.AUTHORIZED_NICKNAME);
        Prefs.saveNoticeDisplayed(false);
        Prefs.saveBioHintDialogState(true);
        AuthJobs.frontCamera();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        walletButton(main.get());
        TextView agree = ((DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag(PrivacyNoticeBottomSheet.class.getName()))
                .getDialog().findViewById(R.id.agree_button);
        assertTrue(agree.isShown());
        assertEquals(main.get().getString(R.string.agree), agree.getText().toString());
        agree.performClick();
        AuthJobs.idle(100);
        AuthorizationPagerActivity phone = pager(started(main.get(), AuthorizationPagerActivity.class));
        enter(phone, "73" + device.substring(3, 10).replaceAll("\\D", "5"));
        AuthJobs.waitUntil(phone::isFinishing);
        assertEquals(AuthStates.AUTHORIZED_PHONE, Prefs.getAuthState());

        // back on the main screen the balance is refused (no logout, no jump to AUTHORIZED_BIO)
        main.pause().resume();
        long answered = System.currentTimeMillis() + 1000;
        AuthJobs.waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(AuthStates.AUTHORIZED_PHONE, Prefs.getAuthState());
        assertEquals(main.get().getString(R.string.pass_bio_id), ((TextView) walletPage(main.get(), 1).getView().findViewById(R.id.unauth_btn_text)).getText().toString());

        walletButton(main.get());
        CameraBIOValidationActivity face = Robolectric.buildActivity(CameraBIOValidationActivity.class,
                started(main.get(), CameraBIOValidationActivity.class)).setup().get();
        AuthJobs.previewShown(face);
        View confirm = face.findViewById(R.id.confirm), repeat = face.findViewById(R.id.repeat);
        confirm.performClick();
        AuthJobs.waitUntil(() -> repeat.getVisibility() == View.VISIBLE && confirm.isEnabled());
        confirm.performClick();
        // the passcode creation that the face screen asks for (earlier screens' intents may still be queued)
        Intent[] asked = new Intent[1];
        AuthJobs.waitUntil(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(face).getNextStartedActivityForResult();
            if (next != null && AuthorizationPagerActivity.CODE.REGISTRATION.equals(next.intent.getSerializableExtra(AuthorizationPagerActivity.CODE.class.getName())))
                asked[0] = next.intent;
            return asked[0] != null;
        });
        Intent passcodeIntent = asked[0];
        AuthorizationPagerActivity passcode = Robolectric.buildActivity(AuthorizationPagerActivity.class, passcodeIntent).setup().get();
        AuthJobs.waitUntil(() -> passcode.findViewById(R.id.pattern_lock_view) != null && passcode.findViewById(R.id.pattern_lock_view).getHeight() > 0);
        AuthJobs.draw(passcode.findViewById(R.id.pattern_lock_view), 3, 4, 5, 8, 7);
        AuthJobs.idle(500);
        AuthJobs.draw(passcode.findViewById(R.id.pattern_lock_view), 3, 4, 5, 8, 7);
        AuthJobs.waitUntil(passcode::isFinishing);
        shadowOf(face).receiveResult(passcodeIntent, shadowOf(passcode).getResultCode(), null);
        assertTrue(face.isFinishing());
        assertEquals("34587", AuthJobs.account(device).get("password").getAsString());

        // the wallet: the registration reward as balance, and the Send and Ask pages list contacts
        main.pause().resume();
        TextView balance = main.get().findViewById(R.id.balance_amount);
        AuthJobs.waitUntil(() -> balance.getText().toString().equals("10.00 HMQ"));
        assertEquals(AuthStates.AUTHORIZED_BIO, Prefs.getAuthState());
        ((android.support.v4.view.ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        main.get().findViewById(R.id.right_tab).performClick();
        AuthJobs.idle(100);
        View ask = walletPage(main.get(), 2).getView();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.contacts_list).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.view_unauth).getVisibility());
        main.get().findViewById(R.id.left_tab).performClick();
        AuthJobs.idle(100);
        // no friends yet: the Send list ends in the invitation
        View send = walletPage(main.get(), 1).getView();
        assertEquals(View.VISIBLE, send.findViewById(R.id.contacts_list).getVisibility());
        assertEquals(main.get().getString(R.string.invite_friends), ((TextView) send.findViewById(R.id.unauth_btn_text)).getText().toString());
    }

    /** Taps the main screen's wallet button and the link of the wallet card it shows. */
    private static void walletButton(MainActivity main) {
        main.findViewById(R.id.wallet_containter).performClick();
        AuthJobs.idle(100);
        DialogFragment wallet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(WalletDialog.class.getSimpleName());
        wallet.getDialog().findViewById(R.id.error_text).performClick();
        AuthJobs.idle(100);
    }

    /** The Wallet tab's page: 1 Send, 2 Ask. */
    private static ChatContactsFragment walletPage(MainActivity main, int flag) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WalletFragment)) continue;
            for (Fragment child : f.getChildFragmentManager().getFragments())
                if (child instanceof ChatContactsFragment && child.getArguments().getInt("flag") == flag) return (ChatContactsFragment) child;
        }
        throw new AssertionError("no wallet page " + flag);
    }

    /** The next activity the screen started for that class. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Forgotten passcode: a number linked to no account is refused; the account's own, verified by flash call, takes a new passcode and signs in. */
    @Test
    public void passcodeIsRecoveredByPhone() {
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        String own = "75" + device.substring(3, 10).replaceAll("\\D", "4"), unknown = "76" + own.substring(2);
        AuthJobs.validatedPhone(device, own);

        AuthorizationPagerActivity activity = pager(AuthorizationPagerActivity.CODE.RECOVER_PASS);
        enter(activity, unknown);
        AuthJobs.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.number_is_not_linked_to_your_account),
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        for (int i = 0; i < unknown.length(); i++) {
            activity.findViewById(R.id.remove).performClick();
            AuthJobs.idle(100);
        }
        enter(activity, own);
        AuthJobs.waitUntil(() -> activity.pager.getCurrentItem() == 2);
        View pattern = activity.findViewById(R.id.pattern_lock_view);
        AuthJobs.waitUntil(() -> pattern.getHeight() > 0);
        AuthJobs.draw(pattern, 6, 4, 2, 5, 8);
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 6, 4, 2, 5, 8);
        AuthJobs.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("64258", AuthJobs.account(device).get("password").getAsString());
        assertEquals("64258", Prefs.getPassword());
    }
}
