/*
 * Shows a "left the group" row. It binds the author name and avatar views, loads the sender's
 * avatar, and fills the text with the sender's name.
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

public class ChatMessageGroupLeftHolder extends ChatArchivableMessageHolder {

  @BindView(R.id.author_name)
  TextView authorName;

  @BindView(R.id.sender_avatar)
  ImageView avatar;

  public ChatMessageGroupLeftHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void initViews(ChatMessageRecyclerItem message, int position){
    super.initViews(message, position);

    User user = message.getMessage().getSender();

    // Null first or last names become empty, and trimming drops the joining space. A sender with
    // only the last name "Lee" gives "Lee", and one with neither name gives an empty string.
    String fullName = ((user.getFirstName() == null ? "" : user.getFirstName()) + " "
        + (user.getLastName() == null ? "" : user.getLastName())).trim();

    Glide.with(getContext())
        .load(user.getProfileAvatar())
        .apply(new RequestOptions()
                .placeholder(R.drawable.ic_avatar_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
        .into(avatar);

    // An empty name falls back to the sender's phone number as the argument of the same left_group
    // string.
    if (fullName.isEmpty())
      authorName.setText(getContext().getString(R.string.left_group, user.getPhoneNumber()));
    else
      authorName.setText(getContext().getString(R.string.left_group, fullName));
  }
}
