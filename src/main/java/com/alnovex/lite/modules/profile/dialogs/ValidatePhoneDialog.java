/*
 * Shows a single validate button; pressing it notifies the optional listener and then always
 * closes the dialog.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class ValidatePhoneDialog extends BaseDialogFragment {

    @BindView(R.id.validate_button)
    ImageButton validateButton;

    /**
     * Null unless setClickListener was called on this instance, so the click handler checks it
     * before calling it.
     */
    ValidatePhoneClickListener clickListener;


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_validate_phone;
    }

    @Override
    public final void onLayoutCreated(View view) {
        validateButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onValidateClicked();
            }
            // Dismissal comes after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss();
        });
    }

    public void setClickListener(ValidatePhoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ValidatePhoneClickListener {
        void onValidateClicked();
    }
}
