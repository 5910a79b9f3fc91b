/*
 * Binds a regular chat message row. The base holder runs first, then the sender avatar, time,
 * author name and delivery status icon are filled from the wrapped message. The avatar, status and
 * author views are optional and may be absent from a given layout, so each use is null-checked;
 * only the time view is required.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.User;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.ImageTool;

import io.reactivex.annotations.Nullable;

public class ChatMessageHolder extends ChatArchivableMessageHolder {

  @Nullable
  @BindView(R.id.sender_avatar)
  ImageView senderAvatar;

  @BindView(R.id.datetime)
  TextView dateTime;

  @Nullable
  @BindView(R.id.status)
  ImageView statusIcon;

  @Nullable
  @BindView(R.id.author_name)
  TextView authorName;

  private final View itemView;

  private final LinearLayout.LayoutParams params;

  public ChatMessageHolder(Context context, View itemView) {
    super(context, itemView);
    ButterKnife.bind(this, itemView);
    this.itemView = itemView;
    params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void initViews(ChatMessageRecyclerItem wrapMessage, int position){

    super.initViews(wrapMessage, position);

    final Message message = wrapMessage.getMessage();

    final User user = wrapMessage.getMessage().getSender();

    final String photo = user.getProfileAvatar();

    // Avatar loads show a placeholder until ready and cache both source and transformed images on
    // disk (DiskCacheStrategy.ALL).
    if (senderAvatar != null)
      Glide.with(getContext())
          .load(photo)
          .apply(new RequestOptions()
              .placeholder(R.drawable.ic_avatar_placeholder)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
          )
          .into(senderAvatar);

    if (statusIcon != null) {
      // The status icon forwards taps to the listener carried by the wrapped item, whatever status
      // it shows.
      statusIcon.setOnClickListener(wrapMessage.getOnClickListener());
    }

    dateTime.setText(DateTool.getTime(message.getDatetime()));

    // Visibility is set on both branches because recycled rows keep the previous message's state.
    if (authorName != null && wrapMessage.isDisplayAuthorName()) {
      authorName.setVisibility(View.VISIBLE);
      // The name falls back from "first last" trimmed, to the nickname, to the phone number. For
      // example, both names null gives " ", which trims to "", so the nickname is used; if that is
      // null or empty, the phone number is shown.
      String author = ((user.getFirstName() == null ? "" : user.getFirstName()) + " "
          + (user.getLastName() == null ? "" : user.getLastName())).trim();
      if (author.equals("")) author = user.getNickName();
      if (TextUtils.isEmpty(author)) author = user.getPhoneNumber();
      authorName.setText(author);
    } else if (authorName != null) {
      authorName.setVisibility(View.GONE);
    }

    final Context context = getContext();

    if (statusIcon != null) {
      // Made visible up front so a row recycled from a hidden state shows again; STATUS_NORMAL and
      // any unlisted status hide it again.
      statusIcon.setVisibility(View.VISIBLE);

      switch (message.getStatus()) {
        case Message.STATUS_NORMAL:
          statusIcon.setVisibility(View.GONE);
          break;
        case Message.STATUS_SENT:
          // Each remaining status picks a drawable and a tint color through ImageTool.
          ImageTool.setTintImage(context, statusIcon, R.drawable.ic_check, R.color.chat_icon_light_blue);
          break;
        case Message.STATUS_READ:
          ImageTool.setTintImage(context, statusIcon, R.drawable.ic_check_all, R.color.chat_icon_light_blue);
          break;
        case Message.STATUS_ERROR:
          ImageTool.setTintImage(context, statusIcon, R.drawable.ic_info, R.color.chat_status_error);
          break;
        case Message.STATUS_PENDING:
          ImageTool.setTintImage(context, statusIcon, R.drawable.ic_clock, R.color.chat_icon_gray);
          break;
        case Message.STATUS_PIN:
          ImageTool.setTintImage(context, statusIcon, R.drawable.ic_pin, R.color.chat_icon_gray);
          break;
        default:
          statusIcon.setVisibility(View.GONE);
          break;
      }

    }


  }
}
