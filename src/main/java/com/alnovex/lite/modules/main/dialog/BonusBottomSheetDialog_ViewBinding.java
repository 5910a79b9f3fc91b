/*
 * Connects a BonusBottomSheetDialog to its inflated view tree: the constructor looks up four
 * required views by id, stores them in the dialog's fields and routes button clicks to
 * onButtonClicked through a debouncing listener, while unbind reverses this. Construct it once
 * with the root view and call unbind at most once, since a second call throws.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BonusBottomSheetDialog_ViewBinding implements Unbinder {
  private BonusBottomSheetDialog target;

  private View view2131230839;

  @UiThread
  public BonusBottomSheetDialog_ViewBinding(BonusBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClicked'");
    target.button = view;
    // Kept so unbind can later detach the click listener from this same view.
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    target.bonusText = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'bonusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusBottomSheetDialog target = this.target;
    // A null target means unbind already ran, and the throw reports the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.button = null;
    target.bonusText = null;

    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
