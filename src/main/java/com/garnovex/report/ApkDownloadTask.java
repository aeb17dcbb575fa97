/*
 * Downloads an APK on a background AsyncTask and reports back to the UpdateManager that owns it.
 * The download resumes into a ".temp" file under the project root's "installation" folder, and the
 * file is renamed once the byte count matches. Progress callbacks write the owner's downloaded,
 * total and progress fields and post MSG_DOWN_PROGRESS to its handler. Completion posts
 * MSG_TO_INSTALL with the final path, or MSG_DOWN_FAILED. The copy loop polls the owner's
 * cancelled flag, and onDownloadDone resets it along with UpdateManager.downloading and progress.
 */
package com.garnovex.report;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import com.garnovex.config.ProjectManager;

public class ApkDownloadTask extends AsyncTask<String, Integer, Boolean>
{
    /**
     * Holds the ".temp" path while bytes are written and the final path after the rename;
     * onDownloadDone puts this value into the install message.
     */
    private String filePath;
    final UpdateManager owner;

    public ApkDownloadTask(UpdateManager owner)
    {
        this.owner = owner;
    }

    /**
     * Resumes from the temp file's current length by asking for the range "bytes=N-" and
     * appending. It returns true only when the bytes written equal the expected total. For
     * example, with 4000 bytes already on disk and a reported content length of 6000, fileSize
     * becomes 10000 and the loop must reach downSize 10000.
     */
    private boolean downloadApk(String apkUrl, String fileName)
    {
        long downSize = 0;
        try
        {
            String basePath = ProjectManager.getInstance().getRootPath();
            basePath += "/installation";
            File tmpDir = new File(basePath);
            if (!tmpDir.exists())
            {
                tmpDir.mkdir();
            }

            filePath = basePath + "/" +fileName;

            String fileAbsolutePath = basePath + "/" +fileName;
            File tmpFile = new File(fileAbsolutePath);
            // Removes a previously completed file of the same name so only the fresh download ends
            // up at that path.
            if (tmpFile.exists())
                tmpFile.delete();

            filePath += ".temp";

            long filesize = 0;
            tmpFile = new File(filePath);
            // The length of an existing temp file becomes both the range offset and the starting
            // count.
            if (tmpFile.exists())
            {
                filesize = tmpFile.length();
                downSize = filesize;
            }
            // execute() blocks, which is acceptable because this runs inside doInBackground.
            Response<ResponseBody> response = owner.api.downloadRange(
                    String.format("bytes=%d-", filesize),
                    apkUrl
            ).execute();
            if (response.body() == null)
            {
                return false;
            }

            long fileSize = response.body().contentLength();
            // A zero or unknown (negative) content length skips copying and falls to the else
            // branch.
            if (fileSize > 0)
            {
                try (InputStream ins = response.body().byteStream();
                     FileOutputStream outfc = new FileOutputStream(filePath,  filesize > 0))
                {
                fileSize += downSize;
                byte[] buffer = new byte[1024];
                int nRead = 0;
                // Stops at end of stream or when the dialog's Cancel sets owner.cancelled. A
                // cancelled run leaves downSize short, so the method returns false and the partial
                // temp file stays for the next resume.
                while (((nRead = ins.read(buffer)) >= 0) && !owner.cancelled)
                {
                    downSize += nRead;
                    outfc.write(buffer, 0, nRead);
                    publishProgress((int) downSize, (int) fileSize);
                }
                outfc.flush();
                ins.close();
                outfc.close();
                }
            }
            else
            {
                // An empty body with nothing on disk fails. With bytes already on disk, the
                // existing temp file is treated as the whole download.
                if (downSize == 0)
                    return false;
                fileSize = (int) downSize;
            }

            //downloading completed.
            if (downSize != fileSize)
                return false;

            //the temp file will be moved to the installation file.
            int pos = filePath.indexOf(".temp");
            // Guards the substring below; a path without ".temp" counts as finished.
            if(pos<1)
                return true;

            String tmpPath = filePath.substring(0,pos);

            tmpFile = new File(filePath);
            File toFile = new File(tmpPath);

            // Renames the temp file to the final name and updates filePath so the install message
            // carries the APK path.
            tmpFile.renameTo(toFile);
            filePath = tmpPath;
        }
        catch (IOException e)
        {
            // Any I/O failure reports failure and leaves the temp file for a later resume.
            return false;
        }
        return true;
    }

    protected Boolean runDownload(String... args)
    {
        return downloadApk(args[0], args[1]);
    }

    /**
     * Runs on the main thread after doInBackground and clears the shared flags whether the
     * download succeeded or failed.
     */
    protected void onDownloadDone(Boolean ok)
    {
        if (ok)
        {
            Message msg = new Message();
            msg.what = Marker.MSG_TO_INSTALL;
            Bundle data = new Bundle();
            data.putString(Marker.MSG_APK_FILE_PATH, filePath);

            msg.setData(data);
            if (owner.handler != null)
                owner.handler.sendMessage(msg);
        }
        else
        {
            owner.handler.sendEmptyMessage(Marker.MSG_DOWN_FAILED);
        }
        owner.cancelled = false;
        UpdateManager.downloading = false;
        owner.progress = 0;
    }

    protected void onDownloadProgress(Integer... progress)
    {
        if (progress[0] != null)
        {
            owner.downloaded = progress[0];
            owner.total = progress[1];
            // Scales to hundredths of a percent: 5000 of 20000 bytes gives 2500, which
            // showDownloadDialog renders as 25.00%.
            owner.progress = (int)(((double)progress[0]) / ((double)progress[1]) * 10000);
            owner.handler.sendEmptyMessage(Marker.MSG_DOWN_PROGRESS);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return runDownload(params);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        onDownloadDone(aBoolean);
    }

    /**
     * Posting MSG_DOWN_PROGRESS before setting downloading still works: the handler runs the
     * message later, and by then the flag is true, so the dialog appears.
     */
    @Override
    protected void onPreExecute() {
        owner.handler.sendEmptyMessage(Marker.MSG_DOWN_PROGRESS);
        UpdateManager.downloading = true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }
}
