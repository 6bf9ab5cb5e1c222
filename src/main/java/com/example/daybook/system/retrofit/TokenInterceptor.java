/*
 * Intercepts each call and, when the reply is 404, logs in again synchronously with the username
 * and password cached in ACache. It stores the new token in MyApplication and retries the request
 * once, with the token as the JSESSIONID cookie.
 */
package com.example.daybook.system.retrofit;

import com.example.daybook.application.MyApplication;
import com.example.daybook.system.entity.LoginEntity;
import com.example.daybook.system.interfaceservice.LoginService;
import com.example.daybook.system.util.ACache;
import com.example.daybook.system.util.Util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        if (isTokenExpired(response)) {
            // Closed before the retry so the first response's body and connection are released.
            response.close();
            String newToken = getNewToken();
            Request newRequest = chain.request()
                    .newBuilder()
                    .header("Cookie", "JSESSIONID=" + newToken)
                    .build();
            // The retry's response is returned as is, even if it is another 404.
            response = chain.proceed(newRequest);
        }
        return response;
    }

    private boolean isTokenExpired(Response response) {
        // Only HTTP 404 counts as an expired token.
        if (response.code() == 404) {
            return true;
        }
        return false;
    }//判断token是否过期


    private String getNewToken() throws IOException {
        final String[] token = {""};


        //通过登录接口同步获取新的token；网络错误作为IOException交给原请求
        LoginService loginService = ServiceGenerator.createService(LoginService.class);
        LoginService.Params  params = new LoginService.Params();
        ACache aCache = ACache.get(MyApplication.getContext());
        String username = aCache.getAsString("username");
        String password = aCache.getAsString("password");
        params.setMobile(username);
        params.setPassword(password);
        retrofit2.Response<LoginEntity> response = loginService.getData(params).execute();
        // If the body is missing or the code is anything other than "200", the token stays empty
        // and the retry sends a blank JSESSIONID.
        if (response.body() != null && "200".equals(response.body().getCode())){
            MyApplication.isLogin = true;
            MyApplication.token = response.body().getMessage();
            Util.getUserInfo();
            token[0] = response.body().getMessage();
        }
        return token[0];
    }
}
