/*
 * Looks up every view of a ConvertTextAudioDialog layout by id in a source view and stores it in
 * the dialog's fields; a view that is missing or of the wrong type fails the lookup. The convert
 * arrow also gets a debounced click listener that forwards to onConvertArrowClicked. unbind undoes
 * this once: it nulls every bound field, detaches that listener, and throws on a second call.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ConvertTextAudioDialog_ViewBinding implements Unbinder {
  private ConvertTextAudioDialog target;

  /**
   * Held apart from the dialog's convertButton field so unbind can still detach the listener after
   * that field has been nulled.
   */
  private View convertArrowView;

  @UiThread
  public ConvertTextAudioDialog_ViewBinding(final ConvertTextAudioDialog dialog, View source) {
    target = dialog;

    View view;
    dialog.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    dialog.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped here
    // and cast on the next line.
    view = Utils.findRequiredView(source, R.id.convert_arrow, "field 'convertButton' and method 'onConvertArrowClicked'");
    dialog.convertButton = Utils.castView(view, R.id.convert_arrow, "field 'convertButton'", ImageView.class);
    convertArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onConvertArrowClicked();
      }
    });
    dialog.playButton = Utils.findRequiredViewAsType(source, R.id.play, "field 'playButton'", ImageView.class);
    dialog.pauseButton = Utils.findRequiredViewAsType(source, R.id.pause, "field 'pauseButton'", ImageView.class);
    dialog.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timeStamp'", TextView.class);
    dialog.seekBar = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seekBar'", SeekBar.class);
    dialog.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertTextAudioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a repeated unbind hit the exception above
    // instead of running twice.
    this.target = null;

    target.title = null;
    target.text = null;
    target.convertButton = null;
    target.playButton = null;
    target.pauseButton = null;
    target.timeStamp = null;
    target.seekBar = null;
    target.ok = null;

    convertArrowView.setOnClickListener(null);
    convertArrowView = null;
  }
}
