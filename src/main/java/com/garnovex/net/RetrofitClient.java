/*
 * Lazily builds one shared client that holds an OkHttp client and the ApiService bound to the base
 * URL. The OkHttp client has 10-second timeouts and a 10 MiB disk cache in the app cache
 * directory. getInstance must run first with a Context, because initRetrofit reads appContext.
 * setBaseUrl rebuilds the service against a new URL.
 */
package com.garnovex.net;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Context appContext;
    private static volatile RetrofitClient instance;
    private static String baseUrl = "";
    protected ApiService apiService;
    private OkHttpClient.Builder httpClientBuilder;
    private Cache httpCache;

    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    // The application context outlives any single activity, so the singleton does
                    // not hold an activity.
                    appContext = context.getApplicationContext();
                    instance = new RetrofitClient();
                    instance.initRetrofit();
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        File httpCacheDirectory = new File(appContext.getCacheDir().getAbsolutePath(), "HttpCache");
        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);

        // A rebuild reuses the existing cache instead of opening a second one on the same
        // directory.
        if (httpCache == null) {
            httpCache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        }
        httpClientBuilder.cache(httpCache);
        // An empty base URL, including one passed to setBaseUrl, falls back to the default server
        // address.
        if (baseUrl.isEmpty()) {
            baseUrl = "http://lbs.server.example:81/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrlArg) {
        baseUrl = baseUrlArg;
        // The service is replaced, so callers holding an earlier ApiService keep using the old
        // URL.
        initRetrofit();
    }

    public void enqueueCall(Call call, Callback callback) {

        // Runs asynchronously, and on Android Retrofit delivers the callback on the main thread.
        call.enqueue(callback);
    }

    public ApiService getApiService() {
        if (apiService == null) {
            initRetrofit();
        }
        return apiService;
    }
}
