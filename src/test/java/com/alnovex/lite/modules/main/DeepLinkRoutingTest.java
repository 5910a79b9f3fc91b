package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.dialogs.BottomSheetRequestCalcDialog;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.StoreChatsActivity;
import com.alnovex.lite.modules.profile.activities.EditProfileActivity;
import com.alnovex.lite.modules.profile.activities.ProfileActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The deep links to wallet dialogs, profile and stores, and who may follow them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void walletProfileAndStoreLinksOpenTheirScreens() throws Exception {
        JobSupport.Account me = JobSupport.account("deep" + System.nanoTime() % 100000, 0);
        JobSupport.Account payee = JobSupport.account("dpayee" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);

        // request: the ask dialog for the own address; send/<addr>: the amount dialog for that address
        assertEquals(me.address, dialog(open("https://examplo.example/request"), BottomSheetRequestCalcDialog.class)
                .getArguments().getString("WALLET_ADDRESS"));
        assertEquals(payee.address, dialog(open("https://examplo.example/send/" + payee.address + "/x"),
                CalculateAmountBottomSheetDialog.class).getArguments().getString("WALLET_ADDRESS"));

        assertEquals(EditProfileActivity.class.getName(), next(open("https://examplo.example/profile/edit")).getComponent().getClassName());
        assertEquals(ProfileActivity.class.getName(), next(open("https://examplo.example/profile/other")).getComponent().getClassName());
        assertEquals(StoreChatsActivity.class.getName(), next(open("https://examplo.example/bizchats")).getComponent().getClassName());

        // bizchat/<id>: the store's preview, whose add button joins the store and opens its chat
        JobSupport.Account owner = JobSupport.account("downer" + System.nanoTime() % 100000, 0);
        String storeId = JobSupport.call("POST", "api/bizchat/create",
                "{\"Name\":\"Bakery\",\"Description\":\"Bread\",\"Price\":\"3\",\"Currency\":\"HMQ\",\"Categories\":[\"Food\"]}", owner.token).get("RoomId").getAsString();
        MainActivity store = open("https://examplo.example/bizchat/" + storeId);
        JobSupport.waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("BusinessChatPreviewBottomSheet") != null);
        JobSupport.click(((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("BusinessChatPreviewBottomSheet"))
                .getDialog().findViewById(R.id.add));
        Intent[] chat = new Intent[1];
        JobSupport.waitFor(() -> (chat[0] = next(store)) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(Room.TYPE.PM, chat[0].getSerializableExtra("chat_type"));
        assertTrue(TestBackend.state().getAsJsonObject("stores").getAsJsonObject(storeId).getAsJsonArray("clients").toString().contains(me.id));

        // a nickname-only account follows no link
        Prefs.saveAuthState(AuthStates.AUTHORIZED_NICKNAME);
        assertNull(next(open("https://examplo.example/support")));
        assertNull(open("https://examplo.example/request").getSupportFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()));
    }

    /** Starts the main screen for a VIEW link. */
    private static MainActivity open(String link) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen started from there that is not one of the main screen's own services. */
    private static Intent next(MainActivity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }

    /** The dialog that both wallet links show under the amount dialog's tag. */
    private static <T extends Fragment> T dialog(MainActivity activity, Class<T> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
        assertTrue(type.getSimpleName() + " not shown", type.isInstance(f));
        return type.cast(f);
    }
}
