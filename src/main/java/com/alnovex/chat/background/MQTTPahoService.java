/*
 * Keeps an MQTT connection for the chat user inside an IntentService. onHandleIntent connects with
 * the user's credentials, subscribes to the user's own topic and to every topic in its own static
 * subscriptions map, then loops while connected. Arriving messages go out as local broadcasts
 * under the same action string and extras as MQTTPahoJobService, so one receiver can serve either
 * service. The static instance, set in the constructor and cleared in onDestroy, lets static
 * methods reach the live client; the map outlives instances.
 */
package com.alnovex.chat.background;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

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

public class MQTTPahoService extends IntentService {

    public static MQTTPahoService instance;

    public static final String BROADCAST_ACTION = "com.alnovex.chat.background.MQTTService.BROADCAST";

    /**
     * Separate from MQTTPahoJobService's map, so topics recorded through one class are never
     * subscribed by the other.
     */
    private static Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();

    private static PushNotificationFactoryListener pushNotificationFactoryListener;

    private MqttClient mqttClient;
    private boolean pushNotificationMode = true;
    private boolean isRunning;

    public MQTTPahoService() {
        // Names the worker thread that runs onHandleIntent.
        super("MQTTService");
        instance = this;
        isRunning = false;
        // If the process dies mid-work, the intent is not redelivered and the service is not
        // restarted for it.
        setIntentRedelivery(false);
    }

    public static MQTTPahoService getInstance() {
        return instance;
    }

    public static PushNotificationFactoryListener getPushNotificationFactoryListener() {
        return pushNotificationFactoryListener;
    }

    public static void setPushNotificationFactoryListener(PushNotificationFactoryListener pushNotificationFactoryListener) {
        MQTTPahoService.pushNotificationFactoryListener = pushNotificationFactoryListener;
    }

    /**
     * Receivers outside this process never see it. The payload is decoded with the platform
     * default charset.
     */
    private void sendBroadcastMessage(String topic, MqttMessage message) {
        byte[] payload = message.getPayload();
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra("topic", topic);
        intent.putExtra("json", new String(payload));
        LocalBroadcastManager.getInstance(MQTTPahoService.this).sendBroadcast(intent);
    }

