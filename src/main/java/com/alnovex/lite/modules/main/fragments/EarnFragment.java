/*
 * Earn screen: one action row whose title, icon and bonus line depend on the auth state and reward
 * data stored in Prefs, plus buttons for store chat, charity project, basic-income charity and
 * bonuses. updateView runs when the view is created, on resume and on visibility changes, once the
 * views are bound. The action row shows a privacy notice the first time, then openAuthFlow picks a
 * screen by auth state. The basic-income check goes through the presenter. showLoading and the two
 * result callbacks toggle isLoading to block repeat taps. Any of the three started screens
 * returning RESULT_OK moves MainActivity's pager to its first page.
 */
package com.alnovex.lite.modules.main.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.alnovex.lite.models.request.ErrorWalletResponse;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.dialogs.CameraBIOValidationActivity;
import com.alnovex.lite.modules.authorization.dialogs.PrivacyNoticeBottomSheet;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.activities.ChatBusinessInfoActivity;
import com.alnovex.lite.modules.contacts.activities.ShareReferralActivity;
import com.alnovex.lite.modules.main.activities.BonusesActivity;
import com.alnovex.lite.modules.main.activities.CharityProjectCreateActivity;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.modules.main.activities.UbiCharityExplanationActivity;
import com.alnovex.lite.modules.main.dialog.CharityUbiDialog;
import com.alnovex.lite.modules.main.presenters.EarnFragmentPresenter;
import com.alnovex.lite.modules.main.views.EarnFragmentView;
import com.alnovex.lite.modules.profile.activities.EditProfileActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.BaseCharityResponse;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.CustomToast;

import retrofit2.HttpException;
import retrofit2.Response;

public class EarnFragment extends BaseFragment implements EarnFragmentView {
    /**
     * All three request codes are matched in onActivityResult and handled the same way.
     */
    private static final int CHARITY_CREATE_REQUEST = 1006;
    private static final int STORE_SEARCH_REQUEST = 1005;
    private static final int UBI_CHARITY_CREATE_REQUEST = 1007;
    private EarnFragmentPresenter earnFragmentPresenter;

    @BindView(R.id.bonus_text)
    TextView bonusText;
    @BindView(R.id.registration_button)
    View unauthView;
    @BindView(R.id.right_icon)
    ImageView unauthIcon;
    @BindView(R.id.title)
    TextView unauthTitle;
    @BindView(R.id.store_chats_button)
    View storeChatsView;
    @BindView(R.id.charity_project_button)
    View charityProjectView;
    @BindView(R.id.charity_universal_basic_income)
    View ubiCharityView;

    private ProgressDialog progressDialog;

