package com.alnovex.lite.modules.chat;

import static com.alnovex.lite.modules.chat.ChatBackend.await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.IMqttPublisher;
import com.alnovex.chat.services.MqttPahoGroupPublisher;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.lite.modules.chat.services.MqttPahoDealPublisher;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.User;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each room type publishes on its own topic (/chat, /group, /complain), and the broker
 * stand-in files each text in that room's conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MqttTopicsPerRoomTypeTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    private static Message text(ChatBackend.Account from, String text) {
        return new Message.Builder().setDirection(Message.DIRECTION_OUT)
                .setSender(new User.Builder().setUserId(from.id).build())
                .setContent(new MessageTextContent.Builder().setText(text).build())
                .build();
    }

    /** Whether the stand-in's conversation with this key holds a message with this text. */
    private static boolean holds(String conversation, String text) {
        JsonElement c = TestBackend.state().getAsJsonObject("conversations").get(conversation);
        if (c == null) return false;
        for (JsonElement m : c.getAsJsonObject().getAsJsonArray("messages")) {
            if (text.equals(m.getAsJsonObject().get("text").getAsString())) return true;
        }
        return false;
    }


    @Test
    public void eachRoomTypePublishesToItsOwnConversation() throws Exception {
        long n = System.nanoTime() % 1_000_000_000L;
        ChatBackend.Account alice = ChatBackend.register("alice" + n);
        ChatBackend.Account bob = ChatBackend.register("bob" + n);
        JsonObject group = new JsonObject();
        group.addProperty("RoomName", "Neighbours");
        JsonArray members = new JsonArray();
        members.add(bob.id);
        group.add("Members", members);
        String groupId = ChatBackend.call(alice, "POST", "api/groupchat/room", group).getAsJsonObject().get("ChatRoomId").getAsString();

        ChatClient.initMqtt(RuntimeEnvironment.getApplication(), System.getProperty(TestBackend.CHAT_MQTT_URL), alice.id, alice.token);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(alice.id);
        options.setPassword(alice.token.toCharArray());
        ChatClient.getInstance().getMqtt().connect(options);
        try {
            publish(new MqttPahoPublisher(), alice, bob.id, "to bob");
            publish(new MqttPahoGroupPublisher(), alice, groupId, "to the group");
            publish(new MqttPahoDealPublisher(), alice, "deal" + n, "about the deal");

            String pm = alice.id.compareTo(bob.id) < 0 ? "pm:" + alice.id + ":" + bob.id : "pm:" + bob.id + ":" + alice.id;
            await(() -> holds(pm, "to bob"));
            await(() -> holds("group:" + groupId, "to the group"));
            await(() -> holds("complain:deal" + n, "about the deal"));
        } finally {
            ChatClient.getInstance().getMqtt().disconnect();
        }
    }

    private static void publish(IMqttPublisher publisher, ChatBackend.Account from, String room, String text) {
        publisher.publishTextMessage(ChatClient.getInstance(), text(from, text), room).subscribe(m -> { }, Throwable::printStackTrace);
    }
}
