package com.alnovex.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.background.MqttPahoClass;
import com.alnovex.lite.modules.main.EarnSpendJobsTest;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.testing.TestBackend;
import com.alnovex.lite.utils.MqttConnectionUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * AlnovexApp counts the started screens; the chat connection comes up with the
 * first, the account is announced online while a screen shows and away (push mode) once none does.
 */
@RunWith(RobolectricTestRunner.class)
public class AlnovexAppActivityCountTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        MqttPahoClass.stopService();
    }

    @Test
    public void screensShownAnnounceOnlineAndNoneShownAway() {
        AlnovexApp app = AlnovexApp.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "count-device");
        String[] me = EarnSpendJobsTest.account();
        Prefs.saveAccountId(me[0]);
        Prefs.saveJwtToken(me[1]);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
        com.alnovex.lite.modules.authorization.AuthJobs.faceChecked(me[1]);
        Prefs.saveOnline(false);

        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(1, app.getActivityCount());
        EarnSpendJobsTest.waitUntil(() -> ChatClient.getInstance() != null && ChatClient.getInstance().isConnected());
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        EarnSpendJobsTest.waitUntil(() -> Prefs.isOnline() && online(me[0]));
        assertFalse(MqttConnectionUtils.isPushNotificationMode());

        second.pause().stop();
        assertEquals(1, app.getActivityCount());
        assertFalse(MqttConnectionUtils.isPushNotificationMode());
        first.pause().stop();
        assertTrue(MqttConnectionUtils.isPushNotificationMode());
        EarnSpendJobsTest.waitUntil(() -> !Prefs.isOnline() && !online(me[0]));
    }

    private static boolean online(String accountId) {
        return TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(accountId).get("online").getAsBoolean();
    }
}
