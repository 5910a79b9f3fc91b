/*
 * Runs a full-screen camera screen that takes one photo, mirrors and rotates it, saves it as a
 * JPEG and sends it to one of two server flows. When the intent carries a true "BIO" extra, the
 * photo goes to ProfileEditPresenter.validateBIO with the intent's token, and the answer either
 * finishes the screen with RESULT_OK or opens a failure dialog. Otherwise RegistrationPresenter
 * submits the photo for facial validation. The validation callback sends a second request, and on
 * success the saved file is uploaded as the avatar before finishing with RESULT_OK. The capturing
 * flag and the Lottie confirm button track one shot in flight, and the response and error
 * callbacks reset them and restart the preview.
 */
package com.alnovex.lite.modules.profile.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.alnovex.lite.modules.authorization.presenters.RegistrationPresenter;
import com.alnovex.lite.modules.authorization.views.RegistrationView;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.modules.profile.dialogs.SadRobotDialog;
import com.alnovex.lite.modules.profile.presenters.ProfileEditPresenter;
import com.alnovex.lite.modules.profile.views.ProfileEditView;
import com.alnovex.lite.modules.transactions.dialogs.BioIdFailedDialog;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AccountAvatarResponse;
import com.alnovex.lite.storage.models.AccountPerson;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.Metadata;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.PhotoUtils;
import com.alnovex.lite.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.HttpException;

public class CameraEditActivity extends BaseActivity implements RegistrationView, ProfileEditView {

    private static final String LOG_TAG = "AuthorizationActivity";

    /**
     * Request code for the permission request; onRequestPermissionsResult handles only this code
     * and passes any other code to super.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    @BindView(R.id.preview) CameraSourcePreview mPreview;
    @BindView(R.id.graphicOverlay) GraphicOverlay graphicOverlay;
    @BindView(R.id.confirm) LottieAnimationView confirmButton;
    @BindView(R.id.repeat) View repeat;
    @BindView(R.id.question) View questionView;
    @BindView(R.id.emotion)
    ImageView emoji;
    @BindView(R.id.make_emotion_text)
    TextView makeEmotionText;
    RegistrationPresenter registrationPresenter;
    ProfileEditPresenter profileEditPresenter;
    CameraSource cameraSource;
    /**
     * Ten-second animator that drives the "progress.json" animation once the capture animator
     * reaches its end; it is kept in a field so the error paths can cancel it.
     */
    ValueAnimator progressAnimator;
    /**
     * Created again on each capture tap; the error handlers and resetCamera cancel it so the
     * button stops mid-animation.
     */
    ValueAnimator captureAnimator;
    @BindView(R.id.camera_face_view) CameraFaceView cameraFaceView;

