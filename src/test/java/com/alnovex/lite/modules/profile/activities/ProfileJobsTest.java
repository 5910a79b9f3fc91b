package com.alnovex.lite.modules.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.SplashActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The row of the settings list whose title is the given text. */
    private static View row(Activity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.settings_recycler);
        String text = activity.getString(title);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Settings rows: a switch saves its state, the language list switches the app to French, closes the screen, and after the restart the app reads French. */
    @Test
    public void settingsRowsSaveSwitchesAndLanguage() {
        AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AuthJobs.waitUntil(() -> ((RecyclerView) profile.findViewById(R.id.settings_recycler)).getChildCount() > 0);

        boolean before = Prefs.getWalletAutoDetectState();
        row(profile, R.string.wallet_auto_detect).performClick();
        assertEquals(!before, Prefs.getWalletAutoDetectState());

        row(profile, R.string.languages).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        assertEquals("fr", Prefs.getAppLocale());
        assertEquals(ProfileActivity.PROFILE_SET_LANGUAGE_RESET, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());

        // The app restarts from the splash screen (MainActivity does on this result): the main screen and the profile read French.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Discussions", ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        ProfileActivity french = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AuthJobs.waitUntil(() -> ((RecyclerView) french.findViewById(R.id.settings_recycler)).getChildCount() > 0);
        assertEquals("Langues", french.getString(R.string.languages));
        row(french, R.string.languages);
    }

    /** Edit profile loads the server's profile, saves an edit there and in Prefs. */
    @Test
    public void editProfileLoadsAndSaves() {
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.nick_name_input);
        AuthJobs.waitUntil(() -> nick.getText().toString().equals(Prefs.getNickName()));

        ((EditText) edit.findViewById(R.id.name_input)).setText("Amani");
        shadowOf(edit).clickMenuItem(R.id.done);
        AuthJobs.waitUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Amani", AuthJobs.account(device).getAsJsonObject("person").get("first_name").getAsString());
        assertEquals("Amani", Prefs.getAccountProfile().getPerson().getFirstName());
    }

    /** A 401 from the server signs the user out and restarts at the splash screen. */
    @Test
    public void unauthorizedAnswerLogsOut() {
        NetworkError.set403Processed();
        AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.nick_name_input);
        AuthJobs.waitUntil(() -> nick.getText().toString().equals(Prefs.getNickName()));
        Prefs.saveJwtToken("expired");
        ((EditText) edit.findViewById(R.id.name_input)).setText("Baraka");
        shadowOf(edit).clickMenuItem(R.id.done);
        AuthJobs.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("LAUNCH_MODE", false));
        assertFalse(Prefs.isRegistered());
        assertEquals("", Prefs.getStringPhoneNumber());
    }

    /** Changing the passcode: old one, new one twice, stored on the server; five wrong old ones log out. */
    @Test
    public void passcodeIsChangedAndFiveWrongTriesLogOut() {
        NetworkError.set403Processed();
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        EditPassCodeActivity change = Robolectric.buildActivity(EditPassCodeActivity.class).setup().get();
        View pattern = change.findViewById(R.id.pattern_lock_view);
        AuthJobs.waitUntil(() -> pattern.getHeight() > 0);
        AuthJobs.draw(pattern, 0, 1, 2, 5, 8);
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 6, 3, 0, 1, 2);
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 6, 3, 0, 1, 2);
        AuthJobs.waitUntil(change::isFinishing);
        assertEquals("63012", AuthJobs.account(device).get("password").getAsString());
        assertEquals("63012", Prefs.getPassword());

        EditPassCodeActivity wrong = Robolectric.buildActivity(EditPassCodeActivity.class).setup().get();
        View pattern2 = wrong.findViewById(R.id.pattern_lock_view);
        AuthJobs.waitUntil(() -> pattern2.getHeight() > 0);
        for (int i = 0; i < 5; i++) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            AuthJobs.draw(pattern2, 2, 5, 8, 7, 6);
            AuthJobs.idle(500);
        }
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(Prefs.isRegistered());
        assertEquals("", Prefs.getStringPhoneNumber());
    }
}
