/*
 * Single callback for a dialog's add-business action; it carries no item or position.
 */
package com.alnovex.lite.modules.main.views;

public interface OnDialogItemClickListener {
    void onBusinessAddClicked();
}
