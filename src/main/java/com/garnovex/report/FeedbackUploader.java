/*
 * Sends feedback text, an email address and a set of files as one multipart request through a
 * Retrofit ApiService, showing a progress dialog meanwhile. doUpload marks the shared, lazily
 * built instance as uploading, shows the dialog, builds the parts and enqueues the call with an
 * UploadCallback. That callback clears the flag and posts a message to UploadHandler, which
 * dismisses the dialog and notifies the weakly held UploadListener. attachContext lets a new
 * screen take over the dialog while an upload is still running.
 */
package com.garnovex.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.google.gson.JsonObject;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.net.ApiService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackUploader
{
    private static FeedbackUploader instance;

    WeakReference<UploadListener> listener;

    /**
     * Read only once, in the constructor, as the Retrofit base URL; assigning it later does not
     * change where requests go.
     */
    public String serverUrl = "http://upload.example:81/";
    public ProgressDialog progressDialog;

    public boolean uploading = false;
    /**
     * A Handler built without an explicit Looper binds to the thread that constructs this object,
     * so the first getInstance call must run on a thread with a Looper, normally the main thread.
     */
    Handler handler = new UploadHandler(this);
    private OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    private ApiService apiService;
    private Context context;

    private FeedbackUploader()
    {
        // Connect, read and write each give up after ten seconds, and the call then ends in the
        // callback's onFailure.
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);

        apiService = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(serverUrl)
                .build()
                .create(ApiService.class);
    }

    public static FeedbackUploader getInstance()
    {
        if (instance == null)
        {
            instance = new FeedbackUploader();
        }
        return instance;
    }

    private HashMap<String, RequestBody> buildFileParts(ArrayList<String> fileNames)
    {
        // Keys are file names, so two paths ending in the same name leave only the last one's
        // part.
        HashMap<String, RequestBody> files = new HashMap<String, RequestBody>();

        for (int i = 0; i < fileNames.size(); i++)
        {
            // 含冒号的条目只取冒号后的部分，作为外部存储根目录下的相对路径
            if (fileNames.get(i).contains(":"))
            {
                // Example: "x:photos/a.jpg" becomes the external storage root plus "photos/a.jpg";
                // only the text between the first and second colon is kept, and the caller's list
                // entry is replaced with the resolved path.
                String path = fileNames.get(i).split(":")[1];
                String rootPath = android.os.Environment.getExternalStorageDirectory() + File.separator;
                fileNames.set(i, rootPath + path);
            }
            File file = new File(fileNames.get(i));
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            files.put(file.getName(), requestBody);
        }
        return files;
    }

    public void attachContext(Context context)
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The old dialog belongs to the previous context, so it is dismissed first; a new one
        // appears only if an upload is still running.
        this.context = context;
        showProgressDialog();
    }

    public void setListener(UploadListener listener)
    {
        this.listener = new WeakReference<UploadListener>(listener);
    }

    public void upload(ArrayList<String> fileNames, String email, String content)
    {
        doUpload(fileNames, email, content);
    }

    public void showProgressDialog()
    {
        if (uploading)
        {
            if (context != null)
            {
                if (progressDialog == null)
                {
                    progressDialog = new ProgressDialog(context);
                }
                //init detail
                progressDialog.setMessage(context.getString(R.string.setting_item_feedback_submit_content));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIcon(R.drawable.app_logo);
                progressDialog.show();
            }
        }
    }

    public void doUpload(ArrayList<String> fileNames, String email, String content)
    {
        // Set before showProgressDialog, which shows nothing unless this flag is true.
        uploading = true;
        showProgressDialog();

        HashMap<String, RequestBody> downloadMap = buildFileParts(fileNames);

        // The product code and the version name travel as the apikey and serialno parts.
        RequestBody apikey = RequestBody.create(MediaType.parse("multipart/form-data"), ControlDataSourceGlobalUtil.productCode);
        RequestBody serialno = RequestBody.create(MediaType.parse("multipart/form-data"), ControlDataSourceGlobalUtil.versionName);
        RequestBody comment = RequestBody.create(MediaType.parse("multipart/form-data"), content);
        RequestBody emailBody = RequestBody.create(MediaType.parse("multipart/form-data"), email);

        Call<JsonObject> call = apiService.uploadFeedback(apikey, serialno, comment, emailBody, downloadMap);
        call.enqueue(new UploadCallback(this));
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }
}
