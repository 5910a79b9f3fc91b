/*
 * One page of the authorization onboarding pager. Each time the pager reports it as visible
 * through setMenuVisibility(true), it shows or hides the biometric button based on the stored auth
 * state. For users whose stored marketing source mentions google or facebook, it then shows a
 * dialog with the matching registration reward from stored rewards data and records an analytics
 * event. Next advances the hosting AuthorizationOnBoardingActivity; the bio button opens
 * CameraBIOValidationActivity, and a RESULT_OK result also advances.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity.PAGE;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.contacts.dialogs.ContactAlertDialog;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

public class BioPageFragment extends BaseFragment {
    /**
     * This request code is matched in onActivityResult to recognise the biometric activity's
     * result.
     */
    private static final int BIO_REQUEST_CODE = 3232;
    @BindView(R.id.bio_id)
    View bioButton;
    @BindView(R.id.next)
    View nextButton;

    private PAGE page;

    /**
     * The page is stored as a Serializable under the PAGE class name, the same key that
     * onViewCreated reads back.
     */
    public static BioPageFragment newInstance(PAGE page) {
        Bundle args = new Bundle();
        args.putSerializable(PAGE.class.getName(), page);
        BioPageFragment fragment = new BioPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bio_page_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = (PAGE)getArguments().getSerializable(PAGE.class.getName());
        // A page made visible before its view existed gets its setup now.
        if (isMenuVisible()) setMenuVisibility(true);
    }

    /**
     * setMenuVisibility(true) is used as the signal that this page became the visible one in the
     * pager, so the setup below runs on each visit once the view exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Before the view exists, the bound buttons are null, so nothing runs; onViewCreated
        // replays this call once they are bound.
        if(menuVisible && getView() != null){
            // An auth state not listed here leaves the buttons' current layout unchanged.
            switch (Prefs.getAuthState()) {
                case UNAUTHORIZED:
                case AUTHORIZED_BIO:
                    hideBioButton();
                    break;
                case AUTHORIZED_PHONE:
                    showBioButton();
                    break;
            }
            RewardsResponse rewardsInfo = Prefs.getRewardsInfo();
            TapaTybeMeta.MarketingInfo marketingInfo = Prefs.getMarketingInfo();
            String amountText = null;
            double tokenData = 0.0;
            // Matching uses a case-sensitive contains on the source, so "Google" would not
            // qualify.
            if (marketingInfo != null && Prefs.getMarketingInfo().event_media_source != null && Prefs.getMarketingInfo()
                    .event_media_source.contains("google")) {
                if (rewardsInfo != null) {
                    // Each matching item overwrites the previous one, so the last
                    // "registrationgoogle" entry wins. type and currency are lowercased first, so
                    // "RegistrationGoogle" with "USD" yields a "$" prefix.
                    for (RewardsResponseItem item : rewardsInfo.data) {
                        if ("registrationgoogle".equals(item.type.toLowerCase())) {
                            if ("usd".equals(item.currency.toLowerCase())) {
                                amountText = "$" + item.amount;
                            } else {
                                amountText = item.amount + " " + item.currency;
                            }
                            tokenData = item.amount;
                        }
                    }
                }
                // Either condition is enough here, so a matching item with an amount of 0 still
                // shows the dialog, because its text is not empty.
                if (!TextUtils.isEmpty(amountText) || tokenData != 0.0) {
                    ContactAlertDialog dialog = new ContactAlertDialog();
                    Bundle args = new Bundle();
                    args.putString("NAME", getString(R.string.google_bonus_message, amountText));
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "ContactAlertDialog");
                    TrackEventsUtils.trackAppOnBoardingGoogle(AlnovexApp.getInstance());
                }
            }
            // A source that contains both words runs both branches and can show two dialogs, one
            // after the other.
            if (Prefs.getMarketingInfo() != null && Prefs.getMarketingInfo().event_media_source != null && Prefs
                    .getMarketingInfo().event_media_source.contains("facebook")) {
                // the facebook bonus is looked up on its own, without the google result
                amountText = null;
                tokenData = 0.0;
                if (rewardsInfo != null) {
                    for (RewardsResponseItem item : rewardsInfo.data) {
                        if ("registrationfacebook".equals(item.type.toLowerCase())) {
                            if ("usd".equals(item.currency.toLowerCase())) {
                                amountText = "$" + item.amount;
                            } else {
                                amountText = item.amount + " " + item.currency;
                            }
                            tokenData = item.amount;
                        }
                    }
                }
                // Unlike the google branch, this one needs both a text and a nonzero amount, so a
                // zero-amount facebook reward shows nothing.
                if (TextUtils.isEmpty(amountText) || tokenData == 0.0) return;
                ContactAlertDialog dialog = new ContactAlertDialog();
                Bundle args = new Bundle();
                args.putString("NAME", getString(R.string.google_bonus_message, amountText));
                dialog.setArguments(args);
                dialog.show(getFragmentManager(), ContactAlertDialog.class.getName());
                TrackEventsUtils.trackAppOnBoardingFacebook(AlnovexApp.getInstance());
            }
        }
    }

    /**
     * A zero width combined with a weight lets the LinearLayout share space by weight; the margins
     * are raw pixels, not dp.
     */
    private void showBioButton() {
        bioButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 0.5f;
        params.leftMargin = 14;
        params.rightMargin = 17;
        nextButton.setLayoutParams(params);
    }

    private void hideBioButton() {
        bioButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With the bio button gone, the larger weight lets the next button take up the freed row
        // space.
        params.weight = 1.7f;
        nextButton.setLayoutParams(params);
    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
    }

    @OnClick(R.id.bio_id)
    public void onRegistrationClicked() {
        startActivityForResult(new Intent(getContext(), CameraBIOValidationActivity.class), BIO_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == BIO_REQUEST_CODE){
            // Only RESULT_OK advances the pager; a cancelled or failed check leaves the user on
            // this page.
            if (getActivity().RESULT_OK == resultCode){
                onNextClicked();
            }
        }
    }
}
