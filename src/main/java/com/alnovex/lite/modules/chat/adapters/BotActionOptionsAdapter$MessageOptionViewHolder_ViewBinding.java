/*
 * Looks up the option TextView inside one item view of BotActionOptionsAdapter and stores it in
 * its holder. The lookup throws if the id is absent or the view is not a TextView. unbind clears
 * the target and nulls that field, so it can be called only once.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BotActionOptionsAdapter$MessageOptionViewHolder_ViewBinding implements Unbinder {
  private BotActionOptionsAdapter.MessageOptionViewHolder target;

  @UiThread
  public BotActionOptionsAdapter$MessageOptionViewHolder_ViewBinding(BotActionOptionsAdapter.MessageOptionViewHolder target,
      View source) {
    this.target = target;

    target.messageOption = Utils.findRequiredViewAsType(source, R.id.message_option, "field 'messageOption'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BotActionOptionsAdapter.MessageOptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageOption = null;
  }
}
