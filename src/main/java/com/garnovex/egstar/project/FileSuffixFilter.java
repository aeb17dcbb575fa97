package com.garnovex.egstar.project;

import java.io.File;
import java.io.FilenameFilter;

class FileSuffixFilter implements FilenameFilter {
    final FileImportActivity activity;

    FileSuffixFilter(FileImportActivity paramActivity) {
        this.activity=paramActivity;
    }

    @Override
    public boolean accept(File paramFile, String paramString) {
        // Reads the activity's current type index on every call, so changing fileTypeIndex changes
        // which names pass.
        return paramString.endsWith((String) this.activity.fileSuffixes.get(this.activity.fileTypeIndex));
    }
}
