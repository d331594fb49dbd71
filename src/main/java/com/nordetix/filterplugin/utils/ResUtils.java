/*
 * Static helpers that resolve resource ids by name inside the app's own package and read a whole
 * raw resource as text.
 */
package com.nordetix.filterplugin.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Looks up the app's own resources by name.
 */
public class ResUtils {

    /**
     * Returns 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        // Looks only in the running app's package, by the given name and type.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns 0 when the app has no raw resource of that name.
     */
    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /**
     * Reads a raw resource as UTF-8 text. An unknown id, 0 among them, throws
     * Resources.NotFoundException.
     */
    public static String loadRawSource(Context context, int rawId) throws IOException {
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            // All bytes are gathered before decoding, so a UTF-8 sequence split across two
            // 1024-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when a read throws; the byte buffer needs no closing.
            in.close();
        }
    }
}
