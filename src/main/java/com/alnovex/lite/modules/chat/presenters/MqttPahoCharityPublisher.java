/*
 * Publishes charity-chat traffic over MQTT through the Paho client held by ChatClient, on topics
 * of the form /hmqcharity/<sessionKey>. Each publish runs lazily inside a Flowable: on the io
 * scheduler, with a TIMEOUT_IN_SECONDS timeout, delivering its one result or error on the Android
 * main thread. Text and JSON messages format the topic themselves. The all-seen and typing
 * notifications format it first and hand it to publishNotificationMessage, which uses it as given.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.IMqttPublisher;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.request.MQTTMessageRequest;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttException;

class MqttPahoCharityPublisher implements IMqttPublisher {
    /**
     * Log lines carry the name of MqttPahoPublisher as their tag.
     */
    private static final String TAG = MqttPahoPublisher.class.getName();

    public static final int TIMEOUT_IN_SECONDS = 5;
    /**
     * A session key "abc" gives the topic "/hmqcharity/abc".
     */
    public static final String SEND_TEXT_MESSAGE_METHOD = "/hmqcharity/%s";


    @Override
    public Flowable<Message> publishTextMessage(@NonNull ChatClient chatClient, @NonNull Message message, @NonNull String sessionKey) {
        // The request is built and serialized at call time, not at subscription time.
        MQTTMessageRequest request = MQTTMessageRequest.from(message);
        String json = new Gson().toJson(request);

        // A publish error reaches onError, as does the 5-second timeout.
        return Flowable.fromCallable(() -> {
            try {
                chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey), json.getBytes(), 1, false);
                HLog.v(TAG, "Message: " + json + "\nPublished to the topic: " + String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey));
            } catch (Exception e) {
                throw e;
            }
            return message;
        }).subscribeOn(Schedulers.io()).timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<Object> publishMessage(@NonNull ChatClient chatClient, @NonNull JsonObject data, @NonNull String sessionKey) {
        // A failure is logged and then passed to onError.
        return Flowable.<Object>fromCallable(() -> {
            try {
                chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey), new Gson().toJson(data).getBytes(), 1, false);
                HLog.v(TAG, "Message: " + data.toString() + "\nPublished to the topic: " + String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey));
            } catch (Exception e) {
                HLog.e(TAG, "Message NOT Published");
                throw e;
            }
            return data;
        }).subscribeOn(Schedulers.io()).timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<NotificationMessage> publishAllSeenNotification(@NonNull ChatClient chatClient, @NonNull String sessionKey) {
        // The full topic is built here because publishNotificationMessage does no formatting.
        return publishNotificationMessage(chatClient, new NotificationMessage("Notification", "allseen"), String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey));
    }

    @Override
    public Flowable<NotificationMessage> publishTypingNotification(@NonNull ChatClient chatClient, @NonNull String sessionKey) {
        return publishNotificationMessage(chatClient, new NotificationMessage("Notification", "typing"), String.format(SEND_TEXT_MESSAGE_METHOD, sessionKey));
    }

    /**
     * The sessionKey argument is used directly as the topic, so callers pass a formatted topic
     * rather than a bare key. A non-MQTT exception skips the logging here but still ends the
     * stream with an error.
     */
    public Flowable<NotificationMessage> publishNotificationMessage(@NonNull ChatClient chatClient, @NonNull NotificationMessage message, @NonNull String sessionKey) {

        String json = new Gson().toJson(message);
        return Flowable.fromCallable(() -> {
            try {
                chatClient.getMqtt().publish(sessionKey, json.getBytes(), 1, false);
                HLog.e(TAG, "Message Published");
            } catch (MqttException e) {
                System.err.println("Error Publishing: " + e.getMessage());
                e.printStackTrace();
                throw e;
            }
            return message;
        }).subscribeOn(Schedulers.io()).timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
    }
}
