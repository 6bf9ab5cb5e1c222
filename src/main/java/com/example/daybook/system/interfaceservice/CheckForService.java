/*
 * Declares a Retrofit GET to usersapp/forgetLogin/{phone}; getData fills the phone into the path
 * and returns a ResultEntity call.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CheckForService {
    @GET("usersapp/forgetLogin/{phone}")
    Call<ResultEntity> getData(@Path("phone") String phone);
}
