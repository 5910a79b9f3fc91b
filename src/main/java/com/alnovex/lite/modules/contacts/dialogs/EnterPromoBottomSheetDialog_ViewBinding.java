/*
 * Fills the five view fields of an EnterPromoBottomSheetDialog from the source layout and routes
 * taps on the clear icon to onClearClicked. Each lookup throws an exception naming the field if
 * the id is missing or the view has another type. unbind nulls those fields on the dialog,
 * detaches the clear listener, and may run only once.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class EnterPromoBottomSheetDialog_ViewBinding implements Unbinder {
    private EnterPromoBottomSheetDialog target;

    /**
     * Held separately so unbind can remove the clear listener after the dialog's field is nulled.
     */
    private View viewClear;

    @UiThread
    public EnterPromoBottomSheetDialog_ViewBinding(final EnterPromoBottomSheetDialog target, View source) {
        this.target = target;

        View view;
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", Button.class);
        target.enterButton = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enterButton'", Button.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.underText = Utils.findRequiredViewAsType(source, R.id.under_text, "field 'underText'", TextView.class);
        // One lookup serves both the clear field and its click handler; castView then checks that
        // the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        viewClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied locally so the dialog's fields can still be cleared after this.target is nulled.
        EnterPromoBottomSheetDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelButton = null;
        target.enterButton = null;
        target.input = null;
        target.underText = null;
        target.clear = null;

        // Only the clear view got a listener here; the cancel and enter buttons get theirs in the
        // dialog itself.
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
