/*
 * Runs the camera step of biometric registration: calling setMenuVisibility(true) builds a
 * presenter and a front camera source (back if there is no front one), starts the preview and
 * wires the capture button. A tap plays Lottie scale and progress animations while takePicture
 * delivers JPEG bytes. These are rotated, mirrored, written to the app's pictures directory,
 * reloaded and sent to RegistrationPresenter for validation. The presenter answers through the
 * RegistrationView callbacks: if the payload lists required emotions, a three-second countdown
 * shows an emoji; otherwise a ValidateRequest is sent, success creates an emission, and codes 6005
 * or 6006 advance the pager. The flags capturing, isTicking and wasTicking, remainedTime and the
 * two animators are shared between these callbacks and the lifecycle methods, so a countdown cut
 * off by onPause resumes with the time it had left.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.alnovex.chat.models.FacialErrorResponse;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.camera.CameraFaceView;
import com.alnovex.lite.custom_views.camera.CameraSource;
import com.alnovex.lite.custom_views.camera.CameraSourcePreview;
import com.alnovex.lite.custom_views.camera.GraphicOverlay;
import com.alnovex.lite.custom_views.face_detect.FaceDetectCallback;
import com.alnovex.lite.custom_views.face_detect.GraphicFaceTracker;
import com.alnovex.lite.models.request.tapatybe.FacialImageReq;
import com.alnovex.lite.models.request.tapatybe.ValidateRequest;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.FacialValidationError;
import com.alnovex.lite.models.response.tapatybe.FacialImage;
import com.alnovex.lite.models.response.tapatybe.FacialImageValidation;
import com.alnovex.lite.models.response.tapatybe.ValidationResponse;
import com.alnovex.lite.modules.authorization.activities.AuthorizationPagerActivity;
import com.alnovex.lite.modules.authorization.presenters.RegistrationPresenter;
import com.alnovex.lite.modules.authorization.views.RegistrationView;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.modules.profile.dialogs.SadRobotDialog;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.storage.models.TapaTybeMeta;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.PhotoUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;
import com.alnovex.lite.utils.animation.AnimationListener;
import com.alnovex.lite.utils.animation.AnimationUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * The host activity must be an AuthorizationPagerActivity, because onEmissionCreated casts
 * getActivity() to it. The fragment implements RegistrationView so that the presenter it creates
 * reports results back here.
 */
public class CameraFragment extends BaseFragment implements RegistrationView {
  /**
   * ButterKnife binds these views in onCreateView, and unbinder.unbind() in onDestroy undoes it.
   * Code that runs before binding or after unbinding can't rely on them.
   */
  @BindView(R.id.camera_face_view) CameraFaceView cameraFaceView;
  @BindView(R.id.preview) CameraSourcePreview mPreview;
  @BindView(R.id.graphicOverlay) GraphicOverlay graphicOverlay;
  /**
   * The Lottie view is also the capture button. Its animation file is switched between press.json,
   * scale.json, progress.json and done.json to show each stage of a capture.
   */
  @BindView(R.id.confirm) LottieAnimationView confirmButton;
  @BindView(R.id.question) View infoView;
  @BindView(R.id.emotion_view) View emotionView;
  @BindView(R.id.repeat) View repeat;
  @BindView(R.id.emotion) ImageView emoji;
  @BindView(R.id.emotion_counter) TextView emotionCounter;
  @BindView(R.id.make_emotion_text) TextView makeEmotionText;

  /**
   * Both animators are created only by a capture tap, so they are null before the first tap;
   * onErrorValidation checks them for null before cancelling.
   */
  ValueAnimator scaleAnimator;
  ValueAnimator progressAnimator;
  private static final String LOG_TAG = "AuthorizationActivity";

  /**
   * This is the request code passed to requestPermissions; onRequestPermissionsResult hands any
   * other code to super.
   */
  private static final int RC_HANDLE_CAMERA_PERM = 2;

  private Unbinder unbinder;

  //==============================================================================================
  // Activity Methods
  //==============================================================================================

  private AuthorizationPagerActivity.CODE code;
  /**
   * onValidationResponse replaces this list, and only its first entry is used.
   */
  private List<String> requiredEmotions = new ArrayList<>();

