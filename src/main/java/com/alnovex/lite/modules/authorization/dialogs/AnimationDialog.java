/*
 * Shows a looping Lottie animation with a matching title for one of five onboarding steps, chosen
 * by an integer id. newInstance stores the id in the fragment arguments, onCreate reads it back
 * into animationId, and onLayoutCreated uses it to pick the animation asset and title text before
 * starting playback. The confirm button only dismisses the dialog.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class AnimationDialog extends BaseDialogFragment {

    /**
     * These five ids are the only values the switch in onLayoutCreated recognises. Any other id
     * leaves the animation view and title as the layout defines them, but looping and playback
     * still start.
     */
    public static final int ANIMATE_ENTER_PHONE = 1;
    public static final int ANIMATE_SMS_CODE = 2;
    public static final int ANIMATE_ENTER_PASSWORD = 3;
    public static final int ANIMATE_ENTER_NEW_PASSWORD = 4;
    public static final int ANIMATE_CAMERA = 5;

    private static final String ANIMATION_ID = "ANIMATION_ID";
    @BindView(R.id.lottie_animation)
    LottieAnimationView animationView;
    @BindView(R.id.confirm)
    ImageButton name;
    @BindView(R.id.title)
    TextView title;

    private int animationId;

    /**
     * An empty Bundle here keeps getArguments() in onCreate from returning null when the dialog is
     * built with this constructor alone. In that case animationId reads as 0, which matches no
     * case.
     */
    public AnimationDialog() {
        setArguments(new Bundle());
    }

    public static AnimationDialog newInstance(int animationId) {
        Bundle args = new Bundle();
        args.putInt(ANIMATION_ID, animationId);
        AnimationDialog dialog = new AnimationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read from the arguments rather than kept only in a field, so the choice
        // survives recreation because the framework restores fragment arguments.
        animationId = getArguments().getInt(ANIMATION_ID);
    }

    @Override
    public final void onLayoutCreated(View view) {
        // For example, newInstance(ANIMATE_SMS_CODE) stores 2, which selects enter_sms_lottie.json
        // and the enter_your_sms_code string.
        switch (animationId) {
            case ANIMATE_ENTER_PHONE:
                animationView.setAnimation("enter_phone_lottie.json");
                title.setText(R.string.enter_your_phone_number);
                break;
            case ANIMATE_SMS_CODE:
                animationView.setAnimation("enter_sms_lottie.json");
                title.setText(R.string.enter_your_sms_code);
                break;
            case ANIMATE_ENTER_PASSWORD:
                animationView.setAnimation("enter_password_lottie.json");
                title.setText(R.string.enter_your_passcode);
                break;
            case ANIMATE_ENTER_NEW_PASSWORD:
                animationView.setAnimation("enter_new_password_lottie.json");
                title.setText(R.string.reset_password_message);
                break;
            case ANIMATE_CAMERA:
                animationView.setAnimation("capture_photo_lottie.json");
                title.setText(R.string.take_photo_of_yourself);
                break;
        }
        // Looping is set before playAnimation, so the chosen asset repeats until the dialog is
        // dismissed.
        animationView.loop(true);
        animationView.playAnimation();
    }

    @OnClick(R.id.confirm)
    public void onOnConfirmClicked() {
        dismiss();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_onboarding_animation;
    }
}
