/*
 * Shows an 11-second countdown dialog that ends in the same refer action whether the timer runs
 * out or the user taps the button first. A CountDownTimer ticks every 100 ms and writes the whole
 * seconds left into the counter text. It records the milliseconds left in timeRemaining. On finish
 * or on a tap, the listener is notified and the dialog dismisses itself. The fields counting,
 * timeRemaining and countDownTimer are shared with the lifecycle callbacks. onPause stops the
 * timer and drops it, and onResume builds a new one from timeRemaining, so the countdown carries
 * on instead of restarting.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;

public class EmptyQrDialog extends BaseDialogFragment {

    @BindView(R.id.counter_text)
    TextView counterText;

    @BindView(R.id.bio_refer_button)
    ImageButton bioReferButton;

    /**
     * Null after onPause has cancelled it, which is the signal onResume uses to build a
     * replacement.
     */
    CountDownTimer countDownTimer;

    /**
     * Total countdown length in milliseconds; ticks arrive every COUNT_DOWN_INTERVAL milliseconds.
     */
    private final static long COUNT_TIME = 11 * 1000;
    private final static long COUNT_DOWN_INTERVAL = 100;

    /**
     * Becomes true only on a timer tick and false when the timer finishes, is cancelled by the
     * button, or is stopped in onPause.
     */
    boolean counting;
    /**
     * Milliseconds left as of the latest tick; it seeds the replacement timer in onResume.
     */
    private long timeRemaining = 0;

    EmptyQrClickListener referListener;


    @Override
    public final int getLayoutId() {
        return R.layout.dialog_empty_qr;
    }

    @Override
    public final void onLayoutCreated(View view) {
        countDownTimer = new CountDownTimer(COUNT_TIME, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 10950 ms left displays as 10 seconds.
                final int seconds = (int) (millisUntilFinished / 1000);
                counting = true;
                counterText.setText(getString(R.string.qr_dialog_counter, seconds));
                timeRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                counting = false;
                if (referListener != null) referListener.onReferClicked();
                dismiss();
            }
        }.start();

        // Cancelling first keeps the timer's onFinish from calling the listener a second time
        // after this tap has already done so.
        bioReferButton.setOnClickListener(view1 -> {
            counting = false;
            countDownTimer.cancel();
            if (referListener != null) referListener.onReferClicked();
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the dialog closes through onFinish, counting is already false, so only a dismissal
        // while still ticking cancels the timer here.
        if (counting && countDownTimer != null) countDownTimer.cancel();
    }

    public void setQrClickListener(EmptyQrClickListener referListener) {
        this.referListener = referListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is nulled as well as cancelled so onResume can tell that it must build a new
        // one.
        if (counting && countDownTimer != null) {
            countDownTimer.cancel();
            counting = false;
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because counting turns true only inside onTick, a timer stopped by onPause has had at
        // least one tick, so timeRemaining holds its last value rather than 0.
        if (!counting && countDownTimer == null) {
            countDownTimer = new CountDownTimer(timeRemaining, COUNT_DOWN_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    final int seconds = (int) (millisUntilFinished / 1000);
                    counting = true;
                    counterText.setText(getString(R.string.qr_dialog_counter, seconds));
                    timeRemaining = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    counting = false;
                    if (referListener != null) referListener.onReferClicked();
                    dismiss();
                }
            }.start();
        }
    }

    public interface EmptyQrClickListener {
        void onReferClicked();
    }


}
