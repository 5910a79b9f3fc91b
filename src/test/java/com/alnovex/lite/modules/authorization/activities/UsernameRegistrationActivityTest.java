package com.alnovex.lite.modules.authorization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.profile.activities.ProfileActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsernameRegistrationActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void signsUpByNicknameAndStoresTokenAndProfile() {
        String device = AuthJobs.newDevice();
        UsernameRegistrationActivity activity = Robolectric.buildActivity(UsernameRegistrationActivity.class).setup().get();
        String nick = "n_" + device.substring(3, 12);
        ((EditText) activity.findViewById(R.id.username)).setText(nick);
        View register = activity.findViewById(R.id.nick_registration_button);
        AuthJobs.waitUntil(register::isEnabled);
        register.performClick();
        AuthJobs.waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject account = AuthJobs.account(device);
        assertEquals(nick, account.get("nickname").getAsString());
        assertEquals(account.get("token").getAsString(), Prefs.getJwtToken());
        assertEquals(account.get("id").getAsString(), Prefs.getAccountId());
        assertEquals(account.get("id").getAsString(), Prefs.getAccountProfile().getAccountId());
        assertEquals(AuthStates.AUTHORIZED_NICKNAME, Prefs.getAuthState());
        assertEquals(nick, Prefs.getNickName());
        // The profile header of a nickname-only account asks for a name instead of showing "null null".
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals(activity.getString(R.string.your_name), ((TextView) profile.findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void nicknameRuleIsCheckedLocallyThenByTheServer() {
        String device = AuthJobs.newDevice();
        String taken = "t_" + device.substring(3, 12);
        AuthJobs.post("/tapatybe/api/v6/public/nickname/registration",
                "{\"nickname\":\"" + taken + "\",\"metadata\":" + AuthJobs.metadata(device + "x") + "}");
        UsernameRegistrationActivity activity = Robolectric.buildActivity(UsernameRegistrationActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.username);
        TextView checking = activity.findViewById(R.id.checking_text);
        View register = activity.findViewById(R.id.nick_registration_button);

        input.setText("ab-c");
        assertEquals(activity.getString(R.string.nick_name_invalid), checking.getText().toString());
        input.setText("ab");
        assertEquals(activity.getString(R.string.field_length_rule), checking.getText().toString());
        input.setText("abcdefghij_abcdefghij_abcdefgh");
        assertEquals(activity.getString(R.string.field_max_length_rule), checking.getText().toString());

        input.setText(taken);
        assertEquals(activity.getString(R.string.checking_nickname), checking.getText().toString());
        AuthJobs.waitUntil(() -> !checking.getText().toString().equals(activity.getString(R.string.checking_nickname)));
        assertEquals("Nickname already exists", checking.getText().toString());
        assertFalse(register.isEnabled());

        input.setText("abcdefghij_abcdefghij_abcdefg");
        AuthJobs.waitUntil(register::isEnabled);
        assertEquals(activity.getString(R.string.nickname_available), checking.getText().toString());
    }
}
