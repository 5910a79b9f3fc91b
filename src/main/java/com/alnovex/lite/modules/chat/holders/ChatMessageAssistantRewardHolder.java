/*
 * Binds an assistant message that reports a reward. It shows the linked, code-formatted message
 * text and the HMQ amount split at its decimal point. The fractional part carries an " HMQ"
 * suffix, and the whole USD value is shown alongside with a "$ " prefix.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageRewardContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

public class ChatMessageAssistantRewardHolder extends ChatMessageHolder {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.before_point)
    TextView transactionAmountBeforePoint;
    @BindView(R.id.after_point)
    TextView transactionAmountAfterPoint;
    @BindView(R.id.currency_value)
    TextView currencyValue;

    public ChatMessageAssistantRewardHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final Message message = item.getMessage();
        // The cast requires MessageRewardContent; other content types throw ClassCastException.
        final MessageRewardContent content = (MessageRewardContent) message.getContent();

        // Set before the text so the link spans respond to taps.
        text.setMovementMethod(new LinkOnlyMovementMethod());
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));

        String hmqVal = WalletUtils.formatWithDecimal(Float.valueOf(content.getAmountHMQ()));
        // The split expects a decimal point in the formatted HMQ string. For example, "3.25" is
        // shown as "3." and "25 HMQ".
        String beforePoint = hmqVal.split("\\.")[0];
        String afterPoint = hmqVal.split("\\.")[1];
        transactionAmountBeforePoint.setText(beforePoint + ".");
        transactionAmountAfterPoint.setText(afterPoint + " HMQ");

        // Unlike the HMQ amount, the USD amount is not split; it is shown whole after "$ ".
        String usdValue = WalletUtils.formatWithDecimal(Float.valueOf(content.getAmountUSD()));
        currencyValue.setText("$ " + usdValue);
    }
}
