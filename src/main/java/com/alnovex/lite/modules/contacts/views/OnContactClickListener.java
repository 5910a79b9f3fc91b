/*
 * Actions a contact row can trigger, each given the contact and its list position, plus one
 * row-independent action for requesting an amount.
 */
package com.alnovex.lite.modules.contacts.views;

import com.alnovex.lite.storage.models.AlnovexContact;

public interface OnContactClickListener {

    void onAddContact(AlnovexContact contact, int position);

    void onCreateGroupChat(AlnovexContact contact, int position);

    void onBusinessChatCreate(AlnovexContact contact, int position);

    void onItemClick(AlnovexContact contact, int position);

    void onRequestAmountClicked();
}
