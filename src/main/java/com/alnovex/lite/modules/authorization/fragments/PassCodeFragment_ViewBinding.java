/*
 * Connects a PassCodeFragment to its views: the constructor assigns the progress bar, the question
 * button and the pattern lock view to the fragment's fields and sends question clicks to
 * onQuestionClicked, and unbind clears all of it again.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.google_pin.PatternLockView;

public class PassCodeFragment_ViewBinding implements Unbinder {
  private PassCodeFragment target;

  private View questionView;

  @UiThread
  public PassCodeFragment_ViewBinding(final PassCodeFragment target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.question, "field 'recoverButton' and method 'onQuestionClicked'");
    target.recoverButton = Utils.castView(view, R.id.question, "field 'recoverButton'", ImageButton.class);
    questionView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap calls onQuestionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClicked();
      }
    });
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassCodeFragment target = this.target;
    // Nulling target first makes a second unbind throw, and questionView is kept only so its
    // listener can be removed here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.recoverButton = null;
    target.patternLockView = null;

    questionView.setOnClickListener(null);
    questionView = null;
  }
}
