/*
 * Binds one chat-list row that shows a token transfer or a transfer request, and handles the row's
 * confirm and cancel buttons. initViews reads the message's MessageTransactionContent and sets
 * colors, texts, background and status icon from four values: content type, message direction, the
 * confirmed flag and the blockchain status. It then calls displayContent to fill in the HMQ and
 * dollar amounts. Several branches share setTransactionStatus, which reads the myTransaction and
 * myTransactionRequest fields, so those must be set before it runs. Both click handlers check
 * wallet availability and biometric authorization, then pass the bound item to the activity's
 * presenter and update the row in place.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.utils.WalletUtils;

/**
 * Each initViews call sets the visibility, colors and texts its branch relies on, because the same
 * views may still carry state from an earlier call.
 */
public class ChatMessageTransactionHolder extends ChatMessageHolder {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.token_balance_int)
    TextView transactionAmountBeforePoint;
    @BindView(R.id.token_balance_float)
    TextView transactionAmountAfterPoint;
    @BindView(R.id.currency_balance)
    TextView currencyValue;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.transactionStatus)
    ImageView transactionStatus;
    /**
     * Card container whose background drawable depends on direction and request state.
     */
    @BindView(R.id.linearLayout2)
    ConstraintLayout mainView;
    /**
     * Acts as the confirm button; only an incoming pending request makes it visible.
     */
    @BindView(R.id.confirm_transaction_shadow)
    TextView confirmButtonShadow;
    /**
     * Acts as the cancel button; it is labeled decline for an incoming pending request and cancel
     * for an outgoing one.
     */
    @BindView(R.id.cancel_transaction_shadow)
    TextView cancelButtonShadow;

    /**
     * Holds the status line; it is hidden once the blockchain reports the transaction as received.
     */
    @BindView(R.id.status_view)
    View statusView;

    @BindView(R.id.separator)
    View separator;

    /**
     * Item from the latest initViews call; both click handlers send it to the presenter, and
     * onCancelTransactionClicked replaces its message.
     */
    private ChatMessageRecyclerItem data;
    /**
     * Shown in the sent-you text when an outgoing request has been accepted.
     */
    private String companionUserName;
    /**
     * True for an outgoing transfer or the user's own request; it decides cancel versus decline in
     * onCancelTransactionClicked and send versus ask icon in setTransactionStatus.
     */
    private boolean myTransaction;
    /**
     * True only while binding or showing an outgoing request; with myTransaction it picks the send
     * icon only for plain outgoing transfers.
     */
    private boolean myTransactionRequest;
    /**
     * Supplies the presenter and the temporary transaction store used by the click handlers.
     */
    private ChatActivity activity;
    /**
     * Content cast at bind time; onConfirmTransactionClicked reads its HMQ amount and
     * onCancelTransactionClicked copies it.
     */
    MessageTransactionContent transactionContent;


    public ChatMessageTransactionHolder(Context context, View view, String companionUserName, ChatActivity activity) {
        super(context, view);
        // Binding must happen before any view field is touched, including by initViews.
        ButterKnife.bind(this, view);
        this.activity = activity;
        this.companionUserName = companionUserName;
    }

    @Override public void initViews(ChatMessageRecyclerItem message, int directionView) {
        super.initViews(message, directionView);
        data = message;
        // The cast throws ClassCastException if the content is of another type.
        transactionContent = (MessageTransactionContent) message.getMessage().getContent();
        String firstName = message.getMessage().getSender().getFirstName();
        String lastName = message.getMessage().getSender().getLastName();
        // Null parts become empty, and trim removes the joining space: "Ann" and null give "Ann".
        // If both are null or empty, the title is empty and the phone number is used instead.
        String title = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        if (TextUtils.isEmpty(title)) {
            title = message.getMessage().getSender().getPhoneNumber();
        }
        // content type: 0 = transaction, 1 = transaction request
        switch (transactionContent.type()) {
            case 0: {
                // Plain transfers are never requests, so the send/ask choice depends only on
                // myTransaction.
                myTransactionRequest = false;
                // direction: 0 = incoming, 1 = outgoing
                switch (message.getMessage().getDirection()) {
                    // Incoming transfer: shows who sent it and no buttons.
                    case 0: {
                        transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                        transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                        currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                        mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                        text.setVisibility(View.VISIBLE);
                        String requester = getContext().getString(R.string.sent_you, title);
                        text.setText(requester);
                        text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                        confirmButtonShadow.setVisibility(View.GONE);
                        cancelButtonShadow.setVisibility(View.GONE);
                        text.setTypeface(null, Typeface.NORMAL);
                        separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.request_transaction_in_separator));
                        // Set before setTransactionStatus so that status 1 picks the ask icon.
                        myTransaction = false;
                        transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                        setTransactionStatus(transactionContent);
                        break;
                    }
                    // Outgoing transfer: same styling as incoming, but with the you-sent text.
                    case 1: {

                        transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                        transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                        currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                        mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                        text.setVisibility(View.VISIBLE);
                        String requester = getContext().getString(R.string.you_sent);
                        text.setText(requester);
                        text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                        text.setTypeface(null, Typeface.NORMAL);
                        separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.request_transaction_in_separator));
                        confirmButtonShadow.setVisibility(View.GONE);
                        cancelButtonShadow.setVisibility(View.GONE);
                        // Together with myTransactionRequest being false, this makes
                        // setTransactionStatus pick the send icon for status 1.
                        myTransaction = true;
                        transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                        setTransactionStatus(transactionContent);
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Initial icon for the request branches; a status switch below may replace it.
                int drawable = R.drawable.ic_red_close;
                switch (message.getMessage().getDirection()) {
                    // Incoming request: the companion asks this user for tokens.
                    case 0: {
                        text.setVisibility(View.GONE);
                        myTransaction = false;
                        myTransactionRequest = false;
                        // confirmed: 0 = pending, 1 = accepted, 2 = declined, 3 = canceled
                        switch (transactionContent.confirmed()) {
                            case 0:
                                // Runs first so the lines below can override it; the only effect
                                // that survives is the statusView visibility it sets.
                                setTransactionStatus(transactionContent);
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                                transactionStatus.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);
                                confirmButtonShadow.setVisibility(View.VISIBLE);
                                cancelButtonShadow.setVisibility(View.VISIBLE);
                                cancelButtonShadow.setText(R.string.decline);
                                cancelButtonShadow.setTextColor(ContextCompat.getColor(getContext(), R.color.black8));
                                mainView.setBackgroundResource(R.drawable.transaction_in_back);
                                text.setVisibility(View.VISIBLE);
                                text.setTypeface(null, Typeface.NORMAL);
                                String request = getContext().getString(R.string.send_me_please);
                                text.setText(request);
                                text.setTextColor(ContextCompat.getColor(this.getContext(), R.color.chat_room_author_text_color));
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.black8));
                                separator.setVisibility(View.GONE);
                                break;
                            // Accepted: this user has paid the request, so the row shows
                            // you-sent-money plus the blockchain state.
                            case 1: {
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.GONE);
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                                mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                                text.setVisibility(View.VISIBLE);
                                String money = getContext().getString(R.string.you_sent_money);
                                text.setText(money);
                                text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.GONE);
                                text.setTypeface(null, Typeface.NORMAL);
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.fab_light_blue));
                                myTransaction = false;
                                transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                                // status: 0 = waiting for blockchain, 1 = received in blockchain, other = failed
                                switch (transactionContent.status()) {
                                    // myTransaction was set false just above, so this branch picks
                                    // the ask icon.
                                    case 1: {
                                        if (myTransaction && !(myTransactionRequest)) {
                                            drawable = R.drawable.ic_chat_send_transaction;
                                        } else {
                                            drawable = R.drawable.ic_chat_ask_transaction;
                                        }
                                        text.setTypeface(null, Typeface.NORMAL);
                                        statusView.setVisibility(View.GONE);
                                        separator.setVisibility(View.GONE);
                                        break;
                                    }
                                    // Status 0 means still waiting: clock icon, visible status
                                    // line, bold text.
                                    case 0: {
                                        drawable = R.drawable.ic_clock;
                                        statusView.setVisibility(View.VISIBLE);
                                        statusText.setVisibility(View.VISIBLE);
                                        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.blackde));
                                        transactionStatus.setVisibility(View.VISIBLE);
                                        String text = getContext().getString(R.string.waiting_for_blockchain);
                                        statusText.setText(text);
                                        // The field is reached through this, because the local
                                        // String named text shadows it.
                                        this.text.setTypeface(null, Typeface.BOLD);
                                        separator.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                    // Any status other than 0 or 1 is shown as failed; the cleared
                                    // filter lets the red-close icon keep its own colors.
                                    default: {
                                        drawable = R.drawable.ic_red_close;
                                        transactionStatus.clearColorFilter();
                                        statusView.setVisibility(View.VISIBLE);
                                        statusText.setVisibility(View.VISIBLE);
                                        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.blackde));
                                        transactionStatus.setVisibility(View.VISIBLE);
                                        String text = getContext().getString(R.string.transaction_failed);
                                        statusText.setText(text);
                                        this.text.setTypeface(null, Typeface.NORMAL);
                                        separator.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                                // Applies the icon chosen by the status switch above.
                                transactionStatus.setImageResource(drawable);
                                break;
                            }
                            // Declined and canceled share one look: a request-canceled status with
                            // a red-tinted close icon.
                            case 2:
                            case 3:
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                                mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                                text.setVisibility(View.VISIBLE);
                                String moneyRequest = getContext().getString(R.string.send_me_please);
                                text.setText(moneyRequest);
                                text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.GONE);
                                text.setTypeface(null, Typeface.NORMAL);
                                statusView.setVisibility(View.VISIBLE);
                                statusText.setVisibility(View.VISIBLE);
                                transactionStatus.setVisibility(View.VISIBLE);
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.fab_light_blue));
                                String canceledText = getContext().getString(R.string.request_canceled);
                                statusText.setText(canceledText);
                                statusText.setTextColor(getContext().getResources().getColor(R.color.black8));
                                transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.red_color), PorterDuff.Mode.SRC_IN);
                                transactionStatus.setImageResource(R.drawable.ic_red_close);
                                break;
                        }
                        break;
                    }
                    // Outgoing request: this user asked the companion for tokens.
                    case 1: {
                        text.setVisibility(View.VISIBLE);
                        // Confirmed values 0 to 3 below each replace this text; only another value
                        // keeps the content's own text.
                        text.setText(transactionContent.getText());
                        // Set before setTransactionStatus so that status 1 picks the ask icon
                        // whatever myTransaction holds.
                        myTransactionRequest = true;
                        switch (transactionContent.confirmed()) {
                            // Pending: white-on-dark card with only a cancel button.
                            case 0:
                                // White tint for the icon on the dark card; the failure branch of
                                // setTransactionStatus replaces it with red.
                                transactionStatus.setColorFilter(this.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                setTransactionStatus(transactionContent);
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.VISIBLE);
                                cancelButtonShadow.setText(R.string.cancel);
                                cancelButtonShadow.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                mainView.setBackgroundResource(R.drawable.transaction_ask_out_card_background_border);
                                text.setVisibility(View.VISIBLE);
                                text.setTypeface(null, Typeface.NORMAL);
                                String requestText = getContext().getString(R.string.send_me_please);
                                text.setText(requestText);
                                text.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.white));
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.white));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.white8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.white));
                                statusText.setTextColor(getContext().getResources().getColor(R.color.white));

                                String waitText = getContext().getString(R.string.waiting_for_acception);
                                statusText.setText(waitText);
                                break;
                            // Accepted: the companion has paid, so the row reads as money sent to
                            // this user.
                            case 1:
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.GONE);
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                                mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                                text.setVisibility(View.VISIBLE);
                                confirmButtonShadow.setVisibility(View.GONE);
                                String textS = getContext().getString(R.string.sent_you, companionUserName);
                                text.setText(textS);
                                text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                                cancelButtonShadow.setVisibility(View.GONE);
                                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.blackde));
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.request_transaction_in_separator));
                                myTransaction = false;
                                transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.blue_code), PorterDuff.Mode.SRC_IN);
                                // For status 1 the drawable keeps its red-close default, but
                                // statusView is hidden, so the icon is not shown.
                                switch (transactionContent.status()) {
                                    case 1: {
                                        separator.setVisibility(View.GONE);
                                        statusView.setVisibility(View.GONE);
                                        break;
                                    }
                                    case 0: {
                                        drawable = R.drawable.ic_clock;
                                        statusView.setVisibility(View.VISIBLE);
                                        statusText.setVisibility(View.VISIBLE);
                                        separator.setVisibility(View.VISIBLE);
                                        transactionStatus.setVisibility(View.VISIBLE);
                                        // The waiting text is posted to statusText's queue and set
                                        // 500 ms later; until then statusText keeps whatever text
                                        // it already held.
                                        statusText.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                String waiting = getContext().getString(R.string.waiting_for_blockchain);
                                                statusText.setText(waiting);
                                            }
                                        }, 500);
                                        break;
                                    }
                                    default: {
                                        drawable = R.drawable.ic_red_close;
                                        transactionStatus.clearColorFilter();
                                        separator.setVisibility(View.VISIBLE);
                                        statusView.setVisibility(View.VISIBLE);
                                        statusText.setVisibility(View.VISIBLE);
                                        transactionStatus.setVisibility(View.VISIBLE);
                                        String failed = getContext().getString(R.string.transaction_failed);
                                        statusText.setText(failed);
                                        break;
                                    }
                                }
                                transactionStatus.setImageResource(drawable);
                                break;
                            // Declined or canceled, styled like the incoming declined case.
                            case 2:
                            case 3:
                                transactionAmountBeforePoint.setTextColor(getContext().getResources().getColor(R.color.black));
                                transactionAmountAfterPoint.setTextColor(getContext().getResources().getColor(R.color.black8));
                                currencyValue.setTextColor(getContext().getResources().getColor(R.color.black8));
                                mainView.setBackgroundResource(R.drawable.transaction_ask_in_card_background_border);
                                text.setVisibility(View.VISIBLE);
                                String send = getContext().getString(R.string.send_me_please);
                                text.setText(send);
                                text.setTextColor(ContextCompat.getColor(getContext(), R.color.fab_light_blue));
                                text.setTypeface(null, Typeface.NORMAL);
                                confirmButtonShadow.setVisibility(View.GONE);
                                cancelButtonShadow.setVisibility(View.GONE);
                                separator.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.fab_light_blue));
                                transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.red_color), PorterDuff.Mode.SRC_IN);
                                statusView.setVisibility(View.VISIBLE);
                                statusText.setVisibility(View.VISIBLE);
                                String cancel = getContext().getString(R.string.request_canceled);
                                statusText.setText(cancel);
                                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.black8));
                                transactionStatus.setVisibility(View.VISIBLE);
                                transactionStatus.setImageResource(R.drawable.ic_red_close);

                                break;

                        }
                        // Set after the switch, so setTransactionStatus in case 0 still sees the
                        // earlier value. This value makes the cancel button call
                        // cancelTransactionRequest rather than declineTransactionRequest.
                        myTransaction = true;
                        break;
                    }
                }
                break;
            }
        }

        // Runs for every branch, including type or direction values no case matches.
        displayContent(transactionContent);

    }

    /**
     * Splits the HMQ amount at the decimal point into two styled views. Example: amountHmq
     * 250000000 becomes 2.5; if the formatted string were "2.50", the views would show "2." and
     * "50 HMQ". The second array element is read without a length check, so the formatted string
     * must contain a point.
     */
    private void displayContent(MessageTransactionContent transactionContent) {
        // Amounts arrive in units of 1e-8 HMQ; the float division loses precision on large values.
        float amountHmq = transactionContent.amountHmq() / 100000000f;
        float amountDollar = (float) transactionContent.amountUSD();

        String balanceStringHmq = WalletUtils.formatWithDecimal(amountHmq);
        // The dot is escaped because split takes a regular expression.
        String[] splitHmq = balanceStringHmq.split("\\.");
        String beforePoint = splitHmq[0];
        String afterPoint = splitHmq[1];
        transactionAmountBeforePoint.setText(beforePoint + ".");
        transactionAmountAfterPoint.setText(afterPoint + " HMQ");

        // Multiplying by 1.0 widens the float to double before formatting.
        String balanceString = WalletUtils.formatWithDecimal(amountDollar * 1.0);
        currencyValue.setText(this.getContext().getString(R.string.local_currency_without_dot, "/", "$" + balanceString));
    }

    /**
     * Shows the blockchain status of the row. Status 0 gives a clock icon and waiting text, and
     * status 1 gives a send or ask icon with the status line hidden. Any other value keeps the
     * red-close default and triggers the failure block. Callers must set myTransaction and
     * myTransactionRequest first.
     */
    private void setTransactionStatus(MessageTransactionContent transactionContent) {
        statusView.setVisibility(View.VISIBLE);
        transactionStatus.setVisibility(View.VISIBLE);
        // The red-close default doubles as the failure marker checked below.
        int drawable = R.drawable.ic_red_close;
        switch (transactionContent.status()) {
            case 0:
                text.setTypeface(null, Typeface.BOLD);
                drawable = R.drawable.ic_clock;
                statusText.setVisibility(View.VISIBLE);
                String waiting = this.getContext().getString(R.string.waiting_for_blockchain);
                statusText.setText(waiting);
                separator.setVisibility(View.VISIBLE);
                break;
            case 1:
                text.setTypeface(null, Typeface.NORMAL);
                statusView.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                // The send icon appears only for the user's own transfer, never for a request.
                if (myTransaction && !(myTransactionRequest)) {
                    drawable = R.drawable.ic_chat_send_transaction;
                } else {
                    drawable = R.drawable.ic_chat_ask_transaction;
                }
                break;
        }
        // True only when neither case above replaced the default, meaning the status was neither 0
        // nor 1.
        if (drawable == R.drawable.ic_red_close) {
            text.setTypeface(null, Typeface.BOLD);
            String request = getContext().getString(R.string.transaction_failed);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(request);
            transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.red_color), PorterDuff.Mode.SRC_IN);
            separator.setVisibility(View.VISIBLE);

        }
        transactionStatus.setImageResource(drawable);

    }

    /**
     * Pays an incoming request. Three checks, in order, stop with an alert: wallet availability,
     * biometric authorization, then balance.
     */
    @OnClick(R.id.confirm_transaction_shadow)
    public void onConfirmTransactionClicked() {

        if (!Prefs.isWalletAvaible()) {
            showAlert(getContext().getString(R.string.app_name), getContext().getString(R.string.wallet_is_not_available_for_country));
            return;
        }

        // Any auth state other than AUTHORIZED_BIO is refused.
        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            showAlert(getContext().getString(R.string.app_name), getContext().getString(R.string.validate_bio));
            return;
        }

        final float amountHmq = transactionContent.amountHmq() / 100000000f;
        // The balance is scaled by the same 1e-8 factor as the amount, so both compare in HMQ.
        float userBalance = Float.valueOf(Prefs.getUserBalanceAmount()) / 100000000f;
        // Only an amount strictly above the balance is refused. With an amount of 2.0 and a
        // balance of 1.5, compare returns a positive value and the alert shows; an equal amount
        // passes.
        int res = Float.compare(amountHmq, userBalance);
        if (res > 0) {
            showAlert(getContext().getString(R.string.app_name), getContext().getString(R.string.not_enough_hmq));
            return;
        }

        // Stores the item in the activity before the presenter call, which receives the same item.
        activity.setTemporaryTransactionData(data);
        activity.presenter.confirmTransactionRequest(data, null);
        // Immediate local feedback: a clock icon and no buttons. The status text is left
        // unchanged.
        transactionStatus.setImageResource(R.drawable.ic_clock);
        cancelButtonShadow.setVisibility(View.GONE);
        confirmButtonShadow.setVisibility(View.GONE);
    }

    /**
     * Cancels the user's own request or declines an incoming one, then marks the bound item as
     * canceled locally.
     */
    @OnClick(R.id.cancel_transaction_shadow)
    public void onCancelTransactionClicked() {

        if (!Prefs.isWalletAvaible()) {
            showAlert(getContext().getString(R.string.app_name), getContext().getString(R.string.wallet_is_not_available_for_country));
            return;
        }

        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)) {
            showAlert(getContext().getString(R.string.app_name), getContext().getString(R.string.validate_bio));
            return;
        }

        // A message with refId 0 is ignored without any alert.
        if (data.getMessage().getRefId() == 0L) {
            return;
        }

        if (myTransaction) {
            activity.presenter.cancelTransactionRequest(data);
        } else {
            activity.presenter.declineTransactionRequest(data);
        }

        // The copy has confirmed 2, so a later initViews on this item takes the declined or
        // canceled branch; status 2 would fall into the failed case of any status switch.
        final MessageTransactionContent content = MessageTransactionContent.Builder.from(transactionContent)
                .setstatus(2)
                .setPayload("{}")
                .setconfirmed(2).build();
        final Message message = Message.Builder.from(data.getMessage())
                .setContent(content)
                .build();
        // Replaces the message inside the shared item, so the change persists beyond this row's
        // views.
        data.setMessage(message);

        transactionStatus.clearColorFilter();
        transactionStatus.setImageResource(R.drawable.ic_red_close);
        transactionStatus.setColorFilter(getContext().getResources().getColor(R.color.red_color), PorterDuff.Mode.SRC_IN);
        String cancelText = getContext().getString(R.string.request_canceled);
        statusText.setText(cancelText);

        cancelButtonShadow.setVisibility(View.GONE);
        confirmButtonShadow.setVisibility(View.GONE);
    }

    /**
     * Shows a cancelable dialog with one OK button; its null listener means the button only closes
     * the dialog.
     */
    private void showAlert(String title, String message) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(getContext());
        alertbox.setTitle(title);
        alertbox.setMessage(message);
        alertbox.setCancelable(true);

        alertbox.setPositiveButton(getContext().getString(R.string.ok), null);

        alertbox.show();
    }

}
