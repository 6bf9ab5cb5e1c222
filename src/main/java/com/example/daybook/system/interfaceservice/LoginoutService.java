/*
 * Retrofit interface whose getData sends a GET to logout, passing the given token as the token
 * request header.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface LoginoutService {
    //登出
    @GET("logout")
    Call<ResultEntity> getData(@Header("token") String token);
}
