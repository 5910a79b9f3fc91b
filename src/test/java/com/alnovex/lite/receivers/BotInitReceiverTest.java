package com.alnovex.lite.receivers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MqttConnectionTest;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BotInitReceiverTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        MqttPahoClass.stopService();
    }

    @Test
    public void connectSendsTheBotInitMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] me = MqttConnectionTest.signUp("botinit");
        Prefs.saveAccountId(me[0]);
        Prefs.saveJwtToken(me[1]);
        Prefs.saveLatitude(52.52);
        Prefs.saveLongitude(13.405);
        app.registerReceiver(new BotInitReceiver(), new IntentFilter(BotInitReceiver.ACTION));

        // A screen of an earlier test may have left its account's MQTT client behind.
        MqttPahoClass.stopService();
        ChatClient.revokeMqtt();
        MqttConnectionUtils.initChatClient(app);
        long end = System.currentTimeMillis() + 10000;
        while (!Prefs.getPingFlag() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }

        // with a stored location the hidden init message goes out at once and sets the ping flag
        assertTrue(Prefs.getPingFlag());
    }
}
