/*
 * Binds the six EditText fields of an SmsCodeView by looking up their layout ids in a source view,
 * and clears them again on unbind. The single-argument constructor uses the view itself as the
 * source.
 */
package com.alnovex.lite.custom_views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class SmsCodeView_ViewBinding implements Unbinder {
  private SmsCodeView target;

  @UiThread
  public SmsCodeView_ViewBinding(SmsCodeView target) {
    this(target, target);
  }

  @UiThread
  public SmsCodeView_ViewBinding(SmsCodeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view isn't an EditText, so a layout
    // mismatch fails here at bind time.
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", EditText.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", EditText.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", EditText.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", EditText.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", EditText.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.six, "field 'six'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeView target = this.target;
    // Clearing target makes unbind single-use; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
  }
}
