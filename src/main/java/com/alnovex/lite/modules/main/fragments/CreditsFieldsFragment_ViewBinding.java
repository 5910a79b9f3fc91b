/*
 * Wires CreditsFieldsFragment to its layout. Each field is looked up as a required view of the
 * expected type, so a missing id or a wrong type fails at construction. The next button gets a
 * debouncing listener that forwards to onNextButtonClicked, and the button is also kept here so
 * unbind can detach that listener. unbind may run once; it clears every field and the listener.
 */
package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CreditsFieldsFragment_ViewBinding implements Unbinder {
    private CreditsFieldsFragment target;

    /**
     * Held only so that unbind can remove the click listener.
     */
    private View nextButtonView;

    @UiThread
    public CreditsFieldsFragment_ViewBinding(final CreditsFieldsFragment target, View source) {
        this.target = target;

        View view;
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
        target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.last_name_input, "field 'lastNameInput'", EditText.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneNumber'", EditText.class);
        target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
        target.nationalIdInput = Utils.findRequiredViewAsType(source, R.id.national_id_input, "field 'nationalIdInput'", EditText.class);
        // The description names both the field and the click method, for the failure message if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonClicked'");
        target.nextButton = view;
        nextButtonView = view;
        // Debouncing ignores clicks that arrive in quick succession, so a double tap calls
        // onNextButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextButtonClicked();
            }
        });
        target.nextButtonImage = Utils.findRequiredViewAsType(source, R.id.next_button_image, "field 'nextButtonImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditsFieldsFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameInput = null;
        target.lastNameInput = null;
        target.phoneNumber = null;
        target.emailInput = null;
        target.nationalIdInput = null;
        target.nextButton = null;
        target.nextButtonImage = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
