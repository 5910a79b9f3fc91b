/*
 * Bottom-sheet dialog that offers to delete a group or cancel. A tap on the delete view is passed
 * to the OnDeleteGroupClickListener given through setClickListener, which is wired in
 * onLayoutCreated. A tap on cancel reaches onCancelActionClicked through the generated binding and
 * dismisses the dialog. The listener must be set before the delete view is tapped, or the tap
 * throws on the null listener.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.views.OnDeleteGroupClickListener;
import com.alnovex.lite.modules.contacts.dialogs.BaseBottomSheetDialogFragment;

public class DeleteGroupDialog extends BaseBottomSheetDialogFragment {
  OnDeleteGroupClickListener clickListener;

  @BindView(R.id.delete_group)
  View deleteGroup;

  @BindView(R.id.cancel)
  View cancelAction;

  public OnDeleteGroupClickListener getClickListener() {
    return clickListener;
  }

  public void setClickListener(OnDeleteGroupClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final void onLayoutCreated() {
    // The lambda reads clickListener when the tap happens, so a listener set after the layout is
    // created is still used.
    deleteGroup.setOnClickListener(v -> clickListener.onGroupDelete());
  }

  @OnClick(R.id.cancel)
  public void onCancelActionClicked() {
    dismiss();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.dialog_delete_group;
  }

  public final boolean isFullScreen() {
    return true;
  }
}
