/*
 * Offers insurance or reports that it is already granted, depending on the alreadyHasInsurance
 * flag. The flag and the click listener are read only once, in onLayoutCreated, so both setters
 * must be called before the layout is built. The accept button hands the listener the clicked view
 * together with the flag. The cancel button hands the listener only the view.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.modules.profile.views.OnInsuranceClickListener;

public class InsuranceDialog extends BaseDialogFragment {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean isAlreadyHasInsurance() {
        return alreadyHasInsurance;
    }

    public void setAlreadyHasInsurance(boolean alreadyHasInsurance) {
        this.alreadyHasInsurance = alreadyHasInsurance;
    }

    /**
     * Chooses both the title text and whether the cancel button is shown.
     */
    boolean alreadyHasInsurance;

    public OnInsuranceClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnInsuranceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    OnInsuranceClickListener clickListener;

    @BindView(R.id.insurance_title)
    TextView insuranceTitle;

    @BindView(R.id.accept)
    View accept;
    @BindView(R.id.cancel)
    View cancel;
    @Override
    public final int getLayoutId() {
        return R.layout.dialog_insurance;
    }

    @Override
    public final void onLayoutCreated(View view) {

        // With insurance already granted, only the accept button stays visible. Otherwise both
        // buttons appear.
        if (alreadyHasInsurance) {
            insuranceTitle.setText(getString(R.string.insurance_already_granted));
            cancel.setVisibility(View.GONE);
        } else {
            insuranceTitle.setText(getString(R.string.insurance_offer));
            cancel.setVisibility(View.VISIBLE);
        }

        // Without a listener neither button gets a click handler, so tapping them does nothing.
        if (clickListener !=null) {
            accept.setOnClickListener(v -> {
                // The flag is passed along so the one accept callback can tell a new offer from an
                // existing grant.
                clickListener.onGetInsurance(v,alreadyHasInsurance);
            });
            cancel.setOnClickListener(v -> {
                clickListener.onCancel(v);
            });
        }


    }


    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
