/*
 * Shows a "joined the group" notice for a chat message. initViews reads the message's sender,
 * loads their avatar with Glide and fills the author line with the joined_to_group string. The
 * sender's full name fills the string when there is one, and the phone number otherwise.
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
import com.alnovex.lite.storage.models.ui.User;

public class ChatMessageGroupJoinedHolder extends ChatArchivableMessageHolder {
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.sender_avatar)
    ImageView avatar;

    public ChatMessageGroupJoinedHolder(final Context context, final View view) {
        super(context, view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void initViews(ChatMessageRecyclerItem recyclerItem, int adapterPosition) {
        super.initViews(recyclerItem, adapterPosition);
        // The message must carry a sender; every line below reads from it.
        final User user = recyclerItem.getMessage().getSender();
        // Missing first or last names become empty strings and the joined result is trimmed. For
        // example, two null names give " ", which trims to "".
        final String fullName = ((user.getFirstName() == null ? "" : user.getFirstName()) + " "
                + (user.getLastName() == null ? "" : user.getLastName())).trim();
        // The placeholder shows while loading, and DiskCacheStrategy.ALL keeps both the source and
        // the transformed image on disk.
        Glide.with(getContext())
                .load(user.getProfileAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.ic_avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(avatar);
        // With no name at all, the phone number fills the string instead.
        if (fullName.isEmpty()) {
            authorName.setText(getContext().getString(R.string.joined_to_group, user.getPhoneNumber()));
        } else {
            authorName.setText(getContext().getString(R.string.joined_to_group, fullName));
        }
    }
}
