package com.example.daybook.application;

import android.app.Application;
import android.content.Context;

import com.example.daybook.greendao.GreenDaoManager;

public class MyApplication extends Application {

    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        GreenDaoManager.init(this);
    }

    public static MyApplication getApplication() {
        return application;
    }

    public static Context getmContext() {
        return application.getApplicationContext();
    }
}