    /**
     * Unknown topics are ignored. The topic leaves the map only if no broker call was made or the
     * unsubscribe succeeded.
     */
    public static void unsubscribeToTopic(String topic) {

        if(!subscriptions.containsKey(topic)) return;

        try {

            if (instance != null && instance.mqttClient != null) {
                MqttClient client = instance.mqttClient;
                HLog.d("MQTTService", "unsubscribing to topic");
                client.unsubscribe(topic);
                HLog.d("MQTTService", "unsubscribed to topic: " + topic);
            }
            subscriptions.remove(topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic is recorded on success, on failure and when no client exists yet, so the next
     * connect subscribes to it. Only a repeated call for the same topic does nothing.
     */
    public static void subscribeToTopic(String topic) {

        if(subscriptions.containsKey(topic)) return;

        try {

            if (instance != null && instance.mqttClient != null) {
                MqttClient client = instance.mqttClient;
                HLog.d("MQTTService", "subscribing to topic");
                client.subscribe(topic);
                HLog.d("MQTTService", "subscribed to topic: " + topic);
            }
            subscriptions.put(topic, true);
        } catch (MqttException e) {
            e.printStackTrace();
            subscriptions.put(topic, true);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // A null intent is rejected with an AssertionError instead of being skipped.
        if(intent==null){ throw new AssertionError("intent can't be null");}

        if (!TextUtils.isEmpty(intent.getAction()))
            HLog.d("MQTTService", intent.getAction());

        if (intent.getExtras() != null)
            HLog.d("MQTTService", intent.getExtras().toString());

        ChatClient chatClient = ChatClient.getInstance();
        // Without a chat client or an MQTT client nothing connects, and isRunning stays false.
        if(chatClient==null){ return;}
        mqttClient = chatClient.getMqtt();
        if(mqttClient==null){  return;}

        // Set before connecting so that messages arriving right after a subscribe already have a
        // handler.
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                // TODO: look for reconnection logic here

            }

            @Override
            public void messageArrived(String subscribedTopic, MqttMessage message) throws Exception {

                HLog.d("MQTTService","messageArrived"+subscribedTopic+", "+new String(message.getPayload()));

                // Both branches broadcast identically; the mode only changes the log line.
                if(pushNotificationMode){
                    HLog.d("MQTTService", "Create push "+ chatClient.getUserName());
                    sendBroadcastMessage(subscribedTopic, message);
                }else{
                    HLog.d("MQTTService", "Send broadcast"+ chatClient.getUserName());
                    sendBroadcastMessage(subscribedTopic, message);
                }

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });

        try {

            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            // With a clean session the broker drops subscriptions on each connect, which is why
            // all topics are subscribed again below.
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            mqttConnectOptions.setUserName(chatClient.getUserName());
            mqttConnectOptions.setPassword(chatClient.getPassword().toCharArray());

            HLog.d("MQTTService", "Connecting to broker: " + mqttClient.getServerURI());
            mqttClient.connect(mqttConnectOptions);
            HLog.d("MQTTService", "Connected");

            // For user name u1 this is /chat/u1.
            String topic = "/chat/" + chatClient.getUserName();
            HLog.d("MQTTService", "subscribing to topic");
            mqttClient.subscribe(topic);
            HLog.d("MQTTService", "subscribed to topic: " + topic);

            for(String t : subscriptions.keySet()){
                HLog.d("MQTTService", "subscribing to topic");
                mqttClient.subscribe(t);
                HLog.d("MQTTService", "subscribed to topic: " +t);
            }
            isRunning = true;
            // App-wide broadcast, sent only when the connect and all subscribes succeeded.
            sendBroadcast(new Intent("com.alnovex.lite.init.assistant.bot"));

        } catch (Exception e) {
            if(e instanceof MqttException){
                MqttException mex = (MqttException) e;
                HLog.d("MQTTService", "reason "+ mex.getReasonCode());
                HLog.d("MQTTService", "msg "+ mex.getMessage());
                HLog.d("MQTTService", "loc "+ mex.getLocalizedMessage());
                HLog.d("MQTTService", "cause "+ mex.getCause());
                HLog.d("MQTTService", "excep "+ e);
            }
            e.printStackTrace();
        }

        if(mqttClient==null){ return;}

        // IntentService handles one intent at a time, so any later start intent waits until this
        // loop ends when the connection drops.
        while(mqttClient.isConnected()){
            // TODO: How to wait?
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
        HLog.d("MQTTService", "onTaskRemoved");
        rootIntent.setAction("onTaskRemoved");
        // Stops the service and releases the chat client; instance stays set until onDestroy.
        stopSelf();
        ChatClient.revoke();
        isRunning = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        try {

            // A never-set mqttClient throws here; the catch absorbs it and teardown continues.
            if (mqttClient.isConnected()) {
                mqttClient.disconnect();
            }

            HLog.d("MQTTService", "disconnected");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatClient.revokeMqtt();
        mqttClient = null;
        isRunning = false;
        HLog.d("MQTTService", "destroyed");
    }

    /**
     * Has no effect without an instance, and a new instance starts in push mode again.
     */
    public static void setPushNotificationMode(boolean pushNotificationMode) {
        HLog.d("MQTTService", String.valueOf(pushNotificationMode));
        if(instance == null) {
            HLog.w("MQTTService", "MQTTService is null");
            return;
        }
        instance.pushNotificationMode = pushNotificationMode;
    }

    public static boolean isPushNotificationMode(){
        if(instance == null) {
            HLog.w("MQTTService", "MQTTService is null");
            // Returns true without an instance, the same as the field's starting value.
            return true;
        }
        return instance.pushNotificationMode;
    }

    /**
     * False without an instance, and false until a connect and all subscribes have succeeded.
     */
    public static boolean isRunning() {
        if(instance == null){
            HLog.w("MQTTService", "MQTTService is null");
            return false;
        }
        return instance.isRunning;
    }

}
