/*
 * Shows the confirmation screen for a phone top-up payment. It fills the user's phone, balance and
 * country from local storage and a background lookup, and takes the chosen PhonePayment through
 * updateView. When the send button is pressed, it sends the payment through PhonePaymentPresenter.
 * The presenter reports back through the PhonePaymentView callbacks; both success and error wait
 * 300 ms and animate the progress button to a done or failed state, and success then closes the
 * host activity. A send click does nothing until updateView has stored a payment.
 */
package com.alnovex.lite.modules.main.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.chat.utils.ImageUtils;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;
import com.alnovex.lite.custom_views.circular_progress_button.OnAnimationEndListener;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.presenters.PhonePaymentPresenter;
import com.alnovex.lite.modules.main.views.PhonePaymentRouter;
import com.alnovex.lite.modules.main.views.PhonePaymentView;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.response.FeaturesResponse;
import com.alnovex.lite.utils.CountryUtils;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.WalletUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

public class PhonePaymentConfirmationFragment extends BaseFragment implements PhonePaymentView {

  @BindView(R.id.phone) TextView phone;
  @BindView(R.id.main_amount) TextView mainAmount;
  @BindView(R.id.main_currency) TextView mainCurrency;
  @BindView(R.id.local_amount) TextView localAmount;
  @BindView(R.id.send_button) CircularProgressButton progressButton;
  @BindView(R.id.country) TextView countryName;
  @BindView(R.id.balance_amount) TextView balanceAmount;
  @BindView(R.id.balance_currency) TextView balanceCurrency;
  /**
   * Set by updateView and read on send; null means no amount has been chosen yet.
   */
  private PhonePayment phonePayment;
  private PhonePaymentPresenter phonePaymentPresenter;
  private PhonePaymentRouter phonePaymentRouter;
  /**
   * Filled by the background country lookup; it stays null until the lookup delivers a non-null
   * country, and while null updateView leaves the country text as it is.
   */
  private Country country;
  /**
   * Kept so onDestroyView can cancel the lookup and stop onNext from writing to views after they
   * are gone.
   */
  private Disposable countrySubscription;

