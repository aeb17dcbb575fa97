/*
 * Filename filter that accepts names ending with the suffix the import activity currently selects.
 */
package com.garnovex.egstar.project;

import java.io.File;
import java.io.FilenameFilter;

class FileSuffixFilter implements FilenameFilter {
    final FileImportActivity activity;

    FileSuffixFilter(FileImportActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Index and list are read on every call, so a changed selection affects later listings.
        return name.endsWith(this.activity.fileSuffixes.get(this.activity.fileTypeIndex));
    }
}
