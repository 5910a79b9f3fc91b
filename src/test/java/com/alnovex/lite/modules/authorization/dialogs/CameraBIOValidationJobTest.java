package com.alnovex.lite.modules.authorization.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraBIOValidationJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Front camera photo: uploaded for facial recognition, an emotion asked for and photographed, validated, the registration reward paid, then the passcode screen. */
    @Test
    public void facePhotoIsValidatedAndRewarded() {
        String device = AuthJobs.signedIn(null, AuthStates.AUTHORIZED_PHONE);
        AuthJobs.frontCamera();
        Prefs.saveBioHintDialogState(true);
        CameraBIOValidationActivity activity = Robolectric.buildActivity(CameraBIOValidationActivity.class).setup().get();
        AuthJobs.previewShown(activity);

        View confirm = activity.findViewById(R.id.confirm), repeat = activity.findViewById(R.id.repeat);
        confirm.performClick();
        // the stand-in asks for an emotion: shown, counted down, then the button takes the next photo
        AuthJobs.waitUntil(() -> repeat.getVisibility() == View.VISIBLE && confirm.isEnabled());
        assertNotNull(Prefs.getBioEmotion());
        assertFalse(AuthJobs.account(device).get("faceValidated").getAsBoolean());
        confirm.performClick();
        ShadowActivity shadow = shadowOf(activity);
        AuthJobs.waitUntil(() -> shadow.peekNextStartedActivityForResult() != null);

        JsonObject account = AuthJobs.account(device);
        assertTrue(account.get("faceValidated").getAsBoolean());
        assertTrue(account.get("rewarded").getAsBoolean());
        assertTrue(account.get("balance").getAsLong() > 0);
        assertEquals(AuthStates.AUTHORIZED_BIO, Prefs.getAuthState());
        assertNull(Prefs.getBioEmotion());
        assertEquals(AuthorizationPagerActivity.CODE.REGISTRATION, shadow.getNextStartedActivityForResult().intent
                .getSerializableExtra(AuthorizationPagerActivity.CODE.class.getName()));
    }
}
