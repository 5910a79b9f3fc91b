/*
 * Shows the stored wallet address as text and as a QR image, and lets the user share the QR
 * picture or copy the address. The address is read once in onCreate and then decides in
 * onLayoutCreated which of two states appears: the code with its share and copy buttons, or an
 * error text with a single OK button. Sharing draws the QR frame into a bitmap, writes it as a PNG
 * in the external cache and hands its URI to a chooser. Copying puts the address on the clipboard,
 * shows a short toast and closes the dialog.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.utils.CustomToast;

import java.io.File;
import java.io.FileOutputStream;

import net.glxn.qrgen.android.QRCode;

public class QrDialog extends BaseDialogFragment {

    @BindView(R.id.qr_image)
    ImageView qrCode;
    @BindView(R.id.wallet_title)
    TextView wallet;
    @BindView(R.id.qr_code_frame)
    LinearLayout qrCodeFrame;
    @BindView(R.id.buttons)
    View buttons;
    @BindView(R.id.ok_button)
    View okButton;

    /**
     * Read once when the dialog is created, so a later change to the stored address only shows up
     * in a new dialog instance; null or empty means there is no address.
     */
    private String walletAddress;
    /**
     * Kept in a field so the timer callbacks in showToast can show and cancel the same toast.
     */
    private Toast mToastToShow;

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_qr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletAddress = Prefs.getWalletAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Makes the dialog window as wide as its parent while its height follows the content; this
        // is reapplied on each resume.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onLayoutCreated(View view) {
        // A null or empty address switches to the error state, which hides the copy and share
        // buttons because there is nothing for them to act on.
        if (!TextUtils.isEmpty(walletAddress)) {
            buttons.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            // Encodes the address into a 250 by 250 pixel QR bitmap, which Glide then loads into
            // the image view.
            Bitmap bitmap = QRCode.from(walletAddress)
                    .withSize(250, 250).bitmap();
            wallet.setText(walletAddress);
            Glide.with(getActivity())
                    .asBitmap()
                    .load(bitmap)
                    .into(qrCode);
        } else {
            buttons.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            wallet.setText(getString(R.string.error_connection));
            Glide.with(getActivity()).load(R.drawable.ic_sad_face).into(qrCode);
        }
    }

    @OnClick(R.id.ok_button)
    protected void onOkButtonClicked() {
        dismiss();
    }

    public void showToast() {
        mToastToShow = CustomToast.makeCustomToast(getContext(), getString(R.string.copied_to_clipboard));
        // The toast is shown again on each 200 ms tick and cancelled once 500 ms have passed, so
        // it stays up for about half a second instead of for the toast's own duration.
        CountDownTimer toastCountDown = new CountDownTimer(500, 200) {
            public void onTick(long millisUntilFinished) {
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        mToastToShow.show();
        toastCountDown.start();
    }

    @OnClick(R.id.qr_copy)
    protected void onQrCopyClicked() {
        if (getActivity() == null) {
            return;
        }
        // Captures the whole frame that holds the code, not just the image view.
        qrCodeFrame.setDrawingCacheEnabled(true);
        qrCodeFrame.buildDrawingCache();
        Bitmap bitmap = getBitmapFromView(qrCodeFrame);
        try {
            // The file name is fixed, so each share overwrites the previous picture in the cache
            // directory.
            File file = new File(getActivity().getExternalCacheDir(), "saved_qr_image.png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 60 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 60, fOut);
            fOut.flush();
            fOut.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N a content URI from FileProvider is used; the authority string must
            // match the provider declared in the manifest.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile(getActivity(), "com.alnovex.fileprovider", file) :
                    Uri.fromFile(file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/png");
            startActivity(Intent.createChooser(share, "Share saved qr code via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // The view must already have a size, because createBitmap throws when the width or height
        // is 0.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Painting the background first, or plain white when the view has none, gives the QR code
        // an opaque backdrop instead of transparent pixels.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @OnClick(R.id.address_copy)
    protected void onAddressCopyClicked() {
        copyToClipboard(walletAddress);
        // The dialog closes even when nothing was copied, for example when the address is empty.
        dismiss();
    }

    public void copyToClipboard(final String str) {
        if (getActivity() == null) {
            return;
        }
        // A missing or empty string is ignored without notice, so no toast appears for it.
        if ((str == null) || TextUtils.isEmpty(str)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("OTP", str);
        // The toast appears only after a clip has actually been set.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            showToast();
        }
    }
}
