package com.alnovex.lite.modules.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class EditProfileAvatarJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The edit screen's photo button opens the camera editor; its photo is checked, uploaded as the avatar and shown back on the edit screen, which keeps unsaved edits. */
    @Test
    public void cameraPhotoBecomesTheAvatar() throws Exception {
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        AuthJobs.frontCamera();
        Prefs.saveBioHintDialogState(true);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText nick = edit.findViewById(R.id.nick_name_input);
        AuthJobs.waitUntil(() -> nick.getText().toString().equals(Prefs.getNickName()));
        // an unsaved edit outlives the profile reload that follows the photo change
        EditText name = edit.findViewById(R.id.name_input);
        name.setText("Edited");

        edit.findViewById(R.id.edit_photo).performClick();
        AuthJobs.idle(100);
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CameraEditActivity.class.getName(), started.intent.getComponent().getClassName());
        CameraEditActivity camera = Robolectric.buildActivity(CameraEditActivity.class, started.intent).setup().get();
        AuthJobs.previewShown(camera);
        camera.findViewById(R.id.confirm).performClick();
        AuthJobs.waitUntil(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        String avatar = AuthJobs.account(device).get("avatar").getAsString();
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(avatar, Prefs.getAccountProfile().getAvatar().getUrl());
        shadowOf(edit).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ImageView image = edit.findViewById(R.id.user_image);
        // the placeholder drawn from the name gives way to the photo
        AuthJobs.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Edited", name.getText().toString());
    }
}
