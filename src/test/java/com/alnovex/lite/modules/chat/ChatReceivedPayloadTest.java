package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.adapters.ChatMessageRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.MessageTypingContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What an open chat does with received notifications, and resending or deleting an undelivered message. */
@RunWith(RobolectricTestRunner.class)
public class ChatReceivedPayloadTest {
    private ChatBackend.Account alice;
    private ChatBackend.Account bob;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void signIn() {
        long n = System.nanoTime() % 1_000_000_000L;
        alice = ChatBackend.register("alice" + n);
        bob = ChatBackend.register("bob" + n);
        Prefs.saveAccountId(alice.id);
        Prefs.saveJwtToken(alice.token);
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "payload-test-device");
    }

    @After
    public void disconnect() {
        MqttPahoClass.stopService();
    }


    private ChatActivity open(String room, Room.TYPE type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", room)
                .putExtra("chat_type", type)
                .putExtra("is_group", type == Room.TYPE.GROUP)
                .putExtra("name", "bob");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static boolean holds(ChatActivity chat, Predicate<ChatMessageRecyclerItem> row) {
        for (ChatMessageRecyclerItem item : ((ChatMessageRecyclerAdapter) ((RecyclerView) chat.findViewById(R.id.list)).getAdapter()).getItems())
            if (item.getMessage() != null && row.test(item)) return true;
        return false;
    }

    private static Predicate<ChatMessageRecyclerItem> text(String text, int status) {
        return item -> item.getMessage().getContent() instanceof MessageTextContent
                && text.equals(((MessageTextContent) item.getMessage().getContent()).getText()) && item.getMessage().getStatus() == status;
    }

    private static String shownStatus(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.status_text)).getText().toString();
    }

    @Test
    public void notificationsOfTheCompanionAndTheGroupShowInTheOpenChat() throws Exception {
        JsonObject hello = new JsonObject();
        hello.addProperty("Text", "hi bob");
        ChatBackend.call(alice, "POST", "api/chat/" + bob.id + "/message", hello);
        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(RuntimeEnvironment.getApplication());
        await(MqttPahoClass::isRunning);
        MqttClient bobsPhone = new MqttClient(System.getProperty(TestBackend.CHAT_MQTT_URL), bob.id, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(bob.id);
        options.setPassword(bob.token.toCharArray());
        bobsPhone.connect(options);
        try {
            ChatActivity chat = open(bob.id, Room.TYPE.PM);
            await(() -> holds(chat, text("hi bob", 2)));

            publish(bobsPhone, "/chat/" + alice.id, "typing");
            await(() -> holds(chat, item -> item.getMessage().getContent() instanceof MessageTypingContent));
            // the bubble goes 2 s after the last typing event
            await(() -> !holds(chat, item -> item.getMessage().getContent() instanceof MessageTypingContent));

            publish(bobsPhone, "/chat/notifications", "away:" + bob.id);
            await(() -> chat.getString(R.string.offline).equals(shownStatus(chat)));
            publish(bobsPhone, "/chat/notifications", "online:" + bob.id);
            await(() -> chat.getString(R.string.online).equals(shownStatus(chat)));

            publish(bobsPhone, "/chat/" + alice.id, "allseen");
            await(() -> holds(chat, text("hi bob", 3)));
        } finally {
            bobsPhone.disconnect();
        }

        JsonObject group = new JsonObject();
        group.addProperty("RoomName", "Weekend");
        JsonArray members = new JsonArray();
        members.add(alice.id);
        group.add("Members", members);
        String groupId = ChatBackend.call(bob, "POST", "api/groupchat/room", group).getAsJsonObject().get("ChatRoomId").getAsString();
        ChatActivity groupChat = open(groupId, Room.TYPE.GROUP);
        await(() -> "Weekend".contentEquals(((TextView) groupChat.findViewById(R.id.title)).getText()));
        JsonObject rename = new JsonObject();
        rename.addProperty("RoomName", "Weekend trip");
        ChatBackend.call(bob, "POST", "api/groupchat/" + groupId + "/info", rename);
        await(() -> "Weekend trip".contentEquals(((TextView) groupChat.findViewById(R.id.title)).getText()));

        // removed by the admin: the chat stops taking input
        assertTrue(groupChat.findViewById(R.id.textInput).isEnabled());
        JsonObject remove = new JsonObject();
        remove.addProperty("UserId", alice.id);
        ChatBackend.call(bob, "DELETE", "api/groupchat/" + groupId + "/remove", remove);
        await(() -> !groupChat.findViewById(R.id.textInput).isEnabled());
    }

    private static void publish(MqttClient client, String topic, String notification) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("MessageType", "Notification");
        body.addProperty("Text", notification);
        client.publish(topic, body.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Picks a file for the chat, as the file picker hands it back. */
    private static void pick(ChatActivity chat, File file) {
        chat.onActivityResult(2003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the failed row's status icon and chooses in the resend-or-delete menu. */
    private static void choose(ChatActivity chat, int which) {
        RecyclerView list = chat.findViewById(R.id.list);
        ChatMessageRecyclerAdapter adapter = (ChatMessageRecyclerAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChatMessageRecyclerItem item = adapter.getItems().get(i);
            if (item.getMessage() == null || item.getMessage().getStatus() != 5) continue;
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.status).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, which, which);
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no undelivered row");
    }

    private int filesFromAlice() {
        int n = 0;
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet())
            for (JsonElement m : conv.getValue().getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if ("FileMessage".equals(msg.get("type").getAsString()) && alice.id.equals(msg.get("author").getAsString())) n++;
            }
        return n;
    }

    private static boolean undelivered(ChatActivity chat) {
        return holds(chat, item -> item.getMessage().getStatus() == 5);
    }

    @Test
    public void aFileThatFailedOfflineIsResentOrDeleted() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("shopping list".getBytes(StandardCharsets.UTF_8));
        }
        ChatActivity chat = open(bob.id, Room.TYPE.PM);
        shadowOf(Looper.getMainLooper()).idle();

        online(false);
        pick(chat, file);
        await(() -> undelivered(chat));
        assertEquals(1, ChatActivity.getUndeliveredMessages().get(bob.id).size());
        online(true);
        choose(chat, 0);
        await(() -> filesFromAlice() == 1 && !undelivered(chat));

        online(false);
        pick(chat, file);
        await(() -> undelivered(chat));
        online(true);
        choose(chat, 1);
        await(() -> !undelivered(chat));
        assertEquals(1, filesFromAlice());
    }
}
