/*
 * Shows marketing notifications when alarms fire: one that asks the user to complete the bio step,
 * one that asks them to invite friends, and a daily bonus reminder. The prepare methods schedule
 * the alarms through AlarmManager, and each alarm broadcasts back to this same receiver with a tag
 * in the "TRANSACTION_ITEM" extra. onReceive reads that tag, checks the auth state again and looks
 * up the reward amount in the saved rewards info. It then hands the title and text to
 * showMarketingNotification. Prefs holds the state shared across calls: one alarm-enabled flag per
 * tag, the auth state and the reminder counter.
 */
package com.alnovex.lite.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.activities.SplashActivity;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MarketingNotificationReceiver extends BroadcastReceiver {
    public static final String COMPLETE_BIO = "COMPLETE_BIO";
    public static final String INVITE_FRIENDS = "INVITE_FRIENDS";
    public static final String BONUS_REMINDER = "BONUS_REMINDER";

    /**
     * The one-hour and 32-hour delays are in milliseconds, because they are added to
     * System.currentTimeMillis().
     */
    private long ONE_HOUR = TimeUnit.HOURS.toMillis(1);
    private long HOUR_32 = TimeUnit.HOURS.toMillis(32);
    /**
     * This is a count, not a duration: the daily bonus reminder stops once the reminder counter
     * reaches 14, which is about two weeks at one reminder a day.
     */
    private long WEEKS_2 = 14;

    /**
     * Schedules a single bio-completion alarm one hour from now, and only while the auth state is
     * AUTHORIZED_PHONE. Prefs stores an enabled flag for the tag so that repeated calls schedule
     * nothing more after the first success.
     */
    public void prepareCompleteBioAlarm(Context context) {
        if (Prefs.isAlarmEnabled(MarketingNotificationReceiver.COMPLETE_BIO)) {
            return;
        }
        AuthStates authState = Prefs.getAuthState();
        if (authState.equals(AuthStates.AUTHORIZED_PHONE)) {
            completeBioAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MarketingNotificationReceiver.class);
            intent.putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.COMPLETE_BIO);
            // Intent extras take no part in PendingIntent matching, so request codes 1, 2 and 3
            // are what keep the three alarms' PendingIntents apart.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
            completeBioAlarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ONE_HOUR, pendingIntent);
            Prefs.enableAlarm(MarketingNotificationReceiver.COMPLETE_BIO, true);
        }
    }

    /**
     * Works like prepareCompleteBioAlarm, but it needs AUTHORIZED_BIO and fires 32 hours from now.
     */
    public void prepareInviteFriendsAlarm(Context context) {
        if (Prefs.isAlarmEnabled(MarketingNotificationReceiver.INVITE_FRIENDS)) {
            return;
        }
        AuthStates authState = Prefs.getAuthState();
        if (authState.equals(AuthStates.AUTHORIZED_BIO)) {
            inviteFriendsAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, MarketingNotificationReceiver.class);
            intent.putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.INVITE_FRIENDS);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, 0);
            inviteFriendsAlarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + HOUR_32, pendingIntent);
            Prefs.enableAlarm(MarketingNotificationReceiver.INVITE_FRIENDS, true);
        }
    }

    /**
     * Schedules the repeating daily bonus reminder once the user is AUTHORIZED_BIO, unless 14
     * reminders have already been counted or the alarm is already flagged as enabled.
     */
    public void prepareBonusReminderAlarm(Context context) {
        // if countReminder >= 14 stop reminding
        if (Prefs.getCountReminder() >= WEEKS_2) return;

        if (Prefs.isAlarmEnabled(MarketingNotificationReceiver.BONUS_REMINDER)) {
            return;
        }
        AuthStates authState = Prefs.getAuthState();

        if (authState.equals(AuthStates.AUTHORIZED_BIO)) {
            bonusReminderAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // Only the hour changes, so the current minutes stay as they are; called at 09:37,
            // this gives today at 14:37. If that time has already passed, the next day is used.
            calendar.set(Calendar.HOUR_OF_DAY, 14);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

            Intent intent = new Intent(context, MarketingNotificationReceiver.class);
            intent.putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.BONUS_REMINDER);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, 0);
            // The repeat is inexact, so the system may move each daily delivery to group it with
            // other alarms.
            bonusReminderAlarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

            Prefs.enableAlarm(MarketingNotificationReceiver.BONUS_REMINDER, true);
        }
    }

    /**
     * These fields are set only by the prepare methods. onReceive and cancelBonusReminderAlarm
     * never read them.
     */
    private AlarmManager completeBioAlarm;
    private AlarmManager inviteFriendsAlarm;
    private AlarmManager bonusReminderAlarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        RewardsResponse rewardsResponse = Prefs.getRewardsInfo();

        // Every case checks the auth state again when the alarm fires, because it may have changed
        // since the alarm was scheduled.
        switch (intent.getStringExtra("TRANSACTION_ITEM")) {
            case COMPLETE_BIO:

                String bonusText;
                if (AuthStates.AUTHORIZED_PHONE.equals(Prefs.getAuthState())) {
                    bonusText = null;
                    double amount = 0;
                    if (rewardsResponse != null) {
                        // Looks for the reward item whose type matches the case. If several match,
                        // the last one wins, because the loop never breaks.
                        for (RewardsResponseItem item : rewardsResponse.data) {
                            if ("bioidentification".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    // A USD reward shows as "$" followed by the amount. Any other
                                    // currency shows as the amount, a space and the currency code
                                    // as stored, so 5 with "abc" gives "5 abc" or "5.0 abc",
                                    // depending on the type of item.amount.
                                    bonusText = "$" + item.amount;
                                } else {
                                    bonusText = item.amount + " " + item.currency;
                                }
                                amount = item.amount;
                            }
                        }
                    }
                    // No notification is shown when no matching reward was found, when the rewards
                    // info is missing or when the amount is zero.
                    if (TextUtils.isEmpty(bonusText) || amount == 0.0) return;

                    showMarketingNotification(
                            context,
                            context.getString(R.string.complete_bonus_title),
                            context.getString(R.string.complete_bonus_message, bonusText),
                            MarketingNotificationReceiver.COMPLETE_BIO);
                }
                break;

            case INVITE_FRIENDS:
                if (AuthStates.AUTHORIZED_BIO.equals(Prefs.getAuthState())) {
                    bonusText = null;

                    double amount = 0;
                    if (rewardsResponse != null) {
                        for (RewardsResponseItem item : rewardsResponse.data) {
                            if ("invite".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    bonusText = "$" + item.amount;
                                } else {
                                    bonusText = item.amount + " " + item.currency;
                                }
                                amount = item.amount;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(bonusText) || amount == 0.0) return;

                    showMarketingNotification(
                            context,
                            context.getString(R.string.invite_bonus_title),
                            context.getString(R.string.invite_bonus_message, bonusText),
                            MarketingNotificationReceiver.INVITE_FRIENDS);
                }
                break;

            case BONUS_REMINDER:
                // The reminder is skipped on any delivery while Prefs reports the user as online.
                if (Prefs.isOnline()) return;
                if (AuthStates.AUTHORIZED_BIO.equals(Prefs.getAuthState())) {
                    // Once the counter reported by countBonusReminder reaches 14, the repeating
                    // alarm is cancelled so it stops waking the receiver.
                    if (Prefs.countBonusReminder() >= WEEKS_2) {
                        cancelBonusReminderAlarm(context);
                        return;
                    }
                    HLog.d(MarketingNotificationReceiver.class.getName(), Prefs.getCountReminder() + "");
                    bonusText = null;
                    double amount = 0;
                    if (rewardsResponse != null) {
                        for (RewardsResponseItem item : rewardsResponse.data) {
                            if ("retention".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    bonusText = "$" + item.amount;
                                } else {
                                    bonusText = item.amount + " " + item.currency;
                                }
                                amount = item.amount;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(bonusText) || amount == 0.0) return;

                    showMarketingNotification(
                            context,
                            context.getString(R.string.bonus_title),
                            context.getString(R.string.bonus_message, bonusText),
                            MarketingNotificationReceiver.BONUS_REMINDER);

                }
                break;

        }
    }

    /**
     * Rebuilds the same PendingIntent that prepareBonusReminderAlarm registered, with the same
     * component, extra and request code 3. AlarmManager.cancel matches on that PendingIntent and
     * removes the repeating alarm.
     */
    private void cancelBonusReminderAlarm(Context context) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 14);

        Intent intent = new Intent(context, MarketingNotificationReceiver.class);
        intent.putExtra("TRANSACTION_ITEM", MarketingNotificationReceiver.BONUS_REMINDER);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, 0);
        AlarmManager bonusReminderAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        bonusReminderAlarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        bonusReminderAlarm.cancel(pendingIntent);
    }

    /**
     * The tag's hashCode serves both as the PendingIntent request code and as the notification id.
     * So each tag has its own tap action and notification, and a repeat of the same tag replaces
     * the one already shown.
     */
    private void showMarketingNotification(Context context, String title, String text, String notificationTag) {
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.putExtra("TRANSACTION_ITEM", notificationTag);
        // Start the activity in a new task & clean the previous activities
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // setFlags replaces the flags set just before it, so the flags that end up on the intent
        // are NEW_TASK and CLEAR_TASK.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ONE_SHOT lets the tap action be used only once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationTag.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder;
        // On Android O and later the builder must name the channel that is created further down
        // under the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, "new_message_channel_02");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        Bitmap notificationLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_new_robot);
        builder.setLargeIcon(getCircleBitmap(notificationLogo));

        builder.setSmallIcon(R.mipmap.ic_launcher).
                setAutoCancel(true).
                setContentIntent(contentIntent).
                setPriority(NotificationCompat.PRIORITY_HIGH).
                setSound(defaultSoundUri);

        builder.setContentTitle(title).
                setContentText(text).
                setStyle(new NotificationCompat.BigTextStyle().bigText(text));

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setAutoCancel(true);

        // The channel has to exist before notify on Android O and later. Creating a channel that
        // already exists with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel =
                    new NotificationChannel("new_message_channel_02", "new marketing message",
                            NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(notificationTag.hashCode(), builder.build());
    }

    /**
     * Crops the logo to a circle: it draws an opaque circle, then draws the bitmap with SRC_IN so
     * the bitmap's pixels are kept only where the circle is.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is centred and its radius is half the width, so a 96x96 logo gives centre
        // (48, 48) and radius 48. For a bitmap that is not square, the width alone sets the size
        // of the circle.
        canvas.drawCircle((int)(bitmap.getWidth() / 2), (int)(bitmap.getHeight() / 2), (int)(bitmap.getWidth() / 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
