/*
 * An empty view interface that declares no callbacks.
 */
package com.alnovex.lite.modules.transactions.views;

public interface SendFromWalletView {
}
