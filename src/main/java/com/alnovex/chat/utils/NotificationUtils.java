package com.alnovex.chat.utils;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

/**
 * Publishes service messages through the app's MQTT client: hidden texts for the assistant bot
 * and JSON messages (such as bot user actions) into a room.
 */
public class NotificationUtils {

    public static Flowable<NotificationMessage> sendHiddenMessagetoBot(ChatClient chatClient, NotificationMessage message) {
        return new MqttPahoPublisher().publishNotificationMessage(chatClient, message,
                MqttPahoPublisher.SEND_HIDDEN_BOT_MESSAGE_METHOD);
    }

    public static Flowable<Object> sendMessage(JsonObject message, String roomId) {
        return new MqttPahoPublisher().publishMessage(ChatClient.getInstance(), message, roomId);
    }
}
