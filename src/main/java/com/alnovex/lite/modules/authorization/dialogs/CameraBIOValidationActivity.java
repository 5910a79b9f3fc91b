/*
 * Runs a front-camera face capture for biometric registration and sends each shot through the
 * registration presenter for validation. A tap on the confirm button plays a scale animation and
 * then a progress animation while the camera takes a picture. The picture is rotated, mirrored,
 * written as a JPEG, read back and uploaded. If the server answers with required emotions, a
 * three-second emoji countdown runs and the user captures again. Otherwise a validation request
 * and then an emission request are sent, and certain emission codes open the passcode screen. The
 * capturing flag blocks repeat taps, and the timer fields carry a running countdown across pause
 * and resume.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.alnovex.lite.modules.authorization.activities.BaseRegActivity;
import com.alnovex.lite.modules.authorization.presenters.RegistrationPresenter;
import com.alnovex.lite.modules.authorization.views.RegistrationView;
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
 * Activity that takes a face photo with the front camera and validates it for
 * biometric registration, asking the user for an emotion when required.
 */
public class CameraBIOValidationActivity extends BaseRegActivity implements RegistrationView {
static final String logTag = CameraBIOValidationActivity.class.getName();
/**
 * Request code for the permission dialog. onRequestPermissionsResult does not check it against the
 * incoming code.
 */
private static final int RC_HANDLE_CAMERA_PERM = 2;
/**
 * Request code for the passcode screen; onActivityResult acts only on results that carry this
 * code.
 */
private static final int REQUEST_CODE_PASSWORD = 112;
@BindView(R.id.preview)
CameraSourcePreview mPreview;
@BindView(R.id.graphicOverlay)
GraphicOverlay graphicOverlay;
@BindView(R.id.camera_face_view)
CameraFaceView cameraFaceView;
ValueAnimator scaleAnimator;
ValueAnimator progressAnimator;
RegistrationPresenter presenter;
@BindView(R.id.emotion)
ImageView emoji;
@BindView(R.id.emotion_counter)
TextView emotionCounter;
@BindView(R.id.emotion_view)
View emotionView;
@BindView(R.id.make_emotion_text)
TextView makeEmotionText;
@BindView(R.id.confirm)
LottieAnimationView confirmButton;
@BindView(R.id.question)
View infoView;
@BindView(R.id.repeat)
View repeat;
/**
 * Last decoded capture. It is encoded again for the final ValidateRequest when no emotion is
 * required.
 */
Bitmap capturedBitmap;
/**
 * True until the first capture is processed. Only that capture is saved as the avatar and recorded
 * as the edited file name.
 */
boolean firstCapture;
CameraSource cameraSource;
/**
 * True while a countdown's onTick is running. onPause reads it to decide whether the countdown
 * must be rebuilt on resume.
 */
private boolean isTicking = false;
/**
 * Set by onPause when it cancels a countdown mid-run. onResume restarts the countdown only if this
 * is set.
 */
private boolean wasTicking = false;
/**
 * Milliseconds left at the last tick. onResume uses it as the length of the rebuilt
 * CountDownTimer.
 */
private long remainedTime = 0;
private CountDownTimer emotionViewTimer;
private Unbinder unbinder;
private List<String> requiredEmotions = new ArrayList<>();
/**
 * Guards the confirm button. While true, a tap only sets it true again. The error handler,
 * onValidateFacialImage and the end of the emotion countdown set it back to false.
 */
boolean capturing;

@Override
public void onCreate(final @Nullable Bundle savedInstanceState) {
	// The layout must be inflated and bound before setUpScreen, because the camera and button
	// setup read the bound views.
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_login_camera);
	unbinder = ButterKnife.bind(this);
	setUpScreen(true);
}

/**
 * Runs the whole screen setup when given true. onCreate always passes true.
 */
public void setUpScreen(final boolean setUp) {
	// Nothing happens when false, so the whole screen setup depends on this flag.
	if(setUp) {
		HLog.d(logTag, "onCreate");
		firstCapture = true;
		// Clears any earlier file name; the first capture of this screen stores a new one.
		Prefs.saveEditedFileName(null);
		presenter = new RegistrationPresenter(this);
		setUpCamera();
		setOnCaptureClickListener();
		startCameraSource();
		// The hint dialog opens on every creation until the user ticks its "not show again" box.
		if(!Prefs.getBioHintDialogState())
			showHintDialog(false);
		//check if emotion needed
		if(Prefs.isNeedToShowEmotion()) {
			repeat.setVisibility(View.VISIBLE);
			// Plays the emotion countdown right away, using the emotion stored in preferences.
			onRepeatClicked();
		}
	}
}

