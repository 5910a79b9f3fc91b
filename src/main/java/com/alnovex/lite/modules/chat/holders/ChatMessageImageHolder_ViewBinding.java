/*
 * Extends the message binding with the image holder's views. The image, upload and download
 * progress bars and failed icon are required, so a layout missing any of them fails at bind time,
 * while the sender avatar is optional and may stay null.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageImageHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageImageHolder target;

  @UiThread
  public ChatMessageImageHolder_ViewBinding(ChatMessageImageHolder target, View source) {
    super(target, source);

    // Set after super, so this binding and the parent's each keep their own typed reference to the
    // same holder.
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.uploadProgressBar, "field 'uploadProgressBar'", ProgressBar.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'downloadProgressBar'", ProgressBar.class);
    target.loadFailedIcon = Utils.findRequiredViewAsType(source, R.id.loadFailedIcon, "field 'loadFailedIcon'", ImageView.class);
    target.senderAvatar = Utils.findOptionalViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatMessageImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.uploadProgressBar = null;
    target.downloadProgressBar = null;
    target.loadFailedIcon = null;
    target.senderAvatar = null;

    // super.unbind then clears the parent's fields, including its own sender avatar reference.
    super.unbind();
  }
}
