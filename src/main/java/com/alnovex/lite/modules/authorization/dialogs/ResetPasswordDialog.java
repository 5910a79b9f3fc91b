/*
 * Dialog that plays a looping Lottie animation for the password-reset step and closes when the
 * enter button is tapped; its layout id and view setup are given as final overrides of
 * BaseDialogFragment.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class ResetPasswordDialog extends BaseDialogFragment {
    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;

    public ResetPasswordDialog() {
        // An empty bundle is set at construction, so getArguments() is not null for this dialog.
        setArguments(new Bundle());
    }

    @OnClick(R.id.enter)
    public void onEnterClicked() {
        dismiss();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.reset_password_animation_dialog;
    }

    @Override
    public final void onLayoutCreated(View view) {
        // The animation is loaded by asset file name and repeats until the dialog is dismissed.
        lottieAnimationView.setAnimation("enter_new_password_lottie.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }
}
