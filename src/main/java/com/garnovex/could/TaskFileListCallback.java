/*
 * Parses the attachment list of the current task. The first .sys or .er file becomes the main
 * attachment passed to downloadAttachment, whose path ends in nextTask. Supported data files (.rd,
 * .skp, .skl, .arc, .sld, .spd, .json) go to checkAndDownload, but only after a .sys or .er file
 * has appeared earlier in the array. When nothing is handled, or on a bad status, failure or parse
 * error, code 5 is posted to skip to the next task.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.garnovex.config2.ImportRecord;

class TaskFileListCallback implements Callback {

    final CloudTaskManager manager;
    /**
     * True until the first .sys or .er file is handed off. Each request has its own instance, so
     * each task starts fresh.
     */
    boolean firstFile;

    TaskFileListCallback(CloudTaskManager taskManager)
    {
        manager = taskManager;
        firstFile = true;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        manager.handler.sendEmptyMessage(5);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            int code = response.code();
            if (code == 200) {
                JsonObject resp;
                try {
                    resp = (JsonObject) response.body();
                    if(resp.get("status").getAsInt() == 0)
                    {
                        // If attached_files is absent, get returns null and toString throws, and
                        // the catch below posts code 5.
                        String attached_files = resp.get("attached_files").toString();
                        if (attached_files != null) {
                            JSONArray file_array = new JSONArray(attached_files);

                            JSONObject file_json;
                            // Counts the .sys and .er files seen so far in array order.
                            int sysOrErTotal = 0;//sys/er文件, 只下载第一个

                            // Counts files handed to a download, and zero means nothing else will
                            // advance the task.
                            int adjustTotal = 0;
                            for (int i = 0; i < file_array.length(); i++)
                            {
                                file_json = file_array.optJSONObject(i);
                                ImportRecord info = new ImportRecord();
                                String strFileName = file_json.getString("fileOriginalName");
                                // The suffix is cut from the end, so a name shorter than the
                                // suffix, such as "x", throws. The outer catch then posts code 5.
                                if(strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".sys") ||
                                   strFileName.subSequence(strFileName.length() - 3, strFileName.length()).equals(".er"))
                                {
                                     sysOrErTotal = sysOrErTotal + 1;
                                }

                                // Data files listed before the first .sys or .er are skipped. For
                                // ["a.skp","b.sys","c.rd"], a is skipped, b becomes the main file
                                // and c is downloaded.
                                if(sysOrErTotal > 0)
                                {
                                    if(strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".sys") ||
                                       strFileName.subSequence(strFileName.length() - 3, strFileName.length()).equals(".er"))
                                    {
                                        // Later .sys or .er files are neither downloaded nor
                                        // counted.
                                        if(firstFile)
                                        {
                                            info.code = strFileName;
                                            info.value = file_json.getString("fileMd5");
                                            info.name = file_json.getString("fileId");
                                            info.unit = file_json.getString("fileCreateTime");

                                            if(firstFile )
                                            {
                                                firstFile = false;
                                                manager.downloadAttachment(info);
                                            }

                                            adjustTotal = adjustTotal + 1;
                                        }
                                    }
                                    else if( strFileName.subSequence(strFileName.length() - 3, strFileName.length()).equals(".rd") || strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".skp") ||
                                             strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".skl") || strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".arc") ||
                                             strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".sld") || strFileName.subSequence(strFileName.length() - 4, strFileName.length()).equals(".spd") ||
                                             strFileName.subSequence(strFileName.length() - 5, strFileName.length()).equals(".json"))
                                    {
                                        info = new ImportRecord();
                                        info.code = strFileName;
                                        info.value = file_json.getString("fileMd5");
                                        info.name = file_json.getString("fileId");//提交附加数据文件下载时需要该字段
                                        info.unit = file_json.getString("fileCreateTime");
                                        // Stores the last four characters, e.g. ".skp", but "a.rd"
                                        // gives "a.rd" and "x.json" gives "json".
                                        info.remark = (String) strFileName.subSequence(strFileName.length() - 4, strFileName.length());

                                        // The return value is ignored, and these downloads finish
                                        // in the background without calling nextTask.
                                        manager.checkAndDownload(manager.taskList.get(manager.currentIndex).getFileId(), info);
                                        adjustTotal = adjustTotal + 1;
                                    }
                                }
                            }

                            // A count above zero means the first .sys or .er reached
                            // downloadAttachment, whose path calls nextTask. Zero posts code 5 so
                            // the task is skipped.
                            if( adjustTotal == 0 )
                                manager.handler.sendEmptyMessage(5);
                        }

                        else {
                            manager.handler.sendEmptyMessage(5);
                        }
                    }
                    else
                    {
                        manager.handler.sendEmptyMessage(5);
                    }
                }
                catch (Exception e) {
                    manager.handler.sendEmptyMessage(5);
                    e.printStackTrace();
                }
            }
        }
    }
}
