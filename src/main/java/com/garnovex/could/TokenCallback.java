/*
 * Completes syncCloud's re-login. On HTTP 200 with status 0 it stores the returned token in
 * AppConfig as the sync check password, which reportLocation, sendMessage and queryRecords send.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;
import com.garnovex.basiccommon.AppConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TokenCallback implements Callback {
    final LoginRegisterManager manager;

    TokenCallback(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void onFailure(Call call, Throwable throwable) {

    }

    public void onResponse(Call call, Response response) {
        if(response.code() == 200) {
            JsonObject body = (JsonObject)response.body();
            if(body.get("status").getAsInt() == 0) {
                String token = body.get("token").getAsString();
                // An empty token leaves the previous password in place.
                if(!token.isEmpty()) {
                    AppConfig.getInstance(LoginRegisterManager.appContext).setSynCheckPass(token);
                }
            }
        }
    }
}
