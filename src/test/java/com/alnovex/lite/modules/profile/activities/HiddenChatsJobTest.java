package com.alnovex.lite.modules.profile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoom;
import com.alnovex.lite.storage.ChatRoomDao;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HiddenChatsJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** Hidden chats are listed; one is restored from its row's dialog, the rest with "restore all". */
    @Test
    public void hiddenChatsAreRestored() {
        AuthJobs.signedIn("01258", AuthStates.AUTHORIZED_BIO);
        ChatRoomDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).chatRoomDao();
        dao.saveRoom(new ChatRoom("room-a", null, "Amani", "", "amani"));
        dao.saveRoom(new ChatRoom("room-b", null, null, "", "baraka"));
        dao.saveRoom(new ChatRoom("room-c", null, null, "", "chausiku"));

        HiddenChatsActivity activity = Robolectric.buildActivity(HiddenChatsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        AuthJobs.idle(500);
        assertEquals(3, list.getChildCount());
        assertEquals("Amani", ((TextView) list.getChildAt(0).findViewById(R.id.contact_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.chat_contact_item).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        AuthJobs.idle(500);
        assertEquals(2, dao.getAllRooms().size());
        assertEquals(null, dao.getRoomById("room-a"));
        assertEquals(2, list.getChildCount());
        assertEquals("baraka", ((TextView) list.getChildAt(0).findViewById(R.id.contact_name)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.restore_all);
        assertTrue(dao.getAllRooms().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
