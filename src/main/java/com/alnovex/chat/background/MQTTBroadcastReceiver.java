/*
 * Unpacks a broadcast that carries the string extras topic and json, the keys the MQTT services
 * put in their broadcasts. Both values go to the listener given at construction.
 */
package com.alnovex.chat.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alnovex.lite.storage.HLog;

/**
 * Приемник для обновления сообщения в чате, если пришло новое
 */

public class MQTTBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "MQTTBroadcastReceiver";
    private OnMessageReceiveListener onMessageReceiveListener;
    public MQTTBroadcastReceiver(OnMessageReceiveListener onMessageReceiveListener){
        this.onMessageReceiveListener = onMessageReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HLog.d(TAG, "Received broadcast message");
        Bundle bundle = intent.getExtras();
        final String topic = bundle.getString("topic", null);
        // A message missing either extra is dropped after a warning, so the listener only ever
        // receives non-null values.
        if(topic==null){
            HLog.w(TAG, "Received message but topic is null");
            return;
        }
        final String json = bundle.getString("json", null);
        if(json==null){
            HLog.w(TAG, "Received message but json is null");
            return;
        }
        // For a receiver registered without a handler, this runs on the main thread, so the
        // listener should not block.
        onMessageReceiveListener.onMessageReceived(topic, json);
    }

    public interface OnMessageReceiveListener{
        void onMessageReceived(String topic, String json);
    }
}