    /**
     * Set true in showLoading and false in onCheckAvailability and onAvailabilityError; while
     * true, taps on the basic-income row are ignored.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // setMenuVisibility can be called before onCreateView has bound the views; this null check
        // skips the update until then.
        if (unauthView != null) {
            updateView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn, container, false);
        ButterKnife.bind(this, view);
        // The presenter exists only after the view is created, so onUbiCharityClicked depends on
        // onCreateView having run.
        earnFragmentPresenter = new EarnFragmentPresenter(getContext(), this);
        updateView();
        return view;
    }

    private void updateView() {
        // With no stored auth state nothing is changed, and the views keep whatever state they
        // already had.
        if (Prefs.getAuthState() != null) {
            // If several reward items share the looked-up type, the last one in the list wins. A
            // USD item gives text like "$" followed by the amount; any other currency gives the
            // amount, a space and the currency code.
            double bonusAmount = 0;
            String currency = null;
            RewardsResponse response = Prefs.getRewardsInfo();
            bonusText.setVisibility(View.VISIBLE);
            switch (Prefs.getAuthState()) {
                case AUTHORIZED_PHONE:
                    unauthView.setVisibility(View.VISIBLE);
                    unauthTitle.setText(R.string.bio_identification);
                    unauthIcon.setImageResource(R.drawable.ic_protection);
                    if (response != null) {
                        for (RewardsResponseItem item : response.data) {
                            // Type and currency are compared lowercased, so matching ignores case;
                            // each item must have a non-null type and currency or toLowerCase
                            // throws.
                            if ("bioidentification".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    currency = "$" + item.amount;
                                    bonusAmount = item.amount;
                                } else {
                                    currency = item.amount + " " + item.currency;
                                    bonusAmount = item.amount;
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(currency) || bonusAmount == 0d) {
                        // Hidden only for this update; it is made visible again at the start of
                        // each update, so it shows if a bonus appears later.
                        bonusText.setVisibility(View.GONE);
                    } else {
                        bonusText.setText(getString(R.string.bonus_text, currency));
                    }
                    break;
                // A nickname-only user and an unauthorized user both get the registration row and
                // the registration bonus.
                case AUTHORIZED_NICKNAME:
                case UNAUTHORIZED:
                    unauthView.setVisibility(View.VISIBLE);
                    unauthTitle.setText(R.string.registration);
                    unauthIcon.setImageResource(R.drawable.ic_bonus);
                    if (response != null) {
                        for (RewardsResponseItem item : response.data) {
                            if ("registration".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    currency = "$" + item.amount;
                                    bonusAmount = item.amount;
                                } else {
                                    currency = item.amount + " " + item.currency;
                                    bonusAmount = item.amount;
                                }
                            }
                        }
                    }
                    // A zero amount hides the line even when a matching item exists.
                    if (TextUtils.isEmpty(currency) || bonusAmount == 0d) {
                        bonusText.setVisibility(View.GONE);
                    } else {
                        bonusText.setText(getString(R.string.bonus_text, currency));
                    }
                    break;
                // Covers AUTHORIZED_BIO and any other state: it uses the invite reward and keeps
                // the bonus line visible in both cases.
                default:
                    if (response != null) {
                        for (RewardsResponseItem item : response.data) {
                            if ("invite".equals(item.type.toLowerCase())) {
                                if ("usd".equals(item.currency.toLowerCase())) {
                                    currency = "$" + item.amount;
                                    bonusAmount = item.amount;
                                } else {
                                    currency = item.amount + " " + item.currency;
                                    bonusAmount = item.amount;
                                }
                            }
                        }
                    }
                    // Without an invite bonus the line shows the generic "new" label; with one it
                    // shows the bonus together with the user's personal promo code.
                    if (TextUtils.isEmpty(currency) || bonusAmount == 0d) {
                        bonusText.setText(R.string.new_);
                    } else {
                        bonusText.setText(getString(R.string.entering_promo_code_bonus_text,
                                currency, Prefs.getPersonalPromoCode()));
                    }
                    // Only this branch sets these three rows visible; the other branches leave
                    // them as they were.
                    ubiCharityView.setVisibility(View.VISIBLE);
                    charityProjectView.setVisibility(View.VISIBLE);
                    storeChatsView.setVisibility(View.VISIBLE);
                    unauthView.setVisibility(View.VISIBLE);
                    unauthTitle.setText(R.string.invite_friend);
                    unauthIcon.setImageResource(R.drawable.ic_add_friends_24dp);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (unauthView != null) {
            updateView();
        }
    }

    @OnClick(R.id.registration_button)
    public void OnUnauthButtonClicked() {
        // The notice flag is saved only from the notice's own button, so closing the sheet another
        // way shows it again on the next tap.
        if (!Prefs.isNoticeDisplayed()) {
            PrivacyNoticeBottomSheet frag = new PrivacyNoticeBottomSheet();
            frag.setOnPrivacyNoticeClickListener(() -> {
                Prefs.saveNoticeDisplayed(true);
                openAuthFlow();
                frag.dismiss();
            });
            Bundle args = new Bundle();
            args.putBoolean("new", false);
            frag.setArguments(args);
            if (!frag.isAdded()) {
                frag.show(getChildFragmentManager(), PrivacyNoticeBottomSheet.class.getName());
            }
        } else {
            openAuthFlow();
        }
    }

    final void openAuthFlow() {
        // The stored auth state must be non-null, since switching on a null enum throws. States
        // not listed here do nothing. This method is also reached from the availability dialog for
        // code 100.
        switch (Prefs.getAuthState()) {
            case AUTHORIZED_NICKNAME:
            case UNAUTHORIZED:
                Intent intent = new Intent(getActivity(), AuthorizationPagerActivity.class)
                        .putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.PHONE);
                startActivity(intent);
                break;
            case AUTHORIZED_PHONE:
                Intent starIntent = new Intent(getActivity(), CameraBIOValidationActivity.class);
                startActivity(starIntent);
                break;
            case AUTHORIZED_BIO:
                startActivity(new Intent(getActivity(), ShareReferralActivity.class));
                break;
        }
    }

    /**
     * The arguments Bundle is empty; the fragment reads nothing from it.
     */
    public static Fragment newInstance() {
        EarnFragment earnFragment = new EarnFragment();
        Bundle args = new Bundle();
        earnFragment.setArguments(args);
        return earnFragment;
    }

