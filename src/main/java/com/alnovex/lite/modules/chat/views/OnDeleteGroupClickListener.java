/*
 * Single callback fired when a group delete is requested.
 */
package com.alnovex.lite.modules.chat.views;

public interface OnDeleteGroupClickListener {
    void onGroupDelete();
}
