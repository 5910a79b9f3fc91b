/*
 * Renders a transaction message card. initViews stores the item and its
 * MessageTransactionBotContent, fills the address, colors the row for selection and wires click
 * and long click on the container to the OnMessagesClickListener. For content type 0 it styles the
 * card by direction, 0 as received and 1 as sent, and records in myTransaction whether the user
 * sent it before setTransactionStatus picks the status icon and caption from that flag and the
 * content status. displayContent then writes the token amount split at the decimal point and the
 * USD value. The flags must be set before setTransactionStatus runs, because it reads them to
 * choose the icon.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.modules.chat.views.OnMessagesClickListener;
import com.alnovex.lite.storage.models.ui.MessageTransactionBotContent;
import com.alnovex.lite.utils.WalletUtils;

public class ChatMessageTransactionBotHolder extends ChatMessageHolder {

    @BindView(R.id.text)            TextView text;
    @BindView(R.id.token_balance_int) TextView transactionAmountBeforePoint;
    @BindView(R.id.token_balance_float) TextView transactionAmountAfterPoint;
    @BindView(R.id.currency_balance) TextView currencyValue;
    @BindView(R.id.transactionStatus) ImageView transactionStatus;
    @BindView(R.id.linearLayout2) ConstraintLayout mainView;
    @BindView(R.id.address) TextView address;
    @BindView(R.id.separator) View separator;
    @BindView(R.id.status_view) View statusView;
    @BindView(R.id.status_text) TextView statusText;
    @BindView(R.id.sender_id) TextView fromOrTo;
    @BindView(R.id.container) View container;

    MessageTransactionBotContent content;
    public boolean isSelected;
    private ChatActivity activity;


    /**
     * Read by setTransactionStatus to choose between the send and ask icons; initViews assigns
     * them only on the type 0 path, so other types leave whatever values this holder held before.
     */
    private boolean myTransaction, myTransactionRequest;

    private Context mContext;

    private View parentView;
    private ChatMessageRecyclerItem data;

    OnMessagesClickListener clickListener;

    public ChatMessageTransactionBotHolder(Context context, final View itemView, ChatActivity activity, OnMessagesClickListener clickListener) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);

        this.activity = activity;
        this.mContext = context;
        this.clickListener = clickListener;
        this.parentView = itemView;
    }

    @Override
    public void initViews(final ChatMessageRecyclerItem item, final int position) {
        super.initViews(item, position);
        data = item;
        this.content = (MessageTransactionBotContent) item.getMessage().getContent();
        address.setText(((MessageTransactionBotContent) item.getMessage().getContent()).address());

        // Set on every bind so a recycled row drops a previous item's highlight.
        isSelected = item.isSelected();
        parentView.setBackgroundColor(
                ContextCompat.getColor(mContext, isSelected ? R.color.chat_message_selected_color : android.R.color.transparent)
        );

        // Null is passed in place of a holder, so listeners get only the container, item, position
        // and text view for this card.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMessageClicked(container, null, item, position, text);
                }
            }
        });

        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener exists; otherwise false lets
                // default handling continue.
                if (clickListener != null) {
                    clickListener.onMessageLongClicked(container, null, item, position, text);
                    return true;
                }
                return false;
            }
        });

        // Only type 0 gets direction styling and a status icon; any other type goes straight to
        // displayContent.
        if (content.type() == 0) {

            myTransactionRequest = false;

            // Direction 0 shows a received card with a "from" label and direction 1 a sent card
            // with a "to" label; any other direction changes none of these views.
            switch (content.direction()) {

                case 0:

                    transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                    transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                    currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                    mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                    text.setVisibility(View.VISIBLE);
                    text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                    text.setTypeface(null, Typeface.NORMAL);
                    separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));

                    myTransaction = false;

                    // SRC_IN tints the status drawable chosen by setTransactionStatus so that only
                    // the icon's opaque shape takes the color.
                    transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                    setTransactionStatus(content);

                    text.setText(getContext().getString(R.string.you_received));
                    fromOrTo.setText(getContext().getString(R.string.from_lower));


                    myTransaction = false;

                    setTransactionStatus(content);

                    break;
                case 1:

                    transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                    transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                    currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                    mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                    text.setVisibility(View.VISIBLE);
                    text.setText(getContext().getString(R.string.you_sent_money));
                    text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                    separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                    text.setTypeface(null, Typeface.NORMAL);
                    // Marks the card as the user's own, so a completed status shows the send icon.
                    // Example: direction 1 with status 1 gives ic_chat_send_transaction, while
                    // direction 0 with status 1 gives ic_chat_ask_transaction.
                    myTransaction = true;
                    transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                    setTransactionStatus(content);

                    text.setText(getContext().getString(R.string.sent_title));
                    fromOrTo.setText(getContext().getString(R.string.to_lower));

                    myTransaction = true;

                    setTransactionStatus(content);

                    break;
            }

        }

        displayContent(content);
    }

    /**
     * The raw HMQ amount is divided by 1E08 as a float, so 150000000 becomes 1.5 before
     * formatting; if that formats as "1.50", the two views read "1." and "50 HMQ".
     */
    private void displayContent(MessageTransactionBotContent content) {
        String hmqBalance = WalletUtils.formatWithDecimal(content.amountHmq() / 1E08F);
        // Index 0 is the whole part and index 1 the fraction. Indexing 1 throws if the formatted
        // string has no dot.
        String balanceBeforePoint = hmqBalance.split("\\.")[0];
        String balanceAfterPoint = hmqBalance.split("\\.")[1];
        transactionAmountBeforePoint.setText(new StringBuilder().append(balanceBeforePoint).append("."));
        transactionAmountAfterPoint.setText(new StringBuilder(balanceAfterPoint).append(" HMQ"));
        // The USD value is formatted as stored.
        hmqBalance = WalletUtils.formatWithDecimal(content.amountUSD());
        currencyValue.setText(hmqBalance + " USD");
    }

    /**
     * Status 0 shows a clock with a waiting caption, 1 hides the status row and picks the send
     * icon only for the user's own transaction that is not a request, otherwise the ask icon.
     */
    private void setTransactionStatus(MessageTransactionBotContent content) {

        // Any status other than 0 or 1 keeps this failed icon and text, and shows statusView.
        int drawable = R.drawable.ic_red_close;
        statusText.setText(getContext().getString(R.string.transaction_failed));

        switch (content.status()) {
            case 0:
                drawable = R.drawable.ic_clock;
                statusView.setVisibility(View.VISIBLE);
                statusText.setText(getContext().getString(R.string.waiting_for_blockchain));
                break;
            case 1:

                // The failed caption set above stays in statusText, but the whole row is hidden.
                statusView.setVisibility(View.GONE);


                if (myTransaction && !myTransactionRequest) {
                    drawable = R.drawable.ic_chat_send_transaction;
                } else {
                    drawable = R.drawable.ic_chat_ask_transaction;
                }
                break;
            default:
                statusView.setVisibility(View.VISIBLE);
                break;
        }

        // Applied once after the switch, so each case only chooses the drawable.
        transactionStatus.setImageResource(drawable);
    }


}
