/*
 * Callbacks for saved and recent wallet rows, each given the item and its list position; onClear
 * receives only the position.
 */
package com.alnovex.lite.modules.contacts.views;

import com.alnovex.lite.storage.models.BaseWalletItem;

public interface OnWalletClickListener {

	void onSavedWalletClick(BaseWalletItem baseWalletItem, int position);

	void onRecentWalletClick(BaseWalletItem baseWalletItem, int position);

	void onClear(int position);

	void onSaveClick(BaseWalletItem baseWalletItem, int position);
}
