/*
 * Creates the camera's target file, decodes a picture from a file or content Uri, turns it upright
 * by the EXIF orientation tag read from a path, and writes it back to a path as JPEG. A usual
 * sequence is createImageFile for the capture, readBitmap on that file's Uri, correctOrientation
 * with the same file's path, then saveBitmap over the same file. Read and write failures are
 * logged and give null or the unchanged bitmap rather than throwing; only createImageFile throws
 * IOException.
 */
package app.base.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.evnetor.android.application.ForceApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.logging.Logger;

/**
 * Photos for messages: the camera's target file, reading, turning upright by the EXIF orientation,
 * and writing back as JPEG.
 */
public final class ImageHelper {

    public static int maxWidth = 1024;
    public static int maxHeight = 1024;

    private ImageHelper() {
    }

    /**
     * A new empty file under the app's external Pictures folder, which the file provider's paths
     * share with the camera.
     */
    public static File createImageFile() throws IOException {
        // Locale.US keeps the stamp in ASCII digits whatever the device language is.
        // createTempFile adds its own random part, so two captures in the same second still get
        // different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // getExternalFilesDir gives null when external storage is unavailable, and createTempFile
        // then falls back to the system temporary directory.
        File storageDir = ForceApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Reads a "file:" or content Uri; null when it cannot be read.
     */
    public static Bitmap readBitmap(Uri uri) {
        // A "file:" Uri is decoded straight from its path; any other scheme goes through the
        // content resolver.
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath());
        }
        try (InputStream in = ForceApp.appContext.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, so callers must check for null
            // even when no exception occurs.
            return BitmapFactory.decodeStream(in);
        } catch (IOException ex) {
            Logger.error(ex);
            return null;
        }
    }

    /**
     * Rotates the bitmap as the EXIF orientation of the file at path says; unchanged when the file
     * has none or cannot be read.
     */
    public static Bitmap correctOrientation(Bitmap bitmap, String path) {
        int degrees;
        try {
            // A file without the tag reads as ORIENTATION_NORMAL and reaches the default branch.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    // Normal, undefined, flipped and transposed orientations all return the same
                    // bitmap object, with no new allocation.
                    return bitmap;
            }
        } catch (IOException ex) {
            Logger.error(ex);
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the width and height swap, so a 4000x3000 bitmap comes back as
        // 3000x4000. The passed bitmap is not recycled here; the caller owns both bitmaps.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as JPEG over the file at path.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality is 90 on the 0 to 100 scale. Errors are only logged, so the caller cannot
            // tell whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException ex) {
            Logger.error(ex);
        }
    }
}
