package com.alnovex.lite.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.activities.QrCodeActivity;
import com.alnovex.lite.modules.contacts.dialogs.CalculateAmountBottomSheetDialog;
import com.alnovex.lite.modules.contacts.fragments.QrCodeZxingScannerFragment;
import com.alnovex.lite.testing.TestBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Scanning a wallet address from a QR code (after one that is none) opens the amount dialog for it. */
@RunWith(RobolectricTestRunner.class)
public class QrScanJobTest {

    private static final String ADDRESS = "0x" + "a1b2c3d4e5".repeat(4);

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void aScannedAddressIsShownAndOpensTheAmountDialog() throws Exception {
        JobSupport.signIn(JobSupport.account("scanner" + System.nanoTime() % 100000, 0));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QrCodeActivity activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        Fragment scanner = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(QrCodeZxingScannerFragment.class, scanner.getClass());

        // the preview surface comes up and the camera hands over one frame showing the code
        SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder();
        ((SurfaceHolder.Callback) scanner).surfaceCreated(holder);
        ((SurfaceHolder.Callback) scanner).surfaceChanged(holder, 0, 0, 0);
        Field field = QrCodeZxingScannerFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a code that is no wallet address keeps the camera scanning; Scan again stays on screen and restarts it
        shadowOf(camera).invokePreviewCallback(frame("hello", size.width, size.height));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(camera, field.get(scanner));
        assertTrue(activity.findViewById(R.id.refresh).isShown());
        activity.findViewById(R.id.refresh).performClick();
        camera = (Camera) field.get(scanner);
        assertNotNull(camera);
        shadowOf(camera).invokePreviewCallback(frame(ADDRESS, size.width, size.height));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.address_found_container).getVisibility());
        assertEquals(ADDRESS, ((TextView) activity.findViewById(R.id.wallet_address_text)).getText().toString());

        activity.findViewById(R.id.send).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        CalculateAmountBottomSheetDialog dialog = (CalculateAmountBottomSheetDialog) scanner.getChildFragmentManager()
                .findFragmentByTag(CalculateAmountBottomSheetDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals(ADDRESS, dialog.getArguments().getString("WALLET_ADDRESS"));
    }

    /** A camera frame (NV21: the luminance plane, then chroma) with the QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) data[(y + 10) * width + x + 10] = 0;
            }
        }
        return data;
    }
}
