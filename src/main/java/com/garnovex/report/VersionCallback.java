package com.garnovex.report;

import com.google.gson.r;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VersionCallback implements Callback<r>
{
    final UpdateManager owner;
    VersionCallback(UpdateManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call<r> call, Throwable t) {
        UpdateManager.checking = false;
        owner.handler.sendEmptyMessage(Marker.MSG_CHECK_FAILED);
    }

    @Override
    public void onResponse(Call<r> call, Response<r> response)
    {
        if (response.code() == 200)
        {
            try {
                r root = response.body();
                int status = root.a("status").e();
                if ( status == 0)
                {
                    owner.appName = root.a("app_name").b();
                    UpdateManager.version = root.a("version").b();
                    UpdateManager.description = root.a("description").b();
                    owner.hasUpdate = !UpdateManager.version.isEmpty() && !UpdateManager.description.isEmpty();
                }
                else
                {
                    owner.hasUpdate = false;
                }
            }catch (Exception e)
            {
                owner.showCheckFailed();
            }
            UpdateManager.checking = false;
            owner.handler.sendEmptyMessage(Marker.MSG_CHECK_FINISH);
        }
    }
}
