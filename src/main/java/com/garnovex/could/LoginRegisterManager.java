/*
 * Singleton entry point for the account and location cloud calls. Each request checks connectivity
 * through appContext, builds a Retrofit call from RetrofitClient's ApiService and enqueues it with
 * a callback that writes back into this manager or into the app configuration. syncCloud logs in
 * again with the saved credentials, so TokenCallback refreshes the sync token that reportLocation,
 * sendMessage and queryRecords send. Polling reposts PollingTask on the handler every 30 seconds
 * until stopPolling.
 */
package com.garnovex.could;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.basiccommon.ControlDataSourceGlobalUtil;
import com.garnovex.egstar.R;
import com.garnovex.data.UserLocation;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.net.RetrofitClient;

import java.util.ArrayList;

import retrofit2.Call;

public class LoginRegisterManager {
    /**
     * RecordListCallback clears and refills this same list in place, so a list from getRecordList
     * reflects later queries.
     */
    ArrayList<UserLocation> recordList = new ArrayList<UserLocation>() {
    };
    /**
     * 多线程安全的单例模式
     */
    private volatile static LoginRegisterManager instance;

    /**
     * Creation runs under the class lock. appContext is set only on first creation and is the
     * application context, so no Activity is retained; later context arguments are ignored.
     */
    public static LoginRegisterManager getInstance(Context context) {
        synchronized (LoginRegisterManager.class) {
            if (instance == null) {
                instance = new LoginRegisterManager();
                if (appContext == null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    /**
     * Static so the callbacks in this package can read it; it is null until getInstance has run.
     */
    static Context appContext = null;


    /**
     * TokenCallback receives the reply and saves the returned token as the sync check password.
     * Nothing is sent when no base URL is configured.
     */
    public void syncCloud() {
        if (!isNetworkAvailable()) {
            if(appContext != null) {
                Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(!RetrofitClient.getInstance(appContext).getBaseUrl().isEmpty()) {
            Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().login(AppConfig.getInstance(null).getLoginUser(), AppConfig.getInstance(null).getLoginPsw(), ControlDataSourceGlobalUtil.productCode);
            RetrofitClient.getInstance(appContext).enqueueCall(call, new TokenCallback(this));
        }
    }

    /**
     * Set by MobileCallback once a verification code request succeeds; register sends this stored
     * value.
     */
    String mobile = "";

    public void requestVerifyCode(String mobile) {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.setting_item_check_update_content_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().requestPhoneCode(mobile);
        RetrofitClient.getInstance(appContext).enqueueCall(call, new MobileCallback(this,mobile));
    }

    /**
     * Unlike syncCloud, an empty base URL here shows a toast asking for the cloud address. The
     * result arrives as a LoginEvent.
     */
    public void login(String user, String psw) {

        if (!isNetworkAvailable()){
            if(appContext != null) {
                Toast.makeText(appContext, appContext.getString(R.string.setting_item_check_update_content_failed), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if(!RetrofitClient.getInstance(appContext).getBaseUrl().isEmpty()) {
            Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().login(user, psw,ControlDataSourceGlobalUtil.productCode);
            RetrofitClient.getInstance(appContext).enqueueCall(call, new LoginCallback(this, user, psw));
        } else{
            Toast.makeText(appContext, appContext.getString(R.string.PleasSetSouthCloudAddressFirst), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The mobile field is still an empty string if no code request has succeeded.
     */
    public void register(String user, String psw, String code) {


        if (!isNetworkAvailable()){
            if(appContext != null) {
                Toast.makeText(appContext, appContext.getString(R.string.setting_item_check_update_content_failed), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().register(user, psw,mobile,code);
        RetrofitClient.getInstance(appContext).enqueueCall(call, new RegisterCallback(this));
    }

    public void reportLocation() {
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
            return;
        }
        // A latitude or longitude of exactly 0.0 counts as no fix yet, so nothing is sent.
        if (LocationManager2.getInstance().getLatitude() == 0.0 || LocationManager2.getInstance().getLongitude() == 0.0) {
            return;
        }
        Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().updateLocation(AppConfig.getInstance(null).getLoginUser(), AppConfig.getInstance(null).getSynCheckPass(), String.valueOf(LocationManager2.getInstance().getLatitude()), String.valueOf(LocationManager2.getInstance().getLongitude()));
        RetrofitClient.getInstance(appContext).enqueueCall(call, new ReportCallback(this));
    }

    public void sendMessage(){
        if (!isNetworkAvailable()) {
            Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().requestHelp(AppConfig.getInstance(null).getLoginUser(), AppConfig.getInstance(null).getSynCheckPass());
        RetrofitClient.getInstance(appContext).enqueueCall(call, new SendMessageCallback(this));
    }


    /**
     * Bound to the looper of the thread that first calls getInstance, and that thread must have a
     * Looper.
     */
    Handler handler = new Handler();
    boolean polling = false;

    /**
     * PollingTask reposts this same runnable, so removeCallbacks in stopPolling can cancel the
     * pending run.
     */
    Runnable pollRunnable = new PollingTask(this);

    public void startPolling() {
        polling = true;
        handler.post(pollRunnable);
    }

    /**
     * Clearing the flag alone would not stop polling; removeCallbacks drops the delayed run that
     * is already queued.
     */
    public void stopPolling() {
        polling = false;
        handler.removeCallbacks(pollRunnable);
    }

    public boolean isPolling() {
        return polling;
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * RecordListCallback replaces recordList with the reply and posts a UserLocationListEvent.
     */
    public void queryRecords() {
        if (!isNetworkAvailable()) {
            if(appContext != null) {
                Toast.makeText(appContext, appContext.getString(R.string.SynNoNetworkConnect), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Call<JsonObject> call = RetrofitClient.getInstance(appContext).getApiService().listChildGroupLocations(AppConfig.getInstance(null).getLoginUser(), AppConfig.getInstance(null).getSynCheckPass());
        RetrofitClient.getInstance(appContext).enqueueCall(call, new RecordListCallback(this));
    }


    /**
     * Never returns null: a null list is replaced with a new empty one first.
     */
    public ArrayList<UserLocation> getRecordList() {
        if (recordList == null) {
            recordList = new ArrayList<UserLocation>() {
            };
            recordList.clear();
        }
        return recordList;
    }
}
