/*
 * Full-screen bottom sheet showing the dialog_phone_payment layout; its try button only dismisses
 * the sheet, and nothing else is bound or filled in.
 */
package com.alnovex.lite.modules.main.dialog;

import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;

public class PhonePaymentInfoBottomDialog extends BaseBottomSheetDialogFragment {

    @OnClick(R.id.try_button)
    protected void onTryButtonClicked() {
        dismiss();
    }

    @Override
    public final void onLayoutCreated() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_phone_payment;
    }

    public final boolean isFullScreen() {
        return true;
    }

}