/**
 * Builds the BIO ID hint dialog. From the question button the checkbox is hidden, so the saved
 * preference can change only from the automatic showing.
 */
private void showHintDialog(final boolean calledFromQuestionClicked) {
	final View contentView = getLayoutInflater().inflate(R.layout.bio_id_hint_view, null);
	final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
	builder.setTitle(R.string.bio_id)
			.setView(contentView)
			.setPositiveButton(R.string.ok, null);
	final AppCompatCheckBox notShowAgain = (AppCompatCheckBox) contentView.findViewById(R.id.not_show_again);
	if(calledFromQuestionClicked) {
		notShowAgain.setVisibility(View.GONE);
	} else {
		// Each toggle writes the preference at once, so unticking before closing clears it again.
		notShowAgain.setOnCheckedChangeListener((buttonView, isChecked) -> storeBioHintDialogState(isChecked));
	}
	builder.show();
}

private static final void storeBioHintDialogState(final boolean isChecked) {
	Prefs.saveBioHintDialogState(isChecked);
}

@SuppressWarnings("unused")
@OnClick(R.id.question)
protected void onInfoClicked() {
	showHintDialog(true);
}

/**
 * Creates the camera source if the camera permission is granted, otherwise requests it.
 */
private void setUpCamera() {
	// Check for the camera permission before accessing the camera.  If the
	// permission is not granted yet, request permission.
	int rc = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
	// With the permission granted, the source is built here and started by the startCameraSource
	// call that follows in setUpScreen. Otherwise it is built later in onRequestPermissionsResult.
	if(rc == PackageManager.PERMISSION_GRANTED) {
		createCameraSource(true);
	} else {
		requestCameraPermission();
	}
}

/**
 * Handles the requesting of the camera permission.  This includes
 * showing a "Snackbar" message of why the permission is needed then
 * sending the request.
 */
private void requestCameraPermission() {
	HLog.w(logTag, "Camera permission is not granted. Requesting permission");
	// CAMERA must stay first, because onRequestPermissionsResult reads only grantResults[0] to
	// decide whether the camera can be used.
	final String[] permissions = new String[]{Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_WIFI_STATE,
			Manifest.permission.CHANGE_WIFI_STATE,
			Manifest.permission.ACCESS_WIFI_STATE};
	
	// When no rationale is needed, the system dialog is requested directly. Otherwise a Snackbar
	// that stays until acted on asks first, and its OK action sends the same request.
	if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
		ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
		return;
	}
	
	final View.OnClickListener listener = view -> ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
	
	Snackbar.make(mPreview, R.string.permission_camera_rationale,
			Snackbar.LENGTH_INDEFINITE)
			.setAction(R.string.ok, listener)
			.show();
}

/**
 * Creates the front facing camera source. Shows an error when the device has no camera
 * or the camera can't be created.
 */
public void createCameraSource(final boolean autoFocus) {
	try {
		// True if either a front or a back camera id exists. The source is still always built for
		// the front camera.
		final boolean numberOfCamerasCheck = CameraSource.getIdForRequestedCamera(
				CameraSource.CAMERA_FACING_FRONT) != -1 || CameraSource.getIdForRequestedCamera(
				CameraSource.CAMERA_FACING_BACK) != -1;
		
		// With no camera at all, an OK dialog ends the activity with RESULT_CANCELED and no source
		// is built.
		if(!numberOfCamerasCheck) {
			new AlertDialog.Builder(getApplicationContext())
					.setTitle(R.string.app_name)
					.setMessage(R.string.no_camera_on_device)
					.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
						setResult(RESULT_CANCELED);
						finish();
					}).show();
			return;
		}
		
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// The focus mode is continuous-picture only when autoFocus is true and null otherwise.
		// Flash is left null, and 30 fps is requested.
		cameraSource = new CameraSource.Builder(this, null)
				.setFacing(CameraSource.CAMERA_FACING_FRONT)
				.setRequestedFps(30.0f)
				.setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
				.setFlashMode(null)
				.build();
	} catch(final Exception e) {
		// Any failure while building the source shows the no-camera robot dialog instead.
		// cameraSource keeps its previous value, which starts as null.
		final SadRobotDialog dialog = new SadRobotDialog();
		final Bundle args = new Bundle();
		args.putInt("RESOURCE", R.drawable.no_face);
		args.putString("MESSAGE", getString(R.string.no_camera_error));
		dialog.setArguments(args);
		dialog.show(getSupportFragmentManager(), "no_camera_error");
	}
}

