/*
 * Dialog for donating funds to a charity project. It shows the user's token balance and sends a
 * donation request through a CharityDetailsPresenter, which reports back through the
 * CharityDetailsView callbacks. Before the layout is created, the caller must hand it a
 * CharityResponse, which supplies the name, owner id and room id. The balance is requested when
 * the layout is created and again whenever retry is tapped. The donate button drives a progress
 * animation that ends in success, which finishes the host activity with RESULT_OK, or in failure,
 * which resets the button for another try.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.utils.ImageUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AutoFormatEditText;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.chat.presenters.CharityDetailsPresenter;
import com.alnovex.lite.modules.chat.views.CharityDetailsView;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.main.activities.WebViewActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.BaseChatResponse;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.spans.InternalURLSpanNoUnderLine;

import java.math.BigDecimal;

import retrofit2.HttpException;

public class DonateFundsDialog extends BaseDialogFragment implements CharityDetailsView {
  @BindView(R.id.donate_input)
  AutoFormatEditText donateInput;

  @BindView(R.id.currency)
  TextView currency;

  @BindView(R.id.project_name)
  TextView projectName;

  @BindView(R.id.donate_button)
  CircularProgressButton donateButton;

  @BindView(R.id.before_point)
  TextView beforePoint;

  @BindView(R.id.after_point)
  TextView afterPoint;

  @BindView(R.id.balance_progress)
  ProgressBar balanceProgress;

  @BindView(R.id.retry_balance)
  ImageView retryBalance;

  @BindView(R.id.comment_input)
  EditText commentInput;

  @BindView(R.id.fee_text)
  TextView feeText;

  @BindView(R.id.privacy_text)
  TextView privacyText;

  private CharityDetailsPresenter charityDetailsPresenter;
  /**
   * Read in onLayoutCreated and onDonateButtonClicked without a null check, so setCharityResponse
   * must be called before the dialog's layout is created.
   */
  private CharityResponse charityResponse;

  public void setCharityResponse(CharityResponse charityResponse) {
    this.charityResponse = charityResponse;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created here rather than in onLayoutCreated because both the balance
    // request and the donate request go through it, and getUserBalance runs from onLayoutCreated.
    charityDetailsPresenter = new CharityDetailsPresenter(getContext(),
        this);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.dialog_donate_funds;
  }

  @Override
  public final void onLayoutCreated(View v) {
    getUserBalance();
    projectName.setText(charityResponse.getName());
    donateInput.setSelectorButton(donateButton);
    // Starts disabled; the input field was given this button through setSelectorButton, presumably
    // to enable it once there is an amount.
    donateButton.setEnabled(false);
    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    String fullText = getString(R.string.donation_privacy_text);
    // This local SpannableString shadows the privacyText field, which is why the field is reached
    // through this.privacyText further down.
    SpannableString privacyText = new SpannableString(
        Html.fromHtml(getString(R.string.donation_privacy_text)));
    // The clickable span covers the first occurrence of the terms text inside the raw privacy
    // string, from its index up to index plus length; tapping it opens WebViewActivity with the
    // terms address under the "NAME" extra. The privacy string must contain the terms text, or
    // indexOf returns -1 for the span start.
    privacyText.setSpan(new InternalURLSpanNoUnderLine(v1 -> {
      startActivity(new Intent(getContext(), WebViewActivity.class)
          .putExtra("NAME", "https://terms.example/legal/user-terms-of-service"));
    }), fullText.indexOf(getString(R.string.donation_privacy_terms_text)),
        (fullText.indexOf(getString(R.string.donation_privacy_terms_text)) +
            getString(R.string.donation_privacy_terms_text).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.privacyText.setText(privacyText);
    this.privacyText.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.blue_code));
  }

  @OnClick(R.id.donate_button)
  protected void onDonateButtonClicked() {
    // Empty input or an amount that parses to zero returns early, so no request is sent and the
    // dialog stays cancelable.
    String stripedSum = WalletUtils.extractDigits(donateInput.getText().toString());
    if (TextUtils.isEmpty(stripedSum))
      return;
    if (Double.parseDouble(stripedSum) == 0)
      return;
    JsonObject requestData = new JsonObject();
    requestData.addProperty("Message", commentInput.getText().toString());
    requestData.addProperty("From", charityResponse.getOwnerId());
    // The amount comes from the formatted value with spaces stripped, and is wrapped in BigDecimal
    // to keep the exact decimal digits instead of going through double.
    requestData.addProperty("Amount",
        new BigDecimal(WalletUtils.stripSpaces(donateInput.getFormattedValue())));
    requestData.addProperty("Currency", "HMQ");
    // The dialog cannot be dismissed while the request is in flight; onDonateSuccess and
    // onDonateError both make it cancelable again.
    setCancelable(false);
    donateButton.startAnimation();
    charityDetailsPresenter.donateFunds(charityResponse.getRoomId(), requestData);
  }

  @Override
  public void onDonateSuccess(BaseChatResponse response) {
    setCancelable(true);
    donateButton.doneLoadingAnimation(Color.parseColor("#01a2ff"),
        ImageUtils.getBitmapFromVectorDrawable(
            getContext(), R.drawable.ic_white_done_134));
    // The activity is finished only after the button's revert animation ends, and only if the
    // dialog is still attached to an activity.
    donateButton.revertAnimationWithListener(() -> {
      if (getActivity() != null) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    });
  }

  @Override
  public void onDonateError(Throwable e) {
    setCancelable(true);
    donateButton.doneLoadingAnimation(Color.parseColor("#E81F38"),
        ImageUtils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_close_white_134));
    donateButton.setParamsText(getContext().getString(R.string.try_again_please));
    donateButton.revertAnimation();
    // Only HTTP errors show a toast, with the server's error message; any other error just resets
    // the button with the retry text.
    if (e != null)
      if (e instanceof HttpException)
        CustomToast.showCustomToast(getContext(),
            new ErrorResponse<>(((HttpException) e).response()).getMessage());
  }

  @Override
  public void onBalanceResponse(BaseResponse<Balance> balanceResponse) {
    retryBalance.setVisibility(View.GONE);
    balanceProgress.setVisibility(View.GONE);
    Balance balance = balanceResponse.getPayload();
    // The raw amount string is saved unscaled; only the displayed value is divided.
    Prefs.saveWalletAddress(balance.getAddress());
    Prefs.saveUserBalanceAmount(balance.getTokenCurrency().getAmount());
    String amount = WalletUtils.formatWithDecimal(
        (Double.parseDouble(balance.getTokenCurrency().getAmount()) / 1000 / 1000) / 100);
    String[] splittedString = amount.split("\\.");
    // split always returns at least one element, so this branch always runs. splittedString[1]
    // throws when the formatted amount has no point. A one-digit fraction is padded with a "0".
    if (splittedString.length > 0) {
      beforePoint.setText(getString(R.string.balance_amount, splittedString[0]));
      if (splittedString[1].length() > 1) {
        afterPoint.setText(splittedString[1]);
      } else {
        afterPoint.setText(splittedString[1] + "0");
      }
    } else {
      afterPoint.setText("0.");
      afterPoint.setText("00");
    }
  }

  @Override
  public void onBalanceError(Throwable throwable) {
    balanceProgress.setVisibility(View.GONE);
    // Swaps the spinner for the retry icon so the user can tap to request the balance again.
    retryBalance.setVisibility(View.VISIBLE);
    NetworkError.processError((BaseActivity) getActivity(), throwable);
  }

  private void getUserBalance() {
    // The balance is requested only in the AUTHORIZED_BIO auth state; in any other state nothing
    // is sent and neither balance callback runs.
    if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
      return;
    }
    charityDetailsPresenter.getBalance(Prefs.getAccountId());
  }

  @OnClick(R.id.retry_balance)
  protected void onRetryBalanceClicked() {
    retryBalance.setVisibility(View.GONE);
    // The spinner is shown before the request so it covers the wait until onBalanceResponse or
    // onBalanceError hides it.
    balanceProgress.setVisibility(View.VISIBLE);
    getUserBalance();
  }

  @Override
  public void onDestroy() {
    donateButton.dispose();
    super.onDestroy();
    // The presenter is shut down after the fragment's own teardown, following the button's dispose
    // call.
    charityDetailsPresenter.onDestroy();
  }
}
