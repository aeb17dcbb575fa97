/*
 * Turns the Retrofit result of a feedback upload into UploadHandler messages, 2 for success and 3
 * for failure, and clears the uploader's uploading flag on each path.
 */
package com.garnovex.report;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadCallback implements Callback<JsonObject>
{
    final FeedbackUploader owner;

    UploadCallback(FeedbackUploader owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable)
    {
        // Requests that got no usable response end here.
        owner.uploading = false;
        owner.handler.sendEmptyMessage(3);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        // Only HTTP 200 is parsed. Any other code is posted as a failure.
        if (response.code() == 200)
        {
            try
            {
                JsonObject json = response.body();
                // A null body or a missing "status" or "info" key throws and is caught below as a
                // failure.
                int status = json.get("status").getAsInt();
                String info = json.get("info").getAsString();
                if (status == 0) //成功
                {
                    owner.handler.sendEmptyMessage(2);
                } else //失败
                {
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle msgBundle = new Bundle();
                    // The server's info text is attached under "info" for a non-zero status.
                    msgBundle.putString("info", info);
                    msg.setData(msgBundle);
                    owner.handler.sendMessage(msg);
                }
            } catch (Exception e)
            {
                owner.handler.sendEmptyMessage(3);
            }
            owner.uploading = false;
        } else
        {
            owner.uploading = false;
            owner.handler.sendEmptyMessage(3);
        }
    }
}
