package com.garnovex.gnss.customs;

import com.google.gson.r;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCallback implements Callback<r> {
    final CloudAccountManager manager;

    LoginCallback(CloudAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(Call<r> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<r> call, Response<r> response) {
        if (response.code() == 200) {
            r jsonObject = (r) response.body();
            // The token is stored only when status is 0 and the token is non-empty. Otherwise the
            // previous token stays.
            if (jsonObject.a("status").e() == 0) {
                String str = jsonObject.a("token").b();
                if (!str.isEmpty())
                    ConfigStore.getInstance(null).setLoginToken(str);
            }
        }
    }
}
