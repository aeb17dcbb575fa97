/*
 * Retrofit interface for the server's HTTP endpoints, resolved against the base URL that
 * RetrofitClient supplies. It covers account and token calls, location reports, task listing and
 * updates, data file listing, upload, download and delete, device binding, version checks,
 * feedback and ranged downloads. Most methods send form-encoded POST fields and parse the reply
 * into a Gson JsonObject, while downloads return the raw ResponseBody. Nothing is sent until the
 * returned Call is enqueued or executed, and after login most calls carry user_name plus token.
 */
package com.garnovex.net;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //user getPhoneCode
    @FormUrlEncoded
    @POST("user/phone_code")
    Call<JsonObject> requestPhoneCode(
            @Field("mobile") String mobile
    );

    //user register
    @FormUrlEncoded
    @POST("user/register")
    Call<JsonObject> register(
            @Field("user_name") String userName,
            @Field("password") String password,
            @Field("mobile") String mobile,
            @Field("mobile_verify_code") String mobileVerifyCode
    );

    //user login
    @FormUrlEncoded
    @POST("user/login")
    Call<JsonObject> login(
            @Field("user_name") String userName,
            @Field("signature") String signature,
            @Field("domain") String domain
    );

    //check user token
    @FormUrlEncoded
    @POST("user/check_token")
    Call<JsonObject> checkToken(
            @Field("user_name") String userName,
            @Field("token") String token
    );


    //user token request help 申请帮助
    @FormUrlEncoded
    @POST("user/request_help")
    Call<JsonObject> requestHelp(
            @Field("user_name") String userName,
            @Field("token") String token
    );

    //user reportLocation  上报定位
    @FormUrlEncoded
    @POST("user/update_location")
    Call<JsonObject> updateLocation(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude
    );

    //get user Group
    @FormUrlEncoded
    @POST("user/list_child_group_location")
    Call<JsonObject> listChildGroupLocations(
            @Field("user_name") String userName,
            @Field("token") String token
    );


    //user getTaskList
    @FormUrlEncoded
    @POST("task/list_page")
    Call<JsonObject> listTasks(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("filter_task_status") long filterTaskStatus
    );


    //user getTaskDetail
    @FormUrlEncoded
    @POST("task/detail_info")
    Call<JsonObject> getTaskDetail(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("task_id") String taskId
    );


    //user upload task log
    @Multipart
    @POST("task/upload_task_log")
    Call<JsonObject> uploadTaskLog(
            @PartMap Map<String, RequestBody> params
    );


    //user list data files
    @FormUrlEncoded
    @POST("data/list_page")
    Call<JsonObject> listData(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("parent_id") String parentId,
            @Field("num_per_page") int numPerPage
    );

    //user upload data files
    @Multipart
    @POST("data/upload")
    Call<JsonObject> uploadData(
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> dataFiles
    );

    //data download
    @FormUrlEncoded
    @POST("data/download")
    Call<ResponseBody> downloadData(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("file_id") String fileId
    );

    //user update task status
    @FormUrlEncoded
    @POST("task/update_info")
    Call<JsonObject> updateTaskInfo(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("task_id") String taskId,
            @Field("task_status") int taskStatus
    );


    //user list my devices  用户列出所有自己的设备列表
    @FormUrlEncoded
    @POST("device/list_page")
    Call<JsonObject> listDevices(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("num_per_page") String numPerPage
    );

    //user check device
    @FormUrlEncoded
    @POST("device/auth_check_user_device")
    Call<JsonObject> checkDeviceAuth(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("identify_code") String identifyCode
    );

    //user bind device
    @FormUrlEncoded
    @POST("device/auth_bind_user_device")
    Call<JsonObject> bindDevice(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("identify_code") String identifyCode
    );


    //user upload AchieveFile
    @Multipart
    @POST("task/upload_achieve_file")
    Call<JsonObject> uploadAchieveFile(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );


    //user download AttchmentFile
    @FormUrlEncoded
    @POST("task/download_attached_file")
    Call<ResponseBody> downloadAttachedFile(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("task_id") String taskId,
            @Field("file_id") String fileId
    );

    /**
     * Sends the app name and the local version as form fields and carries no user_name or token.
     * The version parameter goes out under the name local_version.
     */
    @FormUrlEncoded
    @POST("app/latest_version")
    Call<JsonObject> getLatestVersion(
            @Field("app_name") String appName,
            @Field("local_version") String versionCode
    );

    /**
     * All the file ids go in one files_id field as a single string, together with the user and
     * token.
     */
    @FormUrlEncoded
    @POST("data/delete_files")
    Call<JsonObject> deleteFiles(
            @Field("user_name") String userName,
            @Field("token") String token,
            @Field("files_id") String filesId
    );

    /**
     * Sends four named text parts plus a map of extra parts. Each map key becomes a part name and
     * each RequestBody carries its own media type.
     */
    @Multipart
    @POST("app/upload_feedback")
    Call<JsonObject> uploadFeedback(
            @Part("app_name") RequestBody appName,
            @Part("version") RequestBody version,
            @Part("description") RequestBody description,
            @Part("contract") RequestBody contract,
            @PartMap Map<String, RequestBody> files
    );

    @GET
    @Streaming
    Call<ResponseBody> downloadRange(@Header("Range") String range, @Url String url);

}
