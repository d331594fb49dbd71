/*
 * Turns an encoded shader stream into text for the filter library. decode copies the stream to a
 * file in the app's files directory, and decrypt reads that file back, drops the last keyLength
 * bytes, lowers each remaining byte by one with 0 wrapping to 255, and deletes the file. The copy
 * and the read share one fixed file name, and decode is synchronized on the instance.
 */
package com.nordetix.filterplugin.utils;

import android.content.Context;

import com.nordetix.filter.opengl.filter.ShaderDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilterDecoder implements ShaderDecoder {

    // Only the length of the key (23 characters) is used by the decoder
    private static final String FILTER_DECODE_KEY = "YOUR_FILTER_DECODE_KEY_";

    @Override
    public synchronized  String decode(Context context, InputStream in) {
        String shader = null;
        try {
            shader = decrypt(context, in, FILTER_DECODE_KEY.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shader;
    }

    public String decrypt(Context context, InputStream in, final int keyLength) throws Exception {

        File f = createTempFile(context, in);
        InputStream is = new FileInputStream(f);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        byte[] b2 = new byte[1024];
        int i, j, k, m, n;

        byte bMax=(byte) 255;

        //考虑到秘钥长度，需要获取除去秘钥的实际长度
        long length = f.length() - keyLength;
        // Example: a 2100-byte file with a 23-byte key leaves 2077 bytes, so n is 29, m is 2 and k
        // is 3 blocks, the last cut to 29 bytes; an input no longer than the key produces no
        // blocks.
        n = (int) (length % 1024);
        m = (int) (length >> 10);

        if (0 == n) {
            k = m;
        } else {
            k = m + 1;
        }

        int r;

        for (i = 1; i <= k; i++) {
            r = is.read(b);
            if (r > 0) {
                // Cutting the final block to n bytes is what drops the trailing key bytes.
                if (n != 0 && i == k) {
                    r = n;
                }
                for (j = 0; j < r; j++) {
                    // Each byte is lowered by one, so 0x42 becomes 0x41, and 0 wraps to 255.
                    b2[j] = (b[j] == 0 ? bMax : ((byte) (b[j] - 1)));
                }
                out.write(b2, 0, r);
            } else {
                break;
            }
        }

        out.close();
        is.close();
        f.delete();

        // The bytes become text in the platform's default charset.
        return new String(out.toByteArray());
    }

    /**
     * Deletes any leftover copy, then copies the whole stream and closes the caller's stream as
     * well as the file.
     */
    private File createTempFile(Context context, InputStream in) throws IOException {
        File path = context.getFilesDir();
        File outFile = new File(path, "shader.temp");
        if (outFile.exists()) {
            outFile.delete();
        }

        outFile.createNewFile();
        FileOutputStream out = new FileOutputStream(outFile);
        byte[] bs = new byte[1024];

        int len;
        while (true) {
            len = in.read(bs);
            if (-1 == len) {
                break;
            } else {
                out.write(bs, 0, len);
                out.flush();
            }
        }

        out.close();
        in.close();

        return outFile;
    }
}
