/*
 * Turns the child-group location reply into UserLocation objects. On HTTP 200 with status 0 it
 * reads the recordList array, clears the manager's list, refills it in array order, then posts the
 * list through UserLocationListEvent. Failures, non-200 codes and nonzero statuses leave the
 * previous list unchanged.
 */
package com.garnovex.could;

import com.google.gson.JsonObject;
import com.garnovex.data.UserLocation;
import com.garnovex.event.UserLocationListEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecordListCallback implements Callback {
    final LoginRegisterManager manager;

    RecordListCallback(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void onFailure(Call call, Throwable throwable) {

    }

    public void onResponse(Call call, Response response) {
        if(response != null && (response.code() == 200)) {
            JsonObject body = (JsonObject) response.body();
            if(body.get("status").getAsInt() == 0) {
                try {
                    // The Gson element is turned back into text so org.json can parse it. If
                    // recordList is absent, get returns null and toString throws; the catch below
                    // absorbs that.
                    String recordJson = body.get("recordList").toString();
                    if(recordJson != null) {
                        JSONArray records = new JSONArray(recordJson);
                        if(manager.recordList == null) {
                            manager.recordList = new ArrayList<UserLocation>() {
                            };
                        }

                        // Clearing happens before the items are parsed. A bad record partway
                        // through, such as a non-object element or a missing field, leaves only
                        // the earlier records in the list and skips the event post.
                        manager.recordList.clear();
                        int index;
                        for(index = 0; index < records.length(); ++index) {
                            JSONObject record = records.optJSONObject(index);
                            UserLocation location = new UserLocation();
                            // getString, getDouble and getInt throw JSONException when a field is
                            // missing or has the wrong type, so each record needs all five fields.
                            location.setUserName(record.getString("userName"));
                            location.setUserNickName(record.getString("userNickName"));
                            location.setLatitude(record.getDouble("latitude"));
                            location.setLongitude(record.getDouble("longitude"));
                            location.setLocationOnline(record.getInt("locationOnline"));
                            manager.recordList.add(location);
                        }

                        UserLocationListEvent.post(manager.recordList);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
