/*
 * Declares per-chat notification enabling, disabling and timed muting, each reporting success as a
 * Boolean Flowable.
 */
package com.alnovex.chat.services;

import io.reactivex.Flowable;

public interface NotificationService {

    Flowable<Boolean> notificationsTurnOn(int chatId, String chatTypeStr);

    Flowable<Boolean> notificationsTurnOff(int chatId, String chatTypeStr);

    Flowable<Boolean> notificationsMuteForMinutes(int chatId, String chatTypeStr, int minutes);

}
