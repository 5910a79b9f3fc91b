/*
 * Contract for sending the FCM key JSON to the chat server.
 */
package com.alnovex.chat.services.fcm;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

public interface FcmPushService
{
    /*
	* Save fcm key
	* */
    Flowable<Object> saveFcmKey(JsonObject jsonList);


}
