/*
 * Declares a Retrofit GET to usersapp/validat/phone/{phone}, filling the phone into the path; the
 * caller runs the returned ResultEntity call.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CheckRegService {
    @GET("usersapp/validat/phone/{phone}")
    Call<ResultEntity> getData(@Path("phone") String phone);
}
