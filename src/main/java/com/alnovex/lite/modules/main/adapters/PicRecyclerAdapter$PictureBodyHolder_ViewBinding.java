/*
 * Attaches the picture body holder's three view fields to views found by id in its item view, and
 * clears them again on unbind. Each lookup fails when the id is absent or the view has the wrong
 * type. Unbind may run only once, and a second call throws.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class PicRecyclerAdapter$PictureBodyHolder_ViewBinding implements Unbinder {
  private PicRecyclerAdapter.PictureBodyHolder target;

  @UiThread
  public PicRecyclerAdapter$PictureBodyHolder_ViewBinding(PicRecyclerAdapter.PictureBodyHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.galleryImage = Utils.findRequiredViewAsType(source, R.id.gallery_image, "field 'galleryImage'", CircleImageView.class);
    target.removeImage = Utils.findRequiredViewAsType(source, R.id.remove, "field 'removeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicRecyclerAdapter.PictureBodyHolder target = this.target;
    // The reference is copied to a local and the field is nulled before the views are cleared, so
    // a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.galleryImage = null;
    target.removeImage = null;
  }
}
