/*
 * Binds CameraFragment's camera preview, face view, graphic overlay, emotion prompt and counter
 * views, and the confirm, repeat and question controls. Taps on repeat go to onRepeatClicked and
 * taps on question go to onInfoClicked. unbind sets every bound field to null, detaches both
 * listeners, and throws if called twice.
 */
package com.alnovex.lite.modules.authorization.fragments;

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

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  private View viewRepeat;

  private View viewQuestion;

  @UiThread
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw if the id is missing or the view is not of the requested class.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", LottieAnimationView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emotion, "field 'emoji'", ImageView.class);
    // repeat is both a field and a click target, so the view is kept in viewRepeat for unbind.
    view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onRepeatClicked'");
    target.repeat = view;
    viewRepeat = view;
    // The debouncing listener lets a burst of taps start onRepeatClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
    target.makeEmotionText = Utils.findRequiredViewAsType(source, R.id.make_emotion_text, "field 'makeEmotionText'", TextView.class);
    target.cameraFaceView = Utils.findRequiredViewAsType(source, R.id.camera_face_view, "field 'cameraFaceView'", CameraFaceView.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.emotionCounter = Utils.findRequiredViewAsType(source, R.id.emotion_counter, "field 'emotionCounter'", TextView.class);
    // This untyped lookup only requires that the view exists, with no class check.
    target.emotionView = Utils.findRequiredView(source, R.id.emotion_view, "field 'emotionView'");
    // The question id is bound to the infoView field, and its taps go to onInfoClicked.
    view = Utils.findRequiredView(source, R.id.question, "field 'infoView' and method 'onInfoClicked'");
    target.infoView = view;
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so that the fragment holds no views after unbinding.
    target.mPreview = null;
    target.confirmButton = null;
    target.emoji = null;
    target.repeat = null;
    target.makeEmotionText = null;
    target.cameraFaceView = null;
    target.graphicOverlay = null;
    target.emotionCounter = null;
    target.emotionView = null;
    target.infoView = null;

    // Both listeners are detached, releasing the fragment reference captured by each anonymous
    // class.
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
  }
}
