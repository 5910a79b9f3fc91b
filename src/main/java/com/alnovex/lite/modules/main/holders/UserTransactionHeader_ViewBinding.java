/*
 * Links UserTransactionHeader's header field to the header_text view, and throws if that view is
 * missing or is not a TextView. unbind clears the field and the target; calling it twice throws
 * IllegalStateException.
 */
package com.alnovex.lite.modules.main.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class UserTransactionHeader_ViewBinding implements Unbinder {
    private UserTransactionHeader target;

    @UiThread
    public UserTransactionHeader_ViewBinding(UserTransactionHeader target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'header'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTransactionHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
    }
}
