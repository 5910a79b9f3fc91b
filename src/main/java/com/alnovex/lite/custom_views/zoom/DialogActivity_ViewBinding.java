/*
 * Connects DialogActivity's annotated fields to views found under a root view, and points each
 * clickable view's listener at its handler method. unbind later reverses both steps. The
 * one-argument constructor uses the activity window's decor view as the root. The five clickable
 * views are also kept in fields of their own, so unbind can clear their listeners after the
 * activity's fields are set to null.
 */
package com.alnovex.lite.custom_views.zoom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class DialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws.
   */
  private DialogActivity target;

  /**
   * The parent view, kept so unbind can remove its click listener.
   */
  private View view2131231223;

  private View view2131230795;

  private View view2131231351;

  private View view2131230866;

  private View view2131231091;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // Searches the whole window, so every bound id must be somewhere in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView. The
    // description string names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.parent, "field 'parent' and method 'onOutsideClicked'");
    target.parent = view;
    view2131231223 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one. A double tap therefore cannot, for example, start ChatActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutsideClicked();
      }
    });
    // Each clickable view is bound the same way: found, stored on the target and in a local field,
    // then given a listener that calls its handler.
    view = Utils.findRequiredView(source, R.id.ask_money, "field 'askView' and method 'onAskMoneyClicked'");
    target.askView = view;
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskMoneyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_money, "field 'sendView' and method 'onSendMoneyClicked'");
    target.sendView = view;
    view2131231351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMoneyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_with, "field 'chatView' and method 'onChatClicked'");
    target.chatView = view;
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "field 'infoView' and method 'onInfoClicked'");
    target.infoView = view;
    view2131231091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // bottomPanel is only hidden or shown, so it is bound as a plain View without a type check.
    target.bottomPanel = Utils.findRequiredView(source, R.id.bottom_panel, "field 'bottomPanel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.parent = null;
    target.askView = null;
    target.sendView = null;
    target.chatView = null;
    target.infoView = null;
    target.name = null;
    target.bottomPanel = null;

    // The listeners are cleared through the local fields, because the target's fields were already
    // set to null above.
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
    view2131231351.setOnClickListener(null);
    view2131231351 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231091.setOnClickListener(null);
    view2131231091 = null;
  }
}
