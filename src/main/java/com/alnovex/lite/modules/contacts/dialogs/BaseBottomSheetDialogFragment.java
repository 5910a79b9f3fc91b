/*
 * Base for bottom-sheet dialogs that open at full screen height and close themselves when swiped
 * hidden. setupDialog inflates the subclass's layout, binds its views with ButterKnife, sets the
 * peek height and hooks the hidden-state callback, then calls onLayoutCreated; onDestroy releases
 * the bindings. show and dismiss skip work when the fragment is already added or not added, and
 * both allow state loss.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in setupDialog and released in onDestroy.
     */
    private Unbinder unbinder;

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // Swiping the sheet fully down ends in STATE_HIDDEN, which is turned into a real
                // dismissal of the fragment.
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), getLayoutId(), null);
        dialog.setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        // After setContentView the inflated view's parent is the bottom-sheet container, whose
        // layout params must be CoordinatorLayout ones for this cast and for reading its behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        View parent = (View) contentView.getParent();
        parent.setFitsSystemWindows(true);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        contentView.measure(0, 0);
        // Peek height equals the screen height so the sheet opens fully expanded
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Needs an attached activity; heightPixels is the full display height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);
        if (layoutParams.getBehavior() instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) layoutParams.getBehavior()).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Runs after binding so subclasses can use their bound views.
        onLayoutCreated();

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show() on an added fragment does nothing, and commitAllowingStateLoss lets the
        // add go through after the host saved state.
        if (!isAdded()) {
            try {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void onLayoutCreated();

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
