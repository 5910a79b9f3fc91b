/*
 * Sends a hidden initialization message to the assistant bot, either when a broadcast arrives or
 * when code calls sendBotInit directly. Coordinates come from saved preferences; if none are
 * saved, they are looked up by IP, first from one service and, on error, from a second, then
 * stored before sending. The message carries language, coordinates, time zone offset and an
 * account id. Success sets the ping flag and notifies the optional listener, and failure clears
 * the flag.
 */
package com.alnovex.lite.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.lite.models.response.LatLongIp;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.request.NotificationMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BotInitReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.alnovex.lite.init.assistant.bot";

    /**
     * Returns the primary locale: on API 24 and above the first entry of the configured locale
     * list, below that the single deprecated locale field.
     */
    private static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The broadcast path passes no listener, so only the ping flag records the outcome.
        sendBotInit(context, null);
    }

    public static void sendBotInit(final Context context, final OnSuccessListener<Boolean> listener) {
        // Only latitude is checked; the code below always saves latitude and longitude together,
        // so a saved latitude is taken to mean a saved longitude.
        if (!TextUtils.isEmpty(Prefs.getLatitude())) {
            sendInit(context, listener);
        } else {
            // The IP lookup runs on the io scheduler and delivers on the main thread, where the
            // results are written to preferences before sending.
            NetworkServiceBuilder
                    .initIp("http://ip-api.com")
                    .getLatLongByIp()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResourceSubscriber<LatLongIp>() {
                        @Override
                        public final void onNext(LatLongIp ip) {
                            Prefs.saveLatitude(ip.latitude);
                            Prefs.saveLongitude(ip.longitude);

                            sendInit(context, listener);
                        }

                        @Override
                        public final void onError(Throwable t) {
                            // Falls back to a second lookup service when the first one errors; if
                            // this one fails too, nothing is saved, sendInit is not run and the
                            // listener is never called.
                            NetworkServiceBuilder
                                    .initIp("http://extreme-ip-lookup.com")
                                    .getLatLongByIp()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResourceSubscriber<LatLongIp>() {
                                        @Override
                                        public void onNext(LatLongIp ip) {
                                            Prefs.saveLatitude(ip.latitude);
                                            Prefs.saveLongitude(ip.longitude);

                                            sendInit(context, listener);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }

                        @Override
                        public final void onComplete() {

                        }
                    });
        }
    }

    private static void sendInit(Context context, final OnSuccessListener<Boolean> listener) {
        // Offset of the default time zone from UTC in milliseconds at the current moment, daylight
        // saving included; for example UTC+3 gives 10800000.
        int mGMTOffset = TimeZone.getDefault().getOffset(new Date().getTime());
        // The payload is "AssistantBot:Init:" followed by the three-letter language code,
        // latitude, longitude, offset and friends account id, separated by commas; English at
        // UTC+3 gives a payload that begins "AssistantBot:Init:eng," and has 10800000 in the
        // offset slot.
        NotificationUtils.sendHiddenMessagetoBot(ChatClient.getInstance(),
                new NotificationMessage("Hidden",
                        "AssistantBot:Init:" + getCurrentLocale(context).getISO3Language()
                                + "," + Prefs.getLatitude()
                                + "," + Prefs.getLongitude()
                                + "," + mGMTOffset
                                + "," + Prefs.getFriendsAccountId())
        ).subscribe(result -> enablePingAndNotify(listener),
                error -> disablePing());
    }

    /**
     * Declared as throwing Exception so that it fits the RxJava Consumer lambdas in the subscribe
     * call of sendInit.
     */
    static final void enablePingAndNotify(OnSuccessListener listener) throws Exception {
        Prefs.setPingFlag(true);
        if(listener != null) {
            listener.onSuccess(true);
        }
    }

    static final void disablePing() throws Exception {
        Prefs.setPingFlag(false);
    }
}
