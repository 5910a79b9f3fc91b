/*
 * Sets up process-wide services when the app starts and counts started activities to switch chat
 * between foreground and push-notification mode. onCreate prepares preferences, crash reporting,
 * the check the push factory uses, the backend base URL and analytics, in that order.
 * activityStarted and activityStopped change one shared counter: the first start creates the chat
 * client, and the last stop turns push mode on and publishes an "away" notification. A start
 * publishes an "online" notification only when the saved flag is not online and the client is
 * connected. Callers must pair each start with a stop, or the counter drifts and the first and
 * last cases never match.
 */
package com.alnovex.lite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.constants.Constants;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.LocaleUtils;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Flowable;

public class AlnovexApp extends MultiDexApplication {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static AlnovexApp instance;

    private FirebaseAnalytics firebaseInstance;
    /**
     * Number of activities between activityStarted and activityStopped; it is changed without
     * locking and has no lower bound check.
     */
    private int activityCount;

    public AlnovexApp() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // The Prefs object is not kept; creating it here comes before every static Prefs call in
        // this method and in the listener below.
        new Prefs(this);
        // Must be assigned before the TrackEventsUtils calls below, which receive getInstance()
        // and would otherwise get null.
        instance = this;
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder()
                .disabled(false)
                .build())
                .build());
        // The listener returns true only when the stored time for the account is positive and
        // already past, e.g. stored 1000 with now 2000 gives true, while 0 or a time ahead of now
        // gives false.
        MqttConnectionUtils.setPushNotificationFactoryListener((account) -> {
            long currentTime = DateTool.now().getTime();
            long mutes = Prefs.getChatNotificationsMutes(account);
            return mutes > 0 && currentTime > mutes;
        });
        NetworkServiceBuilder.init(Constants.ROOT_URL_TO_BACKEND);
        firebaseInstance = FirebaseAnalytics.getInstance(this);
        // The phone-number event is sent only when a non-empty number is already stored.
        if (!TextUtils.isEmpty(Prefs.getPhoneNumber())) {
            TrackEventsUtils.appPhoneNumberDetected(getInstance());
        }
        TrackEventsUtils.appOpenEventTrackOnce(getInstance());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MqttConnectionUtils.stopService(instance);
    }

    public static AlnovexApp getInstance() {
        return instance;
    }

    public int getActivityCount() {
        return activityCount;
    }

    @SuppressLint("CheckResult")
    public void activityStarted() {
        activityCount++;
        // Only the change from 0 to 1 creates the chat client; later starts reuse it.
        if (activityCount == 1) {
            MqttConnectionUtils.initChatClient(instance);
        }
        // Every start, not only the first, turns push-notification mode off.
        MqttConnectionUtils.setPushNotificationMode(false);
        // When the saved flag is already online no message is sent again, so repeated starts do
        // not republish.
        if (Prefs.isOnline()) {
            return;
        }
        ChatClient chatClient = ChatClient.getInstance();
        if (chatClient == null || !chatClient.isConnected()) {
            return;
        }
        // The online flag is saved only when the publish emits; errors are ignored, so the flag
        // stays false and the next start tries again.
        sendNotificationMessage(chatClient, new NotificationMessage("Notification", "online:" + Prefs.getAccountId()))
                .subscribe((message) -> {
                    Prefs.saveOnline(true);
                    HLog.d(MainActivity.class.getName(), message.toString());
                }, (throwable) -> {
                });
    }

    @SuppressLint("CheckResult")
    public void activityStopped() {
        activityCount--;
        // Only the change from 1 to 0 goes on, so switching between activities does not mark the
        // user away.
        if (activityCount != 0) {
            return;
        }
        MqttConnectionUtils.setPushNotificationMode(true);
        ChatClient chatClient = ChatClient.getInstance();
        if (chatClient == null || !chatClient.isConnected()) {
            return;
        }
        // Mirrors the online message; the flag becomes false only after the "away" publish emits.
        sendNotificationMessage(chatClient, new NotificationMessage("Notification", "away:" + Prefs.getAccountId()))
                .subscribe((message) -> {
                    Prefs.saveOnline(false);
                    HLog.d(MainActivity.class.getName(), message.toString());
                }, (throwable) -> {
                });

    }

    public void activityDestroyed() {
        // Stops the chat service only when no activity is started and the client exists and is
        // connected.
        if (activityCount != 0) {
            return;
        }
        ChatClient chatClient = ChatClient.getInstance();
        if (chatClient == null || !chatClient.isConnected()) {
            return;
        }
        MqttConnectionUtils.stopService(getApplicationContext());
    }

    /**
     * Builds a new publisher for each call and always sends to the "/chat/notifications" topic.
     */
    public static Flowable<NotificationMessage> sendNotificationMessage(@NonNull ChatClient chatClient, @NonNull NotificationMessage notificationMessage) {
        return new MqttPahoPublisher().publishNotificationMessage(chatClient, notificationMessage, "/chat/notifications");
    }

    public FirebaseAnalytics getFirebaseInstance() {
        return firebaseInstance;
    }

    /**
     * The device language is stored only when no locale is saved, so a saved choice is kept; API
     * 24 and later read the first entry of the locale list, older versions read the single locale
     * field.
     */
    public void initAppLanguage(Context context) {
        if (Prefs.getAppLocale() == null) {
            if (Build.VERSION.SDK_INT >= 24) {
                Prefs.saveAppLocale(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            } else {
                Prefs.saveAppLocale(context.getResources().getConfiguration().locale.getLanguage());
            }
        }
        LocaleUtils.initialize(context, Prefs.getAppLocale());
    }
}
