/*
 * Shows one page of the authorization onboarding pager, with its content chosen by a PAGE value.
 * newInstance stores that value in the arguments, onCreate reads it back, and onCreateView
 * inflates the layout and binds the views. onViewCreated sets the illustration and a default bonus
 * label, then replays setMenuVisibility(true) if the page is already visible. The visible-page
 * setup reads auth state, marketing info and rewards from Prefs. With them it hides the
 * registration button, shows a bonus dialog for matching ad sources, and replaces the bonus label
 * with the reward amount. The two buttons either advance the pager through the host activity or
 * open the phone-number bottom sheet.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity.PAGE;
import com.alnovex.lite.modules.authorization.dialogs.PhoneNumberDialogBottomSheet;
import com.alnovex.lite.modules.contacts.dialogs.ContactAlertDialog;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import java.util.List;

public class PhonePageFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and stay null until then, which
     * is why setMenuVisibility checks getView first.
     */
    @BindView(R.id.logo)
    ImageView imageLogo;

    @BindView(R.id.registration)
    View registrationButton;
    @BindView(R.id.next)
    View nextButton;

    @BindView(R.id.next_icon)
    ImageView nextIcon;
    @BindView(R.id.next_text)
    TextView nextText;

    /**
     * onViewCreated sets this to a fixed default, and setMenuVisibility overwrites it when the
     * rewards list holds a matching item.
     */
    @BindView(R.id.bonus_hmq) TextView bonusHMQ;
    @BindView(R.id.bonus_view) View bonusView;

    /**
     * Set in onCreate from the argument newInstance stored; both switches on it assume onCreate
     * has already run.
     */
    private PAGE page;

    /**
     * The argument key is the PAGE class name, the same key onCreate reads, so the fragment has to
     * be created through this method rather than the bare constructor.
     */
    public static PhonePageFragment newInstance(PAGE _page) {
        Bundle args = new Bundle();
        args.putSerializable(PAGE.class.getName(), _page);
        PhonePageFragment fragment = new PhonePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to the container itself.
        View view = inflater.inflate(R.layout.phone_page_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Serializable read back is cast to PAGE; this is the only place page is assigned.
        page = (PAGE) getArguments().getSerializable(PAGE.class.getName());
    }

    /**
     * This runs when a pager marks the page visible or hidden. It can be called before onCreate
     * and onCreateView, so the setup waits for the view, and onViewCreated runs it then.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            // Read once and shared by every branch below; it may be null when no rewards are
            // stored, and each loop checks for that.
            RewardsResponse rewardsInfo = Prefs.getRewardsInfo();
            switch (page) {
                case FIFTH_TAB:
                    // For a user authorized by phone or bio, only the button is hidden; the
                    // marketing dialogs below are only for other states.
                    if (Prefs.getAuthState().equals(AuthStates.AUTHORIZED_PHONE)|| Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
                        hideRegistrationButton();
                    }
                    else {
                        TapaTybeMeta.MarketingInfo marketingInfo = Prefs.getMarketingInfo();
                        // A substring match, so any media source containing "google" qualifies;
                        // this and the facebook check below are separate ifs, so a source
                        // containing both words shows two dialogs.
                        if (marketingInfo != null && Prefs.getMarketingInfo().event_media_source != null && Prefs.getMarketingInfo().event_media_source.contains("google")) {
                            String bonusValue = null;
                            double bonusAmount = 0;


                            if (rewardsInfo != null) {
                                List<RewardsResponseItem> arr = rewardsInfo.data;
                                // Type and currency are compared after lowercasing, and each match
                                // overwrites the previous one, so the last matching item wins;
                                // e.g. type "RegistrationGoogle" with currency "USD" gives "$"
                                // plus the amount, while currency "EUR" gives the amount, a space,
                                // then "EUR".
                                for (RewardsResponseItem item : arr) {
                                    if ("registrationgoogle".equals(item.type.toLowerCase())) {
                                        if ("usd".equals(item.currency.toLowerCase())) {
                                            bonusValue = "$" + item.amount;
                                            bonusAmount = item.amount;
                                        } else {
                                            bonusValue = item.amount + " " + item.currency;
                                            bonusAmount = item.amount;
                                        }

                                    }
                                }
                            }
                            // Any match leaves bonusValue non-empty, so the dialog shows exactly
                            // when a matching reward item was found.
                            if (!TextUtils.isEmpty(bonusValue) || bonusAmount != 0) {
                                ContactAlertDialog contactAlertDialog = new ContactAlertDialog();
                                Bundle bundle = new Bundle();
                                // The formatted message goes to the dialog under the argument key
                                // "NAME".
                                bundle.putString("NAME", getString(R.string.google_bonus_message, bonusValue));
                                contactAlertDialog.setArguments(bundle);
                                contactAlertDialog.show(getFragmentManager(), "ContactAlertDialog");
                                TrackEventsUtils.trackAppOnBoardingGoogle(AlnovexApp.getInstance());
                            }
                        }
                        // Same flow as the google block, except for the reward type key and the
                        // tracking call; the message uses the same string resource.
                        if (Prefs.getMarketingInfo() != null && Prefs.getMarketingInfo().event_media_source != null && Prefs.getMarketingInfo().event_media_source.contains("facebook")) {
                            String bonusValue = null;
                            double bonusAmount = 0;

                            if (rewardsInfo != null) {
                                List<RewardsResponseItem> arr = rewardsInfo.data;
                                for (RewardsResponseItem item : arr) {
                                    if ("registrationfacebook".equals(item.type.toLowerCase())) {
                                        if ("usd".equals(item.currency.toLowerCase())) {
                                            bonusValue = "$" + item.amount;
                                            bonusAmount = item.amount;
                                        } else {
                                            bonusValue = item.amount + " " + item.currency;
                                            bonusAmount = item.amount;
                                        }

                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(bonusValue) || bonusAmount != 0) {
                                ContactAlertDialog contactAlertDialog = new ContactAlertDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("NAME", getString(R.string.google_bonus_message, bonusValue));
                                contactAlertDialog.setArguments(bundle);
                                contactAlertDialog.show(getFragmentManager(), "ContactAlertDialog");
                                TrackEventsUtils.trackAppOnBoardingFacebook(AlnovexApp.getInstance());
                            }
                        }
                    }
                    // Runs for every FIFTH_TAB visit, whatever the auth state: the next button
                    // shows text instead of its icon.
                    nextIcon.setVisibility(View.GONE);
                    nextText.setVisibility(View.VISIBLE);

                    if (rewardsInfo!=null) {
                        List<RewardsResponseItem> arr = rewardsInfo.data;
                        for (RewardsResponseItem item : arr) {
                            // Unlike the marketing loops, this type match is exact and
                            // case-sensitive; the last "registration" item sets the label,
                            // replacing the default from onViewCreated.
                            if ("registration".equals(item.type)) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    bonusHMQ.setText("$" + item.amount);
                                } else {
                                    bonusHMQ.setText(item.amount + " " + item.currency);
                                }
                            }
                        }
                    }
                    break;
                case FOURTH_TAB:
                    if (rewardsInfo!=null) {
                        List<RewardsResponseItem> arr = rewardsInfo.data;
                        for (RewardsResponseItem item : arr) {
                            // The same label logic, keyed on "invite" items.
                            if ("invite".equals(item.type)) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    bonusHMQ.setText("$" + item.amount);
                                } else {
                                    bonusHMQ.setText(item.amount + " " + item.currency);
                                }
                            }
                        }
                    }
                    break;
                case SECOND_TAB:
                    // Any state other than UNAUTHORIZED hides the registration button on this
                    // page.
                    if (!Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED)) {
                        hideRegistrationButton();
                    }
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate has set page; FIFTH_TAB and FOURTH_TAB start with a "+1 HMQ" label
        // that setMenuVisibility may replace with the stored reward.
        switch (page) {
            case FIFTH_TAB:
                imageLogo.setImageResource(R.drawable.ic_registration_illustration);
                bonusView.setVisibility(View.VISIBLE);
                bonusHMQ.setText("+1 HMQ");
                break;
            case SECOND_TAB:
                imageLogo.setImageResource(R.drawable.ic_chat_illustration);
                bonusView.setVisibility(View.GONE);
                break;
            case FOURTH_TAB:
                imageLogo.setImageResource(R.drawable.ic_invite_illustration);
                bonusView.setVisibility(View.VISIBLE);
                bonusHMQ.setText("+1 HMQ");
                // FOURTH_TAB never shows the registration button, whatever the auth state.
                hideRegistrationButton();
                break;
        }
        // A page made visible before its view existed gets its setup now.
        if (isMenuVisible()) setMenuVisibility(true);
    }

    /**
     * Width 0 with weight 1.7 lets the parent LinearLayout size the next button by weight into the
     * space the hidden button leaves; calling it again just reapplies the same values.
     */
    private void hideRegistrationButton() {
        registrationButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.7f;
        nextButton.setLayoutParams(layoutParams);
    }

    /**
     * Assumes the host is AuthorizationOnBoardingActivity; the cast fails under any other
     * activity.
     */
    @OnClick(R.id.next)
    public void onNextClicked() {
        ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
    }

    @OnClick(R.id.registration)
    public void onRegistrationClicked() {
        // The sheet is created on every click but only shown when none is already attached.
        PhoneNumberDialogBottomSheet phoneNumberFrament = new PhoneNumberDialogBottomSheet();
        // The tag lookup stops a second sheet from opening; executePendingTransactions commits the
        // show at once, so a fast second click already finds the tag.
        if (getChildFragmentManager().findFragmentByTag("PhoneNumberDialogBottomSheet") == null) {
            phoneNumberFrament.show(getChildFragmentManager(), "PhoneNumberDialogBottomSheet");
            getChildFragmentManager().executePendingTransactions();
        }
    }
}
