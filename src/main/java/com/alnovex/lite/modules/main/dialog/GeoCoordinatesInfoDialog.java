/*
 * Dialog showing the dialog_geo_coordinates layout with two buttons: each click runs the matching
 * listener when one is set and then dismisses. onLayoutCreated fills nothing, so all text comes
 * from the layout.
 */
package com.alnovex.lite.modules.main.dialog;

import android.view.View;

import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class GeoCoordinatesInfoDialog extends BaseDialogFragment {
    public GeoCoordinatesInfoDialog() {
    }

    private OnDialogButtonClickListener mNegativeButtonListener;
    private OnDialogButtonClickListener mPositiveButtonListener;

    @Override
    public final void onLayoutCreated(View view) {

    }

    @OnClick(R.id.negative_button)
    protected void onNegativeButtonClicked() {
        if (mNegativeButtonListener != null) {
            mNegativeButtonListener.onClick();
        }
        this.dismiss();
    }

    @OnClick(R.id.positive_button)
    protected void onPositiveButtonClicked() {
        if (mPositiveButtonListener != null) {
            mPositiveButtonListener.onClick();
        }
        this.dismiss();
    }

    /**
     * A nested type distinct from CharityUbiDialog.OnDialogButtonClickListener; the two aren't
     * interchangeable even though both declare onClick().
     */
    public interface OnDialogButtonClickListener {
        void onClick();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_geo_coordinates;
    }

    /**
     * Listeners may stay null; a missing listener leaves the click as a plain dismiss.
     */
    public void setNegativeButtonClickListener(OnDialogButtonClickListener mNegativeButtonListener) {
        this.mNegativeButtonListener = mNegativeButtonListener;
    }

    public void setPositiveButtonClickListener(OnDialogButtonClickListener mPositiveButtonListener) {
        this.mPositiveButtonListener = mPositiveButtonListener;
    }
}
