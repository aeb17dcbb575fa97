/*
 * Holds one shared exporter and a list of export formats that subclasses fill in initFormats, so
 * the list is empty until that runs. The getters read that list by format index, and
 * buildOutputPath picks an unused path under a root directory.
 */
package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.export.ExportFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DataExporter {
    private static DataExporter current = null;
    protected List<ExportFormat> formats = new ArrayList<ExportFormat>();

    /**
     * A null argument leaves the stored exporter unchanged, so passing null only reads it; it
     * stays null until a non-null exporter is passed.
     */
    public static DataExporter useInstance(final DataExporter exporter) {
        if (exporter != null)
            current = exporter;
        return current;
    }

    public abstract void initFormats(final Context context);

    public int formatCount() {
        return formats.size();
    }

    public abstract int export(final int index, final String filename);

    /**
     * Format indexes are list positions; an index outside 0 to formatCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public String getName(final int formatIndex) {
        return formats.get(formatIndex).name;
    }

    public String getExtension(final int formatIndex) {
        return formats.get(formatIndex).extension;
    }

    public ExportFormat getFormat(final int formatIndex) {
        return formats.get(formatIndex);
    }

    // appends "_n" to the name until no file or directory of that name exists
    protected String buildOutputPath(final String rootPath, final String filename, final ExportFormat format) {
        String outputPath = rootPath + "/" + filename + "." + format.extension;
        // Directory formats drop the extension: for filename "log" it tries log, log_1, log_2… and
        // creates the first free directory; file formats try log.csv, log_1.csv… and create
        // nothing.
        if (format.isDirectory) {
            int nCopies = 0;
            outputPath = rootPath + "/" + filename;
            File existing = new File(outputPath);
            while (existing.exists()) {
                outputPath = rootPath + "/" + filename + "_" + ++nCopies;
                existing = new File(outputPath);
            }
            existing.mkdir();
        } else {
            int nCopies = 0;
            File existing = new File(outputPath);
            while (existing.exists()) {
                outputPath = rootPath + "/" + filename + "_" + ++nCopies + "." + format.extension;
                existing = new File(outputPath);
            }
        }
        return outputPath;
    }
}
