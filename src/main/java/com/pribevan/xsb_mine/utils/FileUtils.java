/*
 * Small static file helpers for picked photos: a storage root, a Uri-to-path lookup, and size and
 * delete by path.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.net.Uri;

import com.pribevan.share.ViewUtils;

import java.io.File;

/**
 * File helpers of the photo picker.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The app's own storage folder (external when there is one). */
    public static String getRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is unavailable, so the internal files
        // dir is the fallback.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return ViewUtils.getImagePath(context, uri);
    }

    /** Size in bytes; 0 for a missing file. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static boolean deleteFile(String path) {
        // Gives false for a null path or when the delete fails; nothing is thrown.
        return path != null && new File(path).delete();
    }
}
