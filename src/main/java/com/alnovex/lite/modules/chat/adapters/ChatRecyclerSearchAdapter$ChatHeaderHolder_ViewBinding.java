/*
 * Connects ChatHeaderHolder's single header text view to the section header row, and releases it
 * again on unbind.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatRecyclerSearchAdapter$ChatHeaderHolder_ViewBinding implements Unbinder {
  private ChatRecyclerSearchAdapter.ChatHeaderHolder target;

  @UiThread
  public ChatRecyclerSearchAdapter$ChatHeaderHolder_ViewBinding(
      ChatRecyclerSearchAdapter.ChatHeaderHolder target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecyclerSearchAdapter.ChatHeaderHolder target = this.target;
    // A repeated unbind fails here, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
