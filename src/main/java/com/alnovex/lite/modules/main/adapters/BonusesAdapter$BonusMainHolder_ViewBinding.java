/*
 * Fills the five view fields of a BonusMainHolder from its row view by id, and clears the same
 * five fields on unbind so the holder no longer references those views.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BonusesAdapter$BonusMainHolder_ViewBinding implements Unbinder {
  private BonusesAdapter.BonusMainHolder target;

  @UiThread
  public BonusesAdapter$BonusMainHolder_ViewBinding(BonusesAdapter.BonusMainHolder target,
      View source) {
    this.target = target;

    // The clickable container is kept as a plain View, so it is looked up without a type check,
    // unlike the typed TextView and ImageView lookups below.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.bonusTitle = Utils.findRequiredViewAsType(source, R.id.bonus_title, "field 'bonusTitle'", TextView.class);
    target.bonusStatusImage = Utils.findRequiredViewAsType(source, R.id.bonus_status_image, "field 'bonusStatusImage'", ImageView.class);
    target.bonusAmount = Utils.findRequiredViewAsType(source, R.id.bonus_amount, "field 'bonusAmount'", TextView.class);
    target.bonusComment = Utils.findRequiredViewAsType(source, R.id.bonus_comment, "field 'bonusComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusesAdapter.BonusMainHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw rather than run twice.
    this.target = null;

    target.content = null;
    target.bonusTitle = null;
    target.bonusStatusImage = null;
    target.bonusAmount = null;
    target.bonusComment = null;
  }
}
