/*
 * Callback that is asked to create a push notification for a named room and returns a boolean;
 * MqttPahoClass keeps one through its static setter.
 */
package com.alnovex.chat.background;

public interface PushNotificationFactoryListener {
    boolean createPushNotificationForRoom(String roomName);
}
