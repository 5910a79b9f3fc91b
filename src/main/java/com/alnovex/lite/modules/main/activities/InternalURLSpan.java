/*
 * A clickable text span that passes clicks to the View.OnClickListener it was built with, so
 * in-app actions can sit inside a text.
 */
package com.alnovex.lite.modules.main.activities;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class InternalURLSpan extends ClickableSpan {
  View.OnClickListener clickListener;

  public InternalURLSpan(View.OnClickListener listener) {
    this.clickListener = listener;
  }

  @Override
  public void onClick(View widget) {
    clickListener.onClick(widget);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Keeps ClickableSpan's default styling, which draws the span in the paint's link color and
    // underlined.
    super.updateDrawState(ds);
  }
}
