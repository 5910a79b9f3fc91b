package com.alnovex.lite.modules.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.contacts.dialogs.EnterPromoBottomSheetDialog;
import com.alnovex.lite.modules.profile.dialogs.PromoCodeActivatedDialog;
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
public class PromoCodeJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The settings row whose title is the text, with the list laid out on a tall screen. */
    private static View row(ProfileActivity profile, String text) {
        RecyclerView list = profile.findViewById(R.id.settings_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && text.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Another account's referral code: an unknown code shows the server's error, the real one pays both and marks the promo used. */
    @Test
    public void promoCodeOfAnotherAccountIsActivated() {
        String ownerDevice = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        String ownerId = Prefs.getAccountId();
        String device = AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AuthJobs.waitUntil(() -> row(profile, profile.getString(R.string.enter_promo_code)) != null);
        row(profile, profile.getString(R.string.enter_promo_code)).performClick();
        AuthJobs.idle(100);
        EnterPromoBottomSheetDialog sheet = (EnterPromoBottomSheetDialog) profile.getSupportFragmentManager()
                .findFragmentByTag(EnterPromoBottomSheetDialog.class.getSimpleName());
        assertNotNull(sheet);
        View dialog = sheet.getDialog().findViewById(R.id.input).getRootView();
        EditText input = dialog.findViewById(R.id.input);
        TextView underText = dialog.findViewById(R.id.under_text);

        input.setText("ALX" + ownerId + "0");
        dialog.findViewById(R.id.enter).performClick();
        AuthJobs.waitUntil(() -> "Promo code is not valid".equals(underText.getText().toString()));
        assertFalse(Prefs.getPromoActivated());
        assertTrue(sheet.isAdded());

        input.setText("alx" + ownerId);
        dialog.findViewById(R.id.enter).performClick();
        AuthJobs.waitUntil(() -> profile.getSupportFragmentManager()
                .findFragmentByTag(PromoCodeActivatedDialog.class.getSimpleName()) != null);
        assertTrue(Prefs.getPromoActivated());
        assertNotNull(row(profile, profile.getString(R.string.promo_already_activated)));
        JsonObject me = AuthJobs.account(device), owner = AuthJobs.account(ownerDevice);
        assertTrue(me.get("promoUsed").getAsBoolean());
        assertTrue(me.get("balance").getAsLong() > 0);
        assertEquals(me.get("balance").getAsLong(), owner.get("balance").getAsLong());
    }
}
