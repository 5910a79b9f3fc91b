/*
 * Shows a bottom sheet with the invite reward read from the stored rewards data, and hides the
 * bonus row when no nonzero invite amount is found. Tapping ok calls the listener given to
 * setClickListener and then closes the sheet, so that listener has to be set before the sheet is
 * shown.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;

public class InviteBonusInfoBottomSheetDialog extends BaseBottomSheetDialogFragment {

    @BindView(R.id.ok)
    View ok;

    @BindView(R.id.bonus_view)
    View bonusView;

    @BindView(R.id.bonus_hmq)
    TextView bonusHMQ;

    OnButtonClickListener clickListener;

    public void setClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnButtonClickListener{
        void onOkClicked();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_contact_invite_info_bottomsheet_2;
    }

    @Override
    protected final void onLayoutCreated() {
        ok.setOnClickListener(view -> {
            clickListener.onOkClicked();
            dismiss();
        });

        // Each item of type "invite" overwrites both the label and the amount, so the last one in
        // the list wins; a null rewards object leaves the amount at zero.
        RewardsResponse rewardsResponseBank = Prefs.getRewardsInfo();
        double bonusInvite = 0;
        if (rewardsResponseBank != null) {
            for (RewardsResponseItem item : rewardsResponseBank.data) {
                if ("invite".equals(item.type)) {
                    // The currency check ignores case, so amount 5.0 in "USD" or "usd" shows
                    // "$5.0", while 5.0 in "EUR" shows "5.0 EUR".
                    if (item.currency.toLowerCase().equals("usd")) {
                        bonusHMQ.setText("$" + item.amount);
                        bonusInvite = item.amount;
                    } else {
                        bonusHMQ.setText("" + item.amount + " " + item.currency);
                        bonusInvite = item.amount;
                    }
                }
            }
        }

        if (bonusInvite == 0) {
            bonusView.setVisibility(View.GONE);
        }
    }
}
