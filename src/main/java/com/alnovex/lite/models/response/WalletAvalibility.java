/*
 * Holds one public boolean, available, which is false unless set.
 */
package com.alnovex.lite.models.response;

public class WalletAvalibility {

    public boolean available;
}
