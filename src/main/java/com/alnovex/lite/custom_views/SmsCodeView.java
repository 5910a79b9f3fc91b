/*
 * Shows a six-box SMS code entry: the constructors inflate a layout and bind its six EditTexts
 * with ButterKnife, so all public methods can use them. Codes go in either strictly through
 * setSmsCode or leniently through fillSmsCode, and come back out as the boxes' joined text through
 * getCode. shakePinView gives error feedback: it plays a shake animation, turns every digit red
 * when it starts and, when it ends, clears the boxes, restores hints and colour and returns focus
 * to the first box.
 */
package com.alnovex.lite.custom_views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;

/**
 * Each box holds one character, and the boxes are read and written in order from one to six.
 */
public class SmsCodeView extends LinearLayout {
    private static final int DEFAULT_PIN_LENGTH = 6;

    @BindView(R.id.one)
    EditText one;
    @BindView(R.id.two)
    EditText two;
    @BindView(R.id.three)
    EditText three;
    @BindView(R.id.four)
    EditText four;
    @BindView(R.id.five)
    EditText five;
    @BindView(R.id.six)
    EditText six;

    private int mDotSpacing;
    private int mDotDiameter;
    private int mPreviousLength;
    private int mIndicatorType;
    private int mPinLength;

    public SmsCodeView(Context context) {
        this(context, null);

    }

    public SmsCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs for every construction path.
     */
    public SmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float getDimensionInPx(Context context, @DimenRes int dimenRes) {
        Resources r = context.getResources();
        return r.getDimension(dimenRes);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    private void initView(Context context) {

        // The layout must contain EditTexts with the six bound ids, or the bind on the next line
        // fails.
        inflate(context, R.layout.view_sms_code, this);
        ButterKnife.bind(this);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The code must have at least six characters, or charAt throws
     * StringIndexOutOfBoundsException; characters after the sixth are ignored.
     */
    public void setSmsCode(String code) {
        one.setText(String.valueOf(code.charAt(0)));
        two.setText(String.valueOf(code.charAt(1)));
        three.setText(String.valueOf(code.charAt(2)));
        four.setText(String.valueOf(code.charAt(3)));
        five.setText(String.valueOf(code.charAt(4)));
        six.setText(String.valueOf(code.charAt(5)));
    }

    /**
     * Unlike setSmsCode, this accepts codes of any length: "123" fills boxes one to three and
     * leaves the other three empty, and characters past the sixth match no switch case and are
     * dropped.
     */
    public void fillSmsCode(String code){
        // split into single characters
        String[] parts = code.split("(?!^)");
        // All boxes are cleared first so digits from an earlier, longer code don't remain.
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        five.setText("");
        six.setText("");
        for(int i = 0; i < parts.length ; i++) {
            switch (i) {
                case 0: {
                    one.setText(parts[i]);
                    break;
                }
                case 1: {
                    two.setText(parts[i]);
                    break;
                }
                case 2: {
                    three.setText(parts[i]);
                    break;
                }
                case 3: {
                    four.setText(parts[i]);
                    break;
                }
                case 4: {
                    five.setText(parts[i]);
                    break;
                }
                case 5: {
                    six.setText(parts[i]);
                    break;
                }
            }
        }
    }
    private void processNextField(KeyEvent event, EditText field) {
        field.requestFocus();
    }

    /**
     * Red digits stay visible for the whole animation, and the reset runs only after it ends.
     */
    public void shakePinView() {
        Animation animShake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        animShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setRedIndicators();

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                resetView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animShake);
    }

    private void setRedIndicators() {
        one.setTextColor(Color.RED);
        two.setTextColor(Color.RED);
        three.setTextColor(Color.RED);
        four.setTextColor(Color.RED);
        five.setTextColor(Color.RED);
        six.setTextColor(Color.RED);

    }

    private void resetView() {
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        five.setText("");
        six.setText("");
        // Each emptied box shows "0" as its placeholder.
        one.setHint("0");
        two.setHint("0");
        three.setHint("0");
        four.setHint("0");
        five.setHint("0");
        six.setHint("0");
        one.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        two.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        three.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        four.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        five.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        six.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        // A no-argument Handler posts to the calling thread's looper, so this view must be reset
        // from a thread that has one, such as the UI thread.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // Focus is requested from the last box to the first, so box one holds focus when the
            // posted block finishes.
            six.requestFocus();
            five.requestFocus();
            four.requestFocus();
            three.requestFocus();
            two.requestFocus();
            one.requestFocus();
        }, 100);

    }

    /**
     * Empty boxes add nothing, so the result can be shorter than six characters, e.g. "123" after
     * fillSmsCode("123").
     */
    public String getCode() {

        final StringBuilder builder = new StringBuilder(one.getText().toString());
        return builder.append(two.getText().toString())
                .append(three.getText().toString()).append(four.getText().toString())
                .append(five.getText().toString()).append(six.getText().toString())
                .toString();
    }
}
