package com.alnovex.lite.modules.profile.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

/**
 * Tells the user that this app version is no longer supported; the button opens the app's store
 * page.
 */
public class UpdateAppDialog extends BaseDialogFragment {

    @BindView(R.id.update_button)
    Button updateButton;

    @BindView(R.id.update_icon)
    ImageView updateIcon;

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    protected final void onLayoutCreated(View view) {
        updateButton.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getContext().getPackageName())));
            dismiss();
        });
    }
}
