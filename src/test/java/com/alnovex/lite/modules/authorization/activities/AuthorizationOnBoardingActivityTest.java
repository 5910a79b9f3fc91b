package com.alnovex.lite.modules.authorization.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.fragments.BioPageFragment;
import com.alnovex.lite.modules.authorization.fragments.PassCodeFragment;
import com.alnovex.lite.modules.authorization.fragments.PhonePageFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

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

    /** A pager makes its first page, or one it jumps to, visible before the page's view exists: the page is set up once the view is there. */
    @Test
    public void aPageShownBeforeItsViewExistsIsSetUpOnceItIs() {
        Prefs.saveAuthState(AuthStates.UNAUTHORIZED);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.view_pager);
        host.setContentView(pager);
        List<Fragment> pages = Arrays.asList(PhonePageFragment.newInstance(AuthorizationOnBoardingActivity.PAGE.FIFTH_TAB),
                PhonePageFragment.newInstance(AuthorizationOnBoardingActivity.PAGE.SECOND_TAB),
                BioPageFragment.newInstance(AuthorizationOnBoardingActivity.PAGE.FIRST_TAB));
        pager.setAdapter(new FragmentPagerAdapter(host.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        AuthJobs.idle(100);
        assertEquals(View.GONE, pages.get(0).getView().findViewById(R.id.next_icon).getVisibility());

        pager.setCurrentItem(2, false);
        AuthJobs.idle(100);
        assertEquals(View.GONE, pages.get(2).getView().findViewById(R.id.bio_id).getVisibility());
    }
}
