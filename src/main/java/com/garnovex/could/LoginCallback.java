/*
 * Handles the reply to LoginRegisterManager.login. On HTTP 200 with status 0 it stores the user,
 * password and returned token in ConfigStore, shows a success toast and posts LoginEvent(true).
 * Any other status shows the server's info text and posts LoginEvent(false). Non-200 codes and
 * transport failures post no event.
 */
package com.garnovex.could;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.egstar.R;
import com.garnovex.event.LoginEvent;
import com.garnovex.gnss.customs.ConfigStore;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback {
    final LoginRegisterManager manager;
    final String user;
    final String psw;

    LoginCallback(LoginRegisterManager manager, String user, String psw) {
        this.manager = manager;
        this.user = user;
        this.psw = psw;
    }

    public void onFailure(Call call, Throwable throwable) {

    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            JsonObject body = (JsonObject)response.body();
            // The body must be a JsonObject holding an integer status, and a token string when
            // status is 0.
            if (body.get("status").getAsInt() == 0) {
                String token = body.get("token").getAsString();

                ConfigStore.getInstance(LoginRegisterManager.appContext).setLoginInfo(user, psw, token);

                Toast.makeText(LoginRegisterManager.appContext, R.string.LoginSuccess, Toast.LENGTH_SHORT).show();

                EventBus.getDefault().post(new LoginEvent(true));
            } else {
                Toast.makeText(LoginRegisterManager.appContext, body.get("info").getAsString(), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new LoginEvent(false));
            }
        }
    }
}
