/*
 * Runs a two-way sync between a local folder and a cloud account through one shared instance.
 * Confirming the dialog leads to fetchRecords(false), whose callback fills fileRecords via
 * parseRecords and calls syncFileAt for each record. syncFileAt counts a file as settled, marks it
 * for upload, or downloads it. Once every record is counted, advanceSync gathers pending and
 * local-only paths and hands them to uploadFiles. fetchRecords(true) instead only caches the list
 * in cache.txt for getCachedFileNames, results reach SyncHandler as message codes, and setConfig
 * must run first because every path is built from localDir.
 */
package com.garnovex.could;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.egstar.R;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.net.RequestParams;
import com.garnovex.net.RetrofitClient;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config2.ImportRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudSyncManager
{
    private static CloudSyncManager instance = null;
    /**
     * Positions in fileRecords whose local copy syncFileAt found newer than the remote one;
     * advanceSync turns them into upload paths.
     */
    private static ArrayList<Integer> pendingIndexes;// 待同步到的索引
    /**
     * Full local paths handed to uploadFiles; fetchRecords clears it and advanceSync fills it.
     */
    private static ArrayList<String> pendingPaths;// 待同步到的文件路径
    private static RetrofitClient apiClient = null;
    static Context appContext;
    /**
     * Set by setConfig. localDir prefixes every file path and holds cache.txt, fileSuffix selects
     * local files when mode is not 1, and owner is sent as parent id and list owner.
     */
    private static String localDir, fileSuffix, owner;
    ResultListener listener;
    /**
     * SyncHandler sets this back to true for codes 3, 4, 8, 11 and 12.
     */
    boolean idle;

    /**
     * Remote and local names merged in advanceSync; null entries are skipped when building upload
     * paths.
     */
    private String[] unsyncedNames;
    /**
     * Records settled in the current pass; advanceSync compares it with fileRecords.size() and
     * resets it to zero.
     */
    private int finishedCount;
    Toast toast = null;
    /**
     * 1 makes advanceSync list .skp, .skl and .arc files; any other value lists files matching
     * fileSuffix.
     */
    private int mode = -1;

    Handler handler = null;

    /**
     * Records parsed from the server or the cache, shared by parseRecords, syncFileAt, advanceSync
     * and the callbacks, and indexed by pendingIndexes.
     */
    static ArrayList<ImportRecord> fileRecords;//需要同步的文件列表

    /**
     * Double-checked lazy singleton. The first call with a non-null context stores the application
     * context and builds both the instance and the client. A null context leaves instance null, so
     * null is returned and the three static lists are recreated on every such call.
     */
    public static CloudSyncManager getInstance(Context ctx)
    {
        if (instance == null)
            synchronized (CloudSyncManager.class)
            {
                if (instance == null)
                {
                    if (ctx != null)
                    {
                        appContext = ctx.getApplicationContext();
                        instance = new CloudSyncManager();
                        apiClient = RetrofitClient.getInstance(appContext);
                    }

                    pendingIndexes = new ArrayList<>();
                    fileRecords = new ArrayList<>();
                    pendingPaths = new ArrayList<>();
                }
            }
        return instance;
    }

    public CloudSyncManager()
    {
        finishedCount = 0;
        idle = true;
        // SyncHandler turns the message codes sent by this class and by the callbacks into toasts
        // and listener calls.
        handler = new SyncHandler(this);
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public void showSyncConfirm(Activity actParent)
    {
        CustomAlertDialogBuilder alertDialogBuilder = new CustomAlertDialogBuilder(actParent);
        alertDialogBuilder.setTitleText(appContext.getResources().getString(R.string.global_tip));
        alertDialogBuilder.setMessageText(appContext.getResources().getString(R.string.IsSynListDataFile));
        // Cancel only dismisses the dialog; confirm goes through SyncConfirmListener, which starts
        // a full sync.
        alertDialogBuilder.setPositiveButton(appContext.getResources().getString(R.string.global_sure),
                new SyncConfirmListener(this));
        alertDialogBuilder.setNegativeButton(appContext.getResources().getString(R.string.global_cancel),null);
        alertDialogBuilder.show();
    }

    public void setListener(ResultListener rl)
    {
        listener = rl;
    }

    /**
     * Reuses one Toast and updates its text on each call; null or empty text is ignored.
     */
    public void showToast(String text)
    {
        if (text == null || text.isEmpty())
            return;

        if (toast == null)
            toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        if (toast == null)
            return;
        toast.setText(text);
        toast.show();
    }

    public void setConfig(String appPath, String filter, String rootId)
    {
        localDir = appPath; //本地路径
        fileSuffix = filter; //过滤标志(只支持单类型)
        owner = rootId; //根文件夹名称
    }

    /**
     * Sync needs the sync option on and a non-empty login user; isEmpty is called directly on
     * getLoginUser's result.
     */
    public boolean canSync()
    {
        String user = AppConfig.getInstance(appContext).getLoginUser();
        return AppConfig.getInstance(appContext).isUseSyn() && !user.isEmpty();
    }

    /**
     * A network that is still connecting already counts as available.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)appContext.getSystemService(appContext.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return  info != null && info.isConnectedOrConnecting();
    }

    /**
     * Overwrites localDir/cache.txt with the record JSON in one write using the platform default
     * charset. Returns false on any exception, including a null argument.
     */
    final boolean saveCache(String recordJson) {
        boolean status = false;
        try {
            File file = new File(localDir, "cache.txt");
            FileOutputStream fout = new FileOutputStream(file);
            try {
                byte[] bytes = recordJson.toString().getBytes();
                fout.write(bytes);
            } finally {
                fout.close();
            }
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Appends rather than replaces: each entry of the JSON array becomes an ImportRecord added to
     * the shared fileRecords, and that list is returned. Entries whose originalName fails
     * isInsideLocalDir are skipped. A parse error stops the loop but keeps the records added so
     * far, and null or empty input returns null without touching the list.
     */
    ArrayList<ImportRecord> parseRecords(String records)
    {
        if (records == null || records.isEmpty())
            return null;

        try
        {
            JSONArray jsonArray = new JSONArray(records);
            for (int i = 0; i < jsonArray.length(); i ++)
            {
                ImportRecord record = new ImportRecord();
                JSONObject obj =  jsonArray.optJSONObject(i);
                record.code = obj.getString("originalName");
                if (!isInsideLocalDir(record.code))
                    continue;
                record.value = obj.getString("fileMd5");
                record.name =  obj.getString("id");
                record.unit = obj.getString("createTime");
                fileRecords.add(record);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return fileRecords;
    }

    /**
     * Resolves both paths canonically and accepts a name only if it lands strictly below localDir.
     * With localDir /data/s, "a.skp" gives /data/s/a.skp and passes, "../x" gives /data/x and
     * fails, and "." fails because the two paths are equal.
     */
    private static boolean isInsideLocalDir(String name)
    {
        if (name == null || name.isEmpty())
            return false;
        try
        {
            String basePath = new File(localDir + "/").getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/s2 from matching the prefix
            // /data/s.
            if (!basePath.endsWith(File.separator))
                basePath += File.separator;
            String targetPath = new File(localDir + "/" + name).getCanonicalPath();
            return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Reads cached records without changing fileRecords. parseRecords appends after index start,
     * the new tail is copied out, and clearing the subList view removes that tail from fileRecords
     * again. Returns null when sync is off or the cache held nothing usable.
     */
    public ArrayList<String> getCachedFileNames()
    {
        if (AppConfig.getInstance(null).isUseSyn() == false)
            return null;
        int start = fileRecords.size();
        parseRecords(readCache());
        List<ImportRecord> added = fileRecords.subList(start, fileRecords.size());
        ArrayList<ImportRecord> cached = new ArrayList<>(added);
        added.clear();
        return findChangedFiles(cached);
    }

    /**
     * Returns only the first line, matching the single line saveCache writes. A missing or
     * unreadable file gives "" and an empty file gives null. A file of 1 MiB (1048576 bytes) or
     * more is deleted and also gives "".
     */
    private String readCache()
    {
        String line, filePath = localDir + "/cache.txt";
        line = "";
        File file = new File(filePath);
        if (file.exists())
        {
            if (file.length() >= 1024 * 1024)
                file.delete();
            else
            {
                if (!file.canRead())
                    return line;

                try {
                    FileInputStream in = new FileInputStream(file);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    line = reader.readLine();
                    reader.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Wraps one path in a list for uploadFiles; an empty path or a failed canSync check does
     * nothing.
     */
    public void uploadFile(String filePath)
    {
        if (filePath.isEmpty() || canSync() == false)
            return;

        ArrayList<String> paths = new ArrayList<>();
        paths.clear();
        paths.add(filePath);
        uploadFiles(paths);
    }

    /**
     * An empty path list ends a sync pass: the method refreshes cache.txt and posts success code
     * 8. Otherwise each path becomes a multipart part named "file", and all parts go out in one
     * upload call handled by UploadCallback.
     */
    public void uploadFiles(ArrayList<String> filePaths)
    {
        if (!isNetworkAvailable())
        {
            handler.sendEmptyMessage(11);
            return;
        }

        if (filePaths == null || filePaths.size() <= 0)
        {
            fetchRecords(true);
            handler.sendEmptyMessage(8);
            return;
        }

        // Login user, sync token and owner are sent as text fields beside the file parts.
        RequestParams requestParams = RequestParams.create();
        requestParams.put("user_name", AppConfig.getInstance(appContext).getLoginUser());
        requestParams.put("token", AppConfig.getInstance(appContext).getSynCheckPass());// 同步校验码
        requestParams.put("parent_id", owner);
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestParams.createFileBody(file));
            parts.add(part);
        }
        Map<String, RequestBody> map = requestParams.build();
        RetrofitClient.getInstance(appContext).enqueueCall(RetrofitClient.getInstance(appContext).getApiService().uploadData(map, parts), new UploadCallback(this));
    }

    /**
     * Starts an asynchronous cache refresh, which clears fileRecords, then at once parses the
     * current cache.txt into it. That refresh has not answered yet, so the parsed list comes from
     * the previous cache.
     */
    public ArrayList<ImportRecord> loadCachedRecords()
    {
        ArrayList<ImportRecord> records = new ArrayList<>();
        records = fetchRecords(true);
        return parseRecords(readCache());
    }

    /**
     * Clears all three shared lists before requesting the record list for owner. The returned
     * fileRecords is therefore empty on return and is filled later by SyncRecordListCallback.
     * cacheOnly decides whether the reply is only saved or drives a full sync.
     */
    public ArrayList<ImportRecord> fetchRecords(boolean cacheOnly)
    {
        if (isNetworkAvailable() == false)
        {
            handler.sendEmptyMessage(11);
            return null;
        }

        fileRecords.clear();
        pendingIndexes.clear();
        pendingPaths.clear();
        SyncRecordListCallback rc = new SyncRecordListCallback(this, cacheOnly);
        apiClient.enqueueCall(apiClient.getApiService().listData(AppConfig.getInstance(appContext).getLoginUser(), AppConfig.getInstance(appContext).getSynCheckPass(), owner,1000), rc);
        return fileRecords;
    }

    /**
     * Called once per settled record, or once directly when the list is empty. When the count
     * reaches fileRecords.size(), it posts 13, resets the count, lists local names and merges them
     * with the remote names via CommonUtils.mergeUniqueStrings. pendingPaths then gets the locally
     * newer records first and each non-null merged name after, and is uploaded. With 3 records,
     * the third call starts the upload.
     */
    final void advanceSync()
    {
        finishedCount++;

        // From the twentieth settled file onward, every call shows the progress toast again.
        if (finishedCount >= 20)
            showToast(appContext.getResources().getString(R.string.SynchronizationTips));

        if (finishedCount == fileRecords.size() || fileRecords.size() <=0)
        {
            handler.sendEmptyMessage(13);
            // Reset before uploading so the next pass counts from zero.
            finishedCount = 0;
            String[] list = null;
            if (mode == 1)
                list = listLocalFiles();
            else
            {
                File[] files = FileUtils.listFilesWithSuffix(localDir, fileSuffix);
                list = new String[files.length];
                for (int i =0; i<list.length; i++)
                    list[i] = files[i].getName();;
            }

            String[] complete = new String[fileRecords.size()];
            for (int i=0; i<fileRecords.size(); i++)
                complete[i] = fileRecords.get(i).code;
            unsyncedNames = CommonUtils.mergeUniqueStrings(complete, list);

            for (int i=0; i< pendingIndexes.size(); i++)
                pendingPaths.add(localDir + "/" + fileRecords.get(pendingIndexes.get(i)).code);

            for (int i=0; i<unsyncedNames.length; i++)
            {
                if (unsyncedNames[i] != null)
                    pendingPaths.add(localDir + "/" + unsyncedNames[i]);
            }
            uploadFiles(pendingPaths);
        }
    }

    /**
     * Collects the names of .skp, .skl and .arc files in localDir, in that order, into one array.
     */
    private String[] listLocalFiles()
    {
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        File[] skpFiles = FileUtils.listFilesWithSuffix(localDir, ".skp");
        for (int i=0; i< skpFiles.length; i++)
            list.add(skpFiles[i].getName());
        File[] sklFiles = FileUtils.listFilesWithSuffix(localDir, ".skl");
        for (int i=0; i< sklFiles.length; i++)
            list.add(sklFiles[i].getName());
        File[] arcFiles = FileUtils.listFilesWithSuffix(localDir, ".arc");
        for (int i=0; i< arcFiles.length; i++)
            list.add(arcFiles[i].getName());

        String[] fileNames = new String[list.size()];
        for (int i =0; i<list.size(); i++)
            fileNames[i] = list.get(i);
        return fileNames;
    }

    /**
     * Asks the server to check the user's sync token; SyncStatusCallback acts on the answer.
     */
    public void checkSyncStatus()
    {
        if (isNetworkAvailable() == false)
        {
            handler.sendEmptyMessage(11);
            return;
        }

        SyncStatusCallback sc = new SyncStatusCallback(this);
        apiClient.enqueueCall(apiClient.getApiService().checkToken(AppConfig.getInstance(appContext).getLoginUser(), AppConfig.getInstance(appContext).getSynCheckPass()),sc);
    }
    /**
     * Builds a name list from records whose local file exists. A name is added when the local MD5
     * equals the record's value, ignoring case, or otherwise when CommonUtils.compareDateTimes
     * ranks the local modified time below the record's time. Missing files are skipped, and null
     * or empty input returns null.
     */
    public ArrayList<String> findChangedFiles(ArrayList<ImportRecord> records)
    {
        if (records == null || records.size() == 0)
            return null;

        ArrayList<String> rlist = new ArrayList<>();
        rlist.clear();
        for (int i=0; i<records.size(); i++)
        {
            String path = localDir + "/" + records.get(i).code;
            File file = new File(path);
            if (!file.exists())
                continue;

            String md5 = ControlDataSourceGlobalUtil.computeFileMd5(path);
            String mtime = CommonUtils.formatFileModifiedTime(file);
            if (md5.compareToIgnoreCase(records.get(i).value) == 0)
            {
                rlist.add(records.get(i).code);
            }
            else if (CommonUtils.compareDateTimes(mtime, records.get(i).unit) < 0)
            {
                rlist.add(records.get(i).code);
            }
        }

        return rlist;
    }

    /**
     * Settles one record. An identical local file (same MD5) is counted as done, and a local copy
     * with a later modified time is queued in pendingIndexes for upload and counted. Otherwise any
     * local copy is deleted and the remote file is downloaded; advanceSync is called here only in
     * the two non-download branches.
     */
    void syncFileAt(int i)
    {
        if (fileRecords == null || fileRecords.size() <= 0)
            return;

        File file = new File(localDir);
        // mkdir creates only the last directory level.
        if (!file.exists())
            file.mkdir();

        String targetPath = localDir + "/" + fileRecords.get(i).code;
        String localPath = localDir + "/" + fileRecords.get(i).code;
        file = new File(localPath);
        if (file.exists())
        {
            String md5 = ControlDataSourceGlobalUtil.computeFileMd5(targetPath);
            String mtime = CommonUtils.formatFileModifiedTime(file);
            if (md5.compareToIgnoreCase(fileRecords.get(i).value) == 0)
            {
                advanceSync();
                return;
            }

            if (CommonUtils.compareDateTimes(mtime, fileRecords.get(i).unit) > 0)
            {
                pendingIndexes.add(i);
                advanceSync();
                return;
            }
            file.delete();
        }
        downloadFile(i, targetPath);
    }

    /**
     * The record's name field holds the server id read from "id" in parseRecords; DownloadCallback
     * is given the target path.
     */
    private void downloadFile(int i, String path)
    {
        String fileId = String.valueOf(fileRecords.get(i).name);
        DownloadCallback callback = new DownloadCallback(this, path);
        apiClient.enqueueCall(apiClient.getApiService().downloadData(AppConfig.getInstance(appContext).getLoginUser(), AppConfig.getInstance(appContext).getSynCheckPass(), fileId), callback);
    }

    /**
     * Joins the given ids with "-" into one argument, so [a, b, c] becomes "a-b-c", and sends one
     * delete call handled by ResultCallback. An empty list sends nothing.
     */
    public void deleteFiles(ArrayList<String> files)
    {
        if (!isNetworkAvailable())
        {
            handler.sendEmptyMessage(11);
            return;
        }

        if (files.size()==0)
            return;

        AsyncHttpClient client = new AsyncHttpClient();
        client.setURLEncodingEnabled(false);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            sb.append(files.get(i));
            if (i != (files.size() - 1)) {
                sb.append("-");
            }
        }
        ResultCallback rc = new ResultCallback(this);
        apiClient.enqueueCall(apiClient.getApiService().deleteFiles(AppConfig.getInstance(appContext).getLoginUser(), AppConfig.getInstance(appContext).getSynCheckPass(), sb.toString()), rc);
    }
}
