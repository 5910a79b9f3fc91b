package com.alnovex.lite.modules.authorization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.fragments.PassCodeFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationOnBoardingActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** New device: location by IP lookup, nickname screen, "I have an account", then the five tutorial pages to the main screen. */
    @Test
    public void newDeviceGoesThroughNicknameScreenAndTutorial() {
        AuthJobs.newDevice();
        AuthorizationOnBoardingActivity activity = Robolectric.buildActivity(AuthorizationOnBoardingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        AuthJobs.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        assertNotNull(Prefs.getLatitude());
        ShadowActivity.IntentForResult nickname = shadow.getNextStartedActivityForResult();
        assertEquals(UsernameRegistrationActivity.class.getName(), nickname.intent.getComponent().getClassName());

        shadow.receiveResult(nickname.intent, UsernameRegistrationActivity.USER_HAS_ACCOUNT_RESPONSE_CODE, null);
        AuthJobs.waitUntil(() -> activity.findViewById(R.id.view_pager).getVisibility() == View.VISIBLE);
        for (int page = 0; page < 5; page++) {
            activity.swipeNextPage();
            AuthJobs.idle(500);
        }
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** 6001 unknown device: nickname screen; 6002 passcode set: passcode login page; 6003 phone not validated: full registration. */
    @Test
    public void routesByTheRegisteredCode() {
        AuthJobs.newDevice();
        AuthorizationOnBoardingActivity unknown = Robolectric.buildActivity(AuthorizationOnBoardingActivity.class).setup().get();
        AuthJobs.waitUntil(() -> shadowOf(unknown).peekNextStartedActivityForResult() != null);
        assertEquals(UsernameRegistrationActivity.class.getName(),
                shadowOf(unknown).getNextStartedActivityForResult().intent.getComponent().getClassName());

        String withPasscode = AuthJobs.newDevice();
        AuthJobs.post("/tapatybe/api/v6/public/nickname/registration", "{\"nickname\":\"p_" + withPasscode.substring(3, 12)
                + "\",\"password\":\"01234\",\"metadata\":" + AuthJobs.metadata(withPasscode) + "}");
        AuthorizationOnBoardingActivity known = Robolectric.buildActivity(AuthorizationOnBoardingActivity.class).setup().get();
        AuthJobs.waitUntil(() -> known.findViewById(R.id.passcode_header).getVisibility() == View.VISIBLE);
        assertTrue(known.getSupportFragmentManager().getFragments().get(0) instanceof PassCodeFragment);

        String phonePending = AuthJobs.newDevice();
        AuthJobs.post("/tapatybe/api/v6/public/phone_number", "{\"phone_number\":{\"country_code\":\"254\",\"phone_number\":\"7"
                + Math.abs(phonePending.hashCode() % 100000000) + "\"},\"metadata\":" + AuthJobs.metadata(phonePending) + "}");
        AuthorizationOnBoardingActivity pending = Robolectric.buildActivity(AuthorizationOnBoardingActivity.class).setup().get();
        AuthJobs.waitUntil(() -> shadowOf(pending).peekNextStartedActivity() != null);
        Intent next = shadowOf(pending).getNextStartedActivity();
        assertEquals(AuthorizationPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AuthorizationPagerActivity.CODE.FULL_REGISTRATION,
                next.getSerializableExtra(AuthorizationPagerActivity.CODE.class.getName()));
    }
}
