/*
 * Single callback that asks the listener to refresh.
 */
package com.alnovex.lite.modules.contacts.views;

public interface DialogUpdateListener {
    void onRefresh();
}
