/*
 * Shows a "removed from group" row. It binds the name and avatar views, loads the sender's avatar
 * with a placeholder, and writes one of two messages into the name view.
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

public class ChatMessageRemovedMemberFromGroupHolder extends ChatArchivableMessageHolder {

  @BindView(R.id.author_name)
  TextView authorName;

  @BindView(R.id.sender_avatar)
  ImageView avatar;

  public ChatMessageRemovedMemberFromGroupHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void initViews(ChatMessageRecyclerItem wrapMessage, int position){
    super.initViews(wrapMessage, position);

    User user = wrapMessage.getMessage().getSender();

    // Built the same way as in the other holders: null parts become empty and trim removes the
    // spare space, so a sender with no names yields "".
    String fullName = ((user.getFirstName() == null ? "" : user.getFirstName()) + " "
        + (user.getLastName() == null ? "" : user.getLastName())).trim();

    Glide.with(getContext())
        .load(user.getProfileAvatar())
        .apply(new RequestOptions()
            .placeholder(R.drawable.ic_avatar_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        )
        .into(avatar);

    // A status of 6 shows the fixed you_removed_from_group text with no name. Any other status
    // formats removed_from_group with the full name, or with the phone number when the name is
    // empty.
    if ( wrapMessage.getMessage().getStatus() == 6 ){
      authorName.setText(getContext().getString(R.string.you_removed_from_group));
    }else{
      if (fullName.isEmpty())
        authorName.setText(getContext().getString(R.string.removed_from_group, user.getPhoneNumber()));
      else
        authorName.setText(getContext().getString(R.string.removed_from_group, fullName));
    }

  }

}
