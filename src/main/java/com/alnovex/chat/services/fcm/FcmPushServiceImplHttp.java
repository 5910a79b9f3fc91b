/*
 * Adapts FcmPushHttpService to the DisposableService base. It builds the HTTP service from the
 * ChatClient at construction and forwards each saveFcmKey call to it unchanged, returning that
 * Flowable as is.
 */
package com.alnovex.chat.services.fcm;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.DisposableService;

import io.reactivex.Flowable;

public class FcmPushServiceImplHttp extends DisposableService<FcmPushService> implements FcmPushService
{
    private FcmPushHttpService fcmPushHttpService;

    public FcmPushServiceImplHttp(@NonNull ChatClient chatClient)
    {
        this.fcmPushHttpService = new FcmPushHttpService(chatClient);
    }

    @NonNull
    @Override
    public Flowable<Object> saveFcmKey(JsonObject jsonList)
    {
        return fcmPushHttpService.saveFcmKey(jsonList);
    }

}
