/*
 * Connects an EditPassCodeActivity to its layout. The constructor finds four views by id, assigns
 * them to the activity's fields, and puts a debounced click listener on the question view that
 * calls onQuestionClicked. unbind reverses this by nulling the fields and removing the listener.
 * It works once, and a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.google_pin.PatternLockView;

public class EditPassCodeActivity_ViewBinding implements Unbinder {
  private EditPassCodeActivity target;

  /**
   * Holds the question view so unbind can detach its listener.
   */
  private View view2131231279;

  @UiThread
  public EditPassCodeActivity_ViewBinding(EditPassCodeActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassCodeActivity_ViewBinding(final EditPassCodeActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is absent or the view
    // has a different type.
    target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    view2131231279 = Utils.findRequiredView(source, R.id.question, "method 'onQuestionClicked'");
    view2131231279.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPassCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails the check above.
    this.target = null;

    target.steps = null;
    target.description = null;
    target.progress = null;
    target.patternLockView = null;

    view2131231279.setOnClickListener(null);
    view2131231279 = null;
  }
}
