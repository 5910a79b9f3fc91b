/*
 * Dialog fragment that shows a title and message from its arguments. Its ok button starts
 * CameraEditActivity for a result, with a BIO flag and the TOKEN argument. The fragment starts
 * that activity itself, so the result returns to its own onActivityResult. There it dismisses and
 * reports success or cancellation through the callback given to setOnFaceValidationCallback. The
 * callback is invoked without a null check, so it must be set before the camera activity returns.
 */
package com.alnovex.lite.modules.transactions.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.modules.profile.activities.CameraEditActivity;

public class BioValidateDialog extends BaseDialogFragment implements View.OnClickListener {

    public static final String RESOURCE = "RESOURCE";
    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    public static final int CAMERA_VALIDATE_REQUEST = 1111;
    public static final int PIN_VALIDATE_REQUEST = 1222;

    @BindView(R.id.ok)
    ImageButton ok;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.title)
    TextView title;

    private String token;

    public interface onFaceValidationCallback {
        void onValidationSuccess();

        void onValidationCanceled();
    }

    private onFaceValidationCallback onFaceValidationCallback;

    public onFaceValidationCallback getOnFaceValidationCallback() {
        return onFaceValidationCallback;
    }

    public void setOnFaceValidationCallback(onFaceValidationCallback onFaceValidationCallback) {
        this.onFaceValidationCallback = onFaceValidationCallback;
    }

    /**
     * An empty Bundle is installed up front so callers can put TITLE, MESSAGE and TOKEN into it
     * before the dialog is shown.
     */
    public BioValidateDialog() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString("TOKEN");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_bio_security;
    }

    @Override
    public final void onLayoutCreated(View view) {
        ok.setOnClickListener(this);
        title.setText(getArguments().getString(TITLE));
        message.setText(getArguments().getString(MESSAGE));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Started from the fragment rather than getActivity(), which routes the result
                // back to this dialog.
                startActivityForResult(new Intent(getActivity(), CameraEditActivity.class)
                        .putExtra("BIO", true)
                        .putExtra("TOKEN", getArguments().getString("TOKEN"))
                        , CAMERA_VALIDATE_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and result codes other than OK or CANCELED, fall through and leave
        // the dialog open.
        switch (requestCode) {
            case CAMERA_VALIDATE_REQUEST:
                if (Activity.RESULT_OK == resultCode) {
                    // The dialog is dismissed before the listener runs; an unset callback would
                    // throw here after dismissal.
                    dismiss();
                    onFaceValidationCallback.onValidationSuccess();
                    return;
                }
                if (Activity.RESULT_CANCELED == resultCode) {
                    // Cancellation follows the same order: dismiss first, then notify.
                    dismiss();
                    onFaceValidationCallback.onValidationCanceled();
                    return;
                }
                break;
        }
    }
}
