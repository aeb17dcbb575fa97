/*
 * Keeps an in-memory list of the names of files with the "epl" suffix in the project's EP line
 * directory, filled when the shared instance is first requested. Names are matched without regard
 * to case. Adding a name changes only the list, while deleting removes the file on disk and then
 * its list entry.
 */
package com.garnovex.stakeout;

import com.garnovex.basiccommon.FileUtils;
import com.garnovex.config.ProjectManager;

import java.io.File;
import java.util.ArrayList;

//元素文件管理类
public class EplFileManager {
    private static EplFileManager instance = null;

    ArrayList<String> fileNames = new ArrayList<String>();

    public static EplFileManager getInstance()
    {
        if (instance == null)
        {
            instance = new EplFileManager();
            // Loading happens only on first creation, so later disk changes show up only after
            // loadFileNames is called again.
            instance.loadFileNames();
        }
        return instance;
    }
    public String getFileName(int index)
    {
        return fileNames.get(index);
    }

    public boolean addFileName(String value)
    {
        boolean result = !containsFileName(value);
        if (result)
            fileNames.add(value);
        return result;
    }
    public void loadFileNames()
    {
        // Each reload rebuilds the list from disk, dropping names added through addFileName that
        // have no matching file.
        fileNames.clear();
        File[] eplFiles = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getEPLinePath(), "epl");
        for (int i = 0; i < eplFiles.length; i++) {
            fileNames.add(eplFiles[i].getName());
        }
    }
    public boolean deleteFile(int index)
    {
        // The returned value reflects only the index check and the name lookup. The list entry is
        // removed only when the disk deletion succeeds.
        boolean result = (index < getFileCount()) && containsFileName(getFileName(index));
        if (result) {
            File saveFilePath = new File(ProjectManager.getInstance().getEPLinePath(),getFileName(index));
            if(saveFilePath.delete())
                fileNames.remove(index);
        }
        return result;
    }

    public boolean containsFileName(String name)
    {
        boolean result = false;
        for (int i = 0; i < fileNames.size(); i++)
        {
            // For example, "Line1.epl" matches a stored "line1.EPL".
            if (name.compareToIgnoreCase(fileNames.get(i)) == 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    public int getFileCount()
    {
        return fileNames.size();
    }

}