/**
 * Restarts the camera.
 */
@Override
public void onResume() {
	super.onResume();
	// Restarts the preview that onPause stopped; it does nothing while cameraSource is null.
	startCameraSource();
	if(confirmButton != null) {
		confirmButton.setAnimation("press.json");
		confirmButton.loop(false);
	}
	// A CountDownTimer cannot be resumed after cancel, so a new one runs for the remaining time.
	// It only does this when onPause interrupted a running countdown.
	if(emotionViewTimer != null && wasTicking) {
		emotionViewTimer = new CountDownTimer(remainedTime, 100) {
			public void onTick(long millisUntilFinished) {
				isTicking = true;
				// Counts up to whole seconds. For example, 2950 ms gives 2 + 1 = 3, 1999 ms gives
				// 2, and 950 ms gives 1, so the display reads 3, 2, 1.
				final int currentCount = (int) (millisUntilFinished / 1000) + 1;
				emotionCounter.setText(String.valueOf(currentCount));
				remainedTime = millisUntilFinished;
			}
			
			public void onFinish() {
				emotionCounter.setText("");
				AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
					@Override
					public void onAnimationEnd(final Animation animation) {
						// The fade-out ends asynchronously, so views are left alone once the
						// activity is finishing.
						if(isFinishing()) return;
						confirmButton.clearColorFilter();
						confirmButton.setAnimation("press.json");
						confirmButton.loop(false);
						capturing = false;
						emotionView.setVisibility(View.GONE);
						// Repeat is animated in only the first time it becomes visible, so a shown
						// button is not animated again.
						if(repeat.getVisibility() != View.VISIBLE) {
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
 * Stops the camera.
 */
@Override
public void onPause() {
	super.onPause();
	// Frees the camera while the screen is in the background; onResume starts it again.
	if(mPreview != null)
		mPreview.stop();
	if(emotionViewTimer != null) {
		emotionViewTimer.cancel();
		// Records whether the cancelled timer was mid-countdown, so onResume knows to rebuild it
		// with remainedTime.
		if(isTicking) {
			isTicking = false;
			wasTicking = true;
		} else {
			wasTicking = false;
		}
	}
}

/**
 * Releases the camera preview, the presenter and the button animation.
 */
@Override
public void onDestroy() {
	super.onDestroy();
	if(mPreview != null)
		mPreview.release();
	if(presenter != null)
		presenter.onDestroy();
	if(confirmButton != null)
		confirmButton.cancelAnimation();
	// Unbinds last, after the bound views have been used for cleanup.
	unbinder.unbind();
}

/**
 * Callback for the result from requesting permissions. This method
 * is invoked for every call on {@link #requestPermissions(String[], int)}.
 * <p>
 * <strong>Note:</strong> It is possible that the permissions request interaction
 * with the user is interrupted. In this case you will receive empty permissions
 * and results arrays which should be treated as a cancellation.
 * </p>
 *
 * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
 * @param permissions  The requested permissions. Never null.
 * @param grantResults The grant results for the corresponding permissions
 *                     which is either {@link PackageManager#PERMISSION_GRANTED}
 *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
 * @see #requestPermissions(String[], int)
 */
@Override
public void onRequestPermissionsResult(final int requestCode,
                                       final @NonNull String[] permissions,
                                       final @NonNull int[] grantResults) {
	// Only the first result, the camera, is checked. An interrupted request gives an empty array
	// and follows the denial path.
	if(grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		HLog.d(logTag, "Camera permission granted - initialize the camera source");
		// we have permission, so create the camerasource
		createCameraSource(true);
		// Builds and starts the source here, because setUpScreen already ran startCameraSource
		// while the source was still null.
		startCameraSource();
		return;
	}
	
	HLog.e(logTag, "Permission not granted: results len = " + grantResults.length +
			" Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));
	
	// Without the camera the screen cannot work, so OK closes it with RESULT_CANCELED.
	new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setMessage(R.string.no_camera_permission)
			.setPositiveButton(R.string.ok, (dialog, which) -> {
				setResult(RESULT_CANCELED);
				finish();
			}).show();
}

public void startCameraSource() throws SecurityException {
	if(cameraSource != null) {
		try {
			// If the preview fails to start, the source is released and set to null. Later starts
			// then do nothing, and the capture tap stops before takePicture.
			mPreview.start(cameraSource);
		} catch(final Exception e) {
			HLog.e(logTag, "Unable to start camera source.", e);
			cameraSource.release();
			cameraSource = null;
		}
	}
}

private void setOnCaptureClickListener() {
	confirmButton.setOnClickListener((view) -> {
		// The animations and the picture run only when no capture is in progress.
		if(!capturing) {
			confirmButton.setAnimation("scale.json");
			confirmButton.loop(false);
			// Phase one is a 2000 ms scale animation. When its value reaches exactly 1f, the
			// button switches to progress.json and a 6000 ms progress animation drives the Lottie
			// progress.
			scaleAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
			scaleAnimator.addUpdateListener(animation -> {
				if(isFinishing()) return;
				if((float) animation.getAnimatedValue() == 1f) {
					scaleAnimator.cancel();
					confirmButton.setAnimation("progress.json");
					progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(6000);
					progressAnimator.addUpdateListener(progressUpdate -> {
						if(isFinishing()) return;
						if(confirmButton != null)
							confirmButton.setProgress((float) progressUpdate.getAnimatedValue());
					});
					progressAnimator.start();
				}
				confirmButton.setProgress(((float) animation.getAnimatedValue()));
			});
			scaleAnimator.start();
			// Returning here also skips setting capturing, so with no camera the tap only plays
			// the animation and the button stays tappable.
			if(cameraSource == null) return;
			cameraSource.takePicture(
					() -> {
						// after shutter callback
						onShutter();
					},
					bytes -> {
						// picture taken callback
						try {
							BitmapFactory.Options bounds = new BitmapFactory.Options();
							// The rotation matrix first rotates by the orientation read from the
							// JPEG bytes, then mirrors horizontally with scale (-1, 1). The saved
							// image therefore matches the mirrored front-camera preview.
							Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, bounds);
							File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "rotatedImage" + System.currentTimeMillis() + ".jpg");
							Matrix matrix = new Matrix();
							matrix.setRotate(PhotoUtils.getOrientation(bytes));
							matrix.postScale(-1, 1);
							Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
							// The decoded bitmap is recycled once the transformed copy exists, so
							// only rotatedBitmap stays in memory.
							bm.recycle();
							FileOutputStream stream = new FileOutputStream(file.getPath());
							try {
								rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
								stream.flush();
								// Flushes and syncs the descriptor before close, so the JPEG is
								// fully on disk before it is read back below.
								stream.getFD().sync();
							} finally {
								stream.close();
							}
							HLog.d(logTag, "");
							// Freezes the preview after the shot. The error path or the end of the
							// emotion countdown restarts it.
							if(mPreview != null)
								mPreview.stop();
							
							capturedBitmap = PhotoUtils.saveBitmapToFile(file);
							// If the file cannot be read back, nothing is uploaded and the capture
							// ends through the validation error path.
							if(capturedBitmap == null) {
								onErrorValidation(null);
								return;
							}
							// Only the first successful capture is tracked, stored as avatar.jpg
							// and recorded as the edited file name. Captures after an emotion
							// request skip this.
							if(firstCapture) {
								TrackEventsUtils.appCreateFacialImageTrack(AlnovexApp.getInstance());
								PhotoUtils.saveBitmap(this, "avatar.jpg", capturedBitmap);
								Prefs.saveEditedFileName(file.getName());
								firstCapture = false;
							}
							
							// Uploads the file with a request holding the base64-style encoded
							// bitmap and device metadata from IMEI and Android ID. The progress
							// callback calls an empty method.
							presenter.createFacialImageValidation(file, new FacialImageReq(PhotoUtils.encodeImage(capturedBitmap), new Metadata(Utils.getImei(this), Utils.getAndroidId(this))), (progress) -> onUploadProgressReport());
						} catch(Exception e) {
							e.printStackTrace();
							// Any decode, file or upload setup failure goes to the same error
							// dialog, which also resets the button and the camera.
							onErrorValidation(e);
						}
					});
		}
		capturing = true;
	});
}

private static final void onUploadProgress() {
}

private static final void onUploadProgressReport() {
}

private static final void onShutter() {
}

/**
 * Plays done.json over 800 ms and calls the listener once, when the value reaches exactly 1f. The
 * listener gets a fresh, unused ValueAnimator, not this one.
 */
private void doneAnimation(final ValueAnimator.AnimatorUpdateListener listener) {
	confirmButton.setAnimation("done.json");
	confirmButton.loop(false);
	ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
	anim.addUpdateListener(progressUpdate -> {
		if(isFinishing()) return;
		if(confirmButton != null) {
			confirmButton.setProgress((float) progressUpdate.getAnimatedValue());
			if((float) progressUpdate.getAnimatedValue() == 1f) {
				listener.onAnimationUpdate(new ValueAnimator());
			}
		}
	});
	anim.start();
}

/**
 * Cancels the current countdown before a new one is assigned, so two timers never write to the
 * same counter. It also clears both tick flags, so onResume will not rebuild it.
 */
private void cancelTimer() {
	if(emotionViewTimer != null) {
		emotionViewTimer.cancel();
		isTicking = false;
		wasTicking = false;
	}
}

@Override
public void onValidationResponse(final BasePayload<FacialImageValidation> payload) {
	// With at least one required emotion, only the first is shown. It is saved with a timestamp,
	// and the user gets a countdown to make it before capturing again.
	requiredEmotions = payload.payload.getRequiredEmotions();
	if(requiredEmotions.size() > 0) {
		Prefs.saveBioEmotion(requiredEmotions.get(0));
		Prefs.saveBioEmotionTimeStamp(System.currentTimeMillis());
		emoji.setImageResource(getEmotionResource(requiredEmotions.get(0)));
		// Confirm, info and repeat stay disabled until the countdown's fade-out ends, so no
		// capture can start mid-countdown.
		confirmButton.setEnabled(false);
		infoView.setEnabled(false);
		repeat.setEnabled(false);
		emotionView.setVisibility(View.VISIBLE);
		emoji.setVisibility(View.VISIBLE);
		makeEmotionText.setVisibility(View.VISIBLE);
		AnimationUtils.animateOpacityIn(emotionView, 500);
		AnimationUtils.animateButtonIn(emoji, 550);
		AnimationUtils.animateOpacityIn(makeEmotionText, 600, new AnimationListener() {
			@Override
			public void onAnimationEnd(final Animation animation) {
				cancelTimer();
				// The countdown starts only after the 600 ms text fade-in. It lasts 3000 ms and
				// ticks every 100 ms, showing 3, 2, 1 as in onResume.
				emotionViewTimer = new CountDownTimer(3000, 100) {
					public void onTick(long millisUntilFinished) {
						isTicking = true;
						final int currentCount = (int) (millisUntilFinished / 1000) + 1;
						emotionCounter.setText(String.valueOf(currentCount));
						remainedTime = millisUntilFinished;
					}
					
					public void onFinish() {
						// Restarts the preview before the fade-out, so the camera is live when the
						// button comes back.
						startCameraSource();
						emotionCounter.setText("");
						AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
							@Override
							public void onAnimationEnd(final Animation animation) {
								if(isFinishing()) return;
								// Both animators must already exist here, which holds once a
								// capture has passed its 2000 ms scale phase. Their listeners are
								// removed so that older animations cannot move the button's
								// progress.
								scaleAnimator.cancel();
								scaleAnimator.removeAllUpdateListeners();
								progressAnimator.removeAllUpdateListeners();
								progressAnimator.cancel();
								confirmButton.clearColorFilter();
								confirmButton.setAnimation("press.json");
								confirmButton.loop(false);
								capturing = false;
								emotionView.setVisibility(View.GONE);
								if(repeat.getVisibility() != View.VISIBLE) {
									repeat.setVisibility(View.VISIBLE);
									AnimationUtils.animateButtonInWithDuration(repeat, 600);
								}
								confirmButton.setEnabled(true);
								infoView.setEnabled(true);
								repeat.setEnabled(true);
							}
						});
						isTicking = false;
					}
				}.start();
			}
		});
	} else {
		// With no emotion needed, the final validation request carries the last capture, the
		// registration flag, the id returned by the server and device metadata.
		ValidateRequest req = new ValidateRequest();
		req.setFacialImage(PhotoUtils.encodeImage(capturedBitmap));
		req.setRegistration(true);
		req.setFacialImageValidationId(payload.payload.getFacialImageValidationId(), new Metadata(Utils.getImei(this), Utils.getAndroidId(this)));
		// An empty file is created next to the captures and passed with the request. A failure to
		// create it is only printed.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "mock" + System.currentTimeMillis() + ".jpg");
		try {
			file.createNewFile();
		} catch(final IOException e) {
			e.printStackTrace();
		}
		presenter.validateFacialImage(file, req, (progress) -> onUploadProgress());
	}
}

/**
 * Maps a server emotion name to its emoji drawable. Any name not listed falls back to the happy
 * emoji.
 */
private int getEmotionResource(String emotion) {
	switch(emotion) {
		case "happy":
			return R.drawable.emoji_happy;
		case "neutral":
			return R.drawable.neutral_emoji;
		case "sad":
			return R.drawable.sad_emoji;
		case "surprise":
			return R.drawable.surprise_emoji;
		case "fear":
			return R.drawable.fear_emoji;
		case "angry":
			return R.drawable.angry_emoji;
		case "disgust":
			return R.drawable.disgust_emoji;
	}
	return R.drawable.emoji_happy;
}

@SuppressWarnings("unused")
@OnClick(R.id.repeat)
protected void onRepeatClicked() {
	// Uses the stored emotion only when preferences say one is needed. Otherwise the emoji already
	// set is kept.
	if(Prefs.isNeedToShowEmotion()) {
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
	// Unlike the post-validation countdown, this one does not restart the camera or touch
	// capturing. It only re-enables the three buttons after the fade-out.
	cancelTimer();
	emotionViewTimer = new CountDownTimer(3000, 100) {
		public void onTick(long millisUntilFinished) {
			isTicking = true;
			final int currentCount = (int) (millisUntilFinished / 1000) + 1;
			emotionCounter.setText(String.valueOf(currentCount));
			remainedTime = millisUntilFinished;
		}
		
		public void onFinish() {
			emotionCounter.setText("");
			AnimationUtils.animateOpacityOut(emotionView, 500, new AnimationListener() {
				@Override
				public void onAnimationEnd(final Animation animation) {
					if(isFinishing()) return;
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

@Override
public void onErrorValidate(final Throwable throwable) {
	onErrorValidation(throwable);
}

@Override
public void onValidateFacialImage(final ValidationResponse response) {
	// Allows a new capture, then starts the emission request with device metadata and the stored
	// marketing info.
	capturing = false;
	TapaTybeMeta databaseAttributes = new TapaTybeMeta();
	databaseAttributes.setMetadata(new Metadata(Utils.getImei(this), Utils.getAndroidId(this)));
	databaseAttributes.marketingInfo = Prefs.getMarketingInfo();
	presenter.createEmission(databaseAttributes);
	TrackEventsUtils.appValidateFacialImageTrack(AlnovexApp.getInstance());
}

@Override
public void onFacialRecognitionError(final Throwable throwable) {
	onErrorValidation(throwable);
}

@Override
public void onErrorValidation(final Throwable throwable) {
	if(isFinishing()) return;
	// The default no-faces message is used for a null or non-HTTP throwable. For an HttpException,
	// the message is read from the error response body.
	String message = getString(R.string.photo_no_faces);
	// The animators are null before the first tap and until the scale phase ends, so both are
	// checked.
	if(scaleAnimator != null) scaleAnimator.cancel();
	if(progressAnimator != null) progressAnimator.cancel();
	confirmButton.setAnimation("press.json");
	confirmButton.loop(false);
	capturing = false;
	makeEmotionText.setVisibility(View.GONE);
	if(throwable != null && throwable instanceof HttpException) {
		final HttpException httpException = (HttpException) throwable;
		message = new FacialErrorResponse(httpException.response()).getMessage();
	}
	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(R.string.bio_id);
	builder.setCancelable(true);
	builder.setMessage(message);
	builder.setPositiveButton(R.string.ok, null);
	builder.show();
	// Restarts the preview that the capture callback stopped, so the user can try again once the
	// dialog is dismissed.
	startCameraSource();
}

@Override
public void onErrorValidateRetryAgain(final FacialValidationError error) {
	// The error details are dropped; passing null always shows the default no-faces message.
	onFacialRecognitionError(null);
}

@Override
public void onEmissionCreated(final BasePayload<Object> object) {
	doneAnimation(animatorUpdateListener -> {
		if(isFinishing()) return;
		if(confirmButton != null) {
			confirmButton.setAnimation("press.json");
			confirmButton.loop(false);
		}
		// Only codes 6005 and 6006 clear the stored emotion and its timestamp, set the auth state
		// to AUTHORIZED_BIO and open the passcode screen. Other codes only reset the button.
		if(object.code == 6005 || object.code == 6006) {
			Prefs.saveBioEmotion(null);
			Prefs.saveBioEmotionTimeStamp(0);
			Prefs.saveAuthState(AuthStates.AUTHORIZED_BIO);
			startActivityForResult(new Intent(this, AuthorizationPagerActivity.class)
							.putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.REGISTRATION)
					, REQUEST_CODE_PASSWORD);
		}
	});
}

@Override
public void onErrorEmissionCreate(final Throwable throwable) {
	if(isFinishing()) return;
	// A null throwable shows nothing.
	if(throwable != null) {
		CustomToast.showCustomToast(this, throwable.getMessage());
	}
}

/**
 * Resets to a fresh capture state. Both animators must already exist, because they are cancelled
 * and detached without checks.
 */
private void resetCamera() {
	scaleAnimator.cancel();
	scaleAnimator.removeAllUpdateListeners();
	progressAnimator.removeAllUpdateListeners();
	progressAnimator.cancel();
	confirmButton.clearColorFilter();
	confirmButton.setAnimation("press.json");
	confirmButton.loop(false);
	ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
	animator.addUpdateListener(animation -> {
		if((float) animation.getAnimatedValue() == 1f)
			animator.cancel();
		confirmButton.setProgress((float) animation.getAnimatedValue());
	});
	scaleAnimator.start();
	CustomToast.showCustomToast(this, getString(R.string.try_again_please));
	startCameraSource();
	repeat.setVisibility(View.GONE);
	capturing = false;
}


@Override
public void onRegisterFacialResponse(final BasePayload<FacialImage> object) {
}

@Override
public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if(requestCode == REQUEST_CODE_PASSWORD) {
		// Any result other than OK shows a dialog that cannot be cancelled, and its OK reopens the
		// passcode screen. The loop goes on until OK arrives, and then this screen finishes with
		// RESULT_OK.
		if(resultCode != Activity.RESULT_OK) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.pass_code);
			builder.setCancelable(false);
			builder.setMessage(R.string.enter_security_passcode);
			builder.setPositiveButton(R.string.ok,
					(dialog, which) -> startActivityForResult(
							new Intent(this, AuthorizationPagerActivity.class)
									.putExtra(AuthorizationPagerActivity.CODE.class.getName(), AuthorizationPagerActivity.CODE.REGISTRATION), REQUEST_CODE_PASSWORD));
			builder.show();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}
}

@Override
public void onWindowFocusChanged(final boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// Immersive sticky full screen needs API 19. It is reapplied on each focus gain, because the
	// system can show the bars again while focus is away.
	if(Build.VERSION.SDK_INT >= 19 && hasFocus) {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}

/**
 * Factory for creating a face tracker to be associated with a new face.  The multiprocessor
 * uses this factory to create face trackers as needed -- one for each individual.
 */
class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
	/**
	 * The private constructor means only code inside this activity can create the factory.
	 */
	private GraphicFaceTrackerFactory() {
	}
	
	@Override
	public Tracker<Face> create(Face face) {
		// Each new tracker draws into the shared overlay. Its callback switches the face view to
		// DONE when a face appears and clears it on onDone, using runOnUiThread so the view
		// changes on the main thread.
		return new GraphicFaceTracker(graphicOverlay, getApplicationContext(), new FaceDetectCallback() {
			@Override
			public void onFaceUpdated(final Detector.Detections<Face> detections, final Face face) {
			}
			
			@Override
			public void onMissing(final Detector.Detections<Face> detections) {
			}
			
			@Override
			public void onNewFaceDetected(final int index, final Face face) {
				runOnUiThread(() -> cameraFaceView.setCameraState(CameraFaceView.CAMERA_STATES.DONE));
			}
			
			@Override
			public void onDone() {
				runOnUiThread(() -> cameraFaceView.clear());
			}
		});
	}
}
}
