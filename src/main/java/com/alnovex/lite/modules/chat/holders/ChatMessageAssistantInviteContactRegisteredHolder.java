/*
 * Binds an assistant message saying that an invited contact has registered. It loads the contact's
 * avatar with a placeholder, shows the name and the linked, code-formatted text, and splits the
 * USD amount into a whole part and a fractional part. Each part goes to its own text view so they
 * can be styled apart.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageReferralContent;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

public class ChatMessageAssistantInviteContactRegisteredHolder extends ChatMessageHolder {

    @BindView(R.id.contact_avatar)
    ImageView contactAvatar;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.transaction_datetime)
    TextView transactionDateTime;
    @BindView(R.id.before_point)
    TextView transactionAmountBeforePoint;
    @BindView(R.id.after_point)
    TextView transactionAmountAfterPoint;

    public ChatMessageAssistantInviteContactRegisteredHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem item, int position) {
        super.initViews(item, position);
        final Message message = item.getMessage();
        // The cast requires MessageReferralContent; other content types throw ClassCastException.
        final MessageReferralContent content = (MessageReferralContent) message.getContent();

        // The placeholder is shown while the image loads. DiskCacheStrategy.ALL caches both the
        // source and the transformed image, and centerCrop fills the avatar view.
        Glide.with(getContext())
                .load(content.getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(contactAvatar);
        contactName.setText(content.getName());

        // Set before the text so that link spans can be tapped.
        text.setMovementMethod(new LinkOnlyMovementMethod());
        text.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(content.getText()),
                item.getMessage().getDirection()));

        // The amount is parsed with Float.valueOf, then turned into a string by
        // WalletUtils.formatWithDecimal.
        String usdValue = WalletUtils.formatWithDecimal(Float.valueOf(content.getAmountUSD()));

        // Both splits expect exactly one decimal point in the formatted string. For example,
        // "12.50" gives "12" and "50", which are shown as "$ 12." and "50".
        String beforePoint = usdValue.split("\\.")[0];
        String afterPoint = usdValue.split("\\.")[1];
        transactionAmountBeforePoint.setText("$ " + beforePoint + ".");
        transactionAmountAfterPoint.setText(afterPoint);
    }
}
