/*
 * Connects UserTransactionBody's annotated fields to the views in a row layout, and clears them
 * again. The constructor looks up each id in the source view. The required-view helpers throw if
 * an id is missing or the view has the wrong type, and they name the field in the message. unbind
 * nulls every field and the stored target, and a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.main.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class UserTransactionBody_ViewBinding implements Unbinder {
    private UserTransactionBody target;

    @UiThread
    public UserTransactionBody_ViewBinding(UserTransactionBody target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
        target.transactionTypeImage = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'transactionTypeImage'", ImageView.class);
        target.transactionStatus = Utils.findRequiredViewAsType(source, R.id.transaction_status, "field 'transactionStatus'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserTransactionBody target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.transactionTypeImage = null;
        target.transactionStatus = null;
        target.amount = null;
        target.timestamp = null;
    }
}
