/*
 * Renders a wallet card with a token balance, a local-currency balance, a pending-transaction line
 * and an error or instruction text. The host configures it through setters before the view is
 * created (close and wallet click listeners, a Balance and a wallet state), and onCreateView reads
 * them once. The wallet state combined with the stored auth state decides which message shows and
 * whether the balance is filled in. While the fragment is resumed, a local broadcast receiver for
 * "ACTION_UPDATE_BALANCE" overwrites the balances with ready-formatted strings taken from the
 * intent extras.
 */
package com.alnovex.lite.modules.main.fragments;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.modules.chat.fragments.ChatBaseFragment;
import com.alnovex.lite.modules.main.activities.MainActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.WalletUtils;

public class WalletCardFragment extends ChatBaseFragment {

    /**
     * Created by ButterKnife.bind in onCreateView and released in onDestroy; onDestroy requires
     * that onCreateView ran first, or this is null.
     */
    private Unbinder unbinder;

    @BindView(R.id.balance_amount)
    TextView balanceMain;

    @BindView(R.id.error_text)
    TextView errorText;

    @BindView(R.id.incoming_funds_text)
    TextView incomingFundsText;

    @BindView(R.id.balance_usd)
    TextView balanceLocal;

    @BindView(R.id.close)
    View closeView;

    /**
     * Both listeners are read only in onCreateView, so they must be set before the view is created
     * to take effect.
     */
    private View.OnClickListener onCloseClickListener;
    private View.OnClickListener onWalletClickListener;

    /**
     * Defaults to AVAILABLE, so a card with no state set goes straight to the auth-state checks.
     */
    private MainActivity.WalletStates walletStates = MainActivity.WalletStates.AVAILABLE;

    private Balance balance;
    /**
     * Uses the balance extras as they arrive, unlike updateBalance, which scales raw amounts; only
     * pending_balance is scaled, inside updatePendingBalance. The "0.00"/"USD" defaults apply only
     * to a null intent, and a missing extra yields null instead. It returns early while the
     * fragment is being removed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isRemoving()) {
                return;
            }
            String balance = "0.00";
            String balanceLocal = "0.00";
            String localCurrency = "USD";
            String pendingAmount = null;
            if (intent != null) {
                balance = intent.getStringExtra("main_balance");
                balanceLocal = intent.getStringExtra("local_balance");
                localCurrency = intent.getStringExtra("local_currency");
                pendingAmount = intent.getStringExtra("pending_balance");
            }

            // The qualified WalletCardFragment.this is needed because the local strings balance
            // and balanceLocal shadow the fields of the same names.
            WalletCardFragment.this.balanceMain.setText(
                    getString(R.string.local_currency_without_dot, balance, "HMQ"));

            WalletCardFragment.this.balanceLocal.setText(
                    getString(R.string.local_currency_without_dot, balanceLocal, localCurrency));
            updatePendingBalance(pendingAmount);
        }
    };

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    /**
     * Read only by updateBalance during onCreateView, so setting a balance later does not refresh
     * the displayed text.
     */
    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public void setWalletStates(MainActivity.WalletStates walletStates) {
        this.walletStates = walletStates;
    }

    public void setOnWalletClickListener(View.OnClickListener onWalletClickListener) {
        this.onWalletClickListener = onWalletClickListener;
    }

