/*
 * Shows a form prefilled from the stored account profile (first and last name, phone, email) and
 * forwards a tap on next to the router with a null argument. The router is supplied through
 * newInstance or the setter; without one the tap does nothing.
 */
package com.alnovex.lite.modules.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.views.CreditsRouter;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfile;

public class CreditsFieldsFragment extends BaseFragment {
    @BindView(R.id.name_input)
    EditText nameInput;
    @BindView(R.id.last_name_input)
    EditText lastNameInput;
    @BindView(R.id.phone_input)
    EditText phoneNumber;
    @BindView(R.id.email_input)
    EditText emailInput;
    @BindView(R.id.national_id_input)
    EditText nationalIdInput;

    @BindView(R.id.next_button)
    View nextButton;
    @BindView(R.id.next_button_image)
    ImageView nextButtonImage;
    private CreditsRouter creditsRouter;

    /**
     * Public and empty so the framework can re-create the fragment.
     */
    public CreditsFieldsFragment() {
    }

    public void setCreditsRouter(CreditsRouter creditsRouter) {
        this.creditsRouter = creditsRouter;
    }

    public static CreditsFieldsFragment newInstance(CreditsRouter creditsRouter) {

        CreditsFieldsFragment creditsFieldsFragment = new CreditsFieldsFragment();
        creditsFieldsFragment.setCreditsRouter(creditsRouter);
        return creditsFieldsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_credits_fields, container, false);
        ButterKnife.bind(this, rootView);
        initContent();
        return rootView;
    }

    private void initContent() {
        AccountProfile accountProfile = Prefs.getAccountProfile();
        if (accountProfile != null) {
            // Every field, phone included, is filled only when the profile has a person; otherwise
            // the form stays as laid out.
            if (accountProfile.getPerson() != null) {
                nameInput.setText(accountProfile.getPerson().getFirstName());
                // Puts the cursor after the first name so typing continues the existing text.
                nameInput.setSelection(nameInput.getText().length());
                // The phone comes from the profile itself, not from the person.
                phoneNumber.setText(accountProfile.getFullPhoneNumber());
                lastNameInput.setText(accountProfile.getPerson().getLastName());
                emailInput.setText(accountProfile.getPerson().getEmail());

            }
        }
    }

    @OnClick(R.id.next_button)
    protected void onNextButtonClicked(){
        if (creditsRouter != null){
            // Passes null; no field values are read here.
            creditsRouter.onNextPage(null);

        }
    }
}
