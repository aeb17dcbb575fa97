/*
 * Makes a ListView into a folder browser. setCurrentDirPath rebuilds two parallel lists: entries
 * holds the File objects and names holds the labels the adapter shows, so one click position
 * indexes both. A click on a folder calls setCurrentDirPath again, which reports
 * onDirectoryChanged; a click on a file goes to onFileSelected. rootPath limits how far up the
 * parent link appears and is used when no path is given.
 */
package com.garnovex.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Folder browser: lists the folders and files of the current folder (folders first, by name),
 * with ".." leading up as far as the root folder. A click on a folder opens it and reports the
 * change; a click on a file reports the file.
 */
public class FileSelectView extends ListView implements AdapterView.OnItemClickListener {

    public interface OnFileSelectListener {
        void onFileSelected(File file);

        void onDirectoryChanged(File file);
    }

    private String rootPath = "/";
    private File currentDir;
    /**
     * Kept in step with names, index for index; the adapter is bound to names.
     */
    private final List<File> entries = new ArrayList<File>();
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private OnFileSelectListener listener;

    public FileSelectView(Context context) {
        this(context, null);
    }

    public FileSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setRootPath(String rootPath) {
        if (rootPath != null) {
            this.rootPath = rootPath;
        }
    }

    public void setOnFileSelectListener(OnFileSelectListener listener) {
        this.listener = listener;
    }

    public String getCurrentDirPath() {
        // Before any folder has been opened, this reports rootPath.
        return currentDir == null ? rootPath : currentDir.getPath();
    }

    public void setCurrentDirPath(String path) {
        // A null or empty path opens rootPath. A missing folder is created with mkdirs. If it
        // still is not a folder, listFiles returns null and the list holds at most the .. entry.
        File dir = new File(path == null || path.isEmpty() ? rootPath : path);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        currentDir = dir;
        entries.clear();
        names.clear();
        // The .. entry is left out at rootPath, compared by absolute path, and at a filesystem
        // root, which has no parent.
        if (!dir.getAbsolutePath().equals(new File(rootPath).getAbsolutePath()) && dir.getParentFile() != null) {
            entries.add(dir.getParentFile());
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            List<File> list = new ArrayList<File>(Arrays.asList(files));
            // Folders come before files, then names sort ignoring case; for example z.txt, Docs,
            // a.txt become Docs/, a.txt, z.txt.
            Collections.sort(list, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : list) {
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        // The adapter shares the names list, so this notify alone refreshes the rows.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onDirectoryChanged(dir);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight into entries because names was filled in the same order.
        File f = entries.get(position);
        if (f.isDirectory()) {
            setCurrentDirPath(f.getPath());
        } else if (listener != null) {
            listener.onFileSelected(f);
        }
    }
}
