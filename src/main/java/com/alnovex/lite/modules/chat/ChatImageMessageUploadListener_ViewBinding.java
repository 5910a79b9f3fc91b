/*
 * Looks up the image view and the upload progress bar by id in the source view and assigns them to
 * the target's fields, failing if either view is missing or of the wrong type; unbind later clears
 * those fields.
 */
package com.alnovex.lite.modules.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatImageMessageUploadListener_ViewBinding implements Unbinder {
  private ChatImageMessageUploadListener target;

  @UiThread
  public ChatImageMessageUploadListener_ViewBinding(ChatImageMessageUploadListener target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.uploadProgressBar, "field 'uploadProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatImageMessageUploadListener target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.uploadProgressBar = null;
  }
}
