/*
 * Copies a response body's byte stream into the file at the given path, creating missing parent
 * folders first, and reports the outcome as a boolean instead of throwing.
 */
package com.garnovex.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded response body to a file, creating its folder.
 */
public class FileSaver {
    public static boolean save(ResponseBody body, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder still does not exist, the
            // FileOutputStream below throws and save returns false.
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written, so a
            // 100-byte final chunk writes 100 bytes, not 4096.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A close error is swallowed here, so the result already returned from the try or
            // catch stands.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
