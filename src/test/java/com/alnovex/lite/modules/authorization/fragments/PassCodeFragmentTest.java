package com.alnovex.lite.modules.authorization.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.google_pin.PatternLockView;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.activities.PinCodeActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassCodeFragmentTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static String signedInWithoutPasscode() {
        return AuthJobs.signedIn(null, AuthStates.AUTHORIZED_PHONE);
    }

    private static Intent code(Class<? extends Activity> screen, AuthorizationPagerActivity.CODE code) {
        return new Intent(Intent.ACTION_MAIN).setClassName("com.alnovex.lite", screen.getName())
                .putExtra(AuthorizationPagerActivity.CODE.class.getName(), code);
    }

    /** Created by drawing it twice, stored on the server, then checked on the PIN screen. */
    @Test
    public void passcodeIsCreatedTwiceThenConfirmedByPin() {
        String device = signedInWithoutPasscode();
        AuthorizationPagerActivity create = Robolectric.buildActivity(AuthorizationPagerActivity.class,
                code(AuthorizationPagerActivity.class, AuthorizationPagerActivity.CODE.REGISTRATION)).setup().get();
        AuthJobs.waitUntil(() -> create.findViewById(R.id.pattern_lock_view) != null
                && create.findViewById(R.id.pattern_lock_view).getHeight() > 0);
        PatternLockView pattern = create.findViewById(R.id.pattern_lock_view);
        AuthJobs.draw(pattern, 0, 1, 2, 5, 8);
        assertEquals(create.getString(R.string.repeat_pass), ((TextView) create.findViewById(R.id.title)).getText().toString());
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 0, 1, 2, 5, 8);
        AuthJobs.waitUntil(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("01258", AuthJobs.account(device).get("password").getAsString());
        assertEquals("01258", Prefs.getPassword());
        assertEquals(AuthStates.AUTHORIZED_BIO, Prefs.getAuthState());

        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class,
                code(PinCodeActivity.class, AuthorizationPagerActivity.CODE.PIN_AUTH)).setup().get();
        AuthJobs.waitUntil(() -> pin.findViewById(R.id.pattern_lock_view) != null
                && pin.findViewById(R.id.pattern_lock_view).getHeight() > 0);
        AuthJobs.draw(pin.findViewById(R.id.pattern_lock_view), 0, 1, 2, 5, 8);
        AuthJobs.waitUntil(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
    }

    /** Fewer than five dots is refused on the spot; two different drawings start over; nothing reaches the server. */
    @Test
    public void patternNeedsFiveDotsAndTheSameDrawingTwice() {
        String device = signedInWithoutPasscode();
        AuthorizationPagerActivity create = Robolectric.buildActivity(AuthorizationPagerActivity.class,
                code(AuthorizationPagerActivity.class, AuthorizationPagerActivity.CODE.REGISTRATION)).setup().get();
        AuthJobs.waitUntil(() -> create.findViewById(R.id.pattern_lock_view) != null
                && create.findViewById(R.id.pattern_lock_view).getHeight() > 0);
        PatternLockView pattern = create.findViewById(R.id.pattern_lock_view);
        TextView title = create.findViewById(R.id.title);

        AuthJobs.draw(pattern, 0, 1, 2, 5);
        assertEquals(PatternLockView.PatternViewMode.WRONG, pattern.getPatternViewMode());
        assertEquals(create.getString(R.string.create_your_passcode), title.getText().toString());

        AuthJobs.draw(pattern, 0, 1, 2, 5, 8);
        assertEquals(create.getString(R.string.repeat_pass), title.getText().toString());
        AuthJobs.idle(500);
        AuthJobs.draw(pattern, 6, 7, 8, 5, 2);
        assertEquals(PatternLockView.PatternViewMode.WRONG, pattern.getPatternViewMode());
        assertEquals(create.getString(R.string.enter_your_passcode), title.getText().toString());
        AuthJobs.idle(500);
        assertFalse(create.isFinishing());
        assertTrue(AuthJobs.account(device).get("password") == null);
    }
}
