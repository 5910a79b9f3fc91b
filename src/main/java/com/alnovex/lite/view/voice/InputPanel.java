package com.alnovex.lite.view.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alnovex.lite.R;

/**
 * The chat's input row with the voice record button. Pressing and holding the record button
 * starts a recording, letting go finishes it, and sliding the finger a third of the panel's width
 * to the left cancels it. While the panel is disabled the button does nothing.
 */
public class InputPanel extends LinearLayout {

    public interface Listener {
        void onRecorderStarted();

        void onRecorderFinished();

        void onRecorderCanceled();

        void onEmojiToggle();
    }

    private Listener listener;
    private boolean recording;
    private float startX;

    public InputPanel(Context context) {
        super(context);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View recordButton = findViewById(R.id.record_button);
        if (recordButton != null) {
            recordButton.setOnTouchListener(new RecordTouchListener());
        }
    }

    private class RecordTouchListener implements OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isEnabled() || listener == null) return false;
                    recording = true;
                    startX = event.getRawX();
                    listener.onRecorderStarted();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (recording && startX - event.getRawX() > getWidth() / 3f) {
                        recording = false;
                        listener.onRecorderCanceled();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (recording) {
                        recording = false;
                        listener.onRecorderFinished();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (recording) {
                        recording = false;
                        listener.onRecorderCanceled();
                    }
                    return true;
            }
            return false;
        }
    }
}
