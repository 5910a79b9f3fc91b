/*
 * List row that wraps one ChatContact and always reports VIEW_TYPE_CONTACT, so a row with that
 * type holds a contact.
 */
package com.alnovex.lite.modules.chat.models.chat_create_new;

import com.alnovex.lite.modules.chat.models.ChatContact;

public class ChatCreateNewRecyclerContact extends ChatCreateNewRecyclerItem {

    private ChatContact contact = null;

    public ChatCreateNewRecyclerContact(ChatContact contact) {
        super(VIEW_TYPE_CONTACT);
        this.contact = contact;
    }

    public ChatContact getContact() {
        return contact;
    }
}
