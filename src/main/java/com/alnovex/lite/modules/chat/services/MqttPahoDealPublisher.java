/*
 * Publishes chat payloads to an MQTT broker through the client's Paho connection, wrapping each
 * send in a cold Flowable that emits the sent object once. The four room-based methods build the
 * topic by putting the room into the "/complain/%s" pattern, and every send uses QoS 1 without the
 * retained flag. Work runs on the RxJava io scheduler and fails if no item arrives within five
 * seconds. Results are delivered on the Android main thread. The two notification methods build a
 * fixed NotificationMessage and pass a ready-made topic to publishNotificationMessage.
 */
package com.alnovex.lite.modules.chat.services;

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

public class MqttPahoDealPublisher implements IMqttPublisher {

    /**
     * Tag for every HLog call here; it is taken from MqttPahoPublisher, so log lines carry that
     * class's name.
     */
    private static final String TAG = MqttPahoPublisher.class.getName();
    /**
     * The room id replaces %s, so room "42" gives topic "/complain/42".
     */
    private static final String SEND_TEXT_MESSAGE_METHOD = "/complain/%s";
    /**
     * If the callable emits nothing within this many seconds, the Flowable errors with a
     * TimeoutException.
     */
    private static final int TIMEOUT_IN_SECONDS = 5;

    @Override
    public Flowable<Message> publishTextMessage(@NonNull ChatClient client, @NonNull Message message, @NonNull String room) {
        // The request is built and serialised by Gson when this method is called, not on
        // subscription, so the payload string is fixed from here on.
        final MQTTMessageRequest request = MQTTMessageRequest.from(message);
        final String payload = new Gson().toJson(request);
        // Nothing is sent until subscription, and each subscriber runs the publish again, so
        // subscribing twice sends the message twice.
        return Flowable.fromCallable(() -> {
            try {
                // QoS 1 is at-least-once delivery, so receivers may get duplicates; retained false
                // means later subscribers to the topic do not get this message.
                client.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, room),
                        payload.getBytes(), 1, false);
                // The topic is formatted a second time only for the log text; it matches the one
                // used for the publish.
                HLog.v(TAG, "Message: " + payload + "\n" + "Published to the topic: " + String.format(SEND_TEXT_MESSAGE_METHOD, room));
            } catch (Exception e) {
                throw e;
            }
            // Any publish exception is passed on as an error; subscribers get the original message
            // back only once it was sent.
            return message;
        })
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Flowable<Object> publishMessage(@NonNull ChatClient client, @NonNull JsonObject message, @NonNull String room) {
        // Unlike publishTextMessage, Gson serialises the JsonObject inside the callable, so
        // changes made to it before subscription end up in the payload.
        return Flowable.<Object>fromCallable(() -> {
            try {
                client.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, room),
                        new Gson().toJson(message).getBytes(), 1, false);
                HLog.v(TAG, "Message: " + message.toString() + "\n" + "Published to the topic: " + String.format(SEND_TEXT_MESSAGE_METHOD, room));
            } catch (Exception e) {
                // Logs the failure and rethrows it, so the error still reaches the subscriber's
                // onError.
                HLog.e(TAG, "Message NOT Published");
                throw e;
            }
            // Emits the same JsonObject instance that was sent, typed as Object to fit the
            // interface.
            return message;
        })
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<NotificationMessage> publishAllSeenNotification(@NonNull ChatClient client, @NonNull String room) {
        final NotificationMessage notificationMessage = new NotificationMessage("Notification", "allseen");
        // The full topic is formatted here because publishNotificationMessage uses its topic
        // argument as is.
        return publishNotificationMessage(client, notificationMessage, String.format(SEND_TEXT_MESSAGE_METHOD, room));
    }

    @Override
    public Flowable<NotificationMessage> publishTypingNotification(@NonNull ChatClient client, @NonNull String room) {
        final NotificationMessage notificationTypingMessage = new NotificationMessage("Notification", "typing");
        return publishNotificationMessage(client, notificationTypingMessage, String.format(SEND_TEXT_MESSAGE_METHOD, room));
    }

    /**
     * Publishes to topic exactly as given, with no pattern applied, so callers must pass the
     * complete "/complain/<room>" form.
     */
    public Flowable<NotificationMessage> publishNotificationMessage(@NonNull ChatClient client, @NonNull NotificationMessage message, @NonNull String topic) {
        final String payload = new Gson().toJson(message);
        return Flowable.fromCallable(() -> {
            try {
                client.getMqtt().publish(topic, payload.getBytes(), 1, false);
                HLog.e(TAG, "Message Published");
            } catch (MqttException e) {
                System.err.println("Error Publishing: " + e.getMessage());
                e.printStackTrace();
                throw e;
            }
            return message;
        })
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
