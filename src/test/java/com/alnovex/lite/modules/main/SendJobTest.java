package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.models.WalletAddressItem;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Sending hmq to a typed wallet address through the amount dialog. */
@RunWith(RobolectricTestRunner.class)
public class SendJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void sendToAnAddressMovesTheAmountAndLandsInRecents() throws Exception {
        JobSupport.Account me = JobSupport.account("sender" + System.nanoTime() % 100000, 10);
        JobSupport.Account friend = JobSupport.account("payee" + System.nanoTime() % 100000, 0);
        EnterAddressActivity activity = send(me, friend, "10", "2.5");

        assertEquals(750_000_000L, JobSupport.balance(me));
        assertEquals(250_000_000L, JobSupport.balance(friend));
        List<WalletAddressItem> recents = AppDatabase.getAppDatabase(activity).walletAddressDao().getRecents();
        assertEquals(friend.address, recents.get(0).getWalletAddress());
        assertEquals("2.5", recents.get(0).getAmount());
    }

    /** 0.29 hmq is 28999999.999... units in a double; the payee gets 29000000. */
    @Test
    public void aFractionOfAnHmqArrivesWhole() throws Exception {
        JobSupport.Account me = JobSupport.account("cents" + System.nanoTime() % 100000, 1);
        JobSupport.Account friend = JobSupport.account("payee" + System.nanoTime() % 100000, 0);
        send(me, friend, "1", "0.29");
        assertEquals(29_000_000L, JobSupport.balance(friend));
    }

    /** Signed in as me, types the friend's address, sends the amount from the amount dialog and waits for the success panel. */
    private static EnterAddressActivity send(JobSupport.Account me, JobSupport.Account friend, String balance, String amount) throws Exception {
        JobSupport.signIn(me);
        JobSupport.startMain();
        EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.input)).setText(friend.address);
        JobSupport.click(activity.findViewById(R.id.send));
        View sheet = amountDialog(activity).getDialog().findViewById(R.id.content);
        JobSupport.waitFor(() -> ((TextView) sheet.findViewById(R.id.before_point)).getText().toString().startsWith(balance));

        ((EditText) sheet.findViewById(R.id.token_input)).setText(amount);
        JobSupport.click(sheet.findViewById(R.id.send));
        JobSupport.waitFor(() -> activity.findViewById(R.id.payment_success_container).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void anAddressThatIsNotHexShowsTheErrorAndNoAmountDialog() throws Exception {
        JobSupport.signIn(JobSupport.account("typo" + System.nanoTime() % 100000, 0));
        JobSupport.startMain();
        EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.input)).setText("0x12345");
        JobSupport.click(activity.findViewById(R.id.send));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_error).getVisibility());
        assertNull(amountDialogOrNull(activity));

        // emptying the field leaves the error mode
        ((EditText) activity.findViewById(R.id.input)).setText("");
        assertEquals(View.GONE, activity.findViewById(R.id.address_error).getVisibility());
        assertTrue(!activity.findViewById(R.id.send).isEnabled());
    }

    private static CalculateAmountBottomSheetDialog amountDialog(EnterAddressActivity activity) {
        CalculateAmountBottomSheetDialog dialog = amountDialogOrNull(activity);
        if (dialog == null) throw new AssertionError("amount dialog not shown");
        return dialog;
    }

    private static CalculateAmountBottomSheetDialog amountDialogOrNull(EnterAddressActivity activity) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return (CalculateAmountBottomSheetDialog) host.getChildFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
    }
}
