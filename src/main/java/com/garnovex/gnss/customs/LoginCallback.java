/*
 * Stores the token from a successful login reply: only HTTP 200 with status 0 and a non-empty
 * token updates the stored login token.
 */
package com.garnovex.gnss.customs;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<JsonObject> {
    final CloudAccountManager manager;

    LoginCallback(CloudAccountManager manager) {
        this.manager = manager;
    }

    /**
     * Failures are dropped silently, and the request that led to this login is not repeated here.
     */
    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.code() == 200) {
            JsonObject jsonObject = response.body();
            if (jsonObject.get("status").getAsInt() == 0) {
                String token = jsonObject.get("token").getAsString();
                if (!token.isEmpty())
                    ConfigStore.getInstance(null).setLoginToken(token);
            }
        }
    }
}
