/*
 * Binds the single datetime text view of the date separator holder after the archivable-holder
 * binding has bound its own fields. unbind clears that view again before the parent unbinds.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageGroupDatetimeHolder_ViewBinding extends ChatArchivableMessageHolder_ViewBinding {
  private ChatMessageGroupDatetimeHolder target;

  @UiThread
  public ChatMessageGroupDatetimeHolder_ViewBinding(ChatMessageGroupDatetimeHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageGroupDatetimeHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datetime = null;

    super.unbind();
  }
}
