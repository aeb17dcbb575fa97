/*
 * Extends the GDAL spatial reference so that a WKT definition can be loaded from a text file:
 * importWktFile reads the whole file into a string and passes it to ImportFromWkt, returning false
 * when the file is missing or cannot be read.
 */
package com.garnovex.draw;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.gdal.osr.SpatialReference;

public class WktSpatialReference extends SpatialReference {
    public boolean importWktFile(String wktFilePath) {
        boolean retBool = false;

        File wktFile = new File(wktFilePath);
        String wktStrings = "";
        if (wktFile.exists()) {
            try {
                InputStream inputStream = new FileInputStream(wktFile);
                byte[] bytes = new byte[1024];
                int readLength = 0;
                while ((readLength = inputStream.read(bytes)) != -1) {
                    // Each chunk of up to 1024 bytes is decoded on its own with the platform
                    // default charset and appended to the text.
                    wktStrings += new String(bytes, 0, readLength);
                }
                inputStream.close();
            } catch (Exception exception) {
                return false;
            }
            this.ImportFromWkt(wktStrings);
            retBool = true;
        }

        return retBool;
    }
}
