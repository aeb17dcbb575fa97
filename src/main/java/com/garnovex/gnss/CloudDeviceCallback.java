/*
 * Parses a cloud device search response into CloudDeviceItem objects in the activity's wifiItems.
 * Only an HTTP 200 reply whose JSON body has status 0 is read.
 */
package com.garnovex.gnss;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that appends cloud device records to the activity's list. A failure ends the
 * search and leaves the list as it was.
 */
class CloudDeviceCallback implements Callback {
    final CloudServiceDeviceConnectActivity activity;

    CloudDeviceCallback(CloudServiceDeviceConnectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.setSearching(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if(response.code() == 200){
            try {
                JsonObject body = (JsonObject) response.body();
                // A missing status or recordList field, or a record without identifyCode or
                // onlineStatus, throws and lands in the catch below. Items added before the bad
                // record stay in the list.
                long return_status = body.get("status").getAsInt();
                if(return_status == 0)
                {
                    // toString gives the JSON text of the element, so an empty array arrives as
                    // "[]", which is not empty. The loop then runs zero times, and the list is
                    // still refreshed and the search flag cleared.
                    String record_list = body.get("recordList").toString();

                    if(!record_list.isEmpty()) {
                        JSONArray records = new JSONArray(record_list);
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject jo =  (JSONObject)records.get(i);
                            CloudDeviceItem item = new CloudDeviceItem(activity);
                            item.identifyCode = jo.getString("identifyCode");
                            item.onlineStatus = jo.getInt("onlineStatus");
                            activity.wifiItems.add(item);
                        }
                        activity.wifiAdapter.notifyDataSetChanged();
                        activity.setSearching(false);
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
