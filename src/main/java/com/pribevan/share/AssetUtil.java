/*
 * Loads a bundled asset into a String. The stream from the context's AssetManager is copied in
 * 4096-byte chunks into an in-memory buffer and decoded as UTF-8 only once at the end, so a
 * multi-byte character split across two chunks still decodes correctly.
 */
package com.pribevan.share;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {
    /**
     * Reads a whole asset as UTF-8 text; null when it cannot be read.
     */
    public static String readAssetFile(String assetName, Context context) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream, and each pass writes just the len bytes
            // actually read, not the whole buffer.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
