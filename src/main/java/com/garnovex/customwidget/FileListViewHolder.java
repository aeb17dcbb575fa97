/*
 * Caches one list row's name and icon views; FileListAdapter stores it as the row's tag so a
 * recycled row skips view lookups.
 */
package com.garnovex.customwidget;

import android.widget.ImageView;
import android.widget.TextView;

class FileListViewHolder {
    TextView nameView;
    ImageView iconView;
    final FileListAdapter adapter;

    FileListViewHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
