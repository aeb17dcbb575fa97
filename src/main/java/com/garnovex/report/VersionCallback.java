/*
 * Handles the reply to the version request. On HTTP 200 it reads "status"; status 0 stores
 * app_name, version and description and sets hasUpdate when version and description are both
 * non-empty, while any other status clears hasUpdate. A parsing exception shows the failure toast
 * but still finishes the check. A non-200 reply or a transport failure posts MSG_CHECK_FAILED
 * instead. Every path clears checking before posting, so the handler sees the check as over.
 */
package com.garnovex.report;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VersionCallback implements Callback<JsonObject>
{
    final UpdateManager owner;
    VersionCallback(UpdateManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        UpdateManager.checking = false;
        owner.handler.sendEmptyMessage(Marker.MSG_CHECK_FAILED);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
    {
        if (response.code() == 200)
        {
            try {
                JsonObject root = response.body();
                // A missing or non-numeric field throws and lands in the catch below.
                int status = root.get("status").getAsInt();
                if ( status == 0)
                {
                    owner.appName = root.get("app_name").getAsString();
                    UpdateManager.version = root.get("version").getAsString();
                    UpdateManager.description = root.get("description").getAsString();
                    owner.hasUpdate = !UpdateManager.version.isEmpty() && !UpdateManager.description.isEmpty();
                }
                else
                {
                    owner.hasUpdate = false;
                }
            }catch (Exception e)
            {
                // hasUpdate keeps its previous value here, and MSG_CHECK_FINISH is still sent
                // below.
                owner.showCheckFailed();
            }
            UpdateManager.checking = false;
            owner.handler.sendEmptyMessage(Marker.MSG_CHECK_FINISH);
        }
        else
        {
            UpdateManager.checking = false;
            owner.handler.sendEmptyMessage(Marker.MSG_CHECK_FAILED);
        }
    }
}
