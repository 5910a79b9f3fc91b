/*
 * Keeps an MQTT connection open for the chat user inside a JobIntentService. onHandleWork takes
 * the client from ChatClient, sets a callback and connects with the user's name and password. It
 * subscribes to the user's own topic and to every topic in the static subscriptions map, then
 * loops while connected so the work does not finish. Each arriving message is resent as a local
 * broadcast with topic and json extras. Static accessors reach the live object through instance,
 * set in the constructor and cleared in onDestroy; the map outlives instances, so topics added
 * earlier are subscribed on the next connect.
 */
package com.alnovex.chat.background;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.HLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTPahoJobService extends JobIntentService {

    private static final String TAG = MQTTPahoJobService.class.getSimpleName();

    /**
     * Null whenever no service object exists; the static mode and running getters then fall back
     * to defaults.
     */
    public static MQTTPahoJobService instance;

    public static final String BROADCAST_ACTION = "com.alnovex.chat.background.MQTTService.BROADCAST";

    /**
     * JobIntentService needs the same job ID for all work enqueued for one class.
     */
    public static final int JOB_ID = 1001;

    /**
     * Topic to true; a topic is a key only, never false. The concurrent map lets static subscribe
     * and unsubscribe calls change it while onHandleWork iterates keySet, without
     * ConcurrentModificationException.
     */
    private static Map<String, Boolean> subscriptions = new ConcurrentHashMap<>();

    private static PushNotificationFactoryListener pushNotificationFactoryListener;

    private MqttClient mqttClient;
    /**
     * Starts true on every new instance; in messageArrived it only changes the log text.
     */
    private boolean pushNotificationMode = true;
    /**
     * Becomes true only after connect and every subscribe have succeeded.
     */
    private boolean isRunning;

    public MQTTPahoJobService() {
        instance = this;
        isRunning = false;
        // When the job is stopped, the thread running onHandleWork is not interrupted, so the loop
        // there ends only when the connection does.
        setInterruptIfStopped(false);
    }

    /**
     * Enqueues an intent with no action or extras; onHandleWork needs none.
     */
    public static void start(Context context) {
        Intent serviceIntent = new Intent(
                context,
                MQTTPahoJobService.class
        );
        MQTTPahoJobService.enqueueWork(context, serviceIntent);
    }

    public static MQTTPahoJobService getInstance() {
        return instance;
    }

    public static PushNotificationFactoryListener getPushNotificationFactoryListener() {
        return pushNotificationFactoryListener;
    }

    public static void setPushNotificationFactoryListener(PushNotificationFactoryListener pushNotificationFactoryListener) {
        MQTTPahoJobService.pushNotificationFactoryListener = pushNotificationFactoryListener;
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MQTTPahoJobService.class, JOB_ID, work);
    }

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        if (!TextUtils.isEmpty(intent.getAction()))
            HLog.d(TAG, intent.getAction());
        if (intent.getExtras() != null)
            HLog.d(TAG, intent.getExtras().toString());

        ChatClient chatClient = ChatClient.getInstance();
        // Without a chat client or an MQTT client nothing connects, and isRunning stays false.
        if(chatClient==null){ return;}
        mqttClient = chatClient.getMqtt();
        if(mqttClient==null){  return;}

        // The callback is registered before connect and subscribe, so messages delivered right
        // after subscribing already have a handler.
        mqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                // TODO: look for reconnection logic here

            }

            @Override
            public void messageArrived(String subscribedTopic, MqttMessage message) throws Exception {

                HLog.d(TAG,"messageArrived"+subscribedTopic+", "+new String(message.getPayload()));

                // Both branches broadcast the same way; the mode only changes which line is
                // logged.
                if(pushNotificationMode){
                    HLog.d(TAG, "Create push "+ chatClient.getUserName());
                    sendBroadcastMessage(subscribedTopic, message);
                }else{
                    HLog.d(TAG, "Send broadcast"+ chatClient.getUserName());
                    sendBroadcastMessage(subscribedTopic, message);
                }

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });

        try {

            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            // A clean session keeps no subscriptions at the broker between connects, so each
            // connect below subscribes to every topic again.
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            mqttConnectOptions.setUserName(chatClient.getUserName());
            mqttConnectOptions.setPassword(chatClient.getPassword().toCharArray());

            HLog.d(TAG, "Connecting to broker: " + mqttClient.getServerURI());
            mqttClient.connect(mqttConnectOptions);
            HLog.d(TAG, "Connected");

            // For user name u1 the topic is /chat/u1.
            String topic = "/chat/" + chatClient.getUserName();
            HLog.d(TAG, "subscribing to topic");
            mqttClient.subscribe(topic);
            HLog.d(TAG, "subscribed to topic: " + topic);

            // Topics recorded by subscribeToTopic while no client was connected become active
            // here.
            for(String t : subscriptions.keySet()){
                HLog.d(TAG, "subscribing to topic");
                mqttClient.subscribe(t);
                HLog.d(TAG, "subscribed to topic: " +t);
            }
            isRunning = true;
            // This broadcast is app-wide rather than local, and it is skipped if any earlier step
            // threw.
            sendBroadcast(new Intent("com.alnovex.lite.init.assistant.bot"));

        } catch (Exception e) {
            if(e instanceof MqttException){
                MqttException mex = (MqttException) e;
                HLog.d(TAG, "reason "+ mex.getReasonCode());
                HLog.d(TAG, "msg "+ mex.getMessage());
                HLog.d(TAG, "loc "+ mex.getLocalizedMessage());
                HLog.d(TAG, "cause "+ mex.getCause());
                HLog.d(TAG, "excep "+ e);
            }
            e.printStackTrace();
        }

        if(mqttClient==null){ return;}

        // Holds onHandleWork open until isConnected turns false, for example after the disconnect
        // in onDestroy or a lost connection.
        while(mqttClient.isConnected()){
            // TODO: How to wait?
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that static calls stop reaching this object during teardown.
        instance = null;
        try {

            // If onHandleWork returned before setting mqttClient, the resulting exception is
            // caught below and teardown still proceeds.
            if (mqttClient.isConnected()) {
                mqttClient.disconnect();
            }

            HLog.d(TAG, "disconnected");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ChatClient.revokeMqtt();
        mqttClient = null;
        isRunning = false;
        HLog.d(TAG, "destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent){
        super.onTaskRemoved(rootIntent);
        HLog.d(TAG, "onTaskRemoved");
        rootIntent.setAction("onTaskRemoved");
        // Unlike onDestroy, this leaves instance set and does not disconnect.
        stopSelf();
        ChatClient.revoke();
        isRunning = false;
    }

    /**
     * Ignored when no instance exists, and not carried over, since each new instance starts in
     * push mode.
     */
    public static void setPushNotificationMode(boolean pushNotificationMode) {
        HLog.d(TAG, String.valueOf(pushNotificationMode));
        if(instance == null) {
            HLog.w(TAG , "MQTTService is null");
            return;
        }
        instance.pushNotificationMode = pushNotificationMode;
    }


    /**
     * LocalBroadcastManager delivers only to receivers in this process. The payload becomes a
     * string in the platform default charset.
     */
    private void sendBroadcastMessage(String topic, MqttMessage message) {
        byte[] payload = message.getPayload();
        Intent intent = new Intent(BROADCAST_ACTION);
        intent.putExtra("topic", topic);
        intent.putExtra("json", new String(payload));
        LocalBroadcastManager.getInstance(MQTTPahoJobService.this).sendBroadcast(intent);
    }

    /**
     * Unknown topics are ignored. Without a connected instance the topic is only dropped from the
     * map, so the next connect skips it; if the broker unsubscribe throws, the topic stays in the
     * map.
     */
    public static void unsubscribeToTopic(String topic) {

        if(!subscriptions.containsKey(topic)) return;

        try {

            MqttClient client = instance != null ? instance.mqttClient : null;
            if (client != null) {
                HLog.d(TAG, "unsubscribing from topic");
                client.unsubscribe(topic);
                HLog.d(TAG, "unsubscribed from topic: " + topic);
            }
            subscriptions.remove(topic);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * The topic is recorded before the broker call, so it is kept even if the subscribe throws or
     * no client exists yet, and the next connect subscribes to it. A second call for the same
     * topic does nothing.
     */
    public static void subscribeToTopic(String topic) {

        if(subscriptions.containsKey(topic)) return;

        subscriptions.put(topic, true);
        try {

            MqttClient client = instance != null ? instance.mqttClient : null;
            if (client != null) {
                HLog.d(TAG, "subscribing to topic");
                client.subscribe(topic);
                HLog.d(TAG, "subscribed to topic: " + topic);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true without an instance, matching the field's starting value.
     */
    public static boolean isPushNotificationMode(){
        if(instance == null) {
            HLog.w(TAG , "MQTTService is null");
            return true;
        }
        return instance.pushNotificationMode;
    }

    public static boolean isRunning() {
        if(instance == null){
            HLog.w(TAG , "MQTTService is null");
            return false;
        }
        return instance.isRunning;
    }

}
