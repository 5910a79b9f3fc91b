/*
 * Sends chat MQTT operations to one of two backends according to the Android version. Android O
 * and later use the static MqttPahoClass, and older versions use the MQTTPahoService service. Each
 * method makes the same call on whichever backend applies, so callers need not branch on the
 * version themselves. initChatClient must run before there is a connection to subscribe or listen
 * on.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MQTTPahoService;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.chat.background.PushNotificationFactoryListener;
import com.alnovex.constants.Constants;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;

public class MqttConnectionUtils {

    public static final String BROADCAST_ACTION = "com.alnovex.chat.background.MQTTService.BROADCAST";

    public static void stopService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MqttPahoClass.stopService();
        } else {
            context.stopService(new Intent(context, MQTTPahoService.class));
        }
    }

    /**
     * Does nothing when the service is already running on pre-O devices, or when no account id is
     * stored yet. Otherwise it initialises ChatClient with the MQTT endpoint, account id and JWT,
     * then starts the backend.
     */
    public static void initChatClient(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && MQTTPahoService.isRunning()) {
            return;
        }
        if (TextUtils.isEmpty(Prefs.getAccountId())) {
            return;
        }
        ChatClient.initMqtt(context, Constants.CHAT_URL_MQTT_ENDPOINT, Prefs.getAccountId(), Prefs.getJwtToken());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Reuses the existing MqttPahoClass instance if there is one; otherwise it creates a
            // new one with the context.
            if (MqttPahoClass.instance != null) {
                MqttPahoClass.instance.startService();
            } else {
                new MqttPahoClass(context);
            }
            HLog.d("MqttPahoClass", "initChatClient");
        } else {
            Intent svc = new Intent(context, MQTTPahoService.class);
            // The service is started with the action "ACTION_START".
            svc.setAction("ACTION_START");
            context.startService(svc);
            HLog.d("MQTTService", "initChatClient");
        }
    }

    public static void setPushNotificationMode(boolean switcher) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MqttPahoClass.setPushNotificationMode(switcher);
        } else {
            MQTTPahoService.setPushNotificationMode(switcher);
        }
    }

    public static void subscribeToTopic(String topic) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MqttPahoClass.subscribeToTopic(topic);
        } else {
            MQTTPahoService.subscribeToTopic(topic);
        }
    }

    public static void unsubscribeToTopic(String topic) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MqttPahoClass.unsubscribeToTopic(topic);
        } else {
            MQTTPahoService.unsubscribeToTopic(topic);
        }
    }

    public static void setPushNotificationFactoryListener(PushNotificationFactoryListener pushNotificationFactoryListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MqttPahoClass.setPushNotificationFactoryListener(pushNotificationFactoryListener);
        } else {
            MQTTPahoService.setPushNotificationFactoryListener(pushNotificationFactoryListener);
        }
    }

    public static boolean isPushNotificationMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return MqttPahoClass.isPushNotificationMode();
        } else {
            return MQTTPahoService.isPushNotificationMode();
        }
    }
}