  /**
   * getArguments() must hold the CODE that newInstance stores, so the fragment has to be built
   * through newInstance. Passing false here skips the camera setup in the overridden
   * setMenuVisibility, because no view is bound yet.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setMenuVisibility(false);
    code = (AuthorizationPagerActivity.CODE) getArguments().getSerializable(
        AuthorizationPagerActivity.CODE.class.getName());
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_login_camera, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * The views are bound by now, so the setup in setMenuVisibility can run; it is triggered here
   * only when the code is BIO.
   */
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setMenuVisibility(code.equals(AuthorizationPagerActivity.CODE.BIO));
  }

  /**
   * Each call with true, while an activity is attached, re-initialises the screen from scratch; a
   * call with false only reaches super. The order matters: the old source is released before
   * setUpCamera builds a new one, and startCameraSource comes after it because it does nothing
   * while cameraSource is null.
   */
  @Override public void setMenuVisibility(boolean menuVisible) {
    super.setMenuVisibility(menuVisible);
    if (menuVisible && getActivity() != null) {
      getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);

      HLog.d(LOG_TAG, "onCreate");
      // While avatarPending is true, the next decoded capture is also saved as avatar.jpg; the
      // flag is cleared after that first save.
      avatarPending = true;
      Prefs.saveEditedFileName(null);
      // The previous presenter is shut down before a new one is bound to this view.
      if (presenter != null) {
        presenter.onDestroy();
      }
      presenter = new RegistrationPresenter(this);

      // setUpCamera assigns cameraSource only when permission is granted, so after this line the
      // source may stay null until the permission result arrives.
      if (cameraSource != null) {
        cameraSource.release();
        cameraSource = null;
      }
      setUpCamera();

      setOnCaptureClickListener();

      // If permission is still pending, this does nothing; onRequestPermissionsResult starts the
      // preview once the camera is granted.
      startCameraSource();

      // The hint appears automatically until the user ticks its checkbox, which stores true
      // through setBioHintDialogState.
      if (!Prefs.getBioHintDialogState()) {
        showHintDialog(false);
      }

      // If a stored emotion still has to be shown, the repeat button is revealed and the countdown
      // replays at once with that emotion.
      if(Prefs.isNeedToShowEmotion()){
        repeat.setVisibility(View.VISIBLE);
        onRepeatClicked();
      }
    }
  }

  RegistrationPresenter presenter;

  /**
   * With fromButton true the checkbox is hidden, so the stored preference can only change when the
   * dialog opens by itself.
   */
  private void showHintDialog(boolean fromButton) {
    @SuppressLint("InflateParams") View hintView =
        getLayoutInflater().inflate(R.layout.bio_id_hint_view, null);
    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
    dialog.setTitle(R.string.bio_id).setView(hintView).setPositiveButton(R.string.ok, null);

    AppCompatCheckBox notShowAgain = (AppCompatCheckBox) hintView.findViewById(R.id.not_show_again);
    if (fromButton) {
      notShowAgain.setVisibility(View.GONE);
    } else {
      // Each toggle is written at once, so unticking the box before pressing OK stores false
      // again.
      notShowAgain.setOnCheckedChangeListener((compoundButton, b) -> setBioHintDialogState(b));
    }
    dialog.show();
  }

  @OnClick(R.id.question) protected void onInfoClicked() {
    showHintDialog(true);
  }

  static void setBioHintDialogState(boolean ifChecked) {
    Prefs.saveBioHintDialogState(ifChecked);
  }

  /**
   * The CODE is stored under its class name, the same key onCreate reads.
   */
  public static CameraFragment newInstance(AuthorizationPagerActivity.CODE code) {
    Bundle args = new Bundle();
    args.putSerializable(AuthorizationPagerActivity.CODE.class.getName(), code);

    CameraFragment cameraFragment = new CameraFragment();
    cameraFragment.setArguments(args);
    return cameraFragment;
  }

  /**
   * Creates the camera source if the camera permission is granted,
   * otherwise requests the permission.
   */
  private void setUpCamera() {
    // Check for the camera permission before accessing the camera.  If the
    // permission is not granted yet, request permission.
    int rc = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
    // Passing true asks for continuous picture focus.
    if (rc == PackageManager.PERMISSION_GRANTED) {
      createCameraSource(true);
    } else {
      // Without permission the source is not built here; onRequestPermissionsResult builds it once
      // the camera is granted.
      requestCameraPermission();
    }
  }

  /**
   * Handles the requesting of the camera permission.  This includes
   * showing a "Snackbar" message of why the permission is needed then
   * sending the request.
   */
  private void requestCameraPermission() {
    HLog.w(LOG_TAG, "Camera permission is not granted. Requesting permission");

    // Camera comes first in this array, and onRequestPermissionsResult checks only
    // grantResults[0], so only the camera grant decides whether the source is built.
    final String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE };
    // The rationale check looks at the camera permission only. When it returns false the request
    // goes out at once; otherwise an indefinite Snackbar waits for OK before asking.
    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
      requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
      return;
    }

    View.OnClickListener listener = view -> requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);

    Snackbar.make(mPreview, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.ok, listener)
        .show();
  }

  /**
   * Prefers the front camera and falls back to the back one, using -1 when neither exists. For
   * example, with no front id and back id 0, cameraType becomes CAMERA_FACING_BACK. Any exception
   * while building shows a SadRobotDialog, and cameraSource keeps its earlier value (null when
   * called from setMenuVisibility).
   */
  @SuppressLint("InlinedApi")
  public void createCameraSource(boolean autoFocus) {
    try{

      int facing = CameraSource.getIdForRequestedCamera(CameraSource.CAMERA_FACING_FRONT);

      int cameraType = facing != -1 ? CameraSource.CAMERA_FACING_FRONT
          : (CameraSource.getIdForRequestedCamera(CameraSource.CAMERA_FACING_BACK) != -1
          ? CameraSource.CAMERA_FACING_BACK
          : -1);

      // This returns without building a source, so startCameraSource stays a no-op; pressing OK
      // finishes the activity.
      if (cameraType == -1) { // no camera on device
        new AlertDialog.Builder(getContext()).setTitle(R.string.app_name)
            .setMessage(R.string.no_camera_on_device)
            .setPositiveButton(R.string.ok, (dialogInterface, i) -> getActivity().finish())
            .show();
        return;
      }

      DisplayMetrics metrics = new DisplayMetrics();
      Activity activity = getActivity();
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

      // The source is built for the camera that cameraType chose.
      // The null detector means no face processing is attached here.
      cameraSource = new CameraSource.Builder(getContext(), null).setFacing(cameraType)
          .setRequestedFps(30.0f)
          .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
          .setFlashMode(null)
          .build();

    } catch (Exception e ) {
      // The arguments are passed to SadRobotDialog under the RESOURCE and MESSAGE keys.
      SadRobotDialog dialog = new SadRobotDialog();
      Bundle args = new Bundle();
      args.putInt("RESOURCE", R.drawable.no_face);
      args.putString("MESSAGE", getString(R.string.no_camera_error));
      dialog.setArguments(args);
      dialog.show(getChildFragmentManager(), "no_camera_error");
    }
  }

  /**
   * Restarts the preview that onPause stopped and resets the button to press.json. If onPause
   * interrupted a countdown, a new timer starts with only the time that was left. For example, if
   * 1200 ms remained, the new 1200 ms timer shows 2 on its first tick. Its finish resets the
   * button and shows repeat, but it neither restarts the preview nor cancels the capture
   * animators.
   */
  @Override public void onResume() {
    super.onResume();
    startCameraSource();
    if (confirmButton != null) {
      confirmButton.setAnimation("press.json");
      confirmButton.loop(false);
    }

    if(emotionViewTimer != null && wasTicking){
      emotionViewTimer = new CountDownTimer(remainedTime, 100) {
        @Override public void onTick(long millisUntilFinished) {
          isTicking = true;
          // The division truncates and then adds one, so the display never reaches 0. For example,
          // 2999 ms shows 3 and 999 ms shows 1; onFinish clears the text instead.
          int seconds = (int) (millisUntilFinished / 1000) + 1;
          emotionCounter.setText(String.valueOf(seconds));
          // The remaining time is saved on each tick so that onResume can rebuild the timer after
          // a pause.
          remainedTime = millisUntilFinished;

        }

        @Override public void onFinish() {
          emotionCounter.setText("");
          AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
              confirmButton.clearColorFilter();
              confirmButton.setAnimation("press.json");
              confirmButton.loop(false);
              capturing = false;
              emotionView.setVisibility(View.GONE);
              if (repeat.getVisibility() != View.VISIBLE) {
                repeat.setVisibility(View.VISIBLE);
                AnimationUtils.animateButtonInWithDuration(repeat, 600);
              }
              confirmButton.setEnabled(true);
              infoView.setEnabled(true);
              repeat.setEnabled(true);
            }
          });
          isTicking = false;
          wasTicking = false;
        }
      }.start();
    }
  }



  /**
   * isTicking is true while a countdown is running. wasTicking records that onPause cut a
   * countdown short, and remainedTime holds the milliseconds left at the last tick.
   */
  boolean avatarPending;
  private boolean isTicking = false;
  private boolean wasTicking = false;
  private long remainedTime = 0;

  /**
   * CountDownTimer.cancel does not call onFinish, so this method turns isTicking into wasTicking
   * itself; that flag is what makes onResume rebuild the countdown.
   */
  @Override public void onPause() {
    super.onPause();
    if (mPreview != null) {
      mPreview.stop();
    }

    if(emotionViewTimer != null) {
      emotionViewTimer.cancel();
      if (isTicking) {
        isTicking = false;
        wasTicking = true;
      }else {
        wasTicking = false;
      }
    }
  }


  /**
   * Frees the preview, stops the Lottie animation, shuts down the presenter and unbinds the views
   * bound in onCreateView.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (mPreview != null) {
      mPreview.release();
    }
    if (confirmButton != null) {
      confirmButton.cancelAnimation();
    }
    if (presenter != null) {
      presenter.onDestroy();
    }
    unbinder.unbind();
  }

  /**
   * Logs every permission and its result, then handles only RC_HANDLE_CAMERA_PERM.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    for(int i=0; i<permissions.length; ++i){
      HLog.d(LOG_TAG, permissions[i]+" grantResults"+grantResults[i]+" !!!!!!!!!!!!!!!!!!!!!!!");
    }

    if (requestCode != RC_HANDLE_CAMERA_PERM) {
      HLog.d(LOG_TAG, "Got unexpected permission result: " + requestCode);
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }

    // Only the first result, the camera, is checked. On a grant the source is built and started;
    // on a denial only a log entry is made, and cameraSource stays null.
    if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      HLog.d(LOG_TAG, "Camera permission granted - initialize the camera source");

      createCameraSource(true);
      startCameraSource();
      return;
    }

    HLog.e(LOG_TAG, "Permission not granted: results len = " + grantResults.length +
        " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
  }

  /**
   * If starting fails, the source is released and set to null, so later calls do nothing until
   * setMenuVisibility or a permission grant builds a new one.
   */
  @SuppressLint("MissingPermission")
  public void startCameraSource() throws SecurityException {
    if (cameraSource != null) {
      try {
        mPreview.start(cameraSource);
      } catch (Exception e) {
        HLog.e(LOG_TAG, "Unable to start camera source.", e);
        cameraSource.release();
        cameraSource = null;
      }
    }
  }

  //==============================================================================================
  // Properties
  //==============================================================================================

  CameraSource cameraSource;
  /**
   * capturing is set when a tap reaches takePicture, which blocks further captures; the
   * validation, error and countdown callbacks clear it again.
   */
  boolean capturing;
  /**
   * capturedPhoto is the bitmap reloaded from the saved file. onValidationResponse encodes it
   * again for the ValidateRequest, so it must be set before that callback arrives.
   */
  Bitmap capturedPhoto;
  //==============================================================================================
  // Camera Source Preview
  //==============================================================================================

  /**
   * Sets up a listener on the capture button for when a user clicks on the screen.
   */
  private void setOnCaptureClickListener() {
    // Each tap while not capturing starts the animations and the photo. The listener returns
    // before setting capturing when there is no camera source, so in that case the animation plays
    // but the button stays usable.
    confirmButton.setOnClickListener(view -> {
      if (!capturing) {
        confirmButton.setAnimation("scale.json");
        confirmButton.loop(false);

        // A 2-second scale animation runs first. On its final frame the animated value equals 1f,
        // and a 6-second progress animation takes over the same view.
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        scaleAnimator.addUpdateListener(animation -> {
          // Animator updates can arrive after the fragment detaches; getContext() returning null
          // stops them from touching the views.
          if (getContext() == null) return;
          if ((float) animation.getAnimatedValue() == 1f) {
            scaleAnimator.cancel();
            confirmButton.setAnimation("progress.json");
            progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(6000);
            progressAnimator.addUpdateListener(progress -> {
              if (getContext() == null || confirmButton == null) return;
              confirmButton.setProgress((float) progress.getAnimatedValue());
            });
            progressAnimator.start();
          }
          confirmButton.setProgress((float) animation.getAnimatedValue());
        });
        scaleAnimator.start();
        // This return leaves the click listener itself, which skips capturing = true further down.
        if (cameraSource == null) return;
        // The shutter callback is a no-op; the second callback receives the encoded JPEG bytes of
        // the photo.
        cameraSource.takePicture(
            CameraFragment::onShutter,
          data -> {
            try {
              BitmapFactory.Options options = new BitmapFactory.Options();
              Bitmap bitmap =
                  BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
              // A millisecond timestamp in the name gives each capture its own file.
              File file = new File(getActivity().getExternalFilesDir(
                  Environment.DIRECTORY_PICTURES),
                  "rotatedImage" + System.currentTimeMillis() + ".jpg");
              // The photo is rotated by the orientation that PhotoUtils reads from the bytes, then
              // mirrored horizontally; createBitmap applies the matrix and positions the result
              // inside the new bitmap.
              Matrix matrix = new Matrix();
              matrix.setRotate(PhotoUtils.getOrientation(data));
              matrix.postScale(-1f, 1f);
              Bitmap rotatedBitmap =
                      Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

              // Once the transformed copy exists, the decoded original is recycled to free its
              // pixels.
              bitmap.recycle();

              FileOutputStream fos = new FileOutputStream(file.getPath());

              // Flush and sync come before close, so the JPEG is complete on disk before
              // saveBitmapToFile reads it back.
              try {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.getFD().sync();
              } finally {
                fos.close();
              }
              HLog.d(LOG_TAG, "");

              // The preview stays stopped while validation runs; onErrorValidation and the emotion
              // countdown's finish start it again.
              if (mPreview != null) {
                mPreview.stop();
              }
              capturedPhoto = PhotoUtils.saveBitmapToFile(file);

              // A failed reload ends the capture through the validation error path.
              if (capturedPhoto == null) {
                onErrorValidation(null);
                return;
              }
              // Only the first decoded capture after setup is saved as the avatar, and its file
              // name is recorded in Prefs.
              if (avatarPending) {
                TrackEventsUtils.appCreateFacialImageTrack(AlnovexApp.getInstance());
                PhotoUtils.saveBitmap(getContext(), "avatar.jpg", capturedPhoto);
                Prefs.saveEditedFileName(file.getName());
                avatarPending = false;
              }

              // Sends the saved file together with a request holding the encoded photo and the
              // device IMEI and Android ID; the progress callback is a no-op.
              presenter.createFacialImageValidation(file,
                  new FacialImageReq(PhotoUtils.encodeImage(capturedPhoto), new Metadata(
                      Utils.getImei(getContext()), Utils.getAndroidId(getContext()))),
                  progress -> onFacialImageProgress());
            } catch (Exception e) {
              // Any failure in decoding, saving or encoding is logged and reported through the
              // validation error path, which resets capturing.
              e.printStackTrace();
              onErrorValidation(e);
            }
          });
      }

      capturing = true;
    });
  }

  /**
   * Empty callbacks used as method references for the shutter and upload progress.
   */
  static void onShutter() {

  }

  static void onFacialImageProgress() {

  }

  /**
   * Facial-registration results are not used by this screen.
   */
  @Override public void onRegisterFacialResponse(BasePayload<FacialImage> payload) {
    // ignore
  }

  /**
   * Plays done.json over 800 ms. On the final frame, where the value is exactly 1f, the given
   * listener is called once with a new, unused ValueAnimator.
   */
  private void doneAnimation(@NonNull ValueAnimator.AnimatorUpdateListener listener) {
    confirmButton.setAnimation("done.json");
    confirmButton.loop(false);

    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
    animator.addUpdateListener(animation -> {
      if (getContext() == null || confirmButton == null) return;
      confirmButton.setProgress((float) animation.getAnimatedValue());
      if ((float) animation.getAnimatedValue() == 1f) {
        listener.onAnimationUpdate(new ValueAnimator());
      }
    });
    animator.start();
  }

  /**
   * Takes one of two paths. If the payload lists required emotions, the first one is stored with a
   * timestamp so setMenuVisibility can replay it; the controls are locked and a three-second
   * countdown shows the emoji. Otherwise a registration ValidateRequest is built from
   * capturedPhoto and the validation id, and the photo is validated.
   */
  @Override public void onValidationResponse(BasePayload<FacialImageValidation> payload) {
    requiredEmotions = payload.payload.getRequiredEmotions();

    if (requiredEmotions.size() > 0) {
      Prefs.saveBioEmotion(requiredEmotions.get(0));
      Prefs.saveBioEmotionTimeStamp(System.currentTimeMillis());
      emoji.setImageResource(getEmotionResource(requiredEmotions.get(0)));

      //block and make emotion
      confirmButton.setEnabled(false);
      infoView.setEnabled(false);
      repeat.setEnabled(false);
      emotionView.setVisibility(View.VISIBLE);
      emoji.setVisibility(View.VISIBLE);
      makeEmotionText.setVisibility(View.VISIBLE);
      AnimationUtils.animateOpacityIn(emotionView, 500);
      AnimationUtils.animateButtonIn(emoji, 550);
      AnimationUtils.animateOpacityIn(makeEmotionText, 600, new AnimationListener() {
        @Override public void onAnimationEnd(Animation animation) {

          // Any earlier countdown is cancelled first, so two timers never update emotionCounter at
          // the same time.
          cancelTimer();
          emotionViewTimer = new CountDownTimer(3000, 100) {
            @Override public void onTick(long millisUntilFinished) {
              isTicking = true;
              int seconds = (int) (millisUntilFinished / 1000) + 1;
              emotionCounter.setText(String.valueOf(seconds));
              remainedTime = millisUntilFinished;
            }

            @Override public void onFinish() {
              // The capture stopped the preview, so it is restarted before the controls are
              // unlocked.
              startCameraSource();
              emotionCounter.setText("");
              AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
                @Override public void onAnimationEnd(Animation animation) {
                  if (getContext() == null) return;
                  // The animators lose their update listeners as well as being cancelled, so a
                  // late frame can't move confirmButton after it is reset to press.json.
                  scaleAnimator.cancel();
                  scaleAnimator.removeAllUpdateListeners();
                  progressAnimator.removeAllUpdateListeners();
                  progressAnimator.cancel();
                  confirmButton.clearColorFilter();
                  confirmButton.setAnimation("press.json");
                  confirmButton.loop(false);
                  capturing = false;
                  emotionView.setVisibility(View.GONE);
                  if (repeat.getVisibility() != View.VISIBLE) {
                    repeat.setVisibility(View.VISIBLE);
                    AnimationUtils.animateButtonInWithDuration(repeat, 600);
                  }
                  confirmButton.setEnabled(true);
                  infoView.setEnabled(true);
                  repeat.setEnabled(true);
                }
              });
              isTicking = false;
              wasTicking = false;
            }
          }.start();
        }
      });

    } else {
      // The photo is encoded again from capturedPhoto, and the request is marked as registration
      // with the id the server returned.
      ValidateRequest request = new ValidateRequest();
      request.setFacialImage(PhotoUtils.encodeImage(capturedPhoto));
      request.setRegistration(true);
      request.setFacialImageValidationId(payload.payload.getFacialImageValidationId(),
          new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));

      // An empty file is created to go with the request. If createNewFile fails, the stack trace
      // is printed and validation goes ahead anyway.
      File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
          "mock" + System.currentTimeMillis() + ".jpg");
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
      presenter.validateFacialImage(file, request, progress -> onFacialValidationProgress());
    }
  }

  static void onFacialValidationProgress() {
  }

  private CountDownTimer emotionViewTimer;

  /**
   * Replays the emotion countdown without taking a photo. The stored emotion replaces the emoji
   * only while Prefs says one is still needed. Unlike the timer in onValidationResponse, its
   * finish leaves capturing and the repeat button's visibility unchanged.
   */
  @OnClick(R.id.repeat) protected void onRepeatClicked() {
    if(Prefs.isNeedToShowEmotion()){
      emoji.setImageResource(getEmotionResource(Prefs.getBioEmotion()));
    }

    repeat.setEnabled(false);
    confirmButton.setEnabled(false);
    infoView.setEnabled(false);

    emotionView.setVisibility(View.VISIBLE);
    makeEmotionText.setVisibility(View.VISIBLE);
    emoji.setVisibility(View.VISIBLE);
    AnimationUtils.animateOpacityIn(emotionView, 500);
    AnimationUtils.animateButtonInWithDuration(emoji, 550);
    AnimationUtils.animateOpacityIn(makeEmotionText, 600);

    cancelTimer();
    emotionViewTimer = new CountDownTimer(3000, 100) {
      @Override public void onTick(long millisUntilFinished) {
        isTicking = true;
        int seconds = (int) (millisUntilFinished / 1000) + 1;
        emotionCounter.setText(String.valueOf(seconds));
        remainedTime = millisUntilFinished;
      }

      @Override public void onFinish() {
        emotionCounter.setText("");
        AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
          @Override public void onAnimationEnd(Animation animation) {
            if (getContext() == null) return;
            confirmButton.setAnimation("press.json");
            confirmButton.loop(false);
            emotionView.setVisibility(View.GONE);

            repeat.setEnabled(true);
            confirmButton.setEnabled(true);
            infoView.setEnabled(true);
          }
        });
        isTicking = false;
        wasTicking = false;
      }
    }.start();
  }

  /**
   * Maps an emotion name to its drawable; a name not listed keeps the happy emoji.
   */
  private int getEmotionResource(String emotion){
    int resource = R.drawable.emoji_happy;

    switch (emotion){
      case "neutral":
        resource = R.drawable.neutral_emoji;
        break;

      case "happy":
        resource = R.drawable.emoji_happy;
        break;

      case "sad":
        resource = R.drawable.sad_emoji;
        break;

      case "surprise":
        resource = R.drawable.surprise_emoji;
        break;

      case "fear":
        resource = R.drawable.fear_emoji;
        break;

      case "angry":
        resource = R.drawable.angry_emoji;
        break;

      case "disgust":
        resource = R.drawable.disgust_emoji;
        break;
    }

    return resource;
  }

  /**
   * Clearing both flags stops onResume from reviving the countdown that was just cancelled.
   */
  private void cancelTimer(){
    if(emotionViewTimer != null) {
      emotionViewTimer.cancel();
      isTicking = false;
      wasTicking = false;
    }
  }

  /**
   * Clears capturing, then, only while attached, sends an emission built from the device metadata
   * and the stored marketing info, and records the analytics event.
   */
  @Override public void onValidateFacialImage(ValidationResponse response) {
    capturing = false;
    if (isAdded() && getContext() != null) {
      //computeTapaTybe
      TapaTybeMeta tapaTybeMeta = new TapaTybeMeta();
      tapaTybeMeta.setMetadata(
          new Metadata(Utils.getImei(getContext()), Utils.getAndroidId(getContext())));
      tapaTybeMeta.marketingInfo = Prefs.getMarketingInfo();
      presenter.createEmission(tapaTybeMeta);
      TrackEventsUtils.appValidateFacialImageTrack(AlnovexApp.getInstance());
    }
  }

  @Override public void onErrorValidate(Throwable throwable) {
    onErrorValidation(throwable);
  }

  /**
   * All error callbacks end here. The default message is photo_no_faces; an HttpException replaces
   * it with the message parsed from the response. The method then resets the animations and
   * capturing, hides the emotion text, shows a dialog and restarts the preview. When the fragment
   * is detached it returns first and changes nothing.
   */
  @Override public void onErrorValidation(Throwable throwable) {
    if (getContext() == null) return;
    String error = getString(R.string.photo_no_faces);
    if (scaleAnimator != null) {
      scaleAnimator.cancel();
    }
    if (progressAnimator != null) {
      progressAnimator.cancel();
    }
    confirmButton.setAnimation("press.json");
    confirmButton.loop(false);
    capturing = false;
    makeEmotionText.setVisibility(View.GONE);
    if (throwable != null && throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      error = new FacialErrorResponse<>(httpException.response()).getMessage();
    }

    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
    dialog.setTitle(R.string.bio_id);
    dialog.setCancelable(true);
    dialog.setMessage(error);
    dialog.setPositiveButton(R.string.ok, null);
    dialog.show();

    startCameraSource();
  }

  @Override public void onFacialRecognitionError(Throwable throwable) {
    onErrorValidation(throwable);
  }

  /**
   * Passes null, so the details in facialValidationError are dropped and the default no-faces
   * message is shown.
   */
  @Override public void onErrorValidateRetryAgain(FacialValidationError facialValidationError) {
    onFacialRecognitionError(null);
  }

  /**
   * After the done animation the button resets, and one second later the pager advances only when
   * the code is 6005 or 6006. That path also clears the stored emotion and saves AUTHORIZED_BIO;
   * any other code leaves the user on this screen.
   */
  @Override public void onEmissionCreated(BasePayload<Object> object) {
    if (isAdded() && getActivity() != null) {
      doneAnimation(animation -> {
        if (getContext() == null) return;
        if (confirmButton != null) {
          confirmButton.setAnimation("press.json");
          confirmButton.loop(false);
        }
        // The fragment can detach during the one-second delay, so attachment is checked again
        // before the cast and nextPage.
        new Handler().postDelayed(() -> {
          if(object.code == 6005 || object.code == 6006) {
            Prefs.saveBioEmotion(null);
            Prefs.saveBioEmotionTimeStamp(0);

            Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
            if (isAdded() && getActivity() != null) {
              ((AuthorizationPagerActivity) getActivity()).nextPage();
            }
          }
        }, 1000);
      });
    }
  }

  /**
   * Shows the error message as a toast; nothing else is reset, since onValidateFacialImage has
   * already cleared capturing.
   */
  @Override public void onErrorEmissionCreate(Throwable throwable) {
    if (throwable != null && getContext() != null) {
      CustomToast.showCustomToast(getContext(), throwable.getMessage());
    }
  }

  /**
   * Creates face trackers that update the camera face view on the UI thread.
   */
  class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
    /**
     * The constructor is private, so only code inside this class can create the factory.
     */
    private GraphicFaceTrackerFactory() {}

    /**
     * Creates one GraphicFaceTracker per detected face, drawn on graphicOverlay. A new face marks
     * cameraFaceView DONE, and onDone clears it; both go through runOnUiThread so the view is
     * changed on the UI thread.
     */
    @Override public Tracker<Face> create(Face face) {
      return new GraphicFaceTracker(graphicOverlay, getContext(), new FaceDetectCallback() {
        @Override public void onFaceUpdated(Detector.Detections<Face> detections, Face face) {

        }

        @Override public void onNewFaceDetected(int faceId, Face face) {
          getActivity().runOnUiThread(
              () -> cameraFaceView.setCameraState(CameraFaceView.CAMERA_STATES.DONE));
        }

        @Override public void onMissing(Detector.Detections<Face> detections) {

        }

        @Override public void onDone() {
          getActivity().runOnUiThread(() -> cameraFaceView.clear());
        }
      });
    }
  }
}
