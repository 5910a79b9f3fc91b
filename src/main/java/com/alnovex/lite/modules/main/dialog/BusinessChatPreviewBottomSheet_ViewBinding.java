/*
 * Binds a BusinessChatPreviewBottomSheet to its inflated view tree: the constructor resolves nine
 * required views into the sheet's fields and attaches debouncing click listeners to the cancel and
 * add views, which call onCancelClicked and onAddClicked. unbind clears those fields and
 * listeners; it must run at most once, as a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.ImageSlideViewPager;

public class BusinessChatPreviewBottomSheet_ViewBinding implements Unbinder {
  private BusinessChatPreviewBottomSheet target;

  private View view2131230846;

  private View view2131230762;

  @UiThread
  public BusinessChatPreviewBottomSheet_ViewBinding(BusinessChatPreviewBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.business_chat_name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.business_chat_description, "field 'description'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.business_chat_price, "field 'price'", TextView.class);
    target.deliveryType = Utils.findRequiredViewAsType(source, R.id.delivery_type, "field 'deliveryType'", TextView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, R.id.business_chat_short_description, "field 'shortDescription'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imageSlider'", ImageSlideViewPager.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots_layout, "field 'dots'", TabLayout.class);
    target.categories = Utils.findRequiredViewAsType(source, R.id.categories, "field 'categories'", TextView.class);
    // The buttons container is bound as a plain View, since the sheet only changes its visibility.
    target.buttons = Utils.findRequiredView(source, R.id.buttons, "field 'buttons'");
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    // The cancel and add views are held only here, as the sheet has no fields for them; unbind
    // needs them to remove the listeners.
    view2131230846 = view;
    // The debouncing listener ignores clicks in quick succession, so a double tap calls
    // onCancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onAddClicked'");
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessChatPreviewBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail the check above.
    this.target = null;

    target.name = null;
    target.description = null;
    target.price = null;
    target.deliveryType = null;
    target.shortDescription = null;
    target.imageSlider = null;
    target.dots = null;
    target.categories = null;
    target.buttons = null;

    // Removing the listeners stops later clicks from reaching a sheet whose fields are now null.
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
  }
}
