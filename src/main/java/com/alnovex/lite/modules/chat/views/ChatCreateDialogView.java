/*
 * Combines ChatApiListener and ContactsView into one contract and adds a callback that takes the
 * AlnovexContact to open a dialog with.
 */
package com.alnovex.lite.modules.chat.views;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.lite.modules.contacts.views.ContactsView;
import com.alnovex.lite.storage.models.AlnovexContact;

public interface ChatCreateDialogView  extends ChatApiListener, ContactsView {
    void onCreateDialog(AlnovexContact contact);
}
