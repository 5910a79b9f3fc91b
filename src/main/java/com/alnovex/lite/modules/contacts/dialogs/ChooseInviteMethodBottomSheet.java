/*
 * Shows two invite options in a bottom sheet and forwards a tap on either one to the listener set
 * with setOnMethodsClickedListener.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.view.View;

import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.views.OnMethodsClickedListener;

public class ChooseInviteMethodBottomSheet extends BaseBottomSheetDialogFragment {

    OnMethodsClickedListener methodsClickedListener;

    public void setOnMethodsClickedListener(OnMethodsClickedListener methodsClickedListener) {
        this.methodsClickedListener = methodsClickedListener;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_choose_invite_method;
    }

    @Override
    protected final void onLayoutCreated() {}

    @OnClick({R.id.invite_via_socials, R.id.invite_via_sms})
    protected void onMethodsClicked(View view) {
        // The view id decides which callback runs, and a tap does nothing while no listener has
        // been set.
        if (view.getId() == R.id.invite_via_socials) {
            if (methodsClickedListener != null) {
                methodsClickedListener.onViaSocialsMethodClicked();
            }
        } else if (view.getId() == R.id.invite_via_sms) {
            if (methodsClickedListener != null) {
                methodsClickedListener.onViaSmsMethodClicked();
            }
        }
    }
}
