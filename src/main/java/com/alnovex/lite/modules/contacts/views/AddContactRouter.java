/*
 * Moves an add-contact flow forward with a Bundle of arguments, or back one step.
 */
package com.alnovex.lite.modules.contacts.views;

import android.os.Bundle;

public interface AddContactRouter {

    void nextPage(Bundle bundle);

    void prevPage();
}
