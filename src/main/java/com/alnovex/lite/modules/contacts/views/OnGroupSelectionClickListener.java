/*
 * Group selection callbacks: a row click hands over its RadioButton, contact and position, and a
 * separate callback reports the add-image action.
 */
package com.alnovex.lite.modules.contacts.views;

import android.widget.RadioButton;

import com.alnovex.lite.storage.models.AlnovexContact;

public interface OnGroupSelectionClickListener {
    void onGroupItemClick(RadioButton radioButton, AlnovexContact contact, int position);
    void onAddImageClicked();
}
