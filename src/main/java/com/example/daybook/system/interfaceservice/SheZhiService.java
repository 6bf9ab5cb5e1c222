/*
 * Sends a PUT to usersapp with the token header and the given UserEntity.DataBean as request body,
 * converted by the Retrofit instance's converter; the reply is a ResultEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;
import com.example.daybook.system.entity.UserEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface SheZhiService {
    @PUT("usersapp")
    Call<ResultEntity> getData(@Header("token") String token, @Body UserEntity.DataBean dataBean);
}
