/*
 * Issues a GET to userAddresss/getaddresslist with the token header; each map entry becomes a
 * query parameter that Retrofit URL-encodes because encoded is false; the reply parses as
 * ShouHuoEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ShouHuoEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;

public interface ShouHuoService {
    @GET("userAddresss/getaddresslist")
    Call<ShouHuoEntity> getData(@Header("token") String token, @QueryMap(encoded = false) Map<String, String> map);
}
