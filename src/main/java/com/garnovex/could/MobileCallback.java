/*
 * Handles the reply to a verification code request. On HTTP 200 with status 0 it saves the phone
 * number into the manager's mobile field, which register later sends, and shows a success toast.
 * Status 30002 shows the erroMobile string. Any other status and any non-200 code do nothing, and
 * failures are only logged.
 */
package com.garnovex.could;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.egstar.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MobileCallback implements Callback {
    final LoginRegisterManager manager;
    final String phone;

    MobileCallback(LoginRegisterManager manager, String mobile) {
        this.manager = manager;
        this.phone = mobile;
    }

    public void onFailure(Call call, Throwable throwable) {
        // String.valueOf keeps Log.i from receiving null when the throwable has no message.
        Log.i("Show", String.valueOf(throwable.getMessage()));
    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            JsonObject body = (JsonObject)response.body();
            if(body.get("status").getAsInt() == 0) {
                manager.mobile = phone;
                Toast.makeText(LoginRegisterManager.appContext, LoginRegisterManager.appContext.getResources().getString(R.string.getMobileSuccess), Toast.LENGTH_SHORT).show();
            } else {
                if(body.get("status").getAsInt() == 30002) {
                    Toast.makeText(LoginRegisterManager.appContext, LoginRegisterManager.appContext.getResources().getString(R.string.erroMobile), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
