package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The referral screen shows, shares and copies the own promo code. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void theCodeIsFetchedSharedCopiedAndAnInvitedFriendHandedBack() throws Exception {
        JobSupport.Account me = JobSupport.account("referrer" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        ShareReferralActivity activity = Robolectric.buildActivity(ShareReferralActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.share_promo_link);
        JobSupport.waitFor(() -> code.getText().toString().equals("ALX" + me.id));

        JobSupport.click(activity.findViewById(R.id.invite_button));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me on Alnovex with promo code ALX" + me.id, share.getStringExtra(Intent.EXTRA_TEXT));

        JobSupport.click(activity.findViewById(R.id.copy_view));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ALX" + me.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a friend picked on the invite screen goes back to the caller in an intent of its own
        AlnovexContact friend = new AlnovexContact();
        friend.setAccountId("4711");
        activity.onActivityResult(407, Activity.RESULT_OK, new Intent("picked")
                .putExtra("ACCOUNT", Parcels.wrap(friend)).putExtra("query", "Fri"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(null, result.getAction());
        assertEquals(1, result.getExtras().size());
        assertEquals("4711", ((AlnovexContact) Parcels.unwrap(result.getParcelableExtra("ACCOUNT"))).getAccountId());
    }
}
