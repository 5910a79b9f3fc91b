/*
 * Attaches the footer holder's add-image view by id from its item view and releases it on unbind.
 * As with the body binding, a missing id fails at construction and a second unbind throws.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PicRecyclerAdapter$PictureFooterHolder_ViewBinding implements Unbinder {
  private PicRecyclerAdapter.PictureFooterHolder target;

  @UiThread
  public PicRecyclerAdapter$PictureFooterHolder_ViewBinding(PicRecyclerAdapter.PictureFooterHolder target,
      View source) {
    this.target = target;

    target.addImage = Utils.findRequiredView(source, R.id.add_image, "field 'addImage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PicRecyclerAdapter.PictureFooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the holder's reference to the view is the whole release step.
    target.addImage = null;
  }
}
