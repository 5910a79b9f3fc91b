package com.alnovex.lite.modules.groups.models;

/**
 * A row of the notification settings dialog: drawable and string resource ids.
 */
public class NotificationDialogItem {
    private final int icon;
    private final int title;

    public NotificationDialogItem(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }
}
