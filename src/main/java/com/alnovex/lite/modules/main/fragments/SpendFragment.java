/*
 * Shows a set of spend actions (payment, store chats, charity projects, send tokens, bonuses) and
 * picks which buttons are visible from the auth state stored in Prefs. Visibility is recalculated
 * in onCreateView, in onResume and whenever setMenuVisibility reports the page as shown; only that
 * last path also decides the payment button, from the mobile payment feature flag and biometric
 * authorization. Each click opens an activity. Store chats and charity projects are started for a
 * result, and an OK result from either switches the host MainActivity's pager back to its first
 * page.
 */
package com.alnovex.lite.modules.main.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.main.activities.BonusesActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectsShowActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.PhonePaymentActivity;
import com.alnovex.lite.modules.main.activities.StoreChatsActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;

public class SpendFragment extends BaseFragment {
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult; the
     * two must stay distinct.
     */
    private static final int STORE_SEARCH_REQUEST = 1005;
    private static final int CHARITY_CREATE_REQUEST = 1006;

    /**
     * The bound views are filled by ButterKnife.bind in onCreateView and are null before then,
     * which is why setMenuVisibility checks getView() before touching them.
     */
    @BindView(R.id.payment_button)
    View paymentView;

    @BindView(R.id.store_chats_button)
    View storeChatsView;

    @BindView(R.id.charity_project_button)
    View charityProjectView;

    @BindView(R.id.send_tokens_button)
    View sendTokensView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A pager can call this before the view exists, so both blocks require getView() to be
     * non-null. The payment button is visible only when the feature flag is on and the state is
     * AUTHORIZED_BIO; any other combination hides it.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The other buttons are refreshed first; the payment button is handled only below, never
        // in updateView.
        if (menuVisible && getView() != null) updateView();
        if (menuVisible && getView() != null) {
            if (Prefs.getMobilePaymentFeatureState()) {
                AuthStates authState = Prefs.getAuthState();
                if (AuthStates.AUTHORIZED_BIO.equals(authState)) {
                    paymentView.setVisibility(View.VISIBLE);
                } else {
                    paymentView.setVisibility(View.GONE);
                }
            } else {
                paymentView.setVisibility(View.GONE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_more, container, false);
        ButterKnife.bind(this, view);
        updateView();
        return view;
    }

    /**
     * Only ever sets buttons to VISIBLE and never hides them, so any other visibility comes from
     * the layout. Charity and store chats appear for every non-null state except UNAUTHORIZED.
     * Send tokens appears only in the default branch, which means any state other than the three
     * named cases, such as AUTHORIZED_BIO.
     */
    private void updateView() {
        AuthStates authState = Prefs.getAuthState();
        // A null auth state leaves every button as the layout defines it.
        if (authState != null) {
            Prefs.getRewardsInfo();
            switch (authState) {
                case UNAUTHORIZED:
                    break;
                case AUTHORIZED_PHONE: {

                    charityProjectView.setVisibility(View.VISIBLE);
                    storeChatsView.setVisibility(View.VISIBLE);
                    break;
                }
                case AUTHORIZED_NICKNAME: {
                    charityProjectView.setVisibility(View.VISIBLE);
                    storeChatsView.setVisibility(View.VISIBLE);
                    break;
                }
                default: {

                    sendTokensView.setVisibility(View.VISIBLE);

                    charityProjectView.setVisibility(View.VISIBLE);
                    storeChatsView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * Routes the user to the next step for their auth state. Unauthorized and nickname users go to
     * the phone page of the authorization pager, phone-authorized users go to biometric camera
     * validation, and biometric users go to referral sharing. The state must be non-null, because
     * a switch on a null enum throws NullPointerException.
     */
    private void processNavigation() {
        AuthStates authState = Prefs.getAuthState();
        switch (authState) {
            case UNAUTHORIZED: {
                startActivity(
                        new Intent(getActivity(), AuthorizationPagerActivity.class)
                                .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE)
                );
                break;
            }
            case AUTHORIZED_PHONE: {
                startActivity(new Intent(getActivity(), CameraBIOValidationActivity.class));
                break;
            }
            case AUTHORIZED_NICKNAME: {
                startActivity(
                        new Intent(getActivity(), AuthorizationPagerActivity.class)
                                .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE)
                );
                break;
            }
            case AUTHORIZED_BIO: {
                startActivity(new Intent(getActivity(), ShareReferralActivity.class));
            }
        }
    }

    /**
     * Attaches an empty arguments bundle; no arguments are read back anywhere in this class.
     */
    public static Fragment newInstance() {
        SpendFragment spendFragment = new SpendFragment();
        Bundle bundle = new Bundle();
        spendFragment.setArguments(bundle);
        return spendFragment;
    }

    /**
     * Started for a result so that an OK return can move the host pager, as handled in
     * onActivityResult.
     */
    @OnClick(R.id.store_chats_button)
    protected void onStoreChatsClicked() {
        startActivityForResult(new Intent(getActivity(), StoreChatsActivity.class), STORE_SEARCH_REQUEST);
    }

    @OnClick(R.id.bonuses_button)
    protected void onBonusesClicked() {
        startActivity(new Intent(getActivity(), BonusesActivity.class));
    }

    @OnClick(R.id.payment_button)
    protected void onPaymentClicked() {
        startActivity(new Intent(getActivity(), PhonePaymentActivity.class));
    }

    @OnClick(R.id.charity_project_button)
    protected void onCharityProjectClicked() {
        startActivityForResult(new Intent(getActivity(), CharityProjectsShowActivity.class), CHARITY_CREATE_REQUEST);
    }

    //send tokens
    @OnClick(R.id.send_tokens_button)
    protected void onSendTokensButtonClicked() {
        startActivity(new Intent(getActivity(), EnterAddressActivity.class));
    }

    /**
     * Both request codes behave the same way: RESULT_OK scrolls the host's viewPager smoothly to
     * page 0, while other result codes and unknown request codes do nothing. The getActivity()
     * check covers a fragment that is detached when the result arrives. The cast requires the host
     * to be MainActivity and throws ClassCastException otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case STORE_SEARCH_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    if(getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(0, true);
                }
                break;
            }
            case CHARITY_CREATE_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {
                    if(getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(0, true);
                }
                break;
            }
        }
    }
}