    @OnClick(R.id.store_chats_button)
    protected void onStoreChatsClicked() {

        // A stored business ID means a store chat already exists, so only a toast is shown.
        if (Prefs.getBusinessID() != null) {
            CustomToast.showCustomToast(getContext(), getString(R.string.already_created_store_chat));
        } else {
            startActivityForResult(new Intent(getActivity(), ChatBusinessInfoActivity.class), STORE_SEARCH_REQUEST);
        }
    }

    @OnClick(R.id.bonuses_button)
    protected void onBonusesClicked() {
        Intent intent = new Intent(getActivity(), BonusesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.charity_project_button)
    protected void onCharityProjectClicked() {
        if (Prefs.getCharityProjectID() != null) {
            CustomToast.showCustomToast(getContext(), getString(R.string.already_created_charity));
        } else {
            startActivityForResult(new Intent(getActivity(), CharityProjectCreateActivity.class), CHARITY_CREATE_REQUEST);
        }
    }

    @OnClick(R.id.charity_universal_basic_income)
    protected void onUbiCharityClicked() {
        // Drops taps while an availability check is still running.
        if (isLoading) {
            return;
        }
        // The presenter reports back through showLoading, then onCheckAvailability or
        // onAvailabilityError.
        earnFragmentPresenter.checkUbiAvailability();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UBI_CHARITY_CREATE_REQUEST:
            case CHARITY_CREATE_REQUEST:
            case STORE_SEARCH_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // getActivity is null once detached. The cast requires the host to be
                    // MainActivity.
                    if (getActivity() == null) return;
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(0, true);
                }
                break;
        }
    }

    @Override
    public void onCheckAvailability(final BaseCharityResponse response) {
        // Cleared before any early return, so the basic-income row accepts taps again whatever the
        // outcome.
        isLoading = false;
        if (response == null) {
            return;
        } else if (response.getCode() == 0) {
            startActivityForResult(new Intent(getActivity(), UbiCharityExplanationActivity.class), UBI_CHARITY_CREATE_REQUEST);
            return;
        }
        final CharityUbiDialog charityUbiDialog = new CharityUbiDialog();
        charityUbiDialog.setBaseCharityResponse(response);
        charityUbiDialog.setNegativeButtonClickListener(() -> {

        });
        charityUbiDialog.setPositiveButtonClickListener(() -> {
            // The positive button routes by code: 100 reruns the auth flow, 101 opens profile
            // editing, and 102 to 104 open the bot assistant chat. Other codes do nothing.
            switch (response.getCode()) {
                case 100:
                    openAuthFlow();
                    break;
                case 101:
                    startActivity(new Intent(getActivity(), EditProfileActivity.class));
                    break;
                case 102:
                case 103:
                case 104:
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle args = new Bundle();
                    // These extras pick the bot_assistant room with status and trigger_questions
                    // set to true and the chat type BOT.
                    args.putString("room_id", "bot_assistant");
                    args.putString("name", "Nia");
                    args.putBoolean("status", true);
                    args.putBoolean("trigger_questions", true);
                    args.putSerializable("chat_type", Room.TYPE.BOT);
                    intent.putExtras(args);
                    startActivity(intent);
                    break;
            }
        });
        // Shown through getFragmentManager rather than the child manager used for the privacy
        // notice.
        if (!charityUbiDialog.isAdded()) {
            charityUbiDialog.show(getFragmentManager(), CharityUbiDialog.class.getSimpleName());
        }
    }

    @Override
    public void onAvailabilityError(Throwable throwable) {
        isLoading = false;
        // Only an HTTP error produces a toast, built from the response; other failures clear the
        // loading flag silently.
        if (throwable != null && throwable instanceof HttpException) {
            final Response response = ((HttpException) throwable).response();
            final ErrorWalletResponse errorWalletResponse = new ErrorWalletResponse(response);
            CustomToast.showCustomToast(getContext(), errorWalletResponse.getMessage());
        }
    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void showLoading() {
        // Set before the dialog appears, so a second tap arriving during the check is already
        // blocked.
        isLoading = true;
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    public void showProgressDialog() {
        // One dialog is reused for every check. It is not cancelable, so it stays up until
        // hideLoading dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.checking_availability));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // The guard covers hideLoading being called before any dialog was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
