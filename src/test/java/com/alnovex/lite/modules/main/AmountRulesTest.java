package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The amount dialog's rules: how typed amounts are formatted and limited, and what a send may not exceed. */
@RunWith(RobolectricTestRunner.class)
public class AmountRulesTest {

    private static final String ADDRESS = "0x" + "9a8b7c6d5e".repeat(4);

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void amountsAreGroupedCutAndLimitedByTheBalance() throws Exception {
        JobSupport.Account me = JobSupport.account("rules" + System.nanoTime() % 100000, 3);
        JobSupport.signIn(me);
        JobSupport.startMain();
        EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input)).setText(ADDRESS);
        JobSupport.click(activity.findViewById(R.id.send));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        CalculateAmountBottomSheetDialog dialog = (CalculateAmountBottomSheetDialog) host.getChildFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
        View sheet = dialog.getDialog().findViewById(R.id.content);
        EditText amount = sheet.findViewById(R.id.token_input);
        JobSupport.waitFor(() -> "3.".equals(((TextView) sheet.findViewById(R.id.before_point)).getText().toString()));
        assertEquals("00", ((TextView) sheet.findViewById(R.id.after_point)).getText().toString());

        // at most 9 whole digits and 2 decimals, grouped by threes; letters and a second dot are refused
        amount.setText("1234567890.456");
        assertEquals("123 456 789.45", amount.getText().toString());
        amount.setText("12a");
        assertEquals("", amount.getText().toString());
        assertFalse(sheet.findViewById(R.id.send).isEnabled());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        // the dollar value follows at the rate the main screen stored (the stand-in's 0.05 per hmq)
        amount.setText("4");
        assertEquals("0.20", ((EditText) sheet.findViewById(R.id.exchanged_currency)).getText().toString());

        // 4 hmq is more than the balance of 3: nothing is sent
        JobSupport.click(sheet.findViewById(R.id.send));
        assertEquals(activity.getString(R.string.not_enough_hmq),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertEquals(300_000_000L, JobSupport.balance(me));
    }
}
