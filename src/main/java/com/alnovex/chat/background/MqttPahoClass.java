/*
 * Connects the app to an MQTT broker through the MqttClient held by ChatClient and relays each
 * incoming message as a local broadcast. Creating an instance registers it as the static instance
 * and calls startService. startService connects on an AsyncTask, subscribes to the user's chat
 * topic and every topic in the shared subscription map, and then sends a global broadcast on the
 * main thread. The static subscribeToTopic and unsubscribeToTopic calls keep that map current, so
 * topics requested before a connection are subscribed when it opens. stopService disconnects and
 * clears the instance.
 */
package com.alnovex.chat.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.HLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttPahoClass {

    /**
     * Set by the constructor and cleared by stopService; the static accessors read through it and
     * return fixed defaults while it is null.
     */
    public static MqttPahoClass instance;

    /**
     * Action of the local broadcasts that carry each received message; receivers must register for
     * this exact string.
     */
    private static final String BROADCAST_ACTION = "com.alnovex.chat.background.MQTTService.BROADCAST";
    private static final String TAG = MqttPahoClass.class.getSimpleName();
    /**
     * Static with default true, so a value set through setPushNotificationMode outlives
     * stopService and applies to the next instance.
     */
    private static boolean pushNotificationMode = true;
    /**
     * Topics requested through subscribeToTopic; only the keys matter and every value is true. A
     * concurrent map lets the background connect loop iterate while static calls add or remove
     * topics, without ConcurrentModificationException.
     */
    private static Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();
    private static PushNotificationFactoryListener pushNotificationFactoryListener;
    private MqttClient mqttClient;
    /**
     * True only after a connect attempt has succeeded; isConnecting is true while an attempt is
     * pending.
     */
    private boolean isRunning;
    private boolean isConnecting = false;
    private Context context;

    /**
     * Replaces any previous static instance and starts connecting at once; the context is kept for
     * sending broadcasts.
     */
    public MqttPahoClass(Context context) {
        instance = this;
        isRunning = false;
        isConnecting = false;
        this.context = context;
        startService();
    }

    /**
     * Clears the static instance before revoking the client in ChatClient. An exception from the
     * disconnect, such as a null mqttClient when startService returned early, is printed and the
     * instance is still cleared and the client revoked.
     */
    public static void stopService() {
        if (instance == null)
            return;

        try {
            if (instance.mqttClient.isConnected()) {
                instance.mqttClient.disconnect();
            }
            HLog.d(TAG, "disconnected");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            instance.mqttClient = null;
            instance.isRunning = false;
            instance.isConnecting = false;
            instance = null;

            ChatClient.revokeMqtt();
            HLog.d(TAG, "destroyed");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns without connecting when ChatClient, its MqttClient, or an open connection already
     * exists; otherwise it starts the background connect and then installs the message callback.
     */
    @SuppressLint("StaticFieldLeak")
    public void startService() {

        ChatClient client = ChatClient.getInstance();

        if (client == null)
            return;

        mqttClient = client.getMqtt();

        if (mqttClient == null)
            return;

        // is already connected, no need to connect
        if (mqttClient.isConnected()) {
            HLog.d(TAG, "MQTT is already connected");
            return;
        }

        // Cleared again in onPostExecute, and also in connect's catch block when the attempt
        // fails.
        isConnecting = true;

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return connect();
            }

            @Override
            protected void onPostExecute(Boolean isConnected) {
                // Runs on the main thread after connect returns; the bot broadcast is sent whether
                // the attempt succeeded or failed.
                super.onPostExecute(isConnected);
                isConnecting = false;
                if (isConnected) {
                    isRunning = true;
                }
                context.sendBroadcast(new Intent("com.alnovex.lite.init.assistant.bot"));
            }

            private Boolean connect() {
                try {
                    MqttConnectOptions connOpts = new MqttConnectOptions();

                    // set connect flags
                    connOpts.setCleanSession(true);
                    connOpts.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                    connOpts.setUserName(client.getUserName());
                    // A null password throws here, lands in the catch block, and makes the attempt
                    // return false.
                    connOpts.setPassword(client.getPassword().toCharArray());

                    HLog.d(TAG, "Connecting to broker: " + mqttClient.getServerURI());

                    mqttClient.connect(connOpts);

                    HLog.d(TAG, "Connected");

                    // For user name "alice" this gives "/chat/alice".
                    String topic = "/chat/" + client.getUserName();

                    HLog.d(TAG, "subscribing to topic");

                    mqttClient.subscribe(topic);
                    HLog.d(TAG, "subscribed to topic: " + topic);


                    // Also picks up topics added through subscribeToTopic while no client existed.
                    for (String sub : MqttPahoClass.subscriptions.keySet()) {
                        HLog.d(TAG, "subscribing to topic");
                        mqttClient.subscribe(sub);
                        HLog.d(TAG, "subscribed to topic: " + sub);
                    }

                    return true;
                } catch (Exception ex) {

                    // Only MqttException gets its reason code logged; any failure clears
                    // isConnecting and returns false.
                    if (ex instanceof MqttException) {
                        MqttException e = (MqttException) ex;
                        HLog.d(TAG, "reason " + e.getReasonCode());
                        HLog.d(TAG, "msg " + e.getMessage());
                        HLog.d(TAG, "loc " + e.getLocalizedMessage());
                        HLog.d(TAG, "cause " + e.getCause());
                        HLog.d(TAG, "excep " + ex);
                    }

                    isConnecting = false;
                    ex.printStackTrace();
                }

                return false;
            }
        }.execute();

        if (mqttClient == null)
            return;

        // Installed after the task has been started; each arriving message goes out through
        // sendBroadcastMessage.
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                HLog.d(TAG, "Connection Lost");
            }

            @Override
            public void messageArrived(final String topic, final MqttMessage message) throws Exception {
                HLog.d(TAG, "messageArrived" + topic + ", " + new String(message.getPayload()));

                // Both modes end in the same local broadcast; only the log line differs.
                if (pushNotificationMode) {
                    HLog.d(TAG, "Create push " + client.getUserName());
                    sendBroadcastMessage(topic, message);
                } else {
                    HLog.d(TAG, "Send broadcast" + client.getUserName());
                    sendBroadcastMessage(topic, message);
                }

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });

    }

    public static void setPushNotificationFactoryListener(PushNotificationFactoryListener pushNotificationFactoryListener) {
        MqttPahoClass.pushNotificationFactoryListener = pushNotificationFactoryListener;
    }

    /**
     * The payload bytes are decoded with the default charset into the "json" extra; the broadcast
     * stays inside the app.
     */
    private void sendBroadcastMessage(String topic, MqttMessage message) {
        byte[] payload = message.getPayload();
        Intent broadIntent = new Intent(BROADCAST_ACTION);
        broadIntent.putExtra("topic", topic);
        broadIntent.putExtra("json", new String(payload));

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(broadIntent);
    }

    public static MqttPahoClass getInstance() {
        return instance;
    }

    /**
     * Topics that were never added through subscribeToTopic are ignored. Without a live client the
     * topic is only dropped from the map. If unsubscribe throws, the topic stays in the map and is
     * subscribed again on the next connect.
     */
    public static void unsubscribeToTopic(String topic) {
        if (!subscriptions.containsKey(topic))
            return;

        try {
            if (instance != null && instance.mqttClient != null) {

                MqttClient client = instance.mqttClient;

                HLog.d(TAG, "unsubscribing to topic");
                client.unsubscribe(topic);
                HLog.d(TAG, "unsubscribed to topic: " + topic);

            }
            subscriptions.remove(topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic is recorded before subscribing, so it is still subscribed on the next connect when
     * no client exists or the subscribe throws. A repeated call returns early.
     */
    public static void subscribeToTopic(String topic) {
        if (subscriptions.containsKey(topic))
            return;

        subscriptions.put(topic, true);
        try {
            if (instance != null && instance.mqttClient != null) {

                MqttClient client = instance.mqttClient;

                HLog.d(TAG, "subscribing to topic");
                client.subscribe(topic);
                HLog.d(TAG, "subscribed to topic: " + topic);

            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while there is no instance, even though the field it sets is static.
     */
    public static void setPushNotificationMode(boolean value) {
        HLog.d(TAG, String.valueOf(value));
        if (instance == null) {
            HLog.w(TAG, "MQTTService is null");
            return;
        }
        instance.pushNotificationMode = value;
    }

    /**
     * Returns true when there is no instance, the same as the field's default.
     */
    public static boolean isPushNotificationMode() {
        if (instance == null) {
            HLog.w(TAG, "MQTTService is null");
            return true;
        }
        return instance.pushNotificationMode;
    }

    /**
     * Returns false when there is no instance.
     */
    public static boolean isRunning() {
        if (instance == null) {
            HLog.w(TAG, "MQTTService is null");
            return false;
        }
        return instance.isRunning;
    }
}
