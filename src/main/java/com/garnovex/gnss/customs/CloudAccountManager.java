/*
 * Lazily created singleton that sends login, device-auth and device-bind requests and relays their
 * outcome to one listener. The auth and bind callbacks post integer codes to the handler, which
 * forwards them to whatever listener is set when the message runs; a status of 40004 makes those
 * callbacks call login, which only stores a new token. setDeviceId must be called before
 * checkAuthStatus or bindDevice, since both send deviceId as it stands.
 */
package com.garnovex.gnss.customs;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.net.RetrofitClient;
import com.garnovex.egstar.R;

public class CloudAccountManager {

    private static volatile CloudAccountManager instance;

    CloudBindingListener listener = null;
    /**
     * Built through the no-argument Handler constructor, so the thread that first calls
     * getInstance must have a Looper, and messages are handled on that thread.
     */
    Handler handler = new BindingStatusHandler(this);


    private static android.content.Context context = null;

    private String deviceId = null;

    /**
     * Double-checked locking on the volatile field; the inner check tests only the instance, so
     * the context is captured once, from the first caller's application context.
     */
    public static CloudAccountManager getInstance(android.content.Context ctx) {
        if (CloudAccountManager.instance == null || CloudAccountManager.context == null) {
            synchronized (CloudAccountManager.class) {
                if (CloudAccountManager.instance == null) {
                    CloudAccountManager.instance = new CloudAccountManager();
                    CloudAccountManager.context = ctx.getApplicationContext();
                }
            }
        }
        return CloudAccountManager.instance;
    }

    public void setListener(CloudBindingListener newListener) {
        listener = newListener;
    }

    public void setDeviceId(String Id) {
        deviceId = Id;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm =(ConnectivityManager) CloudAccountManager.context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return (activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows a toast and sends no request when no network is active; otherwise the reply only
     * updates the stored token, and nothing reaches the listener.
     */
    public void login() {
        if (!isNetworkAvailable()) {
            Toast.makeText(CloudAccountManager.context, context.getString(((R.string.setting_item_check_update_content_failed))), Toast.LENGTH_SHORT).show();
            return;
        }

        RetrofitClient retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofit2.Call<JsonObject> call = retrofitClient.getApiService().login(ConfigStore.getInstance(null).getLoginUser(), ConfigStore.getInstance(null).getLoginPassword(),  ActivityConstants.defaultDevice);
        retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofitClient.enqueueCall(call, new LoginCallback(this));
    }

    public void checkAuthStatus() {
        RetrofitClient retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofit2.Call<JsonObject> call = retrofitClient.getApiService().checkDeviceAuth(ConfigStore.getInstance(null).getLoginUser(), ConfigStore.getInstance(null).getLoginToken(), deviceId);
        retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofitClient.enqueueCall(call, new AuthStatusCallback(this));
    }

    public void bindDevice() {
        RetrofitClient retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofit2.Call<JsonObject> call = retrofitClient.getApiService().bindDevice(ConfigStore.getInstance(null).getLoginUser(), ConfigStore.getInstance(null).getLoginToken(), deviceId);
        retrofitClient = RetrofitClient.getInstance(CloudAccountManager.context);
        retrofitClient.enqueueCall(call, new BindDeviceCallback(this));
    }
}
