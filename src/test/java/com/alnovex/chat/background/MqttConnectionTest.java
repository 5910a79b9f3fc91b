package com.alnovex.chat.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.alnovex.chat.ChatClient;
import com.alnovex.lite.ChatMemoryComponent;
import com.alnovex.lite.modules.main.NetworkReceiver;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttConnectionTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        MqttPahoClass.stopService();
    }

    /** Signs up a nickname account on the stand-in; returns {account id, token}. */
    public static String[] signUp(String nickname) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.start() + "tapatybe/api/v6/public/nickname/registration").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"nickname\":\"" + nickname + "\",\"metadata\":{\"react_native_device_info\":{\"device_unique_id\":\"dev-"
                    + nickname + "\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject payload = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("payload");
        return new String[]{payload.getAsJsonObject("account_information").get("account_id").getAsString(), payload.get("token").getAsString()};
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void messageForTheSignedInAccountReachesTheAppAsLocalBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        String[] me = signUp("mqttme"), friend = signUp("mqttfriend");
        Prefs.saveAccountId(me[0]);
        Prefs.saveJwtToken(me[1]);
        List<String[]> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new MQTTBroadcastReceiver((topic, json) -> got.add(new String[]{topic, json})),
                new IntentFilter(MqttConnectionUtils.BROADCAST_ACTION));

        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(app);
        idleUntil(MqttPahoClass::isRunning);
        assertTrue(ChatClient.getInstance().isConnected());

        MqttClient other = new MqttClient(System.getProperty(TestBackend.CHAT_MQTT_URL), friend[0], new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(friend[0]);
        options.setPassword(friend[1].toCharArray());
        other.connect(options);
        other.publish("/chat/" + me[0], "{\"MessageType\":\"Simple\",\"Text\":\"hello there\"}".getBytes(StandardCharsets.UTF_8), 1, false);
        other.disconnect();

        idleUntil(() -> !got.isEmpty());
        assertEquals("/chat/" + me[0], got.get(0)[0]);
        assertTrue(got.get(0)[1], got.get(0)[1].contains("hello there"));

        // push mode: on while the UI is hidden
        MqttConnectionUtils.setPushNotificationMode(false);
        new ChatMemoryComponent().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(MqttConnectionUtils.isPushNotificationMode());
    }

    @Test
    public void networkReceiverStopsOnLossAndReconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        String[] me = signUp("mqttnet");
        Prefs.saveAccountId(me[0]);
        Prefs.saveJwtToken(me[1]);
        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(app);
        idleUntil(MqttPahoClass::isRunning);

        app.sendBroadcast(connectivity(NetworkInfo.DetailedState.DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MqttPahoClass.getInstance());
        assertNull(ChatClient.getInstance().getMqtt());

        app.sendBroadcast(connectivity(NetworkInfo.DetailedState.CONNECTED));
        idleUntil(MqttPahoClass::isRunning);
        assertTrue(ChatClient.getInstance().isConnected());
    }

    private static Intent connectivity(NetworkInfo.DetailedState state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
    }
}
