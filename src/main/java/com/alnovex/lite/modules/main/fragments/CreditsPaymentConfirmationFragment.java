/*
 * Confirmation screen for a phone payment. It shows the stored profile's phone, looks up the
 * user's country off the main thread, and shows amounts once the router passes a PhonePayment to
 * updateView. The lookup runs on a new thread and delivers on the main thread; its subscription is
 * disposed in onDestroyView so no result lands on released views. updateView needs the views
 * bound, so it works only between onCreateView and onDestroyView, and it shows the country only if
 * the lookup has finished.
 */
package com.alnovex.lite.modules.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;
import com.alnovex.lite.models.request.Country;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.views.CreditsRouter;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.utils.CountryUtils;
import com.alnovex.lite.utils.WalletUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class CreditsPaymentConfirmationFragment extends BaseFragment {
    @BindView(R.id.local_amount)
    TextView localAmount;
    @BindView(R.id.main_amount)
    TextView mainAmount;
    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.main_currency)
    TextView mainCurrency;

    @BindView(R.id.country)
    TextView countryName;
    @BindView(R.id.balance_currency)
    TextView balanceCurrency;

    @BindView(R.id.balance_amount)
    TextView balanceAmount;
    @BindView(R.id.send_button)
    CircularProgressButton progressButton;

    private CreditsRouter creditsRouter;
    private Country country;
    /**
     * Kept so that onDestroyView can dispose a lookup still running.
     */
    private ResourceSubscriber<Country> countrySubscriber;

    public void setCreditsRouter(CreditsRouter creditsRouter) {
        this.creditsRouter = creditsRouter;
    }

    public static CreditsPaymentConfirmationFragment newInstance(CreditsRouter creditsRouter) {

        CreditsPaymentConfirmationFragment creditsFieldsFragment = new CreditsPaymentConfirmationFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_credits_payment_confirm, container, false);
        ButterKnife.bind(this, rootView);
        initContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Disposed before super, so a pending result no longer reaches the text views.
        if (countrySubscriber != null) {
            countrySubscriber.dispose();
            countrySubscriber = null;
        }
        super.onDestroyView();
    }

    private void initContent() {
        AccountProfile accountProfile = Prefs.getAccountProfile();
        if (accountProfile != null) {

            phone.setText(accountProfile.getFullPhoneNumber());
        }
        // findCountry supplies the Callable run on the new thread; the result is handled on the
        // main thread because it sets text.
        countrySubscriber = Flowable.fromCallable(CountryUtils.findCountry(getContext()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<Country>() {
                    @Override
                    public void onNext(Country country) {
                        if (country == null)
                            return;
                        countryName.setText(country.getName());
                        // Cached so that a later updateView can show the name again.
                        CreditsPaymentConfirmationFragment.this.country = country;
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick(R.id.send_button)
    protected void onSendButtonClicked() {
        // Only starts the animation; nothing is sent from here.
        progressButton.startAnimation();
    }

    private PhonePayment phonePayment;

    /**
     * phonePayment must be non-null and the views bound, as both are dereferenced.
     */
    public void updateView(PhonePayment phonePayment) {
        this.phonePayment = phonePayment;

        AccountProfile accountProfile = Prefs.getAccountProfile();
        if (accountProfile != null) {

            phone.setText(accountProfile.getFullPhoneNumber());
        }
        mainAmount.setText(WalletUtils.formatWithDecimal(phonePayment.getAmountHmq()));
        // Fills the local-amount string with the currency name, then the formatted local amount.
        localAmount.setText(getString(R.string.local_currency_without_dot, phonePayment.getCurrencyName(), WalletUtils.formatWithDecimal(phonePayment.getCurrencyAmount())));
        // Null until the lookup has delivered a country.
        if (country != null) {
            countryName.setText(country.getName());
        }
    }
}
