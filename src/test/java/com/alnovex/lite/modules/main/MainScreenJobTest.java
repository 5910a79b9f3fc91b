package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.modules.groups.activities.GroupSelectionListActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's tabs, toolbar balance, FAB menu and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void mainScreenShowsTabsBalanceAndOpensNewChatAndGroup() throws Exception {
        JobSupport.signIn(JobSupport.account("main" + System.nanoTime() % 100000, 12.5));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(activity.getString(R.string.chats), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.spend), tabs.getTabAt(3).getText().toString());

        TextView balance = activity.findViewById(R.id.balance_amount);
        JobSupport.waitFor(() -> balance.getText().toString().equals("12.50 HMQ"));

        JobSupport.click(activity.findViewById(R.id.create_chat));
        JobSupport.started(activity, ContactsActivity.class);
        JobSupport.click(activity.findViewById(R.id.create_group));
        JobSupport.started(activity, GroupSelectionListActivity.class);
    }

    @Test
    public void deepLinksRouteToTheirChats() throws Exception {
        JobSupport.signIn(JobSupport.account("link" + System.nanoTime() % 100000, 0));

        Intent chat = open("https://examplo.example/chat/room42");
        assertEquals("room42", chat.getStringExtra("room_id"));
        assertEquals(Room.TYPE.PM, chat.getSerializableExtra("chat_type"));

        assertEquals("bot_assistant", open("alnovex://examplo.example/chat/hmq_assistbot").getStringExtra("room_id"));
        assertEquals(Room.TYPE.BOT, open("https://examplo.example/chat/shopbot").getSerializableExtra("chat_type"));

        Intent group = open("https://examplo.example/groupchat/g7/extra");
        assertEquals("g7", group.getStringExtra("room_id"));
        assertTrue(group.getBooleanExtra("is_group", false));

        assertEquals("hmq_support_user", open("https://examplo.example/support").getStringExtra("room_id"));
        assertEquals("feed_hmqstories", open("https://examplo.example/stories").getStringExtra("room_id"));
        // a query wins over the path: its "l" parameter is the link, and an unknown link opens the bot
        assertEquals("room9", open("https://examplo.example/other?l=chat/room9").getStringExtra("room_id"));
        assertEquals("bot_assistant", open("https://examplo.example/chat/room9?x=1").getStringExtra("room_id"));
    }

    /** Creates the main screen for a VIEW link and returns the chat it starts. */
    private static Intent open(String link) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
