package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.activities.SaveWalletActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.contacts.dialogs.WalletAddressesBottomDialog;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.SavedWalletDao;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.WalletUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * Recent addresses saved under names from the "All" sheet, one renamed,
 * and a saved one used to send.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedWalletsJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void recentAddressesAreSavedFromTheSheetRenamedAndUsedToSend() throws Exception {
        JobSupport.Account me = JobSupport.account("saver" + System.nanoTime() % 100000, 10);
        JobSupport.Account ann = JobSupport.account("ann" + System.nanoTime() % 100000, 0);
        JobSupport.Account ben = JobSupport.account("ben" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        JobSupport.startMain();
        AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        SavedWalletDao dao = db.savedWalletDao();
        dao.deleteTable();
        db.walletAddressDao().deleteTable();
        // sending to two addresses puts them in the recents
        for (JobSupport.Account to : new JobSupport.Account[] { ann, ben }) {
            EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.input)).setText(to.address);
            send(activity, "1");
        }

        EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();
        save(activity, ann.address, "Ann");
        save(activity, ben.address, "Ben");
        assertEquals("Ann", dao.getItemByAddress(ann.address).getName());
        assertEquals("Ben", dao.getItemByAddress(ben.address).getName());
        RecyclerView list = activity.findViewById(R.id.wallet_list_recycler);
        assertNotNull("the list shows Ann", JobSupport.row(list, "Ann"));

        // edit renames; use fills the address, which is then sent to
        choose(list, "Ben", 2);
        SaveWalletActivity edit = saveScreen(activity, "Benny");
        Shadows.shadowOf(activity).receiveResult(edit.getIntent(), Shadows.shadowOf(edit).getResultCode(), null);
        assertEquals("Benny", dao.getItemByAddress(ben.address).getName());
        assertEquals(2, dao.savedWalletsCount());
        choose(list, "Benny", 0);
        assertEquals(ben.address, ((EditText) activity.findViewById(R.id.input)).getText().toString());
        send(activity, "2.5");
        assertEquals(350_000_000L, JobSupport.balance(ben));
    }

    /** "All" on the recents strip opens the sheet; its row of the address opens the save screen for it. */
    private static void save(EnterAddressActivity activity, String address, String name) throws Exception {
        RecyclerView list = activity.findViewById(R.id.wallet_list_recycler);
        JobSupport.row(list, "");
        RecyclerView recents = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recent_recycler);
        JobSupport.click(JobSupport.row(recents, activity.getString(R.string.all)).findViewById(R.id.item));
        WalletAddressesBottomDialog sheet = (WalletAddressesBottomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(WalletAddressesBottomDialog.class.getName());
        RecyclerView rows = sheet.getDialog().findViewById(R.id.wallet_recycler);
        JobSupport.click(JobSupport.row(rows, WalletUtils.formatWallet(address).toString()).findViewById(R.id.content));
        SaveWalletActivity screen = saveScreen(activity, name);
        Shadows.shadowOf(activity).receiveResult(screen.getIntent(), Shadows.shadowOf(screen).getResultCode(), null);
        JobSupport.idleFor(0);
        assertEquals("the sheet closes after the save", null, activity.getSupportFragmentManager()
                .findFragmentByTag(WalletAddressesBottomDialog.class.getName()));
    }

    /** The save screen the activity (or its sheet) started for a result, with the name typed and saved. */
    private static SaveWalletActivity saveScreen(EnterAddressActivity from, String name) {
        ShadowActivity.IntentForResult started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertEquals(SaveWalletActivity.class.getName(), started.intent.getComponent().getClassName());
        SaveWalletActivity screen = Robolectric.buildActivity(SaveWalletActivity.class, started.intent).setup().get();
        ((EditText) screen.findViewById(R.id.input)).setText(name);
        JobSupport.click(screen.findViewById(R.id.save));
        assertTrue(screen.isFinishing());
        return screen;
    }

    /** Taps the saved wallet's row and picks a choice (0 use, 1 copy, 2 edit, 3 delete). */
    private static void choose(RecyclerView list, String name, int which) {
        JobSupport.click(JobSupport.row(list, name).findViewById(R.id.content));
        JobSupport.supportDialog().getListView().performItemClick(null, which, 0);
        JobSupport.idleFor(0);
    }

    /** Sends the amount to the typed address through the amount sheet, up to the success view. */
    private static void send(EnterAddressActivity activity, String amount) throws Exception {
        JobSupport.click(activity.findViewById(R.id.send));
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        CalculateAmountBottomSheetDialog dialog = (CalculateAmountBottomSheetDialog) host.getChildFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
        View sheet = dialog.getDialog().findViewById(R.id.content);
        JobSupport.waitFor(() -> ((TextView) sheet.findViewById(R.id.before_point)).getText().length() > 0);
        ((EditText) sheet.findViewById(R.id.token_input)).setText(amount);
        JobSupport.click(sheet.findViewById(R.id.send));
        JobSupport.waitFor(() -> activity.findViewById(R.id.payment_success_container).getVisibility() == View.VISIBLE);
    }
}
