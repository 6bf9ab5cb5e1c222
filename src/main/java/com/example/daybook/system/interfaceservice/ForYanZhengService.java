/*
 * Retrofit declaration of the forgot-password code check, which posts the phone and code body of
 * the registration check with no token header.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.ResultEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 校验忘记密码短信验证码："200" 为匹配；Params 以 JSON 作为请求体
 */
public interface ForYanZhengService {
    @POST("usersapp/validat/forgetcode")
    Call<ResultEntity> getData(@Body Params params);

    /** 字段同 RegYanZhengService.Params */
    class Params extends RegYanZhengService.Params {
    }
}
