package com.garnovex.epstar.export;

import android.content.Context;

import com.garnovex.export.ExportFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
  \brief 点数据导出工具类
 */
public abstract class ExportTask {

    /**
     * Set task instance
     * @param task Task
     * @return Task instance
     */
    public static ExportTask setInstance(ExportTask task) {
        // A null argument leaves the stored instance unchanged, so setInstance(null) just returns
        // the current one.
        if (task != null) {
            instance = task;
        }

        return instance;
    }

    /**
     * Get format count which supported by task
     * @return Format count
     */
    public int getFormatCount() {
        return this.formats.size();
    }

    /**
     * Export file
     * @param formatIndex Export format index
     * @param pathname File path
     * @return 0 if success, 1 if there is no data, -1 if failed
     */
    public abstract int export(int formatIndex, String pathname);

    /**
     * Get format name by index
     * @param index Format index
     * @return Format name
     */
    public String getFormatName(int index) {
        return this.formats.get(index).name;
    }

    /**
     * Add the extension name to the file name if it is missing, and add a
     * numeric suffix while a file with that path already exists
     * @param directory Directory
     * @param filename File name
     * @param format Format
     * @return	Path name
     */
    protected String buildFilePath(String directory, String filename, ExportFormat format)
    {
        String pathname = directory + "/" + filename;
        if (!pathname.endsWith("." + format.extension))
            pathname += ("." + format.extension);

        File file = new File(pathname);
        int index = 0;
        // Tries name_1, name_2 and so on until no file exists. If /d/pts.kml exists the result is
        // /d/pts_1.kml, and if that also exists, /d/pts_2.kml.
        while (file.exists()) {
            // Strips the extension on the first pass so the counter goes before it. Later passes
            // find the bare name and leave it unchanged.
            if (filename.endsWith("." + format.extension))
                filename = filename.substring(0, filename.lastIndexOf("."));
            pathname = directory + "/" + filename + "_" + (++index);
            if (!pathname.endsWith(format.extension))
                pathname += ("." + format.extension);
            file = new File(pathname);
        }

        return pathname;
    }

    /**
     * Init formats
     * @param context Context
     */
    public abstract void initFormats(Context context);

    /**
     * Get format extension
     * @param formatIndex Format index
     * @return Format extension
     */
    public String getFormatExtension(int formatIndex) {
        return this.formats.get(formatIndex).extension;
    }

    /**
     * Get Export Format
     * @param formatIndex  Format index
     * @return  Format
     */
    public ExportFormat getFormat(int formatIndex)
    {
        return this.formats.get(formatIndex);
    }

    /**
     * Filled by initFormats; the type of the entry at each index decides which writer export
     * calls.
     */
    protected List<ExportFormat> formats = new ArrayList<ExportFormat>();

    private static ExportTask instance = null;
}
