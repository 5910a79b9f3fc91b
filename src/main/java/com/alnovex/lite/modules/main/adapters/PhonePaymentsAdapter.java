/*
 * Shows a mixed list of PhonePayment entries in which each entry's getType picks between a header
 * row and a payment row. getItemViewType feeds that type to onCreateViewHolder, which inflates the
 * header layout for type 1 and the payment layout for every other value. onBindViewHolder then
 * fills the holder according to its class. Header rows can show the stored user balance, and
 * payment rows show the amount plus the local currency value and report taps to the listener.
 */
package com.alnovex.lite.modules.main.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.WalletUtils;

import java.util.List;

public class PhonePaymentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ItemClickListener<PhonePayment> clickListener;
    private Context context;
    private List<PhonePayment> phonePayments;
    private LayoutInflater layoutInflater;

    public PhonePaymentsAdapter(Context context, List<PhonePayment> phonePayments,
                                ItemClickListener<PhonePayment> clickListener) {
        this.context = context;
        this.phonePayments = phonePayments;
        this.clickListener = clickListener;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 1 selects the header; any other type, for example 0 or 2, produces a
        // PaymentItemHolder.
        if (viewType == 1) {
            View v = layoutInflater.inflate(R.layout.item_phone_payment_header, parent, false);
            return new PaymentHeaderHolder(v);
        } else {
            View v = layoutInflater.inflate(R.layout.item_phone_payment, parent, false);
            return new PaymentItemHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final PhonePayment payment = phonePayments.get(i);
        if (holder instanceof PaymentHeaderHolder) {
            PaymentHeaderHolder headerHolder = (PaymentHeaderHolder) holder;
            // Both branches set visibility because holders are recycled. The balance is read from
            // Prefs on every bind, so rebinding a header shows the current stored value.
            if (payment.isShowBalance()) {
                String balance = Prefs.getUserBalanceAmount();
                headerHolder.amount.setText(WalletUtils.formatWithBigDecimals(balance));
                headerHolder.balanceView.setVisibility(View.VISIBLE);
                headerHolder.divider.setVisibility(View.VISIBLE);
            } else {
                headerHolder.balanceView.setVisibility(View.GONE);
                headerHolder.divider.setVisibility(View.GONE);
            }
            headerHolder.headerTitle.setText(payment.getHeaderTitle());
            headerHolder.headerSubtitle.setText(payment.getHeaderSubTitle());
        } else if (holder instanceof PaymentItemHolder) {
            PaymentItemHolder itemHolder = (PaymentItemHolder) holder;
            itemHolder.amount.setText(WalletUtils.formatWithDecimal(payment.getAmountHmq()));
            // The local_currency_without_dot string is formatted with two arguments: the currency
            // name and the formatted currency amount.
            itemHolder.localAmount.setText(context.getString(R.string.local_currency_without_dot,
                    payment.getCurrencyName(), WalletUtils.formatWithDecimal(payment.getCurrencyAmount())));

            // The listener receives the payment and the index i captured at bind time, not a
            // position read when the tap happens.
            itemHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClicked(payment, i);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type decides the holder class, so the types in the list must line up
        // with what onCreateViewHolder creates.
        return phonePayments.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return phonePayments.size();
    }

    /**
     * The fields are package-private so the header binding can assign them directly.
     */
    class PaymentHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.header_subtitle)
        TextView headerSubtitle;
        @BindView(R.id.header_title)
        TextView headerTitle;
        @BindView(R.id.balance_view)
        View balanceView;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.currency)
        TextView currency;

        PaymentHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are package-private so the item binding can assign them; the constructor binds
     * them before any bind call uses this holder.
     */
    class PaymentItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.currency)
        TextView currency;
        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.local_amount)
        TextView localAmount;
        @BindView(R.id.content)
        View content;

        PaymentItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
