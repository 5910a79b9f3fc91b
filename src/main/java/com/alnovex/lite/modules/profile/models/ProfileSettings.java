/*
 * Model for one row of the profile settings list. The type field holds one of the int constants
 * below to mark the row's kind, and tag names the setting a row controls, such as the switch
 * preferences that ProfileSwitchHolder reads and writes.
 */
package com.alnovex.lite.modules.profile.models;

public class ProfileSettings {
    /**
     * Row kinds stored in type, numbered 10 through 16 with no gaps.
     */
    public static final int HEADER_OPTION = 10;
    public static final int SIMPLE_OPTION = 11;
    public static final int CUSTOM_OPTION = 12;
    public static final int SWITCH_OPTION = 13;
    public static final int DIVIDER = 14;
    public static final int FOOTER = 15;
    public static final int SIMPLE_TEXT = 16;

    private String title;
    private int drawable;
    private int type;
    private String preIconText;
    private String subTitle;
    private String tag;

    /**
     * Leaves subTitle null, which switch rows treat as having no subtitle and hide.
     */
    public ProfileSettings(String title, int drawable, String preIconText, int type, String tag) {
        this.title = title;
        this.drawable = drawable;
        this.preIconText = preIconText;
        this.type = type;
        this.tag = tag;
    }

    public ProfileSettings(String title, int drawable, String preIconText, int type, String tag, String subTitle) {
        this.title = title;
        this.drawable = drawable;
        this.preIconText = preIconText;
        this.type = type;
        this.tag = tag;
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Type-only row: title, preIconText, subTitle and tag stay null and drawable stays 0.
     */
    public ProfileSettings(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getPreIconText() {
        return preIconText;
    }

    public void setPreIconText(String preIconText) {
        this.preIconText = preIconText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
