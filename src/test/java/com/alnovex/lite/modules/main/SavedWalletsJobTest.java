package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.activities.SaveWalletActivity;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.SavedWalletDao;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 6 of issue 9: saving a wallet under a name, renaming it, and using it from the address list. */
@RunWith(RobolectricTestRunner.class)
public class SavedWalletsJobTest {

    private static final String ADDRESS = "0x" + "0f1e2d3c4b".repeat(4);

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aSavedWalletIsRenamedAndUsedFromTheAddressList() throws Exception {
        JobSupport.signIn(JobSupport.account("saver" + System.nanoTime() % 100000, 0));
        JobSupport.startMain();
        SavedWalletDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).savedWalletDao();
        dao.deleteTable();

        save("Bob");
        assertEquals("Bob", dao.getItemByAddress(ADDRESS).getName());
        SaveWalletActivity edit = save("Bobby");
        assertEquals("Bobby", dao.getItemByAddress(ADDRESS).getName());
        assertEquals(1, dao.savedWalletsCount());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(edit).getResultCode());

        EnterAddressActivity activity = Robolectric.buildActivity(EnterAddressActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.wallet_list_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // a header row, then the saved wallet
        JobSupport.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content));
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 0, 0);
        assertEquals(ADDRESS, ((EditText) activity.findViewById(R.id.input)).getText().toString());
        assertTrue(activity.findViewById(R.id.send).isEnabled());
    }

    private static SaveWalletActivity save(String name) {
        SaveWalletActivity activity = Robolectric.buildActivity(SaveWalletActivity.class,
                new Intent().putExtra("address", ADDRESS)).setup().get();
        ((EditText) activity.findViewById(R.id.input)).setText(name);
        JobSupport.click(activity.findViewById(R.id.save));
        assertTrue(activity.isFinishing());
        return activity;
    }
}
