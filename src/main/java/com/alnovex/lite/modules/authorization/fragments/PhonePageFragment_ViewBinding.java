/*
 * Attaches the views of PhonePageFragment's layout to its fields and sends clicks on the
 * registration and next views to the fragment's handlers, wrapped in debouncing listeners. unbind
 * clears the fields, detaches both listeners and marks the binding released.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PhonePageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as released.
   */
  private PhonePageFragment target;

  private View viewRegistration;

  private View viewNext;

  @UiThread
  public PhonePageFragment_ViewBinding(final PhonePageFragment target, View source) {
    this.target = target;

    View view;
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'imageLogo'", ImageView.class);
    // Used as a plain View for both the field and the listener; the saved reference lets unbind
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.registration, "field 'registrationButton' and method 'onRegistrationClicked'");
    target.registrationButton = view;
    viewRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed; the handler takes no arguments.
        target.onRegistrationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClicked();
      }
    });
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageView.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", TextView.class);
    target.bonusHMQ = Utils.findRequiredViewAsType(source, R.id.bonus_hmq, "field 'bonusHMQ'", TextView.class);
    // Bound without a cast, since the fragment only toggles this view's visibility.
    target.bonusView = Utils.findRequiredView(source, R.id.bonus_view, "field 'bonusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePageFragment target = this.target;
    // A second unbind throws here rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLogo = null;
    target.registrationButton = null;
    target.nextButton = null;
    target.nextIcon = null;
    target.nextText = null;
    target.bonusHMQ = null;
    target.bonusView = null;

    // Detaching the listeners drops the anonymous objects that hold target.
    viewRegistration.setOnClickListener(null);
    viewRegistration = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
