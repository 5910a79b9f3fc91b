package com.alnovex.chat.services;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.Flowable;

/**
 * Contract for sending chat content over MQTT: typed messages, raw JSON, and seen or typing
 * notifications for a room. Each call takes the ChatClient whose MQTT connection is used and
 * returns a Flowable that emits what was sent.
 */
public interface IMqttPublisher {
    Flowable<Message> publishTextMessage(@NonNull ChatClient chatClient, @NonNull Message data, @NonNull String room_id);

    Flowable<Object> publishMessage(@NonNull ChatClient chatClient, @NonNull JsonObject data, @NonNull String room_id);

    Flowable<NotificationMessage> publishAllSeenNotification(@NonNull ChatClient chatClient, @NonNull String room_id);

    Flowable<NotificationMessage> publishTypingNotification(@NonNull ChatClient chatClient, @NonNull String room_id);
}
