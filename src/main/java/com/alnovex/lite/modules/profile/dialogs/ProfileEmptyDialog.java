/*
 * Shows a dialog with an OK button and an optional invite bonus. The bonus is read from the
 * rewards info held in Prefs. Each reward item of type "invite" sets both the amount and its
 * label. If no such item yields a non-zero amount, the whole bonus view is hidden. OK notifies the
 * listener when one is set and then dismisses the dialog.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;

public class ProfileEmptyDialog extends BaseDialogFragment {

    @BindView(R.id.ok)
    ImageButton ok;
    @BindView(R.id.bonus_view)
    View bonusView;
    @BindView(R.id.bonus_hmq)
    TextView bonusHMQ;

    ProfileEmptyClickListener clickListener;


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_profile_empty;
    }

    @Override
    public final void onLayoutCreated(View view) {
        ok.setOnClickListener(view1 -> {
            if (clickListener != null)
                clickListener.onOkClicked();
            dismiss();
        });

        // Stays 0 when Prefs holds no rewards info or no invite item, and that hides the bonus
        // view below.
        double bonusAmount = 0;

        RewardsResponse rewardsResponse = Prefs.getRewardsInfo();
        if (rewardsResponse != null) {
            // Every invite item overwrites the previous one, so the last one in the list is the
            // one shown.
            for (RewardsResponseItem item : rewardsResponse.data) {
                if ("invite".equals(item.type)) {
                    // The currency is lowercased, so "USD" also matches. A USD amount of 5.0 shows
                    // as "$5.0", and other currencies show as the amount, a space, and the
                    // currency code as stored.
                    if ("usd".equals(item.currency.toLowerCase())) {
                        bonusAmount = item.amount;
                        bonusHMQ.setText("$" + item.amount);
                    } else {
                        bonusAmount = item.amount;
                        bonusHMQ.setText(item.amount + " " + item.currency);
                    }
                }
            }
        }

        // Exact comparison with 0, so any non-zero amount, negative included, keeps the bonus
        // visible.
        if (bonusAmount == 0)
            bonusView.setVisibility(View.GONE);
    }

    public void setClickListener(ProfileEmptyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ProfileEmptyClickListener {
        void onOkClicked();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
