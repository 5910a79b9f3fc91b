/*
 * Base row for the create-new list; each subclass passes one of the three VIEW_TYPE constants to
 * the constructor.
 */
package com.alnovex.lite.modules.chat.models.chat_create_new;

public class ChatCreateNewRecyclerItem {

    public static final int VIEW_TYPE_BUTTON = 0;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_CONTACT = 2;

    /**
     * The contact default is always overwritten, because the sole constructor assigns the passed
     * value.
     */
    int viewType = VIEW_TYPE_CONTACT;

    public ChatCreateNewRecyclerItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