    public static WalletCardFragment newInstance() {
        return new WalletCardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The close view keeps whatever click behavior the layout gives it unless a listener was
        // supplied.
        if (onCloseClickListener != null) {
            closeView.setOnClickListener(onCloseClickListener);
        }
        // UNAVAILABLE and BLOCKED show a fixed message with no wallet click. AVAILABLE defers to
        // the auth state. Any other state shows the unavailable message but still fills in the
        // balance.
        switch (walletStates) {
            case UNAVAILABLE: {
                errorText.setText(getString(R.string.wallet_is_not_available_for_country));
                errorText.setVisibility(View.VISIBLE);
                if (onWalletClickListener != null) {
                    errorText.setOnClickListener(null);
                }
                break;
            }
            case BLOCKED: {
                errorText.setText(getString(R.string.your_wallet_is_blocked));
                errorText.setVisibility(View.VISIBLE);
                if (onWalletClickListener != null) {
                    errorText.setOnClickListener(null);
                }
                break;
            }
            case AVAILABLE: {
                // Unauthorized and nickname users see the registration text, and phone-authorized
                // users see the biometric instruction; both texts become clickable through the
                // wallet listener. Any other auth state hides the text and shows the balance.
                switch (Prefs.getAuthState()) {
                    case UNAUTHORIZED:
                    case AUTHORIZED_NICKNAME: {
                        errorText.setText(getString(R.string.register_desc));
                        errorText.setVisibility(View.VISIBLE);
                        if (onWalletClickListener != null) {
                            errorText.setOnClickListener(onWalletClickListener);
                        }
                        break;
                    }
                    case AUTHORIZED_PHONE: {
                        errorText.setText(getString(R.string.pass_bio_instruction));
                        errorText.setVisibility(View.VISIBLE);
                        if (onWalletClickListener != null) {
                            errorText.setOnClickListener(onWalletClickListener);
                        }
                        break;
                    }
                    default: {
                        // Clearing the text matters because updatePendingBalance hides errorText
                        // only while its text is empty.
                        errorText.setText("");
                        errorText.setVisibility(View.GONE);
                        updateBalance();
                        if (onWalletClickListener != null) {
                            errorText.setOnClickListener(null);
                        }
                        break;
                    }
                }
                break;
            }
            default: {
                errorText.setText(getString(R.string.wallet_is_not_available_for_country));
                errorText.setVisibility(View.VISIBLE);
                updateBalance();
                if (onWalletClickListener != null) {
                    errorText.setOnClickListener(null);
                }
                break;
            }
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void updateBalance() {
        String balance = "0.00";
        String balanceLocal = "0.00";
        String localCurrency = "USD";
        if (this.balance != null) {
            double tempAmount = Double.parseDouble(this.balance.getTokenCurrency().getAmount()) / 10E7;
            balance = WalletUtils.formatWithDecimal(tempAmount);
            if (this.balance.getLocalCurrency() != null) {
                localCurrency = this.balance.getLocalCurrency().getCurrency();
                tempAmount = Double.parseDouble(this.balance.getLocalCurrency().getAmount()) / 10E7;
                balanceLocal = WalletUtils.formatWithDecimal(tempAmount);
            } else if (this.balance.getDefaultCurrency() != null) {
                localCurrency = this.balance.getDefaultCurrency().getCurrency();
                tempAmount = Double.parseDouble(this.balance.getDefaultCurrency().getAmount()) / 10E7;
                balanceLocal = WalletUtils.formatWithDecimal(tempAmount);
            }
            String amount = null;
            // Only an empty value or the exact string "0" counts as no pending amount; anything
            // else goes on to be parsed.
            if (!TextUtils.isEmpty(this.balance.getPending()) && !"0".equals(this.balance.getPending())) {
                amount = this.balance.getPending();
            }
            updatePendingBalance(amount);
        }

        this.balanceMain.setText(
                getString(R.string.local_currency_without_dot, balance, "HMQ"));

        this.balanceLocal.setText(
                getString(R.string.local_currency_without_dot, balanceLocal, localCurrency));

    }

    /**
     * Pairs with onResume, so the receiver is registered only while resumed, and broadcasts sent
     * while paused are not received.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(getContext() == null || broadcastReceiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getContext() == null || broadcastReceiver == null) {
            return;
        }
        // The action string must match the one used by whoever sends the balance broadcast.
        IntentFilter intentFilter = new IntentFilter("ACTION_UPDATE_BALANCE");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * A null value clears and hides the pending line. Otherwise the amount is scaled like
     * updateBalance. Zero or more uses the incoming label with a "+" added, so "50000000" shows
     * "+0.5 HMQ" after formatting. A negative amount uses the outgoing label with no sign added.
     * errorText is hidden only when empty, so messages set in onCreateView stay visible.
     */
    private void updatePendingBalance(String balance) {
        if (balance != null) {
            double tempAmount = Double.parseDouble(balance) / 10E7;
            String formatted = WalletUtils.formatWithDecimal(tempAmount);
            StringBuilder sb = new StringBuilder();
            if (tempAmount >= 0) {
                sb.append(getString(R.string.incoming_transaction));
                sb.append("\n");
                sb.append("+");
            } else {
                sb.append(getString(R.string.outgoing_transaction));
                sb.append("\n");
            }
            sb.append(formatted)
                    .append(" HMQ");
            // Sets the leading icon each time the line is shown.
            incomingFundsText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(),
                    R.drawable.ic_blocked_white), null, null, null);
            incomingFundsText.setText(sb);
            incomingFundsText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(errorText.getText())) {
                errorText.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(errorText.getText())) {
                errorText.setVisibility(View.GONE);
            }
            incomingFundsText.setVisibility(View.GONE);
            incomingFundsText.setText("");
        }
    }

    /**
     * Releases the bindings set up in onCreateView, after which the bound view fields are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
