/*
 * Handles the reply listing a task's attached files and asks CloudTaskManager to delete the task
 * file for each one whose name ends in .json, .dat, .RTK or .txt. Each matching entry is copied
 * into an ImportRecord that holds the original name, MD5, file id, create time and extension. That
 * record is passed with the manager's taskId to deleteTaskFile. A network failure posts message 5
 * to the manager's handler, and a non-200 reply does nothing.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;
import com.garnovex.config2.ImportRecord;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AttachedFilesCallback implements Callback {
    final CloudTaskManager cloudSync;

    AttachedFilesCallback(CloudTaskManager cloudSync){
        this.cloudSync = cloudSync;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        cloudSync.handler.sendEmptyMessage(5);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.code() == 200) {
            try {
                JsonObject body = (JsonObject) response.body();

                String attachedFiles = "";
                // A status other than 0 leaves the text empty, so the JSONArray parser throws and
                // the catch ends handling before anything is deleted.
                if (body.get("status").getAsInt() == 0) {
                    String result = body.get("attached_files").toString();
                    attachedFiles = result;
                }

                if (attachedFiles != null) {
                    JSONArray jsonArray = new JSONArray(attachedFiles);
                    for (int i = 0; i < jsonArray.length(); i ++)
                    {

                        JSONObject obj =  jsonArray.optJSONObject(i);
                        ImportRecord record = new ImportRecord();

                        String origName = record.code = obj.getString("fileOriginalName");
                        // The suffix checks are case-sensitive, so names ending in ".JSON" or
                        // ".rtk" match no branch and are passed over.
                        if(origName.endsWith(".json"))
                        {
                            ImportRecord record2 = new ImportRecord();
                            record2.code = obj.getString("fileOriginalName");
                            record2.value = obj.getString("fileMd5");
                            record2.name =  obj.getString("fileId");
                            record2.unit = obj.getString("fileCreateTime");
                            // remark keeps the extension, taken as the last 5 characters; for
                            // example "log.json" gives ".json".
                            record2.remark = (String) origName.subSequence(origName.length() - 5, origName.length());
                            cloudSync.deleteTaskFile(cloudSync.taskId, record2);
                        }
                        else if(origName.endsWith(".dat") ||
                                origName.endsWith(".RTK") ||
                                origName.endsWith(".txt"))
                        {
                            ImportRecord record2 = new ImportRecord();
                            record2.code = obj.getString("fileOriginalName");
                            record2.value = obj.getString("fileMd5");
                            record2.name =  obj.getString("fileId");
                            record2.unit = obj.getString("fileCreateTime");
                            String origName2 = obj.getString("fileOriginalName");
                            // Each of the three suffixes here is 4 characters long, so "p1.RTK"
                            // gives ".RTK".
                            record2.remark = (String) origName2.subSequence(origName2.length() - 4, origName2.length());
                            cloudSync.deleteTaskFile(cloudSync.taskId, record2);
                        }
                    }
                }

            } catch (Exception e) {
                // A missing key or a parse error stops the remaining entries, but deletions
                // already requested for earlier entries stay requested.
                e.printStackTrace();
            }
        }
    }
}
