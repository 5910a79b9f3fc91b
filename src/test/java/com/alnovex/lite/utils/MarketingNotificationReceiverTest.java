package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alnovex.lite.modules.authorization.AuthJobs;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MarketingNotificationReceiverTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A phone-verified user's main screen schedules the face-check reminder an hour on; fired, it names the stand-in's reward. */
    @Test
    public void completeBioAlarmFiresAnHourLaterWithTheReward() {
        String device = AuthJobs.signedIn(null, AuthStates.AUTHORIZED_PHONE);
        AuthJobs.validatedPhone(device, "75" + device.substring(3, 10).replaceAll("\\D", "5"));
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(MainActivity.class).setup();
        AuthJobs.waitUntil(() -> Prefs.getRewardsInfo() != null);

        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (MarketingNotificationReceiver.COMPLETE_BIO.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("TRANSACTION_ITEM"))) alarm = a;
        assertTrue(alarm.getTriggerAtMs() >= before + 3600000L);

        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(notifications).getNotification(MarketingNotificationReceiver.COMPLETE_BIO.hashCode());
        assertEquals(app.getString(com.alnovex.lite.R.string.complete_bonus_message, "10.0 HMQ"), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void remindersNeedTheirAuthStateAndAPositiveReward() {
        Prefs.saveRewardsInfo(new Gson().fromJson("{\"success\":true,\"data\":[{\"amount\":10,\"currency\":\"HMQ\",\"type\":\"BioIdentification\"},"
                + "{\"amount\":5,\"currency\":\"USD\",\"type\":\"invite\"},{\"amount\":0,\"currency\":\"HMQ\",\"type\":\"retention\"}]}", RewardsResponse.class));
        MarketingNotificationReceiver receiver = new MarketingNotificationReceiver();
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);
        receiver.prepareInviteFriendsAlarm(app);
        receiver.prepareBonusReminderAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        receiver.onReceive(app, new Intent().putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.INVITE_FRIENDS));
        receiver.onReceive(app, new Intent().putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.BONUS_REMINDER));
        assertEquals(app.getString(com.alnovex.lite.R.string.invite_bonus_message, "$5.0"),
                shadowOf(notifications).getNotification(MarketingNotificationReceiver.INVITE_FRIENDS.hashCode()).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // retention pays 0: no reminder
        assertNull(shadowOf(notifications).getNotification(MarketingNotificationReceiver.BONUS_REMINDER.hashCode()));
        // the 14th reminder cancels the daily alarm
        receiver.prepareBonusReminderAlarm(app);
        assertEquals(1, alarms.getScheduledAlarms().size());
        for (int i = 0; i < 12; i++) Prefs.countBonusReminder();
        receiver.onReceive(app, new Intent().putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.BONUS_REMINDER));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
