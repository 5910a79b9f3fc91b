/*
 * Dialog fragment that shows a title and message taken from its arguments, and either an animation
 * or a static image depending on the PASSCODE flag. The no-arg constructor installs an empty
 * Bundle, so callers can fill in arguments before showing the dialog and getArguments is non-null
 * in onCreate. When the flag is set, the ok button makes the hosting activity start
 * EditPassCodeActivity for a result under PASSCODE_VALIDATE_REQUEST, passing the TOKEN argument
 * along. Either button then dismisses the dialog.
 */
package com.alnovex.lite.modules.transactions.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.modules.profile.activities.EditPassCodeActivity;

public class BioIdFailedDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String RESOURCE = "RESOURCE", PASSCODE = "PASSCODE",
            TITLE = "TITLE", MESSAGE = "MESSAGE";
    /**
     * The host activity starts the request, so the result goes to that activity's onActivityResult
     * and not to this fragment.
     */
    public static final int PASSCODE_VALIDATE_REQUEST = 2121;

    /**
     * Set once in onCreate; a missing PASSCODE key reads as false, which selects the static image.
     */
    private boolean isPasscode;

    @BindView(R.id.ok)
    ImageButton ok;
    @BindView(R.id.cancel)
    ImageButton cancel;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.message)
    TextView message;

    public BioIdFailedDialog() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPasscode = getArguments().getBoolean(PASSCODE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_biod_robot;
    }

    @Override
    public final void onLayoutCreated(View view) {
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // A missing MESSAGE or TITLE key yields null, which shows as empty text.
        message.setText(getArguments().getString(MESSAGE));
        title.setText(getArguments().getString(TITLE));
        if (isPasscode) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
        // Resets rotation to zero and sets the question icon in code, regardless of how the layout
        // defines the button.
        ok.setRotation(0);
        ok.setImageResource(R.drawable.ic_question);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                if (isPasscode) {
                    // TOKEN is read from the arguments at click time; if it was never put there
                    // the extra is null.
                    getActivity()
                            .startActivityForResult(
                                    new Intent(getActivity(), EditPassCodeActivity.class)
                                            .putExtra("BIO", true)
                                            .putExtra("TOKEN", getArguments().getString("TOKEN")), PASSCODE_VALIDATE_REQUEST);
                }
                // Runs in both branches, so without the flag the ok button only closes the dialog.
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
