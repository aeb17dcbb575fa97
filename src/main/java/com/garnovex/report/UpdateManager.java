/*
 * Coordinates the app update through a single shared instance. requestVersion queries the server;
 * VersionCallback stores the result and posts check messages, and UpdateHandler shows the update
 * dialog. Its download button calls startDownload, which runs ApkDownloadTask; the task posts
 * progress, then either an install request that leads to installApk or a failure. State is shared
 * through static fields (checking, downloading, version, description, promptEnabled, updateCount)
 * and package fields (cancelled, progress, downloaded, total) that the task and listeners write
 * directly. bind must be called with a Context before any show method, because those methods
 * dereference contextRef.
 */
package com.garnovex.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.net.ApiService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateManager
{
    /**
     * Set by VersionCallback when the server returns a non-empty version and description.
     */
    public boolean hasUpdate;
    /**
     * Server-supplied name used to build the download file name and URL.
     */
    String appName;
    private static UpdateManager instance = null;
    private static String baseUrl = "http://lbs.example:81/";
    static ApiService api;
    /**
     * One executor shared by every download, so repeated downloads queue on the same three
     * threads.
     */
    private static final Executor downloadExecutor = Executors.newFixedThreadPool(3);
    /**
     * Cleared by VersionCallback when the check ends; the checking dialog appears only while this
     * is true.
     */
    static boolean checking=false;
    /**
     * Set in ApkDownloadTask.onPreExecute and cleared in onDownloadDone; bind and
     * showDownloadDialog use it to decide whether a progress dialog belongs on screen.
     */
    static boolean downloading=false;
    /**
     * A non-empty list makes the finished check show the update dialog even when hasUpdate is
     * false.
     */
    public static ArrayList<Object> updates = new ArrayList<>();
    public static String version = new String();
    public static String description = new String();
    public static String pendingNote = new String();
    /**
     * Static, so disabling it through any instance disables it everywhere.
     */
    public static boolean promptEnabled = true;
    public static int updateCount = 0;
    private ProgressDialog checkDialog;
    private ProgressDialog downloadDialog;

    /**
     * Creates the instance lazily. On first use it also builds the static API client with
     * 10-second timeouts, Gson conversion and the RxJava call adapter, so api is usable only after
     * getInstance has run once.
     */
    public static UpdateManager getInstance()
    {
        if (instance == null)
        {
            instance = new UpdateManager();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10L, TimeUnit.SECONDS);
            builder.readTimeout(10L, TimeUnit.SECONDS);
            builder.writeTimeout(10L, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(
                    RxJavaCallAdapterFactory.create()
                ).baseUrl(baseUrl).build();

            api = retrofit.create(ApiService.class);
        }
        return instance;
    }

    /**
     * Created during field initialisation of the instance, so it is bound to the looper of the
     * thread that first calls getInstance.
     */
    Handler handler = new UpdateHandler(this);
    private WeakReference<Context> contextRef;
    private ApkDownloadTask downloadTask;
    /**
     * Read by the download copy loop; set by the Cancel button or finalize, and cleared when a
     * download finishes.
     */
    boolean cancelled = false;

    /**
     * Closes dialogs built on the previous Context, switches to the new one, and redraws the
     * checking or download dialog if that work is still active. This lets a recreated activity
     * pick up the ongoing state.
     */
    public void bind(Context context)
    {
        if (checkDialog != null)
        {
            checkDialog.dismiss();
            checkDialog = null;
        }
        if (downloadDialog != null)
        {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        if (contextRef != null)
        {
            contextRef.clear();
        }
        contextRef = new WeakReference<>(context);
        showCheckingDialog();
        showDownloadDialog();
    }

    public void installApk(String apkFilePath)
    {
        Context context = contextRef.get();
        if (context != null)
        {
            File file = new File(apkFilePath);
            if (file.exists())
            {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse("file://" + file.toString()),"application/vnd.android.package-archive");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }
    }

    public void setPromptEnabled(boolean promptEnabled) {
        this.promptEnabled = promptEnabled;
    }

    public boolean isChecking()
    {
        return checking;
    }

    public boolean isDownloading() { return downloading; }

    public boolean isPromptEnabled() {
        return promptEnabled;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    /**
     * Shown only while a check is running and prompting is disabled; an existing dialog is reused
     * and only updated.
     */
    public void showCheckingDialog()
    {
        Context context = contextRef.get();
        if (!checking || context == null)
            return;
        if (this.isPromptEnabled())
            return;
        if (checkDialog == null)
            checkDialog = new ProgressDialog(context);
        checkDialog.setMessage(context.getString(R.string.setting_item_check_update_content));
        checkDialog.setCanceledOnTouchOutside(false);
        checkDialog.show();
    }

    @Override
    public void finalize()
    {
        cancelled = true;
    }

    /**
     * Nulling the field makes the next show create a fresh dialog.
     */
    public void dismissCheckingDialog()
    {
        if (this.checkDialog != null)
            this.checkDialog.dismiss();
        this.checkDialog = null;
    }

    public void showCheckFailed()
    {
        Context context = contextRef.get();
        if (context == null)
            return;
        if (this.isPromptEnabled())
            return;
        Toast.makeText(context,context.getString(R.string.setting_item_check_update_content_failed),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds or reuses the progress dialog with a Cancel button, a Back-key guard and no
     * outside-touch dismissal. The message shows progress divided by 100 with two decimals, so
     * 2500 appears as 25.00%. Each MSG_DOWN_PROGRESS calls this again to refresh the text.
     */
    public void showDownloadDialog()
    {
        Context context = contextRef.get();
        if (!downloading || context == null)
            return;
        if (downloadDialog == null)
            downloadDialog = new ProgressDialog(context);
        downloadDialog.setButton(context.getString(R.string.global_cancel), new CancelClickListener(this));
        // Any exception while configuring or showing the dialog is ignored.
        try
        {
            downloadDialog.setOnKeyListener(keyListener);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setMessage(context.getString(R.string.setting_item_progress_tip)
                    + String.format(Locale.ENGLISH, "%.2f", progress * 1.0f / 100.0f) + "%");
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            downloadDialog.show();
        }
        catch (Exception exc){
            //do nothing
        }
    }

    /**
     * Reuses the download dialog to show the file-validity message while downloading.
     */
    public void showVerifyDialog()
    {
        Context context = contextRef.get();
        if (!downloading || context == null)
            return;
        if (downloadDialog == null)
            downloadDialog = new ProgressDialog(context);
        try
        {
            downloadDialog.setMessage(context.getString(R.string.setting_item_check_file_validity_check));
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            downloadDialog.show();
        }
        catch (Exception exc){
            //do nothing
        }
    }

    public void dismissDownloadDialog()
    {
        if (this.downloadDialog != null)
            this.downloadDialog.dismiss();
        this.downloadDialog = null;
    }

    /**
     * Title is the success string formatted with the new version; the buttons start the download
     * or turn off prompting.
     */
    public void showUpdateDialog()
    {
        Context context = contextRef.get();
        if (context == null)
            return;
        String title = String.format(context.getString(R.string.setting_item_check_update_content_success), version);
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(description);
        alert.setPositiveButton(context.getString(R.string.setting_item_check_update_button_tip), new DownloadClickListener(this,context));
        alert.setNegativeButton(context.getString(R.string.setting_item_check_update_button_cancel_tip), new SkipUpdateClickListener(this));
        Dialog noticeDialog = alert.create();
        noticeDialog.show();
    }

    public void showNewestToast()
    {
        Context context = contextRef.get();
        if (context == null)
            return;
        if (this.isPromptEnabled())
            return;
        Toast.makeText(context, context.getString(R.string.setting_item_check_update_is_newest),
                Toast.LENGTH_SHORT).show();
    }

    public void showDownloadFailed()
    {
        Context context = contextRef.get();
        if (context == null)
            return;
        Toast.makeText(context, context.getString(R.string.setting_item_check_update_content_down_failed),
                Toast.LENGTH_SHORT).show();
    }

    public void requestVersion()
    {
        // Sends the product code and current version name asynchronously; VersionCallback handles
        // the reply.
        Call<JsonObject> call = api.getLatestVersion(ControlDataSourceGlobalUtil.productCode, ControlDataSourceGlobalUtil.versionName);
        call.enqueue(new VersionCallback(this));
    }

    /**
     * Inserts the version before the last extension: "app.apk" with version "2.1" gives
     * "app_2.1.apk", and a name without a dot gives "app_2.1". appName must already be set by a
     * successful check. The URL carries the name and version URL-encoded as query parameters.
     */
    public void startDownload()
    {
        String url;
        String fileName;
        String base;
        int dot;
        base = appName;
        dot = base.lastIndexOf('.');
        if (dot == -1)
        {
            fileName = base + "_" + version;
        }
        else
        {
            fileName = base.substring(0, dot) + "_" + version + base.substring(dot);
        }
        url = baseUrl + "app/download_app?app_name=" + Uri.encode(appName) + "&version=" + Uri.encode(version);
        downloadTask = new ApkDownloadTask(this);
        downloadTask.executeOnExecutor(downloadExecutor, url, fileName);
    }

    /**
     * Hundredths of a percent (0 to 10000), written by ApkDownloadTask on the main thread together
     * with the byte counts below.
     */
    int progress;
    int downloaded;
    int total;

    /**
     * Shared Back-key guard attached to every download dialog.
     */
    private DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);

}
