/*
 * Finds the view with the create_business_chat id under a source view and sends debounced clicks
 * on it to the ChatBusinessInfoActivity's onCreateBusinessChatClicked, after the superclass
 * binding has run. unbind detaches that listener, drops the references and then defers to the
 * superclass; calling it twice throws.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class ChatBusinessInfoActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ChatBusinessInfoActivity target;

  private View createBusinessChatView;

  @UiThread
  public ChatBusinessInfoActivity_ViewBinding(ChatBusinessInfoActivity target) {
    // Searches the activity's whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatBusinessInfoActivity_ViewBinding(final ChatBusinessInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // No activity field is set, so this binding holds the only reference needed to detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.create_business_chat, "method 'onCreateBusinessChatClicked'");
    createBusinessChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateBusinessChatClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatBusinessInfoActivity target = this.target;
    // A second unbind fails here instead of on the already nulled view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    createBusinessChatView.setOnClickListener(null);
    createBusinessChatView = null;

    super.unbind();
  }
}
