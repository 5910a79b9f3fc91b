/*
 * Asks the host to show the next fragment, passing its arguments in a Bundle.
 */
package com.alnovex.lite.modules.contacts.views;

import android.os.Bundle;

public interface OnContactsFragmentClickListener {

    void nextFragment(Bundle bundle);
}
