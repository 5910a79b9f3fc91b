/*
 * Runs the camera preview on a SurfaceView, decodes each frame with ZXing, and once the decoded
 * text passes wallet validation hides the preview, shows the address and stops the camera. The
 * surface callbacks drive the camera: surfaceCreated opens it and attaches it to the stored
 * holder, surfaceChanged installs the frame callback, sets focus and starts the preview, and
 * surfaceDestroyed and onPause release it. The refresh button restores the scanning layout and
 * restarts the camera through refreshCamera. Send opens an amount dialog for the scanned address,
 * and a successful send swaps in an animated success panel.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.models.ErrorResponse;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.transactions.model.TransactionBundle;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

public class QrCodeZxingScannerFragment extends Fragment implements SurfaceHolder.Callback, ChatApiListener {

  @BindView(R.id.preview_view)
  SurfaceView scannerView;

  @BindView(R.id.topLayout)
  View topLayout;

  @BindView(R.id.wallet_address_text)
  TextView walletAddress;

  @BindView(R.id.address_found_container)
  View addressFoundContainer;

  @BindView(R.id.boundary_view)
  View boundary;

  @BindView(R.id.payment_success_container)
  View paymentSuccessContainer;

  @BindView(R.id.lottie_animation)
  LottieAnimationView lottieAnimationView;

  /**
   * Last decoded text, written on the camera callback thread and read by the UI runnable, the send
   * button and the repeat check.
   */
  String scannedAddress;

  /**
   * Null whenever the camera is not open; releaseCamera relies on this to be callable any number
   * of times.
   */
  private Camera camera;
  /**
   * surfaceCreated attaches the preview to this field rather than to its parameter, so
   * refreshCamera can call it with null.
   */
  private SurfaceHolder holder;

  public static QrCodeZxingScannerFragment newInstance(){
    return new QrCodeZxingScannerFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_qr_code_scanner_zxing, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registers for surface callbacks so the camera opens once the surface exists rather than
    // here.
    holder = scannerView.getHolder();
    holder.addCallback(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    releaseCamera();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Puts back the same scanning layout as the refresh button and restarts the camera.
    if(requestCode == 502 && resultCode == Activity.RESULT_OK && data != null) {
      boundary.setVisibility(View.VISIBLE);
      scannerView.setVisibility(View.VISIBLE);
      addressFoundContainer.setVisibility(View.GONE);
      refreshCamera();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Opens the camera only if none is held, so a repeated call (from refreshCamera or a second
    // callback) does not open it twice.
    if (camera == null) {
      camera = Camera.open();
      // Rotates the on-screen preview by 90 degrees; the frames delivered to the preview callback
      // are not rotated by this.
      camera.setDisplayOrientation(90);
      try {
        camera.setPreviewDisplay(this.holder);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // The frame callback must be set before startPreview below, or the first frames would not
    // reach the decoder.
    camera.setPreviewCallback(previewCallback);
    // Continuous focus is applied only where the camera reports support for it.
    Camera.Parameters parameters = camera.getParameters();
    if (parameters.getSupportedFocusModes() != null
            && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
      camera.setParameters(parameters);
    }
    camera.startPreview();

  }



  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    releaseCamera();
  }

  /**
   * Tries to decode a QR code from each preview frame; on success shows the
   * scanned wallet address and releases the camera.
   */
  private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
      HLog.d("onPreviewFrame", "onPreviewFrame Called");


      // Frame size is read from the camera parameters on each frame because the byte array does
      // not carry its own dimensions.
      Camera.Size previewSize = camera.getParameters().getPreviewSize();

      // Uses the luminance plane of the frame with a crop covering the whole frame, starting at
      // 0,0, and no horizontal mirroring.
      PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
              0, 0, previewSize.width, previewSize.height, false);

      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      // A fresh reader is built per frame, so no decoding state carries over between frames.
      Reader reader = new MultiFormatReader();
      try {
        Result result = reader.decode(bitmap);

        // While the camera keeps scanning, the same code is read from frame after frame; its toast
        // shows once.
        final boolean repeated = result.getText().equals(scannedAddress);
        scannedAddress = result.getText();

        HLog.d("address", scannedAddress);

        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if(WalletUtils.isWalletValid(scannedAddress)) {
              boundary.setVisibility(View.GONE);
              scannerView.setVisibility(View.GONE);
              addressFoundContainer.setVisibility(View.VISIBLE);
              walletAddress.setText(scannedAddress);
              releaseCamera();
            } else if (!repeated) {
              CustomToast.showCustomToast(getContext(), getString(R.string.not_hex));
            }
          }
        });


        // Runs on the camera thread before the UI runnable; the camera is released only when the
        // decoded text is a valid wallet address, so scanning continues otherwise.
        if (WalletUtils.isWalletValid(scannedAddress)) {
          releaseCamera();
        }
      } catch (NotFoundException e) {
      } catch (ChecksumException e) {
      } catch (FormatException e) {
      }


    }
  };

  /**
   * Clears the preview callback before releasing so no further frames reach the decoder after
   * release.
   */
  final void releaseCamera() {
    if (camera != null) {
      camera.setPreviewCallback(null);
      camera.release();
      camera = null;
    }
  }

  /**
   * The surface already exists here, so its callbacks will not fire again; the two surface methods
   * are called directly instead, and they ignore their arguments.
   */
  private void refreshCamera() {
    holder = scannerView.getHolder();
    holder.addCallback(this);
    surfaceCreated(null);
    surfaceChanged(null, 0, 0, 0);
  }


  @OnClick({R.id.send, R.id.refresh})
  protected void onButtonsClicked(View view) {
    switch (view.getId()) {
      case R.id.refresh:
        boundary.setVisibility(View.VISIBLE);
        scannerView.setVisibility(View.VISIBLE);
        addressFoundContainer.setVisibility(View.GONE);
        // Shows the scanner again and reopens the camera so a new address can be scanned.
        refreshCamera();
        break;
      case R.id.send:
        CalculateAmountBottomSheetDialog dialog = new CalculateAmountBottomSheetDialog();
        // Passes the address held in scannedAddress, i.e. the last text the camera decoded.
        dialog.getArguments().putString("WALLET_ADDRESS", scannedAddress);
        dialog.setOnWalletOperationsCallback(new CalculateAmountBottomSheetDialog.OnWalletOperationsCallback() {
          @Override
          public void onSentTransactionSuccess(TransactionBundle bundle) {
            // The callback may arrive after the fragment has left its activity; in that case the
            // success view is not shown.
            if(getActivity() == null) return;

            showSuccessView();
          }

          @Override
          public void onSentTransactionError() {

          }
        });

        // Skips showing a second dialog if one with this tag is already attached;
        // executePendingTransactions commits the add at once so an immediate second tap finds the
        // tag.
        if (getChildFragmentManager().findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName()) == null) {
          dialog.show(getChildFragmentManager(), CalculateAmountBottomSheetDialog.class.getSimpleName());
          getChildFragmentManager().executePendingTransactions();
        }
        break;
    }
  }

  @OnClick(R.id.wallet_address_text)
  protected void onAddressClicked() {
    // Copies the text currently shown in the address view, not the scannedAddress field.
    Utils.copyToClipboard(getContext(), walletAddress.getText().toString(), false);
  }

  /**
   * Stops the camera, replaces the address panel with the success panel, and after a 500 ms delay
   * plays the check mark animation once.
   */
  private void showSuccessView() {
    releaseCamera();
    addressFoundContainer.setVisibility(View.GONE);
    paymentSuccessContainer.setVisibility(View.VISIBLE);
    // The Handler is tied to the looper of the calling thread, so the delayed run happens on that
    // thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        lottieAnimationView.setAnimation("check_mark_success.json");
        lottieAnimationView.loop(false);
        lottieAnimationView.playAnimation();
      }
    }, 500);
  }

  // CHAT

  @OnClick(R.id.pass_capcha_button)
  protected void onPassCapchaButtonClicked() {
    openChat();
  }

  @OnClick(R.id.go_back_button)
  protected void onGoBackButtonClicked() {
    getActivity().finish();
  }

  /**
   * Opens the chat screen for the bot room with a fixed name and online status, then finishes the
   * host activity so going back does not return to the scanner.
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


  @Override
  public void onApiError(int errorCode, int commandId) {

  }

  @Override
  public void onApiPermissionsError(ErrorResponse errors, int commandId) {

  }

  @Override
  public void onApiAuthorizationError(ErrorResponse errors, int commandId) {

  }

  @Override
  public void onApiConnectionError(int commandId) {

  }

  @Override
  public void onApiCriticalError(ErrorResponse errors, int commandId) {

  }

  @Override
  public void onApiTimeoutError(int commandId) {

  }

  @Override
  public void onApiJsonError(ErrorResponse error, int commandId) {

  }

  @Override
  public void onApiBadRequestError(ErrorResponse error, int commandId) {

  }

  @Override
  public void onApiShowProgressbar(int commandId) {

  }

  @Override
  public void onApiHideProgressbar(int commandId) {

  }

  @Override
  public boolean networkIsOnline() {
    // Reports the network as online without checking it.
    return true;
  }
}
