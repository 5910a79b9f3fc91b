/*
 * Section heading row for the create-new list: it reports VIEW_TYPE_HEADER and holds only its
 * title's string resource id.
 */
package com.alnovex.lite.modules.chat.models.chat_create_new;

import android.support.annotation.StringRes;

public class ChatCreateNewRecyclerHeader extends ChatCreateNewRecyclerItem {

    private int title = 0;

    public ChatCreateNewRecyclerHeader(@StringRes int title) {
        super(VIEW_TYPE_HEADER);
        this.title = title;
    }

    public int getTitle() {
        return title;
    }
}
