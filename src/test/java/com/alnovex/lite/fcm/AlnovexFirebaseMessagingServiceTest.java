package com.alnovex.lite.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.ChatRoom;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlnovexFirebaseMessagingServiceTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static RemoteMessage push(String accountId, String text) {
        return new RemoteMessage.Builder("1@gcm.googleapis.com")
                .addData("type", "chat_new_message").addData("AccountId", accountId).addData("NickName", "bob")
                .addData("body", "Bob").addData("title", text).addData("badge", "1").build();
    }

    @Test
    public void chatPushesAreGroupedPerRoomButNotShownForHiddenRooms() {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.getAppDatabase(app).chatRoomDao().saveRoom(new ChatRoom("hidden-1", null, "Hidden", null, "hid"));
        AlnovexFirebaseMessagingService service = Robolectric.buildService(AlnovexFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(push("room-1", "hi"));
        service.onMessageReceived(push("room-1", "are you there?"));
        service.onMessageReceived(push("hidden-1", "secret"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getNotification("room-1".hashCode());
        assertEquals("Bob (2 new messages)", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("are you there?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(shadowOf(manager).getNotification("hidden-1".hashCode()));

        // opening the chat clears the count
        AlnovexFirebaseMessagingService.cancelById(app, "room-1".hashCode());
        service.onMessageReceived(push("room-1", "new"));
        assertEquals("Bob", shadowOf(manager).getNotification("room-1".hashCode()).extras.getString(Notification.EXTRA_TITLE));
    }
}
