/*
 * Shows a message passed in the fragment arguments under the MESSAGE key, with an OK button that
 * closes the dialog. The arguments must be set before the layout callback runs; otherwise
 * getArguments returns null and the callback fails.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class SadRobotDialog extends BaseDialogFragment implements View.OnClickListener{

    public static final String RESOURCE = "RESOURCE";
    public static final String MESSAGE = "MESSAGE";

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.ok)
    ImageButton ok;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_sad_robot;
    }

    @Override
    public final void onLayoutCreated(View view) {
        ok.setOnClickListener(this);
        message.setText(getArguments().getString(MESSAGE));
    }

    @Override
    public void onClick(View view) {
        // Only the OK button is handled, and any other id is ignored.
        switch (view.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
    }
}
