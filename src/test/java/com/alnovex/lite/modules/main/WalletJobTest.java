package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.UserTransactionDetailsActivity;
import com.alnovex.lite.modules.main.dialog.WalletDialog;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet dialog's card and transactions, down to a transaction's details. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void walletDialogShowsBalanceAndOpensATransaction() throws Exception {
        // paid by the stand-in's emission: a payment from a friend would open a chat room, and the
        // stand-in lists no bot rooms, which the rooms list behind the main screen needs then
        JobSupport.Account me = JobSupport.account("wallet" + System.nanoTime() % 100000, 1.5);
        JobSupport.signIn(me);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView toolbarBalance = activity.findViewById(R.id.balance_amount);
        JobSupport.waitFor(() -> toolbarBalance.getText().toString().equals("1.50 HMQ"));

        activity.findViewById(R.id.wallet_containter).performClick();
        JobSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(WalletDialog.class.getSimpleName()) != null);
        View root = activity.getSupportFragmentManager().findFragmentByTag(WalletDialog.class.getSimpleName()).getView();
        TextView cardBalance = root.findViewById(R.id.balance_amount);
        assertEquals("1.50 HMQ", cardBalance.getText().toString());
        // another app's broadcast of the balance action neither changes the card nor crashes it;
        // the app's own refresh still reaches it (below)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION_UPDATE_BALANCE")
                .putExtra("main_balance", "999").putExtra("pending_balance", "x"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.50 HMQ", cardBalance.getText().toString());

        RecyclerView list = root.findViewById(R.id.list);
        JobSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int body = 0;
        while (list.getAdapter().getItemViewType(body) == 0) body++;
        list.findViewHolderForAdapterPosition(body).itemView.findViewById(R.id.content).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserTransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        UserTransactionDetailsActivity detailsScreen = Robolectric.buildActivity(UserTransactionDetailsActivity.class, details).setup().get();
        assertEquals("+1.50 HMQ", ((TextView) detailsScreen.findViewById(R.id.amount)).getText().toString());

        TestBackend.credit(me.id, 1);
        activity.updateBalance();
        JobSupport.waitFor(() -> cardBalance.getText().toString().equals("2.50 HMQ"));
    }
}
