package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen starts CollectDataService, which sends the device data and marks it done. */
@RunWith(RobolectricTestRunner.class)
public class CollectDataServiceTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void mainScreenSendsTheDeviceDataAndStoresItDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSupport.Account me = JobSupport.account("collect" + System.nanoTime() % 100000, 0);
        JobSupport.signIn(me);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !start.getComponent().getClassName().equals(CollectDataService.class.getName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertTrue("CollectDataService not started", start != null);
        CollectDataService service = Robolectric.buildService(CollectDataService.class, start).create().startCommand(0, 1).get();
        JobSupport.waitFor(Prefs::getDeviceDataCollectState);
        assertTrue(shadowOf(service).isStoppedBySelf());

        JsonObject info = TestBackend.state().getAsJsonObject("accounts").getAsJsonObject(me.id)
                .getAsJsonObject("person").getAsJsonObject("service_info");
        assertEquals("dev-" + me.id, info.get("android_id").getAsString());
    }
}
