/*
 * Decodes a photo in two passes, first for its size and then subsampled and, when needed, scaled.
 * It writes the result as a JPEG into a folder under the app's cache dir. isCompressedCopy
 * recognises files in that folder, so callers can tell copies they may delete from the user's own
 * files.
 */
package com.pribevan.xsb_mine.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the smaller JPEG copies of picked photos that are uploaded instead of the originals.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    private static File copyDir() {
        return new File(XSBCoreApplication.getInstance().getCacheDir(), "xsb_mine_compressed");
    }

    /**
     * Copy of src scaled to fit PhotoConfig.MAX_WIDTH x MAX_HEIGHT at COMPRESS_QUALITY, or null
     * when src can't be decoded or written.
     *
     * @param deleteSource also delete src once the copy is made
     */
    public static File compressImage(File src, boolean deleteSource) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the size without allocating pixels. An unreadable file leaves
        // the width and height non-positive.
        BitmapFactory.decodeFile(src.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example with MAX_WIDTH 1000 and a 4000 px wide photo: the sample doubles to 2 (2000 ≥
        // 1000), then to 4 (1000 ≥ 1000), and stops before 8 (500), so the decode is 1000 px wide.
        while (bounds.outWidth / (options.inSampleSize * 2) >= PhotoConfig.MAX_WIDTH
                || bounds.outHeight / (options.inSampleSize * 2) >= PhotoConfig.MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Taking the min with 1 means a bitmap is only ever shrunk, never enlarged.
        float scale = Math.min(1f, Math.min(PhotoConfig.MAX_WIDTH / bitmap.getWidth(), PhotoConfig.MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File dir = copyDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The time prefix keeps repeated copies of the same source from overwriting each other.
        File out = new File(dir, System.currentTimeMillis() + "_" + src.getName() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.COMPRESS_QUALITY, os)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // The source is deleted only after the copy is written; a failed delete is ignored.
        if (deleteSource) {
            src.delete();
        }
        return out;
    }

    /** Whether path is a copy made by compressImage (and so may be deleted). */
    public static boolean isCompressedCopy(String path) {
        return path != null && new File(path).getAbsoluteFile().getParentFile().equals(copyDir().getAbsoluteFile());
    }
}
