package com.example.daybook.system.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

public class AppUtil {

    /**
     * The installed versionCode, 0 when the package is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 ask only for basic package info, which includes versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 下载新版本: hands the download url to the system (browser / download manager), which shows
     * the progress; view is the page the update was offered on.
     */
    public static void startUpload(Activity activity, String url, View view) {
        // The system picks the browser or another app for the url; startActivity throws
        // ActivityNotFoundException when none can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
