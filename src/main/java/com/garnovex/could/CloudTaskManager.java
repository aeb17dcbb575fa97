/*
 * Syncs cloud tasks through one process-wide instance. It fetches the user's task list, then takes
 * each task in turn: it fetches the task's attachment list, downloads the files and creates a
 * local project from the main one. Control moves through Retrofit callbacks that post codes to
 * handler, and CloudTaskHandler then calls loadTaskFiles or nextTask, so currentIndex and the
 * static taskList act as a shared cursor. It also uploads result files and a task summary tagged
 * with the open project's task id. getInstance must run first, because appContext and taskList are
 * set only there.
 */
package com.garnovex.could;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.AppSession;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.basiccommon.FileUtils;
import com.garnovex.basiccommon.GddFileList;
import com.garnovex.egstar.R;
import com.garnovex.config.ProjectManager;
import com.garnovex.config2.CommonUtils;
import com.garnovex.config2.ImportRecord;
import com.garnovex.config2.ProjectConfigManager;
import com.garnovex.net.RequestParams;
import com.garnovex.net.RetrofitClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CloudTaskManager {
    private static CloudTaskManager instance = null;
    /**
     * This is the application context taken at the first getInstance, so the static field holds no
     * Activity.
     */
    static Context appContext;
    /**
     * Holds only tasks with non-empty attachedFiles, as filled by TaskListCallback. It is static
     * and shared by every caller.
     */
    static ArrayList<SyncInfo> taskList;
    StatusListener listener;
    /**
     * Index of the task being processed. It is -1 until code 4 sets it to 0, and nextTask adds
     * one.
     */
    int currentIndex = -1;
    /**
     * One Toast is reused, so a new message replaces the shown text instead of queueing another
     * toast.
     */
    Toast toast = null;
    /**
     * The open project's task id, copied from its config by refreshTaskId before each upload or
     * submit.
     */
    public static String taskId = "";
    /**
     * Sent as the query argument of listTasks. It stays 0 unless setQueryId is called.
     */
    private long queryId = 0;
    /**
     * A Handler built with no Looper argument binds to the current thread's Looper, so the first
     * getInstance must run on a thread that has one, normally the main thread.
     */
    Handler handler = new CloudTaskHandler(this);

    /**
     * Only the first call's context is used and it must not be null. Later calls ignore the
     * argument.
     */
    public static CloudTaskManager getInstance(Context context) {
        if(instance == null)
        {
            synchronized (CloudTaskManager.class)
            {
                if(instance == null)
                {
                    instance = new CloudTaskManager();
                    appContext =  context.getApplicationContext();
                    taskList = new ArrayList<SyncInfo>();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches a task's main .sys or .er attachment into the project temp folder and builds a
     * project from it. A name that escapes the folder makes the task be skipped.
     */
    void downloadAttachment(ImportRecord info)
    {
        String fileName = info.code;
        String tempPath = ProjectManager.getInstance().getTempPath();
        // Rejects names such as "../x" or "", which resolve outside the temp folder or to the
        // folder itself.
        if(!isInsideFolder(tempPath, fileName))
        {
            this.nextTask();
            return;
        }
        String filePath = tempPath + "/" + fileName;
        File file = new File(filePath);
        if(file.exists())
        {
            String fileMD5 = ControlDataSourceGlobalUtil.computeFileMd5(filePath);
            String modifiedTime = CommonUtils.formatFileModifiedTime(file);
            // The server MD5 in info.value is compared case-insensitively. On a match the local
            // copy is reused and nothing is downloaded.
            if(fileMD5.compareToIgnoreCase(info.value) == 0)
            {
                this.createLocalProject(fileName);
                return;
            }
            else
            {
                // info.unit holds the server fileCreateTime. An older local file is deleted, and
                // in either case the download below still runs.
                int result = CommonUtils.compareDateTimes(modifiedTime, info.unit);
                if( result < 0 )
                {
                    file.delete();//本地文件早于服务器文件，删除后重新下载
                }
            }
        }

        //执行下载
        Call<ResponseBody> call = RetrofitClient.getInstance(null)
                .getApiService()
                .downloadAttachedFile(AppConfig.getInstance(null).getLoginUser(),
                        AppConfig.getInstance(null).getSynCheckPass(), taskList.get(currentIndex).getFileId(), info.name);

        // FileDownloadCallback saves the body and then calls createLocalProject, which calls
        // nextTask.
        RetrofitClient.getInstance(null).enqueueCall(call, new FileDownloadCallback(this, filePath, info));
    }

    /**
     * Picks the destination folder from substrings of the name, for example "line.skp" goes to the
     * stakeout path. It returns true only when a local copy already matches the MD5, and false for
     * an unsupported name, an escaping name or a started download.
     */
    boolean checkAndDownload(String taskFileId, ImportRecord info)
    {
        //附件类型不同，保存路径不同
        String currentPath = "";
        String fileName = info.code;

        if( fileName.contains(".rd") || fileName.contains(".rod"))
        {
            currentPath = ProjectManager.getInstance().getRoadPath() + "/" + fileName;
        }
        else if(fileName.contains(".skp")|| fileName.contains(".skl") || fileName.contains(".arc"))
        {
            currentPath = ProjectManager.getInstance().getStakeoutPath() + "/" + fileName;
        }
        else if(fileName.contains(".sld")|| fileName.contains(".spd") )
        {
            currentPath = ProjectManager.getInstance().getInputPath() + "/" + fileName;
        }
        else if( fileName.contains(".json"))//曲线文件
        {
            currentPath = ProjectManager.getInstance().getDataPath() + "/" + fileName;
        }
        else if( fileName.contains(".dat")|| fileName.contains(".RTK") || fileName.contains(".txt"))//坐标点cad数据文件  RTK数据文件
        {
            currentPath = ProjectManager.getInstance().getInputPath() + "/" + fileName;
        }

        if( currentPath.isEmpty() )
            return false;

        // Removes "/" plus the name to recover the folder, e.g. "/r/a.rd" has length 7, and 7-4-1
        // = 2 gives "/r".
        String baseDir = currentPath.substring(0, currentPath.length() - fileName.length() - 1);
        if( !isInsideFolder(baseDir, fileName) )
            return false;

        File file = new File(currentPath);
        if(file.exists())
        {
            String fileMD5 = ControlDataSourceGlobalUtil.computeFileMd5(currentPath);
            String modifiedTime = CommonUtils.formatFileModifiedTime(file);
            if(fileMD5.compareToIgnoreCase(info.value) == 0)
            {
                return true;
            }
            else
            {
                int result = CommonUtils.compareDateTimes(modifiedTime, info.unit);
                if( result < 0 )
                {
                    file.delete();//本地文件早于服务器文件，删除后重新下载
                }
            }
        }

        //执行下载
        Call<ResponseBody> call = RetrofitClient.getInstance(null)
                .getApiService()
                .downloadAttachedFile(AppConfig.getInstance(null).getLoginUser(),
                        AppConfig.getInstance(null).getSynCheckPass(), taskFileId, info.name);

        // The download runs in the background and false is returned at once.
        // DataFileDownloadCallback later saves the file and imports it.
        RetrofitClient.getInstance(null).enqueueCall(call, new DataFileDownloadCallback(this, currentPath, info));
        return false;
    }

    /**
     * Both paths are canonicalized, and true is returned only when the target lies strictly
     * beneath the base. For base "/p", the name "../q" gives "/q", which is false, and "" gives
     * "/p", which is also false. An IOException also yields false.
     */
    private static boolean isInsideFolder(String baseDir, String name) {
        try {
            String basePath = new File(baseDir + "/").getCanonicalPath();
            String targetPath = new File(baseDir + "/" + name).getCanonicalPath();
            // The trailing separator stops "/p2/x" from passing as inside base "/p".
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix) && targetPath.length() > prefix.length();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Saves the in-memory config with the task id to <projectData>/<projectName>/Config; the open
     * project's config then gets its own task id back. Always returns true.
     */
    private boolean setProjectConfig(String projectName, String taskId) {
        String ownTaskId = ProjectConfigManager.getInstance().getConfig().getProjectTaskConfig().getName();
        ProjectConfigManager.getInstance().getConfig().getProjectTaskConfig().setName(taskId);
        String config_file = ProjectManager.getInstance().getProjectDataPath() + "/"+ projectName + "/Config";
        ProjectConfigManager.getInstance().saveConfigTo(config_file);
        ProjectConfigManager.getInstance().getConfig().getProjectTaskConfig().setName(ownTaskId);
        return true;
    }

    /**
     * Rebuilds the global .gdd dictionary list and picks one for the current language. It then
     * creates a project named after the current task from the downloaded file and always ends with
     * nextTask.
     */
    final void createLocalProject(String file) {

        GddFileList globalList = AppSession.getInstance().getGlobalSettings();
        globalList.clear();
        File[] dicList = FileUtils.listFilesWithSuffix(ProjectManager.getInstance().getDicPath(), '.' + "gdd");
        for (int f = 0; f < dicList.length; f++) {
            globalList.add(dicList[f].getName());
        }

        String dicPath = "";
        LinkedList<String> dicNames = globalList.getNames();
        LinkedList<String> dicNamesShows = new LinkedList<String>();
        String langCode = appContext.getString(R.string.app_language_code);
        // When the language code is "0", names with "_en" after position 0 are dropped, and
        // otherwise only such names are kept. For example, "road_en.gdd" is shown only when the
        // code is not "0".
        for(int i = 0; i < dicNames.size(); i++)
        {
            if(langCode.compareTo("0") == 0 && dicNames.get(i).indexOf("_en") > 0)
                continue;
            else if( langCode.compareTo("0") != 0 && dicNames.get(i).indexOf("_en") <= 0)
                continue;
            else
                dicNamesShows.add(dicNames.get(i));
        }

        // The stored last dictionary is used if it is in the filtered list, and otherwise the
        // first entry. An empty list leaves dicPath as "".
        if (dicNamesShows.size() != 0) {
            String lastDicName = AppConfig.getInstance(null).getLastDicName();
            int defaultDicIndex = 0;
            for (int index = 0; index < dicNamesShows.size(); index++) {
                if (lastDicName.compareTo(dicNamesShows.get(index)) == 0) {
                    defaultDicIndex = index;
                    break;
                }
            }
            dicPath = dicNamesShows.get(defaultDicIndex);
        }

        // Per TaskListCallback, getSize holds the task's createTime and getPath holds its remarks.
        int errorCode = ProjectManager.getInstance().createProjectData(
                taskList.get(currentIndex).getFileName(), dicPath, file,
                CommonUtils.formatTimestamp(taskList.get(currentIndex).getSize()),
                AppConfig.getInstance(null).getLoginUser(), taskList.get(currentIndex).getPath());
        if (errorCode != 0) {
            String errorInfo = appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed);
            switch (errorCode) {
                case 1:
                    errorInfo += String.format(" -- %s", appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed1));
                    break;

                case 2:
                    //新建项目失败, 更新当前项目TaskId
                    this.setProjectConfig(taskList.get(currentIndex).getFileName(), String.valueOf(taskList.get(currentIndex).getFileId()));
                    errorInfo += String.format(" -- %s", appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed2));
                    break;

                case 3:
                    errorInfo += String.format(" -- %s", appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed3));
                    break;

                case 4:
                    errorInfo += String.format(" -- %s", appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed4));
                    break;

                case 5:
                    errorInfo += String.format(" -- %s", appContext.getResources().getString(R.string.ProgramItemNewProjectCreateFailed5));
                    break;
                default:
                    break;
            }
            this.showToast(errorInfo);
        } else {
            this.showToast(appContext.getString(R.string.ProjectNewSuccessTips));
            // Reports 0 percent for this task.
            this.requestFileAction(taskList.get(currentIndex).getFileId(), 0);//创建项目工程成功，更新任务状态
            this.setProjectConfig(taskList.get(currentIndex).getFileName(), String.valueOf(taskList.get(currentIndex).getFileId()));
        }

        // This runs on every path, so a failed creation still moves on to the next task.
        this.nextTask();
    }

    /**
     * Advances the cursor and posts code 1 past the end, or code 2 to load the next task's files.
     * For example, with 3 tasks at index 2 the index becomes 3 and code 1 is posted.
     */
    final void nextTask(){
        currentIndex += 1;
        if(taskList.size() <= currentIndex)
        {
            handler.sendEmptyMessage(1);
        }
        else
        {
            handler.sendEmptyMessage(2);
        }
    }

    public void setQueryId(long id)
    {
        this.queryId = id;
    }

    public void setListener(StatusListener listener)
    {
        this.listener = listener;
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if(msg == null || msg.isEmpty())
            return;

        if(toast == null && appContext != null)
            toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);

        if(toast != null) {
            toast.setText(msg);
            toast.show();
        }
    }

    /**
     * Sends a progress percentage for a task id, and TaskStatusCallback handles the reply. With no
     * network it only shows a toast.
     */
    public void requestFileAction(String fileId, int percent)
    {
        if(!isNetworkAvailable()){
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else {
            Call<JsonObject> call = RetrofitClient.getInstance( null)
                    .getApiService()
                    .updateTaskInfo( AppConfig.getInstance(null).getLoginUser(),
                            AppConfig.getInstance(null).getSynCheckPass(), fileId, percent);
            RetrofitClient.getInstance(null).enqueueCall(call, new TaskStatusCallback(this));
        }
    }

    /**
     * Sends one multipart request per path, each with the same user, token and task_id fields and
     * its own FileUploadCallback. Nothing is sent when the open project has no task id.
     */
    public void uploadFiles(ArrayList<String> filePaths)//上传文件
    {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else  if(filePaths != null && filePaths.size() > 0)
        {
            refreshTaskId();
            if( taskId.isEmpty() ) {
                return;
            }

            RequestParams params = RequestParams.create();
            params.put("user_name", AppConfig.getInstance(null).getLoginUser());
            params.put("token", AppConfig.getInstance(null).getSynCheckPass());
            params.put("task_id", taskId);
            Map<String, RequestBody> formData = params.build();

            for(int nIndex = 0; nIndex< filePaths.size(); nIndex++)
            {
                File fileToUpload= new File(filePaths.get(nIndex));
                MultipartBody.Part fileMultipart =
                        MultipartBody.Part.createFormData("file", fileToUpload.getName(),
                                                           RequestBody.create(
                                                                        MediaType.parse("application/form-data;charset=utf-8"),
                                                                        fileToUpload
                                                            )
                                                            );

                Call<JsonObject> call = RetrofitClient.getInstance( null)
                        .getApiService()
                        .uploadAchieveFile( formData, fileMultipart);

                RetrofitClient.getInstance(null).enqueueCall(call, new FileUploadCallback( this ));
            }
        }
    }

    /**
     * Sends the summary as type 3. A non-empty summary must hold at least three items, in the
     * order point count, coordinate system, remark. An empty summary sends no data field.
     */
    public void uploadTaskSummary(List summary)//上传任务摘要
    {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else
        {
            refreshTaskId();
            if( taskId.isEmpty() )
                return;

            RequestParams params = RequestParams.create();
            params.put("user_name", AppConfig.getInstance(null).getLoginUser());
            params.put("token", AppConfig.getInstance(null).getSynCheckPass());
            params.put("task_id", String.valueOf(taskId));
            params.put("type", String.valueOf(3));//附加数据类型
            JSONObject jsonObject = new JSONObject();

            if( summary.size() > 0) {
                try {
                    jsonObject.put("pointSum", summary.get(0));
                    jsonObject.put("coorSys", summary.get(1));
                    jsonObject.put("remark", summary.get(2));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                params.put("data", jsonObject.toString());
            }

            Map<String, RequestBody> formData = params.build();
            Call<JsonObject> call = RetrofitClient.getInstance(null)
                                        .getApiService()
                                        .uploadTaskLog(formData);

            RetrofitClient.getInstance(null).enqueueCall(call, new LogUploadCallback( this ));
        }
    }

    public boolean isLoggedIn()
    {
        String account = AppConfig.getInstance(appContext).getLoginUser();
        boolean bLocked = AppConfig.getInstance(appContext).isUseSyn();
        // Sync must be enabled and a login user must be stored.
        return bLocked && ! account.isEmpty();
    }

    public ArrayList<SyncInfo> getTaskList() {
        return taskList;
    }

    public void loadTaskList()//获取成员所属task的信息列表
    {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else {
            // Cleared before the request so TaskListCallback fills it with fresh tasks only.
            taskList.clear();

            Call<JsonObject> call = RetrofitClient.getInstance(appContext)
                    .getApiService()
                    .listTasks(AppConfig.getInstance(null).getLoginUser(),
                            AppConfig.getInstance(null).getSynCheckPass(), queryId);

            RetrofitClient.getInstance(appContext).enqueueCall(call, new TaskListCallback(this));
        }
    }

    /**
     * Requests the detail of the task at currentIndex, which must be a valid index.
     * TaskFileListCallback then handles the attachment list.
     */
    public void loadTaskFiles()
    {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else {
            AppConfig.getInstance(null).getSynCheckPass();

            //领取任务，并获取对应的任务ID所添加的附件列表
            Call<JsonObject> call = RetrofitClient.getInstance(null)
                    .getApiService()
                    .getTaskDetail( AppConfig.getInstance(null).getLoginUser(),
                            AppConfig.getInstance(null).getSynCheckPass(), taskList.get(currentIndex).getFileId());
            RetrofitClient.getInstance(null).enqueueCall(call, new TaskFileListCallback(this));
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connection that is still being set up also counts as available.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public String refreshTaskId() {
        // An empty name means the open project is not tied to any task, and the upload and submit
        // calls then stop.
        taskId = ProjectConfigManager.getInstance().getConfig().getProjectTaskConfig().getName();
        return taskId;
    }

    /**
     * Sends a detail request for the open project's task id. TaskStatusCallback reads the reply.
     */
    public void submitTask() {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
        }
        else {
            refreshTaskId();
            if (taskId.isEmpty() ) {
                return;
            }

            RetrofitClient.getInstance( appContext)
                    .enqueueCall(RetrofitClient.getInstance( appContext)
                            .getApiService()
                            .getTaskDetail( AppConfig.getInstance(null).getLoginUser(),
                                    AppConfig.getInstance(null).getSynCheckPass(), taskId),
                            new TaskStatusCallback(this));//任务提交
        }
    }
}
