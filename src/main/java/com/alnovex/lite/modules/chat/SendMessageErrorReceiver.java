/*
 * Receives the chat send-error broadcast and passes its "room_id" string extra to the listener
 * given at construction; a broadcast without that extra delivers null.
 */
package com.alnovex.lite.modules.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SendMessageErrorReceiver extends BroadcastReceiver {

    /**
     * The action a caller registers this receiver for.
     */
    public static final String SEND_MESSAGE_ERROR_BROADCAST_ACTION = "ChatActivity.SEND_MESSAGE_ERROR_BROADCAST";

    /**
     * Called without a null check, so it must be set.
     */
    private OnMessageErrorReceiveListener onMessageErrorReceiveListener;

    public SendMessageErrorReceiver(OnMessageErrorReceiveListener onMessageErrorReceiveListener) {
        this.onMessageErrorReceiveListener = onMessageErrorReceiveListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String roomId = intent.getStringExtra("room_id");
        onMessageErrorReceiveListener.onSendErrorMessageReceived(roomId);
    }

    public interface OnMessageErrorReceiveListener{
        void onSendErrorMessageReceived(String roomId);
    }
}
