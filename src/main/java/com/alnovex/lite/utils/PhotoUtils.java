/*
 * Static helpers for camera and image handling: they JPEG-encode bitmaps to bytes or a Base64
 * string, pick a preview size from candidate sizes, read the EXIF orientation from raw JPEG bytes,
 * scale bitmaps, and downsample an image file in place. The orientation reader walks JPEG segments
 * with the private pack helper, which reads big- or little-endian integers of up to four bytes.
 * saveBitmap and getBitmap delegate to ImageSaver with a fixed directory name, and getFile builds
 * a path under the app's external pictures directory. No method keeps state between calls.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoUtils {

    /**
     * Compresses at JPEG quality 100 into memory, then Base64-encodes the bytes; NO_WRAP keeps the
     * result on one line with no inserted line breaks.
     */
    public static String encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /**
     * Returns the smallest-area size that matches the aspect ratio exactly and is at least width
     * by height; if none qualifies, it falls back to the largest-area size in the list. Example:
     * with aspect 4:3 and minimum 640x480, the candidates 1280x960, 800x600 and 1920x1080 give
     * 800x600, because 1920x1080 fails the ratio test. An empty list makes Collections.max throw
     * NoSuchElementException, and a zero aspect width divides by zero.
     */
    public static Size chooseOptimalSize(List<Size> sizes, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (int i = 0; i < sizes.size(); i++) {
            Size option = sizes.get(i);
            // Integer division makes the ratio test exact. For 1920x1080 at 16:9, 1920 * 9 / 16 =
            // 1080 passes.
            if (option.getHeight() == option.getWidth() * h / w &&
                    option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else {
            return Collections.max(sizes, new CompareSizesByArea());
        }
    }

    /**
     * Returns the rotation in degrees (0, 90, 180 or 270) taken from the EXIF orientation tag. It
     * returns 0 for null input, a missing or malformed EXIF block, or an orientation value other
     * than 1, 3, 6 or 8.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;
        // Walk the JPEG markers until the EXIF segment is found.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xff) == 0xff) {
            // The loop condition has already moved offset past the 0xff prefix, so this reads the
            // marker byte itself.
            int marker = jpeg[offset] & 0xff;
            // Check if the marker is a padding.
            if (marker == 0xff) {
                // Repeated 0xff bytes are fill; continuing without advancing lets the next loop
                // test consume this byte as the new prefix.
                continue;
            }
            // Steps past the marker byte so offset points at the segment's two-byte length field.
            offset++;
            // Check if the marker is SOI or TEM.
            if (marker == 0xd8 || marker == 0x01) {
                // These markers carry no length field, so scanning moves straight to the next
                // marker.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xd9 || marker == 0xda) {
                // No EXIF segment can follow the start of image data or the end of the image. At
                // this point length is 0, so the method returns 0.
                break;
            }
            // Get the length and check if it is reasonable.
            length = pack(jpeg, offset, 2, false);
            // The big-endian length counts its own two bytes, so a value below 2, or one that runs
            // past the array, means a corrupt segment.
            if (length < 2 || offset + length > jpeg.length) {
                return 0;
            }
            // Break if the marker is EXIF in APP1.
            if (marker == 0xe1 && length >= 8 &&
                    pack(jpeg, offset + 2, 4, false) == 0x45786966 &&
                    pack(jpeg, offset + 6, 2, false) == 0) {
                // Skips the 2-byte length field and the 6-byte EXIF header so that offset points
                // at the TIFF header, and shrinks length to match.
                offset += 8;
                length -= 8;
                break;
            }
            // Skip other markers.
            offset += length;
            // Resetting length means a scan that ends without finding EXIF skips the parsing
            // below.
            length = 0;
        }
        // Parse the EXIF data.
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(jpeg, offset, 4, false);
            // Anything other than the two TIFF byte-order signatures is not valid EXIF, so
            // orientation defaults to 0; the first signature selects little-endian reads.
            if (tag != 0x49492a00 && tag != 0x4d4d002a) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492a00);
            // Get the offset and check if it is reasonable.
            int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;
            // count is the first IFD offset plus 2, so after advancing, offset lands just past the
            // IFD's two-byte entry count. The common offset of 8 gives count 10, the smallest
            // value accepted.
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;
            // Get the count and go through all the elements.
            count = pack(jpeg, offset - 2, 2, littleEndian);
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    // we do not really care about type and count, do we?
                    int orientation = pack(jpeg, offset + 8, 2, littleEndian);
                    // Values 1, 3, 6 and 8 are the plain rotations; all other values, including
                    // the mirrored ones, fall through to 0.
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    /**
     * Combines length bytes starting at offset into an int, most significant first; for
     * little-endian it starts at the last byte and walks backward. Example: bytes 0x2a 0x00 read
     * little-endian give 0x002a = 42. Lengths above four shift the earliest bytes out of the int.
     */
    private static int pack(byte[] bytes, int offset, int length,
                            boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }
        int value = 0;
        while (length-- > 0) {
            // Masking with 0xff stops Java's signed bytes from sign-extending into the high bits.
            value = (value << 8) | (bytes[offset] & 0xff);
            offset += step;
        }
        return value;
    }

    /**
     * Uses the same quality-100 JPEG encoding as encodeImage but returns the raw bytes instead of
     * Base64.
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio; square and portrait
     * images are fitted by height. Example: 4000x3000 with maxSize 1000 gives ratio 1.333 and a
     * 1000x750 result. Images smaller than maxSize are scaled up.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspectRatio = width / (float) height;
        if (aspectRatio > 1) {
            width = maxSize;
            height = (int) (width / aspectRatio);
        } else {
            height = maxSize;
            width = (int) (height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }

    /**
     * Downsamples the image in the file by a power of two, overwrites the same file with the
     * result as a quality-100 JPEG, and returns the decoded bitmap. Any exception, or a file that
     * cannot be decoded, gives null.
     */
    public static Bitmap saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            o.inJustDecodeBounds = true;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            final int requiredSize = 155;
            int scale = 1;

            // Doubles scale while halving once more would still leave both sides at least 155.
            // Example: for 2000x1500, 1500 / 4 / 2 = 187 still passes but 1500 / 8 / 2 = 93 does
            // not, so scale ends at 8.
            while ((o.outWidth / scale / 2 >= requiredSize) && (o.outHeight / scale / 2 >= requiredSize)) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is needed because the bounds-only pass consumed and closed the first
            // one.
            inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();
            if (bitmap == null) {
                return null;
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // sync forces the written bytes to storage before the stream closes. A write
                // failure is only printed, and the bitmap is still returned.
                fos.getFD().sync();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                fos.close();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves through ImageSaver under the given name in the images directory; getBitmap reads from
     * the same directory, so loading needs the same file name.
     */
    public static void saveBitmap(Context context, String fileName, Bitmap bitmapImage) {
        ImageSaver imageSaver = new ImageSaver(context);
        imageSaver.setFileName(fileName);
        imageSaver.setDirectoryName("images");
        imageSaver.save(bitmapImage);
    }

    public static Bitmap getBitmap(Context context, String fileName) {
        ImageSaver imageSaver = new ImageSaver(context);
        imageSaver.setFileName(fileName);
        imageSaver.setDirectoryName("images");
        return imageSaver.load();
    }

    /**
     * Only builds the path; nothing is created or checked on disk.
     */
    public static File getFile(Context context, String fileName) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
    }

    /**
     * Orders sizes by pixel area; chooseOptimalSize uses it for both the smallest and the largest
     * pick.
     */
    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }
}
