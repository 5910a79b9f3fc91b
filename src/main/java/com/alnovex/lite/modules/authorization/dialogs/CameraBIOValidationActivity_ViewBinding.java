/*
 * Connects CameraBIOValidationActivity's fields for the camera preview, graphic overlay, face
 * view, emotion image, counter and text views to views found under a root. It routes clicks on the
 * repeat view to onRepeatClicked and on the question view to onInfoClicked. Any missing or
 * mistyped required view makes the constructor fail through Utils. unbind nulls all ten fields,
 * detaches both listeners, and throws if called twice.
 */
package com.alnovex.lite.modules.authorization.dialogs;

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

public class CameraBIOValidationActivity_ViewBinding implements Unbinder {
  private CameraBIOValidationActivity target;

  /**
   * Holds the question view so unbind can remove its listener; it is the same object as
   * target.infoView.
   */
  private View view2131231279;

  /**
   * Holds the repeat view for the same reason; it is the same object as target.repeat.
   */
  private View view2131231298;

  @UiThread
  public CameraBIOValidationActivity_ViewBinding(CameraBIOValidationActivity target) {
    // The decor view is used as the search root, so any view in the activity's window can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraBIOValidationActivity_ViewBinding(final CameraBIOValidationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmButton'", LottieAnimationView.class);
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emotion, "field 'emoji'", ImageView.class);
    // The repeat view is assigned to the field without a cast, so the field takes whatever view
    // type the layout declares.
    view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onRepeatClicked'");
    target.repeat = view;
    view2131231298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClicked();
      }
    });
    target.makeEmotionText = Utils.findRequiredViewAsType(source, R.id.make_emotion_text, "field 'makeEmotionText'", TextView.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    target.cameraFaceView = Utils.findRequiredViewAsType(source, R.id.camera_face_view, "field 'cameraFaceView'", CameraFaceView.class);
    target.emotionCounter = Utils.findRequiredViewAsType(source, R.id.emotion_counter, "field 'emotionCounter'", TextView.class);
    // emotionView is likewise bound as a plain View, with no type check beyond being present.
    target.emotionView = Utils.findRequiredView(source, R.id.emotion_view, "field 'emotionView'");
    view = Utils.findRequiredView(source, R.id.question, "field 'infoView' and method 'onInfoClicked'");
    target.infoView = view;
    view2131231279 = view;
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
    CameraBIOValidationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.confirmButton = null;
    target.emoji = null;
    target.repeat = null;
    target.makeEmotionText = null;
    target.graphicOverlay = null;
    target.cameraFaceView = null;
    target.emotionCounter = null;
    target.emotionView = null;
    target.infoView = null;

    // The listeners are cleared through the saved view fields because the target's own fields were
    // nulled just above.
    view2131231298.setOnClickListener(null);
    view2131231298 = null;
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
  }
}
