/*
 * Handles the reply to register. On HTTP 200 it shows a success toast and posts
 * RegisterEvent(true) for status 0, or shows the server's info text and posts RegisterEvent(false)
 * otherwise, and it logs info in both cases. A transport failure also posts RegisterEvent(false),
 * while non-200 codes post nothing.
 */
package com.garnovex.could;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.egstar.R;
import com.garnovex.event.RegisterEvent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterCallback implements Callback {
    final LoginRegisterManager manager;

    RegisterCallback(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void onFailure(Call call, Throwable throwable) {
        Log.i("Show", String.valueOf(throwable.getMessage()));
        EventBus.getDefault().post(new RegisterEvent(false));
    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            JsonObject body = (JsonObject)response.body();
            int status = body.get("status").getAsInt();
            // info is read before status is checked, so the body must carry an info string even on
            // success.
            String info = body.get("info").getAsString();
            if(status == 0) {
                Toast.makeText(LoginRegisterManager.appContext, R.string.RegisterSuccess, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RegisterEvent(true));
            } else {
                Toast.makeText(LoginRegisterManager.appContext, info, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RegisterEvent(false));
            }

            Log.i("Show", info);
        }
    }
}
