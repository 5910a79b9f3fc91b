package com.alnovex.lite.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.presenters.ChatRoomsPresenter;
import com.alnovex.lite.modules.chat.views.ChatRoomsView;
import com.alnovex.lite.modules.main.EarnSpendJobsTest;
import com.alnovex.lite.storage.AppDatabase;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SendMessageErrorReceiver: a chat's send failure, broadcast with its room id,
 * reaches the chat list's presenter while it is resumed, with the room's newest undelivered message.
 */
@RunWith(RobolectricTestRunner.class)
public class SendMessageErrorReceiverTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void sendFailureReachesTheResumedChatList() {
        Application app = RuntimeEnvironment.getApplication();
        new Prefs(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "send-error-device");
        EarnSpendJobsTest.use(app, EarnSpendJobsTest.account(), AuthStates.AUTHORIZED_BIO);
        List<Object[]> updates = new ArrayList<>();
        ChatRoomsView view = (ChatRoomsView) Proxy.newProxyInstance(ChatRoomsView.class.getClassLoader(), new Class<?>[] { ChatRoomsView.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("updateRoomLastMessage")) updates.add(args);
                    return null;
                });
        ChatRoomsPresenter presenter = new ChatRoomsPresenter(view, app, AppDatabase.getAppDatabase(app).chatRoomDao());
        presenter.onResume();

        Message older = new Message.Builder().setStatus(Message.STATUS_ERROR).build();
        Message newest = new Message.Builder().setStatus(Message.STATUS_ERROR).build();
        ChatActivity.getUndeliveredMessages().put("room-err", new ArrayList<>(Arrays.asList(older, newest)));
        Intent failure = new Intent(SendMessageErrorReceiver.SEND_MESSAGE_ERROR_BROADCAST_ACTION).putExtra("room_id", "room-err");
        LocalBroadcastManager.getInstance(app).sendBroadcast(failure);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
        assertEquals("room-err", updates.get(0)[0]);
        assertSame(newest, updates.get(0)[1]);
        assertEquals(false, updates.get(0)[2]);

        // Paused, the chat list no longer listens.
        presenter.onPause();
        LocalBroadcastManager.getInstance(app).sendBroadcast(failure);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.size());
    }
}
