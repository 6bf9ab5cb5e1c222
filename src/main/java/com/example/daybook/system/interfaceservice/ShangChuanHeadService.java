/*
 * Uploads one file as a multipart POST to usersapp/filehead, with the token sent as a header; the
 * caller builds the part, which carries its own form name and content.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ShangChuanHeadService {
    @Multipart
    @POST("usersapp/filehead")
    Call<ResultEntity> getData(@Header("token") String token, @Part MultipartBody.Part file);
}
