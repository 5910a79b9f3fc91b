package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnovex.chat.ChatClient;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The chat jobs, driven through the real screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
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
        // A device has an Android id; Robolectric's has none until one is set.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "chat-test-device");
    }

    /** The app's MQTT connection for the signed-in account (the background service's part). */
    private void connectMqtt() throws Exception {
        ChatClient.revokeMqtt();
        ChatClient.initMqtt(RuntimeEnvironment.getApplication(), System.getProperty(TestBackend.CHAT_MQTT_URL), alice.id, alice.token);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(alice.id);
        options.setPassword(alice.token.toCharArray());
        ChatClient.getInstance().getMqtt().connect(options);
    }

    private static void say(ChatBackend.Account from, ChatBackend.Account to, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("Text", text);
        ChatBackend.call(from, "POST", "api/chat/" + to.id + "/message", body);
    }

    private ChatActivity openChatWith(ChatBackend.Account companion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("room_id", companion.id)
                .putExtra("chat_type", Room.TYPE.PM)
                .putExtra("name", "bob");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }


    private static boolean shows(View root, String text) {
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Whether the stand-in stored a message with this text from this author. */
    private static boolean backendHolds(String author, String text) {
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            for (JsonElement m : conv.getValue().getAsJsonObject().getAsJsonArray("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (msg.has("text") && text.equals(msg.get("text").getAsString()) && author.equals(msg.get("author").getAsString())) return true;
            }
        }
        return false;
    }

    @Test
    public void openingAChatShowsItsMessages() {
        say(bob, alice, "hello alice");
        say(alice, bob, "hi bob");

        ChatActivity chat = openChatWith(bob);

        View list = chat.findViewById(R.id.list);
        await(() -> shows(list, "hello alice") && shows(list, "hi bob"));
    }

    /** The stand-in's mute time of the signed-in account in its chat with bob; null when not muted. */
    private Long mutedUntil() {
        for (java.util.Map.Entry<String, JsonElement> conv : TestBackend.state().getAsJsonObject("conversations").entrySet()) {
            JsonObject c = conv.getValue().getAsJsonObject();
            if (c.has("members") && c.toString().contains(bob.id) && c.toString().contains(alice.id)) {
                JsonObject muted = c.getAsJsonObject("mutedUntil");
                return muted != null && muted.has(alice.id) ? muted.get(alice.id).getAsLong() : null;
            }
        }
        return null;
    }

    private void chooseNotifications(ChatActivity chat, int which) {
        shadowOf(chat).clickMenuItem(R.id.notifications);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNotificationsMenuMutesAndUnmutesTheChat() {
        say(bob, alice, "hello alice");
        ChatActivity chat = openChatWith(bob);
        shadowOf(Looper.getMainLooper()).idle();

        long now = System.currentTimeMillis();
        chooseNotifications(chat, 1);
        await(() -> mutedUntil() != null && Math.abs(mutedUntil() - now - 3_600_000L) < 60_000L);
        chooseNotifications(chat, 2);
        await(() -> mutedUntil() != null && Math.abs(mutedUntil() - now - 172_800_000L) < 60_000L);
        chooseNotifications(chat, 3);
        // "Off" goes out as a mute of 0 minutes (NotificationServiceHttp): muted for good.
        await(() -> mutedUntil() != null && mutedUntil() == Long.MAX_VALUE);
        chooseNotifications(chat, 0);
        await(() -> mutedUntil() == null);
    }

    @Test
    public void aTextTypedAndSentReachesTheOtherAccount() throws Exception {
        connectMqtt();
        ChatActivity chat = openChatWith(bob);
        ((EditText) chat.findViewById(R.id.textInput)).setText("see you at noon");
        chat.findViewById(R.id.send_button).performClick();

        await(() -> backendHolds(alice.id, "see you at noon"));
    }
}
