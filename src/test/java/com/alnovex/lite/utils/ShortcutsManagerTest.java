package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsManagerTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static List<String> ids(List<ShortcutInfo> shortcuts) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfo s : shortcuts) ids.add(s.getId() + "=" + s.getShortLabel());
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void walletShortcutsFollowTheStoredAddress() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager manager = app.getSystemService(ShortcutManager.class);
        Prefs.saveWalletAddress("0xabc");

        ShortcutsManager.createShortcuts(app);
        assertEquals(List.of("request_hmq_id=" + app.getString(com.alnovex.lite.R.string.request_amount),
                "share_wallet_id=" + app.getString(com.alnovex.lite.R.string.share_address)), ids(manager.getDynamicShortcuts()));
    }
}
