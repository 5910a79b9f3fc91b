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
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.zoom.DialogActivity;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.groups.activities.GroupDetailsActivity;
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

/** The chat list on the main screen against the backend stand-in. */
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

    /** Signs the app in as the account, face check passed, with the banner and privacy notice behind it. */
    private static void signIn(ChatBackend.Account account, String device) {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, device);
        Prefs.saveAccountId(account.id);
        Prefs.saveJwtToken(account.token);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(account.token);
        Prefs.enableChatBanner(false);
        Prefs.saveNoticeDisplayed(true);
    }

    /** A group the admin creates with one member; its id. */
    private static String group(ChatBackend.Account admin, String name, ChatBackend.Account member) {
        JsonObject group = new JsonObject();
        group.addProperty("RoomName", name);
        JsonArray members = new JsonArray();
        members.add(member.id);
        group.add("Members", members);
        return ChatBackend.call(admin, "POST", "api/groupchat/room", group).getAsJsonObject().get("ChatRoomId").getAsString();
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
        String groupId = group(alice, "Trip crew", bob);
        String clubId = group(carol, "Book club", alice);

        signIn(alice, "chat-list-device");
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

        // the local filter matches names and last messages; a reload of the rooms still on its
        // way (the stand-in's notices of the changes above) shows every row again, so the filter
        // is applied again while the list holds more
        await(() -> {
            if (list.getAdapter().getItemCount() != 1) ((Filterable) list.getAdapter()).getFilter().filter("LUNCH");
            return list.getAdapter().getItemCount() == 1 && listed(list, "lunch today?") && !listed(list, "Bots");
        });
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

    /** A row's avatar photo opens the avatar dialog: a person's offers chat, send and ask, a group's chat and info, each opening its screen. */
    @Test
    public void aRowsAvatarPhotoOpensTheDialogWhoseActionsOpenTheirScreens() throws Exception {
        long n = System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account alice = ChatBackend.register("alice" + n);
        ChatBackend.Account bob = ChatBackend.register("bob" + n);
        photo("tapatybe/api/v6/public/account/avatar/raw", bob);
        JsonObject text = new JsonObject();
        text.addProperty("Text", "see my photo");
        ChatBackend.call(bob, "POST", "api/chat/" + alice.id + "/message", text);
        String groupId = group(alice, "Photo club", bob);
        photo("api/groupchat/" + groupId + "/avatar", alice);

        signIn(alice, "chat-avatar-device");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ChatRoomsFragment) list = f.getView().findViewById(R.id.list);
        RecyclerView rooms = list;
        await(() -> listed(rooms, "see my photo") && listed(rooms, "Photo club") && Prefs.isWalletAvaible());

        DialogActivity person = avatarDialog(main, rooms, "see my photo");
        assertAction(person, R.id.chat_with, R.string.chat);
        assertAction(person, R.id.send_money, R.string.send);
        assertAction(person, R.id.ask_money, R.string.ask_);
        assertFalse(person.findViewById(R.id.info).isShown());
        person.findViewById(R.id.send_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(bob.id, send.getStringExtra("room_id"));
        assertEquals("send", send.getStringExtra("action"));
        DialogActivity again = avatarDialog(main, rooms, "see my photo");
        again.findViewById(R.id.ask_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ask", shadowOf(again).getNextStartedActivity().getStringExtra("action"));

        DialogActivity club = avatarDialog(main, rooms, "Photo club");
        assertAction(club, R.id.chat_with, R.string.chat);
        assertAction(club, R.id.info, R.string.info);
        assertFalse(club.findViewById(R.id.send_money).isShown());
        club.findViewById(R.id.chat_with).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(club).getNextStartedActivity();
        assertEquals(groupId, chat.getStringExtra("room_id"));
        assertEquals(null, chat.getStringExtra("action"));
        club = avatarDialog(main, rooms, "Photo club");
        club.findViewById(R.id.info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent info = shadowOf(club).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(groupId, info.getStringExtra("GROUP_ID"));
    }

    /** Taps the row's avatar once its photo has loaded and opens the dialog it starts. */
    private static DialogActivity avatarDialog(MainActivity main, RecyclerView list, String text) {
        await(() -> !(((ImageView) row(list, text).findViewById(R.id.profileImage)).getDrawable() instanceof com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable));
        row(list, text).findViewById(R.id.profileImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do intent = shadowOf(main).getNextStartedActivity();
        while (!DialogActivity.class.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static void assertAction(DialogActivity dialog, int id, int word) {
        TextView action = dialog.findViewById(id);
        assertTrue(action.isShown());
        assertEquals(dialog.getString(word), action.getText().toString());
    }

    /** Uploads a small PNG photo as the account's or its group's avatar. */
    private static void photo(String path, ChatBackend.Account as) throws java.io.IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "photo.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png.toByteArray())).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(TestBackend.start() + path)
                .header("Authorization", "Bearer " + as.token).header("user-account", as.id).header("user-token", as.token).post(body).build()).execute()) {
            assertEquals(200, response.code());
        }
    }
}
