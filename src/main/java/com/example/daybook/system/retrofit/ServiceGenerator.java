package com.example.daybook.system.retrofit;

import com.example.daybook.application.MyApplication;

/**
 *创建Retrofit服务接口实例的工具类
 */

public class ServiceGenerator {
    private ServiceGenerator() {
    }

    /**
     * createService(Class<T> tClass)服务接口，方法调用 参数注解处理
     *
     * @param tClass 服务 接口
     * @param <T>    服务接口类型
     * @return 服务接口实例
     */

    public static <T> T createService(Class<T> tClass) {
        // Each call builds a new proxy from the Retrofit instance that Retrofit2Utils returns for
        // the application context.
        return Retrofit2Utils.getInstance(MyApplication.getContext()).create(tClass);
    }
}
