package com.alnovex.lite.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocaleUtilsTest {

    @Test
    public void setLocaleSwitchesTheResourcesAndTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            LocaleUtils.setLocale(context, LocaleUtils.FRENCH);
            assertEquals("fr", context.getResources().getConfiguration().locale.getLanguage());
            assertEquals("fr", Locale.getDefault().getLanguage());
        } finally {
            LocaleUtils.initialize(context);
        }
    }

    @Test
    public void displayLanguageKnowsTwoAndThreeLetterCodes() {
        assertEquals("Kiswahili", LocaleUtils.getDisplayLanguage("swa"));
        assertEquals("Français", LocaleUtils.getDisplayLanguage("fr"));
        assertEquals("English", LocaleUtils.getDisplayLanguage("de"));
    }
}
