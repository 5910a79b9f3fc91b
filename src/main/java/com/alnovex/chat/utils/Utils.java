package com.alnovex.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.alnovex.chat.ProgressRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Network state, the device id and the multipart parts used for uploads.
 */
public class Utils {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The local file at the Uri's path, sent as it is under the given form field name.
     */
    public static MultipartBody.Part createMultiPartFile(Uri uri, String name) {
        File file = new File(uri.getPath());
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(mediaType(file.getName()), file));
    }

    public static MultipartBody.Part createProgressMultiPartFile(Uri uri, String name, ProgressRequestBody.UploadListener listener) {
        File file = new File(uri.getPath());
        return MultipartBody.Part.createFormData(name, file.getName(), new ProgressRequestBody(file, listener));
    }

    /**
     * The image scaled down to fit maxWidth x maxHeight, sent as JPEG.
     */
    public static MultipartBody.Part createSampledMultiPartImage(Context context, Uri uri, String name, int maxWidth, int maxHeight) throws FileNotFoundException {
        byte[] bytes = sampledJpeg(context, uri, maxWidth, maxHeight, 0);
        return MultipartBody.Part.createFormData(name, fileName(uri), RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }

    public static MultipartBody.Part createSampledProgressMultiPartImage(Context context, Uri uri, String name, int maxWidth, int maxHeight, ProgressRequestBody.UploadListener listener) throws FileNotFoundException {
        byte[] bytes = sampledJpeg(context, uri, maxWidth, maxHeight, 0);
        return MultipartBody.Part.createFormData(name, fileName(uri), new ProgressRequestBody(bytes, listener));
    }

    /**
     * Like createSampledMultiPartImage for a local file, turned upright by its EXIF orientation.
     */
    public static MultipartBody.Part createSampledMultiPartImages(Context context, Uri uri, String name, int maxWidth, int maxHeight) throws FileNotFoundException, IOException {
        int rotation;
        switch (new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
        }
        byte[] bytes = sampledJpeg(context, uri, maxWidth, maxHeight, rotation);
        return MultipartBody.Part.createFormData(name, fileName(uri), RequestBody.create(MediaType.parse("image/jpeg"), bytes));
    }

    private static String fileName(Uri uri) {
        String last = uri.getLastPathSegment();
        return last == null ? "image.jpg" : last;
    }

    private static MediaType mediaType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    /**
     * Decodes the image at a power-of-two sample size, scales it to fit the bounds, rotates it
     * and compresses it as JPEG.
     */
    private static byte[] sampledJpeg(Context context, Uri uri, int maxWidth, int maxHeight, int rotation) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new FileNotFoundException("Not an image: " + uri);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f || rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
