/*
 * Shows a bottom sheet with a looping animation and an ok button; tapping ok calls the listener
 * from setClickListener when one is set, then closes the sheet either way.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.view.View;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class InviteContactInfoBottomSheetDialog extends BaseBottomSheetDialogFragment {

    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.ok)
    View ok;

    OnButtonClickListener clickListener;

    public void setClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnButtonClickListener{
        void onOkClicked();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_contact_invite_info_bottomsheet;
    }

    @Override
    protected final void onLayoutCreated() {
        ok.setOnClickListener(view -> {
            if(clickListener!=null){
                clickListener.onOkClicked();
            }
            dismiss();
        });
        // Loads the animation by its asset file name, starts it and sets it to loop while the
        // sheet is open.
        lottieAnimationView.setAnimation("add_contactuses.json");
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
    }
}
