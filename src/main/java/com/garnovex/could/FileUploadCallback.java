/*
 * Handles the reply to each file sent by uploadFiles. One instance is made per file, so N files
 * give N callbacks, toasts and progress reports.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FileUploadCallback implements Callback {

    final CloudTaskManager manager;

    FileUploadCallback(CloudTaskManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        manager.handler.sendEmptyMessage(8);//移动端上传Task附件失败提示
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null) {
            int code = response.code();
            if (code == 200) {
                JsonObject resp;
                try {
                    resp = (JsonObject) response.body();
                    // Status 0 means the server accepted the file. Every other outcome, including
                    // a missing status or a failed cast, posts code 8 for the failure toast.
                    if(resp.get("status").getAsInt() == 0)
                    {
                        // The static taskId still holds the value refreshTaskId set in
                        // uploadFiles, and 100 percent is reported for it.
                        manager.requestFileAction(manager.taskId, 100);
                        manager.handler.sendEmptyMessage(9);//移动端上传Task附件成功提示
                    }
                    else
                    {
                        manager.handler.sendEmptyMessage(8);//移动端上传Task附件失败提示
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    manager.handler.sendEmptyMessage(8);//移动端上传Task附件失败提示
                }
            } else {
                manager.handler.sendEmptyMessage(8);//移动端上传Task附件失败提示
            }
        }
    }
}
