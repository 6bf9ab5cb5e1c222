/*
 * Retrofit interface that fetches usersapp/userinfo with a GET, sending the token as a header and
 * reading a UserEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.UserEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface UserService {
    @GET("usersapp/userinfo")
    Call<UserEntity> getData(@Header("token") String token);
}
