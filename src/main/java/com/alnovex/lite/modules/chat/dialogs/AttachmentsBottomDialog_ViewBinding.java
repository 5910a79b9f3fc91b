/*
 * Connects the dialog's annotated fields to views in its inflated layout and routes taps on the
 * send and close icons to its handler methods. The constructor looks up each view by id and fails
 * if one is missing or of the wrong type. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind nulls every field and listener once; a second call throws.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class AttachmentsBottomDialog_ViewBinding implements Unbinder {
  private AttachmentsBottomDialog target;

  private View attachSendView;
  private View attachCloseView;

  @UiThread
  public AttachmentsBottomDialog_ViewBinding(final AttachmentsBottomDialog target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.attachText = Utils.findRequiredViewAsType(source, R.id.attach_text, "field 'attachText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attach_send, "field 'attachSend' and method 'onAttachSendClicked'");
    target.attachSend = Utils.castView(view, R.id.attach_send, "field 'attachSend'", ImageView.class);
    attachSendView = view;
    // The debouncing listener ignores a tap that arrives while an earlier click is still being
    // handled, so a rapid double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttachSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.attach_close, "field 'attachClose' and method 'onAttachCloseClicked'");
    target.attachClose = Utils.castView(view, R.id.attach_close, "field 'attachClose'", ImageView.class);
    attachCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAttachCloseClicked();
      }
    });
    target.imagesSendView = Utils.findRequiredView(source, R.id.images_send_view, "field 'imagesSendView'");
    target.imagesCountText = Utils.findRequiredViewAsType(source, R.id.images_count, "field 'imagesCountText'", TextSwitcher.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentsBottomDialog target = this.target;
    // Clearing target first marks the binding as used, which makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.attachText = null;
    target.attachSend = null;
    target.attachClose = null;
    target.imagesSendView = null;
    target.imagesCountText = null;
    target.toolbarShadow = null;

    // The listeners are removed so that the views no longer reference the dialog after unbind.
    attachSendView.setOnClickListener(null);
    attachSendView = null;
    attachCloseView.setOnClickListener(null);
    attachCloseView = null;
  }
}
