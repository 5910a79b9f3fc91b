/*
 * Sets and clears the camera view reference of a CameraHolder, following ButterKnife's Unbinder
 * contract.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CameraHolder_ViewBinding implements Unbinder {
  private CameraHolder target;

  @UiThread
  public CameraHolder_ViewBinding(CameraHolder target, View source) {
    this.target = target;

    // Binding fails with an error naming cameraView if the layout lacks this id.
    target.cameraView = Utils.findRequiredView(source, R.id.camera_view, "field 'cameraView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
  }
}
