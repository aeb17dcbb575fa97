/*
 * Parses the listTasks reply into SyncInfo objects and appends them to the static task list. The
 * fields map as id to fileId, taskName to fileName, createTime to size, deadlineTime to offset,
 * remarks to path, plus status. It then posts code 4 to start the per-task walk. Status 40004 runs
 * the cloud login sync instead of showing a failure, and other errors post code 3 for the failure
 * toast.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TaskListCallback implements Callback {

    final CloudTaskManager manager;

    TaskListCallback(CloudTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        manager.handler.sendEmptyMessage(3);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            if (response.code() == 200) {
                try {
                    JsonObject resp = (JsonObject) response.body();
                    int nStatus = resp.get("status").getAsInt();
                    if(nStatus == 0)
                    {
                        String strTask = resp.get("recordList").toString();
                        if (!strTask.isEmpty()) {
                            SyncInfo task;
                            JSONArray currencyArray = new JSONArray(strTask);
                            JSONObject task_json;
                            for (int i = 0; i < currencyArray.length(); i++) {
                                task_json = (JSONObject) currencyArray.get(i);
                                task = new SyncInfo(manager);
                                task.setFileId(task_json.getString("id"));
                                task.setFileName(task_json.getString("taskName"));
                                task.setSize(task_json.getLong("createTime"));
                                task.setOffset(task_json.getLong("deadlineTime"));
                                task.setPath(task_json.getString("remarks"));
                                task.setStatus(task_json.getInt("status"));
                                // Only tasks with attachments are kept. If the key is missing,
                                // getString throws, which ends the loop and posts code 3, and
                                // tasks added so far stay in the list.
                                if(!task_json.getString("attachedFiles").isEmpty())
                                    manager.taskList.add(task);
                            }

                            // Posted even when no task qualified, and the handler then reports
                            // finished.
                            manager.handler.sendEmptyMessage(4);
                        }
                    }
                    else
                    {
                        // Status 40004 starts LoginRegisterManager's cloud sync and posts no code
                        // here.
                        if(nStatus == 40004 ) {
                            if (manager.appContext != null)
                                LoginRegisterManager.getInstance(manager.appContext).syncCloud();
                        }
                        else {
                            manager.handler.sendEmptyMessage(3);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    manager.handler.sendEmptyMessage(3);
                }
            }
        }
    }
}
