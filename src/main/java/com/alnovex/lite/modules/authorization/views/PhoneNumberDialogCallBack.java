package com.alnovex.lite.modules.authorization.views;

/**
 * Callback for notifying that an account was created from the phone number dialog
 *
 */

public interface PhoneNumberDialogCallBack {

    /**
     * Takes no arguments; the receiver must get any account data itself.
     */
    void onAccountCreated();
}
