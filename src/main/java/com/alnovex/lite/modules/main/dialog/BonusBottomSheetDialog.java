/*
 * Shows the dialog_bonus layout as a full-screen bottom sheet whose only behaviour is closing
 * itself when the bound button is tapped; onLayoutCreated fills nothing, so the text views keep
 * what the layout gives them.
 */
package com.alnovex.lite.modules.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;

public class BonusBottomSheetDialog extends BaseBottomSheetDialogFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.button)
    View button;
    @BindView(R.id.bonus_text)
    TextView bonusText;

    /**
     * Tapping closes the sheet without notifying any caller.
     */
    @OnClick(R.id.button)
    protected void onButtonClicked() {
        dismiss();
    }


    @Override
    public final void onLayoutCreated() {

    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_bonus;
    }

    public final boolean isFullScreen() {
        return true;
    }

}
