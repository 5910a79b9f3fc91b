package com.alnovex.lite.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.utils.MqttConnectionUtils;

public class NetworkReceiver extends BroadcastReceiver {

    private final String TAG = NetworkReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info != null && info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                HLog.d(TAG, "Internet connected");
                MqttConnectionUtils.initChatClient(context);
            } else if (info != null && info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                HLog.d(TAG, "No internet connection");
                MqttConnectionUtils.stopService(context);
            }
        }
    }

}
