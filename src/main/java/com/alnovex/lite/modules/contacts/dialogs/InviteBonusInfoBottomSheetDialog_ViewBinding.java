/*
 * Connects the invite bonus dialog to its layout: the constructor looks up the ok button, the
 * bonus row and the bonus text view under source by id and stores them in the dialog's fields, and
 * unbind sets those fields back to null.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class InviteBonusInfoBottomSheetDialog_ViewBinding implements Unbinder {
  private InviteBonusInfoBottomSheetDialog target;

  @UiThread
  public InviteBonusInfoBottomSheetDialog_ViewBinding(InviteBonusInfoBottomSheetDialog target,
      View source) {
    this.target = target;

    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.bonusView = Utils.findRequiredView(source, R.id.bonus_view, "field 'bonusView'");
    target.bonusHMQ = Utils.findRequiredViewAsType(source, R.id.bonus_hmq, "field 'bonusHMQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteBonusInfoBottomSheetDialog target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.bonusView = null;
    target.bonusHMQ = null;
  }
}
