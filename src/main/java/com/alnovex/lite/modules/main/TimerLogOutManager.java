package com.alnovex.lite.modules.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.MqttConnectionUtils;

public class TimerLogOutManager {
    private Context context;

    private long startTime;
    private long endTime;

    private static long LOG_OUT_TIME = 3*60*1000; //ms
    private static long INTERVAL = 1000; //ms

    private CountDownTimer countDownTimer;
    private boolean isTimerRunning;

    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HLog.d(TimerLogOutManager.class.getName(), "onReceive: " + intent.getIntExtra("COMMAND", -1));
            switch (intent.getIntExtra("COMMAND", -1)) {
                case 5:
                    stopCounter();
                    break;
                case 6:
                    stopCounter();
                    startCounter();
                    break;
            }
        }
    };

    public TimerLogOutManager(Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, new IntentFilter("ACTION_USER_INTERACTION"));
    }

    public void unregisterReceiver() {
        HLog.d(TimerLogOutManager.class.getName(), "unregisterReceiver: " + "eventReceiver");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
    }

    private void stopCounter() {
        if (isTimerRunning && countDownTimer != null) {
            countDownTimer.cancel();

            isTimerRunning = false;
        }
    }

    public void startCounter() {
        if (!isTimerRunning) {
            isTimerRunning = true;
            startTime = System.currentTimeMillis();
            countDownTimer = new CountDownTimer(LOG_OUT_TIME, INTERVAL) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (Prefs.hasToken()) {
                        isTimerRunning = false;
                        endTime = System.currentTimeMillis();
                        Prefs.saveRegStep(3);
                        Prefs.saveRegistered(false);
                        MqttConnectionUtils.setPushNotificationMode(true);
                        Prefs.clearCredentials();
                        context.sendBroadcast(new Intent("ACTION_LOG_OUT"));
                        stopCounter();
                    }
                }
            }.start();
        }
    }

    public boolean isTimerRunning() {
        return isTimerRunning;
    }

    public boolean isTimeOut() {
        return startTime - endTime >= LOG_OUT_TIME;
    }
}
