/*
 * Fills one transaction row. It converts the stored amount to a display value, picks the status
 * text and icon from the transaction's type and status, and prefixes a sign. It also formats the
 * timestamp and forwards taps on the content view to the click listener supplied at construction.
 */
package com.alnovex.lite.modules.main.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.WalletUtils;

import java.util.Date;

public class UserTransactionBody extends RecyclerItemHolder<UserTransaction> {
    /**
     * May be null; the click handler checks it before calling.
     */
    ItemClickListener<UserTransaction> clickListener;
    @BindView(R.id.content)
    View contentView;
    @BindView(R.id.type_image)
    ImageView transactionTypeImage;
    @BindView(R.id.transaction_status)
    TextView transactionStatus;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.timestamp)
    TextView timestamp;

    public UserTransactionBody(Context applicationContext, View view, ItemClickListener<UserTransaction> item) {
        super(applicationContext, view);
        // Binds the @BindView fields to views inside this row's layout.
        ButterKnife.bind(this, view);
        this.clickListener = item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(final UserTransaction body, final int position) {
        super.initViews(body, position);
        // Divides the raw amount by 10^8 before formatting, so 150000000 becomes 1.5.
        String amountString = WalletUtils.formatWithDecimal(body.getAmount() / 1E08);
        String sign = "";
        // type 1 is outgoing, anything else incoming; status 0 pending, 1 confirmed, else failed
        if (body.getType() == 1) {
            switch (body.getStatus()) {
                case 0:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.outgoing));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_clock_gray);
                    break;
                case 1:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.sent_title));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_vertical_align_top_24dp);
                    break;
                default:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.transaction_failed));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_red_close);
                    break;
            }
            // Outgoing rows get a minus sign whatever their status, failed ones included.
            sign = "-";
        } else {
            switch (body.getStatus()) {
                case 0:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.incoming));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_clock_gray);
                    break;
                case 1:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.you_received));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_vertical_align_bottom_24dp);
                    break;
                default:
                    transactionStatus.setText(getContext().getString(com.alnovex.lite.R.string.transaction_failed));
                    transactionTypeImage.setImageResource(com.alnovex.lite.R.drawable.ic_red_close);
                    break;
            }
            // Every row that is not type 1, failed ones included, gets a plus sign.
            sign = "+";
        }

        // The sign is prepended to the local_currency_without_dot resource, filled with the
        // formatted amount and the literal code HMQ.
        amount.setText(sign + getContext().getString(com.alnovex.lite.R.string.local_currency_without_dot, amountString, "HMQ"));

        // The timestamp is treated as seconds: multiplying by 1000L gives milliseconds in long
        // arithmetic, so 1600 becomes 1600000 ms before it is formatted as day, month name, year
        // and 24-hour time.
        timestamp.setText(DateTool.getDate(new Date(body.getTimestamp() * 1000L), "dd MMMM yyyy, HH:mm"));
        // A new listener is set on each bind, so a recycled holder reports the transaction and
        // position it currently shows.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClicked(body, position);
                }
            }
        });
    }
}
