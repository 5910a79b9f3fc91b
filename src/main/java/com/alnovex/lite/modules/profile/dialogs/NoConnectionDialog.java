/*
 * Shows a no-connection dialog with a try-again button and routes its events to an
 * OnButtonClickListener. A tap on the button calls onTryAgainClicked. Either dismissing or
 * cancelling the dialog calls onDissmised. The button handler is attached only if the listener was
 * set before the layout is created.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class NoConnectionDialog extends BaseDialogFragment {

    @BindView(R.id.try_again)
    View tryAgain;

    OnButtonClickListener clickListener;

    public void setClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the superclass so the framework has finished closing the dialog before the
        // listener reacts.
        if (clickListener != null)
            clickListener.onDissmised();
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (clickListener != null)
            clickListener.onDissmised();
    }


    public interface OnButtonClickListener {
        void onTryAgainClicked(View view);

        void onDissmised();
    }

    public NoConnectionDialog() {
        // Starts the fragment with an empty arguments Bundle, so getArguments returns a bundle
        // instead of null.
        setArguments(new Bundle());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_no_connection;
    }

    @Override
    public final void onLayoutCreated(View view) {
        // The listener is read once here, and one set after this point never gets the button
        // click.
        if (clickListener != null) {
            tryAgain.setOnClickListener(v -> {
                clickListener.onTryAgainClicked(v);
            });
        }
    }
}
