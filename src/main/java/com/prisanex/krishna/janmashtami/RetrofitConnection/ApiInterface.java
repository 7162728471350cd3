/*
 * Declares four form-encoded POST calls made through Retrofit: the file list, the app version
 * line, the session setup and the download counter. Each method sends every entry of its map as a
 * form field and returns a Call that the caller must execute or enqueue.
 */
package com.prisanex.krishna.janmashtami.RetrofitConnection;

import com.prisanex.krishna.janmashtami.jsonclass.AppVersion;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;
import com.prisanex.krishna.janmashtami.jsonclass.SetSession;
import com.prisanex.krishna.janmashtami.jsonclass.StatusMessageResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Every path starts with this prefix; for example, the version call posts to
     * /dashboard/process/app/selectLine.
     */
    String PRE_FIX = "/dashboard/process/";
    public String OFFLINE_FOLDER = "/dashboard";



     @FormUrlEncoded
     @POST
             (PRE_FIX + "mahadev-hd-wallpaper-files/selectList")
     Call<FileList> FILE_LIST_CALL(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PRE_FIX + "app/selectLine")
    Call<AppVersion> APP_VERSION_CALL(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PRE_FIX + "session/setSession")
    Call<SetSession> SET_SESSION_CALL(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(PRE_FIX + "download-count/add")
    Call<StatusMessageResponse> DOWNLOAD_COUNTER(@FieldMap Map<String, String> params);
}
