/*
 * Retrofit declaration of the forgot-password call, which posts the registration fields to its own
 * path with no token header.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 忘记密码：手机号、新的 MD5 密码和短信验证码；Params 以 JSON 作为请求体
 */
public interface ForService {
    @POST("usersapp/forget")
    Call<ResultEntity> getData(@Body Params params);

    /** 字段同 RegService.Params */
    class Params extends RegService.Params {
    }
}
