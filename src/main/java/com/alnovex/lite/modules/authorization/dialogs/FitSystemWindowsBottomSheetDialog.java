package com.alnovex.lite.modules.authorization.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * Bottom sheet dialog whose sheet container fits the system windows, so a full-screen sheet is
 * laid out below the status bar.
 */
public class FitSystemWindowsBottomSheetDialog extends BottomSheetDialog {

    public FitSystemWindowsBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ((View) view.getParent()).setFitsSystemWindows(true);
    }
}
