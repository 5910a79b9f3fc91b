/*
 * Abstract base for rows of a wallet list. Each row reports one of the four type constants and the
 * WalletAddressItem entries it holds.
 */
package com.alnovex.lite.storage.models;

import java.util.List;

public abstract class BaseWalletItem {
	public static final int SAVED_WALLET_HEADER		= 0;
	public static final int SAVED_WALLET_ITEM		= 1;
	public static final int RECENT_HEADER			= 2;
	public static final int RECENT_ITEM			= 3;

	/**
	 * Package-private, so subclasses must live in this package.
	 */
	BaseWalletItem() {
	}

	/**
	 * Expected to return one of the four constants above.
	 */
	abstract public int getType();

	abstract public List<WalletAddressItem> getItems();
}
