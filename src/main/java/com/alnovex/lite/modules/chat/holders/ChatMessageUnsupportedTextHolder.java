/*
 * Shows one fixed placeholder text in a chat bubble whatever the message holds, then sets sender
 * decorations by chat kind. The base ChatMessageHolder binds first; this holder then sets the
 * avatar and author name, and in one case the row width. The two flags are final, so a reused
 * holder always takes the same branch.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

public class ChatMessageUnsupportedTextHolder extends ChatMessageHolder {
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.text)
    TextView textView;

    /**
     * Kept so the one-to-one non-bot case can replace the row's layout params on each bind.
     */
    private View parentView;

    private final boolean isGroup;
    private final boolean isBot;

    public ChatMessageUnsupportedTextHolder(Context context, View parentView, boolean isGroup, boolean isBot) {
        super(context, parentView);
        this.isGroup = isGroup;
        this.isBot = isBot;
        this.parentView = parentView;
        ButterKnife.bind(this, parentView);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem data, int position) {
        // Base binding runs first so the visibility set below is what the row finally shows.
        super.initViews(data, position);
        textView.setMovementMethod(new LinkOnlyMovementMethod());
        // The text comes from a string resource, not from the message; only the message direction
        // reaches the formatter, after link spans are built.
        textView.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(getContext().getString(R.string.unsupported_message_text)), data.getMessage().getDirection()));

        // Group rows show avatar and name, bot rows only the avatar, other one-to-one rows
        // neither. The null checks allow layouts without these views.
        if (!isGroup) {
            if (!isBot) {
                if (senderAvatar != null) {
                    senderAvatar.setVisibility(View.GONE);
                }

                if (authorName != null) {
                    authorName.setVisibility(View.GONE);
                }

                // Plain ViewGroup.LayoutParams carry only width and height, so the row becomes
                // full width with content height.
                ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentView.setLayoutParams(l);
            } else {
                if (senderAvatar != null) {
                    senderAvatar.setVisibility(View.VISIBLE);
                }

                if (authorName != null) {
                    authorName.setVisibility(View.GONE);
                }
            }
        } else {
            if (senderAvatar != null) {
                senderAvatar.setVisibility(View.VISIBLE);
            }

            if (authorName != null) {
                authorName.setVisibility(View.VISIBLE);
            }
        }
    }
}
