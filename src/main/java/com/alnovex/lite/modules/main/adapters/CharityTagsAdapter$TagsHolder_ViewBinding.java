/*
 * Looks up the TagsHolder's five views by resource id inside the given item view and stores them
 * on the holder. unbind later sets those fields back to null. The constructor fills the fields,
 * and unbind may run only once, because a second call finds the target already cleared and throws.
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

public class CharityTagsAdapter$TagsHolder_ViewBinding implements Unbinder {
  private CharityTagsAdapter.TagsHolder target;

  @UiThread
  public CharityTagsAdapter$TagsHolder_ViewBinding(CharityTagsAdapter.TagsHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws with the quoted field name if the id is absent from source, so
    // item_category_tag must contain all five ids.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityTagsAdapter.TagsHolder target = this.target;
    // The target is the marker for a bound state: it is read, then nulled before the fields, so a
    // repeated unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
    target.label = null;
    target.close = null;
    target.icon = null;
  }
}
