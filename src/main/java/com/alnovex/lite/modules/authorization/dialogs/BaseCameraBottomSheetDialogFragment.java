/*
 * A base bottom-sheet dialog fragment whose subclasses supply a layout id and a full-screen flag.
 * setupDialog inflates that layout into a FitSystemWindowsBottomSheetDialog and binds the
 * subclass's views. In full-screen mode it raises the peek height to the screen height. It also
 * closes the fragment once the sheet is dragged fully hidden. show and dismiss are overridden to
 * tolerate state loss and to do nothing when the fragment is already added or not added.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.app.Dialog;
import android.os.Bundle;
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

public abstract class BaseCameraBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Only STATE_HIDDEN is acted on, turning a swipe-away into a real fragment dismissal; the
     * slide offset is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FitSystemWindowsBottomSheetDialog(getContext());
    }

    @Override
    public void setupDialog(final Dialog dialog, final int style) {
        super.setupDialog(dialog, style);
        // The view is inflated with no parent. After setContentView, v.getParent() is the sheet
        // container the dialog created. The casts to CoordinatorLayout.LayoutParams and View that
        // follow depend on that order.
        View v = View.inflate(getContext(), getLayoutId(), null);
        dialog.setContentView(v);
        ButterKnife.bind(this, v);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) v.getParent()).getLayoutParams();
        if (isFullScreen()) {
            View parent = (View) v.getParent();
            parent.setFitsSystemWindows(true);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            v.measure(0, 0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;

            // The peek height equals the display height in pixels, for example 1920 on a 1080x1920
            // screen. The collapsed sheet therefore opens at full screen height instead of part
            // way.
            behavior.setPeekHeight(height);
        }
        // The instanceof check keeps the cast safe if the container carries some other behavior.
        // The callback is attached whether or not the sheet is full screen.
        if (params.getBehavior() instanceof BottomSheetBehavior) {
            BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    @Override
    public void show(final FragmentManager fragmentManager, final String tag) {
        // The isAdded guard stops a second add of the same fragment. commitAllowingStateLoss lets
        // the sheet appear even after state has been saved, and any IllegalStateException that
        // still occurs is printed, not thrown.
        if (!isAdded()) {
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // When the fragment is not added this does nothing, which also covers the hidden-state
        // callback firing after the fragment has already been removed.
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

    protected abstract boolean isFullScreen();

}
