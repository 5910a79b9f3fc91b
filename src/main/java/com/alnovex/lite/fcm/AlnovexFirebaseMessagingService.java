/*
 * Turns incoming cloud-messaging pushes into in-app broadcasts and system notifications. Each push
 * is first rebroadcast in-process, then a "chat_new_message" push is shown as a per-chat
 * notification, and a hidden ping is sent to the bot when a chat client exists. Chat notifications
 * stack message texts in a static map keyed by the chat id's hash, which is also the notification
 * id and the pending-intent request code; cancelById clears that stack when the notification is
 * dismissed. A separate routine builds wallet-transaction and reward notifications, deduplicating
 * transaction pushes by hash in a static list.
 */
package com.alnovex.lite.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.main.activities.SplashActivity;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoomDao;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.MqttConnectionUtils;
import com.alnovex.lite.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import retrofit2.Response;

public class AlnovexFirebaseMessagingService extends FirebaseMessagingService{

    /**
     * An action to indicate that push notification was received via cloud messaging
     */
    public static final String INTENT_ACTION_PUSH = "intent_action_push";

    /**
     * Log tag
     */
    private static final String TAG = "AlnovexFirebaseMessagingService";

    /**
     * Hashes of transaction pushes that were already handled
     */
    private static List<String> hashes = new ArrayList<>();

    /**
     * Push notification builder
     */
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Received message texts per notification id, newest first
     */
    private static HashMap<Integer, List<String>> pushMessages = new HashMap<>();