  public static PhonePaymentConfirmationFragment newInstance(PhonePaymentRouter router) {
    PhonePaymentConfirmationFragment fragment = new PhonePaymentConfirmationFragment();
    fragment.setPhonePaymentRouter(router);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter gets this fragment as its view, so its results come back through the onPayment
    // and onGetFeatures callbacks below.
    phonePaymentPresenter = new PhonePaymentPresenter(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_phone_payment_confirm, container, false);
    ButterKnife.bind(this, view);
    final AccountProfile profile = Prefs.getAccountProfile();
    if (profile != null) {
      phone.setText(profile.getFullPhoneNumber());
    }
    balanceAmount.setText(WalletUtils.formatWithBigDecimals(Prefs.getUserBalanceAmount()));

    // The country lookup runs on a new thread and its result is delivered on the main thread,
    // where the text view is updated.
    countrySubscription = Flowable.fromCallable(CountryUtils.findCountry(getContext()))
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResourceSubscriber<Country>() {
          @Override public void onNext(Country country) {
            if (country == null) return;
            countryName.setText(country.getName());
            PhonePaymentConfirmationFragment.this.country = country;
          }

          // A failed lookup leaves the country text blank and shows no message.
          @Override public void onError(Throwable t) {
          }

          @Override public void onComplete() {
          }
        });
    return view;
  }

  @Override public void onDestroyView() {
    // Disposing before super keeps a late onNext from writing to views of the destroyed layout.
    if (countrySubscription != null) countrySubscription.dispose();
    super.onDestroyView();
  }

  public void setPhonePaymentRouter(PhonePaymentRouter router) {
    this.phonePaymentRouter = router;
  }

  @OnClick(R.id.send_button) protected void onSendButtonClicked() {
    if (phonePayment != null) {
      final JsonObject jsonParams = new JsonObject();
      // Only amount and accountId go into the request; the phone number shown on screen is not
      // part of it.
      jsonParams.addProperty("amount", phonePayment.getDecimalHmqAmount());
      jsonParams.addProperty("accountId", Prefs.getAccountId());
      // The animation starts before the request, so the button shows progress until
      // onPaymentSuccess or onPaymentError reverts it.
      progressButton.startAnimation();
      phonePaymentPresenter.makePayment(jsonParams);
    }
  }

  /**
   * phonePayment must be non-null, because its amounts are read right away. Profile and balance
   * are read again, so the screen reflects storage at the moment the page is shown.
   */
  public void updateView(PhonePayment phonePayment) {
    this.phonePayment = phonePayment;
    final AccountProfile profile = Prefs.getAccountProfile();
    if (profile != null) {
      phone.setText(profile.getFullPhoneNumber());
    }
    balanceAmount.setText(WalletUtils.formatWithBigDecimals(Prefs.getUserBalanceAmount()));
    mainAmount.setText(WalletUtils.formatWithDecimal(phonePayment.getAmountHmq()));
    // The local_currency_without_dot string is filled with the currency name first, then the
    // formatted local amount.
    localAmount.setText(getString(R.string.local_currency_without_dot,
        phonePayment.getCurrencyName(),
        WalletUtils.formatWithDecimal(phonePayment.getCurrencyAmount())));

    if (country != null) {
      countryName.setText(country.getName());
    }
    // Both the stored params text and the visible text are reset, so an earlier try-again label
    // from a failed send is replaced.
    progressButton.setParamsText(getString(R.string.send_money));
    progressButton.setText(getString(R.string.send_money));
  }

  @Override
  public void onPaymentSuccess(Object obj) {
    // Returns early if the fragment is already detached; the delayed block checks this again.
    if (getContext() == null) return;
    // new Handler() binds to the calling thread's Looper, so the block runs on that thread after
    // 300 ms; the fragment may detach in the meantime, hence the second check.
    new Handler().postDelayed(() -> {
      if (getContext() == null) return;

      CustomToast.showCustomToast(getContext(), getString(R.string.success));

      progressButton.doneLoadingAnimation(Color.parseColor("#01a2ff"),
          ImageUtils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_white_done_134));
      // Finishing the activity waits for the revert animation to end, so the done icon is visible
      // before the screen closes.
      progressButton.revertAnimationWithListener(new OnAnimationEndListener() {
        @Override
        public void onAnimationEnd() {
          if (getActivity() != null) getActivity().finish();
        }
      });
    }, 300);
  }

  @Override
  public void onPaymentError(Throwable t) {
    // Same detach checks as on success, before and after the 300 ms delay.
    if (getContext() == null) return;
    new Handler().postDelayed(() -> {
      if (getContext() == null) return;
      progressButton.doneLoadingAnimation(Color.parseColor("#E81F38"),
          ImageUtils.getBitmapFromVectorDrawable(getContext(), R.drawable.ic_close_white_134));
      // The button label becomes the try-again text, and phonePayment is kept, so pressing send
      // again resends the same payment.
      progressButton.setParamsText(getContext().getString(R.string.try_again_please));
      progressButton.revertAnimation();
      // Only HTTP errors carry a server body; other failures, such as a null throwable or an
      // IOException, end here with the red button and no toast.
      if (t == null || !(t instanceof HttpException)) {
        return;
      }
      final HttpException e = (HttpException) t;
      // ErrorResponse wraps the failed HTTP response, and its code chooses which toast text is
      // shown below.
      final ErrorResponse response = new ErrorResponse<>(e.response());
      // For these server error codes the server's own message is shown
      switch (response.getCode()) {
        case 1100:
        case 1101:
        case 1102:
        case 1103:
        case 1104:
          CustomToast.showCustomToast(getContext(), response.getMessage());
          break;
        // Any other code, for example 1200, shows the generic error string instead of the server's
        // message.
        default:
          CustomToast.showCustomToast(getContext(), getString(R.string.error));
      }
    }, 300);
  }

  @Override
  public void onGetFeaturesSuccess(FeaturesResponse response) {

  }

  @Override
  public void onGetFeaturesError(Throwable t) {

  }

  /**
   * Resets the pending payment and every displayed text, and sets the button's params text back to
   * the default send label.
   */
  private void clearViews() {
    phonePayment = null;
    phone.setText("");
    balanceAmount.setText("");
    countryName.setText("");
    mainAmount.setText("");
    mainCurrency.setText("");
    localAmount.setText("");
    progressButton.setParamsText(getString(R.string.send_money));
  }
}
