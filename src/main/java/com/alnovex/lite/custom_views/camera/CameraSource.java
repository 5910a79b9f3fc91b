package com.alnovex.lite.custom_views.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Drives one android.hardware.Camera: shows its preview on a surface, takes pictures and, when a
 * detector is given, hands the preview frames to it on a background thread.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public interface ShutterCallback {
        void onShutter();
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    private final Object cameraLock = new Object();
    private final Context context;
    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private int requestedPreviewWidth = 1024;
    private int requestedPreviewHeight = 768;
    private float requestedFps = 30.0f;
    private String focusMode;
    private String flashMode;

    private Camera camera;
    private Camera.Size previewSize;
    private Thread processingThread;
    private FrameProcessingRunnable frameProcessor;

    private CameraSource(Context context, @Nullable Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * The id of the first camera with the given facing, or -1 when the device has none.
     */
    public static int getIdForRequestedCamera(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public static class Builder {
        private final CameraSource cameraSource;

        /** The detector may be null: then the preview frames go nowhere. */
        public Builder(Context context, @Nullable Detector<?> detector) {
            cameraSource = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            cameraSource.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(@Nullable String mode) {
            cameraSource.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(@Nullable String mode) {
            cameraSource.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }

    /** The preview size the camera was set to, or null before start. */
    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /** Opens the camera and starts its preview on the holder's surface. */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (cameraLock) {
            if (camera != null) {
                return this;
            }
            camera = createCamera();
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            if (detector != null) {
                frameProcessor = new FrameProcessingRunnable();
                camera.setPreviewCallback((data, cam) -> frameProcessor.setNextFrame(data));
                processingThread = new Thread(frameProcessor, "camera-frames");
                processingThread.start();
            }
        }
        return this;
    }

    /** Stops the preview and closes the camera; start can open it again. */
    public void stop() {
        synchronized (cameraLock) {
            if (frameProcessor != null) {
                frameProcessor.stop();
                frameProcessor = null;
            }
            if (processingThread != null) {
                processingThread.interrupt();
                processingThread = null;
            }
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }
    }

    /** Stops the camera and lets the detector go. */
    public void release() {
        synchronized (cameraLock) {
            stop();
            if (detector != null) {
                detector.release();
            }
        }
    }

    /** Takes a picture; the callbacks run on the main thread. Does nothing while stopped. */
    public void takePicture(ShutterCallback shutter, PictureCallback jpeg) {
        synchronized (cameraLock) {
            if (camera == null) return;
            camera.takePicture(
                    () -> {
                        if (shutter != null) shutter.onShutter();
                    },
                    null,
                    (data, cam) -> {
                        if (jpeg != null) jpeg.onPictureTaken(data);
                        // The preview stops for a picture; it goes on for the next one.
                        synchronized (cameraLock) {
                            if (camera != null) camera.startPreview();
                        }
                    });
        }
    }

    private Camera createCamera() throws IOException {
        int requestedCameraId = getIdForRequestedCamera(facing);
        if (requestedCameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera camera = Camera.open(requestedCameraId);
        Camera.Parameters parameters = camera.getParameters();

        previewSize = closestSize(parameters.getSupportedPreviewSizes(),
                requestedPreviewWidth, requestedPreviewHeight);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = closestSize(parameters.getSupportedPictureSizes(),
                requestedPreviewWidth, requestedPreviewHeight);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        int[] fpsRange = fpsRange(parameters.getSupportedPreviewFpsRange(), requestedFps);
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashMode != null && flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        camera.setParameters(parameters);
        return camera;
    }

    /** The supported size nearest to the requested one, or null when the camera lists none. */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) return null;
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
            if (diff < minDiff) {
                best = size;
                minDiff = diff;
            }
        }
        return best;
    }

    /** The supported frame rate range (in fps times 1000) nearest to the requested rate. */
    private static int[] fpsRange(List<int[]> ranges, float fps) {
        if (ranges == null) return null;
        int desired = (int) (fps * 1000.0f);
        int[] best = null;
        int minDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(desired - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < minDiff) {
                best = range;
                minDiff = diff;
            }
        }
        return best;
    }

    /**
     * Hands the newest preview frame to the detector; frames that arrive while the detector is
     * busy are dropped, so it always works on the latest picture.
     */
    private class FrameProcessingRunnable implements Runnable {
        private final Object lock = new Object();
        private final long startTime = android.os.SystemClock.elapsedRealtime();
        private boolean active = true;
        private byte[] pendingFrame;
        private int frameId;

        void setNextFrame(byte[] data) {
            synchronized (lock) {
                pendingFrame = data;
                lock.notifyAll();
            }
        }

        void stop() {
            synchronized (lock) {
                active = false;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (lock) {
                    while (active && pendingFrame == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) return;
                    data = pendingFrame;
                    pendingFrame = null;
                }
                Camera.Size size = previewSize;
                if (size == null) continue;
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                        .setId(frameId++)
                        .setTimestampMillis(android.os.SystemClock.elapsedRealtime() - startTime)
                        .build();
                try {
                    detector.receiveFrame(frame);
                } catch (RuntimeException e) {
                    // A frame the detector can't handle is skipped; the next one is tried.
                }
            }
        }
    }
}
