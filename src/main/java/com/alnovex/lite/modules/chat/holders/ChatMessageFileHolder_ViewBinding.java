/*
 * Connects ChatMessageFileHolder to its layout. The constructor first lets the parent binding bind
 * shared fields, then looks up each view field, with status the only optional one. It attaches
 * debouncing click listeners that call the holder's download, cancel, retry and open handlers. The
 * four clicked views are kept in fields so unbind can detach their listeners after nulling the
 * holder's view fields and before the parent unbinds.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public final class ChatMessageFileHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  private ChatMessageFileHolder target;

  /**
   * Each of these four views carries a click listener; the view is kept only so unbind can remove
   * that listener.
   */
  private android.view.View view2131230971;

  private android.view.View view2131230846;

  private android.view.View view2131231009;

  private android.view.View view2131231163;

  @UiThread
  public ChatMessageFileHolder_ViewBinding(final ChatMessageFileHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dateTimeTextView = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'dateTimeTextView'", TextView.class);
    // The only optional lookup: statusImage stays null when the layout has no status view, which
    // matches its Nullable marking in the holder.
    target.statusImage = Utils.findOptionalViewAsType(source, R.id.status, "field 'statusImage'", ImageView.class);
    target.fileNameTextView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileNameTextView'", TextView.class);
    target.fileSizeTextView = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSizeTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.uploadProgressBar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, and the description names both so a
    // missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadButton' and method 'onDownloadClicked'");
    target.downloadButton = Utils.castView(view, R.id.download, "field 'downloadButton'", ImageView.class);
    view2131230971 = view;
    // The debouncing listener ignores a second click arriving in the same burst, so a double tap
    // calls onDownloadClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    target.fileButton = Utils.findRequiredViewAsType(source, R.id.file, "field 'fileButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton' and method 'onCancelClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancel, "field 'cancelButton'", ImageView.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.fileExtensionTextView = Utils.findRequiredViewAsType(source, R.id.file_ext, "field 'fileExtensionTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_icon, "field 'errorIcon' and method 'onFailedIconClickClicked'");
    target.errorIcon = view;
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFailedIconClickClicked();
      }
    });
    // The message container is looked up only for its click; the holder keeps no field for it.
    view = Utils.findRequiredView(source, R.id.message_container, "method 'onFileClicked'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    ChatMessageFileHolder target = this.target;
    // A second unbind fails here instead of nulling fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeTextView = null;
    target.statusImage = null;
    target.fileNameTextView = null;
    target.fileSizeTextView = null;
    target.progressBar = null;
    target.downloadButton = null;
    target.fileButton = null;
    target.cancelButton = null;
    target.fileExtensionTextView = null;
    target.errorIcon = null;

    // Removing the listeners stops the views from reaching the holder through their click
    // callbacks.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;

    super.unbind();
  }
}
