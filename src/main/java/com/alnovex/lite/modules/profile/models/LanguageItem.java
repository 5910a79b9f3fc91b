package com.alnovex.lite.modules.profile.models;

/**
 * A language choice: its own name and its English name.
 */
public class LanguageItem {
    private final String nativeName;
    private final String englishName;

    public LanguageItem(String nativeName, String englishName) {
        this.nativeName = nativeName;
        this.englishName = englishName;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getEnglishName() {
        return englishName;
    }
}