    private Unbinder unbinder;
    /**
     * capturing is set on the first tap and cleared by the response and error callbacks; while it
     * is true, a tap on confirm starts no new capture. bioMode is fixed in onCreate and picks
     * which server flow the photo takes.
     */
    boolean capturing, bioMode;
    private ProgressDialog progressDialog;
    /**
     * Payload of the last onValidationResponse; onErrorValidate uses it to choose between the
     * emotion prompt and the generic error path, and resetCamera clears it.
     */
    private FacialImageValidation facialImageValidation;
    private String facialImageId, sendingAmount;
    /**
     * Read from the "TOKEN" extra; it is passed to validateBIO and handed on to the failure
     * dialog.
     */
    String token;
    /**
     * Bitmap read back from the saved JPEG; onValidationResponse encodes it again for the second
     * validation request.
     */
    Bitmap capturedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Full-screen is requested before setContentView, so the layout is measured without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_camera);
        unbinder = ButterKnife.bind(this);
        if (getIntent() != null) {
            // bioMode is true only when the "BIO" extra is present and set to true; a missing
            // extra gives the registration flow.
            bioMode = getIntent().hasExtra("BIO") && getIntent().getBooleanExtra("BIO", false);
            token = getIntent().getStringExtra("TOKEN");
            sendingAmount = getIntent().getStringExtra("amount");
        }
        // Clears any stored file name, so that until this screen saves a new capture,
        // getEditedFileName returns no name left over from an earlier run.
        Prefs.saveEditedFileName(null);
        registrationPresenter = new RegistrationPresenter(this);
        profileEditPresenter = new ProfileEditPresenter(this, NetworkServiceBuilder.getTapatybeService(), Prefs.getAuthState());
        // Either builds the camera source now or asks for permission; the preview itself is
        // started in onResume.
        setUpCamera();
        setOnCaptureClickListener();
        // The hint appears on every start until the user has ticked the "not show again" box.
        if (!Prefs.getBioHintDialogState()) {
            showHintDialog(false);
        }
    }

    @OnClick(R.id.repeat)
    protected void onRepeatClicked() {
        makeEmotionText.setVisibility(View.VISIBLE);
        emoji.setVisibility(View.VISIBLE);
        capturing = false;
        confirmButton.setAnimation("press.json");
        confirmButton.loop(false);
        repeat.setVisibility(View.VISIBLE);
        new Handler().postDelayed(() -> {
            if (!isFinishing()) {
                startCameraPreview();
                emoji.setVisibility(View.GONE);
                makeEmotionText.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * infoMode is true when the question button opens the dialog; the checkbox is then hidden, so
     * reading the hint never changes the saved preference. In first-run mode each tick or untick
     * is saved at once, not when OK is pressed.
     */
    private void showHintDialog(boolean infoMode) {
        View dialogView = getLayoutInflater().inflate(R.layout.bio_id_hint_view, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(R.string.bio_id)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, null);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) dialogView.findViewById(R.id.not_show_again);
        if (infoMode) checkBox.setVisibility(View.GONE);
        else checkBox.setOnCheckedChangeListener((compoundButton, checked) -> saveBioHintState(checked));
        builder.show();
    }

    static final void saveBioHintState(boolean b) {
        Prefs.saveBioHintDialogState(b);
    }

    @OnClick(R.id.question)
    protected void onInfoClicked() {
        showHintDialog(true);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode exists from API 19. It is applied again each time the window
        // regains focus, for example after a dialog closes.
        if (Build.VERSION.SDK_INT >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void setUpCamera() {
        // When permission is already granted, an autofocus camera source is built at once;
        // otherwise onRequestPermissionsResult builds it after the user grants access.
        int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(true);
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        // Storage permissions are requested together with the camera under one request code, but
        // only the first result (the camera) decides the outcome.
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // When no rationale is due, for example on the first request, the system dialog is shown
        // directly. Otherwise an indefinite Snackbar explains the need, and both its action and a
        // tap on the top layout ask again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        final Activity thisActivity = this;

        View.OnClickListener listener = view -> requestPermissionsFromActivity(thisActivity, permissions);

        findViewById(R.id.topLayout).setOnClickListener(listener);
        Snackbar.make(mPreview, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    static final void requestPermissionsFromActivity(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, RC_HANDLE_CAMERA_PERM);
    }

    private void createCameraSource(boolean autoFocus) {
        Context context = getApplicationContext();
        // 1 is the front camera, 0 the back one, -1 means no camera at all
        int facing = 1;

        // Prefers the front camera and falls back to the back one.
        boolean hasCameraFacing = CameraSource.getIdForRequestedCamera(1) != -1;

        if (hasCameraFacing) {
            facing = 1;
        } else if (CameraSource.getIdForRequestedCamera(0) != -1) {
            facing = 0;
        } else {
            facing = -1;
        }
        // With no camera at all, the dialog's OK finishes the screen; cameraSource stays null, so
        // startCameraPreview and the confirm button do nothing meanwhile.
        if (facing == -1) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_camera_on_device)
                    .setPositiveButton(R.string.ok, (dialog, id) -> finish())
                    .show();
            return;
        }

        // Builds the source at 30 fps with continuous-picture focus when autoFocus is true and no
        // focus mode otherwise; the flash mode is left null.
        cameraSource = new CameraSource.Builder(context, null)
                .setFacing(facing)
                .setRequestedFps(30.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(null)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume; while cameraSource is still null, because permission is pending or
        // failed, nothing starts.
        startCameraPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the preview is stopped; the camera source is kept, so onResume can start it again.
        if (mPreview != null) mPreview.stop();
    }

    @Override
    public void onDestroy() {
        // Releases the preview and camera, stops the Lottie animation and detaches both presenters
        // before the views are unbound.
        super.onDestroy();
        if (mPreview != null)
            mPreview.release();
        if (confirmButton != null) confirmButton.cancelAnimation();
        if (profileEditPresenter != null) profileEditPresenter.onDestroy();
        if (registrationPresenter != null) registrationPresenter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only index 0, the camera permission, is checked; when it is granted the source is built
        // and the preview starts on the next onResume or startCameraPreview call.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(true);
            return;
        }

        // On denial a log entry is written and cameraSource stays null, so taps on confirm are
        // ignored.
        HLog.e(LOG_TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ? grantResults[0] : "(empty)"));

        DialogInterface.OnClickListener listener = (dialog, id) -> finish();

    }

    /**
     * Does nothing without a camera source. If starting fails, the source is released and set to
     * null, so later calls and capture taps become no-ops.
     */
    final void startCameraPreview() throws SecurityException {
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

    private void setOnCaptureClickListener() {

        // A tap with no camera source is ignored. The first tap starts a 1.5-second "scale.json"
        // run and takes the picture at the same time; more taps while capturing only set the flag
        // again.
        confirmButton.setOnClickListener(view -> {
            if (cameraSource == null) return;
            if (!capturing) {
                confirmButton.setAnimation("scale.json");
                confirmButton.loop(false);
                captureAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
                captureAnimator.addUpdateListener((animator) -> {
                    if (!isFinishing()) {
                        // A ValueAnimator from 0 to 1 delivers exactly 1.0f on its last frame, so
                        // this test runs once per capture and hands the button over to the
                        // ten-second progress animation.
                        if (((float) animator.getAnimatedValue()) == 1.0f) {
                            captureAnimator.cancel();
                            confirmButton.setAnimation("progress.json");
                            progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(10000);
                            progressAnimator.addUpdateListener((update) -> {
                                if (!isFinishing() && confirmButton != null)
                                    confirmButton.setProgress((float) update.getAnimatedValue());
                            });
                            progressAnimator.start();
                        }
                        confirmButton.setProgress((float) animator.getAnimatedValue());
                    }
                });
                captureAnimator.start();
                // The shutter callback is empty; the second callback receives the JPEG bytes of
                // the shot.
                cameraSource.takePicture(() -> {}, (bytes) -> {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, options);
                    // The file lives in the app's external pictures directory; the millisecond
                    // timestamp gives each capture its own name.
                    File image = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "editedImage" + System.currentTimeMillis() + ".jpg");
                    FileOutputStream fos = null;
                    try {
                        // Rotates by the angle PhotoUtils.getOrientation reads from the bytes,
                        // then mirrors horizontally. For example, a 90-degree reading turns a
                        // 1280x720 frame into 720x1280 before the flip.
                        Matrix matrix = new Matrix();
                        matrix.setRotate(PhotoUtils.getOrientation(bytes));
                        matrix.postScale(-1, 1);
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                matrix, false);
                        // The decoded original is recycled as soon as the transformed copy exists,
                        // freeing its pixel memory before the JPEG is written.
                        bitmap.recycle();
                        fos = new FileOutputStream(image.getPath());
                        try {
                            // Full-quality JPEG. Flushing and syncing the descriptor before close
                            // makes sure the whole file is on disk before saveBitmapToFile reads
                            // it back below.
                            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.getFD().sync();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mPreview != null) mPreview.stop();
                        onFacialRecognitionError(e);
                        return;
                    }
                    // The preview stays frozen on the shot until a response handler, the repeat
                    // button or resetCamera starts it again.
                    if (mPreview != null) mPreview.stop();
                    capturedBitmap = PhotoUtils.saveBitmapToFile(image);
                    // A null bitmap means the file could not be read back. No request is sent, and
                    // the capture ends through the error path.
                    if (capturedBitmap != null) {
                        // The copy is saved under the file's own name and looked up again by that
                        // name for the BIO request; onValidateBioResponse handles the answer.
                        if (bioMode) {
                            PhotoUtils.saveBitmap(getApplicationContext(), image.getName(), capturedBitmap);
                            String avatarName = image.getName();
                            showProgressDialog(R.string.validate_transaction);
                            profileEditPresenter.validateBIO(Prefs.getAccountId(),
                                    token, PhotoUtils.getFile(this, avatarName));
                        } else {
                            // The file name is stored for the avatar upload in
                            // onValidateFacialImage, and a copy is also written as "avatar.jpg".
                            // The encoded image is sent with device identifiers; upload progress
                            // is ignored, and the presenter answers through the view callbacks
                            // below.
                            Prefs.saveEditedFileName(image.getName());
                            PhotoUtils.saveBitmap(getApplicationContext(), "avatar.jpg", capturedBitmap);
                            registrationPresenter.updateFacialImageValidation(image, new FacialImageReq(PhotoUtils.encodeImage(capturedBitmap),
                                    new Metadata(Utils.getImei(getApplicationContext()), Utils.getAndroidId(getApplicationContext()))), (progress) -> {});
                        }
                    } else {
                        onFacialRecognitionError(null);
                    }
                });
            }
            // Set after the capture has been started, so the flag is true from the first tap until
            // a response or error callback clears it.
            capturing = true;

        });
    }

    @Override
    public void onRegisterFacialResponse(BasePayload<FacialImage> facialImage) {
        // Stores the server's image id and lets the user capture again.
        facialImageId = facialImage.payload.getFacialImageId();
        capturing = false;
    }

    /**
     * Plays "done.json" over 800 ms and calls listener once, when the value reaches 1.0. The
     * listener gets a new, unstarted ValueAnimator, so its argument carries no progress value.
     */
    private void doneAnimation(ValueAnimator.AnimatorUpdateListener listener) {
        confirmButton.setAnimation("done.json");
        confirmButton.loop(false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800);
        animator.addUpdateListener((update) -> {
            if (!isFinishing() && confirmButton != null) {
                confirmButton.setProgress((float) update.getAnimatedValue());
                // hand over to the caller once the done animation has finished
                if (((float) update.getAnimatedValue()) == 1.0f) {
                    listener.onAnimationUpdate(new ValueAnimator());
                }
            }
        });
        animator.start();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showRetryView() {

    }

    @Override
    public void hideRetryView() {

    }

    @Override
    public void onValidationResponse(BasePayload<FacialImageValidation> facialImageValidation) {
        // Kept so that onErrorValidate can show the emotions this validation requires if the
        // second step fails.
        this.facialImageValidation = facialImageValidation.payload;
        ValidateRequest validateRequest = new ValidateRequest();
        // The second request carries the captured bitmap encoded again, a registration flag, the
        // validation id from the first response and the device metadata.
        validateRequest.setFacialImage(PhotoUtils.encodeImage(capturedBitmap));
        validateRequest.setRegistration(true);
        validateRequest.setFacialImageValidationId(facialImageValidation.payload.getFacialImageValidationId(),
                new Metadata(Utils.getImei(getApplicationContext()), Utils.getAndroidId(getApplicationContext())));
        // An empty file is created and sent along with the request; if creating it fails, the
        // error is only printed and the request is still sent.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "mock" +
                        System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        registrationPresenter.validateFacialImage(file, validateRequest, (value) -> {
        });
    }

    @Override
    public void onValidateFacialImage(ValidationResponse validationResponse) {
        // After the done animation, the button returns to "press.json" and the face view is marked
        // DONE. Half a second later the file saved at capture time, named by getEditedFileName, is
        // uploaded as the avatar; the result arrives in onUploadAvatarResponse or
        // onUploadAvatarError.
        capturing = false;
        doneAnimation((update) -> {
            if (!isFinishing() && confirmButton != null) {
                confirmButton.setAnimation("press.json");
                confirmButton.loop(false);
                runOnUiThread(() -> cameraFaceView.setCameraState(CameraFaceView.CAMERA_STATES.DONE));
                new Handler().postDelayed(() -> {
                    //Success
                    showProgressDialog(R.string.uploading);
                    profileEditPresenter.updateAvatar(Prefs.getAccountId(), PhotoUtils.getFile(this, Prefs.getEditedFileName()));
                }, 500);
            }
        });
    }

    @Override
    public void onErrorValidate(Throwable throwable) {
        // With a stored validation payload, the emoji shows a required emotion, matched without
        // regard to case. Each match overwrites the same ImageView, so the last recognised name
        // wins: ["happy", "sad"] shows the sad emoji, and unknown names leave the image unchanged.
        // Without a payload the generic error path runs.
        if (isFinishing()) return;
        if (facialImageValidation != null) {
            for (String emotion : facialImageValidation.getRequiredEmotions()
                    ) {
                switch (emotion.toLowerCase()) {
                    case "sad":
                        emoji.setImageResource(R.drawable.sad_emoji);
                        break;
                    case "surprise":
                        emoji.setImageResource(R.drawable.surprise_emoji);
                        break;
                    case "fear":
                        emoji.setImageResource(R.drawable.fear_emoji);
                        break;
                    case "happy":
                        emoji.setImageResource(R.drawable.emoji_happy);
                        break;
                    case "angry":
                        emoji.setImageResource(R.drawable.angry_emoji);
                        break;
                    case "disgust":
                        emoji.setImageResource(R.drawable.disgust_emoji);
                        break;
                    case "neutral":
                        emoji.setImageResource(R.drawable.neutral_emoji);
                        break;
                }
            }
            emoji.setVisibility(View.VISIBLE);
            makeEmotionText.setVisibility(View.VISIBLE);
            if (captureAnimator != null) captureAnimator.cancel();
            if (progressAnimator != null) progressAnimator.cancel();
            confirmButton.setAnimation("press.json");
            confirmButton.loop(false);
            capturing = false;
            // The prompt stays for two seconds before the preview restarts, giving the user time
            // to read it before framing the next shot.
            new Handler().postDelayed(() -> {
                if (!isFinishing() && emoji != null) {
                    startCameraPreview();
                    emoji.setVisibility(View.GONE);
                    makeEmotionText.setVisibility(View.GONE);
                }
            }, 2000);

        } else {
            onFacialRecognitionError(throwable);
        }
    }

    @Override
    public void onErrorEmissionCreate(Throwable e) {

    }

    @Override
    public void onEmissionCreated(BasePayload<Object> object) {

    }

    /**
     * HTTP failures show the server message; other throwables take the face-error path, with its
     * default text. Both reset the button.
     */
    @Override
    public void onErrorValidation(Throwable throwable) {
        if (isFinishing()) return;
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            // The Retrofit error response is wrapped so its message can become the dialog text.
            FacialErrorResponse facialErrorResponse = new FacialErrorResponse<>(exception.response());
            if (captureAnimator != null) captureAnimator.cancel();
            if (progressAnimator != null) progressAnimator.cancel();
            confirmButton.setAnimation("press.json");
            confirmButton.loop(false);
            capturing = false;
            makeEmotionText.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.bio_id);
            builder.setCancelable(true);
            builder.setMessage(facialErrorResponse.getMessage());
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
            startCameraPreview();
        } else {
            onFacialRecognitionError(throwable);
        }
    }

    @Override
    public void onFacialRecognitionError(Throwable throwable) {
        // The default text is the no-face message, replaced by the server's message only for an
        // HttpException. A null throwable is accepted; the capture callback passes null when the
        // saved file cannot be read back.
        if (isFinishing()) return;
        String error = getString(R.string.photo_no_faces);
        if (captureAnimator != null) captureAnimator.cancel();
        if (progressAnimator != null) progressAnimator.cancel();
        confirmButton.setAnimation("press.json");
        confirmButton.loop(false);
        capturing = false;
        makeEmotionText.setVisibility(View.GONE);
        if (throwable != null && throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            FacialErrorResponse facialErrorResponse = new FacialErrorResponse<>(exception.response());
            error = facialErrorResponse.getMessage();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.bio_id);
        builder.setCancelable(true);
        builder.setMessage(error);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
        // The preview is restarted at once, so after the dialog is dismissed the next tap can take
        // a new shot.
        startCameraPreview();
    }

    @Override
    public void onErrorValidateRetryAgain(FacialValidationError error) {
        if (isFinishing()) return;
        // Code 3011 shows the next required emotions (the last recognised one wins, as in
        // onErrorValidate), keeps the repeat button visible and restarts the preview after two
        // seconds. Code 3014 resets the camera and shows a toast. Any other code opens
        // SadRobotDialog with the no-face image and message.
        int code = error.getCode();
        switch (code) {
            case 3011:
                for (String emotion : error.getError().getNextRequiredEmotions()
                        ) {
                    switch (emotion.toLowerCase()) {
                        case "sad":
                            emoji.setImageResource(R.drawable.sad_emoji);
                            HLog.d("ok", "sad");
                            break;
                        case "surprise":
                            emoji.setImageResource(R.drawable.surprise_emoji);
                            HLog.d("ok", "surprise");
                            break;
                        case "fear":
                            emoji.setImageResource(R.drawable.fear_emoji);
                            HLog.d("ok", "fear");
                            break;
                        case "happy":
                            emoji.setImageResource(R.drawable.emoji_happy);
                            HLog.d("ok", "happy");
                            break;
                        case "angry":
                            emoji.setImageResource(R.drawable.angry_emoji);
                            HLog.d("ok", "angry");
                            break;
                        case "disgust":
                            emoji.setImageResource(R.drawable.disgust_emoji);
                            HLog.d("ok", "disgust");
                            break;
                        case "neutral":
                            emoji.setImageResource(R.drawable.neutral_emoji);
                            HLog.d("ok", "neutral");
                            break;
                    }
                }
                emoji.setVisibility(View.VISIBLE);
                makeEmotionText.setVisibility(View.VISIBLE);
                if (captureAnimator != null) captureAnimator.cancel();
                if (progressAnimator != null) progressAnimator.cancel();
                capturing = false;
                confirmButton.setAnimation("press.json");
                confirmButton.loop(false);
                repeat.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    if (!isFinishing() && emoji != null) {
                        startCameraPreview();
                        emoji.setVisibility(View.GONE);
                        makeEmotionText.setVisibility(View.GONE);
                    }
                }, 2000);
                break;
            case 3014:
                resetCamera();
                CustomToast.showCustomToast(this.getApplicationContext(), getString(R.string.try_again_please));
                break;
            default:
                SadRobotDialog sadRobotDialog = new SadRobotDialog();
                Bundle args = new Bundle();
                args.putInt("RESOURCE", R.drawable.no_face);
                args.putString("MESSAGE", getString(R.string.photo_no_faces));
                sadRobotDialog.setArguments(args);
                sadRobotDialog.show(getSupportFragmentManager(), "noFace");
                break;
        }
    }

    /**
     * Expects captureAnimator to be set, that is, at least one capture tap before the call.
     * Removing the update listeners keeps late frames from moving the button. A 400 ms run then
     * rewinds "press.json", the preview restarts, the repeat button hides and the stored
     * validation is dropped, so a later onErrorValidate takes the generic path.
     */
    private void resetCamera() {
        captureAnimator.cancel();
        captureAnimator.removeAllUpdateListeners();
        if (progressAnimator != null) progressAnimator.removeAllUpdateListeners();
        if (progressAnimator != null) progressAnimator.cancel();
        confirmButton.clearColorFilter();
        confirmButton.setAnimation("press.json");
        confirmButton.loop(false);
        ValueAnimator resetAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        resetAnimator.addUpdateListener((animator) -> {
            if(!isFinishing()) {
                if (((float) animator.getAnimatedValue()) == 1.0f) {
                    resetAnimator.cancel();
                }
                if (confirmButton != null) confirmButton.setProgress((float) animator.getAnimatedValue());
            }
        });
        resetAnimator.start();
        startCameraPreview();
        repeat.setVisibility(View.GONE);
        facialImageValidation = null;
        capturing = false;
    }

    @Override
    public void onUploadAvatarError(Throwable e) {
        if (isFinishing()) return;
        // The face view is cleared on the UI thread before the camera is reset and the error is
        // passed to NetworkError.processError.
        runOnUiThread(() -> cameraFaceView.clear());
        hideProgressDialog();
        resetCamera();
        NetworkError.processError(this,e);
                    // After the shared handling, an HttpException also shows the server's message;
                    // any other error shows SadRobotDialog with the sad-face image.
                    if (e instanceof HttpException) {
                        HttpException exception = (HttpException) e;
                        FacialErrorResponse facialErrorResponse = new FacialErrorResponse<>(exception.response());
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.bio_id);
                        builder.setCancelable(true);
                        builder.setMessage(facialErrorResponse.getMessage());
                        builder.setPositiveButton(R.string.ok, null);
                        builder.show();
                    } else {
                        SadRobotDialog dialog = new SadRobotDialog();
                        Bundle args = new Bundle();
                        args.putInt("RESOURCE", R.drawable.ic_sad_face);
                        args.putString("MESSAGE", getString(R.string.photo_no_faces));
                        dialog.setArguments(args);
                        if (!dialog.isAdded())
                            dialog.show(getSupportFragmentManager(), "Sad_Robot_Dialog");
                    }
    }

    @Override
    public void onUploadCredsError(Throwable e) {

    }

    @Override
    public void onUploadAvatarResponse(BasePayload<AccountAvatarResponse> avatarResponse) {
        hideProgressDialog();
        // The cached profile is updated only when one is stored; either way the screen finishes
        // with RESULT_OK.
        AccountProfile profile = Prefs.getAccountProfile();
        if (profile != null) {
            profile.setAvatar(avatarResponse.payload.getAvatar());
            Prefs.saveAccountProfile(profile);
        }
        setResult(RESULT_OK);
        finish();


    }

    @Override
    public void onGetProfileSuccess(BasePayload<AccountProfile> accountProfile) {

    }

    @Override
    public void onGetProfileError(Throwable e) {

    }

    @Override
    public void onUploadCredsResponse(BasePayload<AccountPerson> tokenBasePayload) {

    }

    @Override
    public void onValidateBioResponse(BasePayload<AccountAvatarResponse> avatarResponse) {
        if (isFinishing()) return;
        hideProgressDialog();
        // Only response code 3008 finishes with RESULT_OK. Any other code opens BioIdFailedDialog
        // with a passcode option and the token, and its outcome returns through onActivityResult.
        if (avatarResponse.code == 3008) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            BioIdFailedDialog bioIdFailedDialog = new BioIdFailedDialog();
            Bundle args = new Bundle();
            args.putString("TITLE", getString(R.string.bio_failed));
            args.putString("MESSAGE", getString(R.string.try_passcode));
            args.putBoolean("PASSCODE", true);
            args.putString("TOKEN", token);
            bioIdFailedDialog.setArguments(args);
            bioIdFailedDialog.show(getSupportFragmentManager(), "bio_failed");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1111 or the passcode request, an OK or CANCELED result is passed on as this
        // screen's result and the screen finishes; any other result code leaves it open.
        if (requestCode == 1111 || requestCode == BioIdFailedDialog.PASSCODE_VALIDATE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }

    }

    public void showProgressDialog(@StringRes int message) {
        // Skipped while finishing, so no window is attached to a closing activity. One dialog is
        // reused and only its message changes; it cannot be cancelled, so it stays until
        // hideProgressDialog.
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setCancelable(false);
        progressDialog.setTitle(getString(R.string.app_name));
        progressDialog.setMessage(getString(message));
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Gives each detected face a GraphicFaceTracker drawing on the overlay. A new face marks the
     * face view DONE and the end of tracking clears it; missing and updated detections are
     * ignored. View changes go through runOnUiThread because the tracker callbacks need not arrive
     * on the UI thread.
     */
    class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
        private GraphicFaceTrackerFactory() {
        }

        @Override
        public Tracker<Face> create(Face face) {
            GraphicFaceTracker tracker = new GraphicFaceTracker(graphicOverlay, getApplicationContext(), new FaceDetectCallback() {
                @Override
                public void onNewFaceDetected(int id, Face face) {
                    runOnUiThread(() -> cameraFaceView.setCameraState(CameraFaceView.CAMERA_STATES.DONE));
                }

                @Override
                public void onMissing(Detector.Detections<Face> detectionResults) {
                }

                @Override
                public void onDone() {
                    runOnUiThread(() -> cameraFaceView.clear());
                }

                @Override
                public void onFaceUpdated(Detector.Detections<Face> detectionResults, Face face) {
                }

            });
            return tracker;
        }
    }

}