    /**
     * Handles incoming FCM messages
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        HLog.d("FCM_PUSH", remoteMessage.getData().toString());

        // The broadcast goes out before any parsing, so in-app listeners see every push even when
        // building the notification fails below.
        sendLocalBroadcast(getApplicationContext(), remoteMessage);

        // Handle message payload data
        try {
            // Any exception thrown while building the chat notification (bad chat_type, missing
            // badge or MemberNames, a failed avatar load) is caught here, so the bot ping below
            // still runs.
            if("chat_new_message".equals(remoteMessage.getData().get("type"))) {
                showNewMessageNotification(remoteMessage.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ping result is ignored: both callbacks are empty.
        if(ChatClient.getInstance() != null) {
            NotificationUtils.sendHiddenMessagetoBot(ChatClient.getInstance(), new NotificationMessage("Hidden", "AssistantBot:Ping"))
                    .subscribe(success -> onPingSuccess(), error -> onPingError());
        }
    }

    /**
     * Show message notification
     *
     * @param data push message data
     */
    private void showNewMessageNotification(Map<String, String> data) {
        Room.TYPE chatType = Room.TYPE.PM;
        String nickname = "";
        if (!TextUtils.isEmpty(data.get("chat_type"))) {
            // chat_type must match a Room.TYPE constant once upper-cased, e.g. "group" becomes
            // GROUP; an unknown value throws IllegalArgumentException, which the caller catches,
            // and no notification is shown.
            chatType = Room.TYPE.valueOf(data.get("chat_type").toUpperCase());
        }
        if (!TextUtils.isEmpty(data.get("NickName"))) {
            nickname = data.get("NickName");
        }

        String chatId;
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("ACCOUNT", data.get("user"));
        intent.putExtra("NAME", data.get("body"));
        intent.putExtra("chat_type", chatType);

        // A push without GroupId is treated as a private chat, keyed by the sender's AccountId;
        // otherwise the GroupId becomes the chat key.
        if (TextUtils.isEmpty(data.get("GroupId"))) {
            chatId = data.get("AccountId");
            intent.putExtra("NICKNAME", nickname);
            intent.putExtra("ACCOUNT_ID", chatId);
            intent.putExtra("AVATAR", data.get("AvatarURL"));
        } else {
            chatId = data.get("GroupId");
            intent.putExtra("ACCOUNT_ID", chatId);
            intent.putExtra("DELETED_ACCOUNT_ID", data.get("Deleted"));
            intent.putExtra("GROUP", !TextUtils.isEmpty(chatId));
            intent.putExtra("AVATAR", data.get("AvatarURL"));
            // Both brackets are stripped from the member list; a group push without
            // MemberNames throws here.
            intent.putExtra("MEMBERS", data.get("MemberNames").replace("[", "").replace("]", ""));

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Using the chat id's hash as request code keeps one pending intent per chat, so taps on
        // notifications from different chats open their own chat extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), chatId.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder = null;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a builder needs a channel id; the matching channel is created further
            // down before notify.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "new_message_channel_01");
        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }

        if (data.get("AvatarURL") != null) {
            try {
                // Glide's submit().get() blocks until the 200x200 avatar is loaded; a failed load
                // is only logged and the notification is built without a large icon.
                Bitmap bmp = Glide.with(getApplicationContext())
                        .asBitmap().
                                load(data.get("AvatarURL"))
                        .submit(200, 200).
                                get();
                notificationBuilder.setLargeIcon(getCircleBitmap(bmp));
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        // Newest text goes to index 0. E.g. "hi" then "ok" from the same chat gives ["ok", "hi"],
        // so the count is 2 and "ok" becomes the content text.
        if (pushMessages.get(chatId.hashCode()) != null) {
            pushMessages.get(chatId.hashCode()).add(0, TextFormatUtils.removeCodeBlocks(data.get("title")));
        } else {
            List<String> buf = new ArrayList<>();
            buf.add(TextFormatUtils.removeCodeBlocks(data.get("title")));
            pushMessages.put(chatId.hashCode(), buf);
        }

        // A copy whose size drives both the badge number and the choice between single-message and
        // inbox layouts.
        List<String> pushes = new ArrayList<>();
        if (pushMessages.get(chatId.hashCode()) != null) {
            pushes.addAll(pushMessages.get(chatId.hashCode()));
        }

        // The badge field must be a decimal integer; a missing or non-numeric value throws
        // NumberFormatException, caught by the caller, before anything is posted.
        int badge = Integer.valueOf(data.get("badge"));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setGroup("messages")
                .setGroupSummary(true)
                .setNumber(pushes.size())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSound(defaultSoundUri);


        // One stored text shows as a big-text notification; two or more show as an inbox listing
        // every stored text, newest first, with the count in the title, e.g. "Bob (2 new
        // messages)".
        if (pushes.size() == 1) {
            notificationBuilder
                    .setContentTitle(data.get("body"))
                    .setContentText(TextFormatUtils.removeCodeBlocks(data.get("title")))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(TextFormatUtils.removeCodeBlocks(data.get("title"))));
        } else {
            notificationBuilder
                    .setContentTitle(data.get("body") + " (" + pushes.size() + " new messages)")
                    .setContentText(pushMessages.get(chatId.hashCode()).get(0));
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            notificationBuilder.setStyle(inboxStyle);
            for (int i = 0; i < pushMessages.get(chatId.hashCode()).size(); i++) {
                inboxStyle.addLine(pushMessages.get(chatId.hashCode()).get(i));
            }
        }


        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        notificationBuilder.setAutoCancel(true);

        // This check runs after the text was already pushed onto the stack, so a stored room still
        // grows the count even though nothing is posted for it.
        ChatRoomDao dao = AppDatabase.getAppDatabase(getApplicationContext()).chatRoomDao();
        if (null != dao) {
            com.alnovex.lite.storage.ChatRoom tempRoom = dao.getRoomById(chatId);
            // no notification when the room is already stored locally
            if (null != tempRoom) {
                return;
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("new_message_channel_01",
                    "new message",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Posting depends on MqttConnectionUtils reporting push-notification mode; since the id is
        // the chat hash, a new push from the same chat replaces the earlier notification.
        if (MqttConnectionUtils.isPushNotificationMode()) {
            notificationManager.notify(chatId.hashCode(), notificationBuilder.build());
        }
    }

    /**
     * Builds and sends notification to notification bar
     * @param remoteMessage push message
     */
    private void showNotification(RemoteMessage remoteMessage) {

        // "receipt" pushes never produce a notification.
        String type = remoteMessage.getData().get("type");
        if("receipt".equals(type)) {
            return;
        }

        // Create the explicit intent
        Intent explicitIntent = new Intent();
        // When no activity is running, the tap opens SplashActivity in a fresh task; otherwise the
        // intent carries only the extra.
        if(((getApplication()) == null || (((AlnovexApp) getApplication()).getActivityCount() == 0))) {
            explicitIntent.setClass(this, SplashActivity.class);
            explicitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            explicitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        explicitIntent.putExtra("TRANSACTION_ITEM", "TRANSACTION_ITEM");
        // The hash field is read for every type that reaches here, including rewards, so it must
        // be present or a NullPointerException is thrown.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), remoteMessage.getData().get("hash").hashCode(), explicitIntent, PendingIntent.FLAG_ONE_SHOT);

        // Duplicate "log" pushes with a hash already seen are dropped; the hash is recorded before
        // the fetch, so a failed fetch still marks it as handled.
        if("log".equals(type)) {
            String hash = remoteMessage.getData().get("hash");
            if(hashes.contains(hash)) {
                return;
            }
            hashes.add(hash);
        }

        if("log".equals(type)) {

            try {
                // A blocking network call that loads the transaction for the stored account; any
                // failure is caught below and simply logged.
                Response<BaseResponse<UserTransaction>> transaction = NetworkServiceBuilder.getWalletService().getUserTransactionSync(Prefs.getAccountId(), remoteMessage.getData().get("hash")).execute();
                BaseResponse<UserTransaction> transactionPayload = transaction.body();
                // Only incoming transfers are announced: a transaction whose sender is the current
                // account is skipped.
                if(transaction.body() != null && !Prefs.getAccountId().equals(transactionPayload.getPayload().getFromUser().getAccountId())) {
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder notificationBuilder = null;

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel_2");
                    } else {
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                                .setSmallIcon(R.mipmap.ic_launcher);
                    }

                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("Alnovex")
                            .setContentText("You got " + transactionPayload.getPayload().getAmount() / 100000000f + " HMQ")
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSound(defaultSoundUri);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationBuilder.setAutoCancel(true);

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("notification_channel_2",
                                "new message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // Using the hash as id means each distinct transaction gets its own
                    // notification.
                    notificationManager.notify(remoteMessage.getData().get("hash").hashCode(), notificationBuilder.build());

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // Types other than receipt, log and reward fall through without a notification.
        if("reward".equals(type)) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = null;

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "notification_channel_3");
            } else {
                notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.ic_launcher);
            }

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Alnovex")
                    .setContentText(remoteMessage.getData().get("message"))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSound(defaultSoundUri);

            Notification notification;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // On Jelly Bean and later the reward is shown at maximum priority with the full
            // message as big text.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notification = new NotificationCompat.BigTextStyle(notificationBuilder).bigText(remoteMessage.getData().get("message")).build();
            } else {
                notification = notificationBuilder.build();
            }

            notificationBuilder.setAutoCancel(true);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("notification_channel_3",
                        "new message",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // The id comes from the message text, so two rewards with identical text replace each
            // other.
            notificationManager.notify(remoteMessage.getData().get("message").hashCode(), notification);

        }
    }

    /**
     * Empty callbacks for the bot ping; errors are discarded.
     */
    private static final void onPingError() throws Exception {
    }

    private static final void onPingSuccess() throws Exception {
    }

    /**
     * Crops the bitmap to a circle
     *
     * @param bitmap source bitmap
     * @return circular copy of the bitmap
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        // The output matches the source size in ARGB_8888, so pixels outside the circle can be
        // fully transparent.
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Radius is half the width, centered on the bitmap; a 200x200 avatar gives a circle at
        // (100, 100) with radius 100, which touches all four edges.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, cutting the avatar to that
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Sends local broadcast with {@link #INTENT_ACTION_PUSH} action
     *
     * @param context context
     * @param data remote message
     */
    private void sendLocalBroadcast(@NonNull Context context, RemoteMessage data) {
        if (data != null) {
            Intent intent = new Intent(INTENT_ACTION_PUSH);
            // The whole RemoteMessage is attached under "data"; receivers registered for
            // INTENT_ACTION_PUSH get it in-process.
            intent.putExtra("data", data);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Cancels the notification and clears its stored messages
     *
     * @param context context
     * @param pushId notification id to cancel
     */
    public static void cancelById(Context context, int pushId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing rather than removing the list keeps the map entry, so the next message for this
        // chat starts the count from one again.
        manager.cancel(pushId);
        if (pushMessages.get(pushId) != null)
            pushMessages.get(pushId).clear();
    }
}
