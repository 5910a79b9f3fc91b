package com.alnovex.lite.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alnovex.lite.storage.helpers.AuthStates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {

    @Test
    public void authStateSurvivesANewPrefsAndLogoutKeepsTheToken() {
        new Prefs(RuntimeEnvironment.getApplication());
        assertEquals(AuthStates.UNAUTHORIZED, Prefs.getAuthState());
        assertFalse(Prefs.hasToken());

        Prefs.saveJwtToken("jwt-1");
        Prefs.saveAccountId("acc-1");
        Prefs.saveWalletAddress("0xabc");
        Prefs.saveRegistered(true);
        Prefs.saveAuthState(AuthStates.AUTHORIZED_PHONE);

        new Prefs(RuntimeEnvironment.getApplication());
        assertEquals(AuthStates.AUTHORIZED_PHONE, Prefs.getAuthState());
        assertTrue(Prefs.hasToken());
        assertEquals("acc-1", Prefs.getAccountId());
        assertTrue(Prefs.isRegistered());

        Prefs.clearCredentials();
        assertFalse(Prefs.isRegistered());
        assertEquals("", Prefs.getWalletAddress());
        assertEquals("jwt-1", Prefs.getJwtToken());
        assertEquals(AuthStates.AUTHORIZED_PHONE, Prefs.getAuthState());

        Prefs.saveJwtToken("");
        assertFalse(Prefs.hasToken());
    }
}
