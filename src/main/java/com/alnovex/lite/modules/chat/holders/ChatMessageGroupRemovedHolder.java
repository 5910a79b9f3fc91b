/*
 * Group-removed row holder that adds nothing to the archivable-message base, so all binding and
 * display come from it.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Context;
import android.view.View;

public class ChatMessageGroupRemovedHolder extends ChatArchivableMessageHolder {

  public ChatMessageGroupRemovedHolder(Context context, View itemView) {
    super(context, itemView);
  }

}
