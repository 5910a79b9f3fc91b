/*
 * Attaches click listeners to the storage and music views of AttachmentFilesFragment, calling its
 * handlers, and removes them on unbind.
 */
package com.alnovex.lite.modules.chat.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class AttachmentFilesFragment_ViewBinding implements Unbinder {
  private AttachmentFilesFragment target;

  /**
   * Holds the storage view so unbind can remove its listener; view2131231170 holds the music view
   * in the same way.
   */
  private View view2131231404;

  private View view2131231170;

  @UiThread
  public AttachmentFilesFragment_ViewBinding(final AttachmentFilesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.storage, "method 'onStorageClicked'");
    view2131231404 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStorageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.music, "method 'onMusicClicked'");
    view2131231170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching the released views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231404.setOnClickListener(null);
    view2131231404 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
  }
}
