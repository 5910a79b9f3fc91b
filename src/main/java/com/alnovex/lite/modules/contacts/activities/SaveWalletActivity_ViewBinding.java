/*
 * Connects SaveWalletActivity's annotated view fields and click handlers to the views of a layout,
 * and undoes that wiring in unbind. The one-argument constructor searches the activity's whole
 * window by passing its decor view to the two-argument one. Each view with a handler is also kept
 * in its own field, so that unbind can remove its listener after clearing the activity's fields.
 */
package com.alnovex.lite.modules.contacts.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class SaveWalletActivity_ViewBinding implements Unbinder {
    private SaveWalletActivity target;

    private View view2131231312;
    private View view2131230879;
    private View view2131230981;

    @UiThread
    public SaveWalletActivity_ViewBinding(SaveWalletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaveWalletActivity_ViewBinding(final SaveWalletActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
        target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
        target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.input, "field 'textInputEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClicked'");
        target.save = view;
        view2131231312 = view;
        // Debouncing click listeners drop taps that follow one another too quickly, so a burst of
        // taps on save calls onSaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
        target.underLine = Utils.findRequiredView(source, R.id.under_line, "field 'underLine'");
        // The clear view is found untyped and then cast, because the same view serves as the field
        // and as the holder of the click listener.
        view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearClicked'");
        target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
        view2131230879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearClicked();
            }
        });
        target.inputFrame = Utils.findRequiredView(source, R.id.input_frame, "field 'inputFrame'");
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // edit_image has no field; it is looked up only to attach the onImageClicked handler.
        view = Utils.findRequiredView(source, R.id.edit_image, "method 'onImageClicked'");
        view2131230981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveWalletActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarShadow = null;
        target.walletAddress = null;
        target.textInputEditText = null;
        target.save = null;
        target.underLine = null;
        target.clear = null;
        target.inputFrame = null;
        target.image = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        view2131231312.setOnClickListener(null);
        view2131231312 = null;
        view2131230879.setOnClickListener(null);
        view2131230879 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;
    }
}
