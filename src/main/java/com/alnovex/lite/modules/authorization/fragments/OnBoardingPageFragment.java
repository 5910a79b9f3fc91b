/*
 * Shows one page of the authorization onboarding pager, chosen by a PAGE value passed through the
 * fragment arguments. onViewCreated fills the logo, title and description for that page.
 * setBonusText uses the stored auth state and rewards info to decide whether the register or the
 * next button shows, and what bonus line appears. When the page becomes visible while attached, it
 * refreshes that text and starts a ten-second timer that advances the host activity; hiding the
 * page or tapping register cancels the timer. Navigation casts the host to
 * AuthorizationOnBoardingActivity, so the fragment must live inside one.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity;
import com.alnovex.lite.modules.authorization.dialogs.PhoneNumberDialogBottomSheet;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;

public class OnBoardingPageFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate. Every later method assumes it is non-null, so the
     * fragment must be built through newInstance.
     */
    AuthorizationOnBoardingActivity.PAGE page;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.unauth_btn_text)
    TextView buttonText;
    @BindView(R.id.unauth_bonus_text)
    TextView bonusText;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.next_text)
    TextView nextText;
    @BindView(R.id.next_icon)
    ImageView nextIcon;
    @BindView(R.id.unaut_btn)
    View regBtn;
    @BindView(R.id.next)
    View nextBtn;

    /**
     * Only one timer runs at a time, because setSwipeNextTimer cancels the previous one before
     * replacing it.
     */
    CountDownTimer swipeTimer;

    /**
     * Request code matched in onActivityResult; only a result carrying this code together with
     * RESULT_OK advances the pager.
     */
    private final static int BIO_REQUEST_CODE = 3232;

    public static OnBoardingPageFragment newInstance(AuthorizationOnBoardingActivity.PAGE page) {
        Bundle args = new Bundle();
        args.putSerializable(AuthorizationOnBoardingActivity.PAGE.class.getName(), page);
        OnBoardingPageFragment fragment = new OnBoardingPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the override below with false, which only reaches stopSwipeTimer; no timer
        // exists yet, so nothing is cancelled.
        setMenuVisibility(false);
        page = (AuthorizationOnBoardingActivity.PAGE) getArguments().getSerializable(AuthorizationOnBoardingActivity.PAGE.class.getName());
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // The text refresh and timer start happen only while the fragment is attached; any other
        // case, including becoming visible before attachment, just stops the timer.
        if (menuVisible && isAdded()) {
            setBonusText();
            setSwipeNextTimer();
        } else {
            stopSwipeTimer();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.onboarding_page_fragment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch (page) {

            case FIRST_TAB:
                logo.setImageResource(R.drawable.ic_onboard_chats);
                title.setText(R.string.tutorial_second_title);
                desc.setText(R.string.tutorial_second_description);
                break;
            case SECOND_TAB:
                logo.setImageResource(R.drawable.ic_send_tab);
                title.setText(R.string.send_money);
                desc.setText(R.string.register_desc);
                break;
            case THIRD_TAB:
                logo.setImageResource(R.drawable.ic_receive_tab);
                title.setText(R.string.protect_your_money);
                desc.setText(R.string.protect_money_desc);
                break;

            case FOURTH_TAB:
                logo.setImageResource(R.drawable.ic_more_tab);
                // The title names the invite reward. If several items have type invite, the last
                // one wins, and here the type match is case-sensitive, unlike setBonusText. If
                // rewards info exists but holds no invite item, the title keeps its layout text.
                RewardsResponse rewardsInfo = Prefs.getRewardsInfo();
                if (rewardsInfo != null) {
                    for (RewardsResponseItem item : rewardsInfo.data) {
                        if ("invite".equals(item.type)) {
                            // An amount in USD is shown as a dollar sign followed by the amount;
                            // any other currency is shown as the amount, a space and the currency
                            // code as stored.
                            if ("usd".equals(item.currency.toLowerCase()))
                                title.setText(getString(R.string.invite_friend_title, "$" + String.valueOf(item.amount)));
                            else {
                                title.setText(getString(R.string.invite_friend_title, item.amount + " " + item.currency));
                            }

                        }


                    }
                } else {
                    // Without rewards info, a fixed label fills the format placeholder instead of
                    // an amount.
                    title.setText(getString(R.string.invite_friend_title, "HMQ"));
                }

                desc.setText(R.string.tutorial_six_description);
                break;

            case FIFTH_TAB:
                logo.setImageResource(R.drawable.ic_last_tab);
                title.setText(R.string.tutorial_fourth_title);
                desc.setText(R.string.tutorial_fourth_description);
                break;
        }
        // Runs on every view creation so the buttons and bonus line match the current auth state
        // even before the page is made visible.
        setBonusText();

    }


    @OnClick(R.id.next)
    public void onNextClicked() {
        // The last page leaves onboarding; every other page just advances the pager.
        if (page.equals(AuthorizationOnBoardingActivity.PAGE.FIFTH_TAB))
            ((AuthorizationOnBoardingActivity) getActivity()).proceedToMainActivity();
        else
            ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
    }


    @OnClick(R.id.unaut_btn)
    public void onAuthClicked() {
        switch (Prefs.getAuthState()) {
            case UNAUTHORIZED:
                stopSwipeTimer();
                PhoneNumberDialogBottomSheet phoneNumberDialogBottomSheet = new PhoneNumberDialogBottomSheet();
                // The tag check plus executePendingTransactions keeps a second tap from stacking
                // another sheet. Committing immediately makes the tag findable before the next
                // click is handled.
                if (getChildFragmentManager().findFragmentByTag(PhoneNumberDialogBottomSheet.class.getSimpleName()) == null) {
                    phoneNumberDialogBottomSheet.show(getChildFragmentManager(), PhoneNumberDialogBottomSheet.class.getSimpleName());
                    getChildFragmentManager().executePendingTransactions();
                }
                break;
            case AUTHORIZED_PHONE:
                stopSwipeTimer();
                ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();

                break;
            // Any other auth state ignores the tap and leaves the timer running.
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BIO_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
        }


    }


    private void setBonusText() {
        // Starts with the registration reward; only AUTHORIZED_PHONE switches the lookup to the
        // bioidentification reward. States other than these two leave the visibility of both
        // buttons as it was.
        double bonusAmount = 0;
        String bonusTxt = null;
        String type = "registration";
        switch (Prefs.getAuthState()) {
            case UNAUTHORIZED:
                buttonText.setText(R.string.registration);
                // A verified phone without full authorization shows next instead of register.
                if (Prefs.isPhoneVerified()) {
                    regBtn.setVisibility(View.GONE);
                    nextBtn.setVisibility(View.VISIBLE);
                } else {
                    regBtn.setVisibility(View.VISIBLE);
                    nextBtn.setVisibility(View.GONE);
                }
                break;
            case AUTHORIZED_PHONE:
                type = "bioidentification";
                regBtn.setVisibility(View.GONE);
                nextBtn.setVisibility(View.VISIBLE);
                break;
        }
        // Only the last page reveals the next label and icon; other pages leave them as the layout
        // sets them.
        if (page.equals(AuthorizationOnBoardingActivity.PAGE.FIFTH_TAB)) {
            nextText.setVisibility(View.VISIBLE);
            nextIcon.setVisibility(View.VISIBLE);
        }


        RewardsResponse rewardsInfo = Prefs.getRewardsInfo();
        if (rewardsInfo != null) {
            // Item types are lowercased before matching, so Registration also matches. The last
            // matching item sets both the text and the amount.
            for (RewardsResponseItem item : rewardsInfo.data) {
                if (type.equals(item.type.toLowerCase())) {
                    if ("usd".equals(item.currency.toLowerCase())) {
                        bonusTxt = "$" + item.amount;
                        bonusAmount = item.amount;
                    } else {
                        bonusTxt = item.amount + " " + item.currency;
                        bonusAmount = item.amount;
                    }
                }

            }
        }
        // A missing match or a zero amount hides the line. INVISIBLE rather than GONE keeps its
        // space, so the layout does not shift.
        if (!TextUtils.isEmpty(bonusTxt) && bonusAmount != 0) {
            bonusText.setText(getString(R.string.bonus_text, bonusTxt));
            bonusText.setVisibility(View.VISIBLE);
        } else bonusText.setVisibility(View.INVISIBLE);
    }


    /**
     * Cancels any running timer first, so repeated calls never leave two timers that would each
     * advance the pager.
     */
    public void setSwipeNextTimer() {
        stopSwipeTimer();
        // The last page has no next page, so it gets no auto-advance.
        if (page.equals(AuthorizationOnBoardingActivity.PAGE.FIFTH_TAB))
            return;
        // Counts down 10000 ms with ticks every 1000 ms that do nothing; only onFinish acts, after
        // ten seconds.
        swipeTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The fragment may have been detached during the countdown, when getActivity would
                // return null.
                if(isAdded())
                ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
            }
        };
        swipeTimer.start();
    }

    private void stopSwipeTimer() {
        if (swipeTimer != null) swipeTimer.cancel();
    }


}
