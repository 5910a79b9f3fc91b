/*
 * Binds BioPageFragment's next and bio buttons to its fields and sends their taps to onNextClicked
 * and onRegistrationClicked. unbind clears the fields and listeners and throws if called twice.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BioPageFragment_ViewBinding implements Unbinder {
  private BioPageFragment target;

  private View viewNext;

  private View viewBio;

  @UiThread
  public BioPageFragment_ViewBinding(final BioPageFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the nextButton field and the click target; a missing id throws,
    // with this text naming the field and method.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClicked'");
    target.nextButton = view;
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    // The bio button is bound the same way; its tap starts the biometric activity.
    view = Utils.findRequiredView(source, R.id.bio_id, "field 'bioButton' and method 'onRegistrationClicked'");
    target.bioButton = view;
    viewBio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BioPageFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.bioButton = null;

    // Both listeners are removed so that the views no longer reference the fragment through the
    // anonymous classes.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBio.setOnClickListener(null);
    viewBio = null;
  }
}
