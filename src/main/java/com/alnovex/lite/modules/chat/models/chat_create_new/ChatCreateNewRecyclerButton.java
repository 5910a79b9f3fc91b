/*
 * Row model for a clickable entry in the create-new list: it tags itself with VIEW_TYPE_BUTTON and
 * carries a title string resource, an icon drawable resource and an optional click listener.
 */
package com.alnovex.lite.modules.chat.models.chat_create_new;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

public class ChatCreateNewRecyclerButton extends ChatCreateNewRecyclerItem {

    private int title = 0;
    private int icon = 0;
    /**
     * Stays null when the two-argument constructor is used, so callers of getOnClickListener must
     * handle a missing listener.
     */
    private View.OnClickListener onClickListener = null;

    public ChatCreateNewRecyclerButton(@StringRes int title, @DrawableRes int icon) {
        super(VIEW_TYPE_BUTTON);
        this.title = title;
        this.icon = icon;
    }

    public ChatCreateNewRecyclerButton(@StringRes int title, @DrawableRes int icon, View.OnClickListener onClickListener) {
        super(VIEW_TYPE_BUTTON);
        this.title = title;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
