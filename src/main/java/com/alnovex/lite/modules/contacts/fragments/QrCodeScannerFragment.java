/*
 * Shows a back-camera preview, scans barcodes with a Mobile Vision detector and, when a scanned
 * value passes the wallet check, hides the preview and shows the address with a send action. Setup
 * starts in onViewCreated: with camera permission it builds the camera source, otherwise it asks,
 * and the answer comes back through onRequestPermissionsResult or through finallyGranted from the
 * host activity. onResume starts whatever source exists, onPause and onDestroy stop the preview,
 * and stopCamera drops the source so later resumes start nothing until refreshCamera builds a new
 * one. Sending opens an amount dialog whose success callback swaps in an animated success view.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.camera.CameraSource;
import com.alnovex.lite.custom_views.camera.CameraSourcePreview;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.activities.ContactsActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import java.io.IOException;

/**
 * Display the camera preview and scan the barcode and get the wallet address.
 */
public class QrCodeScannerFragment extends Fragment implements ChatApiListener,
        ContactsActivity.PermissionsGrantCallBack {

    private static final String LOG_TAG = "QrCodeScannerFragment";
    /**
     * Request code passed to requestPermissions and checked in onRequestPermissionsResult; results
     * with any other code go to the superclass.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * Null until permission is granted and createCameraSource runs, and null again after
     * stopCamera or a failed start; startCameraSource does nothing while it is null.
     */
    private CameraSource mCameraSource;

    @BindView(R.id.preview)
    CameraSourcePreview mPreview;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.wallet_address_text)
    TextView walletAddress;
    @BindView(R.id.address_found_container)
    View addressFoundContainer;
    @BindView(R.id.payment_success_container)
    View paymentSuccessContainer;
    @BindView(R.id.boundary_view)
    View boundary;
    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;

    /**
     * Last scanned value, set even when it fails the wallet check; the send button passes it to
     * the amount dialog.
     */
    String address;

    public static QrCodeScannerFragment newInstance() {
        return new QrCodeScannerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qr_code_scanner, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup needs the activity for the permission check and the display metrics, so it is
        // skipped when the fragment has no activity.
        if (getActivity() != null) {
            setUpCamera();
        }
    }

    private void setUpCamera() {
        // check if permission is granted
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(true);
        } else {
            requestCameraPermission();
        }
    }

    private void requestCameraPermission() {
        HLog.w(LOG_TAG, "Camera permission is not granted. Requesting permission");

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        // When no rationale is needed the system dialog is shown at once; otherwise the same
        // request is tied to a tap on the top layout or to the snackbar action.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);
            return;
        }

        // One listener is shared by the top layout and the snackbar action, so either tap sends
        // the same request.
        final View.OnClickListener listener = view -> requestPermissions(permissions, RC_HANDLE_CAMERA_PERM);

        topLayout.setOnClickListener(listener);

        // The snackbar stays until dismissed, so the user can grant from it at any time.
        Snackbar.make(mPreview, R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.ok, listener)
                .show();
    }

    /**
     * autoFocus true selects continuous-picture focus; false passes null as the focus mode.
     */
    private void createCameraSource(boolean autoFocus) {
        //Builds an instance of BarcodeDetector
        final BarcodeDetector detector = new BarcodeDetector.Builder(getActivity())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();
        // Set once a valid address is shown, so results already queued for this detector are dropped.
        final boolean[] found = {false};
        // Results are posted to the UI thread and checked against found there, so any value queued
        // before a valid address was shown is dropped.
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Frames without a barcode post nothing to the UI thread.
                if (detections.getDetectedItems().size() == 0) {
                    return;
                }
                // Detections come in off the UI thread; views may only be changed on the UI
                // thread.
                // Only the first detected item is used when a frame holds several barcodes.
                final String value = detections.getDetectedItems().valueAt(0).displayValue;
                getActivity().runOnUiThread(() -> {
                    if (found[0]) {
                        return;
                    }
                    address = value;
                    // Only a value that passes the wallet check stops scanning; any other value
                    // shows the not-hex toast and scanning goes on, so each such detection toasts
                    // again.
                    if (WalletUtils.isWalletValid(address)) {
                        found[0] = true;
                        // Releasing the detector and stopping the camera end scanning for this
                        // source; scanning again needs the new detector and source that
                        // refreshCamera builds.
                        detector.release();
                        boundary.setVisibility(View.GONE);
                        mPreview.setVisibility(View.GONE);
                        addressFoundContainer.setVisibility(View.VISIBLE);
                        walletAddress.setText(address);
                        stopCamera();
                    } else CustomToast.showCustomToast(getContext(), getString(R.string.not_hex));
                });
            }
        });

        // The requested preview size follows the display's pixel size in its current orientation,
        // e.g. 1080 by 1920 on a portrait 1080x1920 screen.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Creates the camera source.
        mCameraSource = new CameraSource.Builder(getActivity().getApplicationContext(), detector)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(dm.widthPixels, dm.heightPixels)
                .setRequestedFps(30.0f)
                .setFocusMode(autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : null)
                .setFlashMode(null)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 502 with an OK result and non-null data restarts scanning and shows the
        // captcha-confirmed toast; 514 with result code 3000 hands that result and its data to the
        // host activity and closes it. Other codes are ignored.
        switch (requestCode) {
            case 502:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    refreshCamera();
                    CustomToast.showCustomToast(getContext(), getString(R.string.confirm_nia_captcha));
                }
                break;
            case 514:
                if (resultCode == 3000) {
                    getActivity().setResult(3000, data);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the source built earlier; before permission is granted there is none, so nothing
        // starts.
        startCameraSource();
    }

    /**
     * Stops the camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        // mPreview is null until the views are bound, so the check avoids touching it too early.
        if (mPreview != null) {
            mPreview.stop();
        }
    }

    /**
     * Stops the camera preview and releases its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreview != null) {
            mPreview.stop();
            mPreview.release();
        }
    }

    /**
     * Releases the preview and drops the source reference, so onResume will not restart the camera
     * after an address was found or a payment completed.
     */
    final void stopCamera() {
        if (mPreview != null) {
            mPreview.stop();
            mPreview.release();
        }
        mCameraSource = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            HLog.d(LOG_TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty results array, as given for an interrupted request, counts as not granted; then
        // the failure is only logged.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            HLog.d(LOG_TAG, "Camera permission granted - initialize the camera source");
            createCameraSource(true);
            return;
        }

        // For an empty array the log reads "results len = 0 Result code = (empty)".
        HLog.e(LOG_TAG, "Permission not granted: results len = " + grantResults.length +
                " Result code = " + (grantResults.length > 0 ?
                grantResults[0] : "(empty)"));

    }

    /**
     * Starts or restarts the camera source, if it exists.
     */
    private void startCameraSource() throws SecurityException {
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource);
            } catch (IOException e) {
                // On failure the source is released and dropped, so later resumes skip it until
                // refreshCamera builds a new one.
                HLog.e(LOG_TAG, "Unable to start camera source.", e);
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    @OnClick({R.id.send, R.id.refresh})
    protected void onButtonsClicked(View view) {

        // One handler serves both buttons and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.refresh:
                refreshCamera();
                break;
            case R.id.send:
                CalculateAmountBottomSheetDialog calculateAmountBottomSheetDialog =
                        new CalculateAmountBottomSheetDialog();
                // The address goes into the dialog's existing arguments bundle under the key
                // WALLET_ADDRESS.
                Bundle args = calculateAmountBottomSheetDialog.getArguments();
                args.putString("WALLET_ADDRESS", address);
                calculateAmountBottomSheetDialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
                    @Override
                    public void onSentTransactionSuccess(TransactionBundle transaction) {
                        // The callback may arrive after the fragment has left its activity; then
                        // the success view is not shown.
                        if (getActivity() == null) {
                            return;
                        }
                        showSuccessView();
                    }

                    @Override
                    public void onSentTransactionError() {

                    }
                });
                // Keeps a second dialog from being added while one is already shown.
                if (getChildFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
                    calculateAmountBottomSheetDialog.show(getChildFragmentManager(),
                            CalculateAmountBottomSheetDialog.class.getSimpleName());
                    // Running pending transactions at once makes the dialog findable by its tag
                    // right away, so a fast second tap finds it and adds no second copy.
                    getChildFragmentManager().executePendingTransactions();
                }
                break;
        }
    }

    private void showSuccessView() {
        // The camera stops before the success view replaces the address container.
        stopCamera();
        addressFoundContainer.setVisibility(View.GONE);
        paymentSuccessContainer.setVisibility(View.VISIBLE);
        // The check-mark animation starts 500 ms after the success container is shown and plays
        // once from the asset file.
        new Handler().postDelayed(() -> {
            lottieAnimationView.setAnimation("check_mark_success.json");
            lottieAnimationView.loop(false);
            lottieAnimationView.playAnimation();
        }, 500);
    }

    @OnClick(R.id.pass_capcha_button)
    protected void onPassCapchaButtonClicked() {
        openChat();
    }

    @OnClick(R.id.go_back_button)
    protected void onGoBackButtonClicked() {
        getActivity().finish();
    }

    /**
     * Opens the chat screen for the bot room, flagged as a bot chat, then finishes this activity
     * so going back does not return to the scanner.
     */
    private void openChat() {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("room_id", "bot_assistant");
        bundle.putString("name", "Nia");
        bundle.putBoolean("status", true);
        bundle.putSerializable("chat_type", Room.TYPE.BOT);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().finish();
    }

    private void refreshCamera() {
        // Order matters: stopCamera nulls mCameraSource, so a new source must be built before
        // startCameraSource or nothing would start.
        stopCamera();
        boundary.setVisibility(View.VISIBLE);
        mPreview.setVisibility(View.VISIBLE);
        addressFoundContainer.setVisibility(View.GONE);
        createCameraSource(true);
        startCameraSource();
    }

    @OnClick(R.id.wallet_address_text)
    protected void onAddressClicked() {
        // Copies the shown text, which is the address that passed the wallet check.
        Utils.copyToClipboard(getContext(), walletAddress.getText().toString(), false);
        CustomToast.showCustomToast(getActivity(), getString(R.string.copied_to_clipboard));
    }

    @Override
    public boolean networkIsOnline() {
        // Always reports online.
        return true;
    }

    @Override
    public void onApiHideProgressbar(int requestCode) {

    }

    @Override
    public void onApiShowProgressbar(int requestCode) {

    }

    @Override
    public void onApiJsonError(ErrorResponse error, int requestCode) {

    }

    @Override
    public void onApiBadRequestError(ErrorResponse error, int requestCode) {

    }

    @Override
    public void onApiPermissionsError(ErrorResponse error, int requestCode) {

    }

    @Override
    public void onApiAuthorizationError(ErrorResponse error, int requestCode) {

    }

    @Override
    public void onApiCriticalError(ErrorResponse error, int requestCode) {

    }

    @Override
    public void onApiTimeoutError(int requestCode) {

    }

    @Override
    public void onApiConnectionError(int requestCode) {

    }

    @Override
    public void onApiError(int messageResId, int requestCode) {

    }

    @Override
    public void finallyGranted(boolean isGranted) {
        // Called with the permission outcome; a grant reruns setUpCamera, which checks the
        // permission again before building the source.
        if (isGranted) {
            setUpCamera();
        }
    }
}
