package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BottomSheetRequestCalcDialog;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Asking for hmq with the own wallet's QR code and sharing the request. */
@RunWith(RobolectricTestRunner.class)
public class AskJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void requestLinkShowsTheQrForAnAmountAndSharesIt() throws Exception {
        JobSupport.Account me = JobSupport.account("asker" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://examplo.example/request"))).setup().get();
        JobSupport.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) != null);
        BottomSheetRequestCalcDialog dialog = (BottomSheetRequestCalcDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
        View sheet = dialog.getDialog().findViewById(R.id.content);
        TextView hint = sheet.findViewById(R.id.hidden_exp);
        assertEquals(activity.getString(R.string.qr_will_generated_here), hint.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.qr_image).getVisibility());

        ((EditText) sheet.findViewById(R.id.token_input)).setText("1234.5");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.qr_image).getVisibility());
        assertEquals(activity.getString(R.string.special_qr_code), hint.getText().toString());
        assertEquals("1 234.5", ((EditText) sheet.findViewById(R.id.token_input)).getText().toString());

        JobSupport.click(sheet.findViewById(R.id.send));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.please_send_sum_hmq_to, "1 234.5", me.address),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
