/*
 * Tells the user a promo code was activated, with the amount formatted into an HTML string
 * resource. The amount and listener must be set before the layout is created, because they are
 * read there. The amount defaults to 0. OK notifies the listener if one is set and always
 * dismisses.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.utils.WalletUtils;

public class PromoCodeActivatedDialog extends BaseDialogFragment {


    public void setPromoAmount(double promoAmount) {
        this.promoAmount = promoAmount;
    }

    private double promoAmount;

    @BindView(R.id.ok)
    ImageButton ok;


    OnOkClickListener clickListener;
    @BindView(R.id.promo_message)
    TextView promoMessage;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_promo_code_activated;
    }

    public void setClickListener(OnOkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onLayoutCreated(View view) {
        // Formatting happens once, so changing promoAmount later does not update the message.
        String amountText = WalletUtils.formatWithDecimal(promoAmount);

        // The amount is inserted into the resource first and the result is then parsed as HTML, so
        // markup in the resource shows as styled text.
        promoMessage.setText(Html.fromHtml(getString(R.string.promo_code_activated_info, amountText)));
        ok.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onOkClicked();
            dismiss();
        });
    }


    public interface OnOkClickListener {
        void onOkClicked();
    }
}
