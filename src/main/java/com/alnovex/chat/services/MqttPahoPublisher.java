/*
 * Publishes chat payloads over MQTT as RxJava Flowables: text messages, raw JSON objects, and
 * typing or all-seen notifications. Each public method wraps a static helper in
 * Flowable.fromCallable, so nothing is sent until subscription, and every new subscription
 * publishes again. The helper runs on the io scheduler, calls publish on the client's MQTT
 * connection at QoS 1 without retain, and returns its input on success. The chain errors if no
 * result arrives within five seconds and delivers on the Android main thread.
 */
package com.alnovex.chat.services;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.request.MQTTMessageRequest;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttPahoPublisher implements IMqttPublisher {

    private static final String TAG = MqttPahoPublisher.class.getCanonicalName();
    /**
     * Room topic template: roomId "42" gives "/chat/42". Text messages, JSON messages and both
     * notification kinds in this class are all published to this topic.
     */
    public static final String SEND_TEXT_MESSAGE_METHOD = "/chat/%s";
    public static final String SEND_NOTIFICATION_MESSAGE_METHOD = "/chat/notifications";
    public static final String SEND_NOTIFICATION_ALL_SEEN_METHOD = "/chat/%s/markseen";
    public static final String SEND_HIDDEN_BOT_MESSAGE_METHOD = "/chat/bot_assistant";
    /**
     * Used by every public Flowable here through timeout(). If the callable has not emitted within
     * 5 seconds, the subscriber gets a TimeoutException instead of the item.
     */
    public static final int TIMEOUT_IN_SECONDS = 5;

    @Override
    public Flowable<Message> publishTextMessage(@NonNull final ChatClient chatClient,
                                                @NonNull final Message message,
                                                @NonNull final String roomId) {
        // Converted eagerly on the caller's thread. Only the Gson serialization and the publish
        // run later, on the io scheduler.
        MQTTMessageRequest mqMessage = MQTTMessageRequest.from(message);
        // subscribeOn(io) keeps the publish call off the subscribing thread. observeOn then hands
        // the single emitted Message, or the error, to the main thread.
        return Flowable.fromCallable(() -> publishTextToChat(chatClient, roomId, new Gson().toJson(mqMessage), message))
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Publishes at QoS 1, not retained. Any exception from the publish is printed and rethrown,
     * so the Flowable errors instead of emitting the original message.
     */
    static Message publishTextToChat(ChatClient chatClient, String roomId, String jsonMessage, Message message) throws Exception {
        try {
            // getBytes() encodes with the platform default charset. QoS 1 with retained=false asks
            // for at-least-once delivery without the broker keeping the message for later
            // subscribers.
            chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, roomId), jsonMessage.getBytes(), 1, false);
            HLog.e(TAG, "Message Published");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return message;
    }

    @Override
    public Flowable<Object> publishMessage(@NonNull final ChatClient chatClient,
                                           @NonNull final JsonObject message,
                                           @NonNull final String roomId) {
        // The JsonObject is serialized inside the helper at subscription time, so its state at
        // that moment is what gets sent.
        return Flowable.fromCallable(() -> publishJsonToChat(chatClient, roomId, message))
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same topic and QoS 1 as text messages; failures are logged and rethrown, so the Flowable
     * errors instead of emitting the JsonObject.
     */
    static Object publishJsonToChat(ChatClient chatClient, String roomId, JsonObject jsonMessage) throws Exception {
        try {
            chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, roomId), new Gson().toJson(jsonMessage).getBytes(), 1, false);
            HLog.e(TAG, "Message Published");
        } catch (Exception e) {
            HLog.e(TAG, "Message NOT Published");
            throw e;
        }
        return jsonMessage;
    }


    @Override
    public Flowable<NotificationMessage> publishAllSeenNotification(@NonNull final ChatClient chatClient,
                                                                    @NonNull final String roomId) {
        // The "allseen" value is the only thing that tells this payload apart from the typing
        // notification, which goes to the same room topic.
        final NotificationMessage message = new NotificationMessage("Notification", "allseen");
        return publishNotificationMessage(chatClient, message, String.format(SEND_TEXT_MESSAGE_METHOD, roomId));
    }

    @Override
    public Flowable<NotificationMessage> publishTypingNotification(@NonNull final ChatClient chatClient,
                                                                   @NonNull final String roomId) {
        // Built fresh on each call, then serialized and sent to the room topic exactly like the
        // all-seen notification.
        final NotificationMessage message = new NotificationMessage("Notification", "typing");
        return publishNotificationMessage(chatClient, message, String.format(SEND_TEXT_MESSAGE_METHOD, roomId));
    }

    /**
     * Unlike the other publishers, this takes a complete topic rather than a room id, so callers
     * build the full topic string themselves.
     */
    public Flowable<NotificationMessage> publishNotificationMessage(@NonNull final ChatClient chatClient,
                                                                    @NonNull final NotificationMessage message,
                                                                    @NonNull final String topic) {
        // Both the JSON text and the object are passed. The helper publishes the serialized form
        // but emits the original instance on success.
        return Flowable.fromCallable(() -> publishNotificationToChat(chatClient, topic, new Gson().toJson(message), message))
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An MqttException is printed and rethrown; like any other exception from getMqtt() or publish,
     * it makes the Flowable error.
     */
    static NotificationMessage publishNotificationToChat(ChatClient chatClient, String topic, String jsonMessage, NotificationMessage message) throws Exception {
        try {
            chatClient.getMqtt().publish(topic, jsonMessage.getBytes(), 1, false);
            HLog.e(TAG, "Message Published");
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return message;
    }

}
