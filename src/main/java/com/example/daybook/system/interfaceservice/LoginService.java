/*
 * Retrofit declaration of the login call: it posts the mobile number and hashed password with no
 * token header and yields a LoginEntity.
 */
package com.example.daybook.system.interfaceservice;

import com.example.daybook.system.entity.LoginEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录：返回的 message 是 token；Params 以 JSON 作为请求体
 */
public interface LoginService {
    @POST("usersapp/login")
    Call<LoginEntity> getData(@Body Params params);

    class Params {
        /**
         * The number is named mobile here, while the registration bodies call the same number
         * phone.
         */
        private String mobile;
        private String password;//MD5

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
