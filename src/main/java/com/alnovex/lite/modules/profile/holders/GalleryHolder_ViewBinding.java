package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GalleryHolder_ViewBinding implements Unbinder {
  private GalleryHolder target;

  @UiThread
  public GalleryHolder_ViewBinding(GalleryHolder target, View source) {
    this.target = target;

    target.galleryImage = Utils.findRequiredViewAsType(source, R.id.gallery_image, "field 'galleryImage'", ImageView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.galleryImage = null;
    target.select = null;
  }
}
