/*
 * Static helpers for content URIs, files and QR codes. They resolve a display name and size from a
 * content URI, format byte counts, copy files, read a URL query parameter and take a file
 * extension. The QR methods encode the wallet address saved in Prefs, and generateQrCodeWithLogo
 * also draws the launcher icon over the centre of the code.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.alnovex.lite.R;
import com.alnovex.lite.storage.Prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

/**
 * Media utils and QR code
 */

public class MediaUtils {

    /**
     * Asks the content resolver for DISPLAY_NAME when the scheme is "content". It falls back to
     * the last path segment when there is no name or the query fails, so "/storage/docs/a.pdf"
     * gives "a.pdf".
     */
    public static String getFileName(Uri uri, Context context) {
        if (uri == null) return null;
        String result = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception ignore) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Returns 0 when the URI or context is null or the query gives no cursor. Otherwise it returns
     * the SIZE column of the first row and always closes the cursor.
     */
    public static long getFileSize(Uri fileUri, Context context) {
        if (fileUri == null) return 0L;
        if (context == null) return 0L;
        Cursor returnCursor = context.getContentResolver().query(fileUri, null, null, null, null);
        if (returnCursor == null) return 0L;
        try {
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIndex == -1 || !returnCursor.moveToFirst()) return 0L;
            return returnCursor.getLong(sizeIndex);
        } finally {
            returnCursor.close();
        }
    }

    /**
     * Uses binary units, where each step is 1024 times the last, with one decimal. For example,
     * 1536 gives "1.5 KB" and 500 gives "500 B".
     */
    public static String formatFileSize(long size /*in bytes*/) {
        String stringResult = null;
        if (size < 1024) {
            stringResult = String.format(Locale.ENGLISH, "%d B", size);
        } else if (size < 1024 * 1024) {
            stringResult = String.format(Locale.ENGLISH, "%.1f KB", (float) size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            stringResult = String.format(Locale.ENGLISH, "%.1f MB", (float) size / 1024 / 1024);
        } else {
            stringResult = String.format(Locale.ENGLISH, "%.1f GB", (float) size / 1024 / 1024 / 1024);
        }
        return stringResult;
    }

    /**
     * Copies the whole source through file channels and returns false if any exception is thrown
     * during the copy. Closing the streams in finally can still throw IOException to the caller.
     */
    public static boolean copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);
            fos.getChannel().transferFrom(fis.getChannel(), 0, fis.getChannel().size());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Returns "0" for a null or empty link. Otherwise it returns the named query parameter, which
     * Uri gives as null when the key is absent.
     */
    public static String getQueryParam(String link, String key) {
        if (link == null || TextUtils.isEmpty(link)) {
            return "0";
        }
        return Uri.parse(link).getQueryParameter(key);
    }

    /**
     * The result keeps the dot, so "photo.jpg" gives ".jpg" and "archive.tar.gz" gives ".gz". A
     * name with no dot, or an empty or null name, gives "".
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex == -1) {
                return "";
            }
            return fileName.substring(dotIndex);
        } else {
            return "";
        }
    }

    /**
     * Scales the logo to a quarter of the background's width and height and centres it. On a
     * 400x400 QR code, the logo becomes 100x100 and is drawn at (150, 150).
     */
    private static Bitmap mergeBitmaps(Bitmap fgBitmap, Bitmap bgBitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        int bgWidth = canvas.getWidth();
        int bgHeight = canvas.getHeight();
        Matrix matrix = new Matrix();
        canvas.drawBitmap(bgBitmap, matrix, null);
        fgBitmap = Bitmap.createScaledBitmap(fgBitmap, bgWidth / 4, bgHeight / 4, true);
        canvas.drawBitmap(
                fgBitmap,
                (bgWidth - fgBitmap.getWidth()) / 2,
                (bgHeight - fgBitmap.getHeight()) / 2,
                null);
        return newBitmap;
    }

    public static Bitmap generateQrCodeWithLogo(int width, int height, Context context) {
        final Bitmap qrBitmap = QRCode.from(Prefs.getWalletAddress()).
                withSize(width, height).
                withHint(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_RECTANGLE).
                withErrorCorrection(ErrorCorrectionLevel.H).
                bitmap();
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        return mergeBitmaps(logoBitmap, qrBitmap);
    }

    public static Bitmap generateQrCode(int width, int height) {
        return QRCode.from(Prefs.getWalletAddress()).
                withSize(width, height).
                bitmap();
    }

}
