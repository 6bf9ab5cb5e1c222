/*
 * Retrofit interface with one GET to usersapp/validat/registbycode/{phone}; the phone is
 * URL-encoded into the path and the reply read as ResultEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface RegFaSongService {
    //注册时发送验证码
    @GET("usersapp/validat/registbycode/{phone}")
    Call<ResultEntity> getData(@Path("phone") String phone);
}
