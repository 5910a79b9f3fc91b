/*
 * Wires the CameraEditActivity views. Every lookup is required, so a layout missing any of these
 * ids fails during construction with a message naming the field. The question and repeat views
 * also get click listeners that forward to onInfoClicked and onRepeatClicked. Those views are kept
 * here so unbind can detach the listeners after nulling the activity fields.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.camera.CameraFaceView;
import com.alnovex.lite.custom_views.camera.CameraSourcePreview;
import com.alnovex.lite.custom_views.camera.GraphicOverlay;

public class CameraEditActivity_ViewBinding implements Unbinder {
    private CameraEditActivity target;

    /**
     * Kept so unbind can remove the click listener, since unbind nulls the activity's own field
     * first.
     */
    private View questionClickView;
    private View repeatClickView;

    @UiThread
    public CameraEditActivity_ViewBinding(CameraEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraEditActivity_ViewBinding(final CameraEditActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.question, "field 'questionView' and method 'onInfoClicked'");
        target.questionView = view;
        questionClickView = view;
        // The debouncing listener ignores further clicks until the main thread's next pass, so
        // rapid taps call onInfoClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClicked();
            }
        });
        // Typed lookups also check the view class and fail if the layout element has another type.
        target.cameraFaceView = Utils.findRequiredViewAsType(source, R.id.camera_face_view, "field 'cameraFaceView'", CameraFaceView.class);
        target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", LottieAnimationView.class);
        target.emoji = Utils.findRequiredViewAsType(source, R.id.emotion, "field 'emoji'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onRepeatClicked'");
        // Stored as a plain View, so no type check applies here.
        target.repeat = view;
        repeatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepeatClicked();
            }
        });
        target.makeEmotionText = Utils.findRequiredViewAsType(source, R.id.make_emotion_text, "field 'makeEmotionText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraEditActivity target = this.target;
        // Fails on a second call, because target is cleared before anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionView = null;
        target.cameraFaceView = null;
        target.graphicOverlay = null;
        target.mPreview = null;
        target.confirmButton = null;
        target.emoji = null;
        target.repeat = null;
        target.makeEmotionText = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity through the
        // captured target.
        questionClickView.setOnClickListener(null);
        questionClickView = null;
        repeatClickView.setOnClickListener(null);
        repeatClickView = null;
    }
}
