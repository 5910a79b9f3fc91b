package com.alnovex.lite.custom_views.circular_progress_button;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * Button that shrinks into a spinning circle while work runs (startAnimation), shows a filled
 * circle with an icon for the outcome (doneLoadingAnimation) and grows back into the button
 * (revertAnimation). After a revert it shows the text last given to setParamsText, or else its
 * text from before the animation.
 */
public class CircularProgressButton extends AppCompatButton {

    private enum State {IDLE, PROGRESS, DONE}

    private static final int MORPH_DURATION = 300;
    /** How long the outcome stays on screen before the button grows back. */
    private static final int DONE_SHOW_DURATION = 700;

    private State state = State.IDLE;
    private CharSequence savedText;
    private CharSequence paramsText;
    private int savedLayoutWidth;
    private int doneColor;
    private Bitmap doneImage;
    private float spinAngle;

    private ValueAnimator morphAnimator;
    private ValueAnimator spinAnimator;
    private final Runnable revertRunnable = this::growBack;
    private OnAnimationEndListener pendingListener;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final Rect imageRect = new Rect();

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Text of the button: shown at once while it is a button, else after the revert. */
    public void setParamsText(CharSequence text) {
        paramsText = text;
        if (state == State.IDLE) setText(text);
    }

    public void startAnimation() {
        if (state != State.IDLE) return;
        savedText = getText();
        state = State.PROGRESS;
        setText("");
        setClickable(false);
        arcPaint.setColor(getCurrentTextColor());
        ViewGroup.LayoutParams params = getLayoutParams();
        savedLayoutWidth = params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int from = getWidth();
        int to = getHeight();
        cancelMorph();
        if (params != null && from > to) {
            morphAnimator = ValueAnimator.ofInt(from, to).setDuration(MORPH_DURATION);
            morphAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();
                setLayoutParams(lp);
            });
            morphAnimator.start();
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinAnimator.start();
    }

    /** Stops the spinner and shows the outcome: a circle of fillColor with the bitmap inside. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        if (state == State.IDLE) return;
        stopSpinner();
        state = State.DONE;
        doneColor = fillColor;
        doneImage = bitmap;
        invalidate();
    }

    public void revertAnimation() {
        revert(null);
    }

    public void revertAnimationWithListener(OnAnimationEndListener listener) {
        revert(listener);
    }

    private void revert(OnAnimationEndListener listener) {
        if (state == State.IDLE) {
            if (listener != null) listener.onAnimationEnd();
            return;
        }
        pendingListener = listener;
        removeCallbacks(revertRunnable);
        if (state == State.DONE) {
            postDelayed(revertRunnable, DONE_SHOW_DURATION);
        } else {
            revertRunnable.run();
        }
    }

    private void growBack() {
        stopSpinner();
        cancelMorph();
        ViewGroup.LayoutParams params = getLayoutParams();
        ViewGroup parent = (ViewGroup) getParent();
        int target = savedLayoutWidth >= 0 ? savedLayoutWidth
                : parent != null && savedLayoutWidth == ViewGroup.LayoutParams.MATCH_PARENT
                ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : getWidth();
        if (params != null && target > getWidth()) {
            morphAnimator = ValueAnimator.ofInt(getWidth(), target).setDuration(MORPH_DURATION);
            morphAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = (int) animation.getAnimatedValue();
                setLayoutParams(lp);
            });
            morphAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishRevert();
                }
            });
            morphAnimator.start();
        } else {
            finishRevert();
        }
    }

    private void finishRevert() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = savedLayoutWidth;
            setLayoutParams(params);
        }
        state = State.IDLE;
        doneImage = null;
        setClickable(true);
        setText(paramsText != null ? paramsText : savedText);
        invalidate();
        OnAnimationEndListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) listener.onAnimationEnd();
    }

    private void stopSpinner() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    private void cancelMorph() {
        if (morphAnimator != null) {
            morphAnimator.removeAllListeners();
            morphAnimator.cancel();
            morphAnimator = null;
        }
    }

    /** Stops every animation; call it when the screen goes away. */
    public void dispose() {
        removeCallbacks(revertRunnable);
        stopSpinner();
        cancelMorph();
        pendingListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.IDLE) return;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (state == State.PROGRESS) {
            float inset = size / 4;
            arcRect.set(cx - size / 2 + inset, cy - size / 2 + inset, cx + size / 2 - inset, cy + size / 2 - inset);
            canvas.drawArc(arcRect, spinAngle, 270, false, arcPaint);
        } else {
            fillPaint.setColor(doneColor);
            canvas.drawCircle(cx, cy, size / 2, fillPaint);
            if (doneImage != null) {
                int half = (int) (size / 4);
                imageRect.set((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
                canvas.drawBitmap(doneImage, null, imageRect, null);
            }
        }
    }
}
