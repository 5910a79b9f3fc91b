/*
 * Switches the app's locale by writing a Locale into the configuration of the context's resources
 * and into the JVM default, and maps language codes to display names. setLocale and the String
 * initialize overload go through updateResources. The Locale overload goes straight to
 * updateResourcesWithLocale, and the context-only form always picks English.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class LocaleUtils {
    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";
    public static final String SWAHILI = "sw";
    /**
     * LocaleDef lets lint limit setLocale's argument to the three codes. SUPPORTED_LOCALES lists
     * the same codes as an array field of the annotation type.
     */
    @StringDef({
            ENGLISH,
            FRENCH,
            SWAHILI
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocaleDef {
        String[] SUPPORTED_LOCALES = {
                ENGLISH,
                FRENCH,
                SWAHILI
        };
    }

    public static void initialize(Context c) {
        setLocale(c, ENGLISH);
    }

    public static void initialize(Context c, String language) {
        setLocale(c, language);
    }
    public static void initialize(Context c, Locale locale) {
        updateResourcesWithLocale(c, locale);
    }

    public static boolean setLocale(Context c, @LocaleDef String language) {
        return updateResources(c, language);
    }

    private static boolean updateResources(Context context, String language) {
        Locale locale = new Locale(language);

        updateResourcesWithLocale(context, locale);
        Locale.setDefault(locale);

        return true;
    }

    private static void updateResourcesWithLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(configuration);
        }
        configuration.locale = locale;
        // updateConfiguration changes this Resources object in place, so later lookups through it
        // use the new locale's resources, for example values-fr after setLocale(c, FRENCH).
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getDisplayLanguage(String lang) {
        String languageName = "English";

        // lang must not be null, since a switch on a null String throws NullPointerException. Any
        // code not listed yields "English".
        switch (lang) {
            case "swa":
            case "sw":
                languageName = "Kiswahili";
                break;
            case "fre":
            case "fr":
                languageName = "Français";
                break;
            case "eng":
            case "en":
                languageName = "English";
                break;
        }

        return languageName;
    }

    public static String getDisplayLanguageByCode(String code) {
        Locale locale = new Locale(code);
        // The name is written in the current default locale, which setLocale changes: after
        // switching to French, code "en" gives "anglais".
        return locale.getDisplayLanguage();
    }
}
