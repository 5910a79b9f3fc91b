/*
 * Confirms that an invitation link was copied, playing a looping animation from an asset file. A
 * tap on ok goes to the listener and then dismisses the dialog.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class InvitationLinkCopiedDialog extends BaseDialogFragment {

    OnInviteInfoClickListener clickListener;
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;

    public void setClickListener(OnInviteInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected final void onLayoutCreated(View view) {
        // The ok listener is attached only if setClickListener ran before the layout was created;
        // otherwise ok gets no handler here and a tap does nothing.
        if (clickListener != null) {
            ok.setOnClickListener(v -> {
                clickListener.onOkClicked();
                dismiss();
            });
        }

        // Loads the animation by asset name; playAnimation starts it and loop(true) makes it
        // repeat.
        lottieAnimationView.setAnimation("contact_invite_animation.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_invitation_link_copied;
    }

    public interface OnInviteInfoClickListener {
        void onOkClicked();
    }
}
