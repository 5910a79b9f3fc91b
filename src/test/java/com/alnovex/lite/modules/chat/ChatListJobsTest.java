package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.adapters.ItemRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.dialogs.ChatsGroupingBottomSheet;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.profile.dialogs.UpdateAppDialog;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Job 1 of issue 8: the chat list on the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }


    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The row that shows this text, scrolled into view; null when no row does. */
    static View find(RecyclerView list, String text) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean listed(RecyclerView list, String text) {
        return find(list, text) != null;
    }

    private static View row(RecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) throw new AssertionError("no row shows " + text);
        return row;
    }

    /** Long-presses a row, picks the menu entry and confirms with "yes". */
    private static void longPressAndConfirm(RecyclerView list, String text, int entry) {
        row(list, text).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatListChecksTheVersionShowsRoomsAndTheBotsSheetAndHidesDeletesAndFilters() {
        long n = System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account alice = ChatBackend.register("alice" + n);
        ChatBackend.Account bob = ChatBackend.register("bob" + n);
        ChatBackend.Account carol = ChatBackend.register("carol" + n);
        JsonObject text = new JsonObject();
        text.addProperty("Text", "hello alice");
        ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/message", text);
        text.addProperty("Text", "lunch today?");
        ChatBackend.call(carol, "POST", "api/chat/" + alice.id + "/message", text);
        JsonObject group = new JsonObject();
        group.addProperty("RoomName", "Trip crew");
        JsonArray members = new JsonArray();
        members.add(bob.id);
        group.add("Members", members);
        String groupId = ChatBackend.call(alice, "POST", "api/groupchat/room", group).getAsJsonObject().get("ChatRoomId").getAsString();
        group.addProperty("RoomName", "Book club");
        members.set(0, new com.google.gson.JsonPrimitive(alice.id));
        String clubId = ChatBackend.call(carol, "POST", "api/groupchat/room", group).getAsJsonObject().get("ChatRoomId").getAsString();

        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "chat-list-device");
        Prefs.saveAccountId(alice.id);
        Prefs.saveJwtToken(alice.token);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(alice.token);
        Prefs.enableChatBanner(false);
        Prefs.saveNoticeDisplayed(true);
        // the chat service runs a newer major version than the app knows
        System.setProperty("alnovex.chat.major", "2");
        MainActivity main;
        ChatRoomsFragment chats = null;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ChatRoomsFragment) chats = (ChatRoomsFragment) f;
            assertNotNull(chats);
            ChatRoomsFragment shown = chats;
            await(() -> shown.getChildFragmentManager().findFragmentByTag("update_chat_dialog") instanceof UpdateAppDialog);
        } finally {
            System.clearProperty("alnovex.chat.major");
        }
        RecyclerView list = chats.getView().findViewById(R.id.list);

        // api/chat/rooms: the rooms with bob and carol, the group, and the bots row over the assistant's room
        await(() -> listed(list, "hello alice") && listed(list, "lunch today?") && listed(list, "Trip crew") && listed(list, "Book club") && listed(list, "Bots"));

        row(list, "Bots").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatsGroupingBottomSheet sheet = (ChatsGroupingBottomSheet) main.getSupportFragmentManager().findFragmentByTag(ChatsGroupingBottomSheet.class.getName());
        assertNotNull("the bots sheet opens", sheet);
        RecyclerView bots = sheet.getDialog().findViewById(R.id.list);
        await(() -> shows(bots, "Nia") && shows(bots, "Hi, I am Nia"));
        // the news feed has its row there too and opens as a channel
        await(() -> find(bots, "Stories") != null);
        find(bots, "Stories").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals("feed_hmqstories", feed.getStringExtra("room_id"));
        assertEquals(Room.TYPE.CHANNEL, feed.getSerializableExtra("chat_type"));
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // hide bob's chat: kept out of the list, also after the rooms are loaded again
        longPressAndConfirm(list, "hello alice", 0);
        assertFalse(listed(list, "hello alice"));
        assertNotNull(AppDatabase.getAppDatabase(main).chatRoomDao().getRoomById(bob.id));

        // delete the group (alice is its admin): the stand-in drops it and the list reloads without it
        longPressAndConfirm(list, "Trip crew", 1);
        await(() -> !TestBackend.state().getAsJsonObject("groups").has(groupId) && !listed(list, "Trip crew"));
        // leave carol's group (alice is a member): the stand-in drops her from it
        longPressAndConfirm(list, "Book club", 1);
        await(() -> !TestBackend.state().getAsJsonObject("groups").getAsJsonObject(clubId).get("members").toString().contains(alice.id)
                && !listed(list, "Book club"));
        assertFalse(listed(list, "hello alice"));
        assertTrue(listed(list, "lunch today?"));

        // the local filter matches names and last messages
        ((Filterable) list.getAdapter()).getFilter().filter("LUNCH");
        await(() -> list.getAdapter().getItemCount() == 1 && listed(list, "lunch today?") && !listed(list, "Bots"));
    }

    /** The texts of the chat's message rows, oldest first. */
    @SuppressWarnings("unchecked")
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (ChatMessageRecyclerItem item : ((ItemRecyclerAdapter<ChatMessageRecyclerItem>) list.getAdapter()).getItems()) {
            if (item.getMessage() != null && item.getMessage().getContent() instanceof MessageTextContent) {
                texts.add(((MessageTextContent) item.getMessage().getContent()).getText());
            }
        }
        return texts;
    }

    private static List<String> pages(int from, int to) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i <= to; i++) texts.add(String.format("page %02d", i));
        return texts;
    }

    @Test
    public void aChatPagesOlderNewerAndAroundAMessage() {
        long n = System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account alice = ChatBackend.register("alice" + n);
        ChatBackend.Account bob = ChatBackend.register("bob" + n);
        JsonObject text = new JsonObject();
        for (int i = 1; i <= 45; i++) {
            text.addProperty("Text", String.format("page %02d", i));
            ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/message", text);
        }
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "chat-paging-device");
        Prefs.saveAccountId(alice.id);
        Prefs.saveJwtToken(alice.token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", bob.id).putExtra("chat_type", Room.TYPE.PM).putExtra("name", "bob");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        RecyclerView list = chat.get().findViewById(R.id.list);

        // the first page holds the newest 30; at the top of the list the 15 older ones come in before them
        await(() -> texts(list).equals(pages(16, 45)));
        list.scrollToPosition(0);
        await(() -> texts(list).equals(pages(1, 45)));

        // back in front, the chat fetches what came in after its newest message
        text.addProperty("Text", "page 46");
        ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/message", text);
        chat.pause().resume();
        await(() -> texts(list).equals(pages(1, 46)));

        // opened at a found message, the chat shows the page around it
        long found = -1;
        for (com.google.gson.JsonElement m : ChatBackend.call(alice, "GET", "api/chat/" + bob.id + "/messages?Count=100", null).getAsJsonArray()) {
            if ("page 30".equals(m.getAsJsonObject().get("Text").getAsString())) found = m.getAsJsonObject().get("MessageId").getAsLong();
        }
        RecyclerView around = Robolectric.buildActivity(ChatActivity.class, new Intent(intent).putExtra("messageId", found)).setup().get().findViewById(R.id.list);
        await(() -> texts(around).equals(pages(15, 44)));
    }
}
