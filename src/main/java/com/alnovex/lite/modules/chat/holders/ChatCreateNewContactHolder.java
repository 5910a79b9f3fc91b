/*
 * Binds one contact row in the new-chat list. It shows the avatar, or a fixed anonymous drawable
 * when there is no avatar URL, then the name and an online or offline badge. Group contacts hide
 * the badge entirely.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.ImageTool;
import com.alnovex.lite.modules.chat.models.ChatContact;
import com.alnovex.lite.modules.chat.models.chat_create_new.ChatCreateNewRecyclerContact;

public class ChatCreateNewContactHolder extends RecyclerItemHolder<ChatCreateNewRecyclerContact> {

    @BindView(R.id.profileImage)
    ImageView profileImage;

    @BindView(R.id.allowanceBadge)
    View allowanceBadge;

    @BindView(R.id.contactName)
    TextView contactName;

    public ChatCreateNewContactHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void initViews(ChatCreateNewRecyclerContact item, int position) {
        ChatContact contact = item.getContact();

        // A null avatar URL falls back to the local anonymous drawable, so a recycled row never
        // keeps the previous contact's picture.
        if (contact.getProfileAvatar() != null) {
            ImageTool.loadFromUrlToImageView(getContext(),
                    contact.getProfileAvatar(),
                    profileImage);
        } else {
            profileImage.setImageResource(R.drawable.chat_anonymous_avatar);
        }

        // The badge background is always set first, online or offline. The group check below then
        // decides whether the badge is shown at all.
        allowanceBadge.setBackgroundResource(
                contact.isOnline()
                        ? R.drawable.chat_online_badge
                        : R.drawable.chat_offline_badge
        );

        contactName.setText(contact.getName());

        // Set on every bind in both directions, so a row recycled from a group contact gets its
        // badge back for a single contact.
        allowanceBadge.setVisibility(contact.isGroup() ?
                View.GONE :
                View.VISIBLE
        );
    }
}
