/*
 * Posts the given JSON object holding the FCM key to the chat server's push endpoint, through a
 * Retrofit proxy created from the ChatClient's Retrofit instance. If no proxy is present, it emits
 * an empty list and makes no request.
 */
package com.alnovex.chat.services.fcm;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class FcmPushHttpService implements FcmPushService
{
    private RetrofitService retrofitService = null;
    private ChatApiListener apiListener;

    public FcmPushHttpService(@NonNull ChatClient client)
    {
        retrofitService = client.getRetrofit().create(RetrofitService.class);
    }

    @Override
    public Flowable<Object> saveFcmKey(JsonObject jsonList)
    {        
        // When there is no proxy, the caller still gets one item, an empty ArrayList, and then
        // completion, so subscribers need no special case.
        if(retrofitService == null)
        {
            return Flowable.just(new ArrayList<>());
        }
        return retrofitService.saveFcmKey(jsonList);
    }

    public interface RetrofitService
    {

        @POST("api/chat/setpushudid")
        Flowable<Object> saveFcmKey(@Body JsonObject jsonList);


    }
}
