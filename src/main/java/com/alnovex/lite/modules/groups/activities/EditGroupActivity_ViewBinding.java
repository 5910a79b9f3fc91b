/*
 * Binds EditGroupActivity's view fields to views under a root view and routes edit_photo clicks to
 * onImageFabClicked through a debouncing listener. unbind reverses all of it, and it may run only
 * once.
 */
package com.alnovex.lite.modules.groups.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  private View view2131230983;

  @UiThread
  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    // The one-argument form uses the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the message
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.groupNameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'groupNameInput'", EditText.class);
    target.groupDescriptionInput = Utils.findRequiredViewAsType(source, R.id.description_input, "field 'groupDescriptionInput'", EditText.class);
    target.groupImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'groupImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_photo, "field 'editPhoto' and method 'onImageFabClicked'");
    target.editPhoto = Utils.castView(view, R.id.edit_photo, "field 'editPhoto'", ImageView.class);
    // The clicked view is kept so unbind can remove its listener.
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageFabClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupActivity target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.groupNameInput = null;
    target.groupDescriptionInput = null;
    target.groupImage = null;
    target.editPhoto = null;

    view2131230983.setOnClickListener(null);
    view2131230983 = null;
  }
}
