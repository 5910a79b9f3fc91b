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

/**
 * Publishes group chat content over the client's Paho MQTT connection. Each public method defers
 * the publish inside Flowable.fromCallable, so it runs on the IO scheduler only when subscribed.
 * The stream fails with a TimeoutException if no result arrives within TIMEOUT_IN_SECONDS, and it
 * delivers on the main thread. Every publish uses QoS 1 without the retain flag and, on success,
 * emits the object it was given.
 */
public class MqttPahoGroupPublisher implements IMqttPublisher {

    private static final String TAG = MqttPahoPublisher.class.getName();

    // MQTT routes
    public static final String SEND_TEXT_MESSAGE_METHOD = "/group/%s";
    public static final String SEND_NOTIFICATION_MESSAGE_METHOD = "/group/notifications";
    public static final String SEND_NOTIFICATION_ALL_SEEN_METHOD = "/group/%s/markseen";

    /**
     * This is applied through Flowable.timeout. If publish blocks longer than 5 seconds, the
     * subscriber gets a TimeoutException instead of the item.
     */
    public static final int TIMEOUT_IN_SECONDS = 5;// mqtt timeout 5 sec

    @Override
    public Flowable<Message> publishTextMessage(@NonNull final ChatClient chatClient, @NonNull final Message data, @NonNull final String room_id) {
        // The Message is converted to MQTTMessageRequest and serialised on the caller's thread at
        // call time. Only the publish itself is deferred to IO.
        MQTTMessageRequest mqttData = MQTTMessageRequest.from(data);
        String stringMsg = new Gson().toJson(mqttData);
        return Flowable.fromCallable(() -> sendTextMessage(chatClient, room_id, stringMsg, data))
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Publish errors are printed and rethrown, so the Flowable emits an error rather than
     * data.
     */
    static Message sendTextMessage(@NonNull final ChatClient chatClient, @NonNull final String roomId, String stringMsg, Message data) throws Exception {
        try {
            chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, roomId), stringMsg.getBytes(), 1, false);
            HLog.e(TAG, "Message Published");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return data;
    }

    @Override
    public Flowable<NotificationMessage> publishAllSeenNotification(@NonNull ChatClient chatClient, @NonNull String room_id) {
        // Both notification methods send to the room's text-message topic "/group/<room>". Only
        // the second NotificationMessage argument, "allseen" or "typing", sets them apart.
        NotificationMessage data = new NotificationMessage("Notification", "allseen");
        return publishNotificationMessage(chatClient, data, String.format(SEND_TEXT_MESSAGE_METHOD, room_id));
    }

    @Override
    public Flowable<NotificationMessage> publishTypingNotification(@NonNull ChatClient chatClient, @NonNull String room_id) {
        NotificationMessage data = new NotificationMessage("Notification", "typing");
        return publishNotificationMessage(chatClient, data, String.format(SEND_TEXT_MESSAGE_METHOD, room_id));
    }

    /**
     * route is used as given with no formatting, so callers must pass a complete topic.
     */
    public Flowable<NotificationMessage> publishNotificationMessage(@NonNull final ChatClient chatClient, @NonNull final NotificationMessage data, @NonNull final String route) {
        String stringMsg = new Gson().toJson(data);
        return Flowable.fromCallable(() -> sendNotificationMessage(chatClient, route, stringMsg, data))
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * An MqttException is printed and rethrown; like any other exception from publish, it reaches
     * the Flowable as an error.
     */
    static NotificationMessage sendNotificationMessage(@NonNull final ChatClient chatClient, String route, String stringMsg, NotificationMessage data) throws Exception {
        try {
            chatClient.getMqtt().publish(route, stringMsg.getBytes(), 1, false);
            HLog.e(TAG, "Message Published");
        } catch (MqttException e) {
            System.err.println("Error Publishing: " + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return data;
    }

    @Override
    public Flowable<Object> publishMessage(@NonNull ChatClient chatClient, @NonNull JsonObject data, @NonNull String room_id) {
        return Flowable.fromCallable(() -> {
                    chatClient.getMqtt().publish(String.format(SEND_TEXT_MESSAGE_METHOD, room_id), new Gson().toJson(data).getBytes(), 1, false);
                    return (Object) data;
                })
                .subscribeOn(Schedulers.io())
                .timeout(TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
